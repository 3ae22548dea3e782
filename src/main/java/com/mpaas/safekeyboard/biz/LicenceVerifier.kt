/*
 * Validates a licence properties file bundled in assets against the running app's package name and
 * signing certificate. It concatenates the package name, the SHA-1 fingerprint of the first
 * signature, a fixed word and three properties, then hashes the result with MD5 into 32 hex
 * characters. That hash must equal SafeKeyboard.Key after RSA decryption with an embedded public
 * key. A matching licence must also have Version "1" and an ExpireDate no earlier than today. Each
 * outcome is one of the CHECK_ constants, and any thrown error becomes
 * CHECK_ERROR_INVALID_LICENCE.
 */
package com.mpaas.safekeyboard.biz

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.mpaas.safekeyboard.KeyboardResources
import com.mpaas.safekeyboard.common.LogWrapper
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Properties
import javax.crypto.Cipher

object LicenceVerifier {

    val checker = Checker()

    class Checker {

        @Synchronized
        fun checkLicence(context: Context): Int {
            // Logging is initialised first so that every error path below can log.
            LogWrapper.init(context)
            //verify local licence
            var reader: InputStream? = null
            try {
                reader = context.assets.open("mpaas_licence.properties")
                val props = Properties()
                props.load(reader)
                // This is the only path that returns CHECK_EXCEPTION; a missing file throws
                // instead and ends in the catch block.
                if (props.size <= 0) {
                    LogWrapper.error("mpaas_keyboard_licence", "verify license exception : properties null")
                    return CHECK_EXCEPTION
                }
                // Only the first signature is fingerprinted.
                val sigs = context.packageManager.getPackageInfo(
                    context.packageName, PackageManager.GET_SIGNATURES
                ).signatures[0].toByteArray()
                val finger =
                    MessageDigest.getInstance("SHA1").digest(sigs)
                val signatureSha1 = StringBuffer()
                // Each byte becomes two uppercase hex digits, and the digits are joined by colons,
                // e.g. bytes 0x0A, 0xFF give "0A:FF".
                for (i in finger.indices) {
                    // Masking with 0xff stops sign extension, so byte -1 gives "ff" rather than
                    // "ffffffff".
                    var strValue: String = Integer.toHexString(finger[i].toInt() and 0xff)
                    strValue = strValue.uppercase(Locale.US)
                    val strValueLength = strValue.length
                    // A single digit such as "A" for 0x0A is left-padded to "0A".
                    if (strValueLength == 1) {
                        signatureSha1.append("0")
                    }
                    signatureSha1.append(strValue)
                    if (i != finger.size - 1) {
                        signatureSha1.append(":")
                    }
                }
                val signatureSha1Str =
                    signatureSha1.toString()
                //verify licence sign
                val sourceString = (context.applicationContext.packageName
                        + signatureSha1Str + "SafeKeyboard"
                        + props.getProperty("SafeKeyboard.ExpireDate")
                        + props.getProperty("SafeKeyboard.Version")
                        + props.getProperty("SafeKeyboard.Trial"))
                // A missing property comes back as null, and string concatenation inserts the
                // literal text "null" in its place.
                val md5InstanceMD5 = MessageDigest.getInstance("MD5")
                val digest = md5InstanceMD5.digest(sourceString.toByteArray())
                // MD5 digest as hex, left-padded with zeros to 32 characters
                val stringBuilder = BigInteger(1, digest).toString(16)
                val signKey = StringBuilder()
                // BigInteger drops leading zero digits, so a 30-digit result gets two zeros
                // prepended to restore 32 characters.
                var i = stringBuilder.length
                while (i < 32) {
                    signKey.append("0")
                    i++
                }
                val sourceString2 = signKey.toString() + stringBuilder
                // The embedded key is an X.509 SubjectPublicKeyInfo encoding, which is why
                // X509EncodedKeySpec is used below.
                val publickBytes =
                    Base64.decode(
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArnA4bnw4akxQfIjiY8zX\n5WM1hmvWJVxUWR/leglkDHV2IwSNFaUn71zpK18YSSS1b/O2XJOAEeBkjF+a1Mi9\nhpyx2UFPA5XJRbeyzI8xY0tSpeERj3oJCsk4qlC4I3nqJNkhO3rCla6iUcp0D9mh\nLf1AEyUxhqVn0HHL8+m5EAKxS5KGL36GMqRNnF1q5DlzVHsQAColZIK5OlWatA7A\ngHWSVVthlA+aRvrgCRnXqlgKbqPowDpJc+DOaTcEhG6bM10Iz6KdxR8bcMqFbMWv\nwIhMAMhtlcp6kofnKXnayxkZm8Uk90mgXEzJOo6jGpxITvkkAt4sKOT2exd+i/nE\nkwIDAQAB",
                        Base64.NO_WRAP
                    )
                val keyFactory = KeyFactory.getInstance("RSA")
                val spec = X509EncodedKeySpec(publickBytes)
                val pubKey = keyFactory.generatePublic(spec)
                val rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                // Decrypting with the public key recovers only data that was encrypted with the
                // matching private key.
                rsaCipher.init(Cipher.DECRYPT_MODE, pubKey)
                // A malformed key or ciphertext throws here or in doFinal, and the catch block
                // then returns CHECK_ERROR_INVALID_LICENCE.
                val desStr = Base64.decode(
                    props.getProperty("SafeKeyboard.Key"),
                    Base64.NO_WRAP
                )
                val desRes = rsaCipher.doFinal(desStr)
                val decryptContent = String(desRes, Charset.forName("utf-8"))

                // This is an exact string comparison, and BigInteger produces lowercase hex, so
                // the decrypted content must also use lowercase digits.
                return if (sourceString2 == decryptContent) {
                    // The version is checked only after the hash matches; the early return skips
                    // the expiry check.
                    if ("1" != props.getProperty("SafeKeyboard.Version")) {
                        return CHECK_ERROR_INVALID_VERSION
                    }
                    //verify licence expire
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    val expire =
                        sdf.parse(props.getProperty("SafeKeyboard.ExpireDate"))
                    // Formatting and re-parsing today's date drops the time of day. An ExpireDate
                    // equal to today gives a difference of 0 and still passes.
                    val today = sdf.parse(sdf.format(Date()))
                    if (expire.time - today.time < 0) {
                        val errorString =
                            context.resources.getString(KeyboardResources.String.mpaas_keyboard_license_tip_illegal_overdue)
                        LogWrapper.error("mpaas_keyboard_licence", errorString)
                        CHECK_ERROR_EXPIRED
                    } else if ("1" == props.getProperty("SafeKeyboard.Trial")) {
                        val errorString =
                            context.resources.getString(KeyboardResources.String.mpaas_keyboard_license_tip_illegal_trial) + props.getProperty(
                                "SafeKeyboard.ExpireDate"
                            )
                        LogWrapper.error("mpaas_keyboard_licence", errorString)
                        CHECK_PASS
                    } else {
                        CHECK_PASS
                    }
                } else {
                    val errorString =
                        context.resources.getString(KeyboardResources.String.mpaas_keyboard_license_tip_illegal)
                    LogWrapper.error("mpaas_keyboard_licence", errorString)
                    CHECK_ERROR_INVALID_LICENCE
                }
            } catch (e: Throwable) {
                // Every Throwable, including date parse failures, maps to
                // CHECK_ERROR_INVALID_LICENCE, not CHECK_EXCEPTION.
                LogWrapper.error("mpaas_keyboard_licence", "verify license exception : $e")
                val errorString =
                    context.resources.getString(KeyboardResources.String.mpaas_keyboard_license_tip_illegal)
                LogWrapper.error("mpaas_keyboard_licence", errorString)
                return CHECK_ERROR_INVALID_LICENCE
            } finally {
                // A failure to close the stream is only logged and does not change the returned
                // code.
                try {
                    reader?.close()
                } catch (e: IOException) {
                    LogWrapper.error("mpaas_keyboard_licence", "verify license io exception : $e")
                }
            }
        }
    }

    /**
     * SafeKeyboard treats only CHECK_PASS as valid; the codes skip 4.
     */
    val CHECK_PASS: Int = 0
    val CHECK_EXCEPTION: Int = 1
    val CHECK_ERROR_EXPIRED: Int = 2
    val CHECK_ERROR_INVALID_VERSION: Int = 3
    val CHECK_ERROR_INVALID_LICENCE: Int = 5



}
