/*
 * Application subclass that configures the third-party SDKs when the app process starts. The
 * instance initializer registers share-platform keys when the object is constructed, before
 * onCreate runs. onCreate then initialises push, Bugly crash reporting, Umeng analytics, Umeng
 * sharing, a started service, and an asynchronous X5 WebView core preload. The remaining static
 * fields and helpers provide process-wide values and a FileProvider authority derived from the
 * package name.
 */
package com.valtania.trafficperson;

import android.app.Activity;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.example.baselibrary.base.BaseApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;

import java.util.ArrayList;
import java.util.Stack;

public class JPushApplication extends BaseApplication {
	private static final String TAG = "JPush";
	private RequestQueue mRequestQueue;
	/**
	 * 第三方分享平台配置
	 */
	{
		// Instance initializers run during construction, before onCreate, so these keys are
		// already set when UMShareAPI.get is called.
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
	}

	/**
	 * 初始化推送、统计、分享及X5内核
	 */
	@Override
	public void onCreate() {
		Log.d(TAG, "[ExampleApplication] onCreate");
		// The base class is set up first, so the SDK calls below run against an initialised
		// application.
		super.onCreate();
		JPushInterface.setDebugMode(false); // 关闭日志
		JPushInterface.init(this); // 初始化 JPush
		// 错误日志上报到Bugly
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		// 用户数据统计
		UMConfigure.init(this ,UMConfigure.DEVICE_TYPE_PHONE ,"YOUR_UMENG_APP_KEY");
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.openActivityDurationTrack(false);
		// A return to the foreground within 60 * 1000 = 60,000 ms counts as the same analytics
		// session.
		MobclickAgent.setSessionContinueMillis(60 * 1000);
		// 第三方分享
		Config.DEBUG = false; // 关闭log
		QueuedWork.isUseThreadPool = false;
		UMShareAPI.get(this);
		SpeadServiec.start(getApplicationContext());
		// 预加载X5内核
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // true表示X5初始化成功，false表示使用系统webview
                Log.d("app", " onViewInitFinished is " + isX5Core);
            }
            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(),  cb);

	}

	private static Uri getSystemDefultRingtoneUri(Context context) {
		// Reads the default notification sound currently chosen in system settings.
		return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
	}

	private static Stack<Activity> atyStack = new Stack<>();

	public static int mScreenWidth = 0;
	public static int mScreenHeight = 0;

	/**
	 * 获取当前包的FileProvider授权名
	 */
	public static final String getFileProviderName(Context context) {
		// Example: "com.valtania.trafficperson.fileprovider". This must match the authority declared
		// for the FileProvider.
		return context.getPackageName() + ".fileprovider";
	}

	/**
	 * 全局上下文
	 */
	public static Context _context;
	public final static ArrayList<String> container = new ArrayList<>();
}
