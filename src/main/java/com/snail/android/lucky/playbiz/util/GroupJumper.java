/*
 * Text and navigation helpers for group and lottery views. setClickableText turns one substring of
 * a TextView's text into a tap target, and buildColoredText tints the last character of a string.
 * Two methods navigate: one starts another app with member and item ids, the other opens
 * LotteryHistoryActivity from the current top activity. The methods keep no shared state, and each
 * call works only on its arguments.
 */
package com.snail.android.lucky.playbiz.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.playbiz.ui.LotteryHistoryActivity;

import java.lang.ref.WeakReference;

public final class GroupJumper {
    
    /**
     * Only the first occurrence of clickedText is made clickable: for text "See all rules" with
     * clickedText "rules", the span runs from 8 to 13. When clickedText is empty or absent, the
     * text is shown plain in normalColor and no listener is set. The same listener serves taps on
     * the span and on the rest of the view.
     */
    public static void setClickableText(final String text, final String clickedText, int normalColor, final int clickColor, TextView textView, final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(clickedText) && text.contains(clickedText)) {
            final int start = text.indexOf(clickedText);
            final int end = start + clickedText.length();

            if (start >= 0 && end <= text.length()) {
                SpannableStringBuilder clickableBuilder = new SpannableStringBuilder(text);
                // Set when the span handles a tap, so the view click that follows it is skipped.
                final boolean[] spanClicked = new boolean[1];
                ClickableSpan clickableSpan = new ClickableSpan() {
                    public final void onClick(View view) {
                        spanClicked[0] = true;
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                    
                    // Colors the span with clickColor and drops the default link underline; the
                    // rest of the text keeps the normalColor set on the view.
                    public final void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(clickColor);
                        ds.setUnderlineText(false);
                    }
                };
                
                clickableBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setTextColor(normalColor);
                textView.setText(clickableBuilder);
                textView.setClickable(true);
                // LinkMovementMethod routes touches to the ClickableSpan; without it the span
                // would draw but never receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight hides the background LinkMovementMethod would otherwise
                // paint over the span while it is pressed.
                textView.setHighlightColor(Color.TRANSPARENT);
                textView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        // The flag is cleared on the skipped click, so later taps outside the span
                        // reach the listener again.
                        if (spanClicked[0]) {
                            spanClicked[0] = false;
                            return;
                        }
                        if (listener != null) {
                            listener.onClick(v);
                        }

                    }
                });
            } else {
                textView.setText(text);
                textView.setTextColor(normalColor);
            }
        } else {
            textView.setText(text);
            textView.setTextColor(normalColor);
        }

    }

    /**
     * Example: "12%" gets normalColor on "12" and highColor on "%"; a single character is all
     * highColor. Null or empty text returns null, so callers must handle a null result. Flag 17 is
     * SPAN_INCLUSIVE_EXCLUSIVE and 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at the start
     * of the normal part takes its color.
     */
    public static SpannableStringBuilder buildColoredText(String text, int normalColor, int highColor) {
        SpannableStringBuilder coloredText = null;
        if (!TextUtils.isEmpty(text)) {
            coloredText = new SpannableStringBuilder(text);
            if (text.length() == 1) {
                coloredText.setSpan(new ForegroundColorSpan(highColor), 0, 1, 17);
            } else {
                coloredText.setSpan(new ForegroundColorSpan(normalColor), 0, text.length() - 1, 17);
                coloredText.setSpan(new ForegroundColorSpan(highColor), text.length() - 1, text.length(), 33);
            }
        }
        return coloredText;
    }

    /**
     * Passes all five values as string extras under their own names, nulls included, to a fixed
     * app id through the mPaaS framework context.
     */
    public static void openMemberDetail(String memberUserId, String itemId, String itemType, String activityId, String activityType) {
        Bundle bundle = new Bundle();
        bundle.putString("memberUserId", memberUserId);
        bundle.putString("itemId", itemId);
        bundle.putString("itemType", itemType);
        bundle.putString("activityId", activityId);
        bundle.putString("activityType", activityType);
        MicroApplicationContext microApplicationContext = MPFramework.getMicroApplicationContext();
        microApplicationContext.startApp("", "60000003", bundle);
    }

    /**
     * Does nothing when there is no top activity or it has been collected, and logs an error
     * without navigating when groupId is empty. The intent is started from that top activity, so
     * no new-task flag is needed.
     */
    public static void openGroupHistory(String groupId, String activityType) {
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        WeakReference<Activity> weakReference = microApplicationContext.getTopActivity();
        if (weakReference != null) {
            Activity activity = weakReference.get();
            if (activity == null) {
                return;
            }

            if (TextUtils.isEmpty(groupId)) {
                TraceLogger traceLogger = LoggerFactory.getTraceLogger();
                traceLogger.error("ViewUtils", "groupId is empty");
                return;
            }

            Intent i = new Intent(activity, LotteryHistoryActivity.class);
            i.putExtra("groupId", groupId);
            i.putExtra("activityType", activityType);
            activity.startActivity(i);
        }
    }
}
