/*
 * running, remainSeconds and timer form the shared state: startTimer sets them, each tick updates
 * remainSeconds, and onFinish or cancelTimer resets them, so invokeServiceMethod can rebroadcast
 * the current value to a client that has just bound. onStartCommand, the timer callbacks and
 * onDestroy all run on the main thread, so these fields need no locking.
 */
package com.example.baselibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * 短信验证码倒计时服务：启动（startService）后倒数 60 秒，每秒广播一次剩余秒数，结束时广播倒计时结束。
 * 登录页绑定本服务，通过 {@link IService} 查询当前状态或停止倒计时。
 */
public class RegisterCodeTimerService extends Service {

    /** 倒计时中，extra "time" 为剩余秒数（String） */
    public static final String ACTION_IN_RUNNING = "com.valtania.trafficperson.login.countdown.IN_RUNNING";
    /** 倒计时结束，可重新发送验证码 */
    public static final String ACTION_END_RUNNING = "com.valtania.trafficperson.login.countdown.END_RUNNING";
    /**
     * Receivers read this extra with getStringExtra, since the seconds are sent as a String.
     */
    public static final String EXTRA_TIME = "time";

    /** 倒计时总时长（毫秒） */
    private static final long TOTAL_MILLIS = 60 * 1000L;
    /** 每次广播的间隔（毫秒） */
    private static final long INTERVAL_MILLIS = 1000L;

    private CountDownTimer timer;
    private boolean running = false;
    private long remainSeconds = 0;

    /**
     * 绑定方使用的接口
     */
    public interface IService {
        /** 按当前状态重新广播一次：倒计时中发剩余秒数，否则发结束 */
        void invokeServiceMethod();

        /** 停止倒计时并结束服务 */
        void stopService();
    }

    private class MyBinder extends Binder implements IService {
        @Override
        public void invokeServiceMethod() {
            if (running) {
                sendRunning(remainSeconds);
            } else {
                sendEnd();
            }
        }

        @Override
        public void stopService() {
            cancelTimer();
            // The service object is destroyed only once no client is still bound.
            stopSelf();
        }
    }

    private final MyBinder binder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while counting is ignored, so repeated send requests don't restart the 60
        // seconds; START_NOT_STICKY means a killed service is not recreated.
        if (!running) {
            startTimer();
        }
        return START_NOT_STICKY;
    }

    private void startTimer() {
        running = true;
        // Set before the first tick so a query right after starting already reports 60.
        remainSeconds = TOTAL_MILLIS / 1000;
        timer = new CountDownTimer(TOTAL_MILLIS, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 向上取整，第一次广播 60，最后一次广播 1
                remainSeconds = (millisUntilFinished + 999) / 1000;
                // Example: 1500 ms left gives (1500 + 999) / 1000 = 2 seconds.
                sendRunning(remainSeconds);
            }

            @Override
            public void onFinish() {
                // State is cleared before sendEnd so a receiver that queries at once sees the
                // ended state.
                running = false;
                remainSeconds = 0;
                timer = null;
                sendEnd();
                stopSelf();
            }
        };
        timer.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        running = false;
        remainSeconds = 0;
    }

    private void sendRunning(long seconds) {
        Intent intent = new Intent(ACTION_IN_RUNNING);
        intent.putExtra(EXTRA_TIME, String.valueOf(seconds));
        sendBroadcast(intent);
    }

    private void sendEnd() {
        sendBroadcast(new Intent(ACTION_END_RUNNING));
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }
}
