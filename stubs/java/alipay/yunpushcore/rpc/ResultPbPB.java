/* Stand-in for the mPaaS push server's ResultPbPB: the answer to a bind, unbind or report call. */
package alipay.yunpushcore.rpc;

/**
 * Answer of a push server call: {@link #success}, with a code and message when it failed.
 */
public class ResultPbPB {
    public boolean success;
    public String code;
    public String message;

    public ResultPbPB() {
    }

    public ResultPbPB(boolean success, String code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResultPbPB{success=" + success + ", code=" + code + ", message=" + message + "}";
    }
}
