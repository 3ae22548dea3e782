package com.alipay.apmobilesecuritysdk.secstore.face;

import static org.junit.Assert.assertEquals;

import com.alipay.apmobilesecuritysdk.secstore.KeyStore.AlipayKeyStore;
import com.snail.android.lucky.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Secure storage and device-bound encryption. The native library is not in this build, so
 * SecStore takes its own path for a library that did not load: encryption falls back to the
 * degrade form ("EXC_" + Base64, switch secStoreDegradeSwitch "1" by default), which decrypts back.
 */
@RunWith(RobolectricTestRunner.class)
public class SecStoreTest {
    @Before
    public void start() {
        new Device().launch(null);
    }

    @Test
    public void degradedValuesRoundTripWithoutTheNativeLibrary() {
        SecEncryptResult enc = SecStore.safeEncryptLocal("hello", "deviceId");
        assertEquals(SecStore.SEC_STORE_EXCEPTION_ERR, enc.errCode);
        assertEquals("EXC_aGVsbG8=", enc.value);

        SecEncryptResult dec = SecStore.safeDecryptLocal(enc.value, "deviceId");
        assertEquals(SecStore.SEC_STORE_OK, dec.errCode);
        assertEquals(SecStore.SEC_STORE_DEGRADE_ERR, dec.errCodeDetail);
        assertEquals("hello", dec.value);

        SecEncryptResult aux = SecStore.safeDecryptLocal("AUX_aGVsbG8=", "x");
        assertEquals(SecStore.SEC_STORE_OK, aux.errCode);
        assertEquals(SecStore.SEC_STORE_DEGRADE_ERR, aux.errCodeDetail);
        assertEquals("hello", aux.value);
    }

    @Test
    public void blankInputIsRefused() {
        assertEquals(-1, SecStore.setSafeStore("", "v", "ContentSecurity"));
        assertEquals(SecStore.SEC_STORE_PARAM_ERR, SecStore.safeEncryptLocal("", "deviceId").errCode);
        // the native key/value store is missing: the write fails, it does not crash
        assertEquals(-2, SecStore.setSafeStore("k", "v", "ContentSecurity"));
        assertEquals("param_exce", AlipayKeyStore.getInstance(RuntimeEnvironment.getApplication()).encrypt("", "alipay"));
    }
}
