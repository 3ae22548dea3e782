package com.snail.android.lucky.playbiz.ui;

import android.os.Bundle;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.snail.android.lucky.playbiz.ui.fragment.LotteryHistoryFragment;

/**
 * Award history of one lottery group. Opened by GroupJumper.openGroupHistory with the extras
 * groupId and activityType, which are handed to LotteryHistoryFragment as its arguments.
 */
public class LotteryHistoryActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the fragment manager brings the fragment back with its arguments.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                args.putAll(extras);
            }
            LotteryHistoryFragment fragment = new LotteryHistoryFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
