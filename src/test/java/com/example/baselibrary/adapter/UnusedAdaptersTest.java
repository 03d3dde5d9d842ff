/*
 * Robolectric tests that build adapters and a scroll view directly against a plain Activity and a
 * FrameLayout parent, with no screen around them. The helpers read a row's text, read the drawable
 * resource an ImageView was created from, and inflate a row through getView. List adapters are
 * read row by row. The recycler adapters go through createViewHolder and bindViewHolder and their
 * click listeners. AutoPagerAdapter is checked for position wrapping on its own and inside a
 * ViewPager, and VerticalScrollView is checked for which drags it takes over.
 */
package com.example.baselibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.BSWDXXKBean;
import com.example.baselibrary.bean.IllegalBehiverResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The adapters no screen uses yet render their rows from the data given and report clicks. */
@RunWith(RobolectricTestRunner.class)
public class UnusedAdaptersTest {
    private Activity context;
    private FrameLayout parent;

    @Before
    public void setUp() {
        // A real Activity gives the adapters a themed context that can inflate their layouts.
        context = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(context);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int image(View row, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so an icon can
        // be compared with an R.drawable constant.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private View row(Adapter adapter, int position) {
        // Passing no convertView makes every call inflate a fresh row, so a row never shows data
        // from an earlier call.
        return adapter.getView(position, null, parent);
    }

    @Test
    public void listAdaptersRenderTheirRows() {
        View cell = row(new FindGridAdapter(context, Arrays.asList("驾驶证", "行驶证")), 1);
        assertEquals("行驶证", text(cell, R.id.tv_title));

        View menu = row(new HomeMneuAdapter(context, new int[]{R.drawable.test, R.drawable.test1},
                new String[]{"违法查询", "业务办理"}), 1);
        assertEquals("业务办理", text(menu, R.id.tv_homemenu));
        // The icon and label arrays are paired by position, so row 1 gets test1 and the second
        // label.
        assertEquals(R.drawable.test1, image(menu, R.id.iv_homemenu));

        View side = row(new ItemMainAdapter(context, Arrays.asList("绑定", "积分")), 1);
        assertEquals("积分", text(side, R.id.tv_title));
        // At position 1 the type icon is main_side_score and the right icon is ico_right.
        assertEquals(R.drawable.main_side_score, image(side, R.id.iv_type));
        assertEquals(R.drawable.ico_right, image(side, R.id.iv_right));

        NormalSpinerAdapter spiner = new NormalSpinerAdapter(context);
        spiner.refreshData(Arrays.asList("小型汽车", "大型汽车"));
        assertEquals(2, spiner.getCount());
        assertEquals("大型汽车", ((TextView) row(spiner, 1)).getText().toString());

        GridAdapter grid = new GridAdapter(context);
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        // Row 2 should show the time 2 × 900000 ms, which is 30 minutes, from now; at 10:07 that
        // is 10:37. Formatting the time both before and after the call lets the check pass even if
        // a minute turns over in between.
        String before = hm.format(new Date(System.currentTimeMillis() + 2 * 900_000L));
        String label = text(row(grid, 2), R.id.time);
        String after = hm.format(new Date(System.currentTimeMillis() + 2 * 900_000L));
        assertEquals(9, grid.getCount());
        // The grid has 9 cells, and row 0 shows a fixed label instead of a time.
        assertEquals("现在", text(row(grid, 0), R.id.time));
        assertTrue(label.equals(before) || label.equals(after));
    }

    @Test
    public void illegalBehiversRenderAndReportClickedRow() {
        List<IllegalBehiverResponse.IllegalBehiver> items = new Gson().fromJson(
                "[{\"wfms\":\"闯红灯\"},{\"wfms\":\"不按规定停车\"}]",
                new TypeToken<List<IllegalBehiverResponse.IllegalBehiver>>() { }.getType());
        IllegalBehiverAdapter adapter = new IllegalBehiverAdapter(context, items);
        // A one-item array lets the lambda write the clicked position, which a plain local could
        // not.
        final int[] clicked = {-1};
        adapter.setItemClickListener((view, position) -> clicked[0] = position);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        // Binding position 1 shows the second item's wfms text on a scene_btn background, and a
        // click reports position 1.
        adapter.bindViewHolder((IllegalBehiverAdapter.MyViewHolder) holder, 1);
        TextView row = holder.itemView.findViewById(R.id.illegal_behiver);
        assertEquals("不按规定停车", row.getText().toString());
        assertEquals(R.drawable.scene_btn, shadowOf(row.getBackground()).getCreatedFromResId());
        holder.itemView.performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void autoPagerWrapsPositionsAndReportsListIndex() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            views.add(new ImageView(context));
        }
        final int[] clicked = {-1};
        AutoPagerAdapter adapter = new AutoPagerAdapter(views, position -> clicked[0] = position);
        FrameLayout pager = new FrameLayout(context);
        // Positions wrap by the number of views: 7 % 3 = 1 and 4 % 3 = 1, so both calls return the
        // second view.
        assertSame(views.get(1), adapter.instantiateItem(pager, 7));
        // Instantiating the same view into a different container moves it there, so its parent
        // becomes the new container.
        assertSame(views.get(1), adapter.instantiateItem(parent, 4));
        assertSame(parent, views.get(1).getParent());
        // The click reports the list index 1, not the pager position 4.
        views.get(1).performClick();
        assertEquals(1, clicked[0]);
    }

