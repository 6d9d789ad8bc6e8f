package com.welbenex.activity;

public final class R {

	public static final class anim {

		public static final int inputodown = 0x7f040000;

		public static final int outdowntoup = 0x7f040001;

		public static final int progress_round = 0x7f040002;

		public static final int push_up_in = 0x7f040003;
	}

	public static final class attr {

		// =======================
		// StaggeredGridView Attrs
		// =======================
		public static final int drawSelectorOnTop = 0x7f010000;
		public static final int numColumns = 0x7f010001;
		public static final int itemMargin = 0x7f010002;
		// =======================
		// FloatingActionButton Attrs
		// =======================
		public static final int drawable = 0x7f010003;
		public static final int color = 0x7f010004;
		public static final int shadowRadius = 0x7f010005;
		public static final int shadowDx = 0x7f010006;
		public static final int shadowDy = 0x7f010007;
		public static final int shadowColor = 0x7f010008;
	}

	public static final class color {

		public static final int achromatic = 0x7f060000;

		public static final int bbutton_danger = 0x7f060032;

		public static final int bbutton_danger_disabled = 0x7f060036;

		public static final int bbutton_danger_disabled_edge = 0x7f060037;

		public static final int bbutton_danger_edge = 0x7f060033;

		public static final int bbutton_danger_pressed = 0x7f060034;

		public static final int bbutton_danger_pressed_edge = 0x7f060035;

		public static final int bbutton_info = 0x7f060038;

		public static final int bbutton_info_disabled = 0x7f06003c;

		public static final int bbutton_info_disabled_edge = 0x7f06003d;

		public static final int bbutton_info_edge = 0x7f060039;

		public static final int bbutton_info_pressed = 0x7f06003a;

		public static final int bbutton_info_pressed_edge = 0x7f06003b;

		public static final int bg_white = 0x7f060031;

		public static final int black = 0x7f060010;

		public static final int black_01 = 0x7f060027;

		public static final int black_121212 = 0x7f060012;

		public static final int black_4e4e = 0x7f060004;

		public static final int black_555555 = 0x7f060013;

		public static final int black_686868 = 0x7f060026;

		public static final int blue_0080 = 0x7f060005;

		public static final int blue_0090ff = 0x7f060006;

		public static final int blue_05b1 = 0x7f060008;

		public static final int blue_99ccff = 0x7f060009;

		public static final int brown_ff9966 = 0x7f060014;

		public static final int ccc = 0x7f060030;

		public static final int common_black = 0x7f060021;

		public static final int common_blue = 0x7f06001d;

		public static final int common_brown = 0x7f060022;

		public static final int common_darkgray = 0x7f060024;

		public static final int common_deep_gray = 0x7f06001f;

		public static final int common_deep_red = 0x7f06001c;

		public static final int common_deepgray = 0x7f060025;

		public static final int common_gray = 0x7f06001e;

		public static final int common_green = 0x7f060023;

		public static final int common_red = 0x7f06001b;

		public static final int common_white = 0x7f060020;

		public static final int darkgrey = 0x7f060029;

		public static final int gray_6a = 0x7f06000a;

		public static final int gray_a9 = 0x7f060007;

		public static final int gray_cc = 0x7f06001a;

		public static final int gray_e4 = 0x7f060028;

		public static final int gray_f3 = 0x7f060003;

		public static final int gray_f6 = 0x7f060011;

		public static final int gray_f8f8f8 = 0x7f060002;

		public static final int green_008971 = 0x7f06000e;

		public static final int green_03ac8f = 0x7f06000c;

		public static final int green_0ec0a1 = 0x7f06000d;

		public static final int green_99cc66 = 0x7f06000b;

		public static final int green_cbf0e9 = 0x7f06000f;

		public static final int hot_txt_selector = 0x7f06003e;

		public static final int lightgrey = 0x7f06002b;

		public static final int lightransparent = 0x7f06002d;

		public static final int mm_actbtn_text = 0x7f06003f;

		public static final int mm_btn_text = 0x7f060040;

		public static final int mm_choice_text_color = 0x7f060041;

		public static final int mm_hyper_text = 0x7f060042;

		public static final int mm_list_textcolor_one = 0x7f060043;

		public static final int mm_list_textcolor_time = 0x7f060044;

		public static final int mm_list_textcolor_two = 0x7f060045;

		public static final int mm_pref_summary = 0x7f060046;

		public static final int mm_pref_title = 0x7f060047;

		public static final int mm_style_one_btn_text = 0x7f060048;

		public static final int mm_style_two_btn_text = 0x7f060049;

		public static final int mm_title_btn_text = 0x7f06004a;

		public static final int navpage = 0x7f06002f;

		public static final int red_fb6969 = 0x7f060016;

		public static final int red_ff6666 = 0x7f060015;

		public static final int semitransparent = 0x7f06002c;

		public static final int tab_txt_selector = 0x7f06004b;

		public static final int toasterro = 0x7f06002a;

		public static final int transparent = 0x7f06002e;

		public static final int white_ffffff = 0x7f060001;

		public static final int yellow_cc6600 = 0x7f060018;

		public static final int yellow_ef8d05 = 0x7f060019;

		public static final int yellow_ffcc99 = 0x7f060017;
	}

	public static final class dimen {

		public static final int BasicTextSize = 0x7f070011;

		public static final int ChattingContentMinHeight = 0x7f070017;

		public static final int ChattingTextSize = 0x7f070016;

		public static final int ConversationItemHeight = 0x7f070019;

		public static final int LargeAvatarSize = 0x7f07001a;

		public static final int LargeTextSize = 0x7f070010;

		public static final int LargestTextSize = 0x7f070015;

		public static final int PreferenceItemHeight = 0x7f070018;

		public static final int SmallTextSize = 0x7f070013;

		public static final int SmallerTextSize = 0x7f070014;

		public static final int TitleTextSize = 0x7f070012;

		public static final int activity_horizontal_margin = 0x7f070000;

		public static final int activity_vertical_margin = 0x7f070001;

		public static final int bbuton_rounded_corner_radius = 0x7f070002;

		public static final int btn_height = 0x7f07000b;

		public static final int columnWidth_180_120 = 0x7f07009f;

		public static final int common_border = 0x7f07000a;

		public static final int common_margin = 0x7f070008;

		public static final int common_margin_half = 0x7f070009;

		public static final int gridview_100_91_81 = 0x7f07001b;

		public static final int height_102_68 = 0x7f07004d;

		public static final int height_105_70 = 0x7f07004b;

		public static final int height_1068_712 = 0x7f070065;

		public static final int height_1080_720 = 0x7f070066;

		public static final int height_120_80 = 0x7f07004c;

		public static final int height_150_100 = 0x7f07004e;

		public static final int height_165_110 = 0x7f07004f;

		public static final int height_180_120 = 0x7f070050;

		public static final int height_203_135 = 0x7f070051;

		public static final int height_217_145 = 0x7f070058;

		public static final int height_225_150 = 0x7f070052;

		public static final int height_23_15 = 0x7f070040;

		public static final int height_240_160 = 0x7f070053;

		public static final int height_267_178 = 0x7f070054;

		public static final int height_270_180 = 0x7f070055;

		public static final int height_2_1 = 0x7f07003d;

		public static final int height_300_200 = 0x7f070056;

		public static final int height_330_220 = 0x7f070057;

		public static final int height_33_22 = 0x7f070041;

		public static final int height_360_240 = 0x7f070059;

		public static final int height_36_24 = 0x7f070042;

		public static final int height_375_250 = 0x7f07005a;

		public static final int height_390_260 = 0x7f07005b;

		public static final int height_3_2 = 0x7f07003e;

		public static final int height_405_270 = 0x7f07005c;

		public static final int height_450_300 = 0x7f07005d;

		public static final int height_45_30 = 0x7f070043;

		public static final int height_503_335 = 0x7f07005e;

		public static final int height_52_35 = 0x7f070044;

		public static final int height_600_400 = 0x7f07005f;

		public static final int height_60_40 = 0x7f070045;

		public static final int height_623_415 = 0x7f070060;

		public static final int height_630_420 = 0x7f070061;

		public static final int height_675_450 = 0x7f070062;

		public static final int height_72_48 = 0x7f070046;

		public static final int height_75_50 = 0x7f070047;

		public static final int height_773_515 = 0x7f070063;

		public static final int height_855_570 = 0x7f070064;

		public static final int height_89_59 = 0x7f070048;

		public static final int height_8_5 = 0x7f07003f;

		public static final int height_90_60 = 0x7f070049;

		public static final int height_98_65 = 0x7f07004a;

		public static final int height_bottom_menu = 0x7f07000c;

		public static final int layoutLine = 0x7f07001c;

		public static final int line_2_1 = 0x7f07009d;

		public static final int line_3_2 = 0x7f07009e;

		public static final int margin_102_68 = 0x7f070078;

		public static final int margin_105_70 = 0x7f070079;

		public static final int margin_10_7 = 0x7f07006b;

		public static final int margin_135_90 = 0x7f07007a;

		public static final int margin_180_120 = 0x7f07007b;

		public static final int margin_18_12 = 0x7f07006e;

		public static final int margin_195_130 = 0x7f07007c;

		public static final int margin_20_13 = 0x7f07006c;

		public static final int margin_23_15 = 0x7f07006f;

		public static final int margin_240_160 = 0x7f07007d;

		public static final int margin_266_173 = 0x7f07007e;

		public static final int margin_28_18 = 0x7f07006d;

		public static final int margin_2_1 = 0x7f070067;

		public static final int margin_30_20 = 0x7f070070;

		public static final int margin_330_220 = 0x7f07007f;

		public static final int margin_360_240 = 0x7f070080;

		public static final int margin_38_25 = 0x7f070071;

		public static final int margin_398_265 = 0x7f070081;

		public static final int margin_3_2 = 0x7f070068;

		public static final int margin_435_290 = 0x7f070082;

		public static final int margin_53_35 = 0x7f070074;

		public static final int margin_540_360 = 0x7f070083;

		public static final int margin_570_380 = 0x7f070084;

		public static final int margin_57_38 = 0x7f070072;

		public static final int margin_5_3 = 0x7f070069;

		public static final int margin_600_400 = 0x7f070085;

		public static final int margin_683_455 = 0x7f070086;

		public static final int margin_68_41 = 0x7f070073;

		public static final int margin_75_50 = 0x7f070075;

		public static final int margin_8_5 = 0x7f07006a;

		public static final int margin_90_60 = 0x7f070076;

		public static final int margin_93_62 = 0x7f070077;

		public static final int maxWidth_300_200 = 0x7f0700a1;

		public static final int minWidth_60_40 = 0x7f0700a0;

		public static final int padding_11_7 = 0x7f070096;

		public static final int padding_12_8 = 0x7f070097;

		public static final int padding_15_10 = 0x7f070098;

		public static final int padding_23_15 = 0x7f070099;

		public static final int padding_30_20 = 0x7f07009a;

		public static final int padding_44_29 = 0x7f070093;

		public static final int padding_5_3 = 0x7f070094;

		public static final int padding_60_40 = 0x7f07009b;

		public static final int padding_8_5 = 0x7f070095;

		public static final int padding_98_65 = 0x7f07009c;

		public static final int padding_b = 0x7f070004;

		public static final int padding_l = 0x7f070007;

		public static final int padding_m = 0x7f070006;

		public static final int padding_s = 0x7f070005;

		public static final int size_23_15 = 0x7f070087;

		public static final int size_25_16 = 0x7f070088;

		public static final int size_27_18 = 0x7f070089;

		public static final int size_31_20 = 0x7f07008a;

		public static final int size_33_21 = 0x7f07008b;

		public static final int size_33_22 = 0x7f07008c;

		public static final int size_36_23 = 0x7f07008d;

		public static final int size_38_25 = 0x7f07008e;

		public static final int size_42_28 = 0x7f07008f;

		public static final int size_45_29 = 0x7f070090;

		public static final int size_48_32 = 0x7f070091;

		public static final int size_72_48 = 0x7f070092;

		public static final int text_l = 0x7f07000f;

		public static final int text_m = 0x7f07000e;

