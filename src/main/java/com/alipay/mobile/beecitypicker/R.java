package com.alipay.mobile.beecitypicker;

public final class R {

    public static final class id {
        public static final int city_grid = 944242691;
        public static final int city_grid_title = 944242690;
        public static final int city_item = 944242696;
        public static final int city_list = 944242695;
        public static final int container = 944242689;
        public static final int search_bar = 944242693;
        public static final int search_no_result = 944242692;
        public static final int section_header_layout = 944242697;
        public static final int section_header_title = 944242698;
        public static final int section_list = 944242694;
        public static final int titleBar = 944242688;



    }

    public static final class array {
        public static final int cities_from_gaode = 943980544;
        public static final int cityselect_default_section_list = 943980545;
        public static final int hot_cities = 943980546;
    }

    public static final class dimen{
        public static final int lifepay_letters_item_fontsize = 944111616;
        public static final int lifepay_letters_item_little_fontsize = 944111617;
    }

    public static final class layout {
        public static final int activity_city_select = 943915008;
        public static final int cityselect_city_grid_layout = 943915009;
        public static final int fragment_city_select = 943915010;
        public static final int grid_item_city_list = 943915011;
        public static final int list_item_city_list = 943915012;



    }

    public static final class string {
        public static final int city_search_box_hint = 944177152;
        public static final int city_select_title = 944177153;
        public static final int cityselect_history_city_section = 944177154;
        public static final int cityselect_history_city_title = 944177155;
        public static final int cityselect_hot_city_section = 944177156;
        public static final int cityselect_hot_city_title = 944177157;
        public static final int cityselect_search_no_result = 944177158;


    }


}
