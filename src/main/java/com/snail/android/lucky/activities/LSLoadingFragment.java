/*
 * Placeholder page shown while the Flutter engine library is downloaded and installed. It listens
 * to LSFlutter from onCreate to onDestroy, starts a download when its view is created, and on
 * failure swaps the spinner for an error page with a retry button. On success it hands control
 * back to LSFlutterFragmentActivity, which removes it and builds the Flutter fragment.
 */
package com.snail.android.lucky.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.snail.android.lucky.api.LSFlutter;
import com.snail.android.lucky.base.api.so.SoDownloadListener;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingView;
import com.snail.android.lucky.ui.LSTitleBar;

/**
 * 等待Flutter Engine加载完成的页面
 */
public final class LSLoadingFragment extends Fragment implements SoDownloadListener {

    /**
     * These view references are set in onViewCreated; onFail and the retry button use
     * emptyPageView and loadingView.
     */
    private LSTitleBar titleBar;
    private LSEmptyPageView emptyPageView;
    private LSLoadingView loadingView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy(); keep the pair so LSFlutter stops calling
        // this fragment after onDestroy().
        LSFlutter.get().addListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ls_loading_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = (LSTitleBar) view.findViewById(R.id.ls_titleBar);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getActivity() returns null once the fragment is detached; the catch swallows
                    // the resulting exception.
                    getActivity().finish();
                } catch (Throwable e) {
                    // ignore
                }
            }
        });
        emptyPageView = (LSEmptyPageView) view.findViewById(R.id.ls_empty_view);
        loadingView = (LSLoadingView) view.findViewById(R.id.ls_loading_view);
        emptyPageView.setMainBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: if LSFlutter is already ready, rerun the host's
                // ensureFlutterFragmentCreated(), which removes this fragment. Otherwise restart the
                // download and show the spinner again.
                if (LSFlutter.get().isFlutterReady()) {
                    if (getActivity() instanceof LSFlutterFragmentActivity) {
                        ((LSFlutterFragmentActivity) getActivity()).ensureFlutterFragmentCreated();
                    }
                } else {
                    // Back to the spinner until the new download reports success or failure.
                    emptyPageView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    // Same false argument as the first request, so a retry repeats it exactly.
                    LSFlutter.get().downloadAndInstall(false);
                }
            }
        });
        // The spinner is shown and a download started each time the view is created, so a
        // recreated view calls downloadAndInstall(false) again.
        loadingView.setVisibility(View.VISIBLE);
        LSFlutter.get().downloadAndInstall(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LSFlutter.get().removeListener(this);
    }

    @Override
    public final void onSuccess() {
        // The host's ensureFlutterFragmentCreated() now finds LSFlutter ready, removes this
        // fragment and builds the Flutter fragment. Other host types are ignored.
        if (getActivity() instanceof LSFlutterFragmentActivity) {
            ((LSFlutterFragmentActivity) getActivity()).ensureFlutterFragmentCreated();
        }
    }

    @Override
    public final void onFail() {
        // Swaps the spinner for the error page, whose main button retries.
        emptyPageView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }
}
