// Stand-in for the platform SDK's ShakeListener: the project only names it as a field type.
package com.obdavex.youli.platform.view.widget;

public class ShakeListener {
}