		public static final int text_s = 0x7f07000d;

		public static final int width_105_70 = 0x7f070023;

		public static final int width_1200_800 = 0x7f07003b;

		public static final int width_120_80 = 0x7f070024;

		public static final int width_135_90 = 0x7f070025;

		public static final int width_1500_1000 = 0x7f07003c;

		public static final int width_150_100 = 0x7f070026;

		public static final int width_165_110 = 0x7f070027;

		public static final int width_180_120 = 0x7f070028;

		public static final int width_195_130 = 0x7f070029;

		public static final int width_210_140 = 0x7f07002a;

		public static final int width_220_147 = 0x7f07002b;

		public static final int width_225_150 = 0x7f07002c;

		public static final int width_240_160 = 0x7f07002d;

		public static final int width_2_1 = 0x7f07001d;

		public static final int width_300_200 = 0x7f07002e;

		public static final int width_330_220 = 0x7f07002f;

		public static final int width_352_235 = 0x7f070031;

		public static final int width_358_233 = 0x7f070030;

		public static final int width_360_240 = 0x7f070032;

		public static final int width_374_250 = 0x7f070033;

		public static final int width_450_300 = 0x7f070034;

		public static final int width_45_30 = 0x7f07001e;

		public static final int width_525_350 = 0x7f070035;

		public static final int width_54_35 = 0x7f07001f;

		public static final int width_555_370 = 0x7f070036;

		public static final int width_55_36 = 0x7f070020;

		public static final int width_600_400 = 0x7f070037;

		public static final int width_66_44 = 0x7f070021;

		public static final int width_675_450 = 0x7f070038;

		public static final int width_683_455 = 0x7f070039;

		public static final int width_720_480 = 0x7f07003a;

		public static final int width_90_60 = 0x7f070022;

		public static final int zero = 0x7f070003;
	}

	public static final class drawable {

		public static final int all = 0x7f020000;

		public static final int archery = 0x7f020001;

		public static final int arrow = 0x7f020002;

		public static final int arrow_down = 0x7f020003;

		public static final int arrow_up = 0x7f020004;

		public static final int assess_icon = 0x7f020005;

		public static final int badminton = 0x7f020006;

		public static final int bangqiu = 0x7f020007;

		public static final int basketball = 0x7f020008;

		public static final int bbuton_danger_rounded = 0x7f020009;

		public static final int bbuton_info_rounded = 0x7f02000a;

		public static final int bg_border_stroke = 0x7f02000b;

		public static final int bg_bottom_custom_dialog = 0x7f02000c;

		public static final int bg_gif_dialog = 0x7f02000d;

		public static final int bg_main = 0x7f02000e;

		public static final int bg_middle_custom_dialog = 0x7f02000f;

		public static final int bg_title_custom_dialog = 0x7f020010;

		public static final int billiards = 0x7f020011;

		public static final int boder = 0x7f020012;

		public static final int btn_check_off_disable = 0x7f020013;

		public static final int btn_check_off_normal = 0x7f020014;

		public static final int btn_check_on_disable = 0x7f020015;

		public static final int btn_check_on_normal = 0x7f020016;

		public static final int btn_style_alert_dialog_background = 0x7f020017;

		public static final int btn_style_alert_dialog_button = 0x7f020018;

		public static final int btn_style_alert_dialog_button_normal = 0x7f020019;

		public static final int btn_style_alert_dialog_button_pressed = 0x7f02001a;

		public static final int btn_style_alert_dialog_cancel = 0x7f02001b;

		public static final int btn_style_alert_dialog_cancel_normal = 0x7f02001c;

		public static final int btn_style_alert_dialog_special = 0x7f02001d;

		public static final int btn_style_alert_dialog_special_normal = 0x7f02001e;

		public static final int btn_style_alert_dialog_special_pressed = 0x7f02001f;

		public static final int btn_style_one = 0x7f020020;

		public static final int btn_style_one_disabled = 0x7f020021;

		public static final int btn_style_one_focused = 0x7f020022;

		public static final int btn_style_one_normal = 0x7f020023;

		public static final int btn_style_one_pressed = 0x7f020024;

		public static final int button_font_style = 0x7f020025;

		public static final int card_bank = 0x7f020026;

		public static final int card_bank_g = 0x7f020027;

		public static final int card_rx = 0x7f020028;

		public static final int card_rx_g = 0x7f020029;

		public static final int checkbox1_selected = 0x7f02002a;

		public static final int checkbox1_unselect = 0x7f02002b;

		public static final int checkbox2_selected = 0x7f02002c;

		public static final int checkbox2_unselect = 0x7f02002d;

		public static final int config_cs = 0x7f02002e;

		public static final int config_cwg = 0x7f02002f;

		public static final int config_kt = 0x7f020030;

		public static final int config_qxzl = 0x7f020031;

		public static final int config_tcc = 0x7f020032;

		public static final int config_xxq = 0x7f020033;

		public static final int config_xyzx = 0x7f020034;

		public static final int config_ydfzm = 0x7f020035;

		public static final int content_bg = 0x7f020036;

		public static final int custom_loc = 0x7f020037;

		public static final int custom_progress_bar = 0x7f020038;

		public static final int dance = 0x7f020039;

		public static final int default_round_head = 0x7f02003a;

		public static final int feature_point = 0x7f02003b;

		public static final int feature_point_cur = 0x7f02003c;

		public static final int feature_point_cur_xc = 0x7f02003d;

		public static final int fitness = 0x7f02003e;

		public static final int fl_edit_bg = 0x7f02003f;

		public static final int flag = 0x7f020040;

		public static final int football = 0x7f020041;

		public static final int grayicon = 0x7f020042;

		public static final int greenicon = 0x7f020043;

		public static final int h_line = 0x7f020044;

		public static final int head_back = 0x7f020045;

		public static final int hengxiang = 0x7f020046;

		public static final int home_phone = 0x7f020047;

		public static final int home_title_search = 0x7f020048;

		public static final int home_title_voice = 0x7f020049;

		public static final int hotvenuepic = 0x7f02004a;

		public static final int ic_content_discard = 0x7f02004b;

		public static final int ic_dialog_alert = 0x7f02004c;

		public static final int ic_dialog_long_click = 0x7f02004d;

		public static final int ic_expand = 0x7f02004e;

		public static final int ic_launcher = 0x7f02004f;

		public static final int ic_preference_first_normal = 0x7f020050;

		public static final int ic_preference_first_pressed = 0x7f020051;

		public static final int ic_preference_last_normal = 0x7f020052;

		public static final int ic_preference_last_pressed = 0x7f020053;

		public static final int ic_preference_normal = 0x7f020054;

		public static final int ic_preference_one_normal = 0x7f020055;

		public static final int ic_preference_one_pressed = 0x7f020056;

		public static final int ic_preference_pressed = 0x7f020057;

		public static final int ic_preference_single_normal = 0x7f020058;

		public static final int ic_preference_single_pressed = 0x7f020059;

		public static final int ic_preference_top_normal = 0x7f02005a;

		public static final int ic_preference_top_pressed = 0x7f02005b;

		public static final int icon_ydts = 0x7f02005c;

		public static final int img_form_time_normal = 0x7f02005d;

		public static final int img_form_time_selected = 0x7f02005e;

		public static final int jijian = 0x7f02005f;

		public static final int lanqiu = 0x7f020060;

		public static final int list_selector_background = 0x7f020061;

		public static final int load_picture = 0x7f020062;

		public static final int loading = 0x7f020063;

		public static final int loading1 = 0x7f020064;

		public static final int loading10 = 0x7f020065;

		public static final int loading11 = 0x7f020066;

		public static final int loading12 = 0x7f020067;

		public static final int loading13 = 0x7f020068;

		public static final int loading14 = 0x7f020069;

		public static final int loading15 = 0x7f02006a;

		public static final int loading16 = 0x7f02006b;

		public static final int loading17 = 0x7f02006c;

		public static final int loading18 = 0x7f02006d;

		public static final int loading19 = 0x7f02006e;

		public static final int loading2 = 0x7f02006f;

		public static final int loading20 = 0x7f020070;

		public static final int loading21 = 0x7f020071;

		public static final int loading22 = 0x7f020072;

		public static final int loading23 = 0x7f020073;

		public static final int loading24 = 0x7f020074;

		public static final int loading25 = 0x7f020075;

		public static final int loading26 = 0x7f020076;

		public static final int loading27 = 0x7f020077;

		public static final int loading28 = 0x7f020078;

		public static final int loading29 = 0x7f020079;

		public static final int loading3 = 0x7f02007a;

		public static final int loading30 = 0x7f02007b;

		public static final int loading31 = 0x7f02007c;

		public static final int loading32 = 0x7f02007d;

		public static final int loading33 = 0x7f02007e;

		public static final int loading34 = 0x7f02007f;

		public static final int loading35 = 0x7f020080;

		public static final int loading4 = 0x7f020081;

		public static final int loading5 = 0x7f020082;

		public static final int loading6 = 0x7f020083;

		public static final int loading7 = 0x7f020084;

		public static final int loading8 = 0x7f020085;

		public static final int loading9 = 0x7f020086;

		public static final int loading_0 = 0x7f020087;

		public static final int loading_1 = 0x7f020088;

		public static final int loading_2 = 0x7f020089;

		public static final int loading_3 = 0x7f02008a;

		public static final int loading_4 = 0x7f02008b;

		public static final int loading_5 = 0x7f02008c;

		public static final int loading_6 = 0x7f02008d;

		public static final int loading_7 = 0x7f02008e;

		public static final int loading_point_medium = 0x7f02008f;

		public static final int location_arrows = 0x7f020090;

		public static final int location_p = 0x7f020091;

		public static final int location_p_other = 0x7f020092;

		public static final int location_tips = 0x7f020093;

		public static final int loginicon = 0x7f020094;

		public static final int loginqq = 0x7f020095;

		public static final int loginwb = 0x7f020096;

		public static final int loginwx = 0x7f020097;

		public static final int lq = 0x7f020098;

		public static final int meinv = 0x7f020099;

		public static final int mianfeibt = 0x7f02009a;

		public static final int mm_checkbox_btn = 0x7f02009b;

		public static final int mm_checkbox_mini = 0x7f02009c;

		public static final int mm_checkbox_mini_checked = 0x7f02009d;

		public static final int mm_checkbox_mini_normal = 0x7f02009e;

		public static final int mm_edit = 0x7f02009f;

		public static final int mm_edit_focused = 0x7f0200a0;

		public static final int mm_edit_normal = 0x7f0200a1;

		public static final int mm_listitem_disable = 0x7f0200a2;

		public static final int mm_listitem_normal = 0x7f0200a3;

		public static final int mm_listitem_pressed = 0x7f0200a4;

		public static final int mm_submenu = 0x7f0200a5;

		public static final int mm_submenu_normal = 0x7f0200a6;

		public static final int mm_submenu_pressed = 0x7f0200a7;

		public static final int mm_title_act_btn_disable = 0x7f0200a8;

		public static final int mm_title_act_btn_focused = 0x7f0200a9;

		public static final int mm_title_act_btn_normal = 0x7f0200aa;

		public static final int mm_title_act_btn_pressed = 0x7f0200ab;

		public static final int mm_title_back_focused = 0x7f0200ac;

		public static final int mm_title_back_normal = 0x7f0200ad;

		public static final int mm_title_back_pressed = 0x7f0200ae;

		public static final int mm_title_bg = 0x7f0200af;

		public static final int mm_title_btn_back = 0x7f0200b0;

		public static final int mm_title_btn_focused = 0x7f0200b1;

		public static final int mm_title_btn_normal = 0x7f0200b2;

		public static final int mm_title_btn_pressed = 0x7f0200b3;

		public static final int mm_title_btn_right = 0x7f0200b4;

		public static final int msp_demo_title = 0x7f0200b5;

		public static final int msp_demo_title_bg = 0x7f0200b6;

		public static final int my_avtive = 0x7f0200b7;

		public static final int my_card = 0x7f0200b8;

		public static final int my_info = 0x7f0200b9;

		public static final int my_order = 0x7f0200ba;

