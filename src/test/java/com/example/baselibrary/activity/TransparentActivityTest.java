/*
 * Robolectric tests for TransparentActivity, the screen that shows a web page with a JavaScript
 * bridge. open() logs user "1001" in and then starts the activity with the extras the home banner
 * passes. It also takes the real WebView out of the WebView4Scroll wrapper so its shadow can be
 * read. The tests check the url the page opens with, the load and finish calls of the "APP"
 * bridge, and back navigation through the page history.
 */
package com.example.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.example.baselibrary.R;
import com.example.baselibrary.util.WebView4Scroll;
import com.example.baselibrary.util.jpush.JavaScritptInterface;
import com.valtania.trafficperson.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {
    private static final String PAGE = "http://app.traffic-portal.example/activity/redbag.html";
    /**
     * The url the activity is expected to load: the page plus a param query of user id, phone,
     * client id and flow id joined by "==", which is "1001==13800000000==C9==F1" for the extras
     * set up here.
     */
    private static final String LOADED = PAGE + "?param=1001==13800000000==C9==F1";
    private TransparentActivity activity;
    private WebView web;

    /** Opens the page as the home banner does (BootbarBusinessFragment.timeCheckSuccess). */
    @Before
    public void open() throws Exception {
        TestSupport.backend();
        // The login has to happen before the activity is built, because the user id "1001" ends up
        // in the loaded url.
        TestSupport.login("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransparentActivity.class)
                .putExtra("url", PAGE).putExtra("FLOWACTIVITYID", "F1")
                .putExtra("RECIVEPHONE", "13800000000").putExtra("CLIENTID", "C9");
        activity = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        // getView() returns the inner view; the cast to WebView lets shadowOf give the WebView
        // shadow that records loaded urls and bridges.
        web = (WebView) ((WebView4Scroll) activity.findViewById(R.id.webview)).getView();
    }

    @Test
    public void loadsTheParamUrlAndTheBridgeLoadsAndCloses() {
        assertEquals(LOADED, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        JavaScritptInterface bridge = (JavaScritptInterface) shadowOf(web).getJavascriptInterface("APP");
        bridge.load(PAGE + "?step=2");
        // Idling the main looper runs any work the bridge call posted there, so the loaded url and
        // the finishing state are read only after it is done.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE + "?step=2", shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        bridge.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWalksHistoryThenCloses() {
        // Two history entries mean the first back press can step back to LOADED. The second back
        // press finds no earlier entry and closes the activity.
        shadowOf(web).pushEntryToHistory(LOADED);
        shadowOf(web).pushEntryToHistory(PAGE + "?step=2");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(LOADED, web.getUrl());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
