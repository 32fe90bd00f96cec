/*
 * Bridges the game's platform calls to the QuickSDK user, payment and lifecycle APIs, and reports
 * outcomes through the SDKContainerCallback given at construction. onCreate must run first,
 * because it registers the notifiers and then initializes the SDK. Login, logout, switch-account,
 * payment and exit results arrive later on those notifiers rather than as return values. doPay
 * records the order id in a field that the pay notifier reads back. The logout notifier reuses the
 * activity and the response captured at onCreate to start a new login, and the lifecycle methods
 * forward each activity event to the SDK, some also reporting success.
 */
package com.brivania.platform.replace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.brivania.platform.base.bean.SDKInitInfo;
import com.brivania.platform.base.bean.SDKPayInfo;
import com.brivania.platform.base.bean.SDKUserCenterInfo;
import com.brivania.platform.base.config.SDKConfig;
import com.brivania.platform.base.listener.SDKContainerCallback;
import com.brivania.platform.service.SDKResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class SDKContainer {
    /**
     * Every result this class reports, synchronous or from a notifier, goes through this callback.
     */
    private SDKContainerCallback containerCallback;
    /**
     * Set by doInit and onCreate; the logout and exit notifiers read this field rather than a
     * parameter, so they act on whichever activity was stored here last.
     */
    private Activity activity = null;
    private String productCode = "";
    private String productKey = "";
    /**
     * Static, so the login throttle in isFastClick is shared by all instances; starting at 0 makes
     * the first check compare against the epoch, so the first call is never treated as fast.
     */
    private static long lastClickTime = 0;
    private Boolean isLogin = false;
    /**
     * Order id of the most recent doPay; every pay notifier outcome reports this value, and it
     * stays "1" until a payment is made.
     */
    private String SDKOrderId="1";
    public SDKContainer(SDKContainerCallback callback) {
        this.containerCallback = callback;
    }

    /**
     * Only stores the activity and reports success at once; SDK initialization happens in
     * onCreate, and a failure there reaches initCallback separately with FAILURE.
     */
    public void doInit(Activity activity, SDKInitInfo initInfo, SDKResponse baseInfo) {
        this.activity = activity;
        baseInfo.setCode(SDKResponse.SUCCESS);
        containerCallback.initCallback(baseInfo);
    }

    /**
     * Starts the SDK login unless another login was accepted under 3 seconds ago; nothing is
     * reported here, the login notifier delivers the result.
     */
    public void doLogin(Activity activity, SDKResponse baseInfo) {
        if (!isFastClick()) {
            User.getInstance().login(activity);
        }
    }


    /**
     * Logging out is handled by starting a login again, subject to the same 3-second throttle as
     * doLogin.
     */
    public void doLogout(Activity activity, SDKResponse baseInfo) {

        doLogin(activity,baseInfo);
    }
    /**
     * Unlike doLogin, this calls login without the throttle.
     */
    public void doSwitchAccount(Activity activity, SDKResponse baseInfo) {
        User.getInstance().login(activity);
    }
    /**
     * Takes order_id and amount from the server response param and role and product data from
     * baseInfo, then starts the SDK payment, whose outcome arrives on the pay notifier; amount
     * must be a decimal integer string, since Integer.valueOf throws otherwise.
     */
    public void doPay(final Activity activity, SDKPayInfo baseInfo, SDKResponse param) {
        String order_id = (String) param.getData("order_id");
        SDKOrderId = order_id;
        String amount = (String) param.getData("amount");
        String notify_uri = (String) param.getData("notify_uri");
        String roleId = baseInfo.getRoleId();
        String roleName = baseInfo.getRoleName();
        String serverName = baseInfo.getServerName();
        String server_id = baseInfo.getServerId();
        String product_name = baseInfo.getProductName();
        JSONObject data = (JSONObject) param.getData("data");

        GameRoleInfo gameRole = new GameRoleInfo();
        gameRole.setServerID(server_id);//设置区服id
        gameRole.setServerName(serverName);//设置区服名称
        gameRole.setGameRoleName(roleName);//设置角色名称
        gameRole.setGameRoleID(roleId);//设置角色id
        gameRole.setGameUserLevel(baseInfo.getRoleLevel()); //设置角色等级
        gameRole.setVipLevel(baseInfo.getRoleLevel());//设置vip等级
        gameRole.setGameBalance("");//设置游戏币余额
        gameRole.setPartyName("");//设置帮派名称
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(order_id);//设置订单号
        // The four listed store ids are sold as one item; any other id is bought as currency by
        // price, e.g. amount "6" gives count 60 at price 6. A null product id throws here.
        if (baseInfo.getProductId().equals("store.10") || baseInfo.getProductId().equals("store.101") || baseInfo.getProductId().equals("store.102") || baseInfo.getProductId().equals("store.103")){
            order.setCount(1);
        }else{
            int count = 10*Integer.valueOf(amount);
            order.setCount(count);//设置购买数量
        }

        // Same id test as above, now choosing the goods name: the product's own name for the
        // listed ids, a fixed currency name otherwise.
        if (baseInfo.getProductId().equals("store.10") || baseInfo.getProductId().equals("store.101") || baseInfo.getProductId().equals("store.102") || baseInfo.getProductId().equals("store.103")){
            order.setGoodsName(baseInfo.getProductName());//设置商品名称
        }else{
            order.setGoodsName("元宝");//设置商品名称
        }

        // The price comes from the server's amount, not from baseInfo.
        order.setAmount(Integer.valueOf(amount));//设置下单价格
        order.setGoodsID(baseInfo.getProductId());//设置商品id

        order.setExtrasParams("额外参数");//设置额外参数
        // Returns before the payment completes; the pay notifier later reports success, cancel or
        // failure.
        Payment.getInstance().pay(activity, order, gameRole);


    }
    public void doSetting(Activity activity, boolean isFull, SDKResponse baseInfo) {

    }
    public void doUserCenter(Activity activity, SDKResponse baseInfo) {
    }
    public void doUserCenterWithInfo(Activity activity, SDKUserCenterInfo info, SDKResponse response) {
    }
    /**
     * Passes the caller's response back unchanged without any SDK call.
     */
    public void doAntiAddiction(Activity activity, SDKResponse baseInfo) {
        containerCallback.antiAddictionCallback(baseInfo);
    }

    /**
     * Reports role data to the SDK only for the levelUP and createRole methods; any other method
     * value, such as enterServer, sends nothing. roleLevel, roleTime and method must be present,
     * since a null value throws on equals or parse.
     */
    public void doCollectInfo(final Activity activity, HashMap info, SDKResponse baseInfo) {
        /**
         * 方法名   method
         * levelUP
         * enterServer
         * createRole
         */

        final String roleId = (String)info.get("roleId");
        String roleLevel = (String)info.get("roleLevel");
        // An empty roleLevel is parsed as "1", the default it gets below; a null value throws.
        Long roleLevelNumber = Long.parseLong(roleLevel.equals("") ? "1" : roleLevel);
        String ext = (String)info.get("ext");
        final String roleName = (String)info.get("roleName");
        String gameUserLevel = (String)info.get("roleLevel");
        final String serverId = (String)info.get("serverId");
        final String serverName = (String)info.get("serverName");
        String gameRoleId = roleId;
        final String role_id = (String)info.get("role_id");
        // For data app id "20003" the role_id entry is preferred when present, otherwise roleId is
        // kept; every other app id uses roleId.
        if (SDKConfig.FY_DATA_APPID.equals("20003"))  {
            if(role_id != null){
                gameRoleId = (String)info.get("role_id");
            }

        }else
        {
            gameRoleId = (String)info.get("roleId");
        }
        String method = (String)info.get("method");
        String roleTime = (String)info.get("roleTime");
        if (gameUserLevel.equals(""))
        {
            gameUserLevel = "1";
        }
        // An empty creation time becomes the current time in milliseconds; a non-numeric value
        // makes the parse below throw.
        if (roleTime.equals(""))
        {
            roleTime="" + System.currentTimeMillis();
        }
        final long roleCreateTime = Long.parseLong(roleTime);

        final GameRoleInfo roleInfo = new GameRoleInfo();

        // The levelUP report leaves the server id unset, unlike createRole.
        if (method.equals("levelUP"))
        {


            Log.e("FYSDK","levelUP");
            roleInfo.setServerName(serverName);//游戏服务器名称(必填)
            roleInfo.setGameRoleName(roleName); //角色名（必填）
            roleInfo.setGameRoleID(gameRoleId);//角色ID (必填)
            roleInfo.setGameBalance("");//游戏框余额 (必填)
            roleInfo.setVipLevel("");//VIP等级 (必填)
            roleInfo.setGameUserLevel(gameUserLevel);//上报角色等级
            roleInfo.setPartyName("");//工会名称 (必填)
            roleInfo.setRoleCreateTime(roleTime);//上报角色创建时间
            roleInfo.setPartyId("");//上报工会id
            roleInfo.setGameRoleGender("");//上报角色性别
            roleInfo.setGameRolePower("");//上报角色战力
            roleInfo.setPartyRoleId("");//上报角色在工会的id
            roleInfo.setPartyRoleName("");//上报角色在工会的名称
            roleInfo.setProfessionId("");//上报角色职业id
            roleInfo.setProfession("");//上报角色职业名称
            roleInfo.setFriendlist("");//上报角色好友关系
            // Posted 2 seconds later on a Handler bound to the calling thread's Looper, so this
            // must be called on a thread that has one; false marks an update rather than a new
            // role.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    User.getInstance().setGameRoleInfo(activity, roleInfo, false);

                }
            }, 2000);//角色升级
        } else if (method.equals("createRole")) {
            roleInfo.setServerID(serverId);//游戏服务器ID(必填)
            roleInfo.setServerName(serverName);//游戏服务器名称(必填)
            roleInfo.setGameRoleName(roleName); //角色名（必填）
            roleInfo.setGameRoleID(gameRoleId);//角色ID (必填)
            roleInfo.setGameBalance("");//游戏框余额 (必填)
            roleInfo.setVipLevel("");//VIP等级 (必填)
            roleInfo.setGameUserLevel(gameUserLevel);//上报角色等级
            roleInfo.setPartyName("");//工会名称 (必填)
            roleInfo.setRoleCreateTime(roleTime);//上报角色创建时间
            roleInfo.setPartyId("");//上报工会id
            roleInfo.setGameRoleGender("");//上报角色性别
            roleInfo.setGameRolePower("");//上报角色战力
            roleInfo.setPartyRoleId("");//上报角色在工会的id
            roleInfo.setPartyRoleName("");//上报角色在工会的名称
            roleInfo.setProfessionId("");//上报角色职业id
            roleInfo.setProfession("");//上报角色职业名称
            roleInfo.setFriendlist("");//上报角色好友关系

            // Sent immediately, with true marking a newly created role.
            User.getInstance().setGameRoleInfo(activity, roleInfo, true);//创建角色
        }
    }
    /**
     * When the SDK provides its own exit dialog, exit goes through it and the exit notifier ends
     * the app; otherwise a local confirm dialog does so, and cancelling simply closes it.
     */
    public void doExitGame(final Activity activity, SDKResponse baseInfo) {
        boolean isShowExitDialog = QuickSDK.getInstance().isShowExitDialog();
        if(isShowExitDialog){
            Sdk.getInstance().exit(activity);
        }else{
            new AlertDialog.Builder(activity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Finishes the activity, then ends the whole process.
                                    activity.finish();
                                    System.exit(0);
                                }
                            }).setNegativeButton("取消", null).show();
        }
    }
    //生命周期
    public void onCreate(final Activity activity, SDKResponse baseInfo) {
        // Orientation and credentials are set and the notifiers registered before init, so that
        // init and later login or pay results reach containerCallback; only after that does the
        // SDK's own onCreate run and success get reported.
        this.activity = activity;
        // 只支持横屏

				 QuickSDK.getInstance().setIsLandScape(true);
        //初始化sdk配置


        productCode = SDKConfig.FY_PLATFORM_APPID;
        productKey = SDKConfig.FY_PLATFORM_APPKEY;

        //初始化sdk回调
        initQkNotifiers(baseInfo);

        //初始化sdk
        Sdk.getInstance().init(activity, productCode, productKey);

        //执行应用类oncreate
        Sdk.getInstance().onCreate(activity);

        //回调CP告知可继续后续操作
        baseInfo.setCode(SDKResponse.SUCCESS);
        // Success is reported right after init is called; an init failure arrives separately
        // through the init notifier.
        containerCallback.onCreateCallback(baseInfo);
    }

    public void onStart(Activity activity, SDKResponse baseInfo) {
        // Any exception from the SDK is dropped, and no callback is sent.
        try{
            Sdk.getInstance().onStart(activity);
        }catch (Exception e){

        }

    }

    public void onResumed(Activity activity, SDKResponse baseInfo) {
        // A null activity skips both the SDK call and the callback; an exception from the SDK also
        // suppresses the success callback.
        if (activity != null) {
            try {
                Sdk.getInstance().onResume(activity);
                baseInfo.setCode(SDKResponse.SUCCESS);
                containerCallback.onResumedCallback(baseInfo);
            }catch (Exception e){
            }
        }
    }

    public void onPaused(Activity activity, SDKResponse baseInfo) {
        Sdk.getInstance().onPause(activity);
        baseInfo.setCode(SDKResponse.SUCCESS);
        containerCallback.onPausedCallback(baseInfo);
    }

    /**
     * Stop, activity result, new intent and restart are only forwarded to the SDK; none of them
     * reports back.
     */
    public void onStop(Activity activity, SDKResponse baseInfo) {
        Sdk.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity, SDKResponse baseInfo) {
        Sdk.getInstance().onDestroy(activity);
        baseInfo.setCode(SDKResponse.SUCCESS);
        containerCallback.onDestroyCallback(baseInfo);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, SDKResponse baseInfo) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent, SDKResponse baseInfo) {
        // Only the intent is forwarded; the activity argument is not passed on.
        Sdk.getInstance().onNewIntent(intent);
    }
    public void onRestart(Activity activity, SDKResponse baseInfo) {
        Sdk.getInstance().onRestart(activity);
    }
    //一些自定义变量
    String nickname;
    String ext_param;
    /**
     * Registers one notifier per SDK event, each turning the SDK result into a new SDKResponse for
     * containerCallback; baseInfo is kept for the delayed re-login after logout.
     */
    private void initQkNotifiers(final SDKResponse baseInfo) {
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {

                    @Override
                    public void onSuccess() {

                    }

                    // Only init failure is reported; init success sends nothing, since doInit has
                    // already reported success.
                    @Override
                    public void onFailed(String message, String trace) {
                        SDKResponse loginResponse = new SDKResponse();
                        loginResponse.setCode(SDKResponse.FAILURE);
                        containerCallback.initCallback(loginResponse);
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo message) {
                        // A null user sends no callback; uid, username and token come from the SDK
                        // user, while nickname comes from this class's nickname field.
                        if (message != null) {
                            SDKResponse loginResponse = new SDKResponse();
                            loginResponse.setCode(SDKResponse.SUCCESS);
                            loginResponse.setData("uid", message.getUID());
                            loginResponse.setData("nickname", nickname);
                            loginResponse.setData("username", message.getUserName());
                            loginResponse.setData("code", message.getToken());
                            containerCallback.loginCallback(loginResponse);
                        }
                    }

                    @Override
                    public void onCancel() {
                        SDKResponse loginResponse = new SDKResponse();
                        loginResponse.setCode(SDKResponse.LOGIN_CANCEL);
                        containerCallback.loginCallback(loginResponse);
                    }

                    // Login failure is reported with the same LOGIN_CANCEL code as a cancel.
                    @Override
                    public void onFailed(String message, String trace) {
                        SDKResponse loginResponse = new SDKResponse();
                        loginResponse.setCode(SDKResponse.LOGIN_CANCEL);
                        containerCallback.loginCallback(loginResponse);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        SDKResponse logoutResponse = new SDKResponse();
                        logoutResponse.setCode(SDKResponse.SUCCESS);
                        containerCallback.logoutCallback(logoutResponse);
                        // After the logout is reported, a new login starts 3 seconds later with
                        // the stored activity and onCreate's response; the doLogin throttle still
                        // skips it if a login was accepted under 3 seconds before.
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                doLogin(activity,baseInfo);
                            }
                        }, 3000);

                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        SDKResponse logoutResponse = new SDKResponse();
                        // Logout failure is reported with LOGIN_FAILURE.
                        logoutResponse.setCode(SDKResponse.LOGIN_FAILURE);
                        containerCallback.logoutCallback(logoutResponse);
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        // A switched account is reported through loginCallback like a fresh login,
                        // with the username used as the nickname.
                        if (info != null) {
                            SDKResponse loginResponse = new SDKResponse();
                            loginResponse.setCode(SDKResponse.SUCCESS);
                            loginResponse.setData("uid", info.getUID());
                            loginResponse.setData("nickname", info.getUserName());
                            loginResponse.setData("username", info.getUserName());
                            loginResponse.setData("code", info.getToken());
                            containerCallback.loginCallback(loginResponse);
                        }
                    }

                    @Override
                    public void onCancel() {
                        SDKResponse loginResponse = new SDKResponse();
                        loginResponse.setCode(SDKResponse.LOGIN_CANCEL);
                        containerCallback.loginCallback(loginResponse);
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        SDKResponse loginResponse = new SDKResponse();
                        // Unlike a plain login failure, a switch-account failure reports
                        // LOGIN_FAILURE.
                        loginResponse.setCode(SDKResponse.LOGIN_FAILURE);
                        containerCallback.loginCallback(loginResponse);
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        // Every pay outcome reports the SDKOrderId field rather than the cpOrderID
                        // passed in, so it names the order from the latest doPay.
                        SDKResponse payResponse = new SDKResponse();
                        payResponse.setData("order_id",SDKOrderId);
                        payResponse.setCode(SDKResponse.SUCCESS);
                        containerCallback.payCallback(payResponse);
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        SDKResponse payResponse = new SDKResponse();
                        payResponse.setData("order_id",SDKOrderId);
                        payResponse.setCode(SDKResponse.PAY_CANCEL);
                        containerCallback.payCallback(payResponse);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        SDKResponse payResponse = new SDKResponse();
                        payResponse.setCode(SDKResponse.PAY_FAILURE);
                        payResponse.setData("order_id",SDKOrderId);
                        containerCallback.payCallback(payResponse);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // Reports exit success, then finishes the stored activity and ends the
                        // process.
                        SDKResponse response = new SDKResponse();
                        response.setCode(SDKResponse.SUCCESS);
                        containerCallback.exitGameCallback(response);
                        activity.finish();
                        System.exit(0);
                    }

                    @Override
                    public void onFailed(String message, String trace) {

                    }
                });
    }
    /**
     * Returns true when the last accepted call was under 3000 ms ago, and only an accepted call
     * moves lastClickTime. For example, if a call is accepted at T, a call at T+1500 is fast and
     * leaves T in place, while a call at T+3500 is accepted and moves it; a zero or negative gap,
     * such as after a clock change, counts as not fast.
     */
    public boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) > 0
                && (currentClickTime - lastClickTime) < 3000) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }
}