		public static final int my_phone = 0x7f0200bb;

		public static final int my_ticket = 0x7f0200bc;

		public static final int navi_map_gps_locked = 0x7f0200bd;

		public static final int paiqiu = 0x7f0200be;

		public static final int paobu = 0x7f0200bf;

		public static final int pass_overdue = 0x7f0200c0;

		public static final int pay = 0x7f0200c1;

		public static final int pic1 = 0x7f0200c2;

		public static final int pic2 = 0x7f0200c3;

		public static final int pic3 = 0x7f0200c4;

		public static final int pic4 = 0x7f0200c5;

		public static final int pingpang = 0x7f0200c6;

		public static final int plus = 0x7f0200c7;

		public static final int plus_card_coupons = 0x7f0200c8;

		public static final int pop_listview_diver = 0x7f0200c9;

		public static final int pp = 0x7f0200ca;

		public static final int preference_first_item = 0x7f0200cb;

		public static final int preference_item = 0x7f0200cc;

		public static final int preference_last_item = 0x7f0200cd;

		public static final int preference_one_item = 0x7f0200ce;

		public static final int progressbar_mini = 0x7f0200cf;

		public static final int pull_to_refresh_arrow = 0x7f0200d0;

		public static final int radiobutton_selector = 0x7f0200d1;

		public static final int rating_gray = 0x7f0200d2;

		public static final int rating_yellow = 0x7f0200d3;

		public static final int room_rating_bar = 0x7f0200d4;

		public static final int room_rating_bar_assess = 0x7f0200d5;

		public static final int roudao = 0x7f0200d6;

		public static final int selector_checkbox1 = 0x7f0200d7;

		public static final int selector_checkbox2 = 0x7f0200d8;

		public static final int send_img = 0x7f0200d9;

		public static final int send_music_thumb = 0x7f0200da;

		public static final int send_music_thumb_backup = 0x7f0200db;

		public static final int service_chuwugui = 0x7f0200dc;

		public static final int service_kongtiao = 0x7f0200dd;

		public static final int service_linyu = 0x7f0200de;

		public static final int service_shangpin = 0x7f0200df;

		public static final int service_tingche = 0x7f0200e0;

		public static final int service_zulin = 0x7f0200e1;

		public static final int shape = 0x7f0200e2;

		public static final int shape_bg = 0x7f0200e3;

		public static final int shape_bg_bt = 0x7f0200e4;

		public static final int shape_bg_bt_red = 0x7f0200e5;

		public static final int shape_bg_bt_stroke = 0x7f0200e6;

		public static final int shape_bg_bt_white = 0x7f0200e7;

		public static final int shape_bg_gray = 0x7f0200e8;

		public static final int shape_bg_other = 0x7f0200e9;

		public static final int shape_bg_stroke = 0x7f0200ea;

		public static final int shape_bg_yellow = 0x7f0200eb;

		public static final int share = 0x7f0200ec;

		public static final int sheji = 0x7f0200ed;

		public static final int skiing = 0x7f0200ee;

		public static final int sns_shoot_location_pressed = 0x7f0200ef;

		public static final int sports_icon = 0x7f0200f0;

		public static final int sports_icon_other = 0x7f0200f1;

		public static final int sports_logo = 0x7f0200f2;

		public static final int star_select = 0x7f0200f3;

		public static final int star_unselect = 0x7f0200f4;

		public static final int sub = 0x7f0200f5;

		public static final int swimming = 0x7f0200f6;

		public static final int tab_consult_normal = 0x7f0200f7;

		public static final int tab_consult_selected = 0x7f0200f8;

		public static final int tab_consult_selector = 0x7f0200f9;

		public static final int tab_home_normal = 0x7f0200fa;

		public static final int tab_home_selected = 0x7f0200fb;

		public static final int tab_home_selector = 0x7f0200fc;

		public static final int tab_kinds_normal = 0x7f0200fd;

		public static final int tab_kinds_selected = 0x7f0200fe;

		public static final int tab_kinds_selector = 0x7f0200ff;

		public static final int tab_mine_normal = 0x7f020100;

		public static final int tab_mine_selected = 0x7f020101;

		public static final int tab_mine_selector = 0x7f020102;

		public static final int tab_shoppcar_normal = 0x7f020103;

		public static final int tab_shoppcar_selected = 0x7f020104;

		public static final int tab_shoppcar_selector = 0x7f020105;

		public static final int tabletennis = 0x7f020106;

		public static final int taekwondo = 0x7f020107;

		public static final int tejiabt = 0x7f020108;

		public static final int telephone_p = 0x7f020109;

		public static final int tennis = 0x7f02010a;

		public static final int time = 0x7f02010b;

		public static final int titlebar_back = 0x7f02010c;

		public static final int titlebar_menu = 0x7f02010d;

		public static final int top_btn_bg = 0x7f02010e;

		public static final int tq = 0x7f02010f;

		public static final int user_assess = 0x7f020110;

		public static final int venue_background = 0x7f020111;

		public static final int venue_bg = 0x7f020112;

		public static final int venue_gridview_sytle = 0x7f020113;

		public static final int venue_mf = 0x7f020114;

		public static final int venue_service = 0x7f020115;

		public static final int venue_service_icon = 0x7f020116;

		public static final int venue_ticket_icon = 0x7f020117;

		public static final int venue_yh = 0x7f020118;

		public static final int volleyball = 0x7f020119;

		public static final int wait = 0x7f02011a;

		public static final int wangqiu = 0x7f02011b;

		public static final int we = 0x7f02011c;

		public static final int wee = 0x7f02011d;

		public static final int winxin = 0x7f02011e;

		public static final int wxzf = 0x7f02011f;

		public static final int xc_1 = 0x7f020120;

		public static final int xc_2 = 0x7f020121;

		public static final int xc_3 = 0x7f020122;

		public static final int xiangxia = 0x7f020123;

		public static final int xiangxia_green = 0x7f020124;

		public static final int xuexi = 0x7f020125;

		public static final int ym = 0x7f020126;

		public static final int yoga = 0x7f020127;

		public static final int youyong = 0x7f020128;

		public static final int yumaoqiu = 0x7f020129;

		public static final int yy = 0x7f02012a;

		public static final int zhifubao = 0x7f02012b;

		public static final int zq = 0x7f02012c;

		public static final int zuqiu = 0x7f02012d;
	}

	public static final class id {

		public static final int LinearLayout1 = 0x7f0b0100;

		public static final int a_li_payment = 0x7f0b003a;

		public static final int a_li_payment_ticket = 0x7f0b004e;

		public static final int action_settings = 0x7f0b02a5;

		public static final int actv_title_sou = 0x7f0b0297;

		public static final int amend_password_validate = 0x7f0b0009;

		public static final int appay_btn = 0x7f0b024f;

		public static final int arrow = 0x7f0b026b;

		public static final int bmapView = 0x7f0b000e;

		public static final int bt_activate_card_coupons_code = 0x7f0b0002;

		public static final int bt_amend_alias_new = 0x7f0b0004;

		public static final int bt_amend_password = 0x7f0b000a;

		public static final int bt_binding_old_phone = 0x7f0b0013;

		public static final int bt_binding_old_phone_code = 0x7f0b0011;

		public static final int bt_binding_phone_identifying_code = 0x7f0b0015;

		public static final int bt_binding_phone_num = 0x7f0b0017;

		public static final int bt_clear_select_service = 0x7f0b0288;

		public static final int bt_confirmation_pay = 0x7f0b003d;

		public static final int bt_confirmation_ticket_validate = 0x7f0b012a;

		public static final int bt_forgot_password_code_num = 0x7f0b0053;

		public static final int bt_forgot_password_sure = 0x7f0b0056;

		public static final int bt_image_text_processing_details_buy = 0x7f0b007a;

		public static final int bt_image_text_processing_details_image_text_info = 0x7f0b0085;

		public static final int bt_image_text_processing_details_include_info = 0x7f0b007f;

		public static final int bt_item_my_order_form_apply_refund = 0x7f0b01b7;

		public static final int bt_item_my_order_form_assess = 0x7f0b01b8;

		public static final int bt_item_my_order_form_pay = 0x7f0b01b6;

		public static final int bt_item_popvoew_hot = 0x7f0b025e;

		public static final int bt_item_popvoew_nearest = 0x7f0b0260;

		public static final int bt_item_popvoew_recommend = 0x7f0b025c;

		public static final int bt_launched_yuezhan_personal = 0x7f0b0087;

		public static final int bt_launched_yuezhan_team = 0x7f0b0088;

		public static final int bt_login = 0x7f0b0090;

		public static final int bt_my_ticket_available = 0x7f0b00a6;

		public static final int bt_my_ticket_details = 0x7f0b00b8;

		public static final int bt_my_ticket_not_available = 0x7f0b00a7;

		public static final int bt_personal_assess_submit_comments = 0x7f0b00e3;

		public static final int bt_refundment_details = 0x7f0b01eb;

		public static final int bt_register = 0x7f0b0106;

		public static final int bt_venue_detail_assess_all = 0x7f0b0146;

		public static final int bt_venue_detail_assess_ticket_all = 0x7f0b015a;

		public static final int bt_yuding = 0x7f0b0289;

		public static final int bt_yuezhan_details = 0x7f0b02a4;

		public static final int btnCancel = 0x7f0b0268;

		public static final int btnOK = 0x7f0b0267;

		public static final int btn_guide_start = 0x7f0b0058;

		public static final int checkBox = 0x7f0b0125;

		public static final int container = 0x7f0b0122;

		public static final int content = 0x7f0b012c;

		public static final int contentTextView = 0x7f0b028b;

		public static final int day_service_booked_count = 0x7f0b0212;

		public static final int day_service_residue_count = 0x7f0b020f;

		public static final int day_service_start_end_time = 0x7f0b020d;

		public static final int description = 0x7f0b026c;

		public static final int et_activate_card_coupons_code = 0x7f0b0001;

		public static final int et_amend_alias_new = 0x7f0b0003;

		public static final int et_amend_new_password = 0x7f0b0006;

		public static final int et_amend_new_repassword = 0x7f0b0007;

		public static final int et_amend_old_password = 0x7f0b0005;

		public static final int et_amend_pwd_validateMsgCode = 0x7f0b0008;

		public static final int et_client_change_ip = 0x7f0b0127;

		public static final int et_confirmation_ticket_validate_code = 0x7f0b0129;

		public static final int et_forgot_password_code_num = 0x7f0b0052;

		public static final int et_forgot_password_new_pwd = 0x7f0b0054;

		public static final int et_forgot_password_new_repwd = 0x7f0b0055;

		public static final int et_forgot_password_phone_num = 0x7f0b0051;

		public static final int et_my_card_coupons_activation_code = 0x7f0b024a;

		public static final int et_new_binding_phone_num = 0x7f0b0014;

		public static final int et_new_validate_mode = 0x7f0b0016;

		public static final int et_old_validate_mode = 0x7f0b0012;

		public static final int et_personal_assess_suggestion = 0x7f0b00e0;

		public static final int et_personal_really_name = 0x7f0b0257;

		public static final int et_register_check_code = 0x7f0b0102;

		public static final int et_register_password = 0x7f0b0104;

		public static final int et_register_re_password = 0x7f0b0105;

		public static final int et_register_tel = 0x7f0b0101;

		public static final int et_title_sou = 0x7f0b0133;

		public static final int et_user_name = 0x7f0b008e;

		public static final int et_user_pwd = 0x7f0b008f;

		public static final int exhibition_gallery_point_linear = 0x7f0b0059;

		public static final int fgl_venue_installation = 0x7f0b0144;

		public static final int fgl_venue_installation_ticket = 0x7f0b0157;

		public static final int forgot_password = 0x7f0b0091;

		public static final int fragment = 0x7f0b0256;

		public static final int gallery_city_image = 0x7f0b015e;

		public static final int gallery_image = 0x7f0b016e;

		public static final int gallery_image_venue_details = 0x7f0b016f;

		public static final int gallery_point_linear = 0x7f0b0060;

		public static final int gallery_point_linear_city = 0x7f0b0019;

