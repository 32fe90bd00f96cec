/*
 * Single shared instance that opens the conversation page. It hands the player fields to
 * FYServiceWebActivity.playerParams and passes the result to FYServiceWebActivity.open, which adds
 * app_id and the sign.
 */
package com.brivania.service;

import android.app.Activity;

/**
 * Opens the message (conversation) page.
 */
public class MessageServiveInfo {

    private static final MessageServiveInfo instance = new MessageServiveInfo();

    private MessageServiveInfo() {

    }

    public static MessageServiveInfo getInstance() {
        return instance;
    }

    public void openMessageService(Activity activity, String ts, String server_id, String player_id, String username,
                                   String nickname, String player_level, String player_vip_level, String gameversion,
                                   String companyid) {
        // The argument order must match playerParams exactly, since all nine are plain strings and
        // a swap would not be caught.
        FYServiceWebActivity.open(activity, FYServiceConfig.FY_CONVERSATION, FYServiceWebActivity.playerParams(ts,
                server_id, player_id, username, nickname, player_level, player_vip_level, gameversion, companyid));
    }
}
