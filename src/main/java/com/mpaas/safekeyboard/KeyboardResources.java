/*
 * Integer identifiers for a safe-keyboard component, grouped by kind into nested holder classes.
 * The groups are attributes, colors, dimensions, drawables, view ids, layouts, strings, styleables
 * and keyboard modes. Only Styleable connects them: each of its three int arrays lists Attr
 * values, and its index constants give the position of one attribute inside its array. Every value
 * is a compile-time constant, so editing one means recompiling every class that reads it, because
 * javac copies such constants into the using code.
 */
package com.mpaas.safekeyboard;

/**
 * Declared final and never instantiated in the shown code; callers only read its static members,
 * for example KeyboardResources.Layout.layout_mpaas_safekeyboard.
 */
public final class KeyboardResources {
    /**
     * The 32 values here run without gaps from 1040252928 to 1040252959 but are listed by name,
     * not by value. Each one also appears in exactly one Styleable array, so changing a value here
     * without changing the matching array element breaks lookups by index.
     */
    public static final class Attr {
        public static final int contain_dot = 1040252939;
        public static final int done = 1040252946;
        public static final int done_textcolor = 1040252948;
        public static final int done_textsize = 1040252947;
        public static final int enable_press_effect = 1040252949;
        public static final int enable_preview = 1040252935;
        public static final int encrypt_type = 1040252928;
        public static final int ic_delete = 1040252941;
        public static final int input_type = 1040252929;
        public static final int keyBackground = 1040252950;
        public static final int keyPreviewHeight = 1040252957;
        public static final int keyPreviewLayout = 1040252955;
        public static final int keyPreviewOffset = 1040252956;
        public static final int keyTextColor = 1040252954;
        public static final int keyTextSize = 1040252952;
        public static final int key_bg = 1040252933;
        public static final int key_special_bg = 1040252934;
        public static final int key_special_textsize = 1040252931;
        public static final int key_textcolor = 1040252932;
        public static final int key_textsize = 1040252930;
        public static final int keyboardViewStyle = 1040252951;
        public static final int labelTextSize = 1040252953;
        public static final int popupLayout = 1040252959;
        public static final int preview_height = 1040252937;
        public static final int random = 1040252938;
        public static final int title = 1040252942;
        public static final int title_textcolor = 1040252944;
        public static final int title_textsize = 1040252943;
        public static final int titlebar_height = 1040252940;
        public static final int titlebar_icon = 1040252945;
        public static final int ui_theme = 1040252936;
        public static final int verticalCorrection = 1040252958;
    }

    /**
     * Dark and white entries come in matching pairs: each of the nine mpaas_keyboard_dark_theme_
     * names has a mpaas_keyboard_white_theme_ twin with the same suffix. Keep that pairing when
     * adding a color, so code that picks a color by theme finds both.
     */
    public static final class Color2 {
        public static final int mpaas_keyboard_dark_theme_invalid_key_bg = 1040515072;
        public static final int mpaas_keyboard_dark_theme_key_bg_normal = 1040515073;
        public static final int mpaas_keyboard_dark_theme_key_bg_pressed = 1040515074;
        public static final int mpaas_keyboard_dark_theme_key_color = 1040515075;
        public static final int mpaas_keyboard_dark_theme_keyboard_bg = 1040515076;
        public static final int mpaas_keyboard_dark_theme_sp_key_bg_normal = 1040515077;
        public static final int mpaas_keyboard_dark_theme_sp_key_bg_pressed = 1040515078;
        public static final int mpaas_keyboard_dark_theme_titlebar_done = 1040515079;
        public static final int mpaas_keyboard_dark_theme_titlebar_title = 1040515080;
        public static final int mpaas_keyboard_white_theme_invalid_key_bg = 1040515081;
        public static final int mpaas_keyboard_white_theme_key_bg_normal = 1040515082;
        public static final int mpaas_keyboard_white_theme_key_bg_pressed = 1040515083;
        public static final int mpaas_keyboard_white_theme_key_color = 1040515084;
        public static final int mpaas_keyboard_white_theme_keyboard_bg = 1040515085;
        public static final int mpaas_keyboard_white_theme_sp_key_bg_normal = 1040515086;
        public static final int mpaas_keyboard_white_theme_sp_key_bg_pressed = 1040515087;
        public static final int mpaas_keyboard_white_theme_titlebar_done = 1040515088;
        public static final int mpaas_keyboard_white_theme_titlebar_title = 1040515089;
    }