		public static final int gallery_point_linear_ticket = 0x7f0b014d;

		public static final int gallery_point_linear_top = 0x7f0b0136;

		public static final int gallery_point_linear_top_ticket = 0x7f0b014e;

		public static final int gallery_point_linear_viewpager = 0x7f0b0064;

		public static final int gd_deatails_horizontal = 0x7f0b013d;

		public static final int gd_recommend_team = 0x7f0b0272;

		public static final int gd_slide_viewpaper = 0x7f0b027e;

		public static final int gd_space_name_horizontal = 0x7f0b0282;

		public static final int gd_support_project_name = 0x7f0b013a;

		public static final int gd_yuding_horizontal = 0x7f0b0274;

		public static final int guide_gallery = 0x7f0b0057;

		public static final int home_point_linear = 0x7f0b010a;

		public static final int home_slide_pager = 0x7f0b0063;

		public static final int home_slide_pager_d = 0x7f0b005f;

		public static final int home_wall_gallery = 0x7f0b0109;

		public static final int hsw_support_project = 0x7f0b0138;

		public static final int ib_activity_member_center_action_my_card = 0x7f0b009f;

		public static final int ib_activity_member_center_action_my_ticket = 0x7f0b00a0;

		public static final int ib_activity_member_center_mine = 0x7f0b009c;

		public static final int ib_activity_member_center_my_card = 0x7f0b009e;

		public static final int ib_activity_member_center_my_order = 0x7f0b009d;

		public static final int ib_activity_member_center_phone_number = 0x7f0b00a1;

		public static final int ib_home_phone = 0x7f0b005c;

		public static final int im_support_project_name = 0x7f0b01dc;

		public static final int image_gallery_city = 0x7f0b0018;

		public static final int image_wall_gallery = 0x7f0b0135;

		public static final int image_wall_gallery_ticket = 0x7f0b014c;

		public static final int imb_fl_back = 0x7f0b0293;

		public static final int imb_fl_meun = 0x7f0b0295;

		public static final int imb_title_sou = 0x7f0b0132;

		public static final int imb_title_talk = 0x7f0b0298;

		public static final int imb_venue_back = 0x7f0b0131;

		public static final int item_day_service_price = 0x7f0b020e;

		public static final int item_image_text_details_contents = 0x7f0b0181;

		public static final int item_image_text_details_number_units = 0x7f0b0183;

		public static final int item_image_text_details_subtotal = 0x7f0b0184;

		public static final int item_image_text_details_univalent = 0x7f0b0182;

		public static final int item_linear = 0x7f0b0225;

		public static final int item_scroll = 0x7f0b0224;

		public static final int item_scroll_title = 0x7f0b0280;

		public static final int item_title = 0x7f0b0223;

		public static final int iv_activity_confirmation_list_details = 0x7f0b0030;

		public static final int iv_activity_confirmation_list_details_ticket = 0x7f0b0047;

		public static final int iv_activity_confirmation_use_my_card_coupons = 0x7f0b0036;

		public static final int iv_activity_confirmation_use_my_card_coupons_ticket = 0x7f0b004b;

		public static final int iv_activity_member_center_picture = 0x7f0b0099;

		public static final int iv_baidumap_location = 0x7f0b000f;

		public static final int iv_below = 0x7f0b0265;

		public static final int iv_book = 0x7f0b0211;

		public static final int iv_busniess_flag = 0x7f0b01f9;

		public static final int iv_button_on = 0x7f0b002a;

		public static final int iv_button_on_ticket = 0x7f0b003f;

		public static final int iv_challenge_gottalent = 0x7f0b0020;

		public static final int iv_classification__flag = 0x7f0b0202;

		public static final int iv_coupons_list_in_confirmation_picture = 0x7f0b0164;

		public static final int iv_guidegallery_picture_venue_details = 0x7f0b018c;

		public static final int iv_image_text_processing_details_plus = 0x7f0b0074;

		public static final int iv_image_text_processing_details_sub = 0x7f0b0077;

		public static final int iv_item_background = 0x7f0b023c;

		public static final int iv_item_card_coupons_overdue_picture_other = 0x7f0b01aa;

		public static final int iv_item_home_picture = 0x7f0b0172;

		public static final int iv_item_image_text_process_details_image_text = 0x7f0b0180;

		public static final int iv_item_image_text_process_details_other_include = 0x7f0b0185;

		public static final int iv_item_my_card_coupons_picture = 0x7f0b0193;

		public static final int iv_item_my_card_coupons_picture_other = 0x7f0b01a0;

		public static final int iv_item_my_ticket_details_picture = 0x7f0b00ac;

		public static final int iv_item_my_ticket_overdue_picture_other = 0x7f0b01d2;

		public static final int iv_item_my_ticket_picture = 0x7f0b01bb;

		public static final int iv_item_my_ticket_picture_other = 0x7f0b01c8;

		public static final int iv_item_recently_yuezhan_picture = 0x7f0b01de;

		public static final int iv_item_slide_image = 0x7f0b01ed;

		public static final int iv_item_slide_yuding = 0x7f0b01f1;

		public static final int iv_item_venue_classification_picture = 0x7f0b0204;

		public static final int iv_item_venue_picture = 0x7f0b01fb;

		public static final int iv_item_venue_systemrecommendation_picture = 0x7f0b0228;

		public static final int iv_item_winning_yuezhan_picture = 0x7f0b0240;

		public static final int iv_nominate_team = 0x7f0b001d;

		public static final int iv_picture = 0x7f0b020c;

		public static final int iv_recently_yuezhan = 0x7f0b0024;

		public static final int iv_recommend_team = 0x7f0b01e5;

		public static final int iv_systemrecommendation__f = 0x7f0b0238;

		public static final int iv_systemrecommendation__flag = 0x7f0b022a;

		public static final int iv_systemrecommendation_mianfei = 0x7f0b0234;

		public static final int iv_systemrecommendation_youhui = 0x7f0b0235;

		public static final int iv_tab_home = 0x7f0b0068;

		public static final int iv_tab_mine = 0x7f0b006a;

		public static final int iv_time = 0x7f0b0214;

		public static final int iv_titlebar_back = 0x7f0b0094;

		public static final int iv_titlebar_menu = 0x7f0b0097;

		public static final int iv_user_assess_ticket_service_icon = 0x7f0b0159;

		public static final int iv_winning_yuezhan = 0x7f0b0027;

		public static final int iv_xuexi = 0x7f0b000d;

		public static final int land_line = 0x7f0b0098;

		public static final int land_line_kinds = 0x7f0b0118;

		public static final int lastUpdate = 0x7f0b0270;

		public static final int layout = 0x7f0b006c;

		public static final int linearLayout1 = 0x7f0b013c;

		public static final int listView = 0x7f0b0266;

		public static final int ll_activate_card_coupons = 0x7f0b0000;

		public static final int ll_activity_confirmation_list_details = 0x7f0b0031;

		public static final int ll_activity_confirmation_use_my_card_coupons_layout = 0x7f0b0033;

		public static final int ll_activity_confirmation_use_my_card_coupons_list = 0x7f0b0037;

		public static final int ll_activity_confirmation_use_my_card_coupons_list_ticket = 0x7f0b004c;

		public static final int ll_activity_confirmation_use_my_card_coupons_ticket_layout = 0x7f0b0048;

		public static final int ll_activity_personal_info_alias = 0x7f0b00e5;

		public static final int ll_activity_personal_info_date_birth = 0x7f0b00f3;

		public static final int ll_activity_personal_info_phone_num = 0x7f0b00ea;

		public static final int ll_activity_personal_info_sex = 0x7f0b00f0;

		public static final int ll_assess_bottom = 0x7f0b00d8;

		public static final int ll_book = 0x7f0b0210;

		public static final int ll_button_on = 0x7f0b002b;

		public static final int ll_button_on_ticket = 0x7f0b0040;

		public static final int ll_change_ip = 0x7f0b0126;

		public static final int ll_city_challenge_gottalent = 0x7f0b001e;

		public static final int ll_city_nominate_team = 0x7f0b001b;

		public static final int ll_city_recently_winning = 0x7f0b0028;

		public static final int ll_city_recently_yuezhan = 0x7f0b0022;

		public static final int ll_city_winning_yuezhan = 0x7f0b0025;

		public static final int ll_confirmation_ticket_validate_layout = 0x7f0b0128;

		public static final int ll_coupons_list_in_confirmation_deadline = 0x7f0b0169;

		public static final int ll_coupons_list_in_confirmation_remainder_money = 0x7f0b0167;

		public static final int ll_edittext = 0x7f0b0249;

		public static final int ll_feedback = 0x7f0b0248;

		public static final int ll_fl_sort_back = 0x7f0b005b;

		public static final int ll_fl_titlebar = 0x7f0b005a;

		public static final int ll_home_price_layout = 0x7f0b0178;

		public static final int ll_home_slide_title = 0x7f0b005e;

		public static final int ll_image_map = 0x7f0b013f;

		public static final int ll_image_text_process_details_linear_ticket = 0x7f0b0071;

		public static final int ll_image_text_process_details_point_linear_top_ticket = 0x7f0b006e;

		public static final int ll_image_text_processing_details_plus = 0x7f0b0073;

		public static final int ll_image_text_processing_details_sub = 0x7f0b0076;

		public static final int ll_item_home_addr = 0x7f0b0175;

		public static final int ll_item_home_commodity = 0x7f0b0173;

		public static final int ll_item_my_card_coupons_deadline = 0x7f0b0199;

		public static final int ll_item_my_card_coupons_deadline_other = 0x7f0b01a6;

		public static final int ll_item_my_card_coupons_number = 0x7f0b0195;

		public static final int ll_item_my_card_coupons_number_other = 0x7f0b01a2;

		public static final int ll_item_my_order_form_pay = 0x7f0b01b5;

		public static final int ll_item_my_ticket_deadline = 0x7f0b01c1;

		public static final int ll_item_my_ticket_deadline_other = 0x7f0b01ce;

		public static final int ll_item_my_ticket_details_money_num = 0x7f0b00af;

		public static final int ll_item_my_ticket_details_name = 0x7f0b00ad;

		public static final int ll_item_my_ticket_money_num = 0x7f0b01be;

		public static final int ll_item_my_ticket_money_num_other = 0x7f0b01cb;

		public static final int ll_item_my_ticket_number = 0x7f0b01bc;

		public static final int ll_item_my_ticket_number_other = 0x7f0b01c9;

		public static final int ll_item_slide_yuding = 0x7f0b01ee;

		public static final int ll_item_venue_yuding_buju = 0x7f0b023d;

		public static final int ll_launched_people_number = 0x7f0b008d;

		public static final int ll_my_order_form = 0x7f0b00d9;

		public static final int ll_order_details_pay_kuangjia = 0x7f0b00cd;

		public static final int ll_order_details_ticket_kuangjia = 0x7f0b0116;

		public static final int ll_order_details_ticket_num = 0x7f0b00c6;

		public static final int ll_order_details_yuyue_code = 0x7f0b00c2;

		public static final int ll_personal_assess_bar = 0x7f0b00e1;

		public static final int ll_popupwindow_consult = 0x7f0b0259;

		public static final int ll_popupwindow_home = 0x7f0b0258;

		public static final int ll_popupwindow_kinds = 0x7f0b025a;

		public static final int ll_refundment_tuikuan = 0x7f0b01e7;

		public static final int ll_slide_yuding_nonull = 0x7f0b027f;

		public static final int ll_subBook = 0x7f0b0213;

		public static final int ll_support_project = 0x7f0b0139;

		public static final int ll_systemrecommendation_tiaojian = 0x7f0b0233;

		public static final int ll_tab_home = 0x7f0b0067;

		public static final int ll_tab_mine = 0x7f0b0069;

		public static final int ll_telephone_num = 0x7f0b0141;

		public static final int ll_ticket_image_map = 0x7f0b014f;

		public static final int ll_title = 0x7f0b0263;

		public static final int ll_titlebar_back = 0x7f0b0093;

		public static final int ll_titlebar_menu_layout = 0x7f0b028c;

