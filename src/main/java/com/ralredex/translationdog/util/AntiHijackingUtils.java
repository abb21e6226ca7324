/*
 * Keeps one shared instance that pairs each onPause call with a one-second timer task and each
 * onResume call with the cancelling of the most recently queued task. Tasks live in a list shared
 * by both lifecycle calls and the timer callbacks. When a task fires, its work is posted to the
 * activity's UI thread, and it removes itself from the list only if onResume has not cleared its
 * flag first.
 */
package com.ralredex.translationdog.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AntiHijackingUtils {

    private Timer timer = null;
    private List<MyTimerTask> tasks = null;

    /**
     * Created lazily by getInstance with no locking.
     */
    private static AntiHijackingUtils antiHijackingUtils;

    private AntiHijackingUtils() {
        tasks = new ArrayList<>();
        timer = new Timer();
    }

    public static AntiHijackingUtils getInstance() {
        if (null == antiHijackingUtils) {
            antiHijackingUtils = new AntiHijackingUtils();
        }
        return antiHijackingUtils;
    }

    /**
     * Each call queues a task that fires 1000 ms later; two pauses without a resume leave two
     * pending tasks in the list.
     */
    public void onPause(Activity activity) {
        MyTimerTask timerTask = new MyTimerTask(activity);
        tasks.add(timerTask);
        timer.schedule(timerTask, 1000);
    }

    /**
     * Clears the flag of whichever task is last in the list at that moment, then drops it; an
     * empty list makes this a no-op.
     */
    public void onResume() {
        if (!tasks.isEmpty()) {
            tasks.get(tasks.size() - 1).setCanRun(false);
            tasks.remove(tasks.size() - 1);
        }
    }

    /**
     * The flag is read on the UI thread, inside the posted runnable, not on the timer thread.
     */
    class MyTimerTask extends TimerTask {

        private boolean canRun = true;
        private Activity activity;

        public MyTimerTask(Activity activity) {
            this.activity = activity;
        }

        public void setCanRun(boolean canRun) {
            this.canRun = canRun;
        }

        @Override
        public void run() {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (canRun) {
                        tasks.remove(MyTimerTask.this);
                    }
                }
            });


        }
    }

}
