package com.snail.android.lucky.launcher.api;

public final class R {
    public static final class attr {
        public static final int aspect_ratio_height = 604045313;
        public static final int aspect_ratio_width = 604045312;
    }

    public static final class drawable {
        public static final int bg_draw_lottery_btn = 604110849;
        public static final int bg_draw_lottery_btn_finished = 604110850;
        public static final int bg_draw_lottery_btn_finished_recommend = 604110851;
        public static final int bg_draw_lottery_btn_recommend = 604110852;
        public static final int bg_goods_item = 604110856;
        public static final int ic_home_quota = 604110897;
        public static final int default_goods_icon = 604110873;
    }

    public static final class styleable {
        public static final int[] AspectRatioFrameLayout = new int[]{604045312, 604045313};
        public static final int AspectRatioFrameLayout_aspect_ratio_height = 1;
        public static final int AspectRatioFrameLayout_aspect_ratio_width = 0;
    }

    public static final class id {
        public static final int asfl_ad_goods = 604438643;
        public static final int asfl_goods = 604438623;
        public static final int goods_image = 604438624;
        public static final int goods_name = 604438625;
        public static final int iv_ad_goods = 604438644;
        public static final int iv_goods_sale_price = 604438646;
        public static final int ll_goods_finished = 604438628;
        public static final int ll_goods_sale_prize = 604438627;
        public static final int tv_goods_lottery_person = 604438626;
        public static final int tv_goods_sale_price = 604438647;
        public static final int bootom_layout = 604438744;
        public static final int category_segment_view = 604438755;
        public static final int home_goods_item_countdown_hour_h = 604438741;
        public static final int home_goods_item_countdown_hour_layout = 604438740;
        public static final int home_goods_item_countdown_hour_m = 604438742;
        public static final int home_goods_item_countdown_hour_s = 604438743;
        public static final int home_goods_item_lottery_button_layout = 604438750;
        public static final int home_goods_item_lottery_button_text = 604438751;
        public static final int home_goods_item_lottery_desc = 604438745;
        public static final int home_goods_item_lottery_participant = 604438746;
        public static final int home_goods_item_lottery_price = 604438748;
        public static final int home_goods_item_lottery_price_container = 604438747;
        public static final int home_goods_item_lottery_price_original = 604438749;
        public static final int home_header_danmaku_item_avatar = 604438753;
        public static final int home_header_danmaku_item_text = 604438754;
        public static final int lottery_container_host = 604438752;
        public static final int pager = 604438756;
        public static final int picture = 604438739;
        public static final int rl_ad_subtitle = 604438763;
    }

    public static final class layout {
        public static final int item_duplicate_goods_layout = 604176403;
        public static final int item_goods_ad_layout = 604176408;
        public static final int item_goods_layout = 604176410;
        public static final int home_goods_card_countdown_item_view = 604176400;
        public static final int home_goods_card_lottery_item_view = 604176401;
        public static final int home_goods_container_lottery_view = 604176402;
        public static final int home_goods_header_danmaku_item_view = 604176404;
        public static final int home_goods_segment_view = 604176405;
        public static final int item_goods_ad_1_layout = 604176412;
        public static final int item_goods_ad_2_layout = 604176414;
    }

    public static final class string {
        public static final int go_lottery = 604504065;
        public static final int go_lottery_duplicate = 604504066;
        public static final int go_lottery_recommend = 604504067;
        public static final int lottery_finished = 604504069;
    }
}
