package com.ralredex.translationdog.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ActivityCollector {
    private static final Map<Class<?>, Activity> activities = new HashMap<>();

    public static void addActivity(Activity activity, Class<?> clz) {
        activities.put(clz, activity);
    }
}
