/*
 * Shows items through a CarouselLayoutManager and, once startAutoScroll is called, moves forward
 * one position about every 1.5 seconds. A pool thread from the app's TaskScheduleService ticks on
 * a fixed delay and posts each step to the UI thread, which increments scrollPosition and
 * smooth-scrolls to it. The detached flag is shared by both threads and works with the stored
 * ScheduledFuture so that onDetachedFromWindow stops the ticks. Calling startAutoScroll again
 * cancels the old task and counts from position 0.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.snail.android.lucky.playbiz.ui.layout.CarouselLayoutManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class CarouselRecyclerView extends RecyclerView {
    /**
     * Target of the next smooth scroll. It is only incremented, inside the posted UI runnable, and
     * is reset to 0 only by startAutoScroll.
     */
    private int scrollPosition = 0;
    /**
     * Read by the pool-thread tick and written on detach and restart; being atomic makes the write
     * visible across threads.
     */
    public AtomicBoolean detached = new AtomicBoolean(false);
    ScheduledFuture<?> scrollTask;

    public CarouselRecyclerView(Context context) {
        super(context);
        initView();
    }

    public CarouselRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CarouselRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        setLayoutManager(new CarouselLayoutManager(getContext()));
        setNestedScrollingEnabled(false);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before cancelling because cancel(false) does not stop a tick that is already
        // running. Any tick that checks the flag after this point returns without posting a step.
        detached.set(true);
        try {
            if (scrollTask != null) {
                scrollTask.cancel(false);
                LoggerFactory.getTraceLogger().info("CarouselRecyclerView", "销毁滚动");
            }
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().info("CarouselRecyclerView", "onDetachedFromWindow 清理异常");
        }
        super.onDetachedFromWindow();
    }

    /**
     * 开始滚动
     */
    public final void startAutoScroll() {
        // Cleared before the item-count check, so a view that was detached can tick again once
        // restarted.
        detached.set(false);
        try {
            // With 0 or 1 items nothing is scheduled. If no adapter is set, this throws, and the
            // catch below only logs it.
            if (getAdapter().getItemCount() <= 1) {
                LoggerFactory.getTraceLogger().info("CarouselRecyclerView", "1个以下不滚动");
                return;
            }

            // On restart, the old ticks stop and the list jumps back to the first item, so the new
            // count from 0 matches what is on screen.
            if (scrollTask != null) {
                LoggerFactory.getTraceLogger().info("CarouselRecyclerView", "取消旧滚动");
                scrollTask.cancel(false);
                scrollToPosition(0);
            }
            LoggerFactory.getTraceLogger().info("CarouselRecyclerView", "开始滚动");
            scrollPosition = 0;
            TaskScheduleService scheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(TaskScheduleService.class.getName());
            ScheduledExecutorService scheduledExecutor = scheduleService.acquireScheduledExecutor();
            // With a fixed delay, the first tick comes 1.5 s after start and each later tick 1.5 s
            // after the previous one returns. A tick only posts, so positions 1, 2 and 3 arrive at
            // about 1.5, 3 and 4.5 s.
            scrollTask = scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    if (detached.get()) {
                        return;
                    }
                    // The tick runs on a pool thread; the list is moved on the UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            scrollPosition++;
                            smoothScrollToPosition(scrollPosition);
                        }
                    });
                }
            }, 1500, 1500, TimeUnit.MILLISECONDS);
            LoggerFactory.getTraceLogger().info("CarouselRecyclerView", "scheduledFuture " + scrollTask);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("CarouselRecyclerView", "onShakeGroupRes execute", e);
        }
    }

}