		public static final int ll_venue_back = 0x7f0b0130;

		public static final int ll_venue_business_district = 0x7f0b0119;

		public static final int ll_venue_classification = 0x7f0b011b;

		public static final int ll_venue_classification_list = 0x7f0b0200;

		public static final int ll_venue_details = 0x7f0b0217;

		public static final int ll_venue_list = 0x7f0b01f7;

		public static final int ll_venue_list_price_layout = 0x7f0b0230;

		public static final int ll_venue_service_name = 0x7f0b0143;

		public static final int ll_venue_service_name_ticket = 0x7f0b0156;

		public static final int ll_venue_sort_back = 0x7f0b0292;

		public static final int ll_venue_system_recommendation = 0x7f0b011d;

		public static final int ll_venue_systemrecommendation_list = 0x7f0b0226;

		public static final int ll_venue_titlebar = 0x7f0b0291;

		public static final int ll_vp_city = 0x7f0b0021;

		public static final int ll_wangpeng_ticket_list = 0x7f0b0152;

		public static final int ll_yuezhan_details_accept_prize = 0x7f0b02a0;

		public static final int ll_yuezhan_details_points = 0x7f0b02a1;

		public static final int loadingImageView = 0x7f0b0269;

		public static final int location_tips = 0x7f0b0123;

		public static final int ls_popupwindow = 0x7f0b025b;

		public static final int lv_activity_confirmation_use_my_card_coupons_list = 0x7f0b0038;

		public static final int lv_activity_confirmation_use_my_card_coupons_list_ticket = 0x7f0b004d;

		public static final int lv_assess_details_list = 0x7f0b000b;

		public static final int lv_confirmation_info_list = 0x7f0b0032;

		public static final int lv_my_card_coupons = 0x7f0b00a2;

		public static final int lv_order_place_info_list = 0x7f0b00cc;

		public static final int lv_refundment_details_info_list = 0x7f0b00ff;

		public static final int lv_serviceList = 0x7f0b0276;

		public static final int lv_serviceList_null_space = 0x7f0b0277;

		public static final int lv_venue = 0x7f0b0120;

		public static final int lvsl_guide_gallery = 0x7f0b0148;

		public static final int lvsl_guide_gallery_access_ticket = 0x7f0b015c;

		public static final int lvsl_guide_gallery_ticket = 0x7f0b0154;

		public static final int lvsl_home = 0x7f0b0065;

		public static final int lvsl_image_text_processing_details_buy_info = 0x7f0b007e;

		public static final int lvsl_image_text_processing_details_image_text_info = 0x7f0b0086;

		public static final int lvsl_image_text_processing_details_include_info = 0x7f0b0081;

		public static final int lvsl_image_text_processing_details_info = 0x7f0b0084;

		public static final int lvsl_image_text_processing_details_text = 0x7f0b007c;

		public static final int lvsl_my_order_form = 0x7f0b00a4;

		public static final int lvsl_my_ticket_details_appointment_code = 0x7f0b00b4;

		public static final int lvsl_my_ticket_details_buy_info = 0x7f0b00b7;

		public static final int lvsl_my_ticket_details_include_info = 0x7f0b00ba;

		public static final int lvsl_my_ticket_details_info = 0x7f0b00bd;

		public static final int lvsl_my_ticket_list = 0x7f0b00a8;

		public static final int lvsl_recently_yuezhan = 0x7f0b0271;

		public static final int lvsl_winning_yuezhan = 0x7f0b029b;

		public static final int lvsv_order_details_pay_type = 0x7f0b00ce;

		public static final int lvsv_order_ticket_details_pay_type = 0x7f0b0117;

		public static final int message = 0x7f0b012d;

		public static final int mianfei_bt = 0x7f0b0061;

		public static final int negativeButton = 0x7f0b012f;

		public static final int positiveButton = 0x7f0b012e;

		public static final int pay = 0x7f0b0255;

		public static final int product_details = 0x7f0b0253;

		public static final int product_price = 0x7f0b0254;

		public static final int product_subject = 0x7f0b0252;

		public static final int pull_to_refresh_head = 0x7f0b026a;

		public static final int rb_classification_information_bar = 0x7f0b0208;

		public static final int rb_guide_gallery_bar = 0x7f0b018a;

		public static final int rb_information_bar = 0x7f0b01fe;

		public static final int rb_personal_assess_bar = 0x7f0b00e2;

		public static final int rb_systemrecommendation_information_bar = 0x7f0b022f;

		public static final int refreshable_view = 0x7f0b011f;

		public static final int refreshing = 0x7f0b026e;

		public static final int rg_pay_layout = 0x7f0b0039;

		public static final int rl_activity_confirmation_list_details = 0x7f0b002e;

		public static final int rl_activity_confirmation_list_details_ticket = 0x7f0b0045;

		public static final int rl_activity_confirmation_use_my_card_coupons = 0x7f0b0034;

		public static final int rl_activity_confirmation_use_my_card_coupons_ticket = 0x7f0b0049;

		public static final int rl_activity_personal_hobby = 0x7f0b00fc;

		public static final int rl_activity_personal_industry = 0x7f0b00f9;

		public static final int rl_activity_personal_info_amended_pwd = 0x7f0b00e8;

		public static final int rl_activity_personal_mailboxes = 0x7f0b00f6;

		public static final int rl_activity_personal_picture = 0x7f0b00e4;

		public static final int rl_activity_personal_really_name = 0x7f0b00ed;

		public static final int rl_button_on = 0x7f0b0029;

		public static final int rl_button_on_ticket = 0x7f0b003e;

		public static final int rl_city_gathers_iwant_yuezhan = 0x7f0b001a;

		public static final int rl_coupons_list_in_confirmation_all = 0x7f0b0162;

		public static final int rl_coupons_list_in_confirmation_available_price = 0x7f0b016c;

		public static final int rl_coupons_list_in_confirmation_picture = 0x7f0b0163;

		public static final int rl_dailog = 0x7f0b0262;

		public static final int rl_details_four = 0x7f0b0220;

		public static final int rl_details_one = 0x7f0b0218;

		public static final int rl_details_three = 0x7f0b021d;

		public static final int rl_details_two = 0x7f0b021a;

		public static final int rl_image_text_processing_details_buy_info = 0x7f0b007d;

		public static final int rl_image_text_processing_details_include_info = 0x7f0b0080;

		public static final int rl_image_text_processing_details_text = 0x7f0b007b;

		public static final int rl_item_home_all = 0x7f0b0171;

		public static final int rl_item_my_card_available_price = 0x7f0b019c;

		public static final int rl_item_my_card_available_price_other = 0x7f0b01a9;

		public static final int rl_item_my_card_coupons_all = 0x7f0b0191;

		public static final int rl_item_my_card_coupons_all_other = 0x7f0b019e;

		public static final int rl_item_my_card_coupons_picture = 0x7f0b0192;

		public static final int rl_item_my_card_coupons_picture_other = 0x7f0b019f;

		public static final int rl_item_my_ticket_all = 0x7f0b01b9;

		public static final int rl_item_my_ticket_all_other = 0x7f0b01c6;

		public static final int rl_item_my_ticket_available_price = 0x7f0b01c4;

		public static final int rl_item_my_ticket_available_price_other = 0x7f0b01d1;

		public static final int rl_item_my_ticket_details_all = 0x7f0b00aa;

		public static final int rl_item_my_ticket_details_available_price = 0x7f0b00b2;

		public static final int rl_item_my_ticket_details_picture = 0x7f0b00ab;

		public static final int rl_item_my_ticket_picture = 0x7f0b01ba;

		public static final int rl_item_my_ticket_picture_other = 0x7f0b01c7;

		public static final int rl_item_venue_day = 0x7f0b020b;

		public static final int rl_item_venue_yuding_all = 0x7f0b023b;

		public static final int rl_my_ticket_details_buy_info = 0x7f0b00b6;

		public static final int rl_my_ticket_details_include_info = 0x7f0b00b9;

		public static final int rl_recently_yuezhan_all = 0x7f0b01dd;

		public static final int rl_slide_service = 0x7f0b0278;

		public static final int rl_slide_yuding_null_space = 0x7f0b0284;

		public static final int rl_support_project = 0x7f0b01da;

		public static final int rl_systemrecommendation_bg = 0x7f0b0236;

		public static final int rl_telephone_num_ticket = 0x7f0b0151;

		public static final int rl_user_assess_name = 0x7f0b0145;

		public static final int rl_user_assess_ticket_name = 0x7f0b0158;

		public static final int rl_venue_business = 0x7f0b0121;

		public static final int rl_venue_detail_assess = 0x7f0b0147;

		public static final int rl_venue_detail_assess_ticket = 0x7f0b015b;

		public static final int rl_venue_detail_ticket_list = 0x7f0b0153;

		public static final int rl_venue_details_card_coupons_layout = 0x7f0b0072;

		public static final int rl_winning_yuezhan_all = 0x7f0b023f;

		public static final int rootView = 0x7f0b0261;

		public static final int scrollView = 0x7f0b013b;

		public static final int scroll_list = 0x7f0b0283;

		public static final int service = 0x7f0b0107;

		public static final int sl_guidegallery = 0x7f0b0134;

		public static final int sl_guidegallery_ticket = 0x7f0b014b;

		public static final int sl_home = 0x7f0b005d;

		public static final int sl_image_text_processing_details = 0x7f0b006b;

		public static final int sl_my_ticket_details = 0x7f0b00a9;

		public static final int sort_titlebar_line = 0x7f0b0296;

		public static final int sp_venue_business_district = 0x7f0b011a;

		public static final int sp_venue_classification = 0x7f0b011c;

		public static final int sp_venue_system_recommendation = 0x7f0b011e;

		public static final int tejia_bt = 0x7f0b0062;

		public static final int textView = 0x7f0b0124;

		public static final int title = 0x7f0b012b;

		public static final int tip = 0x7f0b026f;

		public static final int tv = 0x7f0b0250;

		public static final int tvTitle = 0x7f0b0264;

		public static final int tv__activity_confirmation_use_my_card_coupons_pay_price = 0x7f0b0035;

		public static final int tv_activity_confirmation_use_my_card_coupons_really_pay_price = 0x7f0b003c;

		public static final int tv_activity_confirmation_use_my_card_coupons_ticket_really_pay_price = 0x7f0b0050;

		public static final int tv_activity_member_center_name = 0x7f0b009a;

		public static final int tv_activity_member_center_number = 0x7f0b009b;

		public static final int tv_alipay_order_num = 0x7f0b0251;

		public static final int tv_appraise_classification_name = 0x7f0b0207;

		public static final int tv_appraise_name = 0x7f0b01fd;

		public static final int tv_assess_details_list = 0x7f0b000c;

		public static final int tv_ball_name = 0x7f0b01ff;

		public static final int tv_binding_old_phone = 0x7f0b0010;

		public static final int tv_card_prompt_info = 0x7f0b00a3;

		public static final int tv_challenge_gottalent = 0x7f0b001f;

		public static final int tv_city_nominate_team = 0x7f0b001c;

		public static final int tv_city_recently_yuezhan = 0x7f0b0023;

		public static final int tv_classification_ball_name = 0x7f0b0209;

		public static final int tv_clear_select_service = 0x7f0b027c;

		public static final int tv_confirmation_addr_num = 0x7f0b0160;

		public static final int tv_confirmation_card_coupons_price_ticket = 0x7f0b004a;

		public static final int tv_confirmation_card_ticket_name = 0x7f0b0041;

		public static final int tv_confirmation_card_ticket_number = 0x7f0b0044;

		public static final int tv_confirmation_card_ticket_univalent = 0x7f0b0043;

		public static final int tv_confirmation_card_ticket_venue_name = 0x7f0b0042;

		public static final int tv_confirmation_order_pay_price = 0x7f0b002f;

		public static final int tv_confirmation_order_pay_price_ticket = 0x7f0b0046;

		public static final int tv_confirmation_price = 0x7f0b0161;

		public static final int tv_confirmation_time = 0x7f0b002d;

		public static final int tv_confirmation_time_space = 0x7f0b015f;

		public static final int tv_confirmation_venue = 0x7f0b002c;

