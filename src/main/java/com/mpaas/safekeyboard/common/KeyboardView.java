package com.mpaas.safekeyboard.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mpaas.safekeyboard.KeyboardResources;

/**
 * 键盘视图：绘制 {@link Keyboard} 的按键，把触摸转换为按键事件交给
 * {@link OnKeyboardActionListener}，按下按键时可在按键上方弹出预览。
 * <p>
 * Keys are drawn and hit-tested at their own x/y, so subclasses that draw keys themselves line
 * up with the touches. The preview popup and its text view are open to subclasses for styling.
 */
public class KeyboardView extends View {

    /**
     * 按键事件的监听。
     */
    public interface OnKeyboardActionListener {
        /** A key went down; called before any preview is shown. */
        void onPress(int primaryCode);

        /** A key went up, after {@link #onKey} when the finger was lifted on it. */
        void onRelease(int primaryCode);

        /** A key was typed: the finger was lifted on it. */
        void onKey(int primaryCode, int[] keyCodes);

        /** A key that carries text was typed. */
        void onText(CharSequence text);

        void swipeLeft();

        void swipeRight();

        void swipeDown();

        void swipeUp();
    }

    /** 按键预览弹窗，内容为 {@link #mPreviewText}。 */
    protected PopupWindow mPreviewPopup;

    /** 预览弹窗里显示按键文字的 TextView。 */
    protected TextView mPreviewText;

    /** 预览弹窗的高度；0 时按预览文字测得的高度。 */
    protected int mPreviewHeight;

    private Keyboard mKeyboard;
    private OnKeyboardActionListener mKeyboardActionListener;
    private boolean mPreviewEnabled = true;

    private final Drawable mKeyBackground;
    private final int mKeyTextSize;
    private final int mLabelTextSize;
    private final int mKeyTextColor;
    private final int mPreviewOffset;
    private final int mVerticalCorrection;

    private final Paint mPaint = new Paint();
    private final int[] mLocation = new int[2];

