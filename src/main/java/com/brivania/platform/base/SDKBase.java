/*
 * Acts as a single entry point between a game and the platform SDK, driven either by direct calls
 * or by bridgeCallFunc, which maps a function name and a JSON string onto the methods here. Most
 * do* and Activity lifecycle methods post a SUCCESS SDKResponse to the SDKBaseCallback on the UI
 * thread, then send a TestInfo record through DevPoint naming the API that was called. Analytics
 * calls reach FYData only while SDKConfig.FY_DATA_SWITCH is "1". doPay and checkLogin run network
 * requests and reshape the result before calling back. The activity field, set by doInit or
 * onCreate, is shared by the methods that take no Activity, and the SDKUser fields are filled by
 * doInit in single mode or by checkLogin.
 */
package com.brivania.platform.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brivania.android.api.DeviceInfo;
import com.brivania.android.api.FYDGameInfo;
import com.brivania.android.api.FYDMissionInfo;
import com.brivania.android.api.FYData;
import com.brivania.android.api.FYDataInitInfo;
import com.brivania.devpoint.DevPoint;
import com.brivania.devpoint.bean.TestInfo;
import com.brivania.platform.base.bean.SDKDataInfo;
import com.brivania.platform.base.bean.SDKGameInfo;
import com.brivania.platform.base.bean.SDKInitInfo;
import com.brivania.platform.base.bean.SDKLoginInfo;
import com.brivania.platform.base.bean.SDKMissionInfo;
import com.brivania.platform.base.bean.SDKPayInfo;
import com.brivania.platform.base.bean.SDKUser;
import com.brivania.platform.base.bean.SDKUserCenterInfo;
import com.brivania.platform.base.config.SDKConfig;
import com.brivania.platform.base.helper.SDKFileUtil;
import com.brivania.platform.base.helper.SDKIdUtil;
import com.brivania.platform.base.helper.SDKStorageUtil;
import com.brivania.platform.base.listener.SDKBaseCallback;
import com.brivania.platform.base.listener.SDKRequestCallback;
import com.brivania.platform.manager.SDKUrlManager;
import com.brivania.platform.service.SDKLoginRequest;
import com.brivania.platform.service.SDKPayRequest;
import com.brivania.platform.service.SDKResponse;
import com.brivania.service.FYQuestionJsonUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no login or order state of its own. User data lives in the SDKUser object, and every
 * outcome is reported through SDKBaseCallback rather than through return values, except in
 * bridgeCallFunc's getter branches.
 */
public class SDKBase {

    /**
     * 环境对象
     */
    private Activity activity;

    /**
     * 基础回调
     */
    private SDKBaseCallback baseCallback;

    /**
     * 飞鱼SDK对象
     */
    private FYData fydata;

    /**
     * 用户信息
     */
    private SDKUser user;

    /**
     * URL管理器
     */
    private SDKUrlManager urlManager;

    /**
     * 开发模式
     */
    private boolean isDev;

    /**
     * 基础回调构造函数
     *
     * @param baseCallback 基础回调
     */
    public SDKBase(SDKBaseCallback baseCallback) {
        // Every posted runnable and request callback dereferences this reference, so a null
        // callback makes each entry point throw when its result is delivered.
        this.baseCallback = baseCallback;

        // FYData, SDKUser and SDKUrlManager come from getInstance rather than being constructed
        // here. doInit writes the uuid through SDKUser.getInstance() while checkLogin and the
        // analytics methods go through this.user, so both paths rely on getInstance handing back
        // the same object.
        fydata = FYData.getInstance();
        // Logging is switched on for every instance, independent of isDev and setDev.
        fydata.setLoggingEnabled(true);
        user = SDKUser.getInstance();

        // Only doInit changes urlManager here, by setting its region before the init callback
        // runs.
        urlManager = SDKUrlManager.getInstance();
    }

