/*
 * Checks IllegalCodeQueryActivity, whose single button both queries and resets. A query by words
 * or code fills a RecyclerView of matching codes and changes the caption, and the next click
 * brings the input back and hides the list. A row's ll_control panel stays collapsed until its
 * header is tapped. With no match the hint shows the no-record text; a blank query shows a dialog
 * instead.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.valtania.trafficperson.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IllegalCodeQueryActivityTest {
    private IllegalCodeQueryActivity activity;
    private TextView hint;
    private EditText input;
    private Button button;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        // The backend must be up before the activity is built, because the queries below go to it.
        TestSupport.backend();
        activity = Robolectric.buildActivity(IllegalCodeQueryActivity.class).setup().get();
        hint = activity.findViewById(R.id.tv_tsy);
        input = activity.findViewById(R.id.et_wfsrk);
        button = activity.findViewById(R.id.btn_cxan);
        list = activity.findViewById(R.id.rv_wf);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void codeOrWordsListMatchingCodesAndRowsOpenTheirDetail() throws Exception {
        input.setText("逃逸");
        button.performClick();
        // RecyclerView lays out children only after the asynchronous result is bound, so the test
        // waits for the first child.
        waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1101", text(row, R.id.tv_wfdm));
        assertEquals("12分", text(row, R.id.tv_jf));
        assertEquals("2000元", text(row, R.id.tv_fkje));
        assertEquals(View.GONE, row.findViewById(R.id.ll_control).getVisibility());
        // Tapping the row's header layout expands its ll_control panel.
        row.findViewById(R.id.layout_sz).performClick();
        // the tapped row opens at once, as the list shows it when redrawn
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_control).getVisibility());
        // The list redraws after the tap, so the fresh first child is checked too.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.ll_control).getVisibility() == View.VISIBLE);
        assertEquals("其他违法代码查询", button.getText().toString());

        // In this state the button resets the screen instead of querying.
        button.performClick();
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // 10 is matched as a partial code, so two codes come back.
        input.setText("10");
        button.performClick();
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void noMatchShowsNoRecordAndEmptyInputShowsDialog() throws Exception {
        input.setText("9999");
        button.performClick();
        // The no-record text replaces the hint, and the input is hidden just as after a successful
        // query.
        waitFor(() -> "没有查询到相关违法代码记录".equals(hint.getText().toString()));
        assertEquals(View.GONE, input.getVisibility());

        // This first click resets the screen, so the blank input below is submitted as a query.
        button.performClick();
        input.setText("  ");
        button.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
