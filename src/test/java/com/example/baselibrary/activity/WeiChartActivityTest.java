/*
 * Robolectric tests for WeiChartActivity, the general web page screen. setUp() keeps the backend
 * returned by TestSupport, clears the shared list of recorded shares and subscribes an Events
 * collector to the default EventBus; tearDown() removes that subscriber again. start() builds the
 * activity from key/value extras, and web() takes the WebView out of its WebView4Scroll wrapper.
 * The tests cover the title, progress bar and share button, back navigation, read counts, timed
 * study logs, url hooks, the JavaScript bridge and the file chooser.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.WebView4Scroll;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WeiChartActivityTest {
    private static final String PAGE = "http://app.traffic-portal.example/trafficlaws/jtfg.html";
    /**
     * The test reads this backend's tables to see which reads and study logs the activity
     * recorded.
     */
    private BackendServer backend;
    private final Events events = new Events();

    /** Collects the EventBus events the page posts. */
    public static class Events {
        /**
         * Events are added in the order they are posted, so a test can check with contains()
         * whether an action was posted.
         */
        final List<String> got = new ArrayList<>();

        /**
         * The parameter type is String, so this method receives every String posted on the default
         * bus, including EventAction constants.
         */
        @Subscribe
        public void on(String action) {
            got.add(action);
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // SHARED is a static list that outlives a single test, so it is cleared here to keep one
        // test from seeing another test's shares.
        ShareAction.SHARED.clear();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // Without this call the default bus would keep the old collector registered while the next
        // test adds a new one.
        EventBus.getDefault().unregister(events);
    }

    private ActivityController<WeiChartActivity> start(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiChartActivity.class);
        // extras must come in key/value pairs; an odd count would throw at extras[i + 1]. For
        // example start("url", PAGE, "flag", "2") sets url to PAGE and flag to "2".
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // The controller is returned, not just the activity, so a test can pause, stop and destroy
        // it later.
        return Robolectric.buildActivity(WeiChartActivity.class, intent).setup();
    }

    private static WebView web(Activity a) {
        return (WebView) ((WebView4Scroll) a.findViewById(R.id.webview)).getView();
    }

    @Test
    public void pageLoadsWithTitleProgressAndShareButtonByIsShareAndJybh() {
        WeiChartActivity a = start("url", PAGE, "tv_title_name", "交通法规", "flag", "2").get();
        WebView web = web(a);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("交通法规", ((TextView) a.findViewById(R.id.tv_title_name)).getText().toString());
        ProgressBar bar = a.findViewById(R.id.pb_wechat_web);
        // The progress callbacks are called by hand: at 40 the bar is shown with progress 40, and
        // at 100 it is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        View share = a.findViewById(R.id.iv_chart_title_more);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The share screen gets the page url with "?share=0" added and the title taken from
        // tv_title_name.
        assertEquals(PAGE + "?share=0", next.getStringExtra("shareUrl"));
        assertEquals("交通法规", next.getStringExtra("shareTitle"));

        // isShare "0" hides the share button. With a JYBH value stored, isShare "1" hides it as
        // well.
        assertEquals(View.GONE, start("url", PAGE, "isShare", "0").get().findViewById(R.id.iv_chart_title_more).getVisibility());
        PreferUtils.put("JYBH", "610100123456");
        assertEquals(View.GONE, start("url", PAGE, "isShare", "1").get().findViewById(R.id.iv_chart_title_more).getVisibility());
    }

    @Test
    public void backWalksHistoryThenClosesAndOpensTheNamedScreen() {
        String url = "http://app.traffic-portal.example/html/exam.html?3";
        WeiChartActivity a = start("url", url).get();
        WebView web = web(a);
        // Two history entries mean the first back press goes back a page and starts nothing. The
        // second back press closes the screen and opens the exam hub for this exam.html url.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory("http://app.traffic-portal.example/html/exam2.html");
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(url, web.getUrl());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(TrafficExamActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Here the url ends in "?1", and the back button opens MyActiveActivity with classifyType
        // "1".
        WeiChartActivity b = start("url", "http://app.traffic-portal.example/html/a.html?1").get();
        b.findViewById(R.id.tv_back).performClick();
        assertTrue(b.isFinishing());
        Intent active = shadowOf(b).getNextStartedActivity();
        assertEquals(MyActiveActivity.class.getName(), active.getComponent().getClassName());
        assertEquals("1", active.getStringExtra("classifyType"));
    }

    @Test
    public void readCountAndStudyLogsAfterOneAndTenMinutes() throws Exception {
        TestSupport.login("1001");
        start("url", PAGE, "classify", "3", "content_id", "law7", "flag", "2");
        // Opening the page while logged in makes the backend record a read of law7 with READSIZE
        // "1".
        waitFor(() -> backend.find("contentReads", "ID", "law7") != null);
        assertEquals("1", backend.find("contentReads", "ID", "law7").get("READSIZE").getAsString());
        // logs is read again later after more rows are added, so the test depends on table()
        // returning the backend's live array and not a copy.
        JsonArray logs = backend.table("studyLogs");

        // At 59 seconds no log exists yet; one more second brings the first log with ADDTYPE "0"
        // and a score refresh event.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(0, logs.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> events.got.contains(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH));
        JsonObject log = logs.get(0).getAsJsonObject();
        assertEquals("1001", log.get("USER_ID").getAsString());
        assertEquals("3", log.get("CLASSIFY").getAsString());
        assertEquals("law7", log.get("CONTENT_ID").getAsString());
        assertEquals("0", log.get("ADDTYPE").getAsString());

        // Nine more minutes, ten in total, bring a second log with ADDTYPE "1".
        ShadowLooper.idleMainLooper(9, TimeUnit.MINUTES);
        waitFor(() -> logs.size() == 2);
        assertEquals("1", logs.get(1).getAsJsonObject().get("ADDTYPE").getAsString());
    }

    @Test
    public void noStudyLogWhenLoggedOutOrPageLeftEarly() throws Exception {
        // The first start is logged out and the second is destroyed before a minute has passed, so
        // after one minute only the classify "2" page has logged.
        start("url", PAGE, "classify", "1");
        TestSupport.login("1001");
        start("url", PAGE, "classify", "1").pause().stop().destroy();
        start("url", PAGE, "classify", "2");
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        waitFor(() -> events.got.contains(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH));
        // The short sleep and a further idle give any late request from the other two pages time
        // to arrive before the count is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        JsonArray logs = backend.table("studyLogs");
        assertEquals(1, logs.size());
        assertEquals("2", logs.get(0).getAsJsonObject().get("CLASSIFY").getAsString());
    }

    @Test
    public void urlHooksShareTheInvitationOrCloseAfterFeedback() throws Exception {
        WeiChartActivity a = start("url", PAGE).get();
        WebView web = web(a);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // The share hook returns true even when logged out: it shows a toast, opens the login
        // screen and records no share.
        assertTrue(client.shouldOverrideUrlLoading(web, PAGE + "#weixinshare"));
        assertEquals("你还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShareAction.SHARED.isEmpty());

        TestSupport.login("1001");
        JsonObject user = backend.find("users", "USERID", "1001");
        // Once logged in, the friend-circle hook shares the user's INVITEHTML with "?USERNAME="
        // and ",INVITECODE=" values added, all read from the backend's user row.
        client.shouldOverrideUrlLoading(web, PAGE + "#weixinfriendshare");
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.SHARED.get(0).platform);
        assertEquals(user.get("INVITEHTML").getAsString() + "?USERNAME=" + user.get("USERNAME").getAsString()
                + ",INVITECODE=" + user.get("INVITECODE").getAsString(), ShareAction.SHARED.get(0).url);
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());

        // A url that matches no hook is loaded in the same web view, and the activity stays open.
        client.shouldOverrideUrlLoading(web, "http://app.traffic-portal.example/html/b.html");
        assertEquals("http://app.traffic-portal.example/html/b.html", shadowOf(web).getLastLoadedUrl());
        assertFalse(a.isFinishing());

        // The feedback url is handled here: it shows a toast, posts ACTION_FEEDBACK and closes the
        // screen.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://app.traffic-portal.example/feedback/yonghufankuiback"));
        assertEquals("\u53cd\u9988\u63d0\u4ea4\u6210\u529f", ShadowToast.getTextOfLatestToast());
        assertTrue(events.got.contains(EventAction.ACTION_FEEDBACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void jsBridgeSharesToWechatAndClosesOnSuccess() {
        WeiChartActivity a = start("url", PAGE, "flag", "1").get();
        // The bridge registered as "JsBtnClick" is a WeiChartActivity.JsBtnClick, and clickShare
        // shares the given url to SHARE_MEDIA.WEIXIN before closing the screen.
        Object bridge = shadowOf(web(a)).getJavascriptInterface("JsBtnClick");
        ((WeiChartActivity.JsBtnClick) bridge).clickShare("http://app.traffic-portal.example/doc/dig.doc");
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.SHARED.get(0).platform);
        assertEquals("http://app.traffic-portal.example/doc/dig.doc", ShareAction.SHARED.get(0).url);
        assertEquals("\u5206\u4eab\u6210\u529f", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void fileChooserReturnsThePickedImage() {
        WeiChartActivity a = start("url", PAGE, "flag", "1").get();
        WebView web = web(a);
        List<Uri> picked = new ArrayList<>();
        ValueCallback<Uri[]> callback = uris -> picked.addAll(java.util.Arrays.asList(uris));
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null));
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri image = Uri.parse("content://media/external/images/media/12");
        // An OK result carrying one content uri reaches the callback as a one-item array.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(1, picked.size());
        assertEquals(image, picked.get(0));
    }
}
