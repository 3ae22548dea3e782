/* Stand-in for the H5 container (Nebula): the activity showing an H5 app or url. */
package com.alipay.mobile.nebula.container;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alipay.mobile.h5container.api.H5TitleBar;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5TitleView;

/**
 * A title bar (from the registered H5ViewProvider, else the default one) above a page filling
 * the rest. Extras: appId, url, title and any page params.
 */
public class H5ContainerActivity extends Activity {
    private H5PageImpl page;
    private H5TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        H5ViewProvider provider = H5Utils.getProvider(H5ViewProvider.class.getName());
        titleView = provider != null ? provider.createTitleView(this) : null;
        if (titleView == null) {
            titleView = new H5TitleBar(this);
        }
        final String fixedTitle = extras.getString("title");
        if (!TextUtils.isEmpty(fixedTitle)) {
            titleView.setTitle(fixedTitle);
        }
        if (titleView.getContentView() != null) {
            root.addView(titleView.getContentView(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        page = new H5PageImpl(this, extras);
        page.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(fixedTitle) && titleView != null) {
                    titleView.setTitle(title);
                }
            }
        });
        root.addView(page.getContentView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    public H5PageImpl getPage() {
        return page;
    }

    public H5TitleView getTitleView() {
        return titleView;
    }

    public String getAppId() {
        return getIntent().getStringExtra(H5Container.EXTRA_APP_ID);
    }

    /** The url the page loaded, or null. */
    public String getUrl() {
        return page != null ? page.getUrl() : null;
    }

    @Override
    public void onBackPressed() {
        if (page != null && !page.isExited() && page.getWebView().canGoBack()) {
            page.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.exitPage();
        }
        super.onDestroy();
    }
}
