/*
 * Runs the app's start-up path inside one Robolectric test and prints what ends up on screen. main
 * stores the optional run time as a system property and runs the test through JUnitCore. launch
 * starts BackendServer, builds the launcher activity, and follows each activity that finishes at
 * once to the one it started. It then hands the last activity's decor view to dump, which prints
 * the view tree depth first, and the process exit code shows whether the test passed.
 */
package com.valtania.trafficperson.dev;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import static org.robolectric.Shadows.shadowOf;

import com.valtania.trafficperson.server.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Start command: starts the backend stand-in, then runs the app's launcher activity under
 * Robolectric (following the screen it opens when it finishes at once) and prints the views on
 * screen.
 * Not matched by surefire's default includes (no Test prefix/suffix), so `mvn test` skips it.
 * java -Drobolectric.usePreinstrumentedJars=false -cp <test class path> com.valtania.trafficperson.dev.LaunchApp [seconds]
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent. If the manifest declares no launcher activity this is
        // null, the next lines throw, and the test fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the layout exists before it
        // is printed.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("app " + app.getClass().getName() + " launched " + cls.getName());
        Intent next;
        // Because && short-circuits, the next started intent is taken only from a finishing
        // activity, such as a splash screen. The loop stops at the first activity that stays open
        // or that started nothing.
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("which opened " + cls.getName());
        }
        // Prints the whole window, decor included, not only the content view.
        dump(activity.getWindow().getDecorView(), "");
        // Long.getLong gives 0 when the property is unset, so by default the loop below never
        // runs; with "5" it runs until now plus 5000 ms.
        long until = System.currentTimeMillis() + 1000L * Long.getLong("launch.seconds", 0);
        while (System.currentTimeMillis() < until) {   // keep the main looper turning
            // Runs main-thread work posted since the last pass, such as callbacks after backend
            // replies, about every 50 ms.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static void dump(View v, String indent) {
        // Views without an id print no "#name" part.
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of nesting adds two spaces of indent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    public static void main(String[] args) {
        // The optional first argument is the number of seconds to keep the main looper turning
        // after the dump; launch reads it back with Long.getLong.
        if (args.length > 0) System.setProperty("launch.seconds", args[0]);
        Result r = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        // Exits 1 when the test failed, after the traces above went to stderr, so a calling script
        // can tell.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
