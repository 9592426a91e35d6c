/*
 * Small helpers: a list filter that takes a Java predicate, and an app restart.
 */
package com.bralevo.live.utils;

import android.content.*;
import android.os.Process;

import java.util.List;
import java.util.function.Predicate;

import kotlin.collections.CollectionsKt;

public class Utils {
    public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
        return CollectionsKt.filter(list, predicate::test);
    }

    public static void restart(Context context) {
        // Starts the launcher activity in a new task, then kills this process, so the next process
        // runs U.onCreate and reloads the config.
        var intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Process.killProcess(Process.myPid());
    }
}
