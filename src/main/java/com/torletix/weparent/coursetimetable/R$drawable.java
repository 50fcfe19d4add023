/*
 * Maps drawable resource names to the int IDs that Android resource calls accept, so code can
 * refer to an image, shape or animation through a checked field rather than a string lookup. Every
 * member is a public static final int with a literal value, and there are no methods, no mutable
 * state and no required call order. Callers hand a field such as coursetimetable_back to calls
 * like ImageView.setImageResource or ContextCompat.getDrawable, which resolve the ID against the
 * app's packaged resource table. Because each value is a compile-time constant, Java copies it
 * into every class that reads it.
 */
package com.torletix.weparent.coursetimetable;

/**
 * Declared final so it cannot be subclassed, and it has no instance fields, so it is only a holder
 * of constants. In the order listed, each value is strictly larger than the one before it and the
 * names ascend alphabetically, so no two fields share an ID. The first field,
 * abc_ab_share_pack_mtrl_alpha, is 2131230727 and the last, widget_scrollbar_vertical_track_dark,
 * is 2131231642. Distinct values matter because two names with one value would load the same
 * drawable. A repeated name would not compile at all.
 */
public final class R$drawable {
  /**
   * The abc_ run from here through abc_vector_test holds 86 fields with consecutive values,
   * 2131230727 up to 2131230812. These are constant variables, so a class compiled against a value
   * keeps that exact number in its own bytecode. Changing a value here therefore does nothing for
   * existing callers until every one of them is rebuilt. Until then, old and new code would
   * disagree about which drawable an ID names.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
  
  public static final int abc_action_bar_item_background_material = 2131230728;
  
  public static final int abc_btn_borderless_material = 2131230729;
  
  public static final int abc_btn_check_material = 2131230730;
  
  public static final int abc_btn_check_material_anim = 2131230731;
  
  /**
   * The three-digit suffixes keep alphabetical and numeric order the same. For example, _000 is
   * 2131230732 and _015 is 2131230733, and the radio pair below repeats the pattern at 2131230738
   * and 2131230739.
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
  
  /**
   * Each size is its own constant rather than one ID with a size argument. The 16dp, 36dp and 48dp
   * full-star fields are 2131230760, 2131230761 and 2131230762, and the half-star set follows at
   * 2131230763 to 2131230765. Code that needs a different size must pick the matching field, since
   * an ID names exactly one resource.
   */
  public static final int abc_ic_star_black_16dp = 2131230760;
  
  public static final int abc_ic_star_black_36dp = 2131230761;
  
  public static final int abc_ic_star_black_48dp = 2131230762;
  
  public static final int abc_ic_star_half_black_16dp = 2131230763;
  
  public static final int abc_ic_star_half_black_36dp = 2131230764;
  
  public static final int abc_ic_star_half_black_48dp = 2131230765;
  
  public static final int abc_ic_voice_search_api_material = 2131230766;
  
  /**
   * Dark and light variants are separate neighbouring constants, dark first because "dark" sorts
   * before "light": abc_item_background_holo_dark is 2131230767 and abc_item_background_holo_light
   * is 2131230768. The ID carries no theme information, so choosing the variant is left entirely
   * to the caller.
   */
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
  
  public static final int abc_vector_test = 2131230812;
  
  public static final int avd_hide_password = 2131230817;
  
  public static final int avd_show_password = 2131230818;
  
  public static final int bg_public_class_div = 2131230839;
  
  /**
   * Static states and transitions are distinct IDs in alphabetical order. Checked is 2131230850,
   * checked_to_unchecked_mtrl_animation is 2131230851, unchecked is 2131230852 and
   * unchecked_to_checked_mtrl_animation is 2131230853. A caller wanting the transition must ask
   * for the _animation field, not the end state.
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
   * Under the Android resource scheme, field names come from resource file names, so
   * course_table_time_list_diliver must be used exactly as spelled. Renaming the field without
   * renaming the resource file would break the link between them.
   */
  public static final int course_table_time_after = 2131230881;
  
  public static final int course_table_time_before = 2131230882;
  
  public static final int course_table_time_list_diliver = 2131230883;
  
  /**
   * coursetimeable_feedback and the coursetimetable_ fields that follow differ at the eleventh
   * character, 'a' against 't'. That places coursetimeable_feedback at 2131230885, just before
   * coursetimetable_back at 2131230886. Both spellings must be kept as they are for lookups to
   * keep matching.
   */
  public static final int coursetimeable_feedback = 2131230885;
  
  public static final int coursetimetable_back = 2131230886;
  
  public static final int coursetimetable_button_circle_border_shape = 2131230887;
  
  public static final int coursetimetable_button_circle_border_shape1 = 2131230888;
  
  public static final int coursetimetable_button_circle_border_shape2 = 2131230889;
  
