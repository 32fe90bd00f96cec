// Stand-in for QuickSDK's Payment singleton: billing is not real, so every order fails as
// unpaid unless a test has called setPaid(true).
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

public class Payment {
    private static final String TAG = "QuickSDK";
    private static final Payment INSTANCE = new Payment();

    private boolean paid;

    private Payment() {
    }

    public static Payment getInstance() {
        return INSTANCE;
    }

    /** For tests only: true makes every later order succeed. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i(TAG, "pay " + order + " " + role);
        PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
        if (notifier == null) {
            return;
        }
        String cpOrderID = order.getCpOrderID();
        if (paid) {
            notifier.onSuccess("sdk-" + cpOrderID, cpOrderID, order.getExtrasParams());
        } else {
            notifier.onFailed(cpOrderID, "unpaid", "");
        }
    }
}
