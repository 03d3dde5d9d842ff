/*
 * Robolectric tests for the ME tab of MainActivity cover the profile header, licence points,
 * plates, medals and unread count, plus the civilisation dial and the tiles that open other
 * screens. They also cover how the tab reacts to login, logout, car and lifecycle events. Each
 * test logs in fixture user 1000, 1001 or 1002, or none, and opens the tab through openMe, which
 * waits for the expected nickname. Clicks go through open(), which clears earlier starts and polls
 * for the next one. Offline cases null the active network, so the tab shows a toast and keeps
 * cached values. closeMain lets one test open the tab more than once.
 */
package com.example.baselibrary.fragment;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.activity.AddCarLicenceActivity;
import com.example.baselibrary.activity.CertifiedChooseActivity;
import com.example.baselibrary.activity.CivilizationActivity;
import com.example.baselibrary.activity.DrivingLicenceActivity;
import com.example.baselibrary.activity.PersonalAddCarActivity;
import com.example.baselibrary.activity.PersonalMessageActivity;
import com.example.baselibrary.activity.PersonalMineCarActivity;
import com.example.baselibrary.activity.PersonalSettingActivity;
import com.example.baselibrary.activity.SystemMaintenanceActivity;
import com.example.baselibrary.activity.WeiChartActivity;
import com.example.baselibrary.bean.MineCarBean;
import com.example.baselibrary.constant.Constant;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.PreferUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valtania.trafficperson.MainActivity;
import com.valtania.trafficperson.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PersonnalFragmentTest extends TabCase {

    /** MainActivity, the ME tab tapped; waits until the three requests (sent twice) are answered. */
    private void openMe(String nickname) throws Exception {
        openTab(R.id.rb_main_me, Constant.TAB_TAG_ME);
        // An empty nickname matches the logged-out case, where the field stays blank.
        waitFor(() -> nickname.equals(text(R.id.tv_nickname)));
    }

    /** Clicks a view and returns the activity it opens (after the server's answer, if any). */
    private Intent open(int id) throws Exception {
        // Clearing first keeps a start left over from an earlier click from being taken as this
        // one's.
        shadowOf(main).clearNextStartedActivities();
        tab.findViewById(id).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** 张伟: badge, medals, violations, points, plates in their colours, unread count; offline the cached header stays. */
    @Test
    public void showsTheProfileOnlineAndOffline() throws Exception {
        TestSupport.login("1001");
        openMe("张伟");
        // The unread count comes from its own answer, so it is awaited separately.
        waitFor(() -> "2".equals(text(R.id.tv_message_number)));
        assertEquals("3", text(R.id.tv_wf_number));
        assertEquals("3/12", text(R.id.tv_score));
        assertEquals(3, ((ProgressBar) tab.findViewById(R.id.progressBar)).getProgress());
        // Only the month and day of the reset date are fixed, so the year part is not checked.
        assertTrue(text(R.id.tv_resetscore_date).endsWith("-05-20"));
        assertEquals("610102198501011234", text(R.id.tv_number));
        assertEquals("陕A12345", text(R.id.tv_car_one));
        // The two plates are drawn in different text colours, white and black. The third plate
        // view is hidden because only two vehicles are bound.
        assertEquals(Color.WHITE, ((TextView) tab.findViewById(R.id.tv_car_one)).getCurrentTextColor());
        assertEquals("陕A6B789", text(R.id.tv_car_two));
        assertEquals(Color.BLACK, ((TextView) tab.findViewById(R.id.tv_car_two)).getCurrentTextColor());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_car_three).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_red).getVisibility());
        // Compares the resource id each medal drawable was created from, grey for one medal and
        // light for the other.
        assertEquals(R.drawable.icon_personal_traffic_grey, drawable(R.id.iv_hz_jtds));
        assertEquals(R.drawable.icon_personal_fomo_light, drawable(R.id.iv_hz_sjk));
        // getScore on a bare, unattached fragment is asserted equal to the cached wmjf preference.
        String score = new PersonnalFragment().getScore();
        assertEquals(score, PreferUtils.getString("wmjf", ""));
        // Keeps the online beaten-percentage text so the offline visit can be compared against it.
        String beaten = text(R.id.tv_win_number);

        closeMain();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        openTab(R.id.rb_main_me, Constant.TAB_TAG_ME);
        assertEquals("请打开网络连接", ShadowToast.getTextOfLatestToast());
        // The three fields are joined with bars so one assertion reports any of them that differ
        // from the online visit.
        assertEquals("张伟|610102198501011234|" + beaten, text(R.id.tv_nickname) + "|" + text(R.id.tv_number) + "|" + text(R.id.tv_win_number));
    }

    /** Offline, a decimal score cached by an earlier visit: the dial's animation runs to its end. */
    @Test
    public void dialAnimatesADecimalScore() throws Exception {
        TestSupport.login("1001");
        // A decimal cached score, read offline, exercises the dial's animation.
        PreferUtils.put("wmjf", "86.5");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        openTab(R.id.rb_main_me, Constant.TAB_TAG_ME);
        // Advances the main looper by one second so the animation runs to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请打开网络连接", ShadowToast.getTextOfLatestToast());
    }

    /** The tab's view made again on the same fragment (detached, attached): it loads the profile again. */
    @Test
    public void viewMadeAgainLoadsTheProfile() throws Exception {
        TestSupport.login("1001");
        openMe("张伟");
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(Constant.TAB_TAG_ME);
        // Detaching and attaching the same fragment destroys and recreates its view. The inherited
        // tab reference is then updated to the new view.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        tab = fragment.getView();
        waitFor(() -> "张伟".equals(text(R.id.tv_nickname)));
    }

    /** A getByUserId reply without a driver list, for a user not real-name and for one who is: no licence, no crash. */
    @Test
    public void replyWithoutDriverListMeansNoLicence() throws Exception {
        // The reply has an empty vehicle list and no driver list. Passing it straight to
        // requestListByUserId for both users passes as long as nothing throws.
        MineCarBean reply = new Gson().fromJson("{\"vehicleList\":[],\"userList\":{\"SFZMHM\":\"610102198501011234\"}}", MineCarBean.class);
        for (String[] user : new String[][]{{"1002", "李娜"}, {"1001", "张伟"}}) {
            closeMain();
            TestSupport.login(user[0]);
            openMe(user[1]);
            ((PersonnalFragment) main.getSupportFragmentManager().findFragmentByTag(Constant.TAB_TAG_ME)).requestListByUserId(reply);
        }
    }

    private int drawable(int id) {
        // Reads the resource id a view's drawable was created from, via its shadow.
        return shadowOf(((ImageView) tab.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A tap inside the dial opens the civilisation screen: the score and each category's figures. */
    @Test
    public void dialOpensTheCivilisationScore() throws Exception {
        TestSupport.login("1001");
        // Study logs with CLASSIFY 1 and 5 for the user feed the category figures checked below.
        for (String classify : new String[]{"1", "5"}) {
            JsonObject log = new JsonObject();
            log.addProperty("USER_ID", "1001");
            log.addProperty("CLASSIFY", classify);
            backend.table("studyLogs").add(log);
        }
        openMe("张伟");
        View dial = tab.findViewById(R.id.cb_cennter_meter);
        // A single ACTION_DOWN at the dial's centre is enough to open the civilisation screen.
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dial.getWidth() / 2f, dial.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertOpens(CivilizationActivity.class, intent);

        // Builds the civilisation screen from the captured intent, so it receives the same extras
        // the tab sent.
        CivilizationActivity civ = Robolectric.buildActivity(CivilizationActivity.class, intent).setup().get();
        assertEquals(PreferUtils.getString("wmjf", ""), ((TextView) civ.findViewById(R.id.tv_score)).getText().toString());
        // Each row gives the container to click, the figure view and its expected count. After the
        // click, the figure's grandparent must be visible.
        int[][] figures = {{R.id.ll_content, R.id.tv_dxal, 1}, {R.id.ll_content, R.id.tv_jkzs, 1}, {R.id.ll_content, R.id.tv_jjyc, 0},
                {R.id.ll_lvyue, R.id.tv_yqjfs, 3}, {R.id.ll_gx, R.id.tv_wyfks, 2}, {R.id.ll_wfjb, R.id.tv_wfssp, 2},
                {R.id.ll_wmjs, R.id.tv_jdcwf, 4}, {R.id.ll_wmjs, R.id.tv_jg, 4}};
        for (int[] f : figures) {
            civ.findViewById(f[0]).performClick();
            TextView figure = civ.findViewById(f[1]);
            waitFor(() -> String.valueOf(f[2]).equals(figure.getText().toString()));
            assertEquals(View.VISIBLE, ((View) figure.getParent().getParent()).getVisibility());
        }
        assertEquals("文明驾驶", ((TextView) civ.findViewById(R.id.tv_title)).getText().toString());
        // A touch at the top-left corner of netview shows the default text and hides the content
        // block.
        civ.findViewById(R.id.netview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, civ.findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, civ.findViewById(R.id.ll_contain).getVisibility());
    }

    /** A real-name user with a licence: settings (900, back on the home tab after a new login), cars, licence, feedback, messages, avatar; maintenance. */
    @Test
    public void tilesOpenTheirScreens() throws Exception {
        TestSupport.login("1001");
        openMe("张伟");
        waitFor(() -> "2".equals(text(R.id.tv_message_number)));
        tab.findViewById(R.id.tv_setting).performClick();
        // Settings is started for a result with request code 900. Returning RESULT_OK switches
        // MainActivity back to the home button, and tapping the ME button again returns to this
        // tab.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertOpens(PersonalSettingActivity.class, settings.intent);
        assertEquals(900, settings.requestCode);
        shadowOf(main).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_home)).isChecked());
        main.findViewById(R.id.rb_main_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertOpens(PersonalMineCarActivity.class, open(R.id.tv_car_one));
        assertOpens(PersonalAddCarActivity.class, open(R.id.tv_btn_add_car));
        assertOpens(DrivingLicenceActivity.class, open(R.id.ll_mine_car_licence));
        Intent feedback = open(R.id.ll_feedback);
        assertOpens(WeiChartActivity.class, feedback);
        // The feedback URL carries the user id plus the device brand, model and OS release taken
        // from Build.
        assertEquals("http://app.portal.example/feedback/feedback.html?user_id=1001&phonemodel=" + Build.BRAND + "-"
                + Build.MODEL + "&opersys=" + Build.VERSION.RELEASE, feedback.getStringExtra("url"));
        assertOpens(PersonalMessageActivity.class, open(R.id.fl_message));
        // For a user who is already real-name, the avatar only toasts.
        tab.findViewById(R.id.iv_personal_icon).performClick();
        assertEquals("您已经是实名用户了", ShadowToast.getTextOfLatestToast());

        // With the first maintenance row in state 1, the car tile opens the maintenance notice
        // carrying that row's remark.
        backend.table("maintenance").get(0).getAsJsonObject().addProperty("state", "1");
        Intent maintenance = open(R.id.tv_car_one);
        assertOpens(SystemMaintenanceActivity.class, maintenance);
        assertEquals(backend.table("maintenance").get(0).getAsJsonObject().get("remark").getAsString(),
                maintenance.getStringExtra("sysMaintenanceText"));
    }

    /** Without a licence the licence tile adds one; a user not real-name goes to certification from the gated tiles. */
    @Test
    public void gatedTiles() throws Exception {
        // User 1000 has no licence, so the licence tile opens the add-licence screen.
        TestSupport.login("1000");
        openMe("管理员");
        assertOpens(AddCarLicenceActivity.class, open(R.id.ll_mine_car_licence));
        closeMain();

        // User 1002 is not real-name, so each of these four views opens certification.
        TestSupport.login("1002");
        openMe("李娜");
        for (int id : new int[]{R.id.iv_personal_icon, R.id.tv_nickname, R.id.tv_add_car, R.id.ll_mine_car_licence}) {
            assertOpens(CertifiedChooseActivity.class, open(id));
        }
    }

    /** Logged out: nothing shown; login, then a bound vehicle, reload the profile; logging out empties it on return. */
    @Test
    public void eventsReloadTheProfile() throws Exception {
        openMe("");
        // Logged out, the tab shows the login toast and leaves the add-car view visible.
        waitFor(() -> ShadowToast.showedToast("请先登录"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_add_car).getVisibility());

        TestSupport.login("1001");
        EventBus.getDefault().post(EventAction.ACTION_USER_LOGIN_SUCCESS);
        waitFor(() -> "张伟".equals(text(R.id.tv_nickname)) && "陕A6B789".equals(text(R.id.tv_car_two)));
        // Binding a third vehicle to the user and posting the car event reloads the plates, shows
        // the third one and hides the add button.
        backend.find("vehicles", "HPHM", "陕AD3321").getAsJsonArray("BINDUSERS").add(new JsonPrimitive("1001"));
        EventBus.getDefault().post(EventAction.ACTION_MINE_CAR);
        waitFor(() -> "陕AD3321".equals(text(R.id.tv_car_three)));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_btn_add_car).getVisibility());

        // Only the userId preference is removed, not the login flag. Resetting the toasts keeps
        // the earlier login toast from satisfying the wait. The stop, restart and resume cycle
        // then reloads the profile as logged out.
        PreferUtils.remove("userId");
        ShadowToast.reset();
        controller.pause().stop().restart().start().resume();
        waitFor(() -> "".equals(text(R.id.tv_nickname)) && ShadowToast.showedToast("请先登录"));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_car_one).getVisibility());
    }
}
