/*
 * Sends a buffer with an offset to a native event call and unpacks its byte reply: a four-byte
 * error code, then, on success, a four-byte property length, the property text and a trailing
 * payload. Only the payload goes back to the caller. The error code is reported to Mdap and
 * logged, and every failure path returns null.
 */
package com.alipay.edge.scpevent;

import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.edge.impl.EdgeNativeBridge;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/** The call to scp */
public class ScpFrameworkEvents
{
    private static final TraceLogger logger = LoggerFactory.getTraceLogger();

    /** Simple decryption call */
    public static byte[] sendSimpleDecrypt(byte[] data, int offset) {
        byte[] outData = null;
        try {
            JSONObject config = new JSONObject();
            config.put("cfg", 0);

            byte[] param = EdgeNativeBridge.scpSendEvent(
                    "ef19b059992e720f", config.toString(), data, offset);

            // A reply shorter than four bytes cannot hold the error code, so it is reported as an
            // invalid result.
            if (param != null && 4 <= param.length) {
                ScpFrameworkResult result = new ScpFrameworkResult();

                // ByteBuffer reads big-endian by default, so the first four bytes form the error
                // code with the high byte first.
                ByteBuffer buffer = ByteBuffer.wrap(param, 0, 4);
                buffer.asIntBuffer();
                result.error = buffer.getInt();

                // The property length is read only when more than eight bytes arrived, so a
                // successful reply of exactly eight bytes leaves both properties and payload null.
                if (result.error == 0 && param.length > 8) {
                    buffer = ByteBuffer.wrap(param, 4, 4);
                    buffer.asIntBuffer();
                    int propertyLen = buffer.getInt();

                    if (propertyLen > 0 && propertyLen + 8 <= param.length) {
                        result.properties = new String(param, 8, propertyLen);
                    }

                    // the external payload follows the properties
                    if (propertyLen + 8 < param.length) {
                        // For a 20-byte reply with property length 4, the properties are bytes 8
                        // to 11 and the payload is the remaining 8 bytes starting at index 12.
                        int externalLen = param.length - propertyLen - 8;
                        result.external = new byte[externalLen];
                        System.arraycopy(param,8 + propertyLen,result.external,0,externalLen);
                    }
                }

                Mdap.reportScpFrameworkResult("sendEvent", "ef19b059992e720f", String.valueOf(result.error));

                if(result.error != 0) {
                    logger.error("scp", "simple decrypt event failed: " + result.error);
                } else {
                    logger.debug("scp", "simple decrypt event ok, pl: " + (result.external == null ? 0 : result.external.length));
                    // A successful reply without payload bytes still returns null here.
                    outData = result.external;
                }
            } else {
                Mdap.reportScpFrameworkResult("sendEvent", "ef19b059992e720f", "invalid result");
                logger.error("scp", "simple decrypt event failed: invalid result");
            }

        } catch(Exception e) {
            Mdap.reportScpFrameworkResult("sendEvent", "ef19b059992e720f", e.getMessage());
            logger.error("scp", "simple decrypt event exception: " + e.getMessage());
        }

        return outData;
    }
}
