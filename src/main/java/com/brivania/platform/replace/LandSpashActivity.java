/*
 * Shows a splash screen on a white background. When the splash ends, it looks up the game activity
 * class by name, starts it and closes itself. If that class is missing, it only prints the stack
 * trace.
 */
package com.brivania.platform.replace;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class LandSpashActivity extends QuickSdkSplashActivity {
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        try {
            Class gameActivity = Class
                    .forName("com.obdavex.txca.UnityPlayerActivity");
            Intent intent = new Intent(this, gameActivity);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
