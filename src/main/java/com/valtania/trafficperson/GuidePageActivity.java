/*
 * Shows a four-page swipeable onboarding guide with a row of indicator dots that follows the
 * selected page. The last page swaps the dots for a finish button. The button opens MainActivity,
 * passing on the object received in the launching intent, writes a preference entry, and closes
 * this screen. initComponent uses mViewPager, so findWidgets must have run before it.
 */
package com.valtania.trafficperson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.base.CommonPagerAdapter;
import com.example.baselibrary.bean.StartShowBean;
import com.example.baselibrary.util.PreferUtils;

import java.util.ArrayList;

/**
 * 引导页面
 */

public class GuidePageActivity extends BaseActivity {
	private ViewPager mViewPager;
	public StartShowBean.StartShow startShow;
	private View ll_state_containar;
	private ImageView iv_state_one;
	private ImageView iv_state_two;
	private ImageView iv_state_three;
	private ImageView iv_state_four;
	private TextView btv_welcome_finsh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_guide_page);
	}

	@Override
	protected void findWidgets() {
		mViewPager = findViewById(R.id.vp_guidepage_play);
		// getSerializableExtra returns null when the launching intent has no "object" extra, so
		// startShow can be null. It is forwarded unchanged to MainActivity.
		startShow = (StartShowBean.StartShow) getIntent().getSerializableExtra("object");
		iv_state_one = findView(R.id.iv_state_one);
		iv_state_two = findView(R.id.iv_state_two);
		iv_state_three = findView(R.id.iv_state_three);
		iv_state_four = findView(R.id.iv_state_four);
		btv_welcome_finsh = findView(R.id.btv_welcome_finsh);
		ll_state_containar = findView(R.id.ll_state_containar);
		init();
	}

	private void init() {
		btv_welcome_finsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuidePageActivity.this, MainActivity.class);
				intent.putExtra("object", startShow);
				startActivity(intent);
				// Writes the preference entry "guide" after MainActivity is started and before
				// this screen finishes.
				PreferUtils.put("guide", "guide");
				finish();
			}
		});
	}

	@Override
	protected void initComponent() {
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				setCurrentState(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The pages show guide_page_3, 1, 2, 4 in that order, so the fourth image (position 3) is
		// the one that shows the finish button. setAdapter does not fire onPageSelected for the
		// first page, so the initial dot and button state comes from the layout, not
		// setCurrentState.
		mViewPager.setAdapter(new CommonPagerAdapter(getViews(R.drawable.guide_page_3,
				R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_4)));
	}

	/**
	 * Builds one ImageView per drawable id, in argument order, each stretched with FIT_XY to fill
	 * its page. An empty argument list gives an empty pager.
	 */
	private ArrayList<View> getViews(int ... ids) {
		ArrayList<View> list = new ArrayList<>();
		ImageView iv;
		for (int id : ids) {
			iv = new ImageView(this);
			iv.setImageResource(id);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			list.add(iv);
		}
		return list;
	}

	/**
	 * Resets all four dots to normal before marking one as checked. A position outside 0..3 leaves
	 * every dot normal and the button visibility unchanged.
	 */
	private void setCurrentState(int position) {
		iv_state_one.setImageResource(R.drawable.ico_welcom_statenormol);
		iv_state_two.setImageResource(R.drawable.ico_welcom_statenormol);
		iv_state_three.setImageResource(R.drawable.ico_welcom_statenormol);
		iv_state_four.setImageResource(R.drawable.ico_welcom_statenormol);
		switch (position) {
		case 0:
			iv_state_one.setImageResource(R.drawable.ico_welcom_statechecked);
			showFinsh(false);
			break;
		case 1:
			iv_state_two.setImageResource(R.drawable.ico_welcom_statechecked);
			showFinsh(false);
			break;
		case 2:
			iv_state_three.setImageResource(R.drawable.ico_welcom_statechecked);
			showFinsh(false);
			break;
		case 3:
			iv_state_four.setImageResource(R.drawable.ico_welcom_statechecked);
			showFinsh(true);
			break;
		}
	}

	/**
	 * 最后一页时显示完成按钮
	 */
	private void showFinsh(boolean isShow) {
		// The finish button and the indicator row are never visible together.
		if (isShow) {
			btv_welcome_finsh.setVisibility(View.VISIBLE);
			ll_state_containar.setVisibility(View.GONE);
		} else {
			btv_welcome_finsh.setVisibility(View.GONE);
			ll_state_containar.setVisibility(View.VISIBLE);
		}
	}
}
