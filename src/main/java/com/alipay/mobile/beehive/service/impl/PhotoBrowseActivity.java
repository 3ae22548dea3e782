/*
 * Full-screen viewer built in code, without a layout resource. onCreate reads the parallel path
 * and media-type arrays and the browser options from the launching intent, clamps the start index
 * and wires a tap handler. Every index change goes through show(), which reuses the same three
 * views. Images are drawn by the framework's MultimediaImageService, looked up once at creation.
 */
package com.alipay.mobile.beehive.service.impl;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * Shows one item at a time on black: the image (local files only; others stay blank), "视频"
 * for a video, and "n/total" when showTextIndicator is set. A tap closes the browser when
 * previewClickExit is set, else moves to the next item.
 */
public class PhotoBrowseActivity extends Activity {
    /**
     * These intent keys are also written by PhotoServiceImpl; entry i of the types array is the
     * media type of path i.
     */
    public static final String EXTRA_PATHS = "photoBrowsePaths";
    public static final String EXTRA_TYPES = "photoBrowseTypes";

    private String[] paths;
    private int[] types;
    private int position;
    private ImageView imageView;
    private TextView label;
    private TextView indicator;
    private MultimediaImageService images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(MultimediaImageService.class.getName());
        paths = getIntent().getStringArrayExtra(EXTRA_PATHS);
        types = getIntent().getIntArrayExtra(EXTRA_TYPES);
        // A missing array becomes empty so the length checks below work.
        if (paths == null) {
            paths = new String[0];
        }
        // Clamped to 0..length-1. With 3 paths, previewPosition 5 gives 2 and -1 gives 0. With no
        // paths, min gives -1 and max lifts it to 0.
        position = Math.max(0, Math.min(getIntent().getIntExtra("previewPosition", 0), paths.length - 1));
        final boolean clickExit = getIntent().getBooleanExtra("previewClickExit", false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        label = new TextView(this);
        label.setTextColor(Color.WHITE);
        label.setText("视频");
        root.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(0, 0, 0, 48);
        indicator.setVisibility(getIntent().getBooleanExtra("showTextIndicator", false) ? View.VISIBLE : View.GONE);
        root.addView(indicator, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one item a tap also closes, since stepping would show the same item again.
                if (clickExit || paths.length <= 1) {
                    finish();
                } else {
                    // Wraps around: position 2 of 3 goes to 0.
                    position = (position + 1) % paths.length;
                    show();
                }
            }
        });
        setContentView(root);
        show();
    }

    /** The index of the item shown. */
    public int getPosition() {
        return position;
    }

    private void show() {
        if (paths.length == 0) {
            label.setVisibility(View.GONE);
            return;
        }
        // A missing or too short types array counts the item as an image.
        boolean video = types != null && position < types.length && types[position] == 1;
        label.setVisibility(video ? View.VISIBLE : View.GONE);
        // Cleared first so the previous item's image does not stay behind a video label or while
        // the next image loads.
        imageView.setImageDrawable(null);
        if (!video && images != null) {
            images.loadImage(paths[position], imageView, null);
        }
        // One-based: position 0 of 3 shows 1/3.
        indicator.setText((position + 1) + "/" + paths.length);
    }
}
