/*
 * Feeds key codes to the shared EncryptionDispatcher through a recording input target and checks
 * the callbacks it gets: an add per key, deletes, clear and the final result. As the expected
 * events show, -4 asks for the result, -5 deletes and -3 clears. The SM2 and RSA results are
 * Base64 packets whose blocks are decrypted with TestKeys; the plain target shows the real
 * characters and finishes with null.
 */
package com.mpaas.safekeyboard.biz.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mpaas.crypto.sm2.TestKeys;
import com.mpaas.safekeyboard.common.api.EncryptParams;
import com.mpaas.safekeyboard.common.api.IInputTarget;
import com.mpaas.safekeyboard.common.api.InputTargetParams;
import com.mpaas.safekeyboard.common.api.OperationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/** Typed keys are encrypted one by one and handed over as "02" + Base64 when input is done. */
@RunWith(RobolectricTestRunner.class)
public class EncryptionDispatcherTest {

    @Test
    public void sm2KeysThenDoneGiveTheEncryptedInput() throws Exception {
        KeyPair keys = TestKeys.sm2();
        // Each test gives its target its own id (7, 8, 9, 10) in the params.
        Target target = new Target(new InputTargetParams.Builder(7, RuntimeEnvironment.getApplication())
                .encryptParams(new EncryptParams("sm2", TestKeys.pem(keys, true))).build());

        type(target, '1', '2', -4);

        // An event reads "add error count value type": error 0, one character so far, the value
        // masked as *, and type 0, the digit class.
        assertEquals("add 0 1 * 0", target.events.get(0));
        assertEquals("add 0 2 * 0", target.events.get(1));
        // The third event holds the result string after "done ".
        String result = target.events.get(2).substring("done ".length());
        assertTrue(result, result.startsWith("02"));
        // After the "02" prefix the rest is URL-safe Base64 of the packet.
        byte[] packet = Base64.getUrlDecoder().decode(result.substring(2));
        // The same layout as Sm2Encryptor's final packet: 5 * 101 + 105 = 610 bytes.
        assertEquals(5 * 101 + 105, packet.length);
        List<Integer> typed = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            int value = TestKeys.toInt(TestKeys.sm2Decrypt(keys, TestKeys.block(packet, i * 101, 101)));
            if (value == '1' || value == '2') {
                typed.add(value);
            }
        }
        assertEquals(List.of((int) '1', (int) '2'), typed);
    }

    @Test
    public void lengthLimitDeleteClearAndPlainInput() throws Exception {
        EncryptParams sm2 = new EncryptParams("sm2", TestKeys.pem(TestKeys.sm2(), true));
        // With a limit of one character the second key is refused.
        sm2.setMaxLength(1);
        Target limited = new Target(new InputTargetParams.Builder(8, RuntimeEnvironment.getApplication())
                .encryptParams(sm2).build());

        type(limited, '1', '2', -5, -5, -3, -4);

        // '1' is added; '2' comes back with error 1, count still 1, an empty value and type -1.
        // Each -5 reports the count left, 0 after the first and still 0 on an empty field; with
        // nothing left, -4 gives done null.
        assertEquals(List.of("add 0 1 * 0", "add 1 1  -1", "delete 0", "delete 0", "clear", "done null"), limited.events);

        // "none" (the builder's default) shows the real character and has no final output
        Target plain = new Target(new InputTargetParams.Builder(9, RuntimeEnvironment.getApplication()).build());
        type(plain, 'a', '#', -4);
        // The type follows the character class: 'a' is 1 and '#' is 2, and the value is the
        // character itself.
        assertEquals(List.of("add 0 1 a 1", "add 0 2 # 2", "done null"), plain.events);
    }

    @Test
    public void workerThreadEncryptsOffTheMainThread() throws Exception {
        KeyPair keys = TestKeys.rsa();
        EncryptParams rsa = new EncryptParams("rsa", TestKeys.pem(keys, false));
        // Encryption moves off the main thread, so the events arrive later and are waited for by
        // polling.
        rsa.setEncryptInUiThread(false);
        Target target = new Target(new InputTargetParams.Builder(10, RuntimeEnvironment.getApplication())
                .encryptParams(rsa).build());

        type(target, '9', -4);
        // Polls every 50 ms for up to 200 rounds, about ten seconds, until both the add and the
        // done event are in.
        for (int i = 0; i < 200 && target.events.size() < 2; i++) {
            Thread.sleep(50);
        }

        assertEquals("add 0 1 * 0", target.events.get(0));
        byte[] packet = Base64.getUrlDecoder().decode(target.events.get(1).substring("done 02".length()));
        // One key, three decoys and a time block, each 256 bytes for the 2048-bit key: 5 * 256 =
        // 1280.
        assertEquals((1 + 4) * 256, packet.length);
        // Every callback ran on the thread named mpaas_keyboard_encryption, none on the main
        // thread.
        assertEquals(Collections.singleton("mpaas_keyboard_encryption"), target.threads);
    }

    /**
     * Sends each code as an OperationInfo in order, then idles the main looper so callbacks posted
     * there run before the assertions.
     */
    private static void type(IInputTarget target, int... codes) {
        for (int code : codes) {
            EncryptionDispatcher.Holder.getInstance().dispatch(new OperationInfo(target, code));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An input target of the caller's own, noting each callback as a line. */
    static final class Target implements IInputTarget {
        final InputTargetParams params;
        /**
         * Synchronized because callbacks may come from the encryption thread while the test thread
         * reads them.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final java.util.Set<String> threads = Collections.synchronizedSet(new java.util.HashSet<>());

        Target(InputTargetParams params) {
            this.params = params;
        }

        @Override
        public InputTargetParams getParams() {
            return params;
        }

        @Override
        public void onKeyboardClear() {
            note("clear");
        }

        @Override
        public void onKeyboardDelete(int count) {
            note("delete " + count);
        }

        @Override
        public void onKeyboardAdd(int errorCode, int count, String value, int inputType) {
            note("add " + errorCode + " " + count + " " + value + " " + inputType);
        }

        @Override
        public void onFinishedInput(String result) {
            note("done " + result);
        }

        @Override
        public void onLineFeedKeyClicked() {
            note("line feed");
        }

        /**
         * Records the calling thread's name with each event, which the worker-thread test checks.
         */
        private void note(String event) {
            threads.add(Thread.currentThread().getName());
            events.add(event);
        }
    }
}
