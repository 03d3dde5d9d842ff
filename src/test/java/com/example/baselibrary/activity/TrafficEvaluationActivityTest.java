/*
 * Drives TrafficEvaluationActivity, where a road is rated by ticking comment options and adding a
 * suggestion, as user 1001. open waits until the list has laid out its options and footer, because
 * the options arrive from the backend. One test picks a hot road from the tag cloud and checks the
 * stored roadRatings row and the success toast. Two others check that submitting without a road,
 * or before the options arrive while offline, only toasts.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.UI.TagCloudLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrafficEvaluationActivityTest {
    private BackendServer server;
    private TrafficEvaluationActivity activity;
    private ListView list;

    @Before
    public void open() throws Exception {
        server = TestSupport.backend();
        TestSupport.login("1001");
        activity = Robolectric.buildActivity(TrafficEvaluationActivity.class).setup().get();
        list = activity.findViewById(R.id.listview);
        // four comment options and the suggestion footer, all laid out
        waitFor(() -> list.getChildCount() == 5);
    }

    @Test
    public void ratingAPickedRoadIsStoredForTheUser() throws Exception {
        // the most rated road comes first among the hot roads
        TagCloudLayout hot = activity.findViewById(R.id.tag_rmss);
        assertEquals("南二环", ((TextView) hot.getChildAt(0)).getText().toString());
        // Tapping a hot road picks it and titles the comment area with its name.
        hot.getChildAt(0).performClick();
        assertEquals("南二环交通评价", ((TextView) activity.findViewById(R.id.tv_triffic_commenttitle)).getText().toString());

        // Ticking rows 0 and 2 sends them numbered from 1 as "number=text" joined by commas,
        // giving "1=车多拥堵,3=路面坑洼".
        list.getChildAt(0).findViewById(R.id.commentcb).performClick();
        list.getChildAt(2).findViewById(R.id.commentcb).performClick();
        ((EditText) activity.findViewById(R.id.edt_jianyi)).setText("早高峰需要交警疏导");
        activity.findViewById(R.id.btn_triffic_comment).performClick();
        JsonArray ratings = server.table("roadRatings");
        // The backend starts with three ratings, so the new one is the fourth, at index 3.
        waitFor(() -> ratings.size() == 4);
        JsonObject rating = ratings.get(3).getAsJsonObject();
        assertEquals("1001", rating.get("USER_ID").getAsString());
        assertEquals("南二环", rating.get("ROAD").getAsString());
        // LONGITUDE holds the picked road's whole point, both coordinates joined by a comma.
        assertEquals("108.94,34.237", rating.get("LONGITUDE").getAsString());
        assertEquals("1=车多拥堵,3=路面坑洼", rating.get("proposal").getAsString());
        // The suggestion footer is sent as item 5, after the four options, in the form
        // "5=label=text".
        assertEquals("5=其他建议=早高峰需要交警疏导", rating.get("TEXTACTIVE").getAsString());
        waitFor(() -> activity.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitWithoutARoadOnlyToasts() throws Exception {
        activity.findViewById(R.id.btn_triffic_comment).performClick();
        assertEquals("请选择所要评价的路口", ShadowToast.getTextOfLatestToast());
        // The table keeps its three ratings, so nothing was stored.
        assertEquals(3, server.table("roadRatings").size());
    }

    /** Offline the options never arrive: a road picked in the search screen, then submit only toasts. */
    @Test
    public void submitBeforeTheOptionsArriveOnlyToasts() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network keeps the options from loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        TrafficEvaluationActivity offline = Robolectric.buildActivity(TrafficEvaluationActivity.class).setup().get();
        offline.findViewById(R.id.edt_traffic_search).performClick();
        Intent search = shadowOf(offline).getNextStartedActivityForResult().intent;
        // Returning RESULT_OK with a point and a name to the search request picks a road without
        // the tag cloud.
        shadowOf(offline).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("point", "108.94,34.237").putExtra("name", "南二环"));
        offline.findViewById(R.id.btn_triffic_comment).performClick();
        // Even with a road picked, the missing options make submit only toast.
        assertEquals("暂未获取到评价内容，请您稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
