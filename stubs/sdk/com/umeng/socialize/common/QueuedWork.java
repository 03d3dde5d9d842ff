package com.umeng.socialize.common;

/** Stand-in for Umeng share's work queue setting (not served). */
public class QueuedWork {
    public static boolean isUseThreadPool = true;
}
