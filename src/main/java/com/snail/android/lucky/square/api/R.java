package com.snail.android.lucky.square.api;

public final class R {
	public static final class color {
		public static final int tab_desc_text_color_selector = 1409613825;
		public static final int tab_name_text_color_selector = 1409613826;
	}
	public static final class drawable {
		public static final int anim_thumb_up = 1409417216;
		public static final int bg_comment_edit_in_square = 1409417218;
		public static final int bg_comments_item_count = 1409417224;
		public static final int bg_comments_item_normal = 1409417225;
		public static final int bg_comments_item_selected = 1409417226;
		public static final int bg_comments_sheet_title = 1409417227;
		public static final int bg_default_image = 1409417228;
		public static final int bg_square_item_draw_lottery_btn = 1409417229;
		public static final int bg_square_item_goods_image = 1409417230;
		public static final int bg_square_item_goods_item = 1409417231;
		public static final int bg_square_item_lottery_code = 1409417232;
		public static final int bg_square_item_tag = 1409417233;
		public static final int bg_square_item_tag_specific = 1409417234;
		public static final int bg_square_tab_normal = 1409417235;
		public static final int bg_square_tab_selected = 1409417236;
		public static final int bg_square_tab_selector = 1409417237;
		public static final int ic_arrow_down = 1409417238;
		public static final int ic_coin = 1409417239;
		public static final int ic_comment_edit = 1409417240;
		public static final int ic_comment_read_all = 1409417243;
		public static final int ic_comment_thumb_up = 1409417245;
		public static final int ic_comments = 1409417246;
		public static final int ic_duplicate_props_card = 1409417247;
		public static final int ic_go_share_lucky = 1409417248;
		public static final int ic_hot_square = 1409417249;
		public static final int ic_latest_square = 1409417250;
		public static final int ic_official_auth = 1409417251;
		public static final int ic_play = 1409417252;
		public static final int ic_thumb_up = 1409417253;
		public static final int ic_thumb_up_anim_1 = 1409417254;
		public static final int ic_thumb_up_anim_10 = 1409417255;
		public static final int ic_thumb_up_anim_13 = 1409417256;
		public static final int ic_thumb_up_anim_15 = 1409417257;
		public static final int ic_thumb_up_anim_18 = 1409417258;
		public static final int ic_thumb_up_anim_20 = 1409417259;
		public static final int ic_thumb_up_anim_22 = 1409417260;
		public static final int ic_thumb_up_anim_25 = 1409417261;
		public static final int ic_thumb_up_anim_27 = 1409417262;
		public static final int ic_thumb_up_anim_29 = 1409417263;
		public static final int ic_thumb_up_anim_3 = 1409417264;
		public static final int ic_thumb_up_anim_5 = 1409417265;
		public static final int ic_thumb_up_anim_8 = 1409417266;
		public static final int ic_thumb_up_selected = 1409417267;
	}
	public static final class id {
		public static final int av_avatar = 1409679390;
		public static final int btn_action = 1409679415;
		public static final int cv_comments = 1409679371;
		public static final int gbv_gift_box = 1409679382;
		public static final int init_error_view = 1409679384;
		public static final int init_loading_view = 1409679383;
		public static final int iv_avatar = 1409679387;
		public static final int iv_comments = 1409679419;
		public static final int iv_goods_sale_price = 1409679416;
		public static final int iv_official_auth = 1409679407;
		public static final int iv_pic = 1409679403;
		public static final int iv_play = 1409679404;
		public static final int iv_record_tag = 1409679405;
		public static final int iv_thumb_up = 1409679421;
		public static final int ll_comment = 1409679385;
		public static final int ll_comments = 1409679418;
		public static final int ll_comments_list = 1409679427;
		public static final int ll_hot_tab = 1409679374;
		public static final int ll_new_tab = 1409679377;
		public static final int ll_tabs = 1409679373;
		public static final int ll_thumb_up = 1409679420;
		public static final int lsr_goods_image = 1409679412;
		public static final int lsr_mine_avatar = 1409679425;
		public static final int lsr_pic_layout = 1409679402;
		public static final int nbb_goods_pics = 1409679410;
		public static final int pop_thumb_up = 1409679423;
		public static final int pull_refresh_view = 1409679361;
		public static final int rl_close = 1409679367;
		public static final int rl_comments_edit = 1409679424;
		public static final int rl_goods_item = 1409679411;
		public static final int rl_goods_sale_prize = 1409679414;
		public static final int rl_square_fragment = 1409679372;
		public static final int rl_title = 1409679366;
		public static final int rv_list = 1409679362;
		public static final int sv_comments = 1409679370;
		public static final int tlv_tags = 1409679397;
		public static final int tv_comment = 1409679386;
		public static final int tv_comment_edit = 1409679426;
		public static final int tv_comments_count = 1409679388;
		public static final int tv_desc = 1409679398;
		public static final int tv_goods_name = 1409679413;
		public static final int tv_goods_sale_price = 1409679417;
		public static final int tv_hot_tab_desc = 1409679376;
		public static final int tv_hot_tab_name = 1409679375;
		public static final int tv_latest_tab_desc = 1409679379;
		public static final int tv_latest_tab_name = 1409679378;
		public static final int tv_lottery_code = 1409679406;
		public static final int tv_share_content = 1409679409;
		public static final int tv_tag_specific = 1409679408;
		public static final int tv_thumb_up_count = 1409679422;
		public static final int tv_title = 1409679368;
		public static final int v_divider = 1409679360;
		public static final int v_go_share_lucky = 1409679381;
		public static final int vp_square = 1409679380;
		public static final int comments_view = 1409679457;
		public static final int container = 1409679438;
		public static final int et_comment_edit = 1409679455;
		public static final int iv_comment_icon = 1409679435;
		public static final int ll_mask = 1409679453;
		public static final int recycler_view = 1409679437;
		public static final int refresh_view = 1409679436;
		public static final int rl_comment_input = 1409679454;
		public static final int tv_send = 1409679456;
	}
	public static final class layout {
		public static final int comments_botom_sheet = 1409482755;
		public static final int fragment_square = 1409482756;
		public static final int fragment_square_scene = 1409482757;
		public static final int item_comment = 1409482758;
		public static final int item_comment_read_all_square = 1409482759;
		public static final int item_comment_square = 1409482761;
		public static final int item_pic = 1409482763;
		public static final int item_square = 1409482764;
	}
	public static final class string {
		public static final int comment_edit_hint = 1409548288;
		public static final int default_rpc_error_msg = 1409548289;
		public static final int free_prize_draw = 1409548290;
		public static final int lucky_square_title = 1409548291;
		public static final int square_tab_hot = 1409548292;
		public static final int square_tab_hot_desc = 1409548293;
		public static final int square_tab_latest = 1409548294;
		public static final int square_tab_latest_desc = 1409548295;
	}
}