		public static final int tv_coupons_list_in_confirmation_available_price = 0x7f0b016d;

		public static final int tv_coupons_list_in_confirmation_deadline = 0x7f0b016a;

		public static final int tv_coupons_list_in_confirmation_init_price = 0x7f0b0165;

		public static final int tv_coupons_list_in_confirmation_really_name = 0x7f0b0166;

		public static final int tv_coupons_list_in_confirmation_remainder_money = 0x7f0b0168;

		public static final int tv_coupons_list_in_confirmation_time_interval_between = 0x7f0b016b;

		public static final int tv_deatails_horizontal = 0x7f0b013e;

		public static final int tv_details_date = 0x7f0b0219;

		public static final int tv_details_free_name = 0x7f0b021e;

		public static final int tv_details_free_num = 0x7f0b021f;

		public static final int tv_details_preferential_name = 0x7f0b0221;

		public static final int tv_details_preferential_num = 0x7f0b0222;

		public static final int tv_details_surplus_name = 0x7f0b021b;

		public static final int tv_details_surplus_num = 0x7f0b021c;

		public static final int tv_distance = 0x7f0b017d;

		public static final int tv_fl_back = 0x7f0b0294;

		public static final int tv_gong = 0x7f0b0279;

		public static final int tv_guidegallery_venue_details_info = 0x7f0b018d;

		public static final int tv_home_app_price = 0x7f0b0179;

		public static final int tv_home_item_venue_name = 0x7f0b0170;

		public static final int tv_home_null_list = 0x7f0b0066;

		public static final int tv_home_original_price = 0x7f0b017a;

		public static final int tv_image_text_process_details_venue_name = 0x7f0b0070;

		public static final int tv_image_text_process_details_venue_sports_name = 0x7f0b006f;

		public static final int tv_image_text_processing_details_favourable_price = 0x7f0b0083;

		public static final int tv_image_text_processing_details_minus_price = 0x7f0b0079;

		public static final int tv_image_text_processing_details_number = 0x7f0b0075;

		public static final int tv_image_text_processing_details_price = 0x7f0b0078;

		public static final int tv_image_text_processing_details_worth = 0x7f0b0082;

		public static final int tv_item_assess_consumption_date = 0x7f0b00dc;

		public static final int tv_item_assess_consumption_price = 0x7f0b00dd;

		public static final int tv_item_assess_date = 0x7f0b00df;

		public static final int tv_item_assess_date_name = 0x7f0b00de;

		public static final int tv_item_assess_sports = 0x7f0b00db;

		public static final int tv_item_assess_sports_venue_name = 0x7f0b00da;

		public static final int tv_item_business_name = 0x7f0b01f8;

		public static final int tv_item_business_range = 0x7f0b01fa;

		public static final int tv_item_card_coupons_available_price = 0x7f0b019d;

		public static final int tv_item_card_coupons_available_price_other = 0x7f0b01ab;

		public static final int tv_item_classification_name = 0x7f0b0201;

		public static final int tv_item_classification_range = 0x7f0b0203;

		public static final int tv_item_comment = 0x7f0b018b;

		public static final int tv_item_guide_time = 0x7f0b0189;

		public static final int tv_item_guide_user_name = 0x7f0b0188;

		public static final int tv_item_home_a = 0x7f0b017b;

		public static final int tv_item_home_add = 0x7f0b0176;

		public static final int tv_item_home_address = 0x7f0b0177;

		public static final int tv_item_home_b = 0x7f0b017c;

		public static final int tv_item_home_commodity = 0x7f0b0174;

		public static final int tv_item_image_text_process_details_contents = 0x7f0b017f;

		public static final int tv_item_image_text_process_details_other_contents = 0x7f0b0186;

		public static final int tv_item_image_text_process_details_text = 0x7f0b0187;

		public static final int tv_item_image_text_process_details_title = 0x7f0b017e;

		public static final int tv_item_my_card_coupons_deadline = 0x7f0b019a;

		public static final int tv_item_my_card_coupons_deadline_other = 0x7f0b01a7;

		public static final int tv_item_my_card_coupons_init_price = 0x7f0b0194;

		public static final int tv_item_my_card_coupons_init_price_other = 0x7f0b01a1;

		public static final int tv_item_my_card_coupons_num = 0x7f0b0197;

		public static final int tv_item_my_card_coupons_num_name = 0x7f0b0196;

		public static final int tv_item_my_card_coupons_num_name_other = 0x7f0b01a3;

		public static final int tv_item_my_card_coupons_num_other = 0x7f0b01a4;

		public static final int tv_item_my_card_coupons_really_name = 0x7f0b0198;

		public static final int tv_item_my_card_coupons_really_name_other = 0x7f0b01a5;

		public static final int tv_item_my_card_coupons_time_interval_between = 0x7f0b019b;

		public static final int tv_item_my_card_coupons_time_interval_between_other = 0x7f0b01a8;

		public static final int tv_item_my_order_date_name = 0x7f0b01b3;

		public static final int tv_item_my_order_form_consumption_date = 0x7f0b01b0;

		public static final int tv_item_my_order_form_consumption_price = 0x7f0b01b2;

		public static final int tv_item_my_order_form_date = 0x7f0b01b4;

		public static final int tv_item_my_order_pay_style = 0x7f0b01b1;

		public static final int tv_item_my_ticket_available_price = 0x7f0b01c5;

		public static final int tv_item_my_ticket_available_price_other = 0x7f0b01d3;

		public static final int tv_item_my_ticket_deadline = 0x7f0b01c2;

		public static final int tv_item_my_ticket_deadline_other = 0x7f0b01cf;

		public static final int tv_item_my_ticket_details_appointment_code = 0x7f0b01d4;

		public static final int tv_item_my_ticket_details_balance_number = 0x7f0b00b3;

		public static final int tv_item_my_ticket_details_money_num = 0x7f0b00b0;

		public static final int tv_item_my_ticket_details_name = 0x7f0b00ae;

		public static final int tv_item_my_ticket_details_number = 0x7f0b00b1;

		public static final int tv_item_my_ticket_money_num = 0x7f0b01bf;

		public static final int tv_item_my_ticket_money_num_other = 0x7f0b01cc;

		public static final int tv_item_my_ticket_name = 0x7f0b01bd;

		public static final int tv_item_my_ticket_name_other = 0x7f0b01ca;

		public static final int tv_item_my_ticket_number = 0x7f0b01c0;

		public static final int tv_item_my_ticket_number_other = 0x7f0b01cd;

		public static final int tv_item_my_ticket_time_interval_between = 0x7f0b01c3;

		public static final int tv_item_my_ticket_time_interval_between_other = 0x7f0b01d0;

		public static final int tv_item_order_form_sports = 0x7f0b01ae;

		public static final int tv_item_order_form_sports_center_name = 0x7f0b01ac;

		public static final int tv_item_order_form_sports_venue_name = 0x7f0b01ad;

		public static final int tv_item_order_pay_type_pay_type = 0x7f0b01d5;

		public static final int tv_item_order_pay_type_price = 0x7f0b01d6;

		public static final int tv_item_order_place_num = 0x7f0b01d8;

		public static final int tv_item_order_place_price = 0x7f0b01d9;

		public static final int tv_item_order_place_time = 0x7f0b01d7;

		public static final int tv_item_recently_yuezhan_add = 0x7f0b01e1;

		public static final int tv_item_recently_yuezhan_address = 0x7f0b01e2;

		public static final int tv_item_recently_yuezhan_commodity = 0x7f0b01e0;

		public static final int tv_item_recently_yuezhan_commodity_name = 0x7f0b01df;

		public static final int tv_item_recently_yuezhan_time = 0x7f0b01e4;

		public static final int tv_item_recently_yuezhan_time_name = 0x7f0b01e3;

		public static final int tv_item_refundment_details_num = 0x7f0b01e9;

		public static final int tv_item_refundment_details_price = 0x7f0b01ea;

		public static final int tv_item_refundment_details_time = 0x7f0b01e8;

		public static final int tv_item_slide_yuding_date = 0x7f0b01ef;

		public static final int tv_item_slide_yuding_day = 0x7f0b01f0;

		public static final int tv_item_space_name = 0x7f0b0247;

		public static final int tv_item_spinner_business_district = 0x7f0b01f2;

		public static final int tv_item_spinner_classification = 0x7f0b01f3;

		public static final int tv_item_spinner_system_recommendation = 0x7f0b01f4;

		public static final int tv_item_systemrecommendation_name = 0x7f0b0229;

		public static final int tv_item_systemrecommendation_range = 0x7f0b0239;

		public static final int tv_item_systemrecommendation_rr = 0x7f0b022b;

		public static final int tv_item_text_app_price = 0x7f0b023e;

		public static final int tv_item_time_first = 0x7f0b01f5;

		public static final int tv_item_time_last = 0x7f0b01f6;

		public static final int tv_item_winning_yuezhan_add = 0x7f0b0243;

		public static final int tv_item_winning_yuezhan_address = 0x7f0b0244;

		public static final int tv_item_winning_yuezhan_commodity = 0x7f0b0242;

		public static final int tv_item_winning_yuezhan_commodity_name = 0x7f0b0241;

		public static final int tv_item_winning_yuezhan_time = 0x7f0b0246;

		public static final int tv_item_winning_yuezhan_time_name = 0x7f0b0245;

		public static final int tv_launched_sports_style = 0x7f0b0089;

		public static final int tv_launched_venue_choice = 0x7f0b008a;

		public static final int tv_launched_yuezhan_date = 0x7f0b008b;

		public static final int tv_launched_yuezhan_time = 0x7f0b008c;

		public static final int tv_login_register = 0x7f0b0092;

		public static final int tv_my_ticket_details_favourable_price = 0x7f0b00bc;

		public static final int tv_my_ticket_details_worthless = 0x7f0b00bb;

		public static final int tv_order_datails_order_num = 0x7f0b00be;

		public static final int tv_order_details_appointment_code = 0x7f0b00c3;

		public static final int tv_order_details_appointment_code_one = 0x7f0b00c4;

		public static final int tv_order_details_appointment_code_two = 0x7f0b00c5;

		public static final int tv_order_details_consumption_date = 0x7f0b00cb;

		public static final int tv_order_details_order_price = 0x7f0b00c1;

		public static final int tv_order_details_order_state = 0x7f0b00c0;

		public static final int tv_order_details_phone_num = 0x7f0b00ca;

		public static final int tv_order_details_place_address = 0x7f0b00c9;

		public static final int tv_order_details_place_order_time = 0x7f0b00bf;

		public static final int tv_order_details_sport_centre_name = 0x7f0b00c8;

		public static final int tv_order_details_ticket_num = 0x7f0b00c7;

		public static final int tv_order_prompt_info = 0x7f0b00a5;

		public static final int tv_order_ticket_datails_order_num = 0x7f0b010c;

		public static final int tv_order_ticket_details_number = 0x7f0b0112;

		public static final int tv_order_ticket_details_order_price = 0x7f0b010e;

		public static final int tv_order_ticket_details_order_state = 0x7f0b010d;

		public static final int tv_order_ticket_details_phone_num = 0x7f0b0115;

		public static final int tv_order_ticket_details_place_address = 0x7f0b0114;

		public static final int tv_order_ticket_details_sport_centre_name = 0x7f0b0113;

		public static final int tv_order_ticket_details_ticket_name = 0x7f0b010f;

		public static final int tv_order_ticket_details_univalent = 0x7f0b0111;

		public static final int tv_order_ticket_details_venue_name = 0x7f0b0110;

		public static final int tv_order_ticket_other_datails_order_num = 0x7f0b00cf;

		public static final int tv_order_ticket_other_details_number = 0x7f0b00d4;

		public static final int tv_order_ticket_other_details_order_price = 0x7f0b00d1;

		public static final int tv_order_ticket_other_details_order_state = 0x7f0b00d0;

		public static final int tv_order_ticket_other_details_phone_num = 0x7f0b00d7;

		public static final int tv_order_ticket_other_details_place_address = 0x7f0b00d6;

		public static final int tv_order_ticket_other_details_sport_centre_name = 0x7f0b00d5;

