/*
 * Shows a share record's video thumbnail and images as square tiles and opens a full-screen media
 * browser on tap. showPics builds one list with the video thumbnail first and then the image URLs,
 * and picks a layout by count: one large tile, a 2x2 grid for four, or rows of three otherwise.
 * addRow and addPicture inflate item_pic tiles with computed sizes and margins and tag each tile
 * with its index in that list. A tap calls the caller's listener, then opens PhotoService's
 * browser at the same index, and a tap on tile 0 when a video file id exists also sends a click
 * upload request.
 */
package com.snail.android.lucky.square.api.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareVideoInfoVo;
import com.alipay.aggrbillinfo.common.model.DataUploadRequest;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.beehive.service.PhotoInfo;
import com.alipay.mobile.beehive.service.PhotoService;
import com.alipay.mobile.beehive.video.views.StreamPlayCon;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.base.api.rpc.SnailCommonRpcServiceBiz;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.square.api.R;
import com.snail.android.lucky.ui.LSRoundFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NineBlockBox extends LinearLayout {

    /**
     * One shared helper loads the image for every tile.
     */
    private SnailBaseHelper imageHelper = new SnailBaseHelper();
    public NineBlockBox(@NonNull Context context) {
        super(context);
    }

    public NineBlockBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NineBlockBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showPics(ShareRecordVo shareRecord, final OnItemClickListener listener) {
        // Old tiles are removed first, so repeated calls never stack grids on top of each other.
        removeAllViews();
        if (shareRecord == null) {
            setVisibility(GONE);
            return;
        }
        ShareVideoInfoVo videoInfo = null;
        // Only the first video in the list is used.
        if (shareRecord.shareVideoInfoList != null && !shareRecord.shareVideoInfoList.isEmpty()) {
            videoInfo = shareRecord.shareVideoInfoList.get(0);
        }
        final List<String> imageUrls = shareRecord.imageUrls;
        // A video counts only when it has a URL; a thumbnail alone is not enough.
        final boolean shouldShowVideo = videoInfo != null && !TextUtils.isEmpty(videoInfo.videoUrl);
        final boolean shouldShowImages = imageUrls != null && !imageUrls.isEmpty();
        if (!shouldShowVideo && !shouldShowImages) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        List<String> pictures = new ArrayList<>();
        if (shouldShowVideo) {
            // The thumbnail takes index 0, which matches the video entry being first in the
            // browser list built on tap.
            pictures.add(videoInfo.videoThumbnail);
        }
        if (shouldShowImages) {
            pictures.addAll(imageUrls);
        }
        ShareVideoInfoVo finalVideoInfo = videoInfo;
        final ShareVideoInfoVo finalVideoInfo1 = finalVideoInfo;
        OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPosition) {
                if (listener != null) {
                    listener.onItemClick(view, itemPosition);
                }
                // The browser list is rebuilt on each tap from the captured video info and image
                // URLs.
                String videoUrl = finalVideoInfo1 == null ? "" : finalVideoInfo1.videoUrl;
                if (!TextUtils.isEmpty(videoUrl) || (imageUrls != null && !imageUrls.isEmpty())) {
                    List<PhotoInfo> photos = new ArrayList<>();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        PhotoInfo videoPhoto = new PhotoInfo(videoUrl);
                        videoPhoto.setMediaType(1);
                        videoPhoto.bizExtraParams = new Bundle();
                        videoPhoto.bizExtraParams.putInt("videoTopBarVisibilityStyle", StreamPlayCon.ALWAYS_INVISIBLE);
                        videoPhoto.bizExtraParams.putBoolean("ENABLE_PULL_DOWN_FINISH_WHEN_PREVIEW", true);
                        photos.add(videoPhoto);
                    }
                    if (imageUrls != null && !imageUrls.isEmpty()) {
                        for (String image : imageUrls) {
                            PhotoInfo imagePhoto = new PhotoInfo(image);
                            imagePhoto.setMediaSubType(0);
                            photos.add(imagePhoto);
                        }
                    }
                    // Out-of-range positions open the browser at the first item; with three
                    // photos, a position of 5 becomes 0.
                    int startIndex =  itemPosition >= photos.size() ? 0 : itemPosition;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("previewClickExit", true);
                    bundle.putInt("previewPosition", startIndex);
                    bundle.putBoolean("showTextIndicator", true);
                    bundle.putBoolean("showDotIndicator", true);
                    bundle.putBoolean("ENABLE_PULL_DOWN_FINISH_WHEN_PREVIEW", true);
                    int widthScreen = getResources().getDisplayMetrics().widthPixels;
                    // The screen width is passed as minPhotoWidth to the browser.
                    bundle.putInt("minPhotoWidth", widthScreen);
                    PhotoService photoService = (PhotoService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PhotoService.class.getName());
                    photoService.browsePhoto(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication(), photos, bundle, null);
                }
                // Only tile 0 can trigger the upload, and only when the video has a file id; any
                // failure while building or sending the request is ignored.
                if (itemPosition == 0 && finalVideoInfo1 != null && !TextUtils.isEmpty(finalVideoInfo1.videoFileId)){
                    JSONObject ext = new JSONObject();
                    try {
                        ext.put("videoId", finalVideoInfo1.videoFileId);
                        DataUploadRequest uploadRequest = new DataUploadRequest();
                        uploadRequest.action = "click";
                        uploadRequest.page = "video";
                        uploadRequest.ext = ext.toString();
                        SnailCommonRpcServiceBiz commonRpcServiceBiz = new SnailCommonRpcServiceBiz();
                        commonRpcServiceBiz.doDataUploadRequest(uploadRequest, null, null);
                    } catch (Throwable e) {
                    }
                }
            }
        };
        int count = pictures.size();
        if (count == 0) {
            setVisibility(GONE);
        } else if (count == 1) {
            Context context = getContext();
            int widthScreen = context.getResources().getDisplayMetrics().widthPixels;
            // A single tile is square at 47.3% of the screen width, e.g. 1080 * 0.473 = 510.84,
            // truncated to 510 pixels.
            int pictureSize = (int) (widthScreen * 0.473f);
            int leftmargin = DensityUtil.dip2px(context, 16);
            int bottomMargin = DensityUtil.dip2px(context, 13);
            addPicture(this, pictures.get(0), pictureSize, shouldShowVideo, leftmargin, leftmargin, bottomMargin, 0, onItemClickListener);
        } else if (count == 4) {  //单独处理四宫格
            addRow(pictures.get(0), pictures.get(1), "", shouldShowVideo, false, 0, onItemClickListener);
            addRow(pictures.get(2), pictures.get(3), "", false, true, 2, onItemClickListener);
        } else {
            // Rows is count divided by 3, rounded up. Example: 5 items give 2 rows with remains 2,
            // so row 0 holds positions 0 to 2 and row 1 holds 3 and 4.
            int rows = (count / 3) + (count % 3 == 0 ? 0 : 1);
            int remains = count % 3;
            for (int row = 0; row < rows; row++) {
                boolean isLast = row == rows - 1;
                boolean isFirst = row == 0;
                String first = "", second = "", third = "";
                if (isLast && remains == 1) {
                    first = pictures.get(row * 3);
                } else if (isLast && remains == 2) {
                    first = pictures.get(row * 3);
                    second = pictures.get(row * 3 + 1);
                } else {
                    first = pictures.get(row * 3);
                    second = pictures.get(row * 3 + 1);
                    third = pictures.get(row * 3 + 2);
                }
                // row * 3 is the position of the row's first tile, and only the first row's first
                // tile can get the play icon.
                addRow(first, second, third, isFirst && shouldShowVideo, isLast, row * 3, onItemClickListener);
            }
        }
    }

    /**
     * @param first         第一张图片路径
     * @param second        第二张图片路径
     * @param third         第三张图片路径
     * @param isFirstRow    第一张图片是否显示视频播放标识
     * @param isLastRow     是否为最后一行（为了去除底部间距）
     * @param firstPosition 第一张图片第起始位置（为了预览下标）
     * @param listener      图片点击监听
     */
    private void addRow(String first, String second, String third, boolean isFirstRow, boolean isLastRow, int firstPosition, final OnItemClickListener listener) {
        final Context context = getContext();
        final int widthScreen = context.getResources().getDisplayMetrics().widthPixels;
        int centerMargin = DensityUtil.dip2px(context, 7);
        int leftmargin = DensityUtil.dip2px(context, 16);
        // The last row gets no bottom margin, so no extra space remains below the grid.
        int bottomMargin = isLastRow ? 0 : DensityUtil.dip2px(context, 7);
        // Three tiles plus two outer and two inner margins fill the screen. Example at 1080px with
        // 48px outer and 21px inner margins: (1080 - 96 - 42) / 3 = 314.
        int pictureSize = (widthScreen - leftmargin * 2 - centerMargin * 2) / 3;

        LinearLayout lineLayout = new LinearLayout(context);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(lineLayout);

        // Empty slots are skipped, so a short last row leaves its right side empty.
        if (!TextUtils.isEmpty(first)) {
            addPicture(lineLayout, first, pictureSize, isFirstRow, leftmargin, 0, bottomMargin, firstPosition, listener);
        }
        if (!TextUtils.isEmpty(second)) {
            // The middle tile has margins on both sides, so a full row totals 48 + 314 + 21 + 314
            // + 21 + 314 + 48 = 1080.
            addPicture(lineLayout, second, pictureSize, false, centerMargin, centerMargin, bottomMargin, firstPosition + 1, listener);
        }
        if (!TextUtils.isEmpty(third)) {
            addPicture(lineLayout, third, pictureSize, false, 0, leftmargin, bottomMargin, firstPosition + 2, listener);
        }
    }

    /**
     * @param layout      添加图片的容器
     * @param pictureUrl  图片地址
     * @param size        图片大小
     * @param isVideo     是否为视频格式
     * @param startSpace  左侧空间
     * @param endSpace    右侧空间
     * @param bottomSpace 下方空间
     * @param position    图片位置
     * @param listener    图片点击监听
     */
    private void addPicture(LinearLayout layout, String pictureUrl, int size, boolean isVideo, int startSpace, int endSpace, int bottomSpace, final int position, final OnItemClickListener listener) {
        View itemView = LayoutInflater.from(layout.getContext()).inflate(R.layout.item_pic, null);
        LSRoundFrameLayout roundFrameLayout = (LSRoundFrameLayout) itemView.findViewById(R.id.lsr_pic_layout);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_pic);
        View playImageView = itemView.findViewById(R.id.iv_play);
        roundFrameLayout.setRadius(DensityUtil.dip2px(layout.getContext(), 4));
        // The click is bound to the rounded frame, and it reports the position fixed when the tile
        // was added.
        roundFrameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.leftMargin = startSpace;
        layoutParams.rightMargin = endSpace;
        layoutParams.bottomMargin = bottomSpace;
        itemView.setLayoutParams(layoutParams);
        layout.addView(itemView);
        playImageView.setVisibility(isVideo ? VISIBLE : GONE);
        // The default drawable shows until the image loads, and the request asks for the tile's
        // own square size.
        imageHelper.loadImageWithSize(pictureUrl, imageView, getResources().getDrawable(R.drawable.bg_default_image), size, size);

    }

    /**
     * Receives the tapped tile view and its index in the combined list of video thumbnail and
     * images.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
