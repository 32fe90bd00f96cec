// Stand-in for the platform SDK's FYPlatform singleton: sign-in takes the account from the
// system property "fyplatform.account" ("uuid,username,sessionid"); billing is not real, so
// every order fails as unpaid unless a test has called setPaid(true). Logs under "FYPlatform".
package com.obdavex.youli.platform.main;

import android.app.Activity;
import android.util.Log;

import com.obdavex.youli.platform.callback.FYPlatformListener;
import com.obdavex.youli.platform.model.FYInitConfig;
import com.obdavex.youli.platform.model.FYOrderInfo;
import com.obdavex.youli.platform.model.FYPayInfo;
import com.obdavex.youli.platform.model.FYUserInfo;

public class FYPlatform {
    /** System property naming the signed-in account as "uuid,username,sessionid". */
    public static final String ACCOUNT_PROPERTY = "fyplatform.account";

    private static final String TAG = "FYPlatform";
    private static final FYPlatform INSTANCE = new FYPlatform();

    private Activity activity;
    private FYPlatformListener listener;
    private boolean paid;

    private FYPlatform() {
    }

    public static FYPlatform getInstance() {
        return INSTANCE;
    }

    /** For tests only: true makes every later order succeed. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void fyInit(Activity activity, FYInitConfig config, FYPlatformListener listener) {
        this.activity = activity;
        this.listener = listener;
        Log.i(TAG, "fyInit " + config);
        listener.initFinish();
    }

    /** loginSuccess with the property's account, loginCancel when unset, loginFailure when malformed. */
    public void fyLogin() {
        String account = System.getProperty(ACCOUNT_PROPERTY, "");
        String[] parts = account.split(",", -1);
        if (account.isEmpty()) {
            listener.loginCancel();
        } else if (parts.length != 3) {
            listener.loginFailure();
        } else {
            listener.loginSuccess(new FYUserInfo(parts[0], parts[1], parts[1], parts[2]));
        }
    }

    public void fyLogout() {
        listener.logoutFinish();
    }

    public void fySwitchAccount() {
        fyLogin();
    }

    public void fyPay(FYPayInfo payInfo) {
        FYOrderInfo.getInstance().setOrderId(payInfo.getOid());
        Log.i(TAG, "fyPay " + payInfo);
        if (paid) {
            listener.paySuccess();
        } else {
            listener.payFailure();
        }
    }

    public void fyToolbar(boolean show) {
        Log.i(TAG, "fyToolbar " + show);
    }

    public void fyUserCenter() {
        Log.i(TAG, "fyUserCenter");
    }

    /** Always true: this platform allows the custom toolbar. */
    public boolean isCustomShow() {
        return true;
    }
}
