package com.obdavex.youli.service;

public final class R {
    public static final class color {
        public static final int fyservicehui=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
    }
    public static final class drawable {
        public static final int close=0x7f020000;
        public static final int drawable_webview_progress=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int lefticon=0x7f020003;
        public static final int lefticonnoend=0x7f020004;
        public static final int messagecolsebutton=0x7f020005;
        public static final int reload=0x7f020010;
        public static final int righticon=0x7f020011;
        public static final int righticonnoend=0x7f020012;
    }
    public static final class id {
        public static final int adbuttonclose=0x7f090009;
        public static final int adbuttonhoutui=0x7f090003;
        public static final int adbuttonhoutuirelayout=0x7f090002;
        public static final int adbuttonqianjin=0x7f090005;
        public static final int adbuttonqianjinrelayout=0x7f090004;
        public static final int adbuttonshuaxin=0x7f090007;
        public static final int adbuttonshuaxinrelayout=0x7f090006;
        public static final int adrelayoutClose=0x7f090008;
        public static final int advancewebview_progress_bar=0x7f090001;
        public static final int buttonclose=0x7f090013;
        public static final int buttonhoutui=0x7f09000d;
        public static final int buttonhoutuirelayout=0x7f09000c;
        public static final int buttonqianjin=0x7f09000f;
        public static final int buttonqianjinrelayout=0x7f09000e;
        public static final int buttonshuaxin=0x7f090011;
        public static final int buttonshuaxinrelayout=0x7f090010;
        public static final int fyadvancewebview=0x7f090000;
        public static final int fymessagewebview=0x7f090015;
        public static final int fyquestionwebview=0x7f09001e;
        public static final int fywebview=0x7f09000a;
        public static final int messagebuttonclose1=0x7f09001d;
        public static final int messagebuttonhoutui=0x7f090018;
        public static final int messagebuttonhoutuirelayout=0x7f090017;
        public static final int messagebuttonqianjin=0x7f09001a;
        public static final int messagebuttonqianjinrelayout=0x7f090019;
        public static final int messagebuttonshuaxin=0x7f09001c;
        public static final int messagebuttonshuaxinrelayout=0x7f09001b;
        public static final int messagecolsebutton1=0x7f090016;
        public static final int messageprogress_bar=0x7f090014;
        public static final int progress_bar=0x7f09000b;
        public static final int qsbuttonclose=0x7f090027;
        public static final int qsbuttonhoutui=0x7f090021;
        public static final int qsbuttonhoutuirelayout=0x7f090020;
        public static final int qsbuttonqianjin=0x7f090023;
        public static final int qsbuttonqianjinrelayout=0x7f090022;
        public static final int qsbuttonshuaxin=0x7f090025;
        public static final int qsbuttonshuaxinrelayout=0x7f090024;
        public static final int qsrelayoutClose=0x7f090026;
        public static final int questionprogress_bar=0x7f09001f;
        public static final int relayoutClose=0x7f090012;
    }
    public static final class layout {
        public static final int fyadwebview=0x7f030001;
        public static final int fykefu=0x7f030002;
        public static final int fymessageservice=0x7f030003;
        public static final int fyquestionnaire=0x7f030004;
        public static final int fytitlebar=0x7f030005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal=0x7f060002;
    }
}