    /** The key under the finger, or null. */
    private Keyboard.Key mCurrentKey;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, KeyboardResources.Styleable.KeyboardView,
                KeyboardResources.Attr.keyboardViewStyle, 0);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mKeyBackground = a.getDrawable(KeyboardResources.Styleable.KeyboardView_keyBackground);
        mKeyTextSize = a.getDimensionPixelSize(KeyboardResources.Styleable.KeyboardView_keyTextSize,
                (int) (20 * scaledDensity));
        mLabelTextSize = a.getDimensionPixelSize(KeyboardResources.Styleable.KeyboardView_labelTextSize,
                (int) (14 * scaledDensity));
        mKeyTextColor = a.getColor(KeyboardResources.Styleable.KeyboardView_keyTextColor, Color.BLACK);
        int previewLayout = a.getResourceId(KeyboardResources.Styleable.KeyboardView_keyPreviewLayout,
                KeyboardResources.Layout.layout_mpaas_safekeyboard_preview);
        mPreviewOffset = a.getDimensionPixelOffset(KeyboardResources.Styleable.KeyboardView_keyPreviewOffset, 0);
        mPreviewHeight = a.getDimensionPixelSize(KeyboardResources.Styleable.KeyboardView_keyPreviewHeight,
                getResources().getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_preview_height));
        mVerticalCorrection = a.getDimensionPixelOffset(KeyboardResources.Styleable.KeyboardView_verticalCorrection, 0);
        a.recycle();

        mPreviewText = (TextView) LayoutInflater.from(context).inflate(previewLayout, null);
        mPreviewPopup = new PopupWindow(context);
        mPreviewPopup.setContentView(mPreviewText);
        mPreviewPopup.setBackgroundDrawable(null);
        mPreviewPopup.setTouchable(false);
        mPreviewPopup.setClippingEnabled(false);

        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows this keyboard from now on; a key held on the old one is dropped without typing.
     */
    public void setKeyboard(Keyboard keyboard) {
        mCurrentKey = null;
        hidePreviewPopup();
        mKeyboard = keyboard;
        requestLayout();
        invalidate();
    }

    public Keyboard getKeyboard() {
        return mKeyboard;
    }

    /** Whether a pressed key shows its label in the preview popup. */
    public boolean getPreviewEnabled() {
        return mPreviewEnabled;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        mPreviewEnabled = previewEnabled;
        if (!previewEnabled) {
            hidePreviewPopup();
        }
    }

    public OnKeyboardActionListener getOnKeyboardActionListener() {
        return mKeyboardActionListener;
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        mKeyboardActionListener = listener;
    }

    /**
     * As wide as the parent allows (the keyboard's minimum width when unbounded) and as tall as
     * the keyboard says; without a keyboard only the padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + (mKeyboard == null ? 0 : mKeyboard.getMinWidth());
        int height = getPaddingTop() + getPaddingBottom() + (mKeyboard == null ? 0 : mKeyboard.getHeight());
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /**
     * Each key: the key background in the key's state, then its label (keyTextSize for one
     * character, labelTextSize for longer labels) or else its icon, centred.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mKeyboard == null) {
            return;
        }
        for (Keyboard.Key key : mKeyboard.getKeys()) {
            if (mKeyBackground != null) {
                mKeyBackground.setState(key.getCurrentDrawableState());
                mKeyBackground.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                mKeyBackground.draw(canvas);
            }
            if (key.label != null) {
                String label = key.label.toString();
                mPaint.setTextSize(label.length() > 1 ? mLabelTextSize : mKeyTextSize);
                mPaint.setColor(mKeyTextColor);
                float baseline = key.y + (key.height - mPaint.ascent() - mPaint.descent()) / 2;
                canvas.drawText(label, key.x + key.width / 2f, baseline, mPaint);
            } else if (key.icon != null) {
                Drawable icon = key.icon;
                int w = Math.min(icon.getIntrinsicWidth() < 0 ? key.width : icon.getIntrinsicWidth(), key.width);
                int h = Math.min(icon.getIntrinsicHeight() < 0 ? key.height : icon.getIntrinsicHeight(), key.height);
                int left = key.x + (key.width - w) / 2;
                int top = key.y + (key.height - h) / 2;
                icon.setBounds(left, top, left + w, top + h);
                icon.draw(canvas);
            }
        }
    }

    /**
     * Down presses the key under the finger, moving onto another key presses that one instead,
     * and up types the key still under the finger. A touch that falls in no key does nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mKeyboard == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY() + mVerticalCorrection;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressKey(keyAt(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                Keyboard.Key key = keyAt(x, y);
                if (key != mCurrentKey) {
                    releaseKey(false);
                    pressKey(key);
                }
                break;
            case MotionEvent.ACTION_UP:
                releaseKey(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseKey(false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        hidePreviewPopup();
        super.onDetachedFromWindow();
    }

    /** The key whose bounds hold the point, among those the keyboard names as nearest. */
    private Keyboard.Key keyAt(int x, int y) {
        int[] nearest = mKeyboard.getNearestKeys(x, y);
        if (nearest == null) {
            return null;
        }
        java.util.List<Keyboard.Key> keys = mKeyboard.getKeys();
        for (int index : nearest) {
            if (index >= 0 && index < keys.size() && keys.get(index).isInside(x, y)) {
                return keys.get(index);
            }
        }
        return null;
    }

    private void pressKey(Keyboard.Key key) {
        mCurrentKey = key;
        if (key == null) {
            return;
        }
        key.onPressed();
        if (mKeyboardActionListener != null) {
            mKeyboardActionListener.onPress(key.codes[0]);
        }
        showPreview(key);
        invalidate();
    }

    /**
     * The codes are read before the listener runs, since typing a key may change them (case flip,
     * page turn).
     */
    private void releaseKey(boolean type) {
        Keyboard.Key key = mCurrentKey;
        mCurrentKey = null;
        if (key == null) {
            return;
        }
        key.onReleased(type);
        int primaryCode = key.codes[0];
        int[] codes = key.codes.clone();
        if (mKeyboardActionListener != null) {
            if (type) {
                if (key.text != null) {
                    mKeyboardActionListener.onText(key.text);
                } else {
                    mKeyboardActionListener.onKey(primaryCode, codes);
                }
            }
            mKeyboardActionListener.onRelease(primaryCode);
        }
        hidePreviewPopup();
        invalidate();
    }

    /** Shows the key's label centred above the key, when previews are on and the view is shown. */
    private void showPreview(Keyboard.Key key) {
        if (!mPreviewEnabled || key.label == null || getWindowToken() == null) {
            return;
        }
        mPreviewText.setText(key.label);
        mPreviewText.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int popupWidth = Math.max(mPreviewText.getMeasuredWidth(), key.width);
        int popupHeight = mPreviewHeight > 0 ? mPreviewHeight : mPreviewText.getMeasuredHeight();
        ViewGroup.LayoutParams lp = mPreviewText.getLayoutParams();
        if (lp != null) {
            lp.width = popupWidth;
            lp.height = popupHeight;
        }
        getLocationInWindow(mLocation);
        int popupX = mLocation[0] + key.x - (popupWidth - key.width) / 2;
        int popupY = mLocation[1] + key.y - popupHeight + mPreviewOffset;
        if (mPreviewPopup.isShowing()) {
            mPreviewPopup.update(popupX, popupY, popupWidth, popupHeight);
        } else {
            mPreviewPopup.setWidth(popupWidth);
            mPreviewPopup.setHeight(popupHeight);
            mPreviewPopup.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
        }
    }

    private void hidePreviewPopup() {
        if (mPreviewPopup != null && mPreviewPopup.isShowing()) {
            mPreviewPopup.dismiss();
        }
    }
}
