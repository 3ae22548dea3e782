/*
 * Constant tracking codes: one business-line code plus, for each page, dotted codes built by
 * appending segments to that page's code. Section codes add a ".c" segment and clickable-item
 * codes add a further ".d" segment. HomeQuotaDialog, for example, reports SPM_QUOTA_DIALOG_BTN_D
 * together with SPM_BIZ.
 */
package com.snail.android.lucky.launcher.utils;

/**
 * spm统计工具类
 */
public class SpmUtil {

    // 业务线编码
    public static final String SPM_BIZ = "snailapp";

    // 首页相关spm
    public interface PAGE_MAIN {

        String SPM_PAGE = "a2098.b21082"; // 页面
        // tab
        String SPM_TAB_C = "a2098.b21082.c53899";
        String SPM_TAB_HOME_D = SPM_TAB_C + ".d111392"; // tab_home
        String SPM_TAB_MINE_D = SPM_TAB_C + ".d111390"; // tab_mine
        String SPM_TAB_MSG_D = SPM_TAB_C + ".d111391"; // tab_msg
        // 额度入口
        String SPM_QUOTA_C = "a2098.b21082.c53900";
        String SPM_QUOTA_ENTRANCE_D = SPM_QUOTA_C + ".d111393"; // 额度tab
        String SPM_QUOTA_SIGN_D = SPM_QUOTA_C + ".d121340"; // 额度tab 签到按钮
        String SPM_QUOTA_SIGN_SWITCH_D = SPM_QUOTA_C + ".d121341"; // 额度签到 切换按钮
        String SPM_QUOTA_SIGN_RULE_D = SPM_QUOTA_C + ".d121342"; // 额度签到规则按钮
        // 商品区
        String SPM_GOODS_D = PAGE_MAIN.SPM_PAGE + ".c53901.d111394"; // 商品点击spm
        // 广告 a2098.b21082.c58766.d121348
        String SPM_AD_D = "a2098.b21082.c58766.d121348";
        // 额度提示弹框
        String SPM_QUOTA_DIALOG_C = PAGE_MAIN.SPM_PAGE + ".c53902";
        /**
         * All the pieces are compile-time constants, so this resolves to
         * "a2098.b21082.c53902.d111395" at compile time.
         */
        String SPM_QUOTA_DIALOG_BTN_D = SPM_QUOTA_DIALOG_C + ".d111395"; // 按钮点击spm
        // 返回顶部
        String SPM_BACK_TOP_C = PAGE_MAIN.SPM_PAGE + ".c58770";
        String SPM_BACK_TOP_D = SPM_BACK_TOP_C + ".d121353";
        // 搜索
        String SPM_SEARCH_C = PAGE_MAIN.SPM_PAGE + ".c58762";
        String SPM_SEARCH_D = PAGE_MAIN.SPM_SEARCH_C + ".d121344";  // 点击搜索图标
        // 分类
        String SPM_CATEGORY_C = "a2098.b21082.c58763";
        /**
         * The trailing underscore is there because the category id is appended at the point of
         * use; id 7 would give "a2098.b21082.c58763.d121345_7".
         */
        String SPM_CATEGORY_D_N = "a2098.b21082.c58763.d121345_"; // 点击分类_{id}（id为分类id）
        // 额度进度条
        String SPM_QUOTA_PROGRESS_C = PAGE_MAIN.SPM_PAGE + ".c59495";
        String SPM_QUOTA_PROGRESS_D = SPM_QUOTA_PROGRESS_C + ".d122878";
    }

    // 商品列表
    public interface PAGE_GOODS_FEEDS {

        /**
         * This page's codes start with "a2098.b23580". SPM_GOODS_D spells that prefix out
         * literally instead of using SPM_PAGE, but the result is the same.
         */
        String SPM_PAGE = "a2098.b23580"; // 页面
        // 额度进度条
        String SPM_QUOTA_PROGRESS_C = SPM_PAGE + ".c58851";
        String SPM_QUOTA_PROGRESS_D = SPM_QUOTA_PROGRESS_C + ".d121557";
        // 商品区
        String SPM_GOODS_D = "a2098.b23580" + ".c58782.d121381"; // 商品点击spm
    }

}
