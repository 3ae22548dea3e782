/*
 * Pull-to-refresh header that shows a looping GIF and switches between an idle title and a loading
 * title. loadGif runs when the view is attached and each time the header opens. If the GIF is not
 * yet in the cache directory, it copies the asset there on an IO executor and then posts back to
 * the UI thread to start playback. onLoad records when loading began so that
 * getRemainedLoadingDuration can keep the loading state visible for at least one second.
 */
package com.snail.android.lucky.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUPullLoadingView;
import com.alipay.mobile.common.utils.FileUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.multimedia.widget.APMGifView;
import com.snail.android.lucky.base.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LSPullGifHeaderView extends AUPullLoadingView {
    private TextView normalText;
    private TextView loadingText;
    APMGifView gifView;
    private long loadStartTime;

    public LSPullGifHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LSPullGifHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSPullGifHeaderView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // Inflates into this view and binds the fields that every later callback uses, so it must
        // run before them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pull_gif_header, this, true);
        normalText = (TextView) findViewById(R.id.tv_title_normal);
        loadingText = (TextView) findViewById(R.id.tv_title_loading);
        gifView = (APMGifView) findViewById(R.id.gif_view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        loadGif();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the GIF while detached; it restarts through loadGif on the next attach or open.
        gifView.stopAnimation();
    }

    @Override
    public void onOpen() {
        loadGif();
    }

    @Override
    public void onOver() {
    }

    @Override
    public void onLoad() {
        loadStartTime = System.currentTimeMillis();
        normalText.setVisibility(GONE);
        loadingText.setVisibility(VISIBLE);
    }

    @Override
    public void onFinish() {
        normalText.setVisibility(VISIBLE);
        loadingText.setVisibility(GONE);
        gifView.stopAnimation();
    }

    @Override
    public int getOverViewHeight() {
        TextView normalView = normalText;
        int result = normalView.getMeasuredHeight();
        if (result <= 0) {
            // A 0,0 spec means UNSPECIFIED, so the title is measured at its natural size when no
            // layout pass has run yet.
            normalView.measure(0, 0);
            result = normalView.getMeasuredHeight();
        }
        return result;
    }

    @Override
    public long getRemainedLoadingDuration() {
        long elapsedTime = System.currentTimeMillis() - loadStartTime;

        // Example: onLoad 300 ms ago gives 700; after 1200 ms the negative result is clamped to 0.
        long result = 1000 - elapsedTime; // 1s
        return result <= 0 ? 0 : result;
    }

    public TextView getNormalTextView() {
        return normalText;
    }

    public TextView getLoadingTextView() {
        return loadingText;
    }

    private void loadGif() {
        // The cached copy's presence chooses between direct playback and copying the asset first.
        File gifFile = new File(getContext().getCacheDir(), "home_pull_refresh_loading.gif");
        boolean gifExists = gifFile.exists();
        if (gifExists) {
            APMGifView.Options options = new APMGifView.Options();
            gifView.init("file:///[asset]/home_pull_refresh_loading.gif", options);
            gifView.startAnimation();
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Context context = getContext();
                    File gifFile = new File(context.getCacheDir(), "home_pull_refresh_loading.gif");
                    // Checked again inside the task because the file may have been created since
                    // the outer check.
                    if (!gifFile.exists() || !gifFile.isFile()) {
                        AssetManager assets = context.getAssets();
                        InputStream in = null;
                        try {
                            in = assets.open("home_pull_refresh_loading.gif");
                            FileUtils.copyToFile(in, gifFile);
                        } catch (Throwable e) {
                        } finally {
                            try {
                                if (in != null) {
                                    in.close();
                                }
                            } catch (IOException e) {
                            }
                        }
                    }
                    final String gifPath = gifFile.getAbsolutePath();
                    // post runs the GIF setup on the UI thread, since this task runs on a
                    // background executor.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            gifView.init(gifPath);
                            gifView.startAnimation();
                        }
                    });

                }
            };

            TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
            // File copying goes to the shared IO executor so the UI thread does not block on disk
            // work.
            taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.IO).execute(runnable);
        }
    }
}
