/*
 * Holds named integer resource ids for drawables, one public static final int per image, shape,
 * selector or animation frame. The class has no methods and no state beyond these constants. Every
 * value shares the high half 0x7f08, which in Android's resource id layout holds the package and
 * type bytes, and the low half is the entry index. The values rise strictly in declaration order
 * but skip numbers in places, so each id should be taken by its own name.
 */
package com.torletix.repository;

/**
 * Only constants are declared here, so nothing needs to be constructed or initialised before use.
 * Because the name holds a dollar sign, Java source refers to this class as R$drawable, not as a
 * nested R.drawable. Each field is a compile-time constant, so javac copies its value into every
 * class that reads it. If a value here changes, the classes that use it must be recompiled or they
 * keep the old number.
 */
public final class R$drawable {
  /**
   * The first and smallest value is 0x7f080007. Its low half, 0x0007, is the entry index, and the
   * shared high half 0x7f08 appears in every constant below.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  /**
   * The plain, _anim and _to_on_ names in this group are separate ids. Each resolves to its own
   * drawable, and none is a state or offset of another.
   */
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  /**
   * The two ids in this pair are 0x7f08000c and 0x7f08000d, so they differ by one. That comes from
   * their order in this table, not from the 000 and 015 in the names, which would suggest a gap of
   * 15.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  public static final int abc_btn_colored_material = 0x7f08000e;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  public static final int abc_btn_radio_material = 0x7f080010;
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
  public static final int abc_cab_background_internal_bg = 0x7f080016;
  public static final int abc_cab_background_top_material = 0x7f080017;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
  public static final int abc_control_background_material = 0x7f080019;
  public static final int abc_dialog_material_background = 0x7f08001a;
  public static final int abc_edit_text_material = 0x7f08001b;
  public static final int abc_ic_ab_back_material = 0x7f08001c;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
  public static final int abc_ic_clear_material = 0x7f08001e;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
  public static final int abc_ic_go_search_api_material = 0x7f080020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
  public static final int abc_ic_menu_overflow_material = 0x7f080023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
  public static final int abc_ic_search_api_material = 0x7f080027;
  public static final int abc_ic_star_black_16dp = 0x7f080028;
  public static final int abc_ic_star_black_36dp = 0x7f080029;
  public static final int abc_ic_star_black_48dp = 0x7f08002a;
  public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
  public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
  public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
  public static final int abc_ic_voice_search_api_material = 0x7f08002e;
  public static final int abc_item_background_holo_dark = 0x7f08002f;
  public static final int abc_item_background_holo_light = 0x7f080030;
  public static final int abc_list_divider_material = 0x7f080031;
  public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
  public static final int abc_list_focused_holo = 0x7f080033;
  public static final int abc_list_longpressed_holo = 0x7f080034;
  public static final int abc_list_pressed_holo_dark = 0x7f080035;
  public static final int abc_list_pressed_holo_light = 0x7f080036;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
  public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
  public static final int abc_list_selector_holo_dark = 0x7f08003b;
  public static final int abc_list_selector_holo_light = 0x7f08003c;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
  public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
  public static final int abc_ratingbar_indicator_material = 0x7f08003f;
  public static final int abc_ratingbar_material = 0x7f080040;
  public static final int abc_ratingbar_small_material = 0x7f080041;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
  public static final int abc_seekbar_thumb_material = 0x7f080047;
  public static final int abc_seekbar_tick_mark_material = 0x7f080048;
  public static final int abc_seekbar_track_material = 0x7f080049;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
  public static final int abc_spinner_textfield_background_material = 0x7f08004b;
  public static final int abc_switch_thumb_material = 0x7f08004c;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
  public static final int abc_tab_indicator_material = 0x7f08004e;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
  public static final int abc_text_cursor_material = 0x7f080050;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
  public static final int abc_textfield_search_material = 0x7f08005b;
  /**
   * This is the last entry of the opening run, at 0x7f08005c. The next constant is 0x7f080061, a
   * gap of 0x61 - 0x5c = 5. Adding one to an id therefore does not reliably give the next declared
   * drawable.
   */
  public static final int abc_vector_test = 0x7f08005c;
  /**
   * The hide and show ids are 0x7f080061 and 0x7f080062. Any code that switches between them must
   * name each one, because their values carry no meaning beyond lookup.
   */
  public static final int avd_hide_password = 0x7f080061;
  public static final int avd_show_password = 0x7f080062;
  public static final int btn_checkbox_checked_mtrl = 0x7f080082;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080083;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080084;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080085;
  public static final int btn_radio_off_mtrl = 0x7f080086;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080087;
  public static final int btn_radio_on_mtrl = 0x7f080088;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080089;
  /**
   * The values jump from 0x7f080089 to 0x7f0800e1 here. All constants are distinct compile-time
   * values, so they can appear together as case labels in one switch without a duplicate-label
   * error.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0800e1;
  public static final int design_fab_background = 0x7f0800e2;
  public static final int design_ic_visibility = 0x7f0800e3;
  public static final int design_ic_visibility_off = 0x7f0800e4;
  public static final int design_password_eye = 0x7f0800e5;
  public static final int design_snackbar_background = 0x7f0800e6;
  /**
   * The low half of this value is 0x01a5, or 421 in decimal. That is its entry index, not a count
   * of the constants declared above it.
   */
  public static final int ic_arrow_drop_down_white_24dp = 0x7f0801a5;
  public static final int ic_check_white_18dp = 0x7f0801a6;
  public static final int ic_empty_dracula = 0x7f0801a9;
  public static final int ic_empty_zhihu = 0x7f0801aa;
  public static final int ic_gif = 0x7f0801ab;
  public static final int ic_keyboard_arrow_left_white_36dp = 0x7f0801ac;
  public static final int ic_mtrl_chip_checked_black = 0x7f0801b1;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0801b2;
  public static final int ic_mtrl_chip_close_circle = 0x7f0801b3;
  public static final int ic_photo_camera_white_24dp = 0x7f0801b4;
  public static final int ic_play_circle_outline_white_48dp = 0x7f0801b5;
  public static final int ic_preview_radio_off = 0x7f0801b6;
  public static final int ic_preview_radio_on = 0x7f0801b7;
  public static final int ic_share_black_24dp = 0x7f0801b8;
  /**
   * These two ids, 0x7f08024c and 0x7f08026c, are 0x20 apart. Neighbours in this file are not
   * always neighbours in value.
   */
  public static final int mainpage_icon_back_arrow = 0x7f08024c;
  public static final int mainpage_no_lesson = 0x7f08026c;
  public static final int mtrl_snackbar_background = 0x7f0802c6;
  public static final int mtrl_tabs_default_indicator = 0x7f0802c7;
  public static final int navigation_empty_icon = 0x7f0802c9;
  /**
   * The notification constants through notify_panel_notification_icon_bg run without gaps from
   * 0x7f0802cc to 0x7f0802d7. That makes twelve consecutive values in declaration order.
   */
  public static final int notification_action_background = 0x7f0802cc;
  public static final int notification_bg = 0x7f0802cd;
  public static final int notification_bg_low = 0x7f0802ce;
  public static final int notification_bg_low_normal = 0x7f0802cf;
  public static final int notification_bg_low_pressed = 0x7f0802d0;
  public static final int notification_bg_normal = 0x7f0802d1;
  public static final int notification_bg_normal_pressed = 0x7f0802d2;
  public static final int notification_icon_background = 0x7f0802d3;
  public static final int notification_template_icon_bg = 0x7f0802d4;
  public static final int notification_template_icon_low_bg = 0x7f0802d5;
  public static final int notification_tile_bg = 0x7f0802d6;
  public static final int notify_panel_notification_icon_bg = 0x7f0802d7;
  /**
   * The dark and light variants are adjacent ids, 0x7f080343 and 0x7f080344. Choosing between them
   * is left to the caller and is not encoded in the value.
   */
  public static final int tooltip_frame_dark = 0x7f080343;
  public static final int tooltip_frame_light = 0x7f080344;
  public static final int widget_alert_circle_shape = 0x7f08034f;
  public static final int widget_circle_shape1 = 0x7f080350;
  public static final int widget_dialog_loading_bg = 0x7f080351;
  public static final int widget_img_notification_ios = 0x7f080352;
  /**
   * The frames 00000 to 00049 make fifty consecutive values, from 0x7f080353 to 0x7f080384, since
   * 0x384 - 0x353 = 49. Within these shown values, suffix n equals 0x7f080353 + n; for example,
   * 00010 gives 0x353 + 10 = 0x35d, which matches. Any code that indexes frames by arithmetic
   * depends on this run staying contiguous.
   */
  public static final int widget_loading_00000 = 0x7f080353;
  public static final int widget_loading_00001 = 0x7f080354;
  public static final int widget_loading_00002 = 0x7f080355;
  public static final int widget_loading_00003 = 0x7f080356;
  public static final int widget_loading_00004 = 0x7f080357;
  public static final int widget_loading_00005 = 0x7f080358;
  public static final int widget_loading_00006 = 0x7f080359;
  public static final int widget_loading_00007 = 0x7f08035a;
  public static final int widget_loading_00008 = 0x7f08035b;
  public static final int widget_loading_00009 = 0x7f08035c;
  public static final int widget_loading_00010 = 0x7f08035d;
  public static final int widget_loading_00011 = 0x7f08035e;
  public static final int widget_loading_00012 = 0x7f08035f;
  public static final int widget_loading_00013 = 0x7f080360;
  public static final int widget_loading_00014 = 0x7f080361;
  public static final int widget_loading_00015 = 0x7f080362;
  public static final int widget_loading_00016 = 0x7f080363;
  public static final int widget_loading_00017 = 0x7f080364;
  public static final int widget_loading_00018 = 0x7f080365;
  public static final int widget_loading_00019 = 0x7f080366;
  public static final int widget_loading_00020 = 0x7f080367;
  public static final int widget_loading_00021 = 0x7f080368;
  public static final int widget_loading_00022 = 0x7f080369;
  public static final int widget_loading_00023 = 0x7f08036a;
  public static final int widget_loading_00024 = 0x7f08036b;
  public static final int widget_loading_00025 = 0x7f08036c;
  public static final int widget_loading_00026 = 0x7f08036d;
  public static final int widget_loading_00027 = 0x7f08036e;
  public static final int widget_loading_00028 = 0x7f08036f;
  public static final int widget_loading_00029 = 0x7f080370;
  public static final int widget_loading_00030 = 0x7f080371;
  public static final int widget_loading_00031 = 0x7f080372;
  public static final int widget_loading_00032 = 0x7f080373;
  public static final int widget_loading_00033 = 0x7f080374;
  public static final int widget_loading_00034 = 0x7f080375;
  public static final int widget_loading_00035 = 0x7f080376;
  public static final int widget_loading_00036 = 0x7f080377;
  public static final int widget_loading_00037 = 0x7f080378;
  public static final int widget_loading_00038 = 0x7f080379;
  public static final int widget_loading_00039 = 0x7f08037a;
  public static final int widget_loading_00040 = 0x7f08037b;
  public static final int widget_loading_00041 = 0x7f08037c;
  public static final int widget_loading_00042 = 0x7f08037d;
  public static final int widget_loading_00043 = 0x7f08037e;
  public static final int widget_loading_00044 = 0x7f08037f;
  public static final int widget_loading_00045 = 0x7f080380;
  public static final int widget_loading_00046 = 0x7f080381;
  public static final int widget_loading_00047 = 0x7f080382;
  public static final int widget_loading_00048 = 0x7f080383;
  public static final int widget_loading_00049 = 0x7f080384;
  /**
   * These two ids, 0x7f080385 and 0x7f080386, sit between the two numbered frame runs. As a
   * result, the large run starts at 0x7f080387 rather than straight after the last small frame.
   */
  public static final int widget_loading_animation_list = 0x7f080385;
  public static final int widget_loading_animation_list_large = 0x7f080386;
  /**
   * The large frames 00000 to 00014 make fifteen consecutive values, from 0x7f080387 to
   * 0x7f080395. Suffix n maps to 0x7f080387 + n; for example, 00014 gives 0x387 + 14 = 0x395.
   */
  public static final int widget_loading_large_00000 = 0x7f080387;
  public static final int widget_loading_large_00001 = 0x7f080388;
  public static final int widget_loading_large_00002 = 0x7f080389;
  public static final int widget_loading_large_00003 = 0x7f08038a;
  public static final int widget_loading_large_00004 = 0x7f08038b;
  public static final int widget_loading_large_00005 = 0x7f08038c;
  public static final int widget_loading_large_00006 = 0x7f08038d;
  public static final int widget_loading_large_00007 = 0x7f08038e;
  public static final int widget_loading_large_00008 = 0x7f08038f;
  public static final int widget_loading_large_00009 = 0x7f080390;
  public static final int widget_loading_large_00010 = 0x7f080391;
  public static final int widget_loading_large_00011 = 0x7f080392;
  public static final int widget_loading_large_00012 = 0x7f080393;
  public static final int widget_loading_large_00013 = 0x7f080394;
  public static final int widget_loading_large_00014 = 0x7f080395;
  /**
   * From here to the end the ids stay consecutive, from 0x7f080396 up to 0x7f08039a.
   */
  public static final int widget_preview_back = 0x7f080396;
  /**
   * The dark and light pairs that follow, for both the rect and the scrollbar track, are separate
   * adjacent ids. Neither one is derived from the other.
   */
  public static final int widget_rect_dark = 0x7f080397;
  public static final int widget_rect_light = 0x7f080398;
  public static final int widget_scrollbar_vertical_track = 0x7f080399;
  /**
   * This is the largest value in the table, 0x7f08039a. Code that checks whether an int falls
   * within this class's range must test membership against the declared names, because a plain
   * min-to-max bounds check would also accept the skipped numbers.
   */
  public static final int widget_scrollbar_vertical_track_dark = 0x7f08039a;
}
