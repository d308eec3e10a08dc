/*
 * A horizontal scroll view that scrolls itself forward for as long as its two flags stay true. The
 * constructor posts a task, and the task scrolls the view and then posts itself again. The loop
 * runs until the view is gone or a flag turns false.
 */
package org.fenvorix.myapplication.Untils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.lang.ref.WeakReference;

public class AutoPollHorizontalScrollView extends HorizontalScrollView {
    private boolean running;
    private boolean canRun;
    /**
     * Delay between steps in milliseconds; with 30 pixels per step this comes to 30 / 0.016 = 1875
     * pixels per second.
     */
    private static final long TIME_AUTO_POLL = 16; //移速，时间越短移速越快
    AutoPollTask autoPollTask;

    public AutoPollHorizontalScrollView(Context context, AttributeSet attrs) {
        // Constructor used when the view is inflated from a layout, with both flags set to true,
        // so scrolling starts at once.
        this(context, attrs, true, true);
    }

    public AutoPollHorizontalScrollView(Context context, AttributeSet attrs, boolean running, boolean canRun) {
        super(context, attrs);
        this.running = running;
        this.canRun = canRun;
        autoPollTask = new AutoPollTask(this);
        // Both flags have to be true for the first post; once the loop stops, nothing in this
        // class posts it again.
        if (running && canRun) {
            postDelayed(autoPollTask, TIME_AUTO_POLL);
        }
    }


    static class AutoPollTask implements Runnable {
        /**
         * The weak reference stops the queued task from keeping the view alive, and run() ends
         * when the view has been collected.
         */
        private final WeakReference<AutoPollHorizontalScrollView> mReference;

        public AutoPollTask(AutoPollHorizontalScrollView view) {
            this.mReference = new WeakReference<AutoPollHorizontalScrollView>(view);
        }

        @Override
        public void run() {
            AutoPollHorizontalScrollView view = mReference.get();
            if (view != null&&view.running && view.canRun) {
                //控制移动位置
                view.scrollBy(30, 0);//移动距离
                // The task posts itself again, which keeps the loop going at a fixed rate.
                view.postDelayed(view.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }
}
