/*
 * Singleton facade that forwards the game's calls to an SDKBase and passes results back through
 * two chained callback objects. Each public method calls base. Base reports to baseCallback, which
 * mostly hands the activity and response to the SDKContainer. The container reports to
 * containerCallback, which forwards to the game's SDKListener. Login makes a round trip: a
 * container success goes back to base.checkLogin before the listener hears anything. The listener
 * is the shared state; doInit or bridgeDoInit must set it first, or the null-checked relays
 * silently drop results.
 */
package com.brivania.platform;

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
import com.brivania.platform.replace.SDKContainer;
import com.brivania.platform.service.SDKResponse;

import java.util.HashMap;

public class SDKAccount {
    /**
     * Volatile is required for the double-checked locking in getInstance, so another thread cannot
     * see a reference to a partly constructed object.
     */
    private static volatile SDKAccount instance;
    /**
     * Defaults to false until setDev is called; isDev() reads this copy, not base's.
     */
    private boolean isDev; // 是否开发模式true:开 false:关

    /**
     * Game-side receiver for final results; replaced wholesale by doInit or bridgeDoInit, and null
     * before either runs.
     */
    private SDKListener listener;

    private Activity activity;

    private SDKAccount() {
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer check from creating two instances.
     */
    public static SDKAccount getInstance() {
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
     * Receives results from base. Most handlers pass the activity and response unchanged to the
     * matching container method, which continues the step; pay and checkLogin are the exceptions.
     */
    private SDKBaseCallback baseCallback = new SDKBaseCallback() {
        @Override
        public void initCallback(Activity activity, SDKInitInfo data, SDKResponse baseInfo) {
            container.doInit(activity, data, baseInfo);
        }

        @Override
        public void loginCallback(Activity activity, SDKResponse baseInfo) {
            container.doLogin(activity, baseInfo);
        }

        @Override
        public void logoutCallback(Activity activity, SDKResponse baseInfo) {
            container.doLogout(activity, baseInfo);
        }

        @Override
        public void switchAccountCallback(Activity activity, SDKResponse baseInfo) {
            container.doSwitchAccount(activity, baseInfo);
        }

        @Override
        public void payCallback(Activity activity, SDKPayInfo data, SDKResponse baseInfo) {
            // Only a successful base pay step continues into the container; a failure goes
            // straight to the listener and the container never runs.
            if (baseInfo.getCode() == SDKResponse.SUCCESS) {
                container.doPay(activity, data, baseInfo);
            } else {
                if (listener != null) {
                    listener.payCallback(baseInfo);
                }
            }
        }

        @Override
        public void settingCallback(Activity activity, boolean visible, SDKResponse baseInfo) {
            container.doSetting(activity, visible, baseInfo);
        }

        @Override
        public void userCenterCallback(Activity activity, SDKResponse baseInfo) {
            container.doUserCenter(activity, baseInfo);
        }

        @Override
        public void antiAddictionCallback(Activity activity, SDKResponse baseInfo) {
            container.doAntiAddiction(activity, baseInfo);
        }

        @Override
        public void collectInfoCallback(Activity activity, HashMap data, SDKResponse baseInfo) {
            container.doCollectInfo(activity, data, baseInfo);
        }

        @Override
        public void exitGameCallback(Activity activity, SDKResponse baseInfo) {
            container.doExitGame(activity, baseInfo);
        }

        @Override
        public void onCreateCallback(Activity activity, SDKResponse baseInfo) {
            container.onCreate(activity, baseInfo);
        }

        @Override
        public void onStartCallback(Activity activity, SDKResponse baseInfo) {
            container.onStart(activity, baseInfo);
        }

        @Override
        public void onResumedCallback(Activity activity, SDKResponse baseInfo) {
            container.onResumed(activity, baseInfo);
        }

        @Override
        public void onPausedCallback(Activity activity, SDKResponse baseInfo) {
            container.onPaused(activity, baseInfo);
        }

        @Override
        public void onStopCallback(Activity activity, SDKResponse baseInfo) {
            container.onStop(activity, baseInfo);
        }

        @Override
        public void onDestroyCallback(Activity activity, SDKResponse baseInfo) {
            container.onDestroy(activity, baseInfo);
        }

        @Override
        public void onActivityResultCallback(Activity activity, int requestCode, int resultCode, Intent data, SDKResponse baseInfo) {
            container.onActivityResult(activity, requestCode, resultCode, data, baseInfo);
        }

        @Override
        public void onNewIntentCallback(Activity activity, Intent intent, SDKResponse baseInfo) {
            container.onNewIntent(activity, intent, baseInfo);
        }

        @Override
        public void onRestartCallback(Activity activity, SDKResponse baseInfo) {
            container.onRestart(activity, baseInfo);
        }

        @Override
        public void checkLoginCallback(SDKResponse baseInfo) {
            // Last hop of a successful login: containerCallback.loginCallback sent the success to
            // base.checkLogin, and its outcome arrives here. The game's loginCallback fires either
            // here or from the container failure branch.
            if (listener != null) {
                listener.loginCallback(baseInfo);
            }
        }

        @Override
        public void doUserCenterWithInfoCallback(Activity activity, SDKUserCenterInfo data, SDKResponse baseInfo) {
            container.doUserCenterWithInfo(activity, data, baseInfo);
        }
    };
    /**
     * Receives the container's results and forwards them to the listener. Handlers with empty
     * bodies (switch account, setting, user center, collect info, all lifecycle events, user
     * center with info) end the chain, so the listener never sees those results.
     */
    private SDKContainerCallback containerCallback = new SDKContainerCallback() {
        @Override
        public void initCallback(SDKResponse conInfo) {
            if (listener != null) {
                listener.initCallback(conInfo);
            }
        }

        @Override
        public void loginCallback(SDKResponse conInfo) {
            // A container login success is not final. It goes back through base.checkLogin, whose
            // result returns via baseCallback.checkLoginCallback; only failures reach the listener
            // directly.
            if (conInfo.getCode() == SDKResponse.SUCCESS) {
                base.checkLogin(conInfo);
            } else {
                if (listener != null) {
                    listener.loginCallback(conInfo);
                }
            }
        }

        @Override
        public void logoutCallback(SDKResponse conInfo) {
            if (listener != null) {
                listener.logoutCallback(conInfo);
            }
        }

        @Override
        public void switchAccountCallback(SDKResponse conInfo) {

        }

        @Override
        public void payCallback(SDKResponse conInfo) {
            if (listener != null) {
                listener.payCallback(conInfo);
            }
        }

        @Override
        public void settingCallback(SDKResponse conInfo) {

        }

        @Override
        public void userCenterCallback(SDKResponse conInfo) {

        }

        @Override
        public void antiAddictionCallback(SDKResponse conInfo) {
            if (listener != null) {
                listener.antiAddictionCallback(conInfo);
            }
        }

        @Override
        public void collectInfoCallback(SDKResponse conInfo) {

        }

        @Override
        public void exitGameCallback(SDKResponse conInfo) {
            if (listener != null) {
                listener.exitGameCallback(conInfo);
            }
        }

        @Override
        public void onCreateCallback(SDKResponse conInfo) {

        }

        @Override
        public void onStartCallback(SDKResponse conInfo) {

        }

        @Override
        public void onResumedCallback(SDKResponse conInfo) {

        }

        @Override
        public void onPausedCallback(SDKResponse conInfo) {

        }

        @Override
        public void onStopCallback(SDKResponse conInfo) {

        }

        @Override
        public void onDestroyCallback(SDKResponse conInfo) {

        }

        @Override
        public void onActivityResultCallback(SDKResponse conInfo) {

        }

        @Override
        public void onNewIntentCallback(SDKResponse conInfo) {

        }

        @Override
        public void onRestartCallback(SDKResponse conInfo) {

        }

        @Override
        public void checkChargeCallback(SDKResponse conInfo) {
            if (listener != null) {
                listener.checkChargeCallback(conInfo);
            }
        }

        @Override
        public void userCenterWithInfo(SDKResponse conInfo) {

        }
    };

    /**
     * These must stay below the callback fields. Field initializers run in textual order, so
     * moving them up would pass a null baseCallback or containerCallback to the constructors. The
     * callbacks read base and container only when invoked, so their forward references are fine.
     */
    private SDKBase base = new SDKBase(baseCallback);
    private SDKContainer container = new SDKContainer(containerCallback);

    /**
     * The listener is assigned before base.doInit, so a result delivered during that call still
     * finds it. Init ends at listener.initCallback after passing through container.doInit.
     */
    public void doInit(Activity activity, SDKInitInfo initInfo, SDKListener listener) {
        this.activity = activity;
        this.listener = listener;
        base.doInit(activity, initInfo);
    }

    /**
     * No return value; for example, the result travels base, baseCallback.loginCallback,
     * container.doLogin, containerCallback.loginCallback, then either the listener (failure) or
     * base.checkLogin, checkLoginCallback, and the listener (success).
     */
    public void doLogin(Activity activity) {
        base.doLogin(activity);
    }

    public void doLogout(Activity activity) {
        base.doLogout(activity);
    }

    /**
     * The result reaches container.doSwitchAccount, but containerCallback.switchAccountCallback is
     * empty, so the listener gets nothing on this path.
     */
    public void doSwitchAccount(Activity activity) {
        base.doSwitchAccount(activity);
    }

    /**
     * A base failure reaches listener.payCallback directly; a base success goes through
     * container.doPay, whose result reaches listener.payCallback via containerCallback.
     */
    public void doPay(Activity activity, SDKPayInfo payInfo) {
        base.doPay(activity, payInfo);
    }

    /**
     * Setting, user center and collect info follow the same base-to-container route as switch
     * account and also end in empty containerCallback handlers.
     */
    public void doSetting(Activity activity, boolean visible) {
        base.doSetting(activity, visible);
    }

    public void doUserCenter(Activity activity) {
        base.doUserCenter(activity);
    }

    public void doAntiAddiction(Activity activity) {
        base.doAntiAddiction(activity);
    }

    public void doCollectInfo(Activity activity, HashMap data) {
        base.doCollectInfo(activity, data);
    }

    public void doExitGame(Activity activity) {
        base.doExitGame(activity);
    }

    public void doApplication(Context context) {
        base.doApplication(context);
    }

    /**
     * Lifecycle forwarders: base reports through the matching on*Callback to the container's
     * lifecycle method, and the container's results land in empty handlers, so the game is not
     * notified.
     */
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

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        base.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        base.onNewIntent(activity, intent);
    }

    public void onRestart(Activity activity) {
        base.onRestart(activity);
    }

    public void doUserCenterWithInfo(Activity activity, SDKUserCenterInfo data) {
        base.doUserCenterWithInfo(activity, data);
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
     * Builds an SDKDataInfo carrying only the level and an empty pname; every other field keeps
     * whatever SDKDataInfo defaults to.
     */
    @Deprecated
    public void updateRole(String level) {
        SDKDataInfo info = new SDKDataInfo();
        info.setLevel(level);
        info.setPname("");
        base.updateRole(info);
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

    /**
     * Synchronous, unlike most methods here: the value comes back from base directly rather than
     * through a callback.
     */
    public String getDiviceId(Context context) {
        return base.getDiviceId(context);
    }

    public void recordGame(SDKGameInfo gameInfo) {
        base.recordGame(gameInfo);
    }

    public void recordMission(SDKMissionInfo missionInfo) {
        base.recordMission(missionInfo);
    }

    public void logout() {
        base.logout();
    }

    /**
     * Replaces any existing listener with an adapter that turns each response into a fixed
     * callback name plus its formatString() text. The receiving side matches on these name
     * strings, so renaming one breaks it. Unlike doInit, this leaves the activity field unchanged.
     * A null bCallback would throw only when the first result arrives, not here.
     */
    public void bridgeDoInit(Activity activity, String msg, SDKBridgeCallback bCallback) {
        listener = new SDKListener() {
            @Override
            public void initCallback(SDKResponse sdkInfo) {
                bCallback.callback("InitCallback", sdkInfo.formatString());
            }

            @Override
            public void loginCallback(SDKResponse loginInfo) {
                bCallback.callback("LoginCallback", loginInfo.formatString());
            }

            @Override
            public void logoutCallback(SDKResponse baseInfo) {
                bCallback.callback("LogoutCallback", baseInfo.formatString());
            }

            @Override
            public void payCallback(SDKResponse sdkInfo) {
                bCallback.callback("PayCallback", sdkInfo.formatString());
            }

            @Override
            public void pausePageCallback(SDKResponse sdkInfo) {
                bCallback.callback("PausePageCallback", sdkInfo.formatString());
            }

            @Override
            public void exitGameCallback(SDKResponse sdkInfo) {
                bCallback.callback("ExitGameCallback", sdkInfo.formatString());
            }

            @Override
            public void antiAddictionCallback(SDKResponse sdkInfo) {
                bCallback.callback("AntiAddictionCallback", sdkInfo.formatString());
            }

            @Override
            public void checkChargeCallback(SDKResponse sdkInfo) {
                bCallback.callback("CheckChargeCallback", sdkInfo.formatString());
            }
        };
        // Init starts through the generic string dispatcher with the name "doInit" and the raw
        // msg, not through base.doInit.
        base.bridgeCallFunc(activity, "doInit", msg);
    }

    /**
     * Generic entry point that selects a base operation by name; the string is returned
     * synchronously, and any asynchronous result still flows through the listener.
     */
    public String bridgeCallFunc(Activity activity, String funcName, String msg) {
        return base.bridgeCallFunc(activity, funcName, msg);
    }

    public boolean isDev() {
        return isDev;
    }

    /**
     * The flag is stored locally first and then pushed to base, which keeps isDev() and base in
     * step; changing base's flag any other way would let them drift.
     */
    public void setDev(boolean dev) {
        isDev = dev;
        base.setDev(isDev);
    }
}
