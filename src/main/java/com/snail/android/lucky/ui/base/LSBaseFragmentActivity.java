/*
 * Gives activities a shared frame: a status-bar strip, a title bar with a close button, loading
 * and error views, and a content area that holds the subclass's own layout. onCreate sets the
 * shared layout, calls the subclass's initParams, then initView. initView finds the views, wires
 * the close button, sets up window insets on the title bar and inflates getContentLayoutId() into
 * mContentRl. On Lollipop and later the window draws behind the system bars, and the insets
 * callback sizes the status-bar and bottom-bar placeholder views to the system inset heights.
 */
package com.snail.android.lucky.ui.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingView;
import com.snail.android.lucky.ui.LSQuotaCoinAnimView;

public abstract class LSBaseFragmentActivity extends BaseFragmentActivity {
    protected static final String TAG = "LSBaseFragmentActivity";

    /**
     * Placeholder views: onApplyWindowInsets sets their heights to the top and bottom system
     * insets, and onResume also recolours the status strip.
     */
    protected View                   mStatusBar;
    protected View                   mBottomBar;
    protected View                   mTitleBar;
    protected View                   mCloseBtn;
    public LSEmptyPageView           mErrorView;
    public LSLoadingView             mLoadingView;
    public TextView                  mTitleTv;
    protected RelativeLayout            mContentRl;
    protected LSQuotaCoinAnimView    mQuotaAnimLav;
    protected RelativeLayout          mFillContentRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setContentView must come before initView, because initView looks up
        // views in activity_base_ls, and initParams runs before any of those views are assigned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_ls);
        initParams();
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // mStatusBar is assigned in initView, which onCreate always runs before the first
        // onResume.
        mStatusBar.setBackgroundColor(0xFFB0B0B0);
    }

    /**
     * Layout resource that initView inflates and attaches into mContentRl.
     */
    protected abstract int getContentLayoutId();

    /**
     * Called from onCreate after setContentView but before initView, so the view fields are still
     * null here.
     */
    protected abstract void initParams();

    protected void initView() {
        mStatusBar     = findViewById(R.id.status_bar);
        mBottomBar     = findViewById(R.id.bottom_bar);
        mTitleBar      = findViewById(R.id.title_bar);
        mCloseBtn      = findViewById(R.id.close_btn);
        mLoadingView   = findViewById(R.id.init_loading_view);
        mErrorView     = findViewById(R.id.init_error_view);
        mTitleTv       = findViewById(R.id.tv_title);
        mContentRl     = findViewById(R.id.rl_content);
        mQuotaAnimLav  = findViewById(R.id.lav_quota_anim);
        mFillContentRl = findViewById(R.id.rl_fill_content);

        // The close button goes through onBackPressed, so it behaves the same as the system back
        // key.
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Insets are handled on the title bar view; on versions older than Lollipop this call does
        // nothing.
        requestApplyWindowInsets(mTitleBar);

        // attachToRoot is true, so the inflated content becomes a child of mContentRl, and the
        // return value is not needed.
        LayoutInflater.from(this).inflate(getContentLayoutId(), mContentRl, true);
    }

    protected void requestApplyWindowInsets(@NonNull View rootView) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LoggerFactory.getTraceLogger().info("WindowInsetsHelper", "requestApplyWindowInsets... ");
            // These flags and the transparent colour let the layout extend under the status and
            // navigation bars, so the mStatusBar placeholder's own colour shows there instead.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            rootView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    LoggerFactory.getTraceLogger().info(TAG, "onApplyWindowInsets... ");
                    LSBaseFragmentActivity.this.onApplyWindowInsets(insets);
                    // The insets are returned consumed, so views further down the dispatch do not
                    // apply the same system padding a second time.
                    return insets.consumeSystemWindowInsets();
                }
            });
            // Asks for an insets pass so the listener runs with the current values, not only on
            // the next system change.
            rootView.requestApplyInsets();
        }
    }

    /**
     * Only changes layout-param heights. For example, a top inset of 72 px gives mStatusBar a
     * height of 72 px, and a bottom inset of 0 collapses mBottomBar. The casts assume both views
     * sit directly in a RelativeLayout.
     */
    protected void onApplyWindowInsets(WindowInsets insets) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if(mStatusBar != null) {
                RelativeLayout.LayoutParams sbLayoutParams = (RelativeLayout.LayoutParams)mStatusBar.getLayoutParams();
                sbLayoutParams.height = insets.getSystemWindowInsetTop();
            }
            if(mBottomBar != null) {
                RelativeLayout.LayoutParams bbLayoutParams = (RelativeLayout.LayoutParams)mBottomBar.getLayoutParams();
                bbLayoutParams.height = insets.getSystemWindowInsetBottom();
            }
        }
    }
}