  public static final int coursetimetable_copy = 2131230890;
  
  public static final int coursetimetable_course_finish_tag = 2131230891;
  
  public static final int coursetimetable_course_learn_pendding = 2131230892;
  
  public static final int coursetimetable_custom_indicator = 2131230893;
  
  public static final int coursetimetable_homework_beginlearn_bg = 2131230894;
  
  public static final int coursetimetable_homework_cover1 = 2131230895;
  
  public static final int coursetimetable_homework_cover2 = 2131230896;
  
  public static final int coursetimetable_homework_cover3 = 2131230897;
  
  public static final int coursetimetable_homework_cover5 = 2131230898;
  
  public static final int coursetimetable_homework_cover6 = 2131230899;
  
  public static final int coursetimetable_homework_cover7 = 2131230900;
  
  public static final int coursetimetable_homework_cover8 = 2131230901;
  
  public static final int coursetimetable_homework_cover_exercise = 2131230902;
  
  /**
   * icon0 through icon7 take the consecutive values 2131230903 to 2131230910. For example, icon3
   * equals icon0 plus 3, which is 2131230906. That arithmetic holds only while no other name sorts
   * between them, so mapping an index through the fields themselves is the dependable route.
   */
  public static final int coursetimetable_homework_item_icon0 = 2131230903;
  
  public static final int coursetimetable_homework_item_icon1 = 2131230904;
  
  public static final int coursetimetable_homework_item_icon2 = 2131230905;
  
  public static final int coursetimetable_homework_item_icon3 = 2131230906;
  
  public static final int coursetimetable_homework_item_icon4 = 2131230907;
  
  public static final int coursetimetable_homework_item_icon5 = 2131230908;
  
  public static final int coursetimetable_homework_item_icon6 = 2131230909;
  
  public static final int coursetimetable_homework_item_icon7 = 2131230910;
  
  public static final int coursetimetable_homework_large_bg = 2131230911;
  
  public static final int coursetimetable_homework_list_bg = 2131230912;
  
  public static final int coursetimetable_homework_rating_layerlist = 2131230913;
  
  public static final int coursetimetable_homework_relearn_bg = 2131230914;
  
  /**
   * The off and on states are a neighbouring pair: off is 2131230915 and on is 2131230916. Which
   * one to show is decided by the calling code; nothing in these constants links the two.
   */
  public static final int coursetimetable_homework_score_off = 2131230915;
  
  public static final int coursetimetable_homework_score_on = 2131230916;
  
  public static final int coursetimetable_homework_startlearn_bg = 2131230917;
  
  /**
   * The larget_ prefix is used as it stands. Each _disable variant sits directly after its base
   * name because a longer name sharing a prefix sorts later. For example,
   * coursetimetable_larget_invigilate is 2131230918 and coursetimetable_larget_invigilate_disable
   * is 2131230919. The same holds for larget_playback at 2131230920 and larget_playback_disable at
   * 2131230922, with larget_playback_bt at 2131230921 between them.
   */
  public static final int coursetimetable_larget_invigilate = 2131230918;
  
  public static final int coursetimetable_larget_invigilate_disable = 2131230919;
  
  public static final int coursetimetable_larget_playback = 2131230920;
  
  public static final int coursetimetable_larget_playback_bt = 2131230921;
  
  public static final int coursetimetable_larget_playback_disable = 2131230922;
  
  public static final int coursetimetable_larget_preview_result = 2131230923;
  
  public static final int coursetimetable_larget_review_result = 2131230924;
  
  public static final int coursetimetable_line_1dp = 2131230925;
  
  public static final int coursetimetable_notify_icon = 2131230926;
  
  public static final int coursetimetable_playback_disable = 2131230927;
  
  public static final int coursetimetable_preview = 2131230928;
  
  public static final int coursetimetable_preview_disable = 2131230929;
  
  public static final int coursetimetable_preview_selector_bg = 2131230930;
  
  public static final int coursetimetable_preview_selector_button_bg = 2131230931;
  
  public static final int coursetimetable_shape_cardview = 2131230932;
  
  public static final int coursetimetable_small_arror_left = 2131230933;
  
  public static final int coursetimetable_small_arror_left_l = 2131230934;
  
  public static final int coursetimetable_small_arror_left_r = 2131230935;
  
  public static final int coursetimetable_small_arror_left_t = 2131230936;
  
  public static final int coursetimetable_small_arror_right = 2131230937;
  
  public static final int coursetimetable_small_play = 2131230938;
  
  public static final int coursetimetable_small_play_0 = 2131230939;
  
  public static final int coursetimetable_small_tap = 2131230940;
  
  public static final int coursetimetable_teacher_icon = 2131230941;
  
  public static final int coursetimetable_top_bg1 = 2131230942;
  
