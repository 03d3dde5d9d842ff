/*
 * Checks app start-up: the Application's type and services, the location service writing to
 * preferences, the first-run redirect to the guide, the guide pager, and MainActivity's tab
 * switching. launch starts MainActivity with the package's launcher intent. The "guide" preference
 * decides between the guide redirect and the tab screen.
 */
package com.valtania.trafficperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.baselibrary.base.BaseApplication;
import com.example.baselibrary.constant.Constant;
import com.example.baselibrary.util.PreferUtils;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity launch() {
        // The launcher intent makes the activity start as it would from the home screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void applicationStartsItsServicesAndSdks() {
        assertTrue(app instanceof JPushApplication);
        assertSame(app, BaseApplication.getInstance());
        // Start-up has already started SpeadServiec, registered with JPush and created the request
        // queue.
        assertEquals(SpeadServiec.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(JPushInterface.getRegistrationID(app).startsWith("jpush-"));
        assertNotNull(BaseApplication.getInstance().getRequestQueue());
    }

    @Test
    public void locationFixLandsInPreferences() {
        // Creating the service registers its location listener.
        Robolectric.buildService(SpeadServiec.class).create();
        double[][] fixes = {{34.26, 108.95}, {34.2195, 108.9635}};
        String[] addresses = {"西安市碑林区东西南北大街交汇处钟楼", "西安市雁塔区雁塔南路大雁塔"};
        for (int i = 0; i < fixes.length; i++) {
            TestSupport.fix(fixes[i][0], fixes[i][1]);
            // Each location is saved as String.valueOf of the double, with longitude and latitude
            // under separate keys and an address looked up for it.
            assertEquals(String.valueOf(fixes[i][1]), PreferUtils.getString("longitude", ""));
            assertEquals(String.valueOf(fixes[i][0]), PreferUtils.getString("latitude", ""));
            assertEquals(addresses[i], PreferUtils.getString("address", null));
        }
    }

    @Test
    public void firstStartOpensGuideThenLaterStartShowsTabs() {
        // With no "guide" preference, MainActivity finishes itself and starts GuidePageActivity.
        MainActivity first = launch();
        assertTrue(first.isFinishing());
        assertEquals(GuidePageActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        PreferUtils.put("guide", "guide");
        // Once the preference is set, the tab bar shows and the HOME fragment is added under its
        // tag.
        MainActivity later = launch();
        assertEquals(View.VISIBLE, later.findViewById(R.id.rg_main_tab).getVisibility());
        assertNotNull(later.getSupportFragmentManager().findFragmentByTag(Constant.TAB_TAG_HOME));
    }

    @Test
    public void guidePagesEndWithFinishButton() {
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guidepage_play);
        View finish = guide.findViewById(R.id.btv_welcome_finsh);
        // Of the four pages, only the last (index 3) shows the finish button and hides the
        // indicator container; going back to page 1 hides the button again.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, finish.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.ll_state_containar).getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, finish.getVisibility());

        pager.setCurrentItem(3);
        // Finish saves the "guide" preference, starts MainActivity with an "object" extra and
        // finishes the guide.
        finish.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("object"));
        assertEquals("guide", PreferUtils.getString("guide", ""));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void tabsAreAddedOnceAndShownByTag() {
        PreferUtils.put("guide", "guide");
        MainActivity main = launch();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(Constant.TAB_TAG_HOME);
        main.findViewById(R.id.rb_main_trip).performClick();
        ShadowLooper.idleMainLooper();
        Fragment trip = main.getSupportFragmentManager().findFragmentByTag(Constant.TAB_TAG_TRIP);
        // Switching tabs hides HOME and shows TRIP rather than replacing one with the other.
        assertTrue(home.isHidden());
        assertTrue(!trip.isHidden());

        main.findViewById(R.id.rb_main_school).performClick();
        main.findViewById(R.id.rb_main_me).performClick();
        main.findViewById(R.id.rb_main_home).performClick();
        ShadowLooper.idleMainLooper();
        // After every tab has been visited and HOME chosen again, HOME is still the same instance.
        // tags.add fails, with the tag as its message, if a tag appears twice. Only HOME is
        // visible, and there are four tabs in all.
        assertSame(home, main.getSupportFragmentManager().findFragmentByTag(Constant.TAB_TAG_HOME));
        Set<String> tags = new HashSet<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertTrue(fragment.getTag(), tags.add(fragment.getTag()));
            assertEquals(fragment == home, !fragment.isHidden());
        }
        assertEquals(4, tags.size());
        // the tabs' requests still out would answer into the next test's start-up
        BaseApplication.getInstance().getRequestQueue().cancelAll(request -> true);
    }
}
