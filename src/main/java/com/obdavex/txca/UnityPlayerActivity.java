/*
 * Runs the Unity game activity and bridges it to an account SDK, a service SDK, MiPushClient push
 * calls and optional analytics. Lifecycle callbacks go to the SDKAccount singleton. Memory,
 * configuration, focus and input events go to the inherited mUnityPlayer. Bridge methods take a
 * function name and a JSON string. The init calls register callbacks that return results into
 * Unity through UnitySendMessage. Analytics setup in onCreate and the pause, resume and event
 * hooks all sit behind the same SDKConfig platform-name check.
 */
package com.obdavex.txca;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.sincetime.www.androidphonestate.MainActivity;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;
import com.brivania.platform.SDKAccount;
import com.brivania.platform.base.config.SDKConfig;
import com.brivania.platform.base.listener.SDKBridgeCallback;
import com.brivania.service.FYService;
import com.brivania.service.FYServiceBridgeCallback;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * Extends MainActivity, so the network, Wi-Fi, battery and callback helpers come from there and
 * are re-exposed here as public pass-throughs.
 */
public class UnityPlayerActivity extends MainActivity {

    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
    }
    protected void onRestart() {
        super.onRestart();
        SDKAccount.getInstance().onRestart(this);
    }
    protected void onStart() {
        super.onStart();
        SDKAccount.getInstance().onStart(this);
    }

    protected void onStop() {
        // SDKAccount is told before the superclass stops, the reverse of onStart, where super runs
        // first.
        SDKAccount.getInstance().onStop(this);
        super.onStop();
    }
    public void addCallback(String path, String name) {
        super.addCallback(path, name);
    }
    public String getNetworkInfo() {
        return super.getNetworkInfo();
    }
    public String getWifiInfo() {
        return super.getWifiInfo();
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees the result before the superclass handles it.
        SDKAccount.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Routes a named call from Unity to FYService. For doServiceInit and doQuestionnaireInit, the
     * outcome comes back through a callback, so an empty string is returned at once. Any other
     * name goes to bridgeCallFunc, whose string is returned directly.
     */
    public String FYServiceBridgeCallFunc(final String funcName,String infoJson){
        if("doServiceInit".equals(funcName)){
             FYService.getInstance().bridgeDoServiceInit(UnityPlayerActivity.this,infoJson,new FYServiceBridgeCallback() {
                 public void callback(String funcName,String infoJson){
                    // Unity gets the JSON as given, on the object FYServiceBridgeCallback, with
                    // the callback's funcName as the method to call.
                    UnityPlayer.UnitySendMessage("FYServiceBridgeCallback",funcName,infoJson);
                }
            });
            return "";
        }else if("doQuestionnaireInit".equals(funcName)){
             FYService.getInstance().bridgeDoQuestionnaireInit(UnityPlayerActivity.this,infoJson,new FYServiceBridgeCallback() {
                 public void callback(String funcName,String infoJson){
                    UnityPlayer.UnitySendMessage("FYServiceBridgeCallback",funcName,infoJson);
                }
            });
            return "";
        }else{
            return FYService.getInstance().bridgeCallFunc(UnityPlayerActivity.this,funcName,infoJson);
        }
    }
    /**
     * Starts the account SDK. Each callback it fires is relayed to the Unity object
     * FYSDKBridgeCallback, with the callback's function name as the method name.
     */
    public void FYSDKBridgeDoInit(String infoJson){
        SDKAccount.getInstance().bridgeDoInit(UnityPlayerActivity.this,infoJson,new SDKBridgeCallback(){
            public void callback(String funcName,String infoJson){
               UnityPlayer.UnitySendMessage("FYSDKBridgeCallback",funcName,infoJson);
            }
        });
    }

    /**
     * Direct counterpart for all other account SDK calls: the SDK's returned string goes straight
     * back to the caller.
     */
    public String FYSDKBridgeCallFunc(String funcName,String infoJson){
        return SDKAccount.getInstance().bridgeCallFunc(UnityPlayerActivity.this,funcName,infoJson);
    }
    /**
     * These push wrappers pass this activity as the context to MiPushClient, so Unity code can
     * reach them through the activity instance.
     */
    public void registerPush(String appId,String appKey){
            MiPushClient.registerPush(this, appId, appKey);
    }
    public void unregisterPush(){
        MiPushClient.unregisterPush(this);
    }
    public void setAlias(String alias,String category){
        MiPushClient.setAlias(this,alias,category);
    }
    public void unsetAlias(String alias,String category){
        MiPushClient.unsetAlias(this,alias,category);
    }
    public void subscribe(String topic,String category){
        MiPushClient.subscribe(this,topic,category);
    }
    public void unsubscribe(String topic,String category){
        MiPushClient.unsubscribe(this,topic,category);
    }
    public void pausePush(String category){
        MiPushClient.pausePush(this,category);
    }
    public void resumePush(String category){
        MiPushClient.resumePush(this,category);
    }
    /**
     * Limits push display to the window from startHour:startMin to endHour:endMin.
     */
    public void setAcceptTime(int startHour,int startMin,int endHour,int endMin,String category){
        MiPushClient.setAcceptTime(this,startHour,startMin,endHour,endMin,category);
    }
    public List<String> getAllAlias(){
        return MiPushClient.getAllAlias(this);
    }
    public List<String> getAllTopic(){
        return MiPushClient.getAllTopic(this);
    }
    public void reportMessageClicked(String msgid){
        MiPushClient.reportMessageClicked(this,msgid);
    }
    public void checkManifest(){
        MiPushClient.checkManifest(this);
    }
    public void clearNotification(){
        MiPushClient.clearNotification(this);
    }
    /**
     * This overload clears only the notification with this id, unlike the no-argument form above.
     */
    public void clearNotification(int notifyId){
        MiPushClient.clearNotification(this,notifyId);
    }
    public void setLocalNotificationType(int type){
        MiPushClient.setLocalNotificationType(this,type);
    }
    public void clearLocalNotificationType(){
        MiPushClient.clearLocalNotificationType(this);
    }
    public String getRegId(){
        return MiPushClient.getRegId(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, because window features cannot be requested once
        // content has been added, which the superclass may do.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Uses an opaque 32-bit surface format with no alpha channel.
        getWindow().setFormat(PixelFormat.RGBX_8888);

        // The account SDK is set up only after super.onCreate has finished the superclass setup.
        SDKAccount.getInstance().onCreate(this);

        /*未指定平台名时使用【头条分析】*/
        if (SDKConfig.FY_PLATFORM_NAME.equals(""))
            TeaAgent.init(TeaConfigBuilder.create(this).setAppName("tianxiachangan").setChannel(SDKConfig.FY_DATA_CHANNELID).setAid(0).createTeaConfig());
    }

    /**
     * 头条注册
     */
    public void setRegisterByJRTT(String method, boolean is_success) {
            /*未指定平台名时使用【头条分析】*/
        if (SDKConfig.FY_PLATFORM_NAME.equals(""))
            EventUtils.setRegister(method, is_success);
    }
    /**
     * 头条事件统计，记录支付流水
     */
    public void setPurchaseByJRTT(int currency_amount) {
        /*未指定平台名时使用【头条分析】*/
        if (SDKConfig.FY_PLATFORM_NAME.equals(""))
            EventUtils.setPurchase("", "", "", 1, SDKConfig.FY_DATA_CHANNELID, "", true, currency_amount);
    }

    /**
     * Super is not called here. setIntent makes later getIntent calls return this intent instead
     * of the one that launched the activity.
     */
    protected void onNewIntent(Intent intent) {
        SDKAccount.getInstance().onNewIntent(this, intent);
        setIntent(intent);
    }
    protected void onDestroy() {
        // SDK teardown runs while the activity is still intact, before super.onDestroy.
        SDKAccount.getInstance().onDestroy(this);
        super.onDestroy();
    }
    protected void onPause() {

        super.onPause();

        // The SDK pause comes after the superclass pause, and the analytics pause after both.
        SDKAccount.getInstance().onPaused(this);

        /*未指定平台名时使用【头条分析】*/
        if (SDKConfig.FY_PLATFORM_NAME.equals(""))
            TeaAgent.onPause(this);
    }

    protected void onResume() {

        super.onResume();

        // The order matches onPause: superclass first, then the SDK, then analytics.
        SDKAccount.getInstance().onResumed(this);

        /*未指定平台名时使用【头条分析】*/
        if (SDKConfig.FY_PLATFORM_NAME.equals(""))
            TeaAgent.onResume(this);
    }


    public void onLowMemory() {
        super.onLowMemory();
        // Every low-memory signal is passed on to the Unity player.
        mUnityPlayer.lowMemory();
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level reaches the player. Milder trim levels go to the
        // superclass alone.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) { // 15
            mUnityPlayer.lowMemory();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events, such as a string of characters delivered at once, go straight to
        // the player. All other key events take normal dispatch, which in Activity leads to
        // onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public String getBatteryInfo(){
        return super.getBatteryInfo();
    }
    /**
     * Key and motion input is forwarded to the player, whose return value reports whether the
     * event was consumed.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event){ return mUnityPlayer.injectEvent(event); }
    public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
}
