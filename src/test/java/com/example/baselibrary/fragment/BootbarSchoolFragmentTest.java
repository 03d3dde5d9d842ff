/*
 * Robolectric tests for the school tab of MainActivity cover the student card, the six-cell info
 * grid, the daily sign-in button, the study tiles and the banner. Tests add rows to the studyLogs
 * and signIns tables through small helpers, log a user in and open the tab. They then poll with
 * waitFor until the asynchronous answers have filled the views. Here next() does not wait, so it
 * is called only after a waitFor or after a click whose start happens at once.
 */
package com.example.baselibrary.fragment;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.activity.LoginNewActivity;
import com.example.baselibrary.activity.MyActiveActivity;
import com.example.baselibrary.activity.SignJointActivity;
import com.example.baselibrary.activity.TrafficExamActivity;
import com.example.baselibrary.activity.WeiChartActivity;
import com.example.baselibrary.constant.Constant;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.PreferUtils;
import com.google.gson.JsonObject;
import com.valtania.trafficperson.MainActivity;
import com.valtania.trafficperson.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The SCHOOL tab, reached from MainActivity's tab bar. */
@RunWith(RobolectricTestRunner.class)
public class BootbarSchoolFragmentTest extends TabCase {

    private void openSchoolTab() {
        // The button id comes from the app module's R, not from the library's R used for the other
        // views.
        openTab(com.valtania.trafficperson.R.id.rb_main_school, Constant.TAB_TAG_SCHOOL);
    }

    /** The content shown in the grid cell (0 study count .. 5 last studied). */
    private String cell(int index) {
        // Asks the adapter for a fresh item view at the index, so the value reflects the adapter's
        // current data even before the grid lays itself out.
        GridView grid = tab.findViewById(R.id.gv_school_info);
        View item = grid.getAdapter().getView(index, null, grid);
        return ((TextView) item.findViewById(R.id.iv_item_school_content)).getText().toString();
    }

