/*
 * Renders the home sign-in header: the available quota, a reminder switch, an entrance label, a
 * consecutive-sign-in subtitle with a rule tip, and a single row of daily sign-in cells. A caller
 * passes a SignListResponse to update, which fills every child view, installs the click and switch
 * listeners, and rebuilds the cell grid through updateSignList. Tapping a TO_SIGN_IN cell sends a
 * sign-in RPC, and its result is posted back to the UI thread to refresh the quota, subtitle and
 * grid from the SignInResponse. If the switch is turned on while system notifications are off, the
 * switch is reverted and pendingPushConfig is set, so the host must later call
 * checkNeedOpenPushConfig to send the ON request once notifications are enabled.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.MessageConfigSwitchRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignInResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.MessageConfigSwitchVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.SignInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.ui.helper.TurnPushOnHelper;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.launcher.IHome;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.rpc.LauncherRpcServiceBiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeHeaderQuota extends AUFrameLayout {
    private TextView quotaText;
    private ImageView quotaIcon;
    private Switch signSwitch;
    private RelativeLayout entranceLayout;
    private TextView entranceText;
    private TextView continueSignText;
    private ImageView tipsIcon;
    /**
     * Grid of sign-in cells. initView reverses its drawing order, so earlier cells paint over
     * later ones where they overlap.
     */
    private RecyclerView signList;

    public HomeHeaderQuota(Context context) {
        super(context);
        initView(context);
    }

    public HomeHeaderQuota(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public HomeHeaderQuota(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    /**
     * Inflates the layout into this view and caches the child references. Every other method uses
     * these fields without null checks, so all the ids must exist in layout_quota_home.
     */
    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_quota_home, this);
        quotaText = root.findViewById(R.id.tv_quota);
        quotaIcon = root.findViewById(R.id.iv_quota);
        signSwitch = root.findViewById(R.id.switch_sign);
        //设置switch开关的样式
        signSwitch.setThumbResource(R.drawable.sign_tips_switch_thumb_selector);
        signSwitch.setTrackResource(R.drawable.sign_tips_switch_track_selector);
        // Sets a 26dp minimum switch width, converted to pixels for the current screen density.
        signSwitch.setSwitchMinWidth(DensityUtil.dip2px(getContext(), 26));

        entranceLayout = root.findViewById(R.id.rl_quota_entrance);
        entranceText = root.findViewById(R.id.tv_quota_entrance);

        continueSignText = root.findViewById(R.id.tv_subtitle);
        tipsIcon = root.findViewById(R.id.iv_quota_tips);
        signList = root.findViewById(R.id.rv_sign_list);
        // Reverses the drawing order. With 5 children, drawing pass 0 draws child 4 and pass 4
        // draws child 0, so the first cell is drawn last and ends up on top.
        signList.setChildDrawingOrderCallback(new RecyclerView.ChildDrawingOrderCallback() {
            @Override
            public int onGetChildDrawingOrder(int childCount, int i) {
                return childCount - i - 1;
            }
        });
    }

    /**
     * Returns the quota text's top-left corner in screen coordinates as [x, y]. The sign-in
     * success path passes it to the host's quota-change animation, and the values are meaningful
     * only after layout.
     */
    public int[] getQuotaTvLocation() {
        int[] location = new int[2];
        quotaText.getLocationOnScreen(location);
        return location;
    }

    /**
     * Works like getQuotaTvLocation, but for the quota icon.
     */
    public int[] getQuotaIvLocation() {
        int[] location = new int[2];
        quotaIcon.getLocationOnScreen(location);
        return location;
    }

    /**
     * A null response hides the whole header. Otherwise each call rebinds every view and replaces
     * the listeners, because each setOn...Listener call keeps only the latest listener.
     */
    public void update(SignListResponse signListResponse) {
        if (signListResponse == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        updateQuota(signListResponse.availableQuota);
        // Only the exact string ON checks the switch; null or any other value leaves it off. The
        // change listener ignores changes that are not presses, so this programmatic set sends no
        // RPC.
        signSwitch.setChecked("ON".equals(signListResponse.switchStatus));
        // Falls back to a string resource when the server title is null or empty.
        entranceText.setText(TextUtils.isEmpty(signListResponse.title) ? getResources().getString(R.string.home_quota_entrance) : signListResponse.title);
        // When continueSignNum is present, the resource string is formatted with it, and
        // highlightText colors the first place that number appears in the result.
        if (!TextUtils.isEmpty(signListResponse.continueSignNum)) {
            String continueSignStr = getResources().getString(R.string.home_quota_continue_sign, signListResponse.continueSignNum);
            continueSignText.setText(highlightText(continueSignStr, signListResponse.continueSignNum, getResources().getColor(R.color.home_continue_sign_highlight_color)));
            continueSignText.setVisibility(VISIBLE);
            tipsIcon.setVisibility(VISIBLE);
        } else {
            continueSignText.setVisibility(GONE);
            tipsIcon.setVisibility(GONE);
        }
        // The whole header acts as the entrance. BaseViewHolder also gives this same listener to
        // every sign-in cell.
        setOnClickListener(entranceClickListener);
        // A rule URL makes the tips icon visible even when there is no subtitle. Without a URL the
        // icon becomes INVISIBLE and keeps its space, which overrides the GONE set just above.
        if (!TextUtils.isEmpty(signListResponse.signRuleUrl)) {
            tipsIcon.setVisibility(VISIBLE);
            // The subtitle and the tips icon both open the rule URL and log the same click event.
            continueSignText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MPNebula.startUrl(signListResponse.signRuleUrl);
                    SpmTracker.click(getContext(), "a2098.b21082.c53900.d121342", "snailapp");
                }
            });
            tipsIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MPNebula.startUrl(signListResponse.signRuleUrl);
                    SpmTracker.click(getContext(), "a2098.b21082.c53900.d121342", "snailapp");
                }
            });

        } else {
            tipsIcon.setVisibility(INVISIBLE);
        }
        // Only real user presses count. isPressed filters out the setChecked calls made in this
        // listener and in setMessageSwitch, so reverting the switch never loops back into another
        // RPC.
        signSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("ext_info", isChecked ? "on" : "off");
                    SpmTracker.click(getContext(), "a2098.b21082.c53900.d121341", "snailapp", map);
                    // Turning the switch on while notifications are disabled shows the forced
                    // permission dialog, records the request and reverts the switch, with no RPC
                    // yet. The cast requires this view to have been inflated with an Activity
                    // context.
                    if (isChecked && !TurnPushOnHelper.isNotificationEnabled(getContext())) {
                        TurnPushOnHelper turnPushOnHelper = new TurnPushOnHelper((Activity) getContext(),
                                "WISHEEP_SIGN_PUSH_DIALOG_CONFIG").setForceShow(true);
                        turnPushOnHelper.showDialogIfNeeded();
                        pendingPushConfig = true;
                        buttonView.setChecked(false);
                    } else {
                        // Turning the switch off, or on with notifications already enabled, clears
                        // any pending request and sends the change, showing a toast if it fails.
                        pendingPushConfig = false;
                        setMessageSwitch(isChecked, true);
                    }
                }
            }
        });

        updateSignList(signListResponse.signInfoList);

        //埋点-首页-签到模块曝光
        SpmTracker.expose(getContext(), "a2098.b21082.c53900", "snailapp");
    }

    /**
     * Set when the user asked for reminders while notifications were off. checkNeedOpenPushConfig
     * reads it and clears it on its next call.
     */
    private boolean pendingPushConfig = false;//待推送
    private SnailBaseHelper baseHelper = new SnailBaseHelper();
    /**
     * Shared by the header and by every sign-in cell. The page opens only when baseHelper.isLogin
     * returns true. Both login callbacks are empty, so no navigation follows from them.
     */
    private View.OnClickListener entranceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //埋点-首页-“签到领提额券”入口点击
            SpmTracker.click(getContext(), "a2098.b21082.c53900.d111393", "snailapp");
            if (baseHelper.isLogin(true, new AccountService.LoginCallback() {
                @Override
                public void onLoginSuccess(SnailUserInfo userInfo, String name) {

                }

                @Override
                public void onCancel() {

                }
            })) {
                // Starts the Nebula app by its id and passes the page path under the "url" key.
                Bundle startBundle = new Bundle();
                startBundle.putString("url", "/www/pickAmount.html");
                MPNebula.startApp("20200714", startBundle);
            }
        }
    };

    /**
     * Public so the host can refresh the quota on its own. The sign-in path compares against this
     * text to detect a change.
     */
    public void updateQuota(String quota) {
        quotaText.setText(quota);
    }

    private SignAdapter signAdapter;

    /**
     * Builds a new adapter and a GridLayoutManager whose span count equals the list size, so all
     * cells share one row; 7 items give 7 columns. The emptiness check keeps the span count at 1
     * or more, which GridLayoutManager requires. A null or empty list hides the grid instead.
     */
    private void updateSignList(List<SignInfoVo> signInfoList) {
        if (signInfoList != null && !signInfoList.isEmpty()) {
            signList.setVisibility(VISIBLE);
            signAdapter = new SignAdapter();
            signList.setLayoutManager(new GridLayoutManager(getContext(), signInfoList.size()));
            signList.setAdapter(signAdapter);
            signAdapter.setData(signInfoList);
        } else {
            signList.setVisibility(GONE);
        }
    }

    /**
     * Acts on the pending flag at most once per request. If notifications are now enabled, it
     * sends ON with showError false, so a failure only resets the switch and shows no toast. If
     * they are still disabled, the request is dropped.
     */
    public void checkNeedOpenPushConfig() {
        if (pendingPushConfig) {
            pendingPushConfig = false;
            if (TurnPushOnHelper.isNotificationEnabled(getContext())) {
                setMessageSwitch(true, false);
            }
        }
    }

    /**
     * Maps each item's signStatus to one of five view types, each with its own holder. Any other
     * status, including null, yields -1, and onCreateViewHolder then falls to its default case.
     */
    private class SignAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        public static final int VT_CHECKED_IN = 0;
        public static final int VT_NOT_CHECKED_IN = 1;
        public static final int VT_TODAY_CHECKED_IN = 2;
        public static final int VT_TO_SIGN_IN = 3;
        public static final int VT_NOT_SIGN_IN = 4;

        /**
         * The adapter's own list. setData copies into it, so structural changes to the caller's
         * list do not reach the adapter.
         */
        private List<SignInfoVo> signInfos = new ArrayList<>();


        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            BaseViewHolder viewHolder = null;
            switch (viewType) {
                case VT_CHECKED_IN:
                    viewHolder = new CheckedInViewHolder(parent);
                    break;
                case VT_NOT_CHECKED_IN:
                    viewHolder = new NotCheckedInViewHolder(parent);
                    break;
                case VT_TODAY_CHECKED_IN:
                    viewHolder = new TodayCheckedInViewHolder(parent);
                    break;
                case VT_TO_SIGN_IN:
                    viewHolder = new ToSignViewHolder(parent);
                    break;
                case VT_NOT_SIGN_IN:
                    viewHolder = new NotSignViewHolder(parent);
                    break;
                // An unknown view type gets a bare View. Its BaseViewHolder finds no logo or date
                // view, so binding does nothing beyond the shared entrance click listener.
                default:
                    view = new View(parent.getContext());
                    viewHolder = new BaseViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
            // ToSignViewHolder overrides bindData; every other holder uses the BaseViewHolder
            // version.
            viewHolder.bindData(signInfos.get(i));
        }

        @Override
        public int getItemCount() {
            return signInfos.size();
        }

        @Override
        public int getItemViewType(int size) {
            SignInfoVo sf = signInfos.get(size);
            String signStatus = sf.signStatus;
            // -1 marks an unrecognised status. The comparisons are case-sensitive and null-safe,
            // since each literal is the receiver of equals.
            int viewType = -1;
            if ("CHECKED_IN".equals(signStatus)) {//历史签到
                viewType = VT_CHECKED_IN;
            } else if ("TODAY_CHECKED_IN".equals(signStatus)) {//今日签到
                viewType = VT_TODAY_CHECKED_IN;
            } else if ("NOT_CHECKED_IN".equals(signStatus)) {//未签到
                viewType = VT_NOT_CHECKED_IN;
            } else if ("TO_SIGN_IN".equals(signStatus)) {//待签到
                viewType = VT_TO_SIGN_IN;
            } else if ("NOT_SIGN_IN".equals(signStatus)) {//不可签
                viewType = VT_NOT_SIGN_IN;
            }
            return viewType;
        }

        public void setData(List<SignInfoVo> signInfos) {
            // A null list is ignored and the current items stay. Otherwise the items are replaced
            // and the whole grid is redrawn.
            if (signInfos != null) {
                this.signInfos.clear();
                this.signInfos.addAll(signInfos);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * These holder variants differ only in the layout they inflate; their binding comes from
     * BaseViewHolder.
     */
    private class TodayCheckedInViewHolder extends BaseViewHolder {

        public TodayCheckedInViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_today_checked_in, parent, false));
        }
    }

    private class CheckedInViewHolder extends BaseViewHolder {

        public CheckedInViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_checked, parent, false));
        }
    }

    private class NotCheckedInViewHolder extends BaseViewHolder {

        public NotCheckedInViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_checked, parent, false));
        }
    }

    private class NotSignViewHolder extends BaseViewHolder {
        public NotSignViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_not_sign_in, parent, false));
        }
    }

    /**
     * Holder for TO_SIGN_IN items. bindData replaces the entrance listener set in BaseViewHolder's
     * constructor with one that sends the sign-in RPC.
     */
    private class ToSignViewHolder extends BaseViewHolder {

        private final TextView markText;
        private final TextView actionText;

        public ToSignViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_to_sign_in, parent, false));
            markText = itemView.findViewById(R.id.tv_mark);
            actionText = itemView.findViewById(R.id.tv_action);
        }

        @Override
        public void bindData(SignInfoVo signInfoVo) {
            super.bindData(signInfoVo);
            // The optional mark label is shown only when the item has content.
            if (!TextUtils.isEmpty(signInfoVo.content)) {
                markText.setText(signInfoVo.content);
                markText.setVisibility(VISIBLE);
            } else {
                markText.setVisibility(GONE);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseRequest signInRequest = new BaseRequest();
                    LauncherRpcServiceBiz launcherRpcServiceBiz = new LauncherRpcServiceBiz();
                    launcherRpcServiceBiz.doSignInRequest(signInRequest, new RpcServiceBiz.RpcCallBack() {
                        @Override
                        public void onResult(BaseRpcResponse rpcResponse) {
                            LoggerFactory.getTraceLogger().info("HomeHeaderQuota",
                                    "signInResponse: " + JSON.toJSONString(rpcResponse));
                            // A null response casts to null, which the checks inside the posted
                            // Runnable handle.
                            final SignInResponse signInResponse = (SignInResponse) rpcResponse;
                            // View updates are posted through actionText so that they run on the
                            // UI thread.
                            actionText.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (rpcResponse != null && rpcResponse.success) {
                                        if (signInResponse != null) {
                                            // Computed before updateQuota replaces the text. For
                                            // example, a shown "500" and a received "800" give
                                            // true. A null availableQuota also gives true, even
                                            // though the shown text is then kept.
                                            final boolean quotaChanged = !TextUtils.equals(quotaText.getText(), signInResponse.availableQuota);
                                            if (!TextUtils.isEmpty(signInResponse.availableQuota)) {
                                                updateQuota(signInResponse.availableQuota);
                                            }
                                            // Unlike update, an empty continueSignNum here leaves
                                            // the current subtitle untouched.
                                            if (!TextUtils.isEmpty(signInResponse.continueSignNum)) {
                                                String continueSignStr = getResources().getString(R.string.home_quota_continue_sign, signInResponse.continueSignNum);
                                                continueSignText.setText(highlightText(continueSignStr, signInResponse.continueSignNum, getResources().getColor(R.color.home_continue_sign_highlight_color)));
                                                continueSignText.setVisibility(VISIBLE);
                                                tipsIcon.setVisibility(VISIBLE);
                                            }

                                            updateSignList(signInResponse.signInfoList);

                                            // The animation runs only when the host context
                                            // implements IHome. It receives the response content
                                            // and the quota text's screen position.
                                            if (quotaChanged) {
                                                String content = signInResponse.content;
                                                final Context ctx = getContext();
                                                if (ctx instanceof IHome) {
                                                    final int[] xy = getQuotaTvLocation();
                                                    ((IHome) ctx).showSignQuotaChangedAnim(
                                                            content, xy[0], xy[1]);
                                                }
                                            }
                                        }
                                    } else {
                                        String errorMsg = rpcResponse != null && !TextUtils.isEmpty(rpcResponse.errorMsg) ?
                                                rpcResponse.errorMsg :
                                                getResources().getString(R.string.default_rpc_error_msg);
                                        // An errorCode of 1010, compared case-insensitively,
                                        // suppresses the toast; every other failure shows it.
                                        if (!(rpcResponse != null && "1010".equalsIgnoreCase(rpcResponse.errorCode))) {
                                            AUToast.makeToast(getContext(), com.alipay.mobile.antui.R.drawable.toast_warn, errorMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                        }
                    });
                    //埋点-首页-“签到领提额券”签到入口点击
                    SpmTracker.click(getContext(), "a2098.b21082.c53900.d121340", "snailapp");
                }
            });
        }
    }

    /**
     * Every holder starts out with the entrance click listener. The logo and date views are
     * optional: they are looked up by id and skipped when the layout lacks them.
     */
    private class BaseViewHolder extends RecyclerView.ViewHolder {

        private final ImageView logoView;
        private final TextView dateText;

        public BaseViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_sign_logo);
            dateText = itemView.findViewById(R.id.tv_sign_date);
            itemView.setOnClickListener(entranceClickListener);
        }

        public void bindData(SignInfoVo signInfoVo) {
            if (logoView != null) {
                baseHelper.loadImage(signInfoVo.icon, logoView, null);
            }
            if (dateText != null) {
                if (!TextUtils.isEmpty(signInfoVo.date)) {
                    dateText.setText(signInfoVo.date);
                    dateText.setVisibility(VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the date's space, so cells with and without
                    // a date lay out the same way.
                    dateText.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Sends one SIGN_NOTIFY entry set to ON or OFF. On success the switch is set to isChecked; on
     * failure it is set to the opposite value, and a toast appears only when showError is true.
     * These setChecked calls are not presses, so the switch listener ignores them.
     */
    private void setMessageSwitch(final boolean isChecked, final boolean showError) {
        MessageConfigSwitchRequest messageConfigSwitchRequest = new MessageConfigSwitchRequest();
        MessageConfigSwitchVo messageConfigSwitchVo = new MessageConfigSwitchVo();
        messageConfigSwitchVo.bizType = "SIGN_NOTIFY";
        messageConfigSwitchVo.switchValue = isChecked ? "ON" : "OFF";
        messageConfigSwitchRequest.msgSwitches = new ArrayList<>();
        messageConfigSwitchRequest.msgSwitches.add(messageConfigSwitchVo);
        LauncherRpcServiceBiz launcherRpcServiceBiz = new LauncherRpcServiceBiz();
        launcherRpcServiceBiz.doMessageSwitchConfigRequest(messageConfigSwitchRequest, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse rpcResponse) {
                LoggerFactory.getTraceLogger().info("HomeHeaderQuota",
                        "message configSwitch: " + JSON.toJSONString(rpcResponse));
                signSwitch.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rpcResponse != null && rpcResponse.success) {
                            signSwitch.setChecked(isChecked);
                        } else {
                            signSwitch.setChecked(!isChecked);
                            if (showError) {
                                String errorMsg = rpcResponse != null && !TextUtils.isEmpty(rpcResponse.errorMsg) ?
                                        rpcResponse.errorMsg : getResources().getString(R.string.default_rpc_error_msg);
                                AUToast.makeToast(getContext(), com.alipay.mobile.antui.R.drawable.toast_warn,
                                        errorMsg, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Colors the first occurrence of highlightText inside s. Example: s "Signed 3 days" with
     * highlight "3" gives idx 7 and a span covering [7, 8). A null s yields an empty string, while
     * highlightText must not be null. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's
     * end also takes the color.
     */
    private static SpannableString highlightText(final CharSequence s, final CharSequence highlightText,
                                                 final int color) {
        final SpannableString spannableString;
        if (s == null) {
            spannableString = new SpannableString("");
        } else {
            String str = s.toString();
            String str2 = highlightText.toString();
            spannableString = new SpannableString(s.toString());
            final ForegroundColorSpan span = new ForegroundColorSpan(color);
            int idx = str.indexOf(str2);
            spannableString.setSpan(span, idx, idx + str2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }
}
