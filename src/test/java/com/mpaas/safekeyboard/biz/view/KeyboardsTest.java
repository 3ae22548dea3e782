/*
 * Exercises the secure keyboards directly, with no input field around them: each test builds a
 * keyboard, switcher, key view or title bar on a Robolectric activity and checks what its public
 * calls produce. Expected sizes are rebuilt from the same dimension resources the keyboards read,
 * so the checks hold whatever values those resources have. Keys are driven by calling onKey with
 * raw codes against a stub target that records line-feed calls, and page changes are seen through
 * callbacks passed to the constructors.
 */
package com.mpaas.safekeyboard.biz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mpaas.safekeyboard.KeyboardResources;
import com.mpaas.safekeyboard.common.KeyboardView;
import com.mpaas.safekeyboard.common.UiParams;
import com.mpaas.safekeyboard.common.api.IInputTarget;
import com.mpaas.safekeyboard.common.api.InputTargetParams;
import com.mpaas.safekeyboard.common.view.TitleBarUiParams;
import com.mpaas.safekeyboard.view.KeyboardBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The keyboards behind the licence, run through their own public calls: key layout, number
 * shuffling, case flip, page switching, the key view's touches and the title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own started activity
     * and an empty lineFeeds list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Resources res = activity.getResources();
    private final List<String> lineFeeds = new ArrayList<>();
    /**
     * Stub target passed to onKey; it only records line-feed clicks, so the letter test can check
     * that exactly one arrived.
     */
    private final IInputTarget target = new IInputTarget() {
        private final InputTargetParams params = new InputTargetParams.Builder(21, activity).build();

        @Override
        public InputTargetParams getParams() {
            return params;
        }

        @Override
        public void onFinishedInput(String result) {
        }

        @Override
        public void onLineFeedKeyClicked() {
            lineFeeds.add("line feed");
        }
    };

    @Test
    public void numberKeyboardIsAThreeByFourGridWhoseDigitsShuffle() {
        NumberKeyboard keyboard = new NumberKeyboard(activity, 1080);
        int gap = res.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_only_number_gap);
        List<Keyboard.Key> keys = keyboard.getKeys();

        assertEquals(12, keys.size());
        // Three columns share the width left after two gaps, rounded up; with a 12 px gap, for
        // instance, (1080 - 24) / 3 gives 352.
        int width = (int) Math.ceil((1080 - 2 * gap) / 3f);
        Keyboard.Key five = keys.get(4);
        assertEquals(width, five.width);
        // Key index 4 is the middle of the second row: one key and one gap from the left edge, and
        // one key height plus a gap below the first row.
        assertEquals(width + gap, five.x);
        assertEquals(keys.get(0).y + five.height + gap, five.y);

        // With the dot turned off, the bottom-left key (index 9) is expected to carry code -100.
        keyboard.applyUiParams(new UiParams(activity, "black", false, "number_only")); // no dot
        assertEquals(-100, keys.get(9).codes[0]);

        // After shuffling, every digit key must show the character of its own code, and all ten
        // digits must be present once.
        keyboard.shuffleNumberKeys();
        TreeSet<Integer> digits = new TreeSet<>();
        for (Keyboard.Key key : keys) {
            if (key.codes[0] >= '0' && key.codes[0] <= '9') {
                digits.add(key.codes[0]);
                assertEquals(String.valueOf((char) key.codes[0]), key.label.toString());
            }
        }
        assertEquals(10, digits.size());
        // Shuffling moves digits between keys, not the keys themselves, so the middle key keeps
        // its position.
        assertEquals(width + gap, keys.get(4).x); // the keys stay, only their digits move
    }

    @Test
    public void letterKeyboardLaysOutTenKeyRowsFlipsCaseAndTurnsThePage() {
        List<Integer> switches = new ArrayList<>();
        LetterKeyboard keyboard = new LetterKeyboard(activity, 1080, switches::add);
        int padH = res.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_alpha_padding_horizontal);
        int gapH = res.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_alpha_key_horizontal_gap);
        int padV = res.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_alpha_padding_vertical);
        int gapV = res.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_alpha_key_vertical_gap);
        List<Keyboard.Key> keys = keyboard.getKeys();

        // Ten keys per row share 1080 px minus padding on both sides and nine gaps, rounded up;
        // the height is that width times 1.33, also rounded up.
        int width = (int) Math.ceil((1080 - 2 * padH - 9 * gapH) / 10f);
        int height = (int) Math.ceil(width * 1.33f);
        assertEquals(31, keys.size());
        assertEquals(width, keys.get(1).width);
        assertEquals(height, keys.get(1).height);
        assertEquals(gapH + width + gapH, keys.get(1).x);
        // Four rows, three gaps between them and vertical padding above and below make up the
        // height.
        assertEquals(4 * height + 3 * gapV + 2 * padV, keyboard.getHeight());
        Keyboard.Key q = keys.get(0);
        // A point halfway across the gap right of Q, at Q's height, must find no key at all.
        assertEquals(0, keyboard.getNearestKeys(q.x + q.width + gapH / 2, q.y + 1).length); // in the gap

        // Code -1 flips the letter's case in both label and code; a second -1 flips it back.
        keyboard.onKey(target, -1);
        assertEquals("Q", q.label.toString());
        assertEquals('Q', q.codes[0]);
        keyboard.onKey(target, -1);
        assertEquals("q", q.label.toString());

        // Between them, -2 and -101 must produce exactly one switch request, to the
        // number-and-symbol page, and one line-feed call on the target.
        keyboard.onKey(target, -2);
        keyboard.onKey(target, -101);
        assertEquals(List.of(KeyboardSwitcher.NUMBER_LETTER2), switches);
        assertEquals(List.of("line feed"), lineFeeds);
    }

    @Test
    public void switcherMovesBetweenLettersAndTheTwoSymbolPages() {
        List<IKeyboard> shown = new ArrayList<>();
        // The list records each keyboard handed to the listener; the starting keyboard is not
        // among them.
        KeyboardSwitcher switcher = new KeyboardSwitcher(activity, 1080, 600, shown::add);
        IKeyboard letters = switcher.currentKeyboard;

        switcher.switchKeyboard(KeyboardSwitcher.NUMBER_LETTER2);
        NumberLetterKeyboard2 symbols = (NumberLetterKeyboard2) switcher.currentKeyboard;
        Keyboard.Key first = symbols.getKeys().get(0);
        assertEquals("1", first.label.toString());
        // -21 turns the first key to "[", code included, and -23 turns it back to the digit.
        symbols.onKey(target, -21);
        assertEquals("[", first.label.toString());
        assertEquals('[', first.codes[0]);
        symbols.onKey(target, -23);
        assertEquals('1', first.codes[0]);
        // -22 returns to letters, reusing the same letter keyboard instance.
        symbols.onKey(target, -22);

        assertEquals(List.of(symbols, letters), shown);
        assertSame(letters, switcher.currentKeyboard);
    }

    @Test
    public void keyViewTypesTheKeyUnderTheFinger() {
        KeyboardViewImpl view = new KeyboardViewImpl(activity, Robolectric.buildAttributeSet().build());
        NumberKeyboard keyboard = new NumberKeyboard(activity, 300);
        view.updateKeyboard(keyboard, new UiParams(activity, "white", true, "number_only"));
        List<String> events = new ArrayList<>();
        view.setOnKeyboardActionListener(new Recorder(events));
        // Attached with wrap-content height; idling the main looper runs layout, and the view must
        // measure to exactly the keyboard's height.
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(keyboard.getHeight(), view.getMeasuredHeight());

        Keyboard.Key five = keyboard.getKeys().get(4);
        tap(view, five.x + five.width / 2, five.y + five.height / 2);
        // One pixel above the key falls in the gap between rows, and this tap must report nothing.
        tap(view, five.x + five.width / 2, five.y - 1); // between two rows: no key
        assertEquals(List.of("press " + five.codes[0], "key " + five.codes[0], "release " + five.codes[0]), events);
    }

    @Test
    public void titleBarShowsItsParamsAndReportsDone() {
        KeyboardBar bar = new KeyboardBar(activity, Robolectric.buildAttributeSet().build());
        // Single-element array so the lambda can count clicks.
        int[] done = {0};
        bar.setDoneCallback(() -> done[0]++);

        bar.refreshUi(new TitleBarUiParams(activity, "white"));
        TextView title = bar.findViewById(KeyboardResources.Id.title);
        assertEquals("安全键盘", title.getText().toString());
        assertEquals(activity.getColor(KeyboardResources.Color2.mpaas_keyboard_white_theme_titlebar_title),
                title.getCurrentTextColor());
        assertEquals(View.GONE, bar.findViewById(KeyboardResources.Id.icon).getVisibility());

        bar.findViewById(KeyboardResources.Id.done).performClick();
        assertEquals(1, done[0]);
    }

    /**
     * Sends a down and an up at the same point and time, with no move between, so the view sees a
     * plain tap.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Records press, release, key and text events as strings in arrival order; swipes are ignored.
     */
    private static final class Recorder implements KeyboardView.OnKeyboardActionListener {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override public void onPress(int primaryCode) { events.add("press " + primaryCode); }
        @Override public void onRelease(int primaryCode) { events.add("release " + primaryCode); }
        @Override public void onKey(int primaryCode, int[] keyCodes) { events.add("key " + primaryCode); }
        @Override public void onText(CharSequence text) { events.add("text " + text); }
        @Override public void swipeLeft() { }
        @Override public void swipeRight() { }
        @Override public void swipeDown() { }
        @Override public void swipeUp() { }
    }
}
