package com.brivania.android.api;

/**
 * Values FYData.activite reads from the init info and the manifest.
 */
public class FYDConfig {

	/** The data app id. FYDUrlManager puts it into the report host. */
	public static String FY_DATA_APPID = "";

	/** Manifest meta-data FY_GAME_DEBUG. "1" switches the DevPoint reports on. */
	public static String FY_GAME_DEBUG = "";
}
