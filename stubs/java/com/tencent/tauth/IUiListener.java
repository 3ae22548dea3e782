/* Stand-in for the QQ open SDK: the result listener of a call. */
package com.tencent.tauth;

/** Outcome of a call: done, failed or cancelled. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
