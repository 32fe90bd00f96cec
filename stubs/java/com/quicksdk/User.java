// Stand-in for QuickSDK's User singleton: sign-in takes the account from the system property
// "quicksdk.account" ("uid,username,token"); role reports are kept and logged under "QuickSDK".
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

public class User {
    /** System property naming the signed-in account as "uid,username,token". */
    public static final String ACCOUNT_PROPERTY = "quicksdk.account";

    private static final String TAG = "QuickSDK";
    private static final User INSTANCE = new User();

    private GameRoleInfo gameRoleInfo;

    private User() {
    }

    public static User getInstance() {
        return INSTANCE;
    }

    /** onSuccess with the property's account, onCancel when it is unset, onFailed when malformed. */
    public void login(Activity activity) {
        LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
        if (notifier == null) {
            return;
        }
        String account = System.getProperty(ACCOUNT_PROPERTY, "");
        String[] parts = account.split(",", -1);
        if (account.isEmpty()) {
            notifier.onCancel();
        } else if (parts.length != 3) {
            notifier.onFailed(ACCOUNT_PROPERTY + " must be uid,username,token", "");
        } else {
            notifier.onSuccess(new UserInfo(parts[0], parts[1], parts[2]));
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        gameRoleInfo = role;
        Log.i(TAG, "setGameRoleInfo " + isCreate + " " + role);
    }
}
