// Stand-in for the platform SDK's FYPlatformListener: the results FYPlatform reports.
package com.obdavex.youli.platform.callback;

import com.obdavex.youli.platform.model.FYUserInfo;

public interface FYPlatformListener {
    void paySuccess();

    void payFailure();

    void payCancel();

    void logoutFinish();

    void loginSuccess(FYUserInfo userInfo);

    void loginFailure();

    void loginCancel();

    void initFinish();
}
