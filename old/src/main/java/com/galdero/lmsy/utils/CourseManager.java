package com.galdero.lmsy.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The course screens open one over another. With more than one open, a course screen offers to
 * close them all at once.
 */
public class CourseManager {
    private static final CourseManager INSTANCE = new CourseManager();
    private final List<Activity> courses = new ArrayList<>();

    public static CourseManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        courses.remove(activity);
        courses.add(activity);
    }

    public void finishActivity(Activity activity) {
        courses.remove(activity);
    }

    public boolean isNeedClose() {
        return courses.size() > 1;
    }

    /** Closes every course screen when finish is true; reason names why, for the log. */
    public void finishAllActivity(boolean finish, String reason) {
        if (!finish) {
            return;
        }
        android.util.Log.d("CourseManager", "close all: " + reason);
        for (Activity activity : new ArrayList<>(courses)) {
            activity.finish();
        }
        courses.clear();
    }
}
