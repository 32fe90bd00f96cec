/*
 * Singleton facade that game code calls for SDK actions and lifecycle events, relaying results
 * along a three-stage chain. Public calls are forwarded to an SDKBase built with baseCallback,
 * which hands most base results to an SDKContainer. The container is built with containerCallback,
 * which passes its results on to the game's SDKListener. The listener field is shared by both
 * callback objects and is set by doInit or bridgeDoInit, so one of them has to run before results
 * can reach the game. A successful login takes an extra round through the base's checkLogin before
 * the listener is told.
 */
package com.obdavex.youli.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivania.platform.base.SDKBase;
import com.brivania.platform.base.bean.SDKDataInfo;
import com.brivania.platform.base.bean.SDKGameInfo;
import com.brivania.platform.base.bean.SDKInitInfo;
import com.brivania.platform.base.bean.SDKMissionInfo;
import com.brivania.platform.base.bean.SDKPayInfo;
import com.brivania.platform.base.bean.SDKUserCenterInfo;
import com.brivania.platform.base.listener.SDKBaseCallback;
import com.brivania.platform.base.listener.SDKBridgeCallback;
import com.brivania.platform.base.listener.SDKContainerCallback;
import com.brivania.platform.base.listener.SDKListener;
import com.brivania.platform.service.SDKResponse;
import com.obdavex.youli.sdk.replace.SDKContainer;

import java.util.HashMap;

public class SDKAccount {

    /**
     * Target of the forwarding methods below; it was given baseCallback so it can report back into
     * this class.
     */
    private SDKBase base;
    /**
     * Fed by baseCallback; it reports its own outcomes through containerCallback.
     */
    private SDKContainer container;
    /**
     * Game-side receiver of final results; it is null until doInit or bridgeDoInit sets it, hence
     * the null check before each use.
     */
    private SDKListener listener;

    /**
     * Local copy of the flag passed to setDev; isDev() returns it.
     */
    private boolean isDev;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile SDKAccount instance;

    /**
     * The two callback fields are initialised before this body runs, because Java runs field
     * initialisers ahead of constructor code, so neither is null when handed over.
     */
    private SDKAccount() {
        base = new SDKBase(baseCallback);

        container = new SDKContainer(containerCallback);
    }