		public static final int tv_order_ticket_other_details_univalent = 0x7f0b00d3;

		public static final int tv_order_ticket_other_details_venue_name = 0x7f0b00d2;

		public static final int tv_personal_hobby = 0x7f0b00fe;

		public static final int tv_personal_industry = 0x7f0b00fb;

		public static final int tv_personal_info_alias = 0x7f0b00e7;

		public static final int tv_personal_info_alias_name = 0x7f0b00e6;

		public static final int tv_personal_info_amended_pwd = 0x7f0b00e9;

		public static final int tv_personal_info_date_birth = 0x7f0b00f5;

		public static final int tv_personal_info_date_birth_name = 0x7f0b00f4;

		public static final int tv_personal_info_hobby_name = 0x7f0b00fd;

		public static final int tv_personal_info_industry_name = 0x7f0b00fa;

		public static final int tv_personal_info_mailboxes_name = 0x7f0b00f7;

		public static final int tv_personal_info_phone_num = 0x7f0b00ec;

		public static final int tv_personal_info_phone_num_name = 0x7f0b00eb;

		public static final int tv_personal_info_really_nameother = 0x7f0b00ee;

		public static final int tv_personal_info_sex = 0x7f0b00f2;

		public static final int tv_personal_info_sex_name = 0x7f0b00f1;

		public static final int tv_personal_mailboxes = 0x7f0b00f8;

		public static final int tv_personal_really_name = 0x7f0b00ef;

		public static final int tv_q = 0x7f0b023a;

		public static final int tv_qianmi = 0x7f0b022c;

		public static final int tv_recommend_team = 0x7f0b01e6;

		public static final int tv_refundment_details = 0x7f0b01ec;

		public static final int tv_regular_add_name = 0x7f0b01fc;

		public static final int tv_regular_classification_add_name = 0x7f0b0205;

		public static final int tv_regular_systemrecommendation_add_name = 0x7f0b022d;

		public static final int tv_regular_venue_name = 0x7f0b0227;

		public static final int tv_selectDate = 0x7f0b0275;

		public static final int tv_send_checkcode = 0x7f0b0103;

		public static final int tv_service_list_count = 0x7f0b027a;

		public static final int tv_service_price = 0x7f0b027b;

		public static final int tv_service_venue_name = 0x7f0b020a;

		public static final int tv_site_info_show = 0x7f0b0215;

		public static final int tv_slide_gong = 0x7f0b0285;

		public static final int tv_slide_yuding_price = 0x7f0b0287;

		public static final int tv_support_project_name = 0x7f0b01db;

		public static final int tv_systemrecommendation_number = 0x7f0b0237;

		public static final int tv_ticket_booked = 0x7f0b027d;

		public static final int tv_ticket_details_prompt_info = 0x7f0b00b5;

		public static final int tv_titlebar_name = 0x7f0b0095;

		public static final int tv_titlebar_register = 0x7f0b0096;

		public static final int tv_venue_address = 0x7f0b0140;

		public static final int tv_venue_address_ticket = 0x7f0b0150;

		public static final int tv_venue_business = 0x7f0b028e;

		public static final int tv_venue_classification = 0x7f0b0290;

		public static final int tv_venue_classification_address = 0x7f0b0206;

		public static final int tv_venue_details_card_coupons_minus_price = 0x7f0b018f;

		public static final int tv_venue_details_card_coupons_pay_num = 0x7f0b0190;

		public static final int tv_venue_details_card_coupons_price = 0x7f0b018e;

		public static final int tv_venue_guide_gallery = 0x7f0b0149;

		public static final int tv_venue_guide_gallery_ticket_info_null = 0x7f0b0155;

		public static final int tv_venue_list_app_price = 0x7f0b0231;

		public static final int tv_venue_list_details_phone_num = 0x7f0b0142;

		public static final int tv_venue_list_original_price = 0x7f0b0232;

		public static final int tv_venue_sports_name_gallery = 0x7f0b0137;

		public static final int tv_venue_systemrecomm = 0x7f0b029a;

		public static final int tv_venue_systemrecommendation_address = 0x7f0b022e;

		public static final int tv_venue_yuding_gym_info = 0x7f0b0216;

		public static final int tv_version_code = 0x7f0b010b;

		public static final int tv_winning_yuezhan = 0x7f0b0026;

		public static final int tv_wxpay_order_num = 0x7f0b024b;

		public static final int tv_yuanzhan_details_time = 0x7f0b02a3;

		public static final int tv_yuding_list_count = 0x7f0b0286;

		public static final int tv_yuezhan_details_address = 0x7f0b02a2;

		public static final int tv_yuezhan_details_finished = 0x7f0b029e;

		public static final int tv_yuezhan_details_result = 0x7f0b029d;

		public static final int tv_yuezhan_details_team_name = 0x7f0b029f;

		public static final int tv_yuezhan_details_username = 0x7f0b029c;

		public static final int tv_yuyue_date = 0x7f0b01af;

		public static final int update_progress = 0x7f0b028a;

		public static final int updated_at = 0x7f0b026d;

		public static final int v_popview_1 = 0x7f0b025d;

		public static final int v_popview_2 = 0x7f0b025f;

		public static final int v_venue_detail_assess = 0x7f0b014a;

		public static final int v_venue_detail_assess_ticket = 0x7f0b015d;

		public static final int venue_business_list_view = 0x7f0b028d;

		public static final int venue_classifiaction_list = 0x7f0b028f;

		public static final int venue_system_recomm_list_view = 0x7f0b0299;

		public static final int vp_home_wall_gallery = 0x7f0b0108;

		public static final int vp_image_text_process_details_ticket = 0x7f0b006d;

		public static final int wechat_payment = 0x7f0b003b;

		public static final int wechat_payment_ticket = 0x7f0b004f;

		public static final int wx_product_details = 0x7f0b024d;

		public static final int wx_product_price = 0x7f0b024e;

		public static final int wx_product_subject = 0x7f0b024c;

		public static final int yuding_place_scrollView = 0x7f0b0281;

		public static final int yuding_scrollView = 0x7f0b0273;
	}

	public static final class layout {

		public static final int activity_activate_card_coupons = 0x7f030000;

		public static final int activity_amend_alias = 0x7f030001;

		public static final int activity_amend_password = 0x7f030002;

		public static final int activity_assess_details_list = 0x7f030003;

		public static final int activity_background_picture = 0x7f030004;

		public static final int activity_baidu_map = 0x7f030005;

		public static final int activity_binding_old_phone = 0x7f030006;

		public static final int activity_binding_phone = 0x7f030007;

		public static final int activity_city_gathers = 0x7f030008;

		public static final int activity_confirmation_order = 0x7f030009;

		public static final int activity_confirmation_ticket_order = 0x7f03000a;

		public static final int activity_forgot_password = 0x7f03000b;

		public static final int activity_guide = 0x7f03000c;

		public static final int activity_home = 0x7f03000d;

		public static final int activity_image_text_processing_details = 0x7f03000e;

		public static final int activity_launched_yuezhan = 0x7f03000f;

		public static final int activity_launched_yuezhan_other = 0x7f030010;

		public static final int activity_login = 0x7f030011;

		public static final int activity_member_center = 0x7f030012;

		public static final int activity_my_card_coupons = 0x7f030013;

		public static final int activity_my_order_form = 0x7f030014;

		public static final int activity_my_ticket = 0x7f030015;

		public static final int activity_my_ticket_details = 0x7f030016;

		public static final int activity_order_details = 0x7f030017;

		public static final int activity_order_ticket_other_details = 0x7f030018;

		public static final int activity_personal_assess = 0x7f030019;

		public static final int activity_personal_information = 0x7f03001a;

		public static final int activity_refundment_details = 0x7f03001b;

		public static final int activity_register = 0x7f03001c;

		public static final int activity_slide_home = 0x7f03001d;

		public static final int activity_splash = 0x7f03001e;

		public static final int activity_ticket_order_details = 0x7f03001f;

		public static final int activity_venue_list = 0x7f030020;

		public static final int activity_xuanfu_button_main = 0x7f030021;

		public static final int baidu_map_pop_layout = 0x7f030022;

		public static final int choice_list_item_layout = 0x7f030023;

		public static final int client_change_ip = 0x7f030024;

		public static final int confirmation_ticket_validate_layout = 0x7f030025;

		public static final int custom_dialog_layout = 0x7f030026;

		public static final int fl_sort_newclassify_titlebar = 0x7f030027;

		public static final int fl_sort_newclasssify_editbar = 0x7f030028;

		public static final int guidegallery_url_image = 0x7f030029;

		public static final int guidegallery_url_image_ticket = 0x7f03002a;

		public static final int item_city_guidegallery = 0x7f03002b;

		public static final int item_confiramation_list = 0x7f03002c;

		public static final int item_coupons_list_in_confirmation = 0x7f03002d;

		public static final int item_guidegallery = 0x7f03002e;

		public static final int item_guidegallery_venue_details = 0x7f03002f;

		public static final int item_home = 0x7f030030;

		public static final int item_image_text_processing_details_buy = 0x7f030031;

		public static final int item_image_text_processing_details_image_text_info = 0x7f030032;

		public static final int item_image_text_processing_details_include = 0x7f030033;

		public static final int item_image_text_processing_details_other_include = 0x7f030034;

		public static final int item_image_text_processing_details_text = 0x7f030035;

		public static final int item_list_guide_gallery = 0x7f030036;

		public static final int item_list_guide_gallery_ticket = 0x7f030037;

		public static final int item_my_card_coupons = 0x7f030038;

		public static final int item_my_order_form = 0x7f030039;

		public static final int item_my_ticket = 0x7f03003a;

		public static final int item_my_ticket_details_appointment_code = 0x7f03003b;

		public static final int item_order_pay_type_list = 0x7f03003c;

		public static final int item_order_place_list = 0x7f03003d;

		public static final int item_project = 0x7f03003e;

		public static final int item_recently_yuezhan = 0x7f03003f;

		public static final int item_recommend_team = 0x7f030040;

		public static final int item_refundment_details = 0x7f030041;

		public static final int item_slide_viewpaper_one = 0x7f030042;

		public static final int item_slide_yuding = 0x7f030043;

		public static final int item_spinner_business_district = 0x7f030044;

		public static final int item_spinner_classification = 0x7f030045;

		public static final int item_spinner_system_recomme = 0x7f030046;

		public static final int item_time_list = 0x7f030047;

		public static final int item_venue_business_districtpage = 0x7f030048;

		public static final int item_venue_classification = 0x7f030049;

		public static final int item_venue_day_service = 0x7f03004a;

		public static final int item_venue_details_viewpaper = 0x7f03004b;

		public static final int item_venue_space_yuding = 0x7f03004c;

		public static final int item_venue_system_recommendation = 0x7f03004d;

		public static final int item_venue_yuding = 0x7f03004e;

		public static final int item_winning_yuezhan = 0x7f03004f;

		public static final int item_yuding_space_name = 0x7f030050;

		public static final int line_land = 0x7f030051;

		public static final int load_more = 0x7f030052;

		public static final int my_card_coupons_activation_code = 0x7f030053;

		public static final int pay = 0x7f030054;

		public static final int pay_external = 0x7f030055;

		public static final int pay_main = 0x7f030056;

		public static final int pay_result = 0x7f030057;

		public static final int personal_edittext_really_name = 0x7f030058;

		public static final int popupwindow = 0x7f030059;

		public static final int popupwindow_other = 0x7f03005a;

		public static final int popview_item = 0x7f03005b;

		public static final int popwindow_listview_layout = 0x7f03005c;

		public static final int progress_dialog = 0x7f03005d;

		public static final int pull_to_refresh = 0x7f03005e;

		public static final int pull_to_refresh_header = 0x7f03005f;

		public static final int recently_yuezhan = 0x7f030060;

		public static final int recommended_team = 0x7f030061;

		public static final int slide_service_detail = 0x7f030062;

		public static final int slide_viewpaper_one = 0x7f030063;

		public static final int slide_yuding = 0x7f030064;

		public static final int softupdate_progress = 0x7f030065;