    private ViewPager banner() {
        return (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner_school)).getChildAt(0);
    }

    private void clickBanner(int position) {
        TestSupport.clickBanner(banner(), position);
    }

    private Intent next() {
        // Returns null when nothing has been started, and consumes the intent it returns.
        return shadowOf(main).getNextStartedActivity();
    }

    private void log(String user, String addType) {
        // Each call adds one CLASSIFY 1 study log for the given user with the given ADDTYPE.
        JsonObject log = new JsonObject();
        log.addProperty("USER_ID", user);
        log.addProperty("CLASSIFY", "1");
        log.addProperty("ADDTYPE", addType);
        backend.table("studyLogs").add(log);
    }

    private void signedIn(String user, LocalDate day) {
        JsonObject sign = new JsonObject();
        sign.addProperty("USER_ID", user);
        // LocalDate.toString gives the ISO year-month-day form stored in SIGNDATE.
        sign.addProperty("SIGNDATE", day.toString());
        backend.table("signIns").add(sign);
    }

    @Test
    public void studentCardFollowsLoginAndLogout() throws Exception {
        openSchoolTab();
        assertEquals("未登录", text(R.id.tv_school_info_name));
        assertEquals("登录显示等级", text(R.id.tv_school_info_grade));
        // Before any login, cell 5 reads 未登录. After the logout below it reads 未学习 instead.
        assertEquals("未登录", cell(5));

        TestSupport.login("1001");
        // Three logs for the logged-in user, two of them ADDTYPE 0, and four for another user. A
        // count that mixed users up would change the figures asserted below.
        log("1001", "0");
        log("1001", "1");
        log("1001", "0");
        for (int i = 0; i < 4; i++) {
            log("1002", "0");
        }
        // The lastLearn preference is what cell 5 shows once logged in.
        PreferUtils.put("lastLearn", "典型案例");
        EventBus.getDefault().post(EventAction.ACTION_USER_LOGIN_SUCCESS);
        // Name, banner and civilization points come from separate answers, so all three are
        // awaited together.
        waitFor(() -> "张伟".equals(text(R.id.tv_school_info_name)) && banner().getAdapter() != null
                && "86".equals(text(R.id.tv_school_civilizationPoint)));
        assertEquals("Lv.1", text(R.id.tv_school_info_grade));
        assertEquals("2", text(R.id.tv_school_lorder));
        assertEquals("签到", text(R.id.btn_school_sign_in));
        // Expected text of cells 0 to 5 in order. Cell 1 shows 未分配 when the user has no police
        // teacher.
        String[] grid = {"2", "未分配", "8", "见习学员", "3", "典型案例"};
        for (int i = 0; i < grid.length; i++) {
            assertEquals(grid[i], cell(i));
        }
        ProgressBar bar = tab.findViewById(R.id.progress_traffic_points);
        // The bar may still be animating toward 86, hence the separate wait.
        waitFor(() -> bar.getProgress() == 86);
        assertEquals(3, banner().getAdapter().getCount());

        // Clearing the login flag and posting the logout event resets the card, the order and the
        // last-studied cell.
        PreferUtils.put("login", false);
        EventBus.getDefault().post(EventAction.ACTION_USER_LOGIN_OUT);
        ShadowLooper.idleMainLooper();
        assertEquals("未登录", text(R.id.tv_school_info_name));
        assertEquals("0", text(R.id.tv_school_lorder));
        assertEquals("未学习", cell(5));
    }

    /** A student with an assigned police teacher: the grid names the teacher. */
    @Test
    public void gridNamesTheAssignedTeacher() throws Exception {
        // The teacher is set on the user row before login, so the first profile answer already
        // carries it.
        backend.find("users", "USERID", "1001").addProperty("POLICETEACHER", "王建国");
        TestSupport.login("1001");
        openSchoolTab();
        waitFor(() -> "张伟".equals(text(R.id.tv_school_info_name)));
        assertEquals("王建国", cell(1));
    }

    @Test
    public void firstSignInOfTheDayEarnsAPointAndShowsThePicture() throws Exception {
        TestSupport.login("1001");
        // A sign-in dated yesterday makes today's the first of the day. continueSignDays is then 2
        // (yesterday plus today), the points go from 86 to 87, and the table grows from 1 row to
        // 2.
        signedIn("1001", LocalDate.now().minusDays(1));
        openSchoolTab();
        waitFor(() -> "张伟".equals(text(R.id.tv_school_info_name)));
        tab.findViewById(R.id.btn_school_sign_in).performClick();
        waitFor(() -> "今日已签".equals(text(R.id.btn_school_sign_in)));
        assertEquals("坚持每天签到打卡，赢积分好礼哦~", ShadowToast.getTextOfLatestToast());
        assertEquals("87", text(R.id.tv_school_civilizationPoint));
        // The wait above covers the server answer, so the picture screen has already been started.
        Intent picture = next();
        assertEquals(SignJointActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("https://app.traffic-portal.example:19997/GYAppServerNew/upload/sign/1.png", picture.getStringExtra("picUrl"));
        assertEquals("2", picture.getStringExtra("continueSignDays"));
        assertEquals("87", backend.find("users", "USERID", "1001").get("WMJF").getAsString());
        assertEquals(2, backend.table("signIns").size());
    }

    @Test
    public void secondSignInTheSameDayChangesNothing() throws Exception {
        TestSupport.login("1001");
        // A sign-in dated today makes the button load as already signed. Clicking it only toasts:
        // no row is added and the points stay 86.
        signedIn("1001", LocalDate.now());
        openSchoolTab();
        waitFor(() -> "今日已签".equals(text(R.id.btn_school_sign_in)));
        tab.findViewById(R.id.btn_school_sign_in).performClick();
        waitFor(() -> "你今天已经在别的地方签到过了哦~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.table("signIns").size());
        assertEquals("86", backend.find("users", "USERID", "1001").get("WMJF").getAsString());

        PreferUtils.put("login", false);
        // Logged out, the click toasts and opens login at once, without a server round trip.
        tab.findViewById(R.id.btn_school_sign_in).performClick();
        assertEquals("请登录后再进行签到", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheirScreensAndTheGridShowsTheLastOne() throws Exception {
        TestSupport.login("1001");
        openSchoolTab();
        // Parallel arrays: the first two tiles open MyActiveActivity with classifyType 1 and 2,
        // i.e. i + 1. The third opens the web screen with classify 3, and the fourth opens the
        // exam screen.
        int[] tiles = {R.id.iv_school_anli, R.id.iv_school_yuanchuang, R.id.iv_school_fagui, R.id.iv_school_jiakao};
        String[] names = {"典型案例", "交警原创", "交通法规", "驾考助手"};
        Class<?>[] screens = {MyActiveActivity.class, MyActiveActivity.class, WeiChartActivity.class, TrafficExamActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tab.findViewById(tiles[i]).performClick();
            Intent intent = next();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i < 2) {
                assertEquals(String.valueOf(i + 1), intent.getStringExtra("classifyType"));
            } else if (i == 2) {
                assertEquals("3", intent.getStringExtra("classify"));
                assertEquals("交通法规", intent.getStringExtra("tv_title_name"));
            }
            // Cell 5 is checked only after a pause and resume of the activity, which shows the
            // tile just opened as the last studied.
            controller.pause().resume();
            assertEquals(names[i], cell(5));
        }
    }

    @Test
    public void bannerOpensTheDailyLessonOrTheArticle() throws Exception {
        TestSupport.login("1001");
        openSchoolTab();
        waitFor(() -> banner().getAdapter() != null);
        // Page 1 is an article. Page 0 is the daily lesson, whose URL carries the user id.
        clickBanner(1);
        Intent article = next();
        assertEquals(WeiChartActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://app.traffic-portal.example/html/002002/212.html", article.getStringExtra("url"));
        assertEquals("交警提示：雨季行车注意事项", article.getStringExtra("tv_title_name"));

        clickBanner(0);
        Intent lesson = next();
        assertEquals("http://app.traffic-portal.example/dailytest/index.html?user_id=1001", lesson.getStringExtra("url"));
        assertEquals("每日一课", lesson.getStringExtra("tv_title_name"));

        PreferUtils.put("login", false);
        clickBanner(0);
        // Logged out, page 0 toasts and opens login instead of the lesson.
        assertEquals("请登录后再进行学习", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void serverErrorShowsItsToast() throws Exception {
        TestSupport.login("1001");
        // Without the first users row, the profile request ends in the network error toast.
        backend.table("users").remove(0);
        openSchoolTab();
        waitFor(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
