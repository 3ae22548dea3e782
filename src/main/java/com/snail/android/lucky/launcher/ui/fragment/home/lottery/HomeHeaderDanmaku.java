/*
 * A layout that sends user messages (avatar plus text) across the view one at a time, in danmaku
 * style. setData stores the list and starts the rotation, and attaching or detaching the view
 * starts or stops it. Each run of rotateTask inflates the next item and slides it from one screen
 * width on the right to one width off the left over 2 to 8 seconds. It removes the item when the
 * slide ends and reschedules itself 4 to 6 seconds later. Because the gaps can be shorter than the
 * slides, several messages can be on screen at once.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.UserHandleVo;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.snail.android.lucky.launcher.api.R;
import com.snail.android.lucky.ui.user.LSAvatarView;

import java.util.List;

public class HomeHeaderDanmaku
		extends AURelativeLayout {

	private List<UserHandleVo> items;
	/**
	 * Starts at -1 so that the first run's increment shows index 0.
	 */
	private int currentIndex = -1;
	private Runnable rotateTask = new Runnable() {
		@Override
		public void run() {
			// Returns without rescheduling, so the rotation stays stopped until startRotation
			// posts the task again.
			if (items == null || items.isEmpty()) return;
			int size = items.size();

			currentIndex++;
			// Wraps around the list: with size 3, currentIndex 0, 1, 2, 3 shows items 0, 1, 2, 0.
			int index = currentIndex % size;

			final UserHandleVo vo = items.get(index);
			final View view = LayoutInflater.from(getContext()).inflate(R.layout.home_goods_header_danmaku_item_view, null);
			TextView textView = (TextView) view.findViewById(R.id.home_header_danmaku_item_text);
			LSAvatarView avatar = (LSAvatarView) view.findViewById(R.id.home_header_danmaku_item_avatar);

			textView.setText(!TextUtils.isEmpty(vo.displayText) ? vo.displayText : "");
			avatar.updateView(vo.userShowInfoVo, true);

			addView(view);
			int wp = getResources().getDisplayMetrics().widthPixels;
			// With widthPixels 1080, translationX goes from 1080 to -1080, so the item enters and
			// leaves fully off screen.
			ValueAnimator anim = ValueAnimator.ofFloat(wp, -wp);
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float v = (float) animation.getAnimatedValue();
					view.setTranslationX(v);
				}
			});
			anim.setInterpolator(new LinearInterpolator());
			// Math.random is in [0,1), so the duration is from 2000 up to 7999 ms after
			// truncation.
			anim.setDuration((int) (2000 + Math.random() * 6000));
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Each message view is removed once its slide ends, so the views don't pile up
					// in the layout.
					removeView(view);
				}
			});
			anim.start();


			// Clears any pending run first, so only one rotateTask is ever queued; the next
			// message comes 4000 to 5999 ms later.
			removeCallbacks(rotateTask);
			int delay = (int) (4000 + Math.random() * 2000);
			postDelayed(rotateTask, delay);

			// Resets before the next increment would overflow into a negative value, which would
			// give a negative index from the modulo.
			if (currentIndex == Integer.MAX_VALUE) {
				currentIndex = -1;
			}
		}
	};

	public HomeHeaderDanmaku(Context context) {
		super(context);
	}

	public HomeHeaderDanmaku(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeHeaderDanmaku(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// When the view is attached before setData, the task runs once, finds no items and stops.
		startRotation();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopRotation();
	}

	public final void setData(List<UserHandleVo> items) {
		// An empty list hides the view and stops the rotation, but the previous list stays in
		// items.
		if (items.isEmpty()) {
			setVisibility(GONE);
			stopRotation();
		} else {
			setVisibility(VISIBLE);
			this.items = items;
			startRotation();
		}
	}

	private void startRotation() {
		// Cancels first, so repeated setData or attach calls don't queue duplicate tasks; the
		// first message appears after a random 0 to 4 seconds.
		stopRotation();

		long delay = (long) (Math.random() * 4000);
		postDelayed(rotateTask, delay);
	}

	private void stopRotation() {
		removeCallbacks(rotateTask);
	}

}
