/*
 * Connects a game-side SDK interface to FYPlatform. doInit fills an FYInitConfig from SDKConfig
 * constants and registers a listener that turns each platform event into an SDKResponse code and
 * hands it to containerCallback. The login, logout, switch-account, pay, toolbar and user-center
 * methods forward to fyPlatform, which is assigned only in doInit, so doInit must run before any
 * of them. doAntiAddiction and doExitGame answer through the callback without calling the
 * platform, and the lifecycle hooks are empty.
 */
package com.obdavex.youli.sdk.replace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.brivania.android.api.FYData;
import com.obdavex.youli.platform.callback.FYPlatformListener;
import com.obdavex.youli.platform.control.FYToolBarConfigHolder;
import com.obdavex.youli.platform.main.FYPlatform;
import com.obdavex.youli.platform.model.FYInitConfig;
import com.obdavex.youli.platform.model.FYOrderInfo;
import com.obdavex.youli.platform.model.FYPayInfo;
import com.obdavex.youli.platform.model.FYUserInfo;
import com.obdavex.youli.platform.view.widget.FYToast;
import com.obdavex.youli.platform.view.widget.ShakeListener;
import com.obdavex.youli.sdk.SDKAccount;
import com.brivania.platform.base.bean.SDKInitInfo;
import com.brivania.platform.base.bean.SDKPayInfo;
import com.brivania.platform.base.bean.SDKUser;
import com.brivania.platform.base.config.SDKConfig;
import com.brivania.platform.base.listener.SDKContainerCallback;
import com.brivania.platform.service.SDKResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKContainer {

	private SDKContainerCallback containerCallback;
	private Activity activity;
	SDKResponse baseInfo;

	/**
	 * Stays null until doInit runs, so any fy* call made before that throws NullPointerException.
	 */
	private FYPlatform fyPlatform = null;

	/**
	 * Every result this class reports goes through this callback, so a null value fails at the
	 * first report.
	 */
	public SDKContainer(SDKContainerCallback sdkContainerCallback) {
		this.containerCallback = sdkContainerCallback;
	}

	/**
	 * 初始化
	 * 
	 * @param activity
	 */
	public void doInit(Activity activity, SDKInitInfo initInfo,
			SDKResponse baseInfo) {
		fyPlatform = FYPlatform.getInstance();
		FYInitConfig config = new FYInitConfig();
		config.setAppId(SDKConfig.FY_PLATFORM_APPID);
		config.setAppKey(SDKConfig.FY_PLATFORM_APPKEY);
		config.setChannelId(SDKConfig.FY_DATA_CHANNELID);
		// The same SDKAccount device id is sent again in doPay, so initialisation and payment
		// carry one identifier.
		config.setDeviceId(SDKAccount.getInstance().getDiviceId(activity));
		config.setOrientation("0");
		config.setQqAppId(SDKConfig.getPlatformExtra("qqid"));
		config.setWeiboAppId(SDKConfig.getPlatformExtra("weiboid"));
		config.setWeixinAppId(SDKConfig.getPlatformExtra("weixinid"));

		config.setAppversion(initInfo.getGameVersion());

		// Each listener method builds a new SDKResponse instead of reusing the baseInfo argument
		// or field.
		fyPlatform.fyInit(activity, config, new FYPlatformListener() {
			@Override
			public void paySuccess() {
				// The order id comes from the FYOrderInfo singleton rather than from the
				// SDKPayInfo passed to doPay, so it is whatever order the platform last stored;
				// all three pay outcomes do the same.
				SDKResponse basePayInfo = new SDKResponse();
				basePayInfo.setData("order_id", FYOrderInfo.getInstance()
						.getOrderId());
				basePayInfo.setCode(SDKResponse.SUCCESS);
				containerCallback.payCallback(basePayInfo);
			}

			@Override
			public void payFailure() {
				SDKResponse basePayInfo = new SDKResponse();
				basePayInfo.setCode(SDKResponse.PAY_FAILURE);
				basePayInfo.setData("order_id", FYOrderInfo.getInstance()
						.getOrderId());
				containerCallback.payCallback(basePayInfo);
			}

			@Override
			public void payCancel() {

				Log.e("FYSDK", "paycancel");
				SDKResponse basePayInfo = new SDKResponse();
				basePayInfo.setCode(SDKResponse.PAY_CANCEL);
				basePayInfo.setData("order_id", FYOrderInfo.getInstance()
						.getOrderId());
				containerCallback.payCallback(basePayInfo);
			}

			@Override
			public void logoutFinish() {
				// This is the only logoutCallback call in the class, so doLogout's result reaches
				// the game only through here.
				SDKResponse baseInfo = new SDKResponse();
				baseInfo.setCode(SDKResponse.SUCCESS);
				containerCallback.logoutCallback(baseInfo);
			}

			@Override
			public void loginSuccess(FYUserInfo info) {

				// This is step "22" of the same event_login sequence that doLogin starts with step
				// "21". It runs on both success and failure but not on cancel, and unlike in
				// doLogin, an exception here is not caught.
				if (SDKConfig.FY_DATA_APPID.equals("10010")) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("step", "22");
					FYData.getInstance().recordEvent("event_login",
							params);
				}
				
				JSONObject ext  = new JSONObject();
				// If put throws, the exception is only printed and login is still reported, with
				// ext holding whichever keys were added before the failure.
				try {
					ext.put("benefits", FYToolBarConfigHolder.getInstance().getBenefits());
					ext.put("customer", FYToolBarConfigHolder.getInstance().getCustomer());
					ext.put("questionnaire", FYToolBarConfigHolder.getInstance().getQuestionnaire());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				SDKResponse baseLoginInfo = new SDKResponse();
				baseLoginInfo.setData("token", info.getSessionid());
				baseLoginInfo.setData("uuid", info.getUuid());
				// "uid" gets the same getUuid value as "uuid", not a separate user id.
				baseLoginInfo.setData("uid", info.getUuid());
				baseLoginInfo.setData("platform", SDKConfig.FY_PLATFORM_NAME);
				baseLoginInfo.setData("nickname", info.getNickname());
				baseLoginInfo.setData("username", info.getUsername());
				baseLoginInfo.setData("ext", ext);
				baseLoginInfo.setCode(SDKResponse.SUCCESS);
				containerCallback.loginCallback(baseLoginInfo);
			}

			@Override
			public void loginFailure() {
				if (SDKConfig.FY_DATA_APPID.equals("10010")) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("step", "22");
					FYData.getInstance().recordEvent("event_login",
							params);
				}
				SDKResponse baseLoginInfo = new SDKResponse();
				baseLoginInfo.setCode(SDKResponse.LOGIN_FAILURE);
				containerCallback.loginCallback(baseLoginInfo);
			}

			@Override
			public void loginCancel() {
				SDKResponse baseLoginInfo = new SDKResponse();
				baseLoginInfo.setCode(SDKResponse.LOGIN_CANCEL);
				// Cancel records no analytics event, unlike the success and failure paths.
				containerCallback.loginCallback(baseLoginInfo);
			}

			@Override
			public void initFinish() {
				SDKResponse baseInfo = new SDKResponse();
				baseInfo.setCode(SDKResponse.SUCCESS);
				containerCallback.initCallback(baseInfo);
			}
		});
	}

	/**
	 * 登陆
	 * 
	 * @param activity
	 */
	public void doLogin(Activity activity, SDKResponse baseInfo) {

		if (SDKConfig.FY_DATA_APPID.equals("10010")) {
			// Any exception from the analytics call is swallowed, so a recording failure never
			// stops fyLogin below from running.
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("step", "21");
				FYData.getInstance().recordEvent("event_login", params);
			} catch (Exception e) {

			}
		}

		// The toast is only a notice; login continues in debug mode too.
		if (SDKConfig.FY_GAME_DEBUG.equals("1")) {
			FYToast.show(activity, "调试中!正式版请使用打包工具");
		}
		// The result comes back through loginSuccess, loginFailure or loginCancel in the listener
		// registered by doInit.
		fyPlatform.fyLogin();
	}

	/**
	 * 注销
	 * 
	 * @param activity
	 */
	public void doLogout(Activity activity, SDKResponse baseInfo) {
		fyPlatform.fyLogout();
	}

	/**
	 * 切换帐号
	 * 
	 * @param activity
	 */
	public void doSwitchAccount(Activity activity, SDKResponse baseInfo) {
		fyPlatform.fySwitchAccount();
	}

	/**
	 * 支付
	 * 
	 * @param activity
	 * @param payInfo
	 */
	public void doPay(Activity activity, SDKPayInfo payInfo,
			SDKResponse baseInfo) {

		// The uuid and platform user id are read from the SDKUser singleton, not from payInfo; the
		// order, role, server and product fields are copied from payInfo.
		FYPayInfo fyPayInfo = new FYPayInfo();
		fyPayInfo.setAppid(SDKConfig.FY_PLATFORM_APPID);
		fyPayInfo.setAmount(payInfo.getAmount());
		fyPayInfo.setUuid(SDKUser.getInstance().getUuid());
		fyPayInfo.setCallbackExt(payInfo.getExt());
		fyPayInfo.setCoinType(payInfo.getCoinType());
		fyPayInfo.setCallbackUri(payInfo.getNotifyUri());
		fyPayInfo.setChannelid(SDKConfig.FY_DATA_CHANNELID);
		fyPayInfo.setDeviceid(SDKAccount.getInstance().getDiviceId(activity));
		fyPayInfo.setOid(payInfo.getOrderId());
		fyPayInfo.setPlatformUserid(SDKUser.getInstance().getUid());
		fyPayInfo.setRid(payInfo.getRoleId());
		fyPayInfo.setRname(payInfo.getRoleName());
		fyPayInfo.setUid(payInfo.getUserId());
		fyPayInfo.setVipLevel(payInfo.getVipLevel());
		fyPayInfo.setZid(payInfo.getServerId());
		fyPayInfo.setZname(payInfo.getServerName());
		fyPayInfo.setLevel(payInfo.getRoleLevel());
		fyPayInfo.setPid(payInfo.getProductId());

		// The only payCallback calls are in the listener's three pay methods, each carrying the
		// order id from FYOrderInfo.
		fyPlatform.fyPay(fyPayInfo);
	}

	/**
	 * 调用设置界面
	 * 
	 * @param activity
	 * @param vis
	 */
	public void doSetting(Activity activity, final boolean vis,
			SDKResponse baseInfo) {
		// The toolbar is shown only if both the caller asks for it and the platform's isCustomShow
		// is true. For example, vis=true with isCustomShow()=false still calls fyToolbar(false).
		if (vis && FYPlatform.getInstance().isCustomShow()) {
			Log.d("FYSDK", "isvisable" + vis);
			fyPlatform.fyToolbar(true);
		} else {
			fyPlatform.fyToolbar(false);
		}
	}

	/**
	 * 用户中心
	 * 
	 * @param activity
	 */
	public void doUserCenter(Activity activity, SDKResponse baseInfo) {
		fyPlatform.fyUserCenter();
	}

	/**
	 * 防沉迷方面的处理方式
	 * 
	 * @param activity
	 */
	public void doAntiAddiction(Activity activity, SDKResponse baseInfo) {
		// The caller's own baseInfo is passed back unchanged; nothing is checked or changed here.
		containerCallback.antiAddictionCallback(baseInfo);
	}

	/**
	 * 采集数据接口，调用用户登陆成功之后角色选择成功后的数据信息采集
	 * 
	 * @param activity
	 */
	public void doCollectInfo(Activity activity, HashMap info,
			SDKResponse baseInfo) {

	}

	private ShakeListener listener;

	/**
	 * 退出游戏，回调失败结果
	 * 
	 * @param activity
	 */
	public void doExitGame(Activity activity, SDKResponse baseInfo) {
		// No platform exit flow is started; every call reports FAILURE straight away through
		// exitGameCallback.
		SDKResponse exitInfo = new SDKResponse();
		exitInfo.setCode(SDKResponse.FAILURE);
		containerCallback.exitGameCallback(exitInfo);
	}

	/**
	 * onCreate
	 * 
	 * @param activity
	 */
	public void onCreate(Activity activity, SDKResponse baseInfo) {

	}

	/**
	 * onStart
	 * 
	 * @param activity
	 */
	public void onStart(Activity activity, SDKResponse baseInfo) {

	}

	/**
	 * OnResumed
	 * 
	 * @param activity
	 */
	public void onResumed(Activity activity, SDKResponse baseInfo) {

	}

	/**
	 * onPaused
	 * 
	 * @param activity
	 */
	public void onPaused(Activity activity, SDKResponse baseInfo) {

	}

	/**
	 * onStop
	 * 
	 * @param activity
	 */
	public void onStop(Activity activity, SDKResponse baseInfo) {

	}

	/**
	 * onDestroy
	 * 
	 * @param activity
	 */
	@SuppressLint("NewApi")
	public void onDestroy(Activity activity, SDKResponse baseInfo) {

	}

	/**
	 * onActivityResult
	 * 
	 * @param activity
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent intent, SDKResponse baseInfo) {

	}

	/**
	 * onNewIntent
	 * 
	 * @param activity
	 */
	public void onNewIntent(Activity activity, Intent intent,
			SDKResponse baseInfo) {

	}

	/**
	 * onRestart
	 * 
	 * @param activity
	 */
	public void onRestart(Activity activity, SDKResponse baseInfo) {

	}

}
