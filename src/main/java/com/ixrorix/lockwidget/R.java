package com.ixrorix.lockwidget;

/**
 * 自动生成的用来索引资源的类
 */
public final class R {
    public static final class attr {
    }
    public static final class anim {
        public static final int dialog_enter=0x7f040000;
        public static final int dialog_exit=0x7f040001;
    }
    public static final class color {
        public static final int dialog_line_color=0x7f090001;
        public static final int transparent_background=0x7f090000;
    }
    public static final class dimen {
        public static final int ad_gp_install_btn_height=0x7f070002;
        public static final int ad_gp_install_btn_margin_left_edge=0x7f070001;
        public static final int ad_gp_install_btn_margin_top_include_btn_height=0x7f070000;
        public static final int ad_gp_install_btn_width=0x7f070003;
        public static final int ad_icon_item_height=0x7f070005;
        public static final int ad_icon_item_padding=0x7f070006;
        public static final int ad_icon_item_width=0x7f070004;
    }
    public static final class drawable {
        public static final int ad_activation_guide_bg=0x7f020000;
        public static final int ad_bg=0x7f020001;
        public static final int ad_bg_press=0x7f020002;
        public static final int ad_bg_select=0x7f020003;
        public static final int ad_button_get_select=0x7f020004;
        public static final int ad_fullscreen_exit=0x7f020005;
        public static final int ad_fullscreen_gp=0x7f020006;
        public static final int ad_google_back_bg=0x7f020007;
        public static final int ad_google_back_icon=0x7f020008;
        public static final int ad_google_play_icon=0x7f020009;
        public static final int ad_gp_big_image=0x7f02000a;
        public static final int ad_gp_small_image=0x7f02000b;
        public static final int ad_refresh_btn_selector=0x7f02000c;
        public static final int ad_refresh_icon=0x7f02000d;
        public static final int default_icon=0x7f02000e;
        public static final int dialog_bg=0x7f02000f;
        public static final int dialog_btn_cancle_selector=0x7f020010;
        public static final int dialog_btn_ok_selector=0x7f020011;
        public static final int dialog_cancle_btn=0x7f020012;
        public static final int dialog_cancle_btn_select=0x7f020013;
        public static final int dialog_ok_btn=0x7f020014;
        public static final int dialog_ok_btn_select=0x7f020015;
        public static final int download=0x7f020016;
        public static final int download_click=0x7f020017;
        public static final int fake_fullscreen_ad_cancel=0x7f020018;
        public static final int fake_fullscreen_ad_title_img=0x7f020019;
        public static final int fenlei=0x7f02001a;
        public static final int icon_lock=0x7f02001b;
        public static final int star_blank=0x7f02001c;
        public static final int star_full=0x7f02001d;
        public static final int star_half=0x7f02001e;
    }
    public static final class id {
        public static final int ad_card_get=0x7f0c000b;
        public static final int ad_card_icon=0x7f0c000a;
        public static final int ad_card_name=0x7f0c000c;
        public static final int ad_card_sort=0x7f0c000d;
        public static final int ad_fullscreen_descripe=0x7f0c0016;
        public static final int ad_fullscreen_exit=0x7f0c0017;
        public static final int ad_fullscreen_get=0x7f0c0013;
        public static final int ad_fullscreen_get_logo=0x7f0c0014;
        public static final int ad_fullscreen_get_text=0x7f0c0015;
        public static final int ad_fullscreen_halfline=0x7f0c000f;
        public static final int ad_fullscreen_icon=0x7f0c0011;
        public static final int ad_fullscreen_name=0x7f0c0012;
        public static final int ad_fullscreen_preview=0x7f0c0010;
        public static final int child_button_dialog_cancel=0x7f0c0020;
        public static final int child_button_dialog_ok=0x7f0c0022;
        public static final int dialog_cancel=0x7f0c0007;
        public static final int dialog_installed_app_name=0x7f0c0005;
        public static final int dialog_item_icon=0x7f0c0008;
        public static final int dialog_item_name=0x7f0c0009;
        public static final int dialog_msg=0x7f0c001e;
        public static final int dialog_ok=0x7f0c0021;
        public static final int dialog_open=0x7f0c0006;
        public static final int dialog_recommends=0x7f0c0002;
        public static final int dialog_refresh=0x7f0c0001;
        public static final int dialog_text_installed=0x7f0c0004;
        public static final int dialog_top=0x7f0c0000;
        public static final int float_window_image_big=0x7f0c0019;
        public static final int float_window_view=0x7f0c001a;
        public static final int gray_line=0x7f0c0003;
        public static final int img_background=0x7f0c0023;
        public static final int img_banner=0x7f0c0025;
        public static final int img_cancel=0x7f0c002b;
        public static final int img_icon=0x7f0c0026;
        public static final int img_star=0x7f0c0027;
        public static final int img_title=0x7f0c0024;
        public static final int layout_bottom=0x7f0c001f;
        public static final int manager_update_titlebar=0x7f0c001b;
        public static final int message_layout=0x7f0c001d;
        public static final int small_window_layout=0x7f0c000e;
        public static final int text_button=0x7f0c002a;
        public static final int text_detail=0x7f0c0029;
        public static final int text_title=0x7f0c0028;
        public static final int vitural_layout=0x7f0c001c;
        public static final int window_relative=0x7f0c0018;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0a0000;
    }
    public static final class layout {
        public static final int ad_activation_guide_dialog_layout=0x7f030000;
        public static final int ad_activation_recommend_item=0x7f030001;
        public static final int ad_card_layout=0x7f030002;
        public static final int ad_exit_google_float_window_small_layout=0x7f030003;
        public static final int ad_fullscreen_layout=0x7f030004;
        public static final int ad_google_guide_download_layout=0x7f030005;
        public static final int ad_icon_layout=0x7f030006;
        public static final int ad_jump_tips_layout=0x7f030007;
        public static final int dialog_base_layout=0x7f030008;
        public static final int fake_fullscreen_ad=0x7f030009;
    }
    public static final class raw {
        public static final int uid=0x7f060000;
    }
    public static final class string {
        public static final int ad_activation_guide_dialog_cancel=0x7f080007;
        public static final int ad_activation_guide_dialog_installed=0x7f080006;
        public static final int ad_activation_guide_dialog_open=0x7f080008;
        public static final int ad_activation_guide_dialog_top=0x7f080005;
        public static final int ad_jump_tips=0x7f080004;
        public static final int app_name=0x7f080009;
        public static final int commerce_app_name=0x7f080000;
        public static final int desksetting_net_error=0x7f080002;
        public static final int dialog_btn_cancle=0x7f08000c;
        public static final int dialog_btn_ok=0x7f08000d;
        public static final int dialog_msg=0x7f08000e;
        public static final int lock_screen=0x7f08000a;
        public static final int lock_screen_tips=0x7f08000b;
        public static final int no_googlemarket_tip=0x7f080003;
        public static final int recommended_click_tip=0x7f080001;
    }
    public static final class style {
        public static final int Dialog=0x7f0b0000;
        public static final int DialogAnimation=0x7f0b0001;
        public static final int dialog_content_text=0x7f0b0002;
        public static final int dialog_title_text=0x7f0b0003;
        public static final int dialog_title_summary_text=0x7f0b0004;
        public static final int dialog_btn_ok=0x7f0b0005;
        public static final int dialog_btn_cancle=0x7f0b0006;
    }
    public static final class xml {
        public static final int lock_screen=0x7f050000;
    }
}