		public static final int stylespinner = 0x7f030066;

		public static final int stylespinnerstyle = 0x7f030067;

		public static final int tabbar = 0x7f030068;

		public static final int title = 0x7f030069;

		public static final int titlebar = 0x7f03006a;

		public static final int venue_business_district_page = 0x7f03006b;

		public static final int venue_classification_page = 0x7f03006c;

		public static final int venue_newclassify_titlebar = 0x7f03006d;

		public static final int venue_newclasssify_editbar = 0x7f03006e;

		public static final int venue_system_recommendation_page = 0x7f03006f;

		public static final int venue_yuding_gym_info = 0x7f030070;

		public static final int winning_yuezhan = 0x7f030071;

		public static final int yuezhan_details = 0x7f030072;
	}

	public static final class menu {

		public static final int home = 0x7f0a0000;

		public static final int main = 0x7f0a0001;
	}

	public static final class raw {

		public static final int key_sound = 0x7f050000;
	}

	public static final class string {

		public static final int action_login = 0x7f080007;

		public static final int action_logout = 0x7f080009;

		public static final int action_register = 0x7f080008;

		public static final int all_business_district = 0x7f08001f;

		public static final int all_classification = 0x7f080020;

		public static final int app_name = 0x7f080000;

		public static final int app_tip = 0x7f08002e;

		public static final int common_chaxun = 0x7f080018;

		public static final int common_danwei_yuan = 0x7f080017;

		public static final int common_wancheng = 0x7f080016;

		public static final int common_weishezhi = 0x7f080014;

		public static final int common_xiugai = 0x7f080015;

		public static final int common_zero = 0x7f080013;

		public static final int d = 0x7f080032;

		public static final int error_key = 0x7f08001c;

		public static final int error_network = 0x7f08001b;

		public static final int error_other = 0x7f08001d;

		public static final int five = 0x7f080003;

		public static final int four = 0x7f080004;

		public static final int getting_prepayid = 0x7f080031;

		public static final int hello = 0x7f080043;

		public static final int hello_world = 0x7f080001;

		public static final int lastUpdateTime = 0x7f080029;

		public static final int line = 0x7f080002;

		public static final int load_full = 0x7f08002a;

		public static final int loading = 0x7f080036;

		public static final int login_email = 0x7f08004a;

		public static final int login_email_point = 0x7f08004d;

		public static final int login_login = 0x7f080046;

		public static final int login_message_1 = 0x7f080048;

		public static final int login_pass_point = 0x7f08004e;

		public static final int login_password = 0x7f080044;

		public static final int login_phone = 0x7f080049;

		public static final int login_phone_point = 0x7f08004c;

		public static final int login_register = 0x7f080047;

		public static final int login_user = 0x7f080045;

		public static final int login_user_point = 0x7f08004b;

		public static final int main_kaishidingche = 0x7f08000a;

		public static final int map = 0x7f08005d;

		public static final int map_call = 0x7f08005f;

		public static final int map_destine = 0x7f080069;

		public static final int map_distance = 0x7f080067;

		public static final int map_find = 0x7f080060;

		public static final int map_find_1 = 0x7f080061;

		public static final int map_find_2 = 0x7f080062;

		public static final int map_find_3 = 0x7f080063;

		public static final int map_near_car = 0x7f080066;

		public static final int map_place = 0x7f080065;

		public static final int map_signpost = 0x7f080064;

		public static final int map_time = 0x7f080068;

		public static final int map_title = 0x7f08005e;

		public static final int map_zero = 0x7f08006a;

		public static final int menu_buttom_0 = 0x7f08000b;

		public static final int menu_buttom_1 = 0x7f08000c;

		public static final int menu_buttom_2 = 0x7f08000d;

		public static final int menu_buttom_3 = 0x7f08000e;

		public static final int menu_buttom_4 = 0x7f08000f;

		public static final int menu_buttom_5 = 0x7f080010;

		public static final int more = 0x7f08002c;

		public static final int net_prompt = 0x7f080033;

		public static final int network = 0x7f080037;

		public static final int no_data = 0x7f08002b;

		public static final int no_result = 0x7f08001e;

		public static final int not_updated_yet = 0x7f080025;

		public static final int order_query = 0x7f08001a;

		public static final int pay__pre_by_wxap = 0x7f080039;

		public static final int pay_by_wx_title = 0x7f08003a;

		public static final int pay_by_wxap = 0x7f080030;

		public static final int pay_result_callback_msg = 0x7f08002f;

		public static final int pay_result_tip = 0x7f08002d;

		public static final int pull_to_refresh = 0x7f080022;

		public static final int refreshing = 0x7f080024;

		public static final int register_service_detail_1 = 0x7f080011;

		public static final int register_service_detail_2 = 0x7f080012;

		public static final int release_to_refresh = 0x7f080023;

		public static final int soft_update_cancel = 0x7f080041;

		public static final int soft_update_exit = 0x7f080042;

		public static final int soft_update_info = 0x7f08003d;

		public static final int soft_update_later = 0x7f08003f;

		public static final int soft_update_no = 0x7f08003b;

		public static final int soft_update_title = 0x7f08003c;

		public static final int soft_update_updatebtn = 0x7f08003e;

		public static final int soft_updating = 0x7f080040;

		public static final int system_recommendation = 0x7f080021;

		public static final int time_error = 0x7f080028;

		public static final int title_menu0 = 0x7f080005;

		public static final int title_menu5 = 0x7f080006;

		public static final int unifiedorder_v3_wx = 0x7f080038;

		public static final int update_loginuser = 0x7f080019;

		public static final int updated_at = 0x7f080026;

		public static final int updated_just_now = 0x7f080027;

		public static final int user_edit_ps = 0x7f080057;

		public static final int user_email = 0x7f080053;

		public static final int user_enter = 0x7f08005b;

		public static final int user_name_prompt = 0x7f080034;

		public static final int user_newpass = 0x7f080058;

		public static final int user_newpassagain = 0x7f08005a;

		public static final int user_nicheng = 0x7f08004f;

		public static final int user_oldpass = 0x7f080059;

		public static final int user_pwd_prompt = 0x7f080035;

		public static final int user_tel = 0x7f080052;

		public static final int user_telother = 0x7f080054;

		public static final int user_userinfo = 0x7f08005c;

		public static final int user_xingbie = 0x7f080051;

		public static final int user_xingming = 0x7f080050;

		public static final int user_zhanghuyue = 0x7f080055;

		public static final int user_zhanghuyuemoren = 0x7f080056;
	}

	public static final class style {

		public static final int AnimationFade = 0x7f090013;

		public static final int AppBaseTheme = 0x7f090000;

		public static final int AppTheme = 0x7f090001;

		public static final int ChattingUIContent = 0x7f090040;

		public static final int ChattingUIFMessageText = 0x7f09003c;

		public static final int ChattingUIMailSenderText = 0x7f09003e;

		public static final int ChattingUISenderText = 0x7f09003f;

		public static final int ChattingUISplit = 0x7f09003a;

		public static final int ChattingUISystem = 0x7f090043;

		public static final int ChattingUIText = 0x7f09003b;

		public static final int ChattingUIThumbnail = 0x7f090041;

		public static final int ChattingUIVoiceLength = 0x7f09003d;

		public static final int ChattingUIWordCount = 0x7f090042;

		public static final int ChoicePreferenceButton = 0x7f09002f;

		public static final int DataSheetAnimation = 0x7f090045;

		public static final int Dialog = 0x7f090011;

		public static final int HyperText = 0x7f090044;

		public static final int MMBlock = 0x7f09001a;

		public static final int MMBody = 0x7f090018;

		public static final int MMBriefText = 0x7f090027;

		public static final int MMButton = 0x7f090022;

		public static final int MMCheckBox = 0x7f090023;

		public static final int MMDivider = 0x7f09002b;

		public static final int MMEditText = 0x7f09001d;

		public static final int MMFontEmptyMsgLarge = 0x7f090037;

		public static final int MMFontPreferenceLarge = 0x7f090034;

		public static final int MMFontPreferenceProfile = 0x7f090033;

		public static final int MMFontPreferenceSmall = 0x7f090035;

		public static final int MMFontPreferenceSummary = 0x7f090036;

		public static final int MMFontTimeInList = 0x7f090032;

		public static final int MMFontTipInList = 0x7f090031;

		public static final int MMFontTitleInList = 0x7f090030;

		public static final int MMFooter = 0x7f090017;

		public static final int MMFriendListItem = 0x7f09002d;

		public static final int MMLabel = 0x7f090028;

		public static final int MMLabelSplit = 0x7f09001c;

		public static final int MMLine = 0x7f09001e;

		public static final int MMLineActionButton = 0x7f090026;

		public static final int MMLineButton = 0x7f090024;

		public static final int MMLineEditPass = 0x7f090021;

		public static final int MMLineEditText = 0x7f09001f;

		public static final int MMLineLabel = 0x7f090029;

		public static final int MMListCatalog = 0x7f09002e;

		public static final int MMListItem = 0x7f09002c;

		public static final int MMLogin = 0x7f09002a;

		public static final int MMMultiLineEditText = 0x7f090020;

		public static final int MMPreferenceTextLarge = 0x7f090038;

		public static final int MMPreferenceTextSmall = 0x7f090039;

		public static final int MMScroll = 0x7f090019;

		public static final int MMSplit = 0x7f09001b;

		public static final int MMTitle = 0x7f090015;

		public static final int MMTitleButton = 0x7f090016;

		public static final int MMToolbarButton = 0x7f090025;

		public static final int MenuTextStyle = 0x7f090004;

		public static final int NavPage = 0x7f090014;

		public static final int ProgressBar_Mini = 0x7f090047;

		public static final int RadioButton_FormSubmit = 0x7f09000a;

		public static final int TitleText = 0x7f090046;

		public static final int btn = 0x7f090050;

		public static final int customProgressBar = 0x7f090012;

		public static final int l_layout_item = 0x7f090009;

		public static final int l_layout_main = 0x7f090005;

		public static final int l_layout_panel = 0x7f090006;

		public static final int l_layout_panel_round = 0x7f090054;

		public static final int l_layout_panel_title_round = 0x7f090053;

		public static final int l_layout_title = 0x7f090008;

		public static final int panel = 0x7f090051;

		public static final int r_layout_panel = 0x7f090007;

		public static final int roomRatingBar = 0x7f090002;

		public static final int roomRatingBarVenue = 0x7f090003;

		public static final int sdw_79351b = 0x7f090010;

		public static final int sdw_white = 0x7f09000f;

		public static final int text_15_666666_sdw = 0x7f09000e;

		public static final int text_15_ffffff_sdw = 0x7f09000d;

		public static final int text_16_666666 = 0x7f09000c;

		public static final int text_18_ffffff = 0x7f09000b;

		public static final int text_comment = 0x7f09004e;

		public static final int text_content = 0x7f09004c;

		public static final int text_content_gray = 0x7f09004d;

		public static final int text_label = 0x7f09004a;

		public static final int text_label_gray = 0x7f09004b;

		public static final int text_link = 0x7f09004f;

		public static final int text_title = 0x7f090048;

		public static final int text_title_round = 0x7f090052;

		public static final int text_title_white = 0x7f090049;
	}

	public static final class styleable {

		public static final int[] FloatingActionButton = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
				0x7f010008 };

		public static final int FloatingActionButton_color = 1;

		public static final int FloatingActionButton_drawable = 0;

		public static final int FloatingActionButton_shadowColor = 5;

		public static final int FloatingActionButton_shadowDx = 3;

		public static final int FloatingActionButton_shadowDy = 4;

		public static final int FloatingActionButton_shadowRadius = 2;
		// ----------------------------------------------
		// STAGGEREDGRIDVIEW STYLEABLE ATTRS
		// ----------------------------------------------

		public static final int[] StaggeredGridView = { 0x7f010000, 0x7f010001, 0x7f010002 };

		public static final int StaggeredGridView_drawSelectorOnTop = 0;

		public static final int StaggeredGridView_itemMargin = 2;

		public static final int StaggeredGridView_numColumns = 1;
	}
}
