/*
 * Maps drawable resource names to fixed int identifiers, one public static final constant per
 * drawable, for passing to Android APIs that take a drawable resource id. The class has no methods
 * and no mutable state; every field is a compile-time constant, so javac copies each value into
 * the classes that use it rather than reading it from here at run time. Going down the file, the
 * values rise strictly and the names run in alphabetical order, so no two constants share a value.
 * Callers should only pass these values along or compare them for equality, never build one from
 * another.
 */
package com.torletix.weparent.moudlereach;

/**
 * The class is final and declares no constructor, so the compiler adds a public no-argument one;
 * an instance would carry no data, because every member is static. Keep the ascending order if
 * entries are added, because that order is what keeps values unique.
 */
public final class R$drawable {
    /**
     * Each value is a positive int well below Integer.MAX_VALUE, so none can overflow or be zero.
     * Zero is the value Android's resource APIs treat as "no resource", so none of these can be
     * mistaken for that case. Being plain ints, these values carry no type, so the compiler will
     * not stop one from reaching a method that expects a string, layout or colour id.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The _000 and _015 suffixes are part of the names as stored and match resource names exactly.
     * Lookups by name, for example through Resources.getIdentifier, must use the full suffixed
     * name.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    /**
     * The two scrubber frames, like the checkbox and radio pairs above, are separate constants
     * with values one apart. Nothing here ties the frames together beyond their names.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    /**
     * The abc_ entries run without a break from 2131230727 to 2131230812, which is 812 minus 727
     * plus 1, or 86 constants. The next value, 2131230817, jumps by five, so values elsewhere in
     * the file are not contiguous.
     */
    public static final int abc_vector_test = 2131230812;
    public static final int avd_hide_password = 2131230817;
    public static final int avd_show_password = 2131230818;
    /**
     * This value, 2131230825, differs from widget_dialog_loading_bg further down (2131231569). The
     * two similar names refer to distinct resources and are not interchangeable.
     */
    public static final int basemodule_dialog_loading_bg = 2131230825;
    /**
     * The btn_ group holds eight consecutive values, 2131230850 through 2131230857. Static
     * pictures and animations sit side by side, each with its own id.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230850;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230851;
    public static final int btn_checkbox_unchecked_mtrl = 2131230852;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230853;
    public static final int btn_radio_off_mtrl = 2131230854;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230855;
    public static final int btn_radio_on_mtrl = 2131230856;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230857;
    /**
     * After the btn_ group the values skip from 2131230857 to 2131230945. Code that stepped
     * through ids by adding one would cross into values that no constant in this class names.
     */
    public static final int design_bottom_navigation_item_background = 2131230945;
    public static final int design_fab_background = 2131230946;
    public static final int design_ic_visibility = 2131230947;
    public static final int design_ic_visibility_off = 2131230948;
    public static final int design_password_eye = 2131230949;
    public static final int design_snackbar_background = 2131230950;
    /**
     * The exo_ entries form an unbroken run of 29 values, 2131231108 through 2131231136. The
     * controls, icon and notification variants of the same action, such as pause, each have their
     * own id and are not aliases.
     */
    public static final int exo_controls_fastforward = 2131231108;
    public static final int exo_controls_fullscreen_enter = 2131231109;
    public static final int exo_controls_fullscreen_exit = 2131231110;
    public static final int exo_controls_next = 2131231111;
    public static final int exo_controls_pause = 2131231112;
    public static final int exo_controls_play = 2131231113;
    public static final int exo_controls_previous = 2131231114;
    public static final int exo_controls_repeat_all = 2131231115;
    public static final int exo_controls_repeat_off = 2131231116;
    public static final int exo_controls_repeat_one = 2131231117;
    public static final int exo_controls_rewind = 2131231118;
    public static final int exo_controls_shuffle = 2131231119;
    public static final int exo_edit_mode_logo = 2131231120;
    public static final int exo_icon_fastforward = 2131231121;
    public static final int exo_icon_next = 2131231122;
    public static final int exo_icon_pause = 2131231123;
    public static final int exo_icon_play = 2131231124;
    public static final int exo_icon_previous = 2131231125;
    public static final int exo_icon_rewind = 2131231126;
    public static final int exo_icon_stop = 2131231127;
    public static final int exo_icon_vr = 2131231128;
    public static final int exo_notification_fastforward = 2131231129;
    public static final int exo_notification_next = 2131231130;
    public static final int exo_notification_pause = 2131231131;
    public static final int exo_notification_play = 2131231132;
    public static final int exo_notification_previous = 2131231133;
    public static final int exo_notification_rewind = 2131231134;
    public static final int exo_notification_small_icon = 2131231135;
    public static final int exo_notification_stop = 2131231136;
    /**
     * Two gaps fall inside this ic_ group: 2131231142 is followed by 2131231145, and 2131231148 by
     * 2131231153. Any index-based access to this group would land on unnamed values.
     */
    public static final int ic_arrow_drop_down_white_24dp = 2131231141;
    public static final int ic_check_white_18dp = 2131231142;
    public static final int ic_empty_dracula = 2131231145;
    public static final int ic_empty_zhihu = 2131231146;
    public static final int ic_gif = 2131231147;
    public static final int ic_keyboard_arrow_left_white_36dp = 2131231148;
    public static final int ic_mtrl_chip_checked_black = 2131231153;
    public static final int ic_mtrl_chip_checked_circle = 2131231154;
    public static final int ic_mtrl_chip_close_circle = 2131231155;
    public static final int ic_photo_camera_white_24dp = 2131231156;
    public static final int ic_play_circle_outline_white_48dp = 2131231157;
    public static final int ic_preview_radio_off = 2131231158;
    public static final int ic_preview_radio_on = 2131231159;
    public static final int ic_share_black_24dp = 2131231160;
    /**
     * The two mainpage_ values, 2131231308 and 2131231340, are 32 apart, so neighbouring names in
     * this class say nothing about neighbouring values.
     */
    public static final int mainpage_icon_back_arrow = 2131231308;
    public static final int mainpage_no_lesson = 2131231340;
    /**
     * The md_ entries are twelve consecutive values, 2131231405 through 2131231416. Light and
     * _dark variants are separate ids, so code choosing a theme variant must select the constant
     * explicitly.
     */
    public static final int md_btn_selected = 2131231405;
    public static final int md_btn_selected_dark = 2131231406;
    public static final int md_btn_selector = 2131231407;
    public static final int md_btn_selector_dark = 2131231408;
    public static final int md_btn_shape = 2131231409;
    public static final int md_item_selected = 2131231410;
    public static final int md_item_selected_dark = 2131231411;
    public static final int md_item_selector = 2131231412;
    public static final int md_item_selector_dark = 2131231413;
    public static final int md_item_shape = 2131231414;
    public static final int md_nav_back = 2131231415;
    public static final int md_transparent = 2131231416;
    public static final int mtrl_snackbar_background = 2131231430;
    public static final int mtrl_tabs_default_indicator = 2131231431;
    public static final int navigation_empty_icon = 2131231433;
    /**
     * The notification_ entries, together with notify_panel_notification_icon_bg, make up twelve
     * consecutive values, 2131231436 through 2131231447.
     */
    public static final int notification_action_background = 2131231436;
    public static final int notification_bg = 2131231437;
    public static final int notification_bg_low = 2131231438;
    public static final int notification_bg_low_normal = 2131231439;
    public static final int notification_bg_low_pressed = 2131231440;
    public static final int notification_bg_normal = 2131231441;
    public static final int notification_bg_normal_pressed = 2131231442;
    public static final int notification_icon_background = 2131231443;
    public static final int notification_template_icon_bg = 2131231444;
    public static final int notification_template_icon_low_bg = 2131231445;
    public static final int notification_tile_bg = 2131231446;
    public static final int notify_panel_notification_icon_bg = 2131231447;
    /**
     * The reach_ block holds 42 consecutive values, 2131231462 through 2131231503, which is 1503
     * minus 1462 plus 1. It is the only group whose names carry the same prefix as the package
     * segment moudlereach.
     */
    public static final int reach_bg_choice_select_right = 2131231462;
    public static final int reach_bg_choice_select_wrong = 2131231463;
    public static final int reach_bg_choice_unselect = 2131231464;
    public static final int reach_bg_class_home_work_question = 2131231465;
    public static final int reach_bg_class_homework = 2131231466;
    public static final int reach_bg_class_video = 2131231467;
    public static final int reach_bg_class_work_pdf = 2131231468;
    public static final int reach_bg_home_work_book = 2131231469;
    public static final int reach_bg_home_work_light = 2131231470;
    public static final int reach_bg_home_work_upload_shape = 2131231471;
    public static final int reach_bg_video_finish = 2131231472;
    public static final int reach_bg_video_item_large = 2131231473;
    public static final int reach_button_circle_border_shape = 2131231474;
    public static final int reach_button_circle_shape = 2131231475;
    public static final int reach_class_camera = 2131231476;
    public static final int reach_class_recamera = 2131231477;
    public static final int reach_class_review_top = 2131231478;
    public static final int reach_class_write = 2131231479;
    public static final int reach_down_class_work_pdf = 2131231480;
    public static final int reach_home_work_need_upload = 2131231481;
    public static final int reach_icon_class_work_pdf = 2131231482;
    public static final int reach_icon_home_submit = 2131231483;
    public static final int reach_icon_see_you = 2131231484;
    public static final int reach_icon_star_left = 2131231485;
    public static final int reach_icon_star_middle = 2131231486;
    public static final int reach_icon_star_right = 2131231487;
    public static final int reach_item_bg = 2131231488;
    public static final int reach_item_download = 2131231489;
    public static final int reach_item_small_play = 2131231490;
    /**
     * The loading-fail, placeholder and server-error entries are three adjacent constants,
     * 2131231491 to 2131231499 in the span. Each is a separate id, so a caller that swaps one for
     * another compiles without complaint.
     */
    public static final int reach_loading_fail = 2131231491;
    public static final int reach_loading_placeholder = 2131231492;
    public static final int reach_mediaplay_back = 2131231493;
    public static final int reach_mediaplay_pause = 2131231494;
    public static final int reach_mediaplay_play = 2131231495;
    public static final int reach_mediaplay_progress = 2131231496;
    public static final int reach_remove = 2131231497;
    public static final int reach_scoring = 2131231498;
    public static final int reach_server_error = 2131231499;
    public static final int reach_shape_class_home_finish_title = 2131231500;
    public static final int reach_shape_class_home_title = 2131231501;
    public static final int reach_upload_background = 2131231502;
    public static final int reach_uploading = 2131231503;
    /**
     * The two tooltip frames, dark and light, are the only values between 2131231503 and
     * 2131231567.
     */
    public static final int tooltip_frame_dark = 2131231555;
    public static final int tooltip_frame_light = 2131231556;
    public static final int widget_alert_circle_shape = 2131231567;
    public static final int widget_circle_shape1 = 2131231568;
    public static final int widget_dialog_loading_bg = 2131231569;
    public static final int widget_img_notification_ios = 2131231570;
    /**
     * The fifty frames widget_loading_00000 to widget_loading_00049 have consecutive values
     * 2131231571 through 2131231620. Code that reaches a frame by adding an index to
     * widget_loading_00000 relies on this run staying unbroken, and nothing in this class enforces
     * that.
     */
    public static final int widget_loading_00000 = 2131231571;
    public static final int widget_loading_00001 = 2131231572;
    public static final int widget_loading_00002 = 2131231573;
    public static final int widget_loading_00003 = 2131231574;
    public static final int widget_loading_00004 = 2131231575;
    public static final int widget_loading_00005 = 2131231576;
    public static final int widget_loading_00006 = 2131231577;
    public static final int widget_loading_00007 = 2131231578;
    public static final int widget_loading_00008 = 2131231579;
    public static final int widget_loading_00009 = 2131231580;
    public static final int widget_loading_00010 = 2131231581;
    public static final int widget_loading_00011 = 2131231582;
    public static final int widget_loading_00012 = 2131231583;
    public static final int widget_loading_00013 = 2131231584;
    public static final int widget_loading_00014 = 2131231585;
    public static final int widget_loading_00015 = 2131231586;
    public static final int widget_loading_00016 = 2131231587;
    public static final int widget_loading_00017 = 2131231588;
    public static final int widget_loading_00018 = 2131231589;
    public static final int widget_loading_00019 = 2131231590;
    public static final int widget_loading_00020 = 2131231591;
    public static final int widget_loading_00021 = 2131231592;
    public static final int widget_loading_00022 = 2131231593;
    public static final int widget_loading_00023 = 2131231594;
    public static final int widget_loading_00024 = 2131231595;
    public static final int widget_loading_00025 = 2131231596;
    public static final int widget_loading_00026 = 2131231597;
    public static final int widget_loading_00027 = 2131231598;
    public static final int widget_loading_00028 = 2131231599;
    public static final int widget_loading_00029 = 2131231600;
    public static final int widget_loading_00030 = 2131231601;
    public static final int widget_loading_00031 = 2131231602;
    public static final int widget_loading_00032 = 2131231603;
    public static final int widget_loading_00033 = 2131231604;
    public static final int widget_loading_00034 = 2131231605;
    public static final int widget_loading_00035 = 2131231606;
    public static final int widget_loading_00036 = 2131231607;
    public static final int widget_loading_00037 = 2131231608;
    public static final int widget_loading_00038 = 2131231609;
    public static final int widget_loading_00039 = 2131231610;
    public static final int widget_loading_00040 = 2131231611;
    public static final int widget_loading_00041 = 2131231612;
    public static final int widget_loading_00042 = 2131231613;
    public static final int widget_loading_00043 = 2131231614;
    public static final int widget_loading_00044 = 2131231615;
    public static final int widget_loading_00045 = 2131231616;
    public static final int widget_loading_00046 = 2131231617;
    public static final int widget_loading_00047 = 2131231618;
    public static final int widget_loading_00048 = 2131231619;
    public static final int widget_loading_00049 = 2131231620;
    /**
     * These two ids, 2131231621 and 2131231622, sit directly after the last small frame and before
     * the first large frame. Because they separate the two frame runs, an index that runs past 49
     * from the small frames reaches them instead of a frame.
     */
    public static final int widget_loading_animation_list = 2131231621;
    public static final int widget_loading_animation_list_large = 2131231622;
    /**
     * The fifteen large frames, 00000 to 00014, have values 2131231623 through 2131231637, which
     * is 1637 minus 1623 plus 1. The numbering of the large frames is independent of the fifty
     * small ones.
     */
    public static final int widget_loading_large_00000 = 2131231623;
    public static final int widget_loading_large_00001 = 2131231624;
    public static final int widget_loading_large_00002 = 2131231625;
    public static final int widget_loading_large_00003 = 2131231626;
    public static final int widget_loading_large_00004 = 2131231627;
    public static final int widget_loading_large_00005 = 2131231628;
    public static final int widget_loading_large_00006 = 2131231629;
    public static final int widget_loading_large_00007 = 2131231630;
    public static final int widget_loading_large_00008 = 2131231631;
    public static final int widget_loading_large_00009 = 2131231632;
    public static final int widget_loading_large_00010 = 2131231633;
    public static final int widget_loading_large_00011 = 2131231634;
    public static final int widget_loading_large_00012 = 2131231635;
    public static final int widget_loading_large_00013 = 2131231636;
    public static final int widget_loading_large_00014 = 2131231637;
    /**
     * The last five constants continue the unbroken run up to 2131231642. That makes 2131231642
     * the largest value in the class, so a new entry placed after it keeps the ordering.
     */
    public static final int widget_preview_back = 2131231638;
    public static final int widget_rect_dark = 2131231639;
    public static final int widget_rect_light = 2131231640;
    public static final int widget_scrollbar_vertical_track = 2131231641;
    /**
     * The dark scrollbar track is the final field, and the class ends here with no other members.
     */
    public static final int widget_scrollbar_vertical_track_dark = 2131231642;
}
