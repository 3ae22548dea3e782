/*
 * Runs a highlight animation that hops across a three-column grid of up to nine cells, then closes
 * itself. The caller supplies a NineGridDialogAdapter for the cells, timing and final cell, and
 * the dialog wraps it in NineGridAdapterWrapper. It builds a list of random cells ending at the
 * adapter's final position. A ValueAnimator then steps through that list and pushes a new
 * highlight array to the wrapper whenever the cell changes. When the animation ends, it calls
 * onFinish and then dismisses.
 */
package com.snail.android.lucky.ui.ninegrid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.R;

public class NineGridAnimDialog extends Dialog {

    private TextView titleView;
    private LinearLayout subtitleLayout;
    private TextView subtitleView;
    private TextView actionView;
    private RecyclerView gridView;
    private NineGridDialogAdapter adapter;
    private NineGridAdapterWrapper wrapper;
    private boolean autoStart;

    /**
     * Title and subtitle are hidden when empty. A non-empty action shows a button that starts the
     * animation. An empty action hides the button and sets autoStart, so show starts the animation
     * at once.
     */
    private void setupViews(Context context, String title, String subtitle, String action, NineGridDialogAdapter adapter) {
        setContentView(R.layout.dialog_nine_grid_anim);
        titleView = findViewById(R.id.tv_title);
        subtitleLayout = findViewById(R.id.ll_subtitle);
        subtitleView = findViewById(R.id.tv_subtitle);
        actionView = findViewById(R.id.tv_action);
        gridView = findViewById(R.id.rv_nine_grid);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleLayout.setVisibility(View.VISIBLE);
        } else {
            subtitleLayout.setVisibility(View.GONE);
        }

        gridView.setLayoutManager(new GridLayoutManager(context, 3));
        this.adapter = adapter;
        wrapper = new NineGridAdapterWrapper(adapter, this);
        gridView.setAdapter(wrapper);

        if (!TextUtils.isEmpty(action)) {
            actionView.setText(action);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAnim();
                }
            });
            actionView.setVisibility(View.VISIBLE);
            autoStart = false;
        } else {
            actionView.setVisibility(View.GONE);
            autoStart = true;
        }

        // Back press and outside touch are both disabled, so the dialog stays open until it
        // dismisses itself after the animation.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    public NineGridAnimDialog(Context context, @NonNull NineGridDialogAdapter adapter) {
        super(context, R.style.dialogTranslucent);
        setupViews(context, "", "", "", adapter);
    }

    public NineGridAnimDialog(Context context, String title, String subtitle, String action, @NonNull NineGridDialogAdapter adapter) {
        super(context, R.style.dialogTranslucent);
        setupViews(context, title, subtitle, action, adapter);
    }

    public void show() {
        super.show();
        if (autoStart) {
            startAnim();
        }
    }

    public void startAnim() {
        // Disabling the button stops a second click from starting another animator on the same
        // grid.
        actionView.setEnabled(false);
        int position = adapter.getFinalPosition();
        int times = adapter.getAnimationTimes();

        // times must be at least 1, since the array holds times - 1 random cells followed by the
        // final one.
        final int[] positions = new int[times];
        int itemCount = adapter.getItemCount();

        for (int i = 0; i < times - 1; i++) {
            int firstPart = 0;
            // Math.random() is below 1, so the cast gives 0 to itemCount - 1. For example, with 9
            // cells, 0.999 gives 8.99, which becomes 8. The clamp below covers the upper edge.
            double secondPart = (Math.random() * (itemCount + 0));
            int randomPosition = (int) (firstPart + secondPart);
            if (randomPosition >= adapter.getItemCount()) {
                randomPosition = adapter.getItemCount() - 1;
            }
            positions[i] = randomPosition;//从0到N-1
        }

        positions[times - 1] = position;

        // The first cell of the sequence is lit before the 300 ms start delay, so the grid already
        // shows a highlight while waiting.
        boolean[] states = new boolean[adapter.getItemCount()];
        for (int i = 0; i < adapter.getItemCount(); i++) {
            states[i] = i == positions[0];
        }
        wrapper.setStates(states);
        // The animator drives the index into positions rather than a cell. With the defaults of 16
        // steps over 2500 ms and a decelerating interpolator, the index advances quickly at first
        // and slows near the end, stopping on the final cell.
        ValueAnimator animator = ValueAnimator.ofInt(0, times - 1);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int lastPosition = positions[0];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    int value = (int) animation.getAnimatedValue();
                    int currentPosition = positions[value];
                    LoggerFactory.getTraceLogger().debug("NineGridAnimDialog", "onAnimationUpdate value: " + value + "， lastPosition: " + lastPosition + ", position: " + currentPosition);
                    // Frames where the index has not moved, or where consecutive entries name the
                    // same cell, skip the rebuild and full redraw.
                    if (lastPosition != currentPosition) {
                        lastPosition = currentPosition;
                        boolean[] states = new boolean[adapter.getItemCount()];
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            states[i] = i == currentPosition;
                        }
                        wrapper.setStates(states);
                    }
                }catch (Throwable e) {

                }
            }
        });

        animator.setInterpolator(adapter.getInterpolator());
        animator.setDuration(adapter.getAnimationDuration());
        animator.setStartDelay(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Holds the last highlight for 300 ms before calling onFinish. It then posts
                // dismiss to a later loop turn, so it runs after onFinish has returned.
                gridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.onFinish();
                        gridView.post(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        });
                    }
                }, 300);
            }
        });

        animator.start();

    }

    /**
     * Supplies the cells and the animation settings. The defaults are 16 steps, 2500 ms and a
     * decelerating interpolator. getItemCount must stay between 1 and 9, and getFinalPosition must
     * be a valid cell index.
     */
    public static abstract class NineGridDialogAdapter {
        public abstract View createView(ViewGroup parent, int viewType);

        public abstract int getItemCount();

        public int getItemViewType() {
            return 0;
        }

        /**
         * unset is true before the first highlight array is set. last marks the currently
         * highlighted cell.
         */
        public abstract void bindView(View itemView, int position, boolean unset, boolean last);

        public TimeInterpolator getInterpolator() {
            return new DecelerateInterpolator();
        }

        public int getAnimationTimes() {
            return 16;
        }

        public int getAnimationDuration() {
            return 2500;
        }

        public abstract void onFinish();

        public abstract int getFinalPosition();
    }
}
