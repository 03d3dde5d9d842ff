/*
 * Holds app-wide constants: preference keys, the identity-verification service base address,
 * partner credentials, and a token lifetime of 10 * 60 = 600 seconds.
 */
package com.valtania.trafficperson;

public class AppConfig {

	public static final String SHARE_DATE_USER = "DATA_POSITION";
	public static final String SHARE_DATE_JPUSH = "DATA_JPUSH";

	public static final String IDENTITY_SDK_URL = "https://iauth.wecity.qq.com/new/cgi-bin/";
	//合作方平台ID
	public static final String APP_ID = "YOUR_APP_ID";
	//密钥
	public static final String SECRET_KEY = "YOUR_SECRET_KEY";
	//token最大过期时间
	public static final int EXPIRED_SECONDS = 10 * 60;
}