    /**
     * Holds fifteen dimension ids. None of them is referenced by the Styleable arrays, so they are
     * independent of attribute indices.
     */
    public static final class Dimen {
        public static final int mpaas_keyboard_alpha_key_horizontal_gap = 1040580608;
        public static final int mpaas_keyboard_alpha_key_vertical_gap = 1040580609;
        public static final int mpaas_keyboard_alpha_padding_horizontal = 1040580610;
        public static final int mpaas_keyboard_alpha_padding_vertical = 1040580611;
        public static final int mpaas_keyboard_key_num_height = 1040580612;
        public static final int mpaas_keyboard_key_only_number_textsize = 1040580613;
        public static final int mpaas_keyboard_key_special_textsize = 1040580614;
        public static final int mpaas_keyboard_key_textsize = 1040580615;
        public static final int mpaas_keyboard_only_number_gap = 1040580616;
        public static final int mpaas_keyboard_preview_height = 1040580617;
        public static final int mpaas_keyboard_preview_padding_horizontal = 1040580618;
        public static final int mpaas_keyboard_preview_textsize = 1040580619;
        public static final int mpaas_keyboard_titlebar_done_textsize = 1040580620;
        public static final int mpaas_keyboard_titlebar_height = 1040580621;
        public static final int mpaas_keyboard_titlebar_title_textsize = 1040580622;
    }

    /**
     * Most backgrounds and icons exist in a plain, a _no_press and, for icons, _normal and
     * _pressed variant per theme. The names differ slightly between themes (for example
     * bg_white_special_key_letters has no theme_ segment), so callers must use each name exactly
     * as declared.
     */
    public static final class Drawable2 {
        public static final int bg_dark_theme_invalid_key = 1040318464;
        public static final int bg_dark_theme_letters = 1040318465;
        public static final int bg_dark_theme_letters_no_press = 1040318466;
        public static final int bg_dark_theme_only_number = 1040318467;
        public static final int bg_dark_theme_only_number_no_press = 1040318468;
        public static final int bg_dark_theme_preview = 1040318469;
        public static final int bg_dark_theme_special_key_letters = 1040318470;
        public static final int bg_dark_theme_special_key_letters_no_press = 1040318471;
        public static final int bg_dark_theme_special_key_only_number = 1040318472;
        public static final int bg_dark_theme_special_key_only_number_no_press = 1040318473;
        public static final int bg_white_special_key_letters = 1040318474;
        public static final int bg_white_special_key_letters_no_press = 1040318475;
        public static final int bg_white_theme_invalid_key = 1040318476;
        public static final int bg_white_theme_letters = 1040318477;
        public static final int bg_white_theme_letters_no_press = 1040318478;
        public static final int bg_white_theme_only_number = 1040318479;
        public static final int bg_white_theme_only_number_no_press = 1040318480;
        public static final int bg_white_theme_preview = 1040318481;
        public static final int bg_white_theme_special_key_only_number = 1040318482;
        public static final int bg_white_theme_special_key_only_number_no_press = 1040318483;
        public static final int ic_black_delete = 1040318484;
        public static final int ic_black_delete_no_press = 1040318485;
        public static final int ic_black_delete_normal = 1040318486;
        public static final int ic_black_delete_pressed = 1040318487;
        public static final int ic_black_switch = 1040318488;
        public static final int ic_black_switch_no_press = 1040318489;
        public static final int ic_black_switch_normal = 1040318490;
        public static final int ic_black_switch_pressed = 1040318491;
        public static final int ic_white_delete = 1040318492;
        public static final int ic_white_delete_no_press = 1040318493;
        public static final int ic_white_delete_normal = 1040318494;
        public static final int ic_white_delete_pressed = 1040318495;
        public static final int ic_white_switch = 1040318496;
        public static final int ic_white_switch_no_press = 1040318497;
        public static final int ic_white_switch_normal = 1040318498;
        public static final int ic_white_switch_pressed = 1040318499;
    }

    /**
     * View ids for the keyboard bar, inner keyboard, icon, title and done elements. Id.done and
     * Id.title are separate constants from Attr.done and Attr.title and hold different values.
     */
    public static final class Id {
        public static final int done = 1040777220;
        public static final int icon = 1040777218;
        public static final int mpaas_inner_keyboard = 1040777217;
        public static final int mpaas_keyboard_bar = 1040777216;
        public static final int title = 1040777219;
    }

    /**
     * Three layout ids: the main keyboard, its keyboard bar and the key preview.
     */
    public static final class Layout {
        public static final int layout_mpaas_safekeyboard = 1040384000;
        public static final int layout_mpaas_safekeyboard_keyboardbar = 1040384001;
        public static final int layout_mpaas_safekeyboard_preview = 1040384002;
    }

    /**
     * Inside KeyboardResources this nested class shadows java.lang.String, so any unqualified
     * String written in this file refers to this holder, and text types would need
     * java.lang.String spelled out.
     */
    public static final class String {
        public static final int app_name = 1040646144;
        public static final int mpaas_keyboard_license_tip_illegal = 1040646145;
        public static final int mpaas_keyboard_license_tip_illegal_overdue = 1040646146;
        public static final int mpaas_keyboard_license_tip_illegal_properties = 1040646147;
        public static final int mpaas_keyboard_license_tip_illegal_success = 1040646148;
        public static final int mpaas_keyboard_license_tip_illegal_trial = 1040646149;
        public static final int mpaas_keyboard_license_tip_illegal_version = 1040646150;
        public static final int mpaas_keyboard_titlebar_done = 1040646151;
        public static final int mpaas_keyboard_titlebar_title = 1040646152;
    }

