/*
 * Binds one square feed record (ShareRecordVo) into a RecyclerView row and installs its click
 * actions: label image, publisher avatar and tags, lottery code, share text, picture grid, goods
 * card, comment preview and thumb-up. bindData fills the static parts and then calls
 * bindInteractions, which draws the comment and thumb-up area and sets listeners that call
 * SquareRpcServiceBiz. When a comment or thumb-up succeeds locally, the listener edits the same
 * ShareRecordVo in place and calls refreshItem, which re-runs bindInteractions and, if the hosting
 * context implements ISquare, passes the changed record to notifySquareItemUpdate. Two
 * AtomicBoolean flags per holder drop repeated comment or thumb-up taps, and exposure and click
 * events go through SpmUtils with parameters from buildTrackParams.
 */
package com.snail.android.lucky.square.api.vh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareCommentRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.ShareThumbUpRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareCommentListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.framework.adapter.api.MPFramework;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.base.api.ui.helper.TurnPushOnHelper;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.square.api.ISquare;
import com.snail.android.lucky.square.api.R;
import com.snail.android.lucky.square.api.adapter.SquareAdapter;
import com.snail.android.lucky.square.api.rpc.SquareRpcServiceBiz;
import com.snail.android.lucky.square.api.utils.SpmUtils;
import com.snail.android.lucky.square.api.utils.Utils;
import com.snail.android.lucky.square.api.widget.CommentsBottomSheet;
import com.snail.android.lucky.square.api.widget.CommentsView;
import com.snail.android.lucky.square.api.widget.NineBlockBox;
import com.snail.android.lucky.ui.LSRoundImageView;
import com.snail.android.lucky.ui.user.LSAvatarView;
import com.snail.android.lucky.ui.user.LSNameView;
import com.snail.android.lucky.ui.user.LSTagListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * RecyclerView reuses one holder for many records, so most bind steps that show a view also have a
 * branch that hides it or resets its text size, colour or margin; otherwise state from the
 * previous record would stay on screen. Click listeners are set again on each bind and capture the
 * record passed in, so a tap always acts on the record currently bound. The scene, the current
 * user's info and the comment downgrade switch are read from the SquareAdapter given to the
 * constructor.
 */
