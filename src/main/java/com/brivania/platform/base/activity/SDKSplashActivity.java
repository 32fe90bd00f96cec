/*
 * Shows a splash screen, then hands control to the game's own activity. If the splash is disabled
 * in SDKConfig it forwards at once; otherwise it sets the orientation and fades the splash image
 * in over DURATION milliseconds, forwarding when the fade ends. startGameActivity loads the target
 * class by name, so a wrong or missing class name only prints a stack trace and leaves the splash
 * open.
 */
package com.brivania.platform.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.brivania.platform.base.config.SDKConfig;

public class SDKSplashActivity extends Activity {

  /**
   * Fade length in milliseconds. With a repeat count of 0 the fade plays once, so the game
   * activity starts about two seconds after the image begins to appear.
   */
  public static final int DURATION = 2000;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the task is only being brought back to the front, this instance closes at once, so the
    // splash is not shown again over the running task.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish();
      return;
    }
    // The layout is looked up by name at runtime rather than through a generated R constant.
    int layoutId = getResources().getIdentifier("fysdk_splash", "layout", getPackageName());
    setContentView(layoutId);
    // Any value other than "1", including null, skips the splash and forwards immediately.
    if (!"1".equals(SDKConfig.FY_PLATFORM_HAS_SPLASH)) {
      startGameActivity();
    } else {
      // "0" selects landscape, and every other value, including null, selects portrait.
      if ("0".equals(SDKConfig.FY_GAME_ORIENTATION)) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } else {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
      initAnimation();
    }
  }

  private void initAnimation() {
    AlphaAnimation ani = new AlphaAnimation(0, 1);
    ani.setRepeatMode(Animation.REVERSE);// 重复播放动作的方式
    ani.setRepeatCount(0); // 播放的次数
    ani.setDuration(DURATION);// 动画时长
    ani.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The forward happens only here, once the single fade has finished.
        startGameActivity();
      }
    });

    ImageView image =
        findViewById(
            getResources().getIdentifier("fysdk_splash_image_view", "id", getPackageName()));
    image.setAnimation(ani);
  }

  private void startGameActivity() {
    // These three platform names go to one fixed replacement class, and every other name uses the
    // class configured in FY_GAME_ACTIVITY.
    if(SDKConfig.FY_PLATFORM_NAME.equals("douyu")||SDKConfig.FY_PLATFORM_NAME.equals("aiwan")||SDKConfig.FY_PLATFORM_NAME.equals("xiongle")){
      try {
        Class<?> gameActivity = Class.forName("com.brivania.platform.replace.LandSpashActivity");
        Intent intent = new Intent(SDKSplashActivity.this, gameActivity);
        startActivity(intent);
        finish();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
    }else{
      try {
        Class gameActivity = Class.forName(SDKConfig.FY_GAME_ACTIVITY);
        Intent intent = new Intent(SDKSplashActivity.this, gameActivity);
        startActivity(intent);
        finish();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
    }
  }
}