    /**
     * Each int[] lists attribute ids from Attr, and each Name_attr constant is the index of that
     * attribute in the array named Name. Index and array must agree: reordering an array without
     * renumbering its index constants makes a lookup by index return a different attribute.
     */
    public static final class Styleable {
        /**
         * Holds Attr.keyBackground through Attr.popupLayout in ascending order. Worked check:
         * KeyboardView_keyBackground is 0 and element 0 is 1040252950, which is
         * Attr.keyBackground; KeyboardView_popupLayout is 9 and element 9 is 1040252959, which is
         * Attr.popupLayout.
         */
        public static final int[] KeyboardView = new int[]{1040252950, 1040252951, 1040252952, 1040252953, 1040252954, 1040252955, 1040252956, 1040252957, 1040252958, 1040252959};
        /**
         * The ten KeyboardView_ indices cover 0 to 9 once each, one per array element.
         */
        public static final int KeyboardView_keyBackground = 0;
        public static final int KeyboardView_keyPreviewHeight = 7;
        public static final int KeyboardView_keyPreviewLayout = 5;
        public static final int KeyboardView_keyPreviewOffset = 6;
        public static final int KeyboardView_keyTextColor = 4;
        public static final int KeyboardView_keyTextSize = 2;
        public static final int KeyboardView_keyboardViewStyle = 1;
        public static final int KeyboardView_labelTextSize = 3;
        public static final int KeyboardView_popupLayout = 9;
        public static final int KeyboardView_verticalCorrection = 8;
        /**
         * Elements 0 to 11 are Attr.encrypt_type through Attr.contain_dot, which run without gaps.
         * Element 12 jumps to 1040252949, Attr.enable_press_effect, so this array is not one
         * continuous run of Attr values.
         */
        public static final int[] SafeKeyboardEditText = new int[]{1040252928, 1040252929, 1040252930, 1040252931, 1040252932, 1040252933, 1040252934, 1040252935, 1040252936, 1040252937, 1040252938, 1040252939, 1040252949};
        /**
         * Index 11 selects 1040252939, which equals Attr.contain_dot. Index 12 on the next line is
         * the last valid position and selects Attr.enable_press_effect.
         */
        public static final int SafeKeyboardEditText_contain_dot = 11;
        public static final int SafeKeyboardEditText_enable_press_effect = 12;
        public static final int SafeKeyboardEditText_enable_preview = 7;
        /**
         * Index 0 selects 1040252928, Attr.encrypt_type, and index 1 selects Attr.input_type. The
         * thirteen SafeKeyboardEditText_ indices cover 0 to 12 once each.
         */
        public static final int SafeKeyboardEditText_encrypt_type = 0;
        public static final int SafeKeyboardEditText_input_type = 1;
        public static final int SafeKeyboardEditText_key_bg = 5;
        public static final int SafeKeyboardEditText_key_special_bg = 6;
        public static final int SafeKeyboardEditText_key_special_textsize = 3;
        public static final int SafeKeyboardEditText_key_textcolor = 4;
        public static final int SafeKeyboardEditText_key_textsize = 2;
        public static final int SafeKeyboardEditText_preview_height = 9;
        public static final int SafeKeyboardEditText_random = 10;
        public static final int SafeKeyboardEditText_ui_theme = 8;
        /**
         * Holds Attr.titlebar_height through Attr.done_textcolor, values 1040252940 to 1040252948
         * without gaps. The Attr entries between this range and the KeyboardView range belong to
         * SafeKeyboardEditText.
         */
        public static final int[] SafeKeyboardView = new int[]{1040252940, 1040252941, 1040252942, 1040252943, 1040252944, 1040252945, 1040252946, 1040252947, 1040252948};
        /**
         * Index 6 selects 1040252946, Attr.done; index 8 selects 1040252948, Attr.done_textcolor.
         * The nine SafeKeyboardView_ indices cover 0 to 8 once each.
         */
        public static final int SafeKeyboardView_done = 6;
        public static final int SafeKeyboardView_done_textcolor = 8;
        public static final int SafeKeyboardView_done_textsize = 7;
        public static final int SafeKeyboardView_ic_delete = 1;
        public static final int SafeKeyboardView_title = 2;
        public static final int SafeKeyboardView_title_textcolor = 4;
        public static final int SafeKeyboardView_title_textsize = 3;
        public static final int SafeKeyboardView_titlebar_height = 0;
        public static final int SafeKeyboardView_titlebar_icon = 5;
    }

    /**
     * Four ids that run without gaps from 1040449536 to 1040449539. This document does not show
     * which code selects among them or how.
     */
    public static final class KeyboardMode {
        public static final int keyboard_letter_only = 1040449536;
        public static final int keyboard_num_letter = 1040449537;
        public static final int keyboard_num_only = 1040449538;
        public static final int keyboard_special_letter = 1040449539;
    }
}
