/*
 * Checks that AppUtil.isRunningForeground judges the app to be in front by the package of the top
 * activity in the running tasks, which the helper sets through the shadowed ActivityManager.
 */
package com.lanrovan.tax.sdk_droplet_fbridge.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the task list with exactly one task whose top activity belongs to packageName, then
     * asks AppUtil. Each call overwrites the last, so the two asserts below do not interfere with
     * each other.
     */
    private boolean foregroundWithTopActivity(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        return AppUtil.isRunningForeground(app);
    }

    @Test
    public void runningForegroundWhenTheTopActivityIsThisApps() {
        // The test expects the package cn.britevik.bookkeeping to count as this app's own, while
        // com.other.app does not.
        assertTrue(foregroundWithTopActivity("cn.britevik.bookkeeping"));
        assertFalse(foregroundWithTopActivity("com.other.app"));
    }
}
