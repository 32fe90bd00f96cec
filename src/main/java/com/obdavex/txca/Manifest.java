/*
 * Repeats the same permission constants under the app package, with values identical to the push
 * copy.
 */
package com.obdavex.txca;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.obdavex.txca.permission.JPUSH_MESSAGE";//极光推送
        public static final String MIPUSH_RECEIVE="com.obdavex.txca.permission.MIPUSH_RECEIVE";//MiPush推送
    }
}
