/*
 * Posts a parameter string to a URL on a background thread and reports the response text to a
 * RequestListener on the UI thread, treating a null response as failure.
 */
package com.obdavex.youli.devpoint.service;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.obdavex.youli.devpoint.helper.UrlConnection;
import com.obdavex.youli.devpoint.listener.RequestListener;

@SuppressLint("NewApi")
public class Request extends AsyncTask<Void, Void, String> {

    private String url;

    private String params;

    private RequestListener listener;

    public Request(String url, String params, RequestListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        UrlConnection con = new UrlConnection();

        // The varargs parameter shadows the field, so this.params is needed to send the
        // constructor's parameter string rather than the empty Void array.
        String jsonStr = con.doPost(url, this.params);

        return jsonStr;
    }

    @Override
    protected void onPostExecute(String jsonStr) {
        if (listener != null) {
            if (jsonStr == null) {
                listener.finish(false, jsonStr);
            } else {
                listener.finish(true, jsonStr);
            }
        }
    }

}