    /**
     * 初始化
     *
     * @param activity
     * @param initInfo
     */
    public void doInit(final Activity activity, final SDKInitInfo initInfo) {
        // Stored for the methods with no Activity parameter, such as enterGame, updateRole and
        // setDev, which pass it to getDeviceId and DevPoint. It stays set until the next doInit or
        // onCreate replaces it.
        this.activity = activity;

        // runOnUiThread runs the block at once when the caller is already on the UI thread and
        // queues it otherwise. activate and the DevPoint send below may therefore run before or
        // after initCallback, depending on the calling thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                //设置地区
                urlManager.setRegionCode(initInfo.getRegionCode());

                // Init has no failure path here. The response code is SUCCESS in every case, and
                // only the data it carries differs.
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);
                //单机版本:读取或生成本地保存的uuid
                if ("single".equals(SDKConfig.FY_PLATFORM_TYPE)) {
                    // Both keys combine game code and platform name, so each game and platform
                    // pair on a device keeps its own id. With game code "g1" and platform name
                    // "p", the keys are "g1_p_account.txt" and "fysdk_g1_p".
                    String filestr = SDKConfig.FY_GAME_CODE + "_" + SDKConfig.FY_PLATFORM_NAME + "_" + "account.txt";
                    String prefstr = "fysdk_" + SDKConfig.FY_GAME_CODE + "_" + SDKConfig.FY_PLATFORM_NAME;


                    // The lookup order is the file first, then the preference store, and a new id
                    // only when both come back null or empty.
                    String uuid = null;
                    if (SDKFileUtil.isExist(filestr, activity)) {
                        uuid = SDKFileUtil.read(filestr, activity);
                    }

                    // An empty string counts as missing, the same as null, so an empty file falls
                    // through to the preference store.
                    if (uuid == null || uuid.length() == 0) {
                        uuid = SDKStorageUtil.getInstance(activity).getString(prefstr);
                    }


                    // A new id is written to both the file and the preferences, so either store
                    // alone can restore it on a later launch.
                    if (uuid == null || uuid.length() == 0) {
                        uuid = SDKIdUtil.getUuid(activity);
                        SDKFileUtil.write(filestr, uuid, activity);
                        SDKStorageUtil.getInstance(activity).putString(prefstr, uuid);
                    }


                    // In single mode the SDKUser uuid is available as soon as initCallback runs,
                    // without any checkLogin call.
                    SDKUser.getInstance().setUuid(uuid);
                    // The uuid is put into the response data only for the "single" platform type.
                    // Other types get a response carrying just the SUCCESS code.
                    resp.setData("uuid", uuid);
                }
                // initCallback runs once per doInit call, after the uuid logic, with the initInfo
                // object the caller passed in.
                baseCallback.initCallback(activity, initInfo, resp);
            }
        });

        //初始化数据统计
        SDKDataInfo info = new SDKDataInfo();
        // activate runs on the calling thread without waiting for the posted runnable. The version
        // and region are copied from initInfo, because activate reads an SDKDataInfo, not an
        // SDKInitInfo.
        info.setGameVersion(initInfo.getGameVersion());
        info.setRegionCode(initInfo.getRegionCode());
        activate(activity, info);

        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        // Every DevPoint record in this class fills the same five fields: data app id, the "fysdk"
        // label, the API name, the device model and the FYData device id.
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("doInit");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        // Here the device id is read with the activity argument. Methods without one use the
        // stored field, which is still null if neither doInit nor onCreate has run.
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        // FY_GAME_DEBUG is passed as the record's on/off value, and DevPoint receives the record
        // whatever that value is.
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);

        HashMap<String, String> params = new HashMap<String, String>();
        // Only the game version is sent for doInit; the region code goes to analytics through
        // activate but not into this record.
        params.put("gameVersion", initInfo.getGameVersion());

        testInfo.setParamsMap(params);
        // The record is sent after the UI runnable has been posted, so a DevPoint failure here
        // cannot stop initCallback from running.
        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * 登录
     *
     * @param activity
     */
    public void doLogin(final Activity activity) {
        // Login here performs no account work and always reports SUCCESS. Token validation happens
        // separately in checkLogin, which the caller must invoke with the platform's login
        // response.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                // loginCallback receives only the activity and the response; no user fields are
                // attached at this step.
                baseCallback.loginCallback(activity, resp);
            }
        });

        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        // The API name string identifies the entry point in the DevPoint record and matches the
        // bridge function name "doLogin".
        testInfo.setApi("doLogin");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);
        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * 登出
     *
     * @param activity
     */
    public void doLogout(final Activity activity) {
        // Logout always reports SUCCESS and clears nothing in the SDKUser object. The analytics
        // logout lives in the separate logout() method.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                // logoutCallback gets a fresh response per call, so state on one call's response
                // never leaks into the next.
                baseCallback.logoutCallback(activity, resp);
            }
        });
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("doLogout");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);

        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * 切换账号
     *
     * @param activity
     */
    public void doSwitchAccount(final Activity activity) {
        // Account switching is reported as an immediate SUCCESS. It is also what bridgeCallFunc
        // sends in place of doUserCenter for one data app id and platform combination.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.switchAccountCallback(activity, resp);
            }
        });

        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("doSwitchAccount");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);
        DevPoint.getInstance(activity).send(testInfo);
    }


    /**
     * 充值
     *
     * @param activity
     * @param payInfo
     */
    public void doPay(final Activity activity, final SDKPayInfo payInfo) {
        // The pay request is created and executed inside the UI runnable, so it starts from the UI
        // thread even when doPay is called from elsewhere.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // payInfo is final and shared by the request, the callback and the DevPoint
                // parameters below, so the same amount and order fields appear in all three.
                SDKPayRequest req = new SDKPayRequest(activity, payInfo, new SDKRequestCallback() {

                    @Override
                    public void finish(SDKResponse resp) {
                        // Only a SUCCESS code from the request can produce a successful pay
                        // response. Every other code is rewritten to CREATE_ORDER_FAILURE.
                        if (resp.getCode() == SDKResponse.SUCCESS) {
                            // The "data" entry must be a JSONObject or null for this cast to
                            // succeed.
                            JSONObject data = (JSONObject) resp.getData("data");
                            // An empty object is treated the same as a missing one and goes to the
                            // failure branch.
                            if (data != null && data.length() != 0) {
                                // order_id and notify_uri are copied from the nested object to
                                // top-level response keys, and absent fields become empty strings.
                                resp.setData("order_id", data.optString("order_id", ""));
                                resp.setData("notify_uri", data.optString("notify_uri", ""));
                                // The amount is parsed as a whole number and divided by 100 with
                                // integer division, so "990" reports 9 and "50" reports 0. A
                                // non-numeric or empty amount reports PAY_FAILURE with the order id.
                                try {
                                    int amount = Integer.valueOf(payInfo.getAmount()) / 100;
                                    resp.setData("amount", amount + "");
                                } catch (NumberFormatException e) {
                                    resp.setCode(SDKResponse.PAY_FAILURE);
                                }
                            } else {
                                // Even though the request reported SUCCESS, the game sees
                                // CREATE_ORDER_FAILURE here. In this branch data is null or empty,
                                // so the order_id placed here is always "".
                                resp.setCode(SDKResponse.CREATE_ORDER_FAILURE);//创建订单失败
                                resp.setData("order_id", data != null ? data.optString("order_id", "") : "");//创建订单失败

                            }
                        } else {
                            // When the request itself did not succeed, order_id is set to "1".
                            // This separates this branch from the empty-data branch above, where
                            // it is "".
                            resp.setCode(SDKResponse.CREATE_ORDER_FAILURE);//创建订单失败
                            resp.setData("order_id", "1");//创建订单失败
                        }

                        // payCallback is called exactly once per finished request, whichever
                        // branch was taken, together with the original payInfo.
                        baseCallback.payCallback(activity, payInfo, resp);
                    }

                });
                // execute starts the request. The result arrives later through finish, not through
                // any return value of doPay.
                req.execute();
            }
        });

        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("doPay");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);

        // The DevPoint parameters include the main order fields but not ext, coinType or the
        // special parameters that payInfo can also hold.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", payInfo.getUserId());
        params.put("username", payInfo.getUsername());
        params.put("roleId", payInfo.getRoleId());
        params.put("roleName", payInfo.getRoleName());
        params.put("roleLevel", payInfo.getRoleLevel());
        params.put("serverId", payInfo.getServerId());
        params.put("serverName", payInfo.getServerName());
        params.put("productId", payInfo.getProductId());
        params.put("productName", payInfo.getProductName());
        // The amount is sent here exactly as the caller gave it, before the integer division that
        // the pay callback applies.
        params.put("amount", payInfo.getAmount());
        params.put("orderId", payInfo.getOrderId());
        params.put("notifyUri", payInfo.getNotifyUri());
        params.put("vipLevel", payInfo.getVipLevel());

        testInfo.setParamsMap(params);
        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * 设置
     *
     * @param activity
     * @param visible
     */
    public void doSetting(final Activity activity, final boolean visible) {
        // The visible flag is passed to settingCallback unchanged, and the response is always
        // SUCCESS.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.settingCallback(activity, visible, resp);
            }
        });
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("doSetting");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);
        DevPoint.getInstance(activity).send(testInfo);
    }


    /**
     * 用户中心
     *
     * @param activity
     */
    public void doUserCenter(final Activity activity) {

        // Only this entry point checks for a null activity. The others call runOnUiThread on the
        // argument straight away and throw a NullPointerException when it is null.
        if (activity == null) {
            Log.e("FYSDK", "activitysnull");
            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                // userCenterCallback receives no user data; any account details must come from
                // SDKUser or SDKLoginInfo.
                baseCallback.userCenterCallback(activity, resp);
            }
        });

        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("doUserCenter");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);
        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * 用户中心(传入info)
     *
     * @param activity
     * @param info
     */
    public void doUserCenterWithInfo(final Activity activity, final SDKUserCenterInfo info) {
        // Same flow as doUserCenter, except that the SDKUserCenterInfo built by the caller or the
        // bridge is passed through to the callback untouched.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.doUserCenterWithInfoCallback(activity, info, resp);
            }
        });

        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("doUserCenterWithInfo");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);
        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * 防沉迷
     *
     * @param activity
     */
    public void doAntiAddiction(final Activity activity) {
        // Anti-addiction is reported as an immediate SUCCESS, and the callback carries no player
        // or age data from this class.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.antiAddictionCallback(activity, resp);
            }
        });
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("doAntiAddiction");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);
        DevPoint.getInstance(activity).send(testInfo);
    }


    /**
     * 收集信息
     *
     * @param activity
     * @param map
     */
    public void doCollectInfo(final Activity activity, final HashMap map) {
        // map is a raw HashMap. It is passed to collectInfoCallback as given and then copied for
        // the DevPoint record.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.collectInfoCallback(activity, map, resp);
            }
        });

        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("doCollectInfo");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);
        HashMap<String, String> params = new HashMap<>();
        // putAll copies the entries into a new map, so later changes to the caller's map do not
        // alter the parameters attached to this record.
        params.putAll(map);

        testInfo.setParamsMap(params);
        DevPoint.getInstance(activity).send(testInfo);

    }

    /**
     * 退出游戏
     *
     * @param activity
     */
    public void doExitGame(final Activity activity) {
        // Exit reports SUCCESS and leaves the Activity running; closing the game is left to
        // exitGameCallback.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.exitGameCallback(activity, resp);
            }
        });
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("doExitGame");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);
        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * DO application
     *
     * @param context
     */
    public void doApplication(Context context) {
        // Unlike the other entry points, it posts no callback and sends no DevPoint record; it
        // only hands the context to SDKConfig.initConfig.
        SDKConfig.initConfig(context);
    }

    /**
     * 验证账户登录
     *
     * @param loginInfo
     */
    public void checkLogin(final SDKResponse loginInfo) {
        // loginInfo is both the request input and the source of the uid, nickname and username
        // overrides applied below.
        SDKLoginRequest req = new SDKLoginRequest(loginInfo, new SDKRequestCallback() {

            @Override
            public void finish(SDKResponse resp) {
                // A fresh response copy, holding code, desc, data and game_config, is saved to
                // SDKLoginInfo before the code is checked. A failed check therefore also replaces
                // the previously saved login info.
                SDKResponse loginResp = new SDKResponse();
                loginResp.setCode(resp.getCode());
                loginResp.setDesc(resp.getDesc());
                loginResp.setData("data", resp.getData("data"));
                loginResp.setData("game_config", resp.getData("game_config"));
                SDKLoginInfo.getInstance().setResp(loginResp);//保存登录信息

                if (resp.getCode() == SDKResponse.SUCCESS) {
                    // Both entries must be JSONObject or null for these casts. game_config may be
                    // null and is then stored as a null ext.
                    JSONObject data = (JSONObject) resp.getData("data");
                    JSONObject ext = (JSONObject) resp.getData("game_config");

                    // A success code with missing or empty user data is turned into LOGIN_FAILURE,
                    // and the SDKUser fields keep their old values.
                    if (data == null || data.length() == 0) {
                        resp.setCode(SDKResponse.LOGIN_FAILURE);
                    } else {
                        // A missing uuid or check_token becomes an empty string and is still
                        // written to the user.
                        String userKey = data.optString("uuid", "");
                        String check_token = data.optString("check_token", "");
                        String platform = SDKConfig.FY_PLATFORM_NAME;
                        String uid = "", nickname = "", username = "";

                        // The server's "name" fills both nickname and username, so they differ
                        // only when loginInfo supplies its own values.
                        JSONObject userJson = data.optJSONObject("user");
                        if (userJson != null) {
                            uid = userJson.optString("id", "");
                            nickname = userJson.optString("name", "");
                            username = userJson.optString("name", "");
                        }

                        //登录信息中的非空值优先
                        String tempUid;
                        //飞鱼渠道以uuid作为uid
                        if (SDKConfig.FY_PLATFORM_NAME.equals("obdavex")) {
                            // For the obdavex platform the override uid is read from loginInfo's
                            // "uuid" entry; every other platform reads "uid".
                            tempUid = (String) loginInfo.getData("uuid");
                        } else {
                            tempUid = (String) loginInfo.getData("uid");
                        }
                        String tempNickname = (String) loginInfo.getData("nickname");
                        String tempUsername = (String) loginInfo.getData("username");

                        // Only a non-empty override wins. With server id "42", a loginInfo uid
                        // "abc" gives uid "abc", while an empty or missing uid keeps "42".
                        if (tempUid != null && tempUid.length() != 0) {
                            uid = tempUid;
                        }
                        if (tempNickname != null && tempNickname.length() != 0) {
                            nickname = tempNickname;
                        }
                        if (tempUsername != null && tempUsername.length() != 0) {
                            username = tempUsername;
                        }

                        // These writes must come before createUser below, because createUser reads
                        // uuid and username from this user object rather than from its argument.
                        SDKBase.this.user.setUuid(userKey);
                        SDKBase.this.user.setToken(check_token);
                        SDKBase.this.user.setPlatform(platform);
                        SDKBase.this.user.setUid(uid);
                        SDKBase.this.user.setNickname(nickname);
                        SDKBase.this.user.setUsername(username);
                        SDKBase.this.user.setExt(ext);
                        SDKBase.this.user.setData(data);

                        // The same resp object from the request is reused, so it still holds the
                        // raw "data" and "game_config" entries next to these added keys.
                        resp.setData("uuid", userKey);
                        resp.setData("token", check_token);
                        resp.setData("platform", SDKConfig.FY_PLATFORM_NAME);
                        resp.setData("uid", uid);
                        resp.setData("nickname", nickname);
                        resp.setData("username", username);
                        // ext goes out as the JSONObject itself, or null, not as a string, unlike
                        // the other keys.
                        resp.setData("ext", ext);

                        //数据统计
                        accountLogin(userKey);
                        SDKDataInfo info = new SDKDataInfo();
                        createUser(info);
                    }
                } else {
                    // Any non-success code from the request is replaced with LOGIN_FAILURE, so the
                    // original code reaches the game only through the copy saved in SDKLoginInfo.
                    resp.setCode(SDKResponse.LOGIN_FAILURE);
                }

                // checkLoginCallback runs in every branch and is not posted to the UI thread, so
                // it runs on whatever thread the request's finish call uses.
                SDKBase.this.baseCallback.checkLoginCallback(resp);
            }
        });

        // execute starts the login request; SDKUser is updated only later, inside finish.
        req.execute();
    }


    /**
     * 激活
     */
    public void activate(Context context, SDKDataInfo info) {
        // Only the exact string "1" enables analytics. Any other value, including null, skips the
        // call without logging anything.
        if ("1".equals(SDKConfig.FY_DATA_SWITCH)) {
            FYDataInitInfo initInfo = new FYDataInitInfo();
            initInfo.setAppId(SDKConfig.FY_DATA_APPID);
            initInfo.setAppKey(SDKConfig.FY_DATA_APPKEY);
            initInfo.setChannelId(SDKConfig.FY_DATA_CHANNELID);
            initInfo.setGameVersion(info.getGameVersion());
            initInfo.setRegionCode(info.getRegionCode());

            // activite receives the data app id, key and channel from SDKConfig, plus the version
            // and region from the caller.
            fydata.activite(context, initInfo);
        }

    }

    /**
     * 进入游戏
     *
     * @param info
     */
    public void enterGame(SDKDataInfo info) {
        if ("1".equals(SDKConfig.FY_DATA_SWITCH)) {
            // Logs the pid at warning level each time analytics is on, before entering the game.
            Log.w("FYDATA", info.getPid() + "");
            // The account id comes from the SDKUser uuid, so it is the value set by single-mode
            // doInit or the last successful checkLogin, not one held in info.
            fydata.enterGame(info.getSid(), info.getPid(), user.getUuid(), info.getPname());
        }
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("enterGame");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        // The stored activity field is used here, so doInit or onCreate must have run before
        // enterGame for the device id and DevPoint calls.
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);
        HashMap<String, String> params = new HashMap<>();
        // sid, pid and pname are sent even when analytics is off, since this record does not
        // depend on FY_DATA_SWITCH.
        params.put("sid", info.getSid());
        params.put("pid", info.getPid());
        params.put("pname", info.getPname());
        testInfo.setParamsMap(params);
        DevPoint.getInstance(activity).send(testInfo);
    }


    /**
     * 创建用户
     *
     * @param info
     */
    public void createUser(SDKDataInfo info) {
        // The info argument is not read; the uuid and username both come from the shared user, so
        // values passed in SDKDataInfo have no effect.
        if ("1".equals(SDKConfig.FY_DATA_SWITCH)) {
            fydata.createUser(user.getUuid(), user.getUsername());
        }
    }

    /**
     * 账号登陆
     *
     * @param uid
     */
    public void accountLogin(String uid) {
        // Sends no DevPoint record. It is called from checkLogin with the server uuid as uid.
        if ("1".equals(SDKConfig.FY_DATA_SWITCH)) {
            fydata.accountLogin(uid);
        }
    }

    /**
     * 创建角色
     *
     * @param info
     */
    public void createRole(SDKDataInfo info) {

    }

    /**
     * 更新角色
     *
     * @param info
     */
    public void updateRole(SDKDataInfo info) {
        if ("1".equals(SDKConfig.FY_DATA_SWITCH)) {
            // Only level and pname reach FYData; any sid or pid in info is ignored here.
            fydata.updateRole(info.getLevel(), info.getPname());
        }


        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("updateRole");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        // Like enterGame, it relies on the stored activity field for the device id and DevPoint.
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);

        HashMap<String, String> params = new HashMap<>();
        params.put("level", info.getLevel());
        params.put("pname", info.getPname());

        testInfo.setParamsMap(params);
        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * Forwards a custom event when analytics is on and always records it through DevPoint, with
     * the segmentation map flattened to text.
     */
    public void recordEvent(String eventId, HashMap<String, String> segmentation) {
        if ("1".equals(SDKConfig.FY_DATA_SWITCH)) {
            fydata.recordEvent(eventId, segmentation);
        }
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("recordEvent");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);

        HashMap<String, String> params = new HashMap<>();
        // segmentation must be non-null because toString is called on it. The bridge always passes
        // a map with exactly one entry.
        params.put("segment", segmentation.toString());
        params.put("event", eventId);
        testInfo.setParamsMap(params);

        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * 异常统计
     *
     * @param errorName
     * @param error
     * @param errorCode
     */
    public void logError(String errorName, String error, String errorCode) {
        // Reports through FYData only; no DevPoint record is sent for errors, whatever the switch
        // value.
        if ("1".equals(SDKConfig.FY_DATA_SWITCH)) {
            fydata.doReportCrash(errorName, error, errorCode);
        }
    }

    /**
     * IAP 打点
     *
     * @param orderId
     * @param key
     * @param value
     * @param info
     */
    public void logIap(String orderId, String key, String value, String info) {
    }

    /**
     * 获取设备id
     *
     * @param context
     * @return
     */
    public String getDiviceId(Context context) {
        // Delegates directly to FYData with the given context, with no switch check. The bridge
        // passes its own activity here, not the stored field.
        return fydata.getDeviceId(context);
    }

    /**
     * 注销
     */
    public void logout() {
        // Unlike the other analytics methods, the DevPoint record is sent only when the switch is
        // "1". With analytics off, this method does nothing.
        if ("1".equals(SDKConfig.FY_DATA_SWITCH)) {
            fydata.doLogout();

            //开发者数据回传
            TestInfo testInfo = new TestInfo();
            testInfo.setAppId(SDKConfig.FY_DATA_APPID);
            testInfo.setSdk("fysdk");
            testInfo.setApi("logout");
            testInfo.setModel(DeviceInfo.getDeviceModel());
            // Also uses the stored activity field, so onCreate or doInit must have run first.
            testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
            testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);

            DevPoint.getInstance(activity).send(testInfo);
        }
    }

    /**
     * Copies each SDKGameInfo field into an FYDGameInfo for analytics, then records the same
     * values through DevPoint.
     */
    public void recordGame(SDKGameInfo info) {
        if ("1".equals(SDKConfig.FY_DATA_SWITCH)) {
            FYDGameInfo gameInfo = new FYDGameInfo();
            gameInfo.setMission(info.getMission());
            gameInfo.setItem(info.getItem());
            gameInfo.setItemNum(info.getItemNum());
            gameInfo.setItemRemain(info.getItemRemain());
            gameInfo.setCurrency(info.getCurrency());
            gameInfo.setCurrencyNum(info.getCurrencyNum());
            gameInfo.setCurrencyRemain(info.getCurrencyRemain());
            gameInfo.setLevel(info.getLevel());
            // vip is the last field copied; the FYDGameInfo is built afresh on every call.
            gameInfo.setVip(info.getVip());

            fydata.recordGame(gameInfo);
        }
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("recordGame");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);

        // The DevPoint parameters use lowercase keys and leave out itemRemain, even though it is
        // sent to FYData above.
        HashMap<String, String> params = new HashMap<>();
        params.put("mission", info.getMission());
        params.put("item", info.getItem());
        params.put("itemnum", info.getItemNum());
        params.put("currency", info.getCurrency());
        params.put("currencynum", info.getCurrencyNum());
        params.put("currencyremain", info.getCurrencyRemain());
        params.put("level", info.getLevel());
        params.put("vip", info.getVip());

        testInfo.setParamsMap(params);
        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * Copies mission, status, level and the three first-time flags into an FYDMissionInfo, then
     * records them through DevPoint.
     */
    public void recordMission(SDKMissionInfo info) {
        if ("1".equals(SDKConfig.FY_DATA_SWITCH)) {
            FYDMissionInfo missionInfo = new FYDMissionInfo();
            missionInfo.setMission(info.getMission());
            missionInfo.setStatus(info.getStatus());
            missionInfo.setLevel(info.getLevel());
            missionInfo.setFirstenter(info.getFirstenter());
            missionInfo.setFirstfail(info.getFirstfail());
            missionInfo.setFirstpass(info.getFirstpass());

            fydata.recordMission(missionInfo);
        }
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("recordMission");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);

        HashMap<String, String> params = new HashMap<>();
        // All six values are sent to DevPoint whatever the analytics switch says, using lowercase
        // keys.
        params.put("mission", info.getMission());
        params.put("status", info.getStatus());
        params.put("level", info.getLevel());
        params.put("firstpass", info.getFirstpass());
        params.put("firstfail", info.getFirstfail());
        params.put("firstenter", info.getFirstenter());

        testInfo.setParamsMap(params);
        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * Activiy onCreate
     *
     * @param activity
     */
    public void onCreate(final Activity activity) {
        // Besides doInit, this is the only place that sets the activity field, so either one must
        // run before methods that rely on it.
        this.activity = activity;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.onCreateCallback(activity, resp);
            }
        });

        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("onCreate");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);
        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * Activiy onStart
     *
     * @param activity
     */
    public void onStart(final Activity activity) {
        // Like the other lifecycle forwards, it only reports SUCCESS to the matching callback and
        // records the call.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.onStartCallback(activity, resp);
            }
        });
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("onStart");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);


        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * Activity onResumed
     *
     * @param activity
     */
    public void onResumed(final Activity activity) {
        // Analytics is not told about resume; only the callback and the DevPoint record happen.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.onResumedCallback(activity, resp);
            }
        });
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("onResumed");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);


        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * Activity onPause
     *
     * @param activity
     */
    public void onPaused(final Activity activity) {
        // Pausing does not reach FYData; only onStop forwards a lifecycle event to analytics.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.onPausedCallback(activity, resp);
            }
        });
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("onPaused");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);


        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * Activity onStop
     *
     * @param activity
     */
    public void onStop(final Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.onStopCallback(activity, resp);
            }
        });

        // The only lifecycle method that calls into FYData, and only while the switch is "1",
        // after the stop callback has been posted.
        if ("1".equals(SDKConfig.FY_DATA_SWITCH)) {
            fydata.doStop();
        }
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("onStop");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);


        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * Activity onDestroy
     *
     * @param activity
     */
    public void onDestroy(final Activity activity) {
        // No resources are released here. The callback is posted and the record sent, and the
        // activity field keeps its reference.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.onDestroyCallback(activity, resp);
            }
        });

        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("onDestroy");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);


        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * Activity onActivityResult
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        // requestCode, resultCode and data are passed to the callback unchanged; this class
        // neither reads nor filters them.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.onActivityResultCallback(activity, requestCode, resultCode, data, resp);
            }
        });
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("onActivityResult");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);


        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * Activity onNewIntent
     *
     * @param activity
     * @param intent
     */
    public void onNewIntent(final Activity activity, final Intent intent) {
        // The new intent is passed through to onNewIntentCallback without being read, and the
        // activity field is left unchanged.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.onNewIntentCallback(activity, intent, resp);
            }
        });
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("onNewIntent");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);


        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * onRestart
     *
     * @param activity
     */
    public void onRestart(final Activity activity) {
        // Reports SUCCESS to onRestartCallback and records the call, with no analytics or state
        // change.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SDKResponse resp = new SDKResponse();
                resp.setCode(SDKResponse.SUCCESS);

                baseCallback.onRestartCallback(activity, resp);
            }
        });
        //开发者数据回传
        TestInfo testInfo = new TestInfo();
        testInfo.setAppId(SDKConfig.FY_DATA_APPID);
        testInfo.setSdk("fysdk");
        testInfo.setApi("onRestart");
        testInfo.setModel(DeviceInfo.getDeviceModel());
        testInfo.setDevice_id(FYData.getInstance().getDeviceId(activity));
        testInfo.setOnOff(SDKConfig.FY_GAME_DEBUG);


        DevPoint.getInstance(activity).send(testInfo);
    }

    /**
     * 统一调用入口
     */
    public String bridgeCallFunc(Activity activity, String fName, String info) {
        // The full info string is logged at info level for every call, including pay fields such
        // as amount and order id.
        Log.i("FYSDK", "#callFunc->funcName:" + fName + "->infoJson:" + info);
        // Both guards return "", the same value that successful void branches return, so the
        // caller cannot tell failure from success by the return value.
        if (activity == null) {
            Log.w("FYSDK", "#callFunc:activity null");
            return "";
        }

        if (fName == null || fName.length() == 0) {
            Log.w("FYSDK", "#callFunc:funcName empty");
            return "";
        }

        // Parsed once up front. Only the branches that read fields reject a null result; branches
        // like doLogin run even when info does not parse.
        JSONObject infoJson = FYQuestionJsonUtil.stringToJson(info);

        if ("doInit".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            SDKInitInfo initInfo = new SDKInitInfo();
            // The JSON keys are snake_case while the bean setters are camelCase; missing keys
            // become empty strings.
            initInfo.setGameVersion(infoJson.optString("game_version", ""));
            initInfo.setRegionCode(infoJson.optString("region_code", ""));

            doInit(activity, initInfo);
        } else if ("doLogin".equals(fName)) {
            doLogin(activity);
        } else if ("doLogout".equals(fName)) {
            doLogout(activity);
        } else if ("doSwitchAccount".equals(fName)) {
            doSwitchAccount(activity);
        } else if ("doPay".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            SDKPayInfo payInfo = new SDKPayInfo();
            payInfo.setUserId(infoJson.optString("user_id", ""));
            payInfo.setUsername(infoJson.optString("username", ""));
            payInfo.setRoleId(infoJson.optString("role_id", ""));
            payInfo.setRoleName(infoJson.optString("role_name", ""));
            payInfo.setRoleLevel(infoJson.optString("role_level", ""));
            payInfo.setServerId(infoJson.optString("server_id", ""));
            payInfo.setServerName(infoJson.optString("server_name", ""));
            payInfo.setProductId(infoJson.optString("product_id", ""));
            payInfo.setProductName(infoJson.optString("product_name", ""));
            // The amount stays a string here and is parsed to an int only inside doPay's callback.
            payInfo.setAmount(infoJson.optString("amount", ""));
            payInfo.setOrderId(infoJson.optString("order_id", ""));
            payInfo.setNotifyUri(infoJson.optString("notify_uri", ""));
            payInfo.setExt(infoJson.optString("ext", ""));
            payInfo.setVipLevel(infoJson.optString("vip_level", ""));
            payInfo.setCoinType(infoJson.optString("coin_type", ""));

            // info is parsed a second time with JSONObject to read SpecialParam. A JSONException
            // is printed and the order still proceeds, only without special parameters.
            try {
                JSONObject payJson = new JSONObject(info);
                if (payJson.optJSONObject("SpecialParam") != null) {
                    JSONObject specialParam = payJson.optJSONObject("SpecialParam");
                    String key = "";
                    String value = "";
                    //取出所有的key值
                    Iterator<?> iter = specialParam.keys();
                    //遍历取出key对应的value
                    while (iter.hasNext()) {
                        // Each SpecialParam key is copied as a string, and nested values turn into
                        // their JSON text through optString.
                        key = iter.next().toString();
                        value = specialParam.optString(key, "");
                        payInfo.putSpecialParam(key, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doPay(activity, payInfo);
        } else if ("doSetting".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            String visible = infoJson.optString("visible", "");
            // Only the exact string "1" means visible; "true", "0" or a missing key all give
            // false.
            doSetting(activity, ("1".equals(visible)));
        } else if ("doUserCenter".equals(fName)) {
            // For data app id "20023", the user center opens only on the obdavex platform. Other
            // platforms receive doSwitchAccount instead.
            if (SDKConfig.FY_DATA_APPID.equals("20023")) {
                if (SDKConfig.FY_PLATFORM_NAME.equals("obdavex")) {
                    doUserCenter(activity);
                } else {
                    doSwitchAccount(activity);
                }

            } else {
                doUserCenter(activity);
            }
        } else if ("doAntiAddiction".equals(fName)) {
            doAntiAddiction(activity);
        } else if ("doCollectInfo".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            // Every top-level key of the info object is copied as a string, so nested objects and
            // arrays reach the map as JSON text.
            HashMap<String, String> map = new HashMap<String, String>();
            String key = "";
            String value = "";
            //取出所有的key值
            @SuppressWarnings("unchecked")
            Iterator<String> iter = infoJson.keys();
            //遍历取出key对应的value
            while (iter.hasNext()) {
                key = iter.next().toString();
                value = infoJson.optString(key, "100");
                map.put(key, value);
            }

            doCollectInfo(activity, map);
        } else if ("doExitGame".equals(fName)) {
            doExitGame(activity);
        } else if ("doApplication".equals(fName)) {
            // The activity is passed as a Context, and SDKConfig.initConfig receives it directly.
            doApplication(activity);
        } else if ("activate".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            SDKDataInfo dataInfo = new SDKDataInfo();
            dataInfo.setGameVersion(infoJson.optString("game_version", ""));
            dataInfo.setRegionCode(infoJson.optString("region_code", ""));

            // Builds the same SDKDataInfo fields as doInit does, so activate can be triggered
            // again without the rest of doInit.
            activate(activity, dataInfo);
        } else if ("enterGame".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            SDKDataInfo dataInfo = new SDKDataInfo();
            dataInfo.setSid(infoJson.optString("sid", ""));
            dataInfo.setPid(infoJson.optString("pid", ""));
            dataInfo.setPname(infoJson.optString("pname", ""));

            enterGame(dataInfo);
        } else if ("createUser".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            // A parsed info object is required, but none of its fields are read, because
            // createUser takes its values from SDKUser.
            SDKDataInfo dataInfo = new SDKDataInfo();

            createUser(dataInfo);
        } else if ("createRole".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            // sid and pid are set, but createRole ignores its argument.
            SDKDataInfo dataInfo = new SDKDataInfo();
            dataInfo.setSid(infoJson.optString("sid", ""));
            dataInfo.setPid(infoJson.optString("pid", ""));

            createRole(dataInfo);
        } else if ("updateRole".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            SDKDataInfo dataInfo = new SDKDataInfo();
            dataInfo.setLevel(infoJson.optString("level", ""));
            dataInfo.setPname(infoJson.optString("pname", ""));

            updateRole(dataInfo);
        } else if ("recordEvent".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            // Exactly one key and value pair is sent. Info with key "a" and value "b" gives the
            // map {a=b}, and a missing key gives an entry keyed "".
            String eventId = infoJson.optString("event", "");
            String key = infoJson.optString("key", "");
            String value = infoJson.optString("value", "");

            HashMap<String, String> segmentation = new HashMap<String, String>();
            segmentation.put(key, value);

            recordEvent(eventId, segmentation);
        } else if ("logError".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            // The JSON names map in order: "name" to errorName, "reason" to error and "stack" to
            // errorCode.
            String errorName = infoJson.optString("name", "");
            String error = infoJson.optString("reason", "");
            String errorCode = infoJson.optString("stack", "");

            logError(errorName, error, errorCode);
        } else if ("getDeviceId".equals(fName)) {
            // This branch and the config getters below are the only ones returning a value other
            // than "".
            return getDiviceId(activity);
        } else if ("getChannelId".equals(fName)) {
            return SDKConfig.FY_DATA_CHANNELID;
        } else if ("getPlatfromName".equals(fName)) {
            // The bridge name is spelled "getPlatfromName", and callers must use that exact
            // spelling to reach this branch.
            return SDKConfig.FY_PLATFORM_NAME;
        } else if ("getPlatformAppId".equals(fName)) {
            return SDKConfig.FY_PLATFORM_APPID;
        } else if ("getPlatformAppKey".equals(fName)) {
            return SDKConfig.FY_PLATFORM_APPKEY;
        } else if ("getDataAppId".equals(fName)) {
            return SDKConfig.FY_DATA_APPID;
        } else if ("getDataAppKey".equals(fName)) {
            return SDKConfig.FY_DATA_APPKEY;
        } else if ("getPlatformType".equals(fName)) {
            return SDKConfig.FY_PLATFORM_TYPE;
        } else if ("logout".equals(fName)) {
            // logout takes no info, so this branch runs even when info fails to parse.
            logout();
        } else if ("recordGame".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            SDKGameInfo gameInfo = new SDKGameInfo();
            gameInfo.setMission(infoJson.optString("mission", ""));
            gameInfo.setItem(infoJson.optString("item", ""));
            // Here the JSON keys are camelCase, unlike the snake_case keys used by doPay and
            // doInit.
            gameInfo.setItemNum(infoJson.optString("itemNum", ""));
            gameInfo.setItemRemain(infoJson.optString("itemRemain", ""));
            gameInfo.setCurrency(infoJson.optString("currency", ""));
            gameInfo.setCurrencyNum(infoJson.optString("currencyNum", ""));
            gameInfo.setCurrencyRemain(infoJson.optString("currencyRemain", ""));
            gameInfo.setLevel(infoJson.optString("level", ""));
            gameInfo.setVip(infoJson.optString("vip", ""));

            recordGame(gameInfo);
        } else if ("recordMission".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            SDKMissionInfo missionInfo = new SDKMissionInfo();
            // Every mission field is read as a string with an empty default, so numeric JSON
            // values arrive as their text form.
            missionInfo.setMission(infoJson.optString("mission", ""));
            missionInfo.setStatus(infoJson.optString("status", ""));
            missionInfo.setLevel(infoJson.optString("level", ""));
            missionInfo.setFirstpass(infoJson.optString("firstpass", ""));
            missionInfo.setFirstfail(infoJson.optString("firstfail", ""));
            missionInfo.setFirstenter(infoJson.optString("firstenter", ""));

            recordMission(missionInfo);
        } else if ("doUserCenterWithInfo".equals(fName)) {
            if (infoJson == null) {
                Log.w("FYSDK", "#callFunc:infoJson error");
                return "";
            }

            SDKUserCenterInfo userCenterInfo = new SDKUserCenterInfo();
            // optString without a fallback gives "" for a missing key, while optInt gives 0. A
            // missing playerLevel therefore becomes "0", not "".
            userCenterInfo.setPlayerId(infoJson.optString("playerId"));
            userCenterInfo.setPlayerLevel(String.valueOf(infoJson.optInt("playerLevel")));
            userCenterInfo.setPlayerName(infoJson.optString("playerName"));
            userCenterInfo.setServerId(infoJson.optString("serverId"));
            userCenterInfo.setVipLevel(String.valueOf(infoJson.optInt("vipLevel")));

            doUserCenterWithInfo(activity, userCenterInfo);
        } else {
            // Unknown names are only logged, and the method returns "" as for any other branch.
            Log.w("FYSDK", "#callFunc:func not exist");
        }

        return "";
    }

    /**
     * Reports the flag last set through setDev; it starts false and nothing else in the class
     * changes it.
     */
    public boolean isDev() {
        return isDev;
    }

    /**
     * Passes the flag on to FYData and to DevPoint. DevPoint is given the stored activity field,
     * which is null if neither doInit nor onCreate has run.
     */
    public void setDev(boolean dev) {
        isDev = dev;
        FYData.getInstance().setDev(dev);
        DevPoint.getInstance(activity).setDev(dev);
    }

}