    public static SDKAccount getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (SDKAccount.class) {
                if (instance == null) {
                    instance = new SDKAccount();
                }
            }
        }
        return instance;
    }

    /**
     * The listener is stored before the base is called so that it is already in place when the
     * init result comes back through the callback chain; a later bridgeDoInit replaces it.
     */
    public void doInit(Activity activity, SDKInitInfo initInfo, SDKListener listener) {
        this.listener = listener;

        base.doInit(activity, initInfo);
    }

    public void doLogin(Activity activity) {
        base.doLogin(activity);
    }

    public void doLogout(Activity activity) {
        base.doLogout(activity);
    }

    public void doSwitchAccount(Activity activity) {
        base.doSwitchAccount(activity);
    }

    public void doPay(Activity activity, SDKPayInfo payInfo) {
        base.doPay(activity, payInfo);
    }

    public void doSetting(Activity activity, boolean visible) {
        base.doSetting(activity, visible);
    }

    public void doUserCenter(Activity activity) {
        base.doUserCenter(activity);
    }

    public void doAntiAddiction(Activity activity) {
        base.doAntiAddiction(activity);
    }

    public void doCollectInfo(Activity activity, HashMap collectInfos) {
        base.doCollectInfo(activity, collectInfos);
    }

    public void doExitGame(Activity activity) {
        base.doExitGame(activity);
    }

    public void doApplication(Context context) {
        base.doApplication(context);
    }

    public void onCreate(Activity activity) {
        base.onCreate(activity);
    }

    public void onStart(Activity activity) {
        base.onStart(activity);
    }

    public void onResumed(Activity activity) {
        base.onResumed(activity);
    }

    public void onPaused(Activity activity) {
        base.onPaused(activity);
    }

    public void onStop(Activity activity) {
        base.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        base.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent result) {
        base.onActivityResult(activity, requestCode, resultCode, result);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        base.onNewIntent(activity, intent);
    }

    public void onRestart(Activity activity) {
        base.onRestart(activity);
    }

    public void activate(Context context, SDKDataInfo dataInfo) {
        base.activate(context, dataInfo);
    }

    public void enterGame(SDKDataInfo dataInfo) {
        base.enterGame(dataInfo);
    }

    public void createUser(SDKDataInfo dataInfo) {
        base.createUser(dataInfo);
    }

    public void createRole(SDKDataInfo dataInfo) {
        base.createRole(dataInfo);
    }

    /**
     * Builds a data object carrying only the level and an empty pname; its other fields keep
     * whatever defaults SDKDataInfo gives them.
     */
    @Deprecated
    public void updateRole(String level) {
        SDKDataInfo dataInfo = new SDKDataInfo();
        dataInfo.setLevel(level);
        dataInfo.setPname("");
        base.updateRole(dataInfo);
    }

    public void updateRole(SDKDataInfo dataInfo) {
        base.updateRole(dataInfo);
    }

    public void recordEvent(String eventId, HashMap<String, String> segmentation) {
        base.recordEvent(eventId, segmentation);
    }

    public void logError(String errorName, String error, String errorCode) {
        base.logError(errorName, error, errorCode);
    }

    public void logIap(String orderId, String key, String value, String info) {
        base.logIap(orderId, key, value, info);
    }

    public String getDiviceId(Context context) {
        return base.getDiviceId(context);
    }

    public void recordGame(SDKGameInfo gameInfo) {
        base.recordGame(gameInfo);
    }

    public void recordMission(SDKMissionInfo missionInfo) {
        base.recordMission(missionInfo);
    }

    /**
     * Unlike doLogout, this takes no Activity and calls the base's no-argument logout.
     */
    public void logout() {
        base.logout();
    }

    // Routes every SDK callback to the bridge by callback name, then starts initialisation.
    public void bridgeDoInit(Activity activity, String jsonString, final SDKBridgeCallback bCallback) {
        // This replaces any listener given to doInit, and bCallback is final so the anonymous
        // class can capture it. Each method tags the response's formatted string with a fixed
        // name; for example, a pay result becomes callback("PayCallback", ...).
        listener = new SDKListener() {
            @Override
            public void initCallback(SDKResponse response) {
                bCallback.callback("InitCallback", response.formatString());
            }

            @Override
            public void loginCallback(SDKResponse response) {
                bCallback.callback("LoginCallback", response.formatString());
            }

            @Override
            public void logoutCallback(SDKResponse response) {
                bCallback.callback("LogoutCallback", response.formatString());
            }

            @Override
            public void payCallback(SDKResponse response) {
                bCallback.callback("PayCallback", response.formatString());
            }

            public void pausePageCallback(SDKResponse response) {
                bCallback.callback("PausePageCallback", response.formatString());
            }

            @Override
            public void exitGameCallback(SDKResponse response) {
                bCallback.callback("ExitGameCallback", response.formatString());
            }

            @Override
            public void antiAddictionCallback(SDKResponse response) {
                bCallback.callback("AntiAddictionCallback", response.formatString());
            }

            @Override
            public void checkChargeCallback(SDKResponse response) {
                bCallback.callback("CheckChargeCallback", response.formatString());
            }
        };

        // Initialisation goes through the base's bridge entry with the name "doInit" and the raw
        // JSON rather than through base.doInit, so no SDKInitInfo is built here. The listener is
        // assigned first so the init result reaches the bridge.
        base.bridgeCallFunc(activity, "doInit", jsonString);
    }

    /**
     * Passes any function name and JSON straight to the base and returns its string result
     * unchanged.
     */
    public String bridgeCallFunc(Activity activity, String funcName, String jsonString) {
        return base.bridgeCallFunc(activity, funcName, jsonString);
    }

    /**
     * Receives results from the base. Most are forwarded to the container with the same activity
     * and response, while checkLoginCallback and failed payments go to the listener directly.
     */
    private SDKBaseCallback baseCallback = new SDKBaseCallback() {
        public void initCallback(Activity activity, SDKInitInfo initInfo,
                                 SDKResponse baseInfo) {
            container.doInit(activity, initInfo, baseInfo);
        }

        public void loginCallback(Activity activity, SDKResponse baseInfo) {
            container.doLogin(activity, baseInfo);
        }

        public void logoutCallback(Activity activity, SDKResponse baseInfo) {
            container.doLogout(activity, baseInfo);
        }

        public void switchAccountCallback(Activity activity,
                                          SDKResponse baseInfo) {
            container.doSwitchAccount(activity, baseInfo);
        }

        public void payCallback(Activity activity, SDKPayInfo payInfo,
                                SDKResponse baseInfo) {
            // Only a successful base step continues to the container's payment; any other code is
            // reported to the listener at once, so the container never sees that order.
            if (baseInfo.getCode() == SDKResponse.SUCCESS) {
                container.doPay(activity, payInfo, baseInfo);
            } else {
                if (listener != null) {
                    listener.payCallback(baseInfo);
                }
            }
        }

        public void settingCallback(Activity activity, boolean visible,
                                    SDKResponse baseInfo) {
            container.doSetting(activity, visible, baseInfo);
        }

        public void userCenterCallback(Activity activity, SDKResponse baseInfo) {
            container.doUserCenter(activity, baseInfo);
        }

        public void antiAddictionCallback(Activity activity,
                                          SDKResponse baseInfo) {
            container.doAntiAddiction(activity, baseInfo);
        }

        public void collectInfoCallback(Activity activity,
                                        HashMap collectInfos, SDKResponse baseInfo) {
            container.doCollectInfo(activity, collectInfos, baseInfo);
        }

        public void exitGameCallback(Activity activity, SDKResponse baseInfo) {
            container.doExitGame(activity, baseInfo);
        }

        public void onCreateCallback(Activity activity, SDKResponse baseInfo) {
            container.onCreate(activity, baseInfo);
        }

        public void onStartCallback(Activity activity, SDKResponse baseInfo) {
            container.onStart(activity, baseInfo);
        }

        public void onResumedCallback(Activity activity, SDKResponse baseInfo) {
            container.onResumed(activity, baseInfo);
        }

        public void onPausedCallback(Activity activity, SDKResponse baseInfo) {
            container.onPaused(activity, baseInfo);
        }

        public void onStopCallback(Activity activity, SDKResponse baseInfo) {
            container.onStop(activity, baseInfo);
        }

        public void onDestroyCallback(Activity activity, SDKResponse baseInfo) {
            container.onDestroy(activity, baseInfo);
        }

        public void onActivityResultCallback(Activity activity, int requestCode, int resultCode, Intent result,
                                             SDKResponse baseInfo) {
            container.onActivityResult(activity, requestCode, resultCode, result, baseInfo);
        }

        public void onNewIntentCallback(Activity activity, Intent intent,
                                        SDKResponse baseInfo) {
            container.onNewIntent(activity, intent, baseInfo);
        }

        public void onRestartCallback(Activity activity, SDKResponse baseInfo) {
            container.onRestart(activity, baseInfo);
        }

        // A successful login reaches the listener only here, since containerCallback sends
        // successes to base.checkLogin instead of to the listener.
        public void checkLoginCallback(SDKResponse baseInfo) {
            if (listener != null) {
                listener.loginCallback(baseInfo);
            }
        }

        // Goes to the same container method as userCenterCallback; the info object is not passed
        // on.
        public void doUserCenterWithInfoCallback(Activity activity, SDKUserCenterInfo info,
                                                 SDKResponse baseInfo) {
            container.doUserCenter(activity, baseInfo);
        }
    };

    /**
     * Receives container results and hands to the game those that have a matching listener method;
     * the rest end here.
     */
    private SDKContainerCallback containerCallback = new SDKContainerCallback() {
        public void initCallback(SDKResponse conInfo) {
            if (listener != null) {
                listener.initCallback(conInfo);
            }
        }

        // A successful channel login is verified by the base before the listener hears of it.
        public void loginCallback(SDKResponse conInfo) {
            // Only SUCCESS codes are sent to base.checkLogin for verification; any failure reaches
            // the listener straight away, without a check.
            if (conInfo.getCode() == SDKResponse.SUCCESS) {
                base.checkLogin(conInfo);
            } else {
                if (listener != null) {
                    listener.loginCallback(conInfo);
                }
            }
        }

        public void logoutCallback(SDKResponse conInfo) {
            if (listener != null) {
                listener.logoutCallback(conInfo);
            }
        }

        // Switch-account results are not passed to the listener.
        public void switchAccountCallback(SDKResponse conInfo) {

        }

        public void payCallback(SDKResponse conInfo) {
            if (listener != null) {
                listener.payCallback(conInfo);
            }
        }

        // Setting, user-centre and collect-info results also stop here without reaching the
        // listener.
        public void settingCallback(SDKResponse conInfo) {
        }

        public void userCenterCallback(SDKResponse conInfo) {
        }

        public void antiAddictionCallback(SDKResponse conInfo) {
            if (listener != null) {
                listener.antiAddictionCallback(conInfo);
            }
        }

        public void collectInfoCallback(SDKResponse conInfo) {
        }

        public void exitGameCallback(SDKResponse conInfo) {
            if (listener != null) {
                listener.exitGameCallback(conInfo);
            }
        }

        // Container lifecycle results end here; none of them reaches the listener.
        public void onCreateCallback(SDKResponse conInfo) {

        }

        public void onStartCallback(SDKResponse conInfo) {

        }

        public void onResumedCallback(SDKResponse conInfo) {

        }

        public void onPausedCallback(SDKResponse conInfo) {

        }

        public void onStopCallback(SDKResponse conInfo) {

        }

        public void onDestroyCallback(SDKResponse conInfo) {

        }

        public void onActivityResultCallback(SDKResponse conInfo) {

        }

        public void onNewIntentCallback(SDKResponse conInfo) {
        }

        public void onRestartCallback(SDKResponse conInfo) {

        }

        // Forwarded to the listener; when the listener comes from bridgeDoInit, this surfaces as
        // "CheckChargeCallback".
        public void checkChargeCallback(SDKResponse conInfo) {
            if (listener != null) {
                listener.checkChargeCallback(conInfo);
            }
        }

        public void userCenterWithInfo(SDKResponse conInfo) {
        }
    };

    public boolean isDev() {
        return isDev;
    }

    /**
     * Both the local flag and the base are updated, so isDev() and the base agree as long as the
     * flag is only changed through this method.
     */
    public void setDev(boolean isDev) {
        this.isDev = isDev;

        base.setDev(isDev);
    }

}
