/*
 * Shows the customer service web pages in a WebView. The static open builds a signed query from
 * caller parameters and starts this activity with the URL and page kind as extras. playerParams
 * and jsonParams turn player fields or a JSON object into those parameters. onCreate picks the
 * layout, WebView and close button from the kind and loads the URL. onDestroy releases the
 * WebView.
 */
package com.brivania.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivania.android.api.FYUtils;
import com.obdavex.youli.service.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The one web screen of the customer service. The kind extra (FYServiceConfig.FY_SERVICE,
 * FY_CONVERSATION or FY_QUESTIONNAIRE) picks the layout, and the url extra is the page it loads.
 */
public class FYServiceWebActivity extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_KIND = "kind";

    private WebView webView;

    /**
     * Loads the config, adds app_id and the sign to params, and opens the page of the kind at
     * https://{app_id}-open.cs-platform.example/v1/csclient/{kind}?{query}.
     */
    public static void open(Activity activity, String kind, Map<String, String> params) {
        // Must run before the two static reads below, so FY_DATA_APPID and FY_DATA_APPKEY hold the
        // loaded values when the URL and sign are built.
        FYServiceConfig.initConfig(activity);
        // Copies the caller's map so adding app_id and sign leaves it unchanged. LinkedHashMap
        // keeps insertion order: caller params first, then app_id, then sign.
        Map<String, String> query = new LinkedHashMap<String, String>(params);
        query.put("app_id", FYServiceConfig.FY_DATA_APPID);
        // The sign is computed while the query holds the params and app_id but not sign itself,
        // since sign is put only after generateSign returns.
        query.put("sign", FYUtils.generateSign(query, FYServiceConfig.FY_DATA_APPKEY));
        String url = "https://" + FYServiceConfig.FY_DATA_APPID + "-open.cs-platform.example/v1/csclient/"
                + kind + "?" + FYUtils.toQuery(query);

        Intent intent = new Intent(activity, FYServiceWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_KIND, kind);
        activity.startActivity(intent);
    }

    /**
     * The player data of the service and conversation pages, by their query names.
     */
    public static Map<String, String> playerParams(String ts, String server_id, String player_id, String username,
                                                   String nickname, String player_level, String player_vip_level,
                                                   String gameversion, String companyid) {
        // Keys are the server-side query names, not the argument names. For example,
        // player_vip_level goes out as vip_level and gameversion as game_version. Values are put
        // as given.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("ts", ts);
        params.put("server_id", server_id);
        params.put("player_id", player_id);
        params.put("username", username);
        params.put("nickname", nickname);
        params.put("player_level", player_level);
        params.put("vip_level", player_vip_level);
        params.put("game_version", gameversion);
        params.put("company_id", companyid);
        return params;
    }

    /**
     * Every member of json as text, under its own name.
     */
    public static Map<String, String> jsonParams(JSONObject json) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Keys follow the JSONObject's iteration order. optString turns numbers and nested values
        // into their text form, so {"level":5} becomes level=5.
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, json.optString(key));
        }
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or unknown kind falls through to the last branch and gets the general service
        // layout.
        String kind = getIntent().getStringExtra(EXTRA_KIND);
        int closeId;
        if (FYServiceConfig.FY_CONVERSATION.equals(kind)) {
            setContentView(R.layout.fymessageservice);
            webView = findViewById(R.id.fymessagewebview);
            closeId = R.id.messagebuttonclose1;
        } else if (FYServiceConfig.FY_QUESTIONNAIRE.equals(kind)) {
            setContentView(R.layout.fyquestionnaire);
            webView = findViewById(R.id.fyquestionwebview);
            closeId = R.id.qsbuttonclose;
        } else {
            setContentView(R.layout.fykefu);
            webView = findViewById(R.id.fywebview);
            closeId = R.id.buttonclose;
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links on the page load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));

        // The close button only finishes the activity; the WebView is released in onDestroy.
        findViewById(closeId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView frees its resources, and clearing the field drops this activity's
        // reference to it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
