/*
 * Drives ShareActivity under Robolectric: each test builds the screen from an intent with a title,
 * description, URL and share type, taps cells of its platform grid, then checks the shares listed
 * in ShareAction.SHARED, the latest toast and the events in MobclickAgent.events. setUp resets the
 * backend and empties both lists, so a test sees only the shares and events its own taps cause.
 * tearDown puts the static ShareAction.userBacksOut back to false, so a cancelled share set in one
 * test does not carry into the next.
 */
package com.example.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valtania.trafficperson.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Passed as shareUrl and expected back unchanged in the recorded share.
     */
    private static final String LINK = "http://app.traffic-portal.example/html/case1.html?share=0";

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        ShareAction.SHARED.clear();
        MobclickAgent.events.clear();
    }

    @After
    public void tearDown() {
        ShareAction.userBacksOut = false;
    }

    /** Opens the share screen as WeiChartActivity's share button does. */
    private GridView open(String title, String url) {
        // The title fills both shareTitle and shareDescription; a null title or URL is still put
        // as an extra whose value is null, which the invitation test uses to reach its path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("shareTitle", title).putExtra("shareDescription", title)
                .putExtra("shareUrl", url).putExtra("shareType", "1");
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get().findViewById(R.id.share_grid);
    }

    private static void tap(GridView grid, int position) {
        // performItemClick needs a view, so the cell is built from the adapter for that position;
        // the id passed equals the position.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void gridOfTwoPlatformsSharesTheLinkAndToastsSuccess() {
        GridView grid = open("典型案例", LINK);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("微信", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_share_name)).getText().toString());
        tap(grid, 1);
        // Index 0 is the only share here because setUp emptied the list; position 1 picks the
        // second platform, the friends circle.
        ShareAction.Shared shared = ShareAction.SHARED.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.platform);
        assertEquals(LINK, shared.url);
        assertEquals("典型案例", shared.title);
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
        assertTrue(MobclickAgent.events.contains("case_share_success"));
    }

    @Test
    public void cancelAndFailureAreToasted() {
        GridView grid = open("典型案例", LINK);
        // With userBacksOut set, each tap ends in a cancel toast named for its platform and
        // records no share.
        ShareAction.userBacksOut = true;
        tap(grid, 0);
        assertEquals("微信分享取消了", ShadowToast.getTextOfLatestToast());
        tap(grid, 1);
        assertEquals("朋友圈分享取消了", ShadowToast.getTextOfLatestToast());
        assertTrue(ShareAction.SHARED.isEmpty());

        ShareAction.userBacksOut = false;
        // A title with a null URL gives the failure toast and records nothing.
        tap(open("典型案例", null), 0);
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());
        assertTrue(ShareAction.SHARED.isEmpty());
    }

    @Test
    public void noTitleAndNoUrlSharesTheUsersInvitation() throws Exception {
        TestSupport.login("1002");
        JsonObject user = TestSupport.backend().find("users", "USERID", "1002");
        // With both title and URL null, the shared URL is built from user 1002's row: INVITEHTML +
        // "?USERNAME=" + USERNAME + ",INVITECODE=" + INVITECODE, with a comma rather than "&"
        // between the two fields.
        tap(open(null, null), 0);
        assertEquals(user.get("INVITEHTML").getAsString() + "?USERNAME=" + user.get("USERNAME").getAsString()
                + ",INVITECODE=" + user.get("INVITECODE").getAsString(), ShareAction.SHARED.get(0).url);
        assertEquals("我在西安，向开车陋习宣战！邀请你来参战！", ShareAction.SHARED.get(0).title);
    }
}