public class SquareItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Supplies the scene string, the current user (whose avatar is shown beside the comment input
     * row) and downgradeUserComment, which decides whether comment taps show a bottom sheet in
     * place or start another app.
     */
    final SquareAdapter adapter;
    /**
     * True only when the adapter scene is "LATEST"; it is fixed for the holder's lifetime and
     * passed to notifySquareItemUpdate so the host knows which list the updated record comes from.
     */
    private final boolean latestScene;
    /**
     * Used for all image loading in this row and also for getUserInfo, whose nickname is written
     * into a new comment before it is shown in the preview.
     */
    final SnailBaseHelper imageHelper;
    final SquareRpcServiceBiz rpcService;
    /**
     * Thumb-up guard: set with compareAndSet(false, true) on a tap and cleared only after the
     * thumb-up RPC callback has handled the result, or at once when the record has no thumb-up
     * info, so taps during a pending request are dropped.
     */
    AtomicBoolean thumbUpPending = new AtomicBoolean(false); // 点赞防抖
    /**
     * Comment guard: set when a preset comment is picked from the sheet and cleared right after
     * the local model update and refreshItem, without waiting for the comment RPC to answer.
     */
    AtomicBoolean commentPending = new AtomicBoolean(false); // 评价防抖
    /**
     * Full-width label image at the top of the row; sized in the constructor from the screen
     * width.
     */
    private final ImageView recordTagView;
    private final LSAvatarView avatarView;
    private final TextView lotteryCodeView;
    private final LSNameView userNameView;
    private final ImageView officialAuthView;
    private final LSTagListView tagListView;
    private final TextView descView;
    private final TextView specificTagView;
    private final NineBlockBox picsBox;
    private final TextView shareContentView;
    private final RelativeLayout goodsItemLayout;
    private final LSRoundImageView goodsImageView;
    private final TextView goodsNameView;
    private final RelativeLayout salePriceLayout;
    private final ImageView salePriceIconView;
    private final TextView salePriceView;
    private final TextView actionButton;
    final LinearLayout commentsLayout;
    private final ImageView commentsIconView;
    private final TextView commentsCountView;
    final LinearLayout thumbUpLayout;
    /**
     * Package-visible so the thumb-up flow can hide it during the animation and read its screen
     * position as the animation's starting point.
     */
    final ImageView thumbUpIconView;
    private final TextView thumbUpCountView;
    private final RelativeLayout commentEditLayout;
    private final LSRoundImageView mineAvatarView;
    private final LinearLayout commentsListLayout;
    /**
     * Screen width in pixels, read once from the display metrics; used as both the label width and
     * the base for its height.
     */
    private final int screenWidth;
    /**
     * Label height derived from the width: 1080 px wide gives 1080 × 0.0693 = 74.844, which the
     * int cast truncates to 74 px.
     */
    private final int recordTagHeight;

    public SquareItemViewHolder(ViewGroup parent, SquareAdapter adapter) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the root layout parameters of item_square are resolved.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square, parent, false));
        this.adapter = adapter;
        // TextUtils.equals is null-safe, so a null scene simply gives false instead of throwing.
        this.latestScene = TextUtils.equals("LATEST", adapter.getScene());
        this.imageHelper = new SnailBaseHelper();
        this.rpcService = new SquareRpcServiceBiz();
        recordTagView = itemView.findViewById(R.id.iv_record_tag);
        avatarView = itemView.findViewById(R.id.av_avatar);
        lotteryCodeView = itemView.findViewById(R.id.tv_lottery_code);
        userNameView = itemView.findViewById(R.id.tv_title);
        officialAuthView = itemView.findViewById(R.id.iv_official_auth);
        tagListView = itemView.findViewById(R.id.tlv_tags);
        // Tag colour and background do not depend on the record, so they are set once per holder
        // rather than on each bind.
        tagListView.setTagTextColor(0xff6e7073);
        tagListView.setTagBackgroundResource(R.drawable.bg_square_item_tag);
        descView = itemView.findViewById(R.id.tv_desc);
        specificTagView = itemView.findViewById(R.id.tv_tag_specific);
        picsBox = itemView.findViewById(R.id.nbb_goods_pics);
        shareContentView = itemView.findViewById(R.id.tv_share_content);
        goodsItemLayout = itemView.findViewById(R.id.rl_goods_item);
        goodsImageView = itemView.findViewById(R.id.lsr_goods_image);
        goodsNameView = itemView.findViewById(R.id.tv_goods_name);
        salePriceLayout = itemView.findViewById(R.id.rl_goods_sale_prize);
        salePriceIconView = itemView.findViewById(R.id.iv_goods_sale_price);
        salePriceView = itemView.findViewById(R.id.tv_goods_sale_price);
        actionButton = itemView.findViewById(R.id.btn_action);

        commentsLayout = itemView.findViewById(R.id.ll_comments);
        commentsIconView = itemView.findViewById(R.id.iv_comments);
        commentsCountView = itemView.findViewById(R.id.tv_comments_count);
        thumbUpLayout = itemView.findViewById(R.id.ll_thumb_up);
        thumbUpIconView = itemView.findViewById(R.id.iv_thumb_up);
        thumbUpCountView = itemView.findViewById(R.id.tv_thumb_up_count);
        commentEditLayout = itemView.findViewById(R.id.rl_comments_edit);
        mineAvatarView = itemView.findViewById(R.id.lsr_mine_avatar);
        commentsListLayout = itemView.findViewById(R.id.ll_comments_list);
        screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
        recordTagHeight= (int)(screenWidth *0.0693f); // tag图高度按屏宽比例计算
        // The label view is sized to the full screen width and the derived height before any image
        // is loaded, so the row reserves the right space; the cast assumes the view's parent is a
        // LinearLayout, and null params leave the XML size in place.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)recordTagView.getLayoutParams();
        if (params != null) {
            params.width = screenWidth;
            params.height = recordTagHeight;
        }
    }

    /**
     * data must be non-null, since its fields are read without a check. Sections run top to
     * bottom, each choosing VISIBLE or GONE from whether its field is empty; bindInteractions then
     * handles comments and thumb-up, and the exposure event is sent last with the same track
     * parameters used by the click events.
     */
    public void bindData(final ShareRecordVo data) {
        if (!TextUtils.isEmpty(data.recordLabel)) {
            // Sized loading is used only when both dimensions are positive; a zero screen width
            // also makes the height zero, and then the original image is loaded unscaled.
            if (screenWidth > 0 && recordTagHeight > 0) {
                imageHelper.loadImageWithSize(data.recordLabel, recordTagView, null, screenWidth, recordTagHeight);
            } else {
                imageHelper.loadOriginalImage(data.recordLabel, recordTagView);
            }
            recordTagView.setVisibility(View.VISIBLE);
        }else{
            recordTagView.setVisibility(View.GONE);
        }

        // "ADMIN" records show the official badge, turn off the avatar view's own click handling
        // and install a listener that opens the admin home page by userId, doing nothing when
        // userShowInfoVo is null.
        if (TextUtils.equals(data.type, "ADMIN")){
            officialAuthView.setVisibility(View.VISIBLE);
            avatarView.setAvatarClickable(false);
            avatarView.updateView(data.userShowInfoVo);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.userShowInfoVo != null) {
                        H5PageRouter.goAdminHomePage(data.userShowInfoVo.userId);
                    }
                }
            });
        }else{

            // For other records the avatar view handles clicks itself and the badge is hidden.
            avatarView.setAvatarClickable(true);
            avatarView.updateView(data.userShowInfoVo);
            officialAuthView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(data.lotteryCode)) {
            lotteryCodeView.setVisibility(View.GONE);
        } else {
            lotteryCodeView.setVisibility(View.VISIBLE);
            // Codes from a "CUSTOMIZE" source get a "自选码：" prefix, so code "123456" shows as
            // "自选码：123456"; any other source shows the bare code.
            if (TextUtils.equals(data.lotteryCodeSource, "CUSTOMIZE")) { // 自选码特殊样式
                lotteryCodeView.setText("自选码：" + data.lotteryCode);
            } else {
                lotteryCodeView.setText(data.lotteryCode);
            }
        }

        userNameView.setUserName(data.userShowInfoVo);
        tagListView.setTags(data.userShowInfoVo);
        descView.setText(data.subTitle);

        // luckyDogTotal is shown as given unless the goods item type is "SPECIFIC_GOODS", where it
        // is formatted into "%s人瓜分现金", so "50" becomes "50人瓜分现金"; a null item falls to the plain
        // text branch.
        if (!TextUtils.isEmpty(data.luckyDogTotal)) {
            specificTagView.setVisibility(View.VISIBLE);
            if (data.item != null && "SPECIFIC_GOODS".equals(data.item.itemType)) { // 单品活动使用特别文案
                specificTagView.setText(String.format("%s人瓜分现金", data.luckyDogTotal));
            } else {
                specificTagView.setText(data.luckyDogTotal);
            }
        } else {
            specificTagView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.shareContent)) {
            shareContentView.setText(data.shareContent);
            shareContentView.setVisibility(View.VISIBLE);
        } else {
            shareContentView.setVisibility(View.GONE);
        }

        // NineBlockBox receives the whole record; a tap on any picture reports the same d130125
        // click, whatever its position.
        picsBox.showPics(data, new NineBlockBox.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SpmUtils.click(SquareItemViewHolder.this.itemView.getContext(),
                        SpmUtils.b25150.c63158.d130125, buildTrackParams(data));
            }
        });

        // 商品相关
        if (data.item != null) {
            goodsItemLayout.setVisibility(View.VISIBLE);
            // whiteImage is preferred; pictUrl is used only when whiteImage is null or empty.
            imageHelper.loadImage(!TextUtils.isEmpty(data.item.whiteImage) ? data.item.whiteImage : data.item.pictUrl, goodsImageView, null);
            goodsNameView.setText(data.item.title);
            // "ARTICLE" items use their own card style: no price icon, the subtitle in the price
            // slot, an 8 dp top margin, grey 14 dp price text, an 18 dp name, a tap that opens
            // itemClickUrl with ACTION_VIEW, and an action button only when actionTxt is set. Both
            // branches set every size, colour and margin because the holder may have shown the
            // other style before.
            if ("ARTICLE".equals(data.item.itemType)) { // 文章活动会隐藏部分信息并且调整样式
                salePriceIconView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.item.subTitle)) {
                    salePriceView.setText(data.item.subTitle);
                    salePriceLayout.setVisibility(View.VISIBLE);
                } else {
                    salePriceLayout.setVisibility(View.GONE);
                }

                // The existing params object is changed in place; a null result leaves the margin
                // as it was.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)salePriceLayout.getLayoutParams();
                if (params != null) {
                    params.topMargin = DensityUtil.dip2px(itemView.getContext(), 8);
                }

                goodsItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The launch is wrapped in catch Throwable so a malformed URL, or no
                        // activity able to handle it, is logged instead of crashing the list.
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when itemView's
                        // context is not an Activity.
                        try {
                            LoggerFactory.getTraceLogger().error("SquareItemViewHolder", "square item onClick url: " + data.item.itemClickUrl);
                            if (!TextUtils.isEmpty(data.item.itemClickUrl)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(data.item.itemClickUrl));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                itemView.getContext().startActivity(intent);
                            }
                        } catch (Throwable exception) {
                            LoggerFactory.getTraceLogger().error("SquareItemViewHolder", "square item onClick error", exception);
                        }
                    }
                });
                goodsNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                salePriceView.setTextColor(0xff999999);
                salePriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                if (!TextUtils.isEmpty(data.item.actionTxt)) {
                    actionButton.setText(data.item.actionTxt);
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.GONE);
                }
            } else {
                // Non-article cards: smaller 12 dp name, red 16 dp price text and a 12 dp top
                // margin on the price row.
                goodsNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                salePriceView.setTextColor(0xfff93a4a);
                salePriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)salePriceLayout.getLayoutParams();
                if (params != null) {
                    params.topMargin = DensityUtil.dip2px(itemView.getContext(), 12);
                }

                goodsItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bundle carries the publisher id (empty string when userShowInfoVo is
                        // null), the item id and type, and the activity id and type to the app
                        // started under id "60000003".
                        Bundle bundle = new Bundle();
                        bundle.putString("memberUserId", data.userShowInfoVo == null ? "" : data.userShowInfoVo.userId); // 发布者id
                        bundle.putString("itemId", data.item.itemId);
                        bundle.putString("activityId", data.activityId);
                        bundle.putString("activityType", data.activityType);
                        bundle.putString("itemType", data.item.itemType);
                        MPFramework.getMicroApplicationContext().startApp("",
                                "60000003", bundle);

                        // The base track map holds only record ids; this click adds activity_id
                        // and item_id before sending d130129. buildTrackParams returns a new map
                        // each call, so adding keys here does not affect other events.
                        Map<String, String> trackParams = buildTrackParams(data);
                        if (trackParams != null) {
                            trackParams.put("activity_id", data.activityId); //活动id
                            trackParams.put("item_id", data.item.itemId); //商品id
                        }
                        SpmUtils.click(SquareItemViewHolder.this.itemView.getContext(),
                                SpmUtils.b25150.c63158.d130129, trackParams);
                    }
                });

                // Non-article cards always show the fixed "免费抽奖" text, replacing any actionTxt an
                // article record set on this holder earlier.
                actionButton.setText("免费抽奖");
                actionButton.setVisibility(View.VISIBLE);

                // 商品卡片显示内容
                if ("SPECIFIC_GOODS_2".equals(data.item.itemType) || "SPECIFIC_GOODS".equals(data.item.itemType)) { // 单品活动
                    if (!TextUtils.isEmpty(data.item.subTitle)) {
                        salePriceView.setText(data.item.subTitle);
                        salePriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        salePriceLayout.setVisibility(View.GONE);
                    }
                } else if (!TextUtils.isEmpty(data.activityType) && !"SINGLE_LOTTERY".equals(data.activityType)) { // 非单次抽奖活动显示道具数
                    if (!TextUtils.isEmpty(data.propsNum)) {
                        salePriceView.setText(data.propsNum);
                        salePriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        salePriceLayout.setVisibility(View.INVISIBLE);
                    }
                } else { // 其余活动
                    if (!TextUtils.isEmpty(data.item.salePrice)) {
                        salePriceView.setText(data.item.salePrice);
                        salePriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        salePriceLayout.setVisibility(View.INVISIBLE);
                    }
                }

                // The price icon is loaded at a 20 dp square converted to pixels, matching the
                // view size so the image is not decoded larger than needed; no icon hides the
                // view.
                if (!TextUtils.isEmpty(data.item.priceIcon)) {
                    salePriceIconView.setVisibility(View.VISIBLE);
                    int size = DensityUtil.dip2px(itemView.getContext(), 20);
                    imageHelper.loadImageWithSize(data.item.priceIcon, salePriceIconView, null, size, size);
                } else {
                    salePriceIconView.setVisibility(View.GONE);
                }
            }
        } else {
            // Records without an item hide the whole goods card.
            goodsItemLayout.setVisibility(View.GONE);
        }


        // Interactions are bound after the static content, and the exposure event is sent once per
        // bind.
        bindInteractions(data);
        SpmUtils.expose(itemView.getContext(), SpmUtils.b25150.c63158.name, buildTrackParams(data));
    }

    /**
     * Draws the comment and thumb-up area and sets their listeners. refreshItem calls it again on
     * the same holder after a local change, so it must be repeatable: it clears the preview list
     * before adding rows and replaces every listener. Null data returns before anything is
     * touched.
     */
    private void bindInteractions(final ShareRecordVo data) {
        if (data == null) {
            return;
        }
        // The avatar URL stays an empty string when the adapter has no user info.
        String url = "";
        SnailUserInfo userInfo = adapter.getUserInfo();
        if (userInfo != null) {
            url = userInfo.avatar;
        }
        imageHelper.loadAvatarImage(url, mineAvatarView);

        // Tapping the input row: when downgradeUserComment is true, the preset comment list is
        // fetched and shown in a CommentsBottomSheet here; otherwise the app under id "60000008"
        // is started with showInputDialog true. This entry point sends no click event, unlike the
        // count and preview entries below.
        commentEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.downgradeUserComment()) {
                    ShareCommentListRequest request = new ShareCommentListRequest();
                    request.shareRecordId = data.shareRecordId;
                    rpcService.doCommentListRequest(request, new RpcServiceBiz.RpcCallBack() {
                        @Override
                        public void onResult(BaseRpcResponse response) {
                            // Casting a null response is legal in Java, so the cast is safe before
                            // the check; a non-null response is assumed to be a
                            // ShareCommentListResponse.
                            final ShareCommentListResponse commentListResponse = (ShareCommentListResponse)response;
                            // A null response, a failure, or a null or empty comment list all end
                            // in a toast instead of an empty sheet.
                            if (response == null || !response.success || commentListResponse.comments == null|| commentListResponse.comments.isEmpty()) { // 评论列表为空不再多余显示弹框
                                // errorMsg is used when present; otherwise the default RPC error
                                // string, which also covers a successful response with an empty
                                // list.
                                final String msg = (response == null || TextUtils.isEmpty(response.errorMsg)) ? commentsLayout.getResources().getString(R.string.default_rpc_error_msg) : response.errorMsg;
                                // Posted through commentsLayout so the toast is created on the UI
                                // thread, whatever thread delivers the RPC callback.
                                commentsLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AUToast.makeToast(commentsLayout.getContext(),
                                                com.alipay.mobile.antui.R.drawable.toast_warn,
                                                msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                commentsLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This entry is bound even when commentInfo is null, so
                                        // the sheet count falls back to 0 in that case.
                                        final CommentsBottomSheet sheet = new CommentsBottomSheet(commentsLayout.getContext(),
                                                data.commentInfo == null ? 0 : data.commentInfo.commentCount, commentListResponse.comments);
                                        sheet.setOnCommentListener(new CommentsView.OnCommentListener() {
                                            @Override
                                            public void onCommentClick(final ShareCommentVo comment, int index) {
                                                // Only comments the user has not posted yet are
                                                // acted on; tapping one already posted leaves the
                                                // sheet open and does nothing.
                                                if (!comment.userCommented) {
                                                    sheet.dismiss();
                                                    // If an earlier pick is still being processed the
                                                    // tap is dropped, though the sheet has already been
                                                    // dismissed.
                                                    if (commentPending.compareAndSet(false, true)) {
                                                        if (comment == null) {
                                                            commentPending.compareAndSet(true, false);
                                                            return;
                                                        }

                                                        if (!comment.userCommented) {
                                                            // 触发一次网络请求
                                                            ShareCommentRequest request = new ShareCommentRequest();
                                                            // The request names the picked preset comment, its
                                                            // template id and the share record, with status
                                                            // "PUBLISH".
                                                            request.commentId = comment.commentId;
                                                            request.commentTemplateId = comment.uniqueId;
                                                            request.shareRecordId = data.shareRecordId;
                                                            request.commentStatus = "PUBLISH";
                                                            // The model update below does not wait for this RPC;
                                                            // the callback only shows a toast on failure and
                                                            // never changes the record. Error code "1010" is
                                                            // excluded from the toast; a null response always
                                                            // shows one.
                                                            rpcService.doCommentRequest(request, new RpcServiceBiz.RpcCallBack() {
                                                                @Override
                                                                public void onResult(BaseRpcResponse response) {
                                                                    if (response == null || (!response.success && !"1010".equalsIgnoreCase(response.errorCode))) { // 错误码1010不做提示
                                                                        final String msg = (response == null || TextUtils.isEmpty(response.errorMsg)) ? commentsLayout.getResources().getString(R.string.default_rpc_error_msg) : response.errorMsg;
                                                                        commentsLayout.post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                AUToast.makeToast(commentsLayout.getContext(),
                                                                                        com.alipay.mobile.antui.R.drawable.toast_warn,
                                                                                        msg, Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        });
                                                                    }
                                                                }
                                                            });

                                                            // Without commentInfo there is no local count or
                                                            // list to update, so the guard is released and the
                                                            // row stays as it is.
                                                            if (data.commentInfo == null) {
                                                                commentPending.compareAndSet(true, false);
                                                                return;
                                                            }

                                                            // 更新结构体
                                                            if (data.commentInfo.latestComments == null) {
                                                                // A null list is replaced so the new comment can be
                                                                // inserted at the front.
                                                                data.commentInfo.latestComments = new ArrayList<ShareCommentTransVo>();
                                                            }
                                                            // The current user's nickname, taken from
                                                            // imageHelper, is written into the picked comment so
                                                            // the preview line shows who wrote it.
                                                            SnailUserInfo userInfo = imageHelper.getUserInfo();
                                                            if (userInfo != null) {
                                                                comment.userNickName = userInfo.nickName;
                                                            }
                                                            data.commentInfo.lastCommentIcon = comment.commentIcon;
                                                            // Example: commentCount 7 becomes 8, lastCommentIcon
                                                            // becomes this comment's icon, and the new line is
                                                            // inserted at index 0, so it is the first of the at
                                                            // most two preview rows.
                                                            data.commentInfo.commentCount = data.commentInfo.commentCount + 1;
                                                            ShareCommentTransVo vo = new ShareCommentTransVo();
                                                            vo.comment = comment.comment;
                                                            vo.userNickName = comment.userNickName;
                                                            data.commentInfo.latestComments.add(0, vo);

                                                            // 重新刷新
                                                            refreshItem(data);
                                                            // Released after refreshItem returns, so the guard
                                                            // covers only this synchronous block and not the
                                                            // outstanding comment RPC.
                                                            commentPending.compareAndSet(true, false);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                        // Shown from the posted runnable, so the sheet is created
                                        // on the UI thread.
                                        sheet.show();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // Non-downgraded path hands the record to another app; showInputDialog is true
                    // here and for the count entry, false for the preview list entry.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showInputDialog", true);
                    bundle.putString("shareRecordId", data.shareRecordId);
                    MPFramework.getMicroApplicationContext().startApp("",
                            "60000008", bundle);
                }
            }
        });

        // 评论相关
        if (data.commentInfo != null) {
            // The count and icon are set on each bind so a reused holder shows this record's
            // values.
            commentsLayout.setVisibility(View.VISIBLE);
            commentsCountView.setText(Utils.numberConvert(data.commentInfo.commentCount));
            // An empty lastCommentIcon falls back to R.drawable.ic_comments, so the previous
            // record's loaded icon does not stay.
            if (!TextUtils.isEmpty(data.commentInfo.lastCommentIcon)) {
                imageHelper.loadImage(data.commentInfo.lastCommentIcon, commentsIconView, null);
            }else{
                commentsIconView.setImageResource(R.drawable.ic_comments);
            }

            // Same sheet-or-app flow as the input row, but the sheet count reads
            // data.commentInfo.commentCount directly, since commentInfo is non-null in this
            // branch. The d130122 click is sent right after starting either path, without waiting
            // for the list RPC.
            commentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.downgradeUserComment()) { // 降级时不跳转，直接弹框选择评论
                        ShareCommentListRequest request = new ShareCommentListRequest();
                        request.shareRecordId = data.shareRecordId;
                        rpcService.doCommentListRequest(request, new RpcServiceBiz.RpcCallBack() {
                            @Override
                            public void onResult(BaseRpcResponse response) {
                                final ShareCommentListResponse commentListResponse = (ShareCommentListResponse)response;
                                if (response == null || !response.success || commentListResponse.comments == null|| commentListResponse.comments.isEmpty()) { // 评论列表为空不再多余显示弹框
                                    final String msg = (response == null || TextUtils.isEmpty(response.errorMsg)) ? commentsLayout.getResources().getString(R.string.default_rpc_error_msg) : response.errorMsg;
                                    commentsLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            AUToast.makeToast(commentsLayout.getContext(),
                                                    com.alipay.mobile.antui.R.drawable.toast_warn,
                                                    msg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    commentsLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            final CommentsBottomSheet sheet = new CommentsBottomSheet(commentsLayout.getContext(),
                                                    data.commentInfo.commentCount, commentListResponse.comments);
                                            sheet.setOnCommentListener(new CommentsView.OnCommentListener() {
                                                @Override
                                                public void onCommentClick(final ShareCommentVo comment, int index) {
                                                    // Same pick handling as the input row: skip posted
                                                    // comments, take the guard, send the RPC, then
                                                    // update and refresh the local record.
                                                    if (!comment.userCommented) {
                                                        sheet.dismiss();
                                                        if (commentPending.compareAndSet(false, true)) {
                                                            if (comment == null) {
                                                                commentPending.compareAndSet(true, false);
                                                                return;
                                                            }

                                                            if (!comment.userCommented) {
                                                                // 触发一次网络请求
                                                                ShareCommentRequest request = new ShareCommentRequest();
                                                                request.commentId = comment.commentId;
                                                                request.commentTemplateId = comment.uniqueId;
                                                                request.shareRecordId = data.shareRecordId;
                                                                request.commentStatus = "PUBLISH";
                                                                rpcService.doCommentRequest(request, new RpcServiceBiz.RpcCallBack() {
                                                                    @Override
                                                                    public void onResult(BaseRpcResponse response) {
                                                                        if (response == null || (!response.success && !"1010".equalsIgnoreCase(response.errorCode))) { // 错误码1010不做提示
                                                                            final String msg = (response == null || TextUtils.isEmpty(response.errorMsg)) ? commentsLayout.getResources().getString(R.string.default_rpc_error_msg) : response.errorMsg;
                                                                            commentsLayout.post(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    AUToast.makeToast(commentsLayout.getContext(),
                                                                                            com.alipay.mobile.antui.R.drawable.toast_warn,
                                                                                            msg, Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            });
                                                                        }
                                                                    }
                                                                });

                                                                if (data.commentInfo == null) {
                                                                    commentPending.compareAndSet(true, false);
                                                                    return;
                                                                }

                                                                // 更新结构体
                                                                if (data.commentInfo.latestComments == null) {
                                                                    data.commentInfo.latestComments = new ArrayList<ShareCommentTransVo>();
                                                                }
                                                                SnailUserInfo userInfo = imageHelper.getUserInfo();
                                                                if (userInfo != null) {
                                                                    comment.userNickName = userInfo.nickName;
                                                                }
                                                                data.commentInfo.lastCommentIcon = comment.commentIcon;
                                                                // Same local update as above; the count and
                                                                // front-inserted line appear on the next bind that
                                                                // refreshItem triggers.
                                                                data.commentInfo.commentCount = data.commentInfo.commentCount + 1;
                                                                ShareCommentTransVo vo = new ShareCommentTransVo();
                                                                vo.comment = comment.comment;
                                                                vo.userNickName = comment.userNickName;
                                                                data.commentInfo.latestComments.add(0, vo);

                                                                // 重新刷新
                                                                refreshItem(data);
                                                                commentPending.compareAndSet(true, false);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                            sheet.show();
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("showInputDialog", true);
                        bundle.putString("shareRecordId", data.shareRecordId);
                        MPFramework.getMicroApplicationContext().startApp("",
                                "60000008", bundle);
                    }

                    SpmUtils.click(SquareItemViewHolder.this.itemView.getContext(),
                            SpmUtils.b25150.c63158.d130122, buildTrackParams(data));
                }
            });

            // 评论列表
            commentsListLayout.removeAllViews();
            // Rows are removed first on each bind because refreshItem re-runs this on the same
            // holder, and rows would otherwise stack up.
            List<ShareCommentTransVo> latestComments = null;
            if (data != null && data.commentInfo != null) {
                latestComments = data.commentInfo.latestComments;
            }
            if (latestComments != null && !latestComments.isEmpty()) {
                commentsListLayout.setVisibility(View.VISIBLE);
                final Context context = commentsListLayout.getContext();
                // Tapping the preview list: the downgraded path shows the same sheet; otherwise
                // the app "60000008" is started with showInputDialog false. It reports d130123
                // after starting either path.
                commentsListLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.downgradeUserComment()) { // 降级时不跳转，直接弹框选择评论
                            ShareCommentListRequest request = new ShareCommentListRequest();
                            request.shareRecordId = data.shareRecordId;
                            rpcService.doCommentListRequest(request, new RpcServiceBiz.RpcCallBack() {
                                @Override
                                public void onResult(BaseRpcResponse response) {
                                    final ShareCommentListResponse commentListResponse = (ShareCommentListResponse)response;
                                    if (response == null || !response.success || commentListResponse.comments == null|| commentListResponse.comments.isEmpty()) { // 评论列表为空不再多余显示弹框
                                        final String msg = (response == null || TextUtils.isEmpty(response.errorMsg)) ? commentsLayout.getResources().getString(R.string.default_rpc_error_msg) : response.errorMsg;
                                        commentsLayout.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                AUToast.makeToast(commentsLayout.getContext(),
                                                        com.alipay.mobile.antui.R.drawable.toast_warn,
                                                        msg, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        commentsLayout.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                final CommentsBottomSheet sheet = new CommentsBottomSheet(commentsLayout.getContext(),
                                                        data.commentInfo.commentCount, commentListResponse.comments);
                                                sheet.setOnCommentListener(new CommentsView.OnCommentListener() {
                                                    @Override
                                                    public void onCommentClick(final ShareCommentVo comment, int index) {
                                                        if (!comment.userCommented) {
                                                            sheet.dismiss();
                                                            if (commentPending.compareAndSet(false, true)) {
                                                                if (comment == null) {
                                                                    commentPending.compareAndSet(true, false);
                                                                    return;
                                                                }

                                                                if (!comment.userCommented) {
                                                                    // 触发一次网络请求
                                                                    ShareCommentRequest request = new ShareCommentRequest();
                                                                    request.commentId = comment.commentId;
                                                                    request.commentTemplateId = comment.uniqueId;
                                                                    request.shareRecordId = data.shareRecordId;
                                                                    request.commentStatus = "PUBLISH";
                                                                    rpcService.doCommentRequest(request, new RpcServiceBiz.RpcCallBack() {
                                                                        @Override
                                                                        public void onResult(BaseRpcResponse response) {
                                                                            if (response == null || (!response.success && !"1010".equalsIgnoreCase(response.errorCode))) { // 错误码1010不做提示
                                                                                final String msg = (response == null || TextUtils.isEmpty(response.errorMsg)) ? commentsLayout.getResources().getString(R.string.default_rpc_error_msg) : response.errorMsg;
                                                                                commentsLayout.post(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        AUToast.makeToast(commentsLayout.getContext(),
                                                                                                com.alipay.mobile.antui.R.drawable.toast_warn,
                                                                                                msg, Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                });
                                                                            }
                                                                        }
                                                                    });

                                                                    if (data.commentInfo == null) {
                                                                        commentPending.compareAndSet(true, false);
                                                                        return;
                                                                    }

                                                                    // 更新结构体
                                                                    if (data.commentInfo.latestComments == null) {
                                                                        data.commentInfo.latestComments = new ArrayList<ShareCommentTransVo>();
                                                                    }
                                                                    SnailUserInfo userInfo = imageHelper.getUserInfo();
                                                                    if (userInfo != null) {
                                                                        comment.userNickName = userInfo.nickName;
                                                                    }
                                                                    data.commentInfo.lastCommentIcon = comment.commentIcon;
                                                                    data.commentInfo.commentCount = data.commentInfo.commentCount + 1;
                                                                    ShareCommentTransVo vo = new ShareCommentTransVo();
                                                                    vo.comment = comment.comment;
                                                                    vo.userNickName = comment.userNickName;
                                                                    data.commentInfo.latestComments.add(0, vo);

                                                                    // 重新刷新
                                                                    refreshItem(data);
                                                                    commentPending.compareAndSet(true, false);
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                                sheet.show();
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("showInputDialog", false);
                            bundle.putString("shareRecordId", data.shareRecordId);
                            MPFramework.getMicroApplicationContext().startApp("",
                                    "60000008", bundle);
                        }

                        SpmUtils.click(SquareItemViewHolder.this.itemView.getContext(),
                                SpmUtils.b25150.c63158.d130123, buildTrackParams(data));
                    }
                });

                // These params, with a 12 dp top margin, are used only for the first row; later
                // rows get 6 dp of top padding on their text instead.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtil.dip2px(context, 12);

                // At most two of the latest comments are shown: a list of 5 shows indexes 0 and 1,
                // a list of 1 shows one row. The "read all" footer below is added whenever the
                // list is non-empty, even for one comment.
                int showSize = Math.min(2, latestComments.size());
                for (int i = 0; i < showSize; i++) {
                    ShareCommentTransVo comment = latestComments.get(i);

                    View commentItem = LayoutInflater.from(commentsListLayout.getContext())
                            .inflate(R.layout.item_comment_square, null);
                    TextView commentTextView = commentItem.findViewById(R.id.tv_comment);
                    // With a nickname the line reads "name：comment" with the name and full-width
                    // colon coloured 0xff6e7073; without one only the comment text is shown.
                    if (!TextUtils.isEmpty(comment.userNickName)) {
                        String userNameText = comment.userNickName + "：";
                        CharSequence content = userNameText + comment.comment;
                        SpannableString spannableString = null;
                        if (content == null) {
                            spannableString = new SpannableString("");
                        } else {
                            String str = content.toString();
                            String subStr = userNameText.toString();
                            spannableString = new SpannableString(content.toString());
                            ForegroundColorSpan span = new ForegroundColorSpan(0xff6e7073);
                            // The prefix starts the content, so indexOf gives 0. Example: nickname
                            // "Ann" and comment "hi" give "Ann：hi", fIndex 0, eIndex 0 + 4 = 4,
                            // and the span covers "Ann：".
                            int fIndex = str.indexOf(subStr);
                            int eIndex = fIndex + subStr.length();
                            spannableString.setSpan(span, fIndex, eIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }

                        commentTextView.setText(spannableString);
                    } else {
                        commentTextView.setText(comment.comment);
                    }

                    // The first row uses the margin params; later rows are added with default
                    // params and top padding on the text.
                    if (i == 0) {
                        commentsListLayout.addView(commentItem, params);
                    } else {
                        commentTextView.setPadding(0, DensityUtil.dip2px(context, 6), 0, 0);
                        commentsListLayout.addView(commentItem);
                    }
                }

                // The footer is centred horizontally with a 13 dp top margin.
                View moreComment = LayoutInflater.from(commentsListLayout.getContext())
                        .inflate(R.layout.item_comment_read_all_square, null);
                LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                moreParams.topMargin = DensityUtil.dip2px(commentsListLayout.getContext(), 13);
                moreParams.gravity = Gravity.CENTER;
                commentsListLayout.addView(moreComment, moreParams);
            } else {
                // An empty or null list hides only the preview; the count and icon stay visible.
                commentsListLayout.setVisibility(View.GONE);
            }
        } else {
            // Without commentInfo the count and preview are hidden, while the input row above
            // keeps its listener.
            commentsLayout.setVisibility(View.GONE);
        }

        // 点赞相关
        if (data.thumbUpInfo != null) {
            thumbUpLayout.setVisibility(View.VISIBLE);
            thumbUpCountView.setText(Utils.numberConvert(data.thumbUpInfo.thumbUpCount));
            // The icon reflects the thumbed flag and is set VISIBLE again, because the like
            // animation leaves it INVISIBLE until refreshItem rebinds.
            thumbUpIconView.setImageResource(data.thumbUpInfo.thumbed ? R.drawable.ic_thumb_up_selected : R.drawable.ic_thumb_up);
            thumbUpIconView.setVisibility(View.VISIBLE);
            // Each tap takes the guard, sends an RPC that toggles the like state and reports
            // d130121 right after sending; the push prompt below runs on every tap, including ones
            // dropped by the guard.
            thumbUpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防抖：上一次点赞rpc请求结束后才能进行下次点赞
                    if (thumbUpPending.compareAndSet(false, true)) {
                        // 异步调用一次服务端rpc
                        if (data != null && data.thumbUpInfo != null) {
                            ShareThumbUpRequest request = new ShareThumbUpRequest();
                            request.shareRecordId = data.shareRecordId;
                            // thumbUp is the inverse of the current state, so one button both
                            // likes and unlikes; thumbUpId identifies the existing like.
                            request.thumbUp = !data.thumbUpInfo.thumbed;
                            request.thumbUpId = data.thumbUpInfo.thumbUpId;
                            request.pickLuck = false;
                            rpcService.doThumbUpRequest(request, new RpcServiceBiz.RpcCallBack() {
                                @Override
                                public void onResult(BaseRpcResponse response) {
                                    // On failure the record is not changed; a toast is shown
                                    // unless the code is "1010", and a null response always shows
                                    // one.
                                    if (response == null || !response.success) {
                                        if (response == null || !"1010".equalsIgnoreCase(response.errorCode)) { // 错误码1010不提示错误
                                            final String msg = (response == null || TextUtils.isEmpty(response.errorMsg)) ? commentsLayout.getResources().getString(R.string.default_rpc_error_msg) : response.errorMsg;
                                            thumbUpLayout.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AUToast.makeToast(commentsLayout.getContext(),
                                                            com.alipay.mobile.antui.R.drawable.toast_warn,
                                                            msg, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        // The guard is released on the callback thread, so the
                                        // next tap can retry.
                                        thumbUpPending.compareAndSet(true, false);
                                        return;
                                    }

                                    // Success is applied in a posted runnable because it changes
                                    // views; the model is toggled only after the server accepted
                                    // the request.
                                    thumbUpLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (data.thumbUpInfo.thumbed) {
                                                data.thumbUpInfo.thumbed = false;
                                                // Unlike: the count is decremented and clamped at
                                                // zero, so 0 becomes -1 and then 0; the row is
                                                // refreshed at once.
                                                data.thumbUpInfo.thumbUpCount = data.thumbUpInfo.thumbUpCount - 1;
                                                if (data.thumbUpInfo.thumbUpCount < 0) {
                                                    data.thumbUpInfo.thumbUpCount = 0;
                                                }
                                                refreshItem(data);
                                            } else {
                                                // Like: the count goes up by one; when the host is
                                                // ISquare the icon is hidden, its screen location
                                                // and measured width start showSquareThumbUpAnim,
                                                // and refreshItem runs only in the animation's
                                                // completion Runnable, so the selected icon appears
                                                // after it.
                                                data.thumbUpInfo.thumbed = true;
                                                data.thumbUpInfo.thumbUpCount = data.thumbUpInfo.thumbUpCount + 1;
                                                if (itemView.getContext() instanceof ISquare) {
                                                    thumbUpIconView.setVisibility(View.INVISIBLE);
                                                    int[] location = new int[2];
                                                    thumbUpIconView.getLocationOnScreen(location);

                                                    ((ISquare)itemView.getContext())
                                                            .showSquareThumbUpAnim(location, thumbUpIconView.getMeasuredWidth(), new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    refreshItem(data);
                                                                }
                                                            });
                                                }
                                            }
                                            // Released once the model is toggled; the refresh from
                                            // the animation callback may run later.
                                            thumbUpPending.compareAndSet(true, false);
                                        }
                                    });
                                }
                            });

                            SpmUtils.click(SquareItemViewHolder.this.itemView.getContext(),
                                    SpmUtils.b25150.c63158.d130121, buildTrackParams(data));
                        } else{
                            // The captured record has no thumb-up info, so there is nothing to
                            // send and the guard is released at once.
                            thumbUpPending.compareAndSet(true, false);
                        }
                    }

                    // getTopActivity returns a WeakReference, and only a null reference is checked
                    // here; the helper is built with scene "PUBLIC_CONTENT" and decides itself
                    // whether to show the dialog.
                    WeakReference<Activity> topActivity = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity();
                    if (topActivity != null) { // 按需提示开启推送
                        TurnPushOnHelper turnPushOnHelper = new TurnPushOnHelper(topActivity.get(), "PUBLIC_CONTENT");
                        turnPushOnHelper.showDialogIfNeeded();
                    }
                }
            });
        } else {
            // Records without thumbUpInfo hide the whole thumb-up area.
            thumbUpLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds only the interactive area, not the whole row, for the given record, then reports it
     * to an ISquare host with latestScene so other copies can be updated; a context that is not
     * ISquare gets only the local rebind. It touches views, so callers reach it from posted
     * runnables or UI callbacks.
     */
    final void refreshItem(ShareRecordVo record) {
        bindInteractions(record);
        if (itemView.getContext() instanceof ISquare) {
            ((ISquare) itemView.getContext()).notifySquareItemUpdate(latestScene, record);
        }
    }

    /**
     * Returns null for a null record; otherwise a new map holding lotteryRecordId and
     * shareRecordId, each only when non-empty. A record with only shareRecordId "s1" gives
     * {shareRecordId=s1}, and one with neither gives an empty map.
     */
    static HashMap<String, String> buildTrackParams(ShareRecordVo record) {
        if (record == null) {
            return null;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(record.lotteryRecordId)) {
            map.put("lotteryRecordId", record.lotteryRecordId); // 码Id
        }
        if (!TextUtils.isEmpty(record.shareRecordId)) {
            map.put("shareRecordId", record.shareRecordId); // 分享记录Id
        }

        return map;
    }
}
