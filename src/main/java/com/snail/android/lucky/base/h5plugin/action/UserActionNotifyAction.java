/*
 * Handles a page's user-action notification by asking the pull-floor header view to refresh.
 */
package com.snail.android.lucky.base.h5plugin.action;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.snail.android.lucky.ui.pull.LSPullFloorHeaderView;

public class UserActionNotifyAction extends JSAction {

    public static final String USER_ACTION_COLLECT_WOOL = "collectWool";
    public static final String USER_ACTION_USE_GIFT_CARD = "useGiftCard";
    public static final String USER_ACTION_USER_INFO_UPDATE = "userInfoUpdate";

    public UserActionNotifyAction(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        super(h5Event, h5BridgeContext);
    }

    @Override
    public void doAction() {
        // Any non-null params trigger the refresh; their contents, including the action names
        // above, are not examined.
        if(mParams != null) {
            LSPullFloorHeaderView.notifyRefresh();
        }
    }
}
