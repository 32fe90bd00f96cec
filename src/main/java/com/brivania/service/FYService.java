/*
 * Bridges calls that arrive as a function name plus JSON text to a customer-service module. It
 * parses the JSON into an FYServiceInfo, then either opens a chat, message or questionnaire screen
 * or starts one of two signed background POST requests. The sdkListener field is shared state:
 * each bridge init method swaps in a listener that turns one result into JSON text for the bridge
 * callback, and then bridgeCallFunc hands that field to the init method. The init method stores
 * the listener in FYServiceListenerHolder before it builds the AsyncTask, and the task captures
 * it. Request results come back in onPostExecute as an FYResponse carrying a "hint" of "1" or "0".
 */
package com.brivania.service;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brivania.android.api.FYUtils;
import com.obdavex.youli.devpoint.helper.UrlConnection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FYService {

    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only way
     * the shown code obtains an instance.
     */
    private static FYService instance = null;
    private Activity activity;
    private String question_id = "1";
    private String if_closed = "1";
    private String appext = "";
    private String callbackUrl = "";
    private String memo = "";
    /**
     * bridgeDoServiceInit, bridgeDoQuestionnaireInit and doInit replace this listener, and
     * bridgeCallFunc passes whatever it holds to doServiceInit or doQuestionnaireInit; it is null
     * until one of them assigns it.
     */
    private FYServiceListener sdkListener;


    private FYService() {

    }

    /**
     * The outer test skips the lock once the instance exists; the inner test, under the class
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static FYService getInstance() {
        if (instance == null) {
            synchronized (FYService.class) {
                if (instance == null) {
                    instance = new FYService();
                }
            }
        }
        return instance;
    }

    /**
     * Swaps in a listener that reacts only to fysServiceInitCallback, then runs the doServiceInit
     * branch of bridgeCallFunc, so the red-point answer reaches fyBridgeCallback as JSON text
     * under the name InitServiceCallback.
     */
    public void bridgeDoServiceInit(Activity mActivity, String infoJson, final FYServiceBridgeCallback fyBridgeCallback) {
        sdkListener = new FYServiceListener() {

            @Override
            public void fysQuestionnaireCallback(FYResponse data) {

            }

            @Override
            public void fysInitCallback(FYResponse data) {

            }

            @Override
            public void fysConversationCloseCallback(FYResponse data) {

            }

            @Override
            public void fysConversationCallback(FYResponse data) {

            }

            @Override
            public void fysCloseCallBack(FYResponse data) {

            }

            @Override
            public void fysQuestionnaireCloseCallback(FYResponse data) {

            }

            @Override
            public void fysServiceCloseCallback(FYResponse data) {

            }

            // Flattens the response into {"data":{"hint":h},"code":c,"desc":d} with each value
            // turned to text by String.valueOf, so a null value becomes "null". Any exception is
            // swallowed, and in that case fyBridgeCallback is not called.
            @Override
            public void fysServiceInitCallback(FYResponse data) {
                try {
                    String hint = String.valueOf(data.getData("hint"));
                    String code = String.valueOf(data.getCode());
                    String desc = String.valueOf(data.getDesc());

                    JSONObject reply = new JSONObject();
                    JSONObject replyData = new JSONObject();
                    replyData.put("hint", hint);
                    reply.put("data", replyData);
                    reply.put("code", code);
                    reply.put("desc", desc);
                    String replyText = FYQuestionJsonUtil.JsonToString(reply);
                    fyBridgeCallback.callback("InitServiceCallback", replyText);


                } catch (Exception e) {

                }


            }
        };
        // This call must follow the assignment above, because bridgeCallFunc reads the sdkListener
        // field instead of taking the listener as an argument.
        bridgeCallFunc(mActivity, "doServiceInit", infoJson);
    }

    /**
     * Swaps in a listener that reacts only to fysQuestionnaireCallback, then runs the
     * doQuestionnaireInit branch of bridgeCallFunc; the answer goes to fyBridgeCallback under the
     * name InitQuestionnaireCallback.
     */
    public void bridgeDoQuestionnaireInit(Activity mActivity, String infoJson, final FYServiceBridgeCallback fyBridgeCallback) {
        sdkListener = new FYServiceListener() {


            @Override
            public void fysQuestionnaireCallback(FYResponse data) {

                // Builds the same reply shape as the service init listener, and the same rules
                // hold: a thrown exception means no bridge callback is made.
                try {
                    String hint = String.valueOf(data.getData("hint"));
                    String code = String.valueOf(data.getCode());
                    String desc = String.valueOf(data.getDesc());

                    JSONObject reply = new JSONObject();
                    JSONObject replyData = new JSONObject();
                    replyData.put("hint", hint);
                    reply.put("data", replyData);
                    reply.put("code", code);
                    reply.put("desc", desc);
                    String replyText = FYQuestionJsonUtil.JsonToString(reply);
                    fyBridgeCallback.callback("InitQuestionnaireCallback", replyText);


                } catch (Exception e) {

                }

            }

            @Override
            public void fysInitCallback(FYResponse data) {

            }

            @Override
            public void fysConversationCloseCallback(FYResponse data) {

            }

            @Override
            public void fysConversationCallback(FYResponse data) {

            }

            @Override
            public void fysCloseCallBack(FYResponse data) {

            }

            @Override
            public void fysQuestionnaireCloseCallback(FYResponse data) {

            }

            @Override
            public void fysServiceCloseCallback(FYResponse data) {

            }

            @Override
            public void fysServiceInitCallback(FYResponse data) {


            }
        };
        // Must follow the assignment above for the same reason as in bridgeDoServiceInit.
        bridgeCallFunc(mActivity, "doQuestionnaireInit", infoJson);
    }

    /**
     * Routes through the singleton, which is this same object as long as instances come only from
     * getInstance.
     */
    public String FYServiceBridgeCallFunc(Activity mActivity, String funcName, String infoJson) {
        return FYService.getInstance().bridgeCallFunc(mActivity, funcName, infoJson);
    }

    /**
     * Dispatches on funcName to one of five actions. At most one branch runs because the names
     * differ, and an unknown name does nothing. It returns an empty string in every case: after
     * success, after a null activity, after an empty name, and for a known name whose infoJson
     * FYQuestionJsonUtil could not parse.
     */
    public String bridgeCallFunc(Activity mActivity, String funcName, String infoJson) {
        if (mActivity == null) {
            Log.w("FYSDK", "#callFunc:activity null");
            return "";
        }
        if (funcName == null || funcName.length() == 0) {
            Log.w("FYSDK", "#callFunc:funcName empty");
            return "";
        }
        // Parsed once before dispatch so every branch can share it; each branch checks it for null
        // itself, so an unknown funcName with bad JSON is not logged.
        JSONObject infoJsonObj = FYQuestionJsonUtil.stringToJson(infoJson);
        //服务基本信息
        if ("doServiceInit".equals(funcName)) {
            if (infoJsonObj == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }
            FYServiceInfo sdkserverInfo = new FYServiceInfo();
            // optString returns "" for a missing key, so absent fields pass on as empty strings,
            // not null.
            sdkserverInfo.setGameVersion(infoJsonObj.optString("gameVersion"));
            sdkserverInfo.setPlayerId(infoJsonObj.optString("playerId"));
            sdkserverInfo.setUuid(infoJsonObj.optString("uuid"));
            sdkserverInfo.setServerId(infoJsonObj.optString("serverId"));

            doServiceInit(mActivity, sdkserverInfo, sdkListener);
        }

        if ("showService".equals(funcName)) {
            if (infoJsonObj == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }
            FYServiceInfo info = new FYServiceInfo();
            // Here serverId defaults to "1" when missing, while showQuestionnaire and
            // doQuestionnaireInit get "". company_id is fixed at "1" whatever the JSON holds.
            info.setServerId(infoJsonObj.optString("serverId", "1"));
            info.setPlayerId(infoJsonObj.optString("playerId"));
            info.setPlayerName(infoJsonObj.optString("playerName"));
            info.setplayerLevel(infoJsonObj.optString("playerLevel"));
            info.setVipLevel(infoJsonObj.optString("vipLevel"));
            info.setGameVersion(infoJsonObj.optString("gameVersion"));
            info.setUuid(infoJsonObj.optString("uuid"));
            info.setCompany_id("1");

            showService(mActivity, info);
        }

        if ("showConversation".equals(funcName)) {
            if (infoJsonObj == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }
            FYServiceInfo info = new FYServiceInfo();
            info.setServerId(infoJsonObj.optString("serverId", "1"));
            info.setPlayerId(infoJsonObj.optString("playerId"));
            info.setPlayerName(infoJsonObj.optString("playerName"));
            info.setplayerLevel(infoJsonObj.optString("playerLevel"));
            info.setVipLevel(infoJsonObj.optString("vipLevel"));
            info.setGameVersion(infoJsonObj.optString("gameVersion"));
            info.setUuid(infoJsonObj.optString("uuid"));
            info.setCompany_id("1");
            showConversation(mActivity, info);
        }
        if ("showQuestionnaire".equals(funcName)) {
            if (infoJsonObj == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }
            FYServiceInfo info = new FYServiceInfo();
            // Unlike the two branches above, this one sets no serverId default and no gameVersion;
            // showQuestionnaire does not read gameVersion.
            info.setServerId(infoJsonObj.optString("serverId"));
            info.setPlayerId(infoJsonObj.optString("playerId"));
            info.setPlayerName(infoJsonObj.optString("playerName"));
            info.setplayerLevel(infoJsonObj.optString("playerLevel"));
            info.setVipLevel(infoJsonObj.optString("vipLevel"));
            info.setUuid(infoJsonObj.optString("uuid"));
            info.setCompany_id("1");
            showQuestionnaire(mActivity, info);
        }

        if ("doQuestionnaireInit".equals(funcName)) {
            if (infoJsonObj == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }
            FYServiceInfo info = new FYServiceInfo();
            info.setServerId(infoJsonObj.optString("serverId"));
            info.setPlayerId(infoJsonObj.optString("playerId"));
            info.setUuid(infoJsonObj.optString("uuid"));
            // Only a JSONException raised while building the request data is caught; it is
            // printed, and no request is sent.
            try {
                doQuestionnaireInit(mActivity, info, sdkListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return "";
    }

    //初始化接口
    public void doInit(Activity activity, FYServiceInfo sdkserverInfo, FYServiceListener sdkListener) {
        // Stores the listener both here and in the holder, because request tasks read the holder
        // copy when they are built. sdkserverInfo is not read.
        this.sdkListener = sdkListener;
        FYServiceListenerHolder.getInstence().setListener(sdkListener);
        FYServiceConfig.initConfig(activity);
    }

    /**
     * 是否有红点
     */
    public void doServiceInit(Activity activity, FYServiceInfo sdkserverInfo, FYServiceListener sdkListener) {
        // The holder must be set before FYSerivceReq is constructed, because the task copies the
        // holder's listener in a field initializer. A later init changes the holder but not a task
        // that is already built.
        FYServiceListenerHolder.getInstence().setListener(sdkListener);
        //获取配置信息
        FYServiceConfig.initConfig(activity);
        String pid = sdkserverInfo.getPlayerId();
        String app_id = FYServiceConfig.FY_DATA_APPID;
        // The signature covers app_id, pid and login_type "4". FYSerivceReq.getParameterStr posts
        // the same three values with login_type written as 4, so changing this value means
        // changing that string as well.
        String login_type = "4";
        HashMap<String, String> param = new HashMap<>();
        param.put("app_id", app_id);
        param.put("pid", pid);
        param.put("login_type", login_type);
        String sig = FYService.getInstance().generateSignStr(param, FYServiceConfig.FY_DATA_APPKEY);
        // Only the player id from sdkserverInfo reaches the request; its uuid, serverId and
        // gameVersion are not sent.
        FYSerivceReq fySerivceReq = new FYSerivceReq(activity, app_id, pid, sig);
        // Returns at once; the answer arrives later through the listener's fysServiceInitCallback.
        fySerivceReq.execute();
    }

    public void doConversationInit(Activity activity, FYServiceInfo sdkserverInfo, FYServiceListener sdkListener) {


    }

    /**
     * Signs sid, app_id, pid, channel_id and uid with the app key. It then packs the same five
     * values plus the sign into a JSONObject, which FYQuestionInitReq reads back field by field,
     * so the signed keys and the posted keys stay the same. put may throw JSONException, which
     * this method passes on to its caller.
     */
    public void doQuestionnaireInit(Activity activity, FYServiceInfo sdkserverInfo, FYServiceListener sdkListener) throws JSONException {
        FYServiceListenerHolder.getInstence().setListener(sdkListener);
        //获取配置信息
        FYServiceConfig.initConfig(activity);

        String app_id = FYServiceConfig.FY_DATA_APPID;
        String channel_id = FYServiceConfig.FY_DATA_CHANNELID;
        String sid = sdkserverInfo.getServerId();
        String pid = sdkserverInfo.getPlayerId();
        String uid = sdkserverInfo.getUuid();

        HashMap<String, String> param = new HashMap<>();
        param.put("sid", sid);
        param.put("app_id", app_id);
        param.put("pid", pid);
        param.put("channel_id", channel_id);
        param.put("uid", uid);

        String sign = FYService.getInstance().generateSignStr(param, FYServiceConfig.FY_DATA_APPKEY);

        JSONObject data = new JSONObject();
        data.put("app_id", app_id);
        data.put("sid", sid);
        data.put("channel_id", channel_id);
        data.put("pid", pid);
        data.put("uid", uid);
        data.put("sign", sign);

        FYQuestionInitReq fyQuestionInitReq = new FYQuestionInitReq(activity, data);
        fyQuestionInitReq.execute();
    }


    /**
     * 跳转聊天界面
     */
    public void showService(Activity activity, FYServiceInfo sdkserverInfo) {

        // The current time in milliseconds since the epoch, as decimal text.
        String ts = String.valueOf(System.currentTimeMillis());
        String server_id = sdkserverInfo.getServerId();
        String player_id = sdkserverInfo.getPlayerId();
        String username = sdkserverInfo.getUuid();
        String nickname = sdkserverInfo.getPlayerName();
        String player_level = sdkserverInfo.getplayLevel();
        String player_vip_level = sdkserverInfo.getVipLevel();
        String gameversion = sdkserverInfo.getGameVersion();
        String companyid = "1";

        // Values are passed by position, so their order must match the parameters of
        // openCustomService.
        CustomService.getInstance().openCustomService(activity, ts, server_id, player_id, username, nickname, player_level, player_vip_level, gameversion, companyid);


    }

    /**
     * 跳转留言界面
     */
    public void showConversation(Activity activity, FYServiceInfo sdkServiceInfo) {
        sdkServiceInfo.getMessageId();

        // A fresh millisecond timestamp for each call; together with the fixed company_id "1", the
        // values are passed by position to openMessageService.
        String ts = String.valueOf(System.currentTimeMillis());
        String server_id = sdkServiceInfo.getServerId();
        String player_id = sdkServiceInfo.getPlayerId();
        String username = sdkServiceInfo.getUuid();
        String nickname = sdkServiceInfo.getPlayerName();
        String player_level = sdkServiceInfo.getplayLevel();
        String player_vip_level = sdkServiceInfo.getVipLevel();
        String gameversion = sdkServiceInfo.getGameVersion();
        String company_id = "1";
        MessageServiveInfo.getInstance().openMessageService(activity, ts, server_id, player_id, username, nickname, player_level, player_vip_level, gameversion, company_id);

    }

    /**
     * 调用调查问卷
     */
    public void showQuestionnaire(Activity activity, FYServiceInfo sdkServiceInfo) {
        // Reloads the config so that FY_DATA_APPID is current before it goes into the payload.
        FYServiceConfig.initConfig(activity);
        String uid = sdkServiceInfo.getUuid();
        String sid = sdkServiceInfo.getServerId();
        String pid = sdkServiceInfo.getPlayerId();
        // p_name and p_nickname are both taken from the player name.
        String p_name = sdkServiceInfo.getPlayerName();
        String p_nickname = sdkServiceInfo.getPlayerName();
        String player_level = sdkServiceInfo.getplayLevel();
        String player_vip_level = sdkServiceInfo.getVipLevel();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", FYServiceConfig.FY_DATA_APPID);
            jsonObject.put("sid", sid);
            jsonObject.put("pid", pid);
            jsonObject.put("p_name", p_name);
            jsonObject.put("p_nickname", p_nickname);
            jsonObject.put("player_level", player_level);
            // The platform field is always the literal "android".
            jsonObject.put("pf", "android");
            jsonObject.put("p_vip_level", player_vip_level);
            jsonObject.put("uid", uid);

        } catch (JSONException e) {
            // After a JSONException the object is still passed on, holding only the fields put
            // before the failure.
            e.printStackTrace();
        }

        QuestionnaireService.getInstance().openQuestion(activity, jsonObject);
    }


    /**
     * @param param  待签名参数
     * @param APPKEY 防伪串
     * @return 签名以后的字符串
     */
    public String generateSignStr(HashMap<String, String> param, String APPKEY) {
        // Delegates to FYUtils.generateSign. Both request paths sign exactly the keys their POST
        // bodies carry, apart from sign itself.
        return FYUtils.generateSign(param, APPKEY);
    }


    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getIf_closed() {
        return if_closed;
    }

    public void setIf_closed(String if_closed) {
        this.if_closed = if_closed;
    }

    public String getAppext() {
        return appext;
    }

    public void setAppext(String appext) {
        this.appext = appext;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Posts the red-point query and always answers through fysServiceInitCallback on the holder
     * listener of the time it was created, so a later init does not take its answer.
     */
    class FYSerivceReq extends AsyncTask<Void, Void, Map> {
        /**
         * Captured once, when the task is constructed, not when it finishes.
         */
        private FYServiceListener listener = FYServiceListenerHolder.getInstence().getListener();
        private String channelId = "";
        private String appId = "";
        private String appversion = "";
        private String server_id;
        private String player_id;
        private String username;
        private String nickname;
        private String ts;
        private String sig;
        private Context context;

        public FYSerivceReq(Context context, String appId, String player_id, String sig) {
            this.context = context;
            this.appId = appId;
            this.player_id = player_id;
            this.sig = sig;

        }

        @Override
        protected void onPostExecute(Map result) {
            // A null or empty map counts as a network failure. It becomes code "1" with the retry
            // text as desc and reaches the listener as FAILURE with hint "0".
            if (result == null || result.isEmpty()) {
                Map networkFailure = new HashMap();
                networkFailure.put("code", "1");
                networkFailure.put("data", "false");
                networkFailure.put("desc", "网络异常，请重试");
                failure(networkFailure);
                return;
            } else {
                // For code "0", hint becomes "1" in success. The desc is built as
                // result.get("message") + "", so a missing message turns into the text "null".
                if (String.valueOf(result.get("code")).equals("0")) {
                    Map successResult = new HashMap();
                    successResult.put("data", "ok");
                    successResult.put("code", result.get("code"));
                    successResult.put("desc", result.get("message") + "");
                    success(successResult);
                } else {
                    // Code "999" also goes to success, so FYResponse.SUCCESS is reported, but
                    // success sets hint "0" because the code is not "0". Example:
                    // {"code":999,"message":"m"} gives SUCCESS, desc "m", hint "0".
                    if (String.valueOf(result.get("code")).equals("999")) {
                        result.put("code", result.get("code"));
                        result.put("data", "false");
                        result.put("desc", result.get("message") + "");
                        success(result);
                    } else {
                        // Any other code, or a missing one (which compares as "null"), is reported
                        // as FAILURE with hint "0".
                        result.put("code", result.get("code"));
                        result.put("data", "false");
                        result.put("desc", result.get("message") + "");
                        failure(result);
                    }
                }
            }

        }

        @Override
        protected Map doInBackground(Void... voids) {
            // Runs off the UI thread. The host is built from FY_DATA_APPID, so initConfig must
            // already have run; getAction adds nothing to the address here.
            String action = "https://" + FYServiceConfig.FY_DATA_APPID+"-open.cs-platform.example/v1/csclient/isShowRedPoint" + getAction();
            UrlConnection connection = new UrlConnection();
            String dataStr = connection.doPost(action, getParameterStr());
            // A failed or unparsable reply is left to jsonStringToMap; onPostExecute treats a null
            // or empty map as a network failure.
            return FYQuestionJsonUtil.jsonStringToMap(dataStr);
        }

        protected String getAction() {
            return "";
        }

        protected String getParameterStr() {
            // The values are joined as they are; app_id, pid and login_type must match what
            // doServiceInit signed.
            return "app_id=" + appId + "&pid=" + player_id + "&login_type=4&sign=" + sig;
        }

        protected void success(Map result) {
            FYResponse resp = new FYResponse();
            resp.setCode(FYResponse.SUCCESS);
            resp.setDesc(String.valueOf(result.get("desc")));
            // The hint is "1" only when the server code is "0". For example, code 999 reaches this
            // method but yields "0".
            if (String.valueOf(result.get("code")).equals("0")) {
                resp.setData("hint", "1");
            } else {
                resp.setData("hint", "0");
            }
            // An exception thrown by the listener is swallowed here, so it does not escape
            // onPostExecute.
            try {
                listener.fysServiceInitCallback(resp);
            } catch (Exception e) {

            }
        }

        /**
         * Every failure reports FAILURE with the map's desc and hint "0".
         */
        protected void failure(Map result) {
            FYResponse resp = new FYResponse();
            resp.setCode(FYResponse.FAILURE);
            resp.setDesc(String.valueOf(result.get("desc")));
            resp.setData("hint", "0");
            try {
                listener.fysServiceInitCallback(resp);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Posts the questionnaire button query and answers through fysQuestionnaireCallback on the
     * holder listener of the time it was created.
     */
    class FYQuestionInitReq extends AsyncTask<Void, Void, Map> {
        /**
         * Captured once, when the task is constructed, from the holder that doQuestionnaireInit
         * has just set.
         */
        private FYServiceListener listener = FYServiceListenerHolder.getInstence().getListener();
        private String channel_id = "";
        private String app_id = "";
        private String pid = "";
        private String sid = "";
        private String uid = "";
        private String sign = "";
        private Context context;

        public FYQuestionInitReq(Context context, JSONObject jsonObject) {
            this.context = context;
            app_id = jsonObject.optString("app_id");
            pid = jsonObject.optString("pid");
            sid = jsonObject.optString("sid");
            channel_id = jsonObject.optString("channel_id");
            sign = jsonObject.optString("sign");
            uid = jsonObject.optString("uid");
        }

        @Override
        protected void onPostExecute(Map result) {
            // This map uses the key "message", but failure ignores the map's contents.
            if (result == null || result.isEmpty()) {
                Map networkFailure = new HashMap();
                networkFailure.put("code", "1");
                networkFailure.put("data", "false");
                networkFailure.put("message", "网络异常，请重试");
                failure(networkFailure);
            } else {
                // The code is compared as text, so 0 and "0" match; a missing code is a failure.
                if (String.valueOf(result.get("code")).equals("0")) {
                    Map successResult = new HashMap();
                    successResult.put("data", result.get("data"));
                    successResult.put("message", result.get("message"));
                    successResult.put("code", result.get("code"));
                    success(successResult);
                } else {
                    result.put("code", result.get("code"));
                    result.put("data", result.get("message"));
                    failure(result);
                }
            }

        }

        @Override
        protected Map doInBackground(Void... voids) {
            // question_url is appended directly after the app id to form the host and path.
            String action = "https://" + FYServiceConfig.FY_DATA_APPID + FYServiceConfig.question_url;
            UrlConnection connection = new UrlConnection();
            String dataStr = connection.doPost(action, getParameterStr());
            return FYQuestionJsonUtil.jsonStringToMap(dataStr);

        }

        protected String getAction() {
            return "";
        }

        /**
         * The body carries the five keys signed in doQuestionnaireInit plus sign; any key missing
         * from the constructor's JSON is sent as "".
         */
        protected String getParameterStr() {
            return "app_id=" + app_id + "&channel_id=" + channel_id + "&pid=" + pid + "&sid=" + sid + "&uid=" + uid + "&sign=" + sign;
        }

        protected void success(Map result) {
            FYResponse resp = new FYResponse();
            resp.setCode(FYResponse.SUCCESS);
            resp.setDesc(String.valueOf(result.get("message")));
            // Wraps the map in a JSONObject to read data.is_show. The hint is "1" only when data
            // is an object whose is_show is true; optBoolean also accepts the text "true".
            // Example: data {"is_show":true} gives "1", while {"is_show":false} or a missing data
            // gives "0".
            if (String.valueOf(result.get("code")).equals("0")) {
                JSONObject object = new JSONObject(result);
                try {
                    JSONObject extra = object.optJSONObject("data");
                    if (extra != null) {
                        if (extra.optBoolean("is_show")) {
                            resp.setData("hint", "1");
                        } else {
                            resp.setData("hint", "0");
                        }
                    } else {
                        resp.setData("hint", "0");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                resp.setData("hint", "0");
            }

            // Called without a try block, so an exception from the listener propagates out of
            // onPostExecute.
            listener.fysQuestionnaireCallback(resp);
        }

        /**
         * Reports only FYResponse.FAILURE. desc and hint are left unset whatever the map holds, so
         * the network-failure text never reaches the listener.
         */
        protected void failure(Map result) {
            FYResponse resp = new FYResponse();
            resp.setCode(FYResponse.FAILURE);
            listener.fysQuestionnaireCallback(resp);
        }
    }
}
