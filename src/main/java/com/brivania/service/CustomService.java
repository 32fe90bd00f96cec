/*
 * Opens the customer service chat page through one shared instance. openCustomService passes nine
 * player values to FYServiceWebActivity.playerParams, then gives the activity,
 * FYServiceConfig.FY_SERVICE and those params to FYServiceWebActivity.open.
 */
package com.brivania.service;

import android.app.Activity;

/**
 * Opens the customer service chat page.
 */
public class CustomService {

    /**
     * Created when the class loads, so getInstance needs no null check or lock.
     */
    private static final CustomService instance = new CustomService();

    private CustomService() {

    }

    public static CustomService getInstance() {
        return instance;
    }

    public void openCustomService(Activity activity, String ts, String server_id, String player_id, String username,
                                  String nickname, String player_level, String player_vip_level, String gameversion,
                                  String companyid) {
        FYServiceWebActivity.open(activity, FYServiceConfig.FY_SERVICE, FYServiceWebActivity.playerParams(ts, server_id,
                player_id, username, nickname, player_level, player_vip_level, gameversion, companyid));
    }
}
