package com.valtania.trafficperson;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;

import com.example.baselibrary.constant.Constant;
import com.example.baselibrary.util.DialogUtils;
import com.example.baselibrary.util.PreferUtils;
import com.google.gson.JsonObject;
import com.valtania.trafficperson.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the backend stand-in and waiting for the app's answers. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * The backend stand-in, started once, with its store back at the seed; also clears the app's
     * static state that outlives a test (loading and error dialogs, taken photos, the event bus).
     */
    public static BackendServer backend() throws Exception {
        BackendServer server = BackendServer.start();
        server.reset();
        for (String cache : new String[]{"loadingCache", "errorCache"}) {
            Field field = DialogUtils.class.getDeclaredField(cache);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
        Constant.tempPhotoPath.clear();
        // a new default bus: screens of earlier tests stay registered on the old one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        return server;
    }

    /** Logs a seeded user in: the preferences that a phone login writes (LoginFragment). */
    public static void login(String userId) throws Exception {
        JsonObject user = BackendServer.start().find("users", "USERID", userId);
        for (String[] pref : new String[][]{{"inviteCode", "INVITECODE"}, {"inviteHtml", "INVITEHTML"},
                {"userName", "USERNAME"}, {"userId", "USERID"}, {"xm", "XM"}, {"wmjf", "WMJF"},
                {"integralpath", "INTEGRALPATH"}, {"openid", "OPENID"}, {"unionid", "UNIONID"},
                {"nameAuthentication", "ISCERTIFICATION"}}) {
            PreferUtils.put(pref[0], user.get(pref[1]).getAsString());
        }
        PreferUtils.put("loginFrom", "Phone");
        PreferUtils.put("login", true);
    }

    /** Turns the main looper (Volley answers there) until the condition holds, at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A GPS fix from the host's LocationManager; the clock then moves past the listeners' intervals. */
    public static void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Taps the banner's page at the position (the page the pager scrolled to). */
    public static void clickBanner(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        fail("no banner page " + position);
    }
}