  /**
   * cousetimeable_top_bg lands after coursetimetable_top_bg1 because the names first differ at the
   * fourth character, where 'r' sorts before 's'. That puts 2131230942 for coursetimetable_top_bg1
   * just ahead of 2131230943 here, even though the two read almost alike.
   */
  public static final int cousetimeable_top_bg = 2131230943;
  
  public static final int design_bottom_navigation_item_background = 2131230945;
  
  public static final int design_fab_background = 2131230946;
  
  public static final int design_ic_visibility = 2131230947;
  
  public static final int design_ic_visibility_off = 2131230948;
  
  public static final int design_password_eye = 2131230949;
  
  public static final int design_snackbar_background = 2131230950;
  
  public static final int drawable_learn_smile_indicator = 2131230953;
  
  public static final int ic_arrow_drop_down_white_24dp = 2131231141;
  
  public static final int ic_check_white_18dp = 2131231142;
  
  public static final int ic_empty_dracula = 2131231145;
  
  public static final int ic_empty_zhihu = 2131231146;
  
  public static final int ic_gif = 2131231147;
  
  public static final int ic_keyboard_arrow_left_white_36dp = 2131231148;
  
  /**
   * The three chip fields are consecutive, 2131231153 to 2131231155. Like every field here, each
   * names one drawable and holds no state a caller could change.
   */
  public static final int ic_mtrl_chip_checked_black = 2131231153;
  
  public static final int ic_mtrl_chip_checked_circle = 2131231154;
  
  public static final int ic_mtrl_chip_close_circle = 2131231155;
  
  public static final int ic_photo_camera_white_24dp = 2131231156;
  
  public static final int ic_play_circle_outline_white_48dp = 2131231157;
  
  public static final int ic_preview_radio_off = 2131231158;
  
  public static final int ic_preview_radio_on = 2131231159;
  
  public static final int ic_share_black_24dp = 2131231160;
  
  public static final int mainpage_icon_back_arrow = 2131231308;
  
  public static final int mainpage_no_lesson = 2131231340;
  
  public static final int mtrl_snackbar_background = 2131231430;
  
  public static final int mtrl_tabs_default_indicator = 2131231431;
  
  public static final int navigation_empty_icon = 2131231433;
  
  /**
   * The notification_ fields from here through notification_tile_bg form a run of 12 consecutive
   * values, 2131231436 to 2131231447. The _low, _normal and _pressed variants are separate IDs, so
   * code choosing among them must refer to each field by name.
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
  
  public static final int public_class_table_study = 2131231454;
  
  public static final int shadow_10433 = 2131231512;
  
  /**
   * Another dark and light pair: tooltip_frame_dark is 2131231555 and tooltip_frame_light is
   * 2131231556. As with the holo pairs above, selecting the theme variant is left to the caller.
   */
  public static final int tooltip_frame_dark = 2131231555;
  
  public static final int tooltip_frame_light = 2131231556;
  
  public static final int widget_alert_circle_shape = 2131231567;
  
  public static final int widget_circle_shape1 = 2131231568;
  
  public static final int widget_dialog_loading_bg = 2131231569;
  
  public static final int widget_img_notification_ios = 2131231570;
  
  /**
   * The 50 widget_loading_ frame fields, 00000 to 00049, hold consecutive values from 2131231571
   * to 2131231620. The five-digit zero padding makes alphabetical order match frame order: 00009
   * is 2131231580 and 00010 is 2131231581. Without the padding, "10" would sort before "9" and the
   * values would no longer follow the frame numbers.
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
   * These two fields sit between the two frame runs because of character order. A digit sorts
   * before a letter, so widget_loading_00049 (2131231620) comes before
   * widget_loading_animation_list (2131231621). Then 'a' sorts before 'l', so
   * widget_loading_animation_list_large (2131231622) comes before the widget_loading_large_
   * frames.
   */
  public static final int widget_loading_animation_list = 2131231621;
  
  public static final int widget_loading_animation_list_large = 2131231622;
  
  /**
   * The 15 large frames, 00000 to 00014, take the consecutive values 2131231623 to 2131231637.
   * Each has its own ID, just as the small frames above do, so code that handles individual frames
   * must refer to each field separately.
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
  
  public static final int widget_preview_back = 2131231638;
  
  public static final int widget_rect_dark = 2131231639;
  
  public static final int widget_rect_light = 2131231640;
  
  public static final int widget_scrollbar_vertical_track = 2131231641;
  
  /**
   * This field holds the highest value in the class, 2131231642, and ends the alphabetical run
   * that begins with the abc_ fields. Any new field must keep both the name order and the strictly
   * rising values, or the invariant that no two fields share an ID is lost.
   */
  public static final int widget_scrollbar_vertical_track_dark = 2131231642;
}
