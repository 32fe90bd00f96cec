// Stand-in for the platform SDK's FYToast: a short plain Toast.
package com.obdavex.youli.platform.view.widget;

import android.content.Context;
import android.widget.Toast;

public class FYToast {
    private FYToast() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
