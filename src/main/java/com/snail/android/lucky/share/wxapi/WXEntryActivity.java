/*
 * Inherits all behaviour from DefaultWXEntryActivity and adds nothing of its own.
 */
package com.snail.android.lucky.share.wxapi;

import com.alipay.android.shareassist.DefaultWXEntryActivity;

public class WXEntryActivity extends DefaultWXEntryActivity {
}
