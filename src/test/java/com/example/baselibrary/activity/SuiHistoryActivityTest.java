/*
 * Checks SuiHistoryActivity's list of the logged-in user's reports. For user 1001 the newest
 * report fills the list header and the other sits in the wrapped adapter. Tapping the header
 * position starts nothing, while tapping the row opens SuiDetailActivity with that row's entity.
 * User 1002 has no reports, so the screen shows its none text instead.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.SuiHisListBean;
import com.valtania.trafficperson.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuiHistoryActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void newestReportInTheHeaderTheRestInTheListARowOpensItsDetail() throws Exception {
        TestSupport.login("1001");
        SuiHistoryActivity activity = Robolectric.buildActivity(SuiHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.xlv_sui_hislist);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // Position 1 of the header-wrapped adapter is the newest report's header; it turns visible
        // only after the reports arrive, so the test waits on that.
        View header = adapter.getView(1, null, list);
        waitFor(() -> header.getVisibility() == View.VISIBLE);
        assertEquals("占用应急车道", text(header, R.id.tv_suihislist_wftype));
        assertEquals("审核未通过", text(header, R.id.iv_suihislist_shstate));
        assertEquals("2024-06-03 09:15:00", text(header, R.id.tv_suihislist_wftime));
        // The header shows both the violation time and the submit time.
        assertEquals("2024-06-02 17:45:30", text(header, R.id.tv_suilist_first_sbsj));
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_suilist_photo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_sui_hislist_none).getVisibility());

        // One report is left for the wrapped adapter, at list position 2.
        assertEquals(1, adapter.getWrappedAdapter().getCount());
        View row = adapter.getView(2, null, list);
        assertEquals("违法停车", text(row, R.id.tv_suihislist_wftype));
        assertEquals("审核通过", text(row, R.id.iv_suihislist_shstate));
        list.performItemClick(header, 1, 1);
        // The header position starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(row, 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuiDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the row's entity as the Serializable suiData extra.
        assertEquals("违法停车", ((SuiHisListBean.SuiHisListEntity) detail.getSerializableExtra("suiData")).getWFXW());
    }

    @Test
    public void noReportsShowTheNoneText() throws Exception {
        TestSupport.login("1002");
        SuiHistoryActivity activity = Robolectric.buildActivity(SuiHistoryActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.tv_sui_hislist_none).getVisibility() == View.VISIBLE);
    }
}
