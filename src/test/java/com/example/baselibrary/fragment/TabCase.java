package com.example.baselibrary.fragment;

import android.view.View;
import android.widget.TextView;

import com.example.baselibrary.util.PreferUtils;
import com.valtania.trafficperson.MainActivity;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** What the four tab tests share: the backend at its seed, the guide seen, MainActivity opened on one tab. */
abstract class TabCase {
    BackendServer backend;
    ActivityController<MainActivity> controller;
    MainActivity main;
    View tab;

    @Before
    public void startBackend() throws Exception {
        backend = TestSupport.backend();
        PreferUtils.put("guide", "guide");
    }

    @After
    public void closeMain() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Launches MainActivity, taps the tab bar's button (0: stays on HOME) and keeps the tab's view. */
    void openTab(int button, String tag) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        if (button != 0) {
            main.findViewById(button).performClick();
        }
        ShadowLooper.idleMainLooper();
        tab = main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }
}
