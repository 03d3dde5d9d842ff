/*
 * Drives a traffic-rules exam screen with three image buttons for mistake review, mock exam and
 * quiz, an expandable list of practice categories, a fixed grid of eight driving-skill videos, and
 * up to five news headline rows. onCreate hands the layout to the base class and issues a content
 * query. refreshQueryContent takes a news result, keeps it so headline taps can open articles, and
 * caches the titles in preferences. When the device has no network, initListener rebuilds the
 * headline rows from that cache instead. All taps go through onClick or two item listeners, and
 * the answering screens require login, otherwise sending the user to the login screen.
 */
package com.example.baselibrary.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.UI.MyGridView;
import com.example.baselibrary.UI.MyListView;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.base.BaseApplication;
import com.example.baselibrary.base.BaseQuickAdapter;
import com.example.baselibrary.base.BaseViewHolder;
import com.example.baselibrary.bean.SchoolNew;
import com.example.baselibrary.bean.TrafficSchoolSubjectList;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.NetUtil;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交通规则 - 考试参谋
 */
public class TrafficExamActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key prefix for cached headline titles; each title is stored under this prefix followed by
     * its index, so the first is at index 0, the second at index 1, and so on.
     */
    private static final String CACHE_JKJD = "CACHE_JKJD";
    /**
     * Preference key holding how many titles refreshQueryContent cached, read back by the offline
     * path in initListener.
     */
    private static final String CACHE_JKJD_NUMBER = "CACHE_JKJD_NUMBER";
    /**
     * Parallel arrays: map key i of a category row is bound to view id i; only
     * getTopicCategoryList uses these keys.
     */
    private String[] gridTopicCategoryFrom = {"icon", "title", "content"};
    private int[] gridTopicCategoryTo = {R.id.iv_item_school_icon, R.id.iv_item_school_title, R.id.iv_item_school_content};

    /**
     * Parallel arrays passed to the SimpleAdapter in initComponent: "image" fills the image view,
     * "title" and "time" fill the two text views.
     */
    private String[] gridTopicVideoFrom = {"image", "title", "time"};
    private int[] gridTopicVideoTo = {R.id.iv_topic_video_image, R.id.iv_topic_video_title, R.id.iv_topic_video_time};
    /**
     * Both arrays are assigned inside getTopicCategoryList each time it runs.
     */
    private String[] topicCategoryTitle, topicCategoryContent;
    private ImageView iv_exam_cuo_ti, iv_exam_mo_ni, iv_exam_ce_yan;
    private MyGridView gv_school_topic_video;
    private TextView btn_school_topic_category;
    private TextView tv_exam_news;
    private TextView tv_exam_news1;
    private TextView tv_exam_news2;
    private TextView tv_exam_news3;
    private TextView tv_exam_news4;
    private TextView tv_exam_news5;

    private LinearLayout ll_exam_news1;
    private LinearLayout ll_exam_news2;
    private LinearLayout ll_exam_news3;
    private LinearLayout ll_exam_news4;
    private LinearLayout ll_exam_news5;

    private MyListView lv_school_topic_category;
    /**
     * Raw entries of the driving_test string-array resource, loaded in initDrivingTest.
     */
    private String[] testDrivingString;
    //驾驶测试
    private BaseQuickAdapter<String> testAdapter;
    /**
     * Full backing list for testAdapter; the toggle button switches the adapter between this whole
     * list and its first four entries.
     */
    private List testList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation goes through the base class, which supplies findView for the widget lookups
        // below.
        super.onCreateView(R.layout.activity_traffic_exam);
        // Starts the news query; the fields read by refreshQueryContent must already be bound when
        // its result is shown.
        ProxyUtils.getHttpProxy().queryContent(this, "4", "", "1", "");
    }

    /**
     * Looks up every view this class touches; initListener, initComponent and refreshQueryContent
     * all dereference these fields, so this has to run before them.
     */
    protected void findWidgets() {
        btn_school_topic_category = findView(R.id.btn_school_topic_category);
        iv_exam_cuo_ti = findView(R.id.iv_exam_cuo_ti);
        iv_exam_mo_ni = findView(R.id.iv_exam_mo_ni);
        iv_exam_ce_yan = findView(R.id.iv_exam_ce_yan);
        lv_school_topic_category = findView(R.id.lv_school_topic_category);
        gv_school_topic_video = findView(R.id.gv_school_topic_video);

        tv_exam_news = findView(R.id.tv_exam_news);
        ll_exam_news1 = findView(R.id.ll_exam_news1);
        tv_exam_news1 = findView(R.id.tv_exam_news1);
        ll_exam_news2 = findView(R.id.ll_exam_news2);
        tv_exam_news2 = findView(R.id.tv_exam_news2);
        ll_exam_news3 = findView(R.id.ll_exam_news3);
        tv_exam_news3 = findView(R.id.tv_exam_news3);
        ll_exam_news4 = findView(R.id.ll_exam_news4);
        tv_exam_news4 = findView(R.id.tv_exam_news4);
        ll_exam_news5 = findView(R.id.ll_exam_news5);
        tv_exam_news5 = findView(R.id.tv_exam_news5);
    }

    /**
     * Registers click handlers, restores cached headlines when offline, and attaches the item
     * listeners for the video grid and category list.
     */
    protected void initListener() {
        super.initListener();

        // Every button and headline row shares this activity as listener, and onClick tells them
        // apart by view id.
        iv_exam_cuo_ti.setOnClickListener(this);
        iv_exam_mo_ni.setOnClickListener(this);
        iv_exam_ce_yan.setOnClickListener(this);
        btn_school_topic_category.setOnClickListener(this);
        tv_exam_news.setOnClickListener(this);

        ll_exam_news1.setOnClickListener(this);
        ll_exam_news2.setOnClickListener(this);
        ll_exam_news3.setOnClickListener(this);
        ll_exam_news4.setOnClickListener(this);
        ll_exam_news5.setOnClickListener(this);

        // Only runs offline; online, the rows keep their layout state until refreshQueryContent
        // fills them.
        if (!NetUtil.isHasNet(this)) {
            // Shows as many rows as titles were cached, capped at five. Example: a stored count of
            // 3 fills rows 1 to 3 from keys with index 0 to 2 and hides rows 4 and 5; a count of
            // 0, or no stored count, hides all five.
            if (PreferUtils.getInt(CACHE_JKJD_NUMBER, 0) >= 5) {
                tv_exam_news1.setText(PreferUtils.getString(CACHE_JKJD + 0, ""));
                tv_exam_news2.setText(PreferUtils.getString(CACHE_JKJD + 1, ""));
                tv_exam_news3.setText(PreferUtils.getString(CACHE_JKJD + 2, ""));
                tv_exam_news4.setText(PreferUtils.getString(CACHE_JKJD + 3, ""));
                tv_exam_news5.setText(PreferUtils.getString(CACHE_JKJD + 4, ""));
                ll_exam_news1.setVisibility(View.VISIBLE);
                ll_exam_news2.setVisibility(View.VISIBLE);
                ll_exam_news3.setVisibility(View.VISIBLE);
                ll_exam_news4.setVisibility(View.VISIBLE);
                ll_exam_news5.setVisibility(View.VISIBLE);
            } else {
                if (PreferUtils.getInt(CACHE_JKJD_NUMBER, 0) == 4) {
                    tv_exam_news1.setText(PreferUtils.getString(CACHE_JKJD + 0, ""));
                    tv_exam_news2.setText(PreferUtils.getString(CACHE_JKJD + 1, ""));
                    tv_exam_news3.setText(PreferUtils.getString(CACHE_JKJD + 2, ""));
                    tv_exam_news4.setText(PreferUtils.getString(CACHE_JKJD + 3, ""));
                    ll_exam_news1.setVisibility(View.VISIBLE);
                    ll_exam_news2.setVisibility(View.VISIBLE);
                    ll_exam_news3.setVisibility(View.VISIBLE);
                    ll_exam_news4.setVisibility(View.VISIBLE);
                    ll_exam_news5.setVisibility(View.GONE);
                } else {
                    if (PreferUtils.getInt(CACHE_JKJD_NUMBER, 0) == 3) {
                        tv_exam_news1.setText(PreferUtils.getString(CACHE_JKJD + 0, ""));
                        tv_exam_news2.setText(PreferUtils.getString(CACHE_JKJD + 1, ""));
                        tv_exam_news3.setText(PreferUtils.getString(CACHE_JKJD + 2, ""));
                        ll_exam_news1.setVisibility(View.VISIBLE);
                        ll_exam_news2.setVisibility(View.VISIBLE);
                        ll_exam_news3.setVisibility(View.VISIBLE);
                        ll_exam_news4.setVisibility(View.GONE);
                        ll_exam_news5.setVisibility(View.GONE);
                    } else {
                        if (PreferUtils.getInt(CACHE_JKJD_NUMBER, 0) == 2) {
                            tv_exam_news1.setText(PreferUtils.getString(CACHE_JKJD + 0, ""));
                            tv_exam_news2.setText(PreferUtils.getString(CACHE_JKJD + 1, ""));
                            ll_exam_news1.setVisibility(View.VISIBLE);
                            ll_exam_news2.setVisibility(View.VISIBLE);
                            ll_exam_news3.setVisibility(View.GONE);
                            ll_exam_news4.setVisibility(View.GONE);
                            ll_exam_news5.setVisibility(View.GONE);
                        } else {
                            if (PreferUtils.getInt(CACHE_JKJD_NUMBER, 0) == 1) {
                                tv_exam_news1.setText(PreferUtils.getString(CACHE_JKJD + 0, ""));
                                ll_exam_news1.setVisibility(View.VISIBLE);
                                ll_exam_news2.setVisibility(View.GONE);
                                ll_exam_news3.setVisibility(View.GONE);
                                ll_exam_news4.setVisibility(View.GONE);
                                ll_exam_news5.setVisibility(View.GONE);
                            } else {
                                ll_exam_news1.setVisibility(View.GONE);
                                ll_exam_news2.setVisibility(View.GONE);
                                ll_exam_news3.setVisibility(View.GONE);
                                ll_exam_news4.setVisibility(View.GONE);
                                ll_exam_news5.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        // Grid positions 0 to 7 follow the order of the eight entries built in getTopicVideoList,
        // so reordering one requires reordering the other.
        gv_school_topic_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Holds the parameters of the last tapped item; each case replaces it before the
            // activity is started.
            private List<ParamUtils.NameValue> extras;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logs an analytics event for every video tap before choosing its parameters.
                MobclickAgent.onEvent(TrafficExamActivity.this, "wx_Jk_splb");
                switch (position) {
                    case 0:
                        // Each case sends the page address, classify "5", a content id of the form
                        // videoLearnN where N is the position plus one, and the title shown on the
                        // grid tile.
                        extras = ParamUtils.build()
                                .put("url", "http://app.traffic-portal.example/html/007004/1509698803575.html")
                                .put("classify", "5")
                                .put("content_id", "videoLearn1")
                                .put("tv_title_name", "倒车入库技巧")
                                .create();
                        break;
                    case 1:
                        extras = ParamUtils.build()
                                .put("url", "http://app.traffic-portal.example/html/007004/1509698899896.html")
                                .put("classify", "5")
                                .put("content_id", "videoLearn2")
                                .put("tv_title_name", "侧方停车技巧")
                                .create();
                        break;
                    case 2:
                        extras = ParamUtils.build()
                                .put("url", "http://app.traffic-portal.example/html/007004/1509698967873.html")
                                .put("classify", "5")
                                .put("content_id", "videoLearn3")
                                .put("tv_title_name", "坡道定点停车和起步")
                                .create();
                        break;
                    case 3:
                        extras = ParamUtils.build()
                                .put("url", "http://app.traffic-portal.example/html/007004/1509698998227.html")
                                .put("classify", "5")
                                .put("content_id", "videoLearn4")
                                .put("tv_title_name", "曲线行驶技巧")
                                .create();
                        break;
                    case 4:
                        extras = ParamUtils.build()
                                .put("url", "http://app.traffic-portal.example/html/007004/1509699157473.html")
                                .put("classify", "5")
                                .put("content_id", "videoLearn5")
                                .put("tv_title_name", "起步项目教学")
                                .create();
                        break;
                    case 5:
                        extras = ParamUtils.build()
                                .put("url", "http://app.traffic-portal.example/html/007004/1509699220303.html")
                                .put("classify", "5")
                                .put("content_id", "videoLearn6")
                                .put("tv_title_name", "变更车道教学")
                                .create();
                        break;
                    case 6:
                        extras = ParamUtils.build()
                                .put("url", "http://app.traffic-portal.example/html/007004/1509699575897.html")
                                .put("classify", "5")
                                .put("content_id", "videoLearn7")
                                .put("tv_title_name", "超车项目教学")
                                .create();
                        break;
                    case 7:
                        extras = ParamUtils.build()
                                .put("url", "http://app.traffic-portal.example/html/007004/1509699634794.html")
                                .put("classify", "5")
                                .put("content_id", "videoLearn8")
                                .put("tv_title_name", "靠边停车教学")
                                .create();
                        break;
                    default:
                        break;
                }
                // Opens the web page screen with the parameters chosen above.
                IntentUtils.startAtyWithParams(TrafficExamActivity.this, WeiChartActivity.class, extras);
            }
        });
        // Category rows start practice; because the adapter only shows a prefix of testList, the
        // row position also equals its index in the full list.
        lv_school_topic_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(TrafficExamActivity.this, "wx_Jk_lxlb");
                // tmlx is the 1-based row number, so tapping the third row (position 2) sends "3";
                // type "4" and quesTime "0" are sent unchanged for every row.
                List<ParamUtils.NameValue> extras = ParamUtils.build()
                        .put("tmlx", (position + 1) + "")
                        .put("type", "4")
                        .put("quesTime", "0")
                        .create();
                // Practice needs a logged-in user; otherwise a toast is shown and the login screen
                // opens instead.
                if (BaseApplication.isLogin()) {
                    IntentUtils.startAtyWithParams(TrafficExamActivity.this, StartAnswersActivity.class, extras);
                } else {
                    ToastUtils.custom("请登录后再进行答题");
                    IntentUtils.startAty(TrafficExamActivity.this, LoginNewActivity.class);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; the first three branches share the same login gate as
        // the category list.
        int id = v.getId();
        if (id == R.id.iv_exam_cuo_ti) {
            if (BaseApplication.isLogin()) {
                MobclickAgent.onEvent(this, "book");
                IntentUtils.startAty(TrafficExamActivity.this, FaultQuestionActivity.class);
            } else {
                ToastUtils.custom("请登录后再进行答题");
                IntentUtils.startAty(TrafficExamActivity.this, LoginNewActivity.class);
            }
        } else if (id == R.id.iv_exam_mo_ni) {
            if (BaseApplication.isLogin()) {
                MobclickAgent.onEvent(this, "exam");
                IntentUtils.startAty(TrafficExamActivity.this, ChooseQuestionActivity.class);
            } else {
                ToastUtils.custom("请登录后再进行答题");
                IntentUtils.startAty(TrafficExamActivity.this, LoginNewActivity.class);
            }
        } else if (id == R.id.iv_exam_ce_yan) {
            if (BaseApplication.isLogin()) {
                MobclickAgent.onEvent(this, "Quiz");
                IntentUtils.startAty(TrafficExamActivity.this, ChooseQuesTestActivity.class);
            } else {
                ToastUtils.custom("请登录后再进行答题");
                IntentUtils.startAty(TrafficExamActivity.this, LoginNewActivity.class);
            }
        } else if (id == R.id.btn_school_topic_category) {
            // The state is read from the button label itself: when it shows the expand text the
            // full list is loaded and the label switches to the collapse text, otherwise the list
            // returns to its first four entries.
            if (btn_school_topic_category.getText().toString().equals("查看更多")) {
                testAdapter.refreshGridOrListViews(testList);
                btn_school_topic_category.setText("收起↑");
            } else {
                // subList needs testList to hold at least four entries, the same assumption made
                // in initDrivingTest.
                testAdapter.refreshGridOrListViews(testList.subList(0, 4));
                btn_school_topic_category.setText("查看更多");

            }
        } else if (id == R.id.tv_exam_news) {
            // Opens the full news list screen with classifyType "4" and logs an analytics event.
            IntentUtils.startAtyWithSingleParam(TrafficExamActivity.this, MyActiveActivity.class, "classifyType", "4");
            MobclickAgent.onEvent(this, "more");
        } else if (id == R.id.ll_exam_news1) {
            // Headline rows 1 to 5 map to news indices 0 to 4.
            startWeichat(0);
        } else if (id == R.id.ll_exam_news2) {
            startWeichat(1);
        } else if (id == R.id.ll_exam_news3) {
            startWeichat(2);
        } else if (id == R.id.ll_exam_news4) {
            startWeichat(3);
        } else if (id == R.id.ll_exam_news5) {
            startWeichat(4);
        }
    }

    /**
     * Opens the article at the given index of the last news result in the web page screen, with
     * classify "4" and the item's path, id and title.
     */
    private void startWeichat(int position) {
        // Before any result arrives the list is the empty one set at declaration, so headline taps
        // do nothing; this includes rows shown offline from cached titles.
        if (schoolNewsBeanList == null || schoolNewsBeanList.size() == 0) {
            return;
        }
        MobclickAgent.onEvent(this, "more_list");
        // The index is only valid because refreshQueryContent makes row i visible only when the
        // result holds at least i + 1 items.
        IntentUtils.startAtyWithParams(TrafficExamActivity.this, WeiChartActivity.class, ParamUtils.build()
                .put("url", schoolNewsBeanList.get(position).getHTMLPATH())
                .put("classify", "4")
                .put("content_id", schoolNewsBeanList.get(position).getID())
                .put("tv_title_name", schoolNewsBeanList.get(position).getTITLE())
                .create());
    }

    /**
     * Sets up the collapsed category list, then binds the static video grid through SimpleAdapter
     * using the video key and id arrays.
     */
    @Override
    protected void initComponent() {
        initDrivingTest();
        SimpleAdapter videoAdapter = new SimpleAdapter(this, getTopicVideoList(),
                R.layout.item_school_topic_video, gridTopicVideoFrom, gridTopicVideoTo);
        gv_school_topic_video.setAdapter(videoAdapter);
    }

    /**
     * Builds the category adapter: each item shows its string with a round blue shape as left
     * icon, and the count view of the shared item layout is hidden.
     */
    private void initDrivingTest() {
        testDrivingString = getResources().getStringArray(R.array.driving_test);
        testAdapter = new BaseQuickAdapter<String>(this, R.layout.item_faultquestion) {
            @Override
            public void convert(BaseViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_faultques_tmlx, s);
                TextView tvItemName = holder.getView(R.id.tv_faultques_tmlx);
                Drawable leftIcon = TrafficExamActivity.this.getResources().getDrawable(R.drawable.shape_btn_bg_round_blue);
                tvItemName.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
                holder.getView(R.id.tv_faultques_count).setVisibility(View.GONE);
            }
        };
        lv_school_topic_category.setAdapter(testAdapter);
        // Arrays.asList gives a fixed-size list backed by the resource array; the adapter starts
        // with only its first four entries, matching the collapsed button state.
        testList = Arrays.asList(testDrivingString);
        testAdapter.refreshGridOrListViews(testList.subList(0, 4));
    }

    //    项目分类
    public List<Map<String, Object>> getTopicCategoryList(TrafficSchoolSubjectList bean) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        // Holds twelve icons, so the loop below can index at most twelve data items; positions 8
        // to 11 share the same drawable.
        int[] iconIds = new int[]{R.drawable.biao_zhi_biao_xian, R.drawable.deng_guang_shi_yong, R.drawable.jiao_jing_shou_shi,
                R.drawable.dao_lu_xin_hao_deng, R.drawable.tong_xing_yuan_ze, R.drawable.an_quan_chang_shi, R.drawable.tong_xing_su_du,
                R.drawable.tong_xing_dao_lu, R.drawable.tong_xing_dao_lu, R.drawable.tong_xing_dao_lu, R.drawable.tong_xing_dao_lu, R.drawable.tong_xing_dao_lu,};

        topicCategoryTitle = new String[]{
                "标志标线", "灯光使用", "交警手势", "道路信号灯", "通行原则", "安全常识", "通行速度", "通行道路"
        };
        topicCategoryContent = new String[]{
                "30道", "30道", "30道", "30道", "30道", "30道", "30道", "30道",
        };

        // The row count follows the size of the bean's data, not the length of the local title
        // arrays.
        for (int i = 0; i < bean.getData().size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(gridTopicCategoryFrom[0], iconIds[i]);
            map.put(gridTopicCategoryFrom[1], bean.getData().get(i).getSUBJECT_TYPE());
            map.put(gridTopicCategoryFrom[2], bean.getData().get(i).getCountType());
            result.add(map);
        }
        return result;
    }

    // 专题视频
    public List<Map<String, Object>> getTopicVideoList() {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        int[] imageIds = new int[]{R.drawable.dao_che_ru_ku, R.drawable.ce_fang_ting_che, R.drawable.po_dao_qi_bu,
                R.drawable.qu_xian_xing_shi, R.drawable.qi_bu_xiang_mu, R.drawable.bian_geng_che_dao, R.drawable.chao_che_xiang_mu,
                R.drawable.kao_bian_ting_che};
        String[] title = new String[]{"倒车入库技巧", "侧方停车技巧", "坡道定点停车和起步", "曲线行驶技巧", "起步项目教学", "变更车道教学", "超车项目教学", "靠边停车教学"};
        // Each duration is display text shown on the tile as given.
        String[] time = new String[]{"01:15", "01:45", "01:35", "01:23", "00:33", "00:37", "00:38", "00:45"};
        for (int i = 0; i < imageIds.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(gridTopicVideoFrom[0], imageIds[i]);
            map.put(gridTopicVideoFrom[1], title[i]);
            map.put(gridTopicVideoFrom[2], time[i]);
            result.add(map);
        }
        return result;
    }


    /**
     * Starts empty rather than null so startWeichat can check size before the first result.
     */
    private List<SchoolNew.DataBean> schoolNewsBeanList = new ArrayList<>();

    //查询的相关资讯列表
    protected void refreshQueryContent(SchoolNew bean) {
        schoolNewsBeanList = bean.getData();
        // Caches all titles, not only the first five. Example: seven items write keys with index 0
        // to 6 and a count of 7, and the offline path later shows five rows.
        for (int i = 0; i < bean.getData().size(); i++) {
            PreferUtils.put(CACHE_JKJD+i, ""+bean.getData().get(i).getTITLE());
        }

        // The count is always rewritten, so a smaller result lowers it and the offline path shows
        // fewer rows even though older keys with higher indexes stay stored.
        PreferUtils.put(CACHE_JKJD_NUMBER, bean.getData().size());
        // Row visibility follows the item count. Example: 4 items show rows 1 to 4 with titles 0
        // to 3 and hide row 5; five or more fill all rows from the first five items.
        if (bean.getData().size() >= 5) {
            ll_exam_news1.setVisibility(View.VISIBLE);
            ll_exam_news2.setVisibility(View.VISIBLE);
            ll_exam_news3.setVisibility(View.VISIBLE);
            ll_exam_news4.setVisibility(View.VISIBLE);
            ll_exam_news5.setVisibility(View.VISIBLE);
            tv_exam_news1.setText(bean.getData().get(0).getTITLE());
            tv_exam_news2.setText(bean.getData().get(1).getTITLE());
            tv_exam_news3.setText(bean.getData().get(2).getTITLE());
            tv_exam_news4.setText(bean.getData().get(3).getTITLE());
            tv_exam_news5.setText(bean.getData().get(4).getTITLE());
        } else {
            if (bean.getData().size() == 4) {
                ll_exam_news1.setVisibility(View.VISIBLE);
                ll_exam_news2.setVisibility(View.VISIBLE);
                ll_exam_news3.setVisibility(View.VISIBLE);
                ll_exam_news4.setVisibility(View.VISIBLE);
                tv_exam_news1.setText(bean.getData().get(0).getTITLE());
                tv_exam_news2.setText(bean.getData().get(1).getTITLE());
                tv_exam_news3.setText(bean.getData().get(2).getTITLE());
                tv_exam_news4.setText(bean.getData().get(3).getTITLE());
                ll_exam_news5.setVisibility(View.GONE);
            } else {
                if (bean.getData().size() == 3) {
                    ll_exam_news1.setVisibility(View.VISIBLE);
                    ll_exam_news2.setVisibility(View.VISIBLE);
                    ll_exam_news3.setVisibility(View.VISIBLE);
                    tv_exam_news1.setText(bean.getData().get(0).getTITLE());
                    tv_exam_news2.setText(bean.getData().get(1).getTITLE());
                    tv_exam_news3.setText(bean.getData().get(2).getTITLE());
                    ll_exam_news4.setVisibility(View.GONE);
                    ll_exam_news5.setVisibility(View.GONE);
                } else {
                    if (bean.getData().size() == 2) {
                        ll_exam_news1.setVisibility(View.VISIBLE);
                        ll_exam_news2.setVisibility(View.VISIBLE);
                        tv_exam_news1.setText(bean.getData().get(0).getTITLE());
                        tv_exam_news2.setText(bean.getData().get(1).getTITLE());
                        ll_exam_news3.setVisibility(View.GONE);
                        ll_exam_news4.setVisibility(View.GONE);
                        ll_exam_news5.setVisibility(View.GONE);
                    } else {
                        if (bean.getData().size() == 1) {
                            ll_exam_news1.setVisibility(View.VISIBLE);
                            tv_exam_news1.setText(bean.getData().get(0).getTITLE());
                            ll_exam_news2.setVisibility(View.GONE);
                            ll_exam_news3.setVisibility(View.GONE);
                            ll_exam_news4.setVisibility(View.GONE);
                            ll_exam_news5.setVisibility(View.GONE);
                        } else {
                            ll_exam_news1.setVisibility(View.GONE);
                            ll_exam_news2.setVisibility(View.GONE);
                            ll_exam_news3.setVisibility(View.GONE);
                            ll_exam_news4.setVisibility(View.GONE);
                            ll_exam_news5.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }


    }
}