    /** Two outlet lists at once (two 办事网点 screens): each adapter shows and toggles its own rows. */
    @Test
    public void outletAdaptersKeepTheirOwnLists() {
        // A second adapter is built with a different list, and the first must still show only its
        // own single row.
        BusinessNetSiteCGSAdapter first = new BusinessNetSiteCGSAdapter(context, new Gson().fromJson(
                "{\"data\":[{\"TITLE\":\"西安市车辆管理所\"}]}", BSWDXXKBean.class).getData());
        new BusinessNetSiteCGSAdapter(context, new Gson().fromJson(
                "{\"data\":[{\"TITLE\":\"雁塔车管分所\"},{\"TITLE\":\"碑林车管分所\"}]}", BSWDXXKBean.class).getData());
        assertEquals(1, first.getItemCount());
        RecyclerView.ViewHolder holder = first.createViewHolder(parent, 0);
        first.bindViewHolder((BusinessNetSiteCGSAdapter.MyViewHolder) holder, 0);
        assertEquals("西安市车辆管理所", text(holder.itemView, R.id.tv_wdmc));
    }

    /** Two views: no page beside the shown one is left without a view to swipe to. */
    @Test
    public void autoPagerWithTwoViewsLeavesNoPageBlank() {
        List<View> views = Arrays.asList(new ImageView(context), new ImageView(context));
        ViewPager pager = new ViewPager(context);
        // A null listener is accepted as long as nothing is clicked.
        pager.setAdapter(new AutoPagerAdapter(views, null));
        pager.setCurrentItem(1);
        context.setContentView(pager);
        // The pager is attached and the looper idled so that layout runs and the kept pages get
        // their views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // The shown view's left edge equals the pager's scroll offset, so that view is the one on
        // screen.
        assertEquals(pager.getScrollX(), views.get(1).getLeft());
        // the pages kept ready (the shown one and each neighbour it has) have a view each
        assertEquals(Math.min(pager.getAdapter().getCount(), 3), pager.getChildCount());
    }

    @Test
    public void verticalScrollViewLeavesSidewaysGesturesToItsChild() {
        // A 400×400 view with a 2000-pixel-tall child has room to scroll vertically.
        VerticalScrollView scroll = new VerticalScrollView(context, Robolectric.buildAttributeSet().build());
        View content = new View(context);
        content.setMinimumHeight(2000);
        scroll.addView(content);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 400, 400);
        // A mostly sideways drag (dx 200, dy 100) is not taken over. A mostly vertical drag (dx
        // 10, dy 200) is taken over.
        assertFalse(drag(scroll, 200, 100));
        assertTrue(drag(scroll, 10, 200));
    }

    private boolean drag(ViewGroup view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // Both events share the same down time, and the move comes 10 ms later, starting from (50,
        // 50).
        view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        return view.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50 + dx, 50 + dy, 0));
    }
}
