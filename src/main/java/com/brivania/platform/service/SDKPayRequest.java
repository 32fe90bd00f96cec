/*
 * Builds a create-order request. Its constructor adds the user's uuid and every pay field to the
 * base params set by SDKRequest, and doInBackground then adds time and sign, posts, and hands the
 * result to the callback.
 */
package com.brivania.platform.service;

import android.app.Activity;

import com.brivania.platform.base.bean.SDKPayInfo;
import com.brivania.platform.base.bean.SDKUser;
import com.brivania.platform.base.listener.SDKRequestCallback;
import com.brivania.platform.manager.SDKUrlManager;

import org.json.JSONObject;

/**
 * Asks the pay-order server to create an order for the game's pay info.
 */
public class SDKPayRequest extends SDKRequest {

    public SDKPayRequest(Activity activity, SDKPayInfo payInfo, SDKRequestCallback callback) {
        super(SDKUrlManager.getInstance().createOrderUrl(), callback);
        // Read from the SDKUser singleton; "" is sent when no uuid has been set.
        params.put("uuid", SDKUser.getInstance().getUuid());
        // Unset pay fields go out as "", since the SDKPayInfo getters never return null.
        params.put("user_id", payInfo.getUserId());
        params.put("username", payInfo.getUsername());
        params.put("role_id", payInfo.getRoleId());
        params.put("role_name", payInfo.getRoleName());
        params.put("role_level", payInfo.getRoleLevel());
        params.put("server_id", payInfo.getServerId());
        params.put("server_name", payInfo.getServerName());
        params.put("product_id", payInfo.getProductId());
        params.put("product_name", payInfo.getProductName());
        params.put("amount", payInfo.getAmount());
        params.put("order_id", payInfo.getOrderId());
        params.put("notify_uri", payInfo.getNotifyUri());
        params.put("ext", payInfo.getExt());
        params.put("vip_level", payInfo.getVipLevel());
        params.put("coin_type", payInfo.getCoinType());
        // The whole special-params map becomes one JSON object text. Example: {a=2} gives
        // {"a":"2"}, and an empty map gives "{}".
        params.put("special_param", new JSONObject(payInfo.getSpecialParams()).toString());
    }
}
