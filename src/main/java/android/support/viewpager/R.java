package android.support.viewpager;

public final class R {
    public static final class styleable {
        public static final int[] FontFamily = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689739;
        public static final int TextAppearance_Compat_Notification_Info = 2131689740;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689741;
        public static final int TextAppearance_Compat_Notification_Time = 2131689742;
        public static final int TextAppearance_Compat_Notification_Title = 2131689743;
        public static final int Widget_Compat_NotificationActionContainer = 2131689907;
        public static final int Widget_Compat_NotificationActionText = 2131689908;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131624027;
    }

    public static final class layout {
        public static final int notification_action = 2131492917;
        public static final int notification_action_tombstone = 2131492918;
        public static final int notification_template_custom_big = 2131492919;
        public static final int notification_template_icon_group = 2131492920;
        public static final int notification_template_part_chronometer = 2131492921;
        public static final int notification_template_part_time = 2131492922;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361805;
    }

    public static final class id {
        public static final int action_container = 2131296269;
        public static final int action_divider = 2131296271;
        public static final int action_image = 2131296272;
        public static final int action_text = 2131296278;
        public static final int actions = 2131296279;
        public static final int async = 2131296289;
        public static final int blocking = 2131296293;
        public static final int chronometer = 2131296302;
        public static final int forever = 2131296338;
        public static final int icon = 2131296344;
        public static final int icon_group = 2131296345;
        public static final int info = 2131296349;
        public static final int italic = 2131296351;
        public static final int line1 = 2131296357;
        public static final int line3 = 2131296358;
        public static final int normal = 2131296372;
        public static final int notification_background = 2131296373;
        public static final int notification_main_column = 2131296374;
        public static final int notification_main_column_container = 2131296375;
        public static final int right_icon = 2131296388;
        public static final int right_side = 2131296389;
        public static final int tag_transition_group = 2131296432;
        public static final int text = 2131296433;
        public static final int text2 = 2131296434;
        public static final int time = 2131296441;
        public static final int title = 2131296442;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230857;
        public static final int notification_bg = 2131230858;
        public static final int notification_bg_low = 2131230859;
        public static final int notification_bg_low_normal = 2131230860;
        public static final int notification_bg_low_pressed = 2131230861;
        public static final int notification_bg_normal = 2131230862;
        public static final int notification_bg_normal_pressed = 2131230863;
        public static final int notification_icon_background = 2131230864;
        public static final int notification_template_icon_bg = 2131230865;
        public static final int notification_template_icon_low_bg = 2131230866;
        public static final int notification_tile_bg = 2131230867;
        public static final int notify_panel_notification_icon_bg = 2131230868;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165267;
        public static final int compat_button_inset_vertical_material = 2131165268;
        public static final int compat_button_padding_horizontal_material = 2131165269;
        public static final int compat_button_padding_vertical_material = 2131165270;
        public static final int compat_control_corner_material = 2131165271;
        public static final int notification_action_icon_size = 2131165391;
        public static final int notification_action_text_size = 2131165392;
        public static final int notification_big_circle_margin = 2131165393;
        public static final int notification_content_margin_start = 2131165394;
        public static final int notification_large_icon_height = 2131165395;
        public static final int notification_large_icon_width = 2131165396;
        public static final int notification_main_column_padding_top = 2131165397;
        public static final int notification_media_narrow_margin = 2131165398;
        public static final int notification_right_icon_size = 2131165399;
        public static final int notification_right_side_padding_top = 2131165400;
        public static final int notification_small_icon_background_padding = 2131165401;
        public static final int notification_small_icon_size_as_large = 2131165402;
        public static final int notification_subtext_size = 2131165403;
        public static final int notification_top_pad = 2131165404;
        public static final int notification_top_pad_large_text = 2131165405;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099773;
        public static final int notification_icon_bg_color = 2131099774;
        public static final int ripple_material_light = 2131099784;
        public static final int secondary_text_default_material_light = 2131099786;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        public static final int font = 2130968823;
        public static final int fontProviderAuthority = 2130968825;
        public static final int fontProviderCerts = 2130968826;
        public static final int fontProviderFetchStrategy = 2130968827;
        public static final int fontProviderFetchTimeout = 2130968828;
        public static final int fontProviderPackage = 2130968829;
        public static final int fontProviderQuery = 2130968830;
        public static final int fontStyle = 2130968831;
        public static final int fontVariationSettings = 2130968832;
        public static final int fontWeight = 2130968833;
        public static final int ttcIndex = 2130969128;
    }
}
