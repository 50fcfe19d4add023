/*
 * Maps drawable resource names to the integer ids that Android resource lookups take, one public
 * static final int per name, with nothing computed at run time. Each value follows the platform's
 * 0xPPTTEEEE id layout: the first, 2131230727, is 0x7F080007, meaning package byte 0x7F, type byte
 * 0x08 and entry 0x0007. Names are listed in character order and the values rise with them. Each
 * field is a compile-time constant, so Java copies its number into every class that reads it.
 * Changing a value here therefore has no effect on callers until those callers are compiled again.
 */
package com.torletix.weparent.mainpage;

/**
 * The class is final and declares only static fields, so it is never subclassed and no instance is
 * needed to read any id. Every value from top to bottom sits between 0x7F080007 and 0x7F08039B, so
 * all share the 0x7F08 high half. The low 16 bits alone tell entries apart.
 */
public final class R$drawable {
    /**
     * The entry index here is 7, not 0. Ids 0x7F080000 through 0x7F080006 therefore belong to no
     * name in this class. Code must not assume the first drawable id is the base of the range.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The _000 and _015 variants take neighbouring values, 2131230732 and 2131230733. This is
     * because their names differ only in later characters and nothing sorts between them.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * Zero-padded suffixes like 00001 and 00012 keep character order equal to numeric order. That
     * is why _00001 gets the smaller value, 2131230740.
     */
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
     * This is the last of the abc_ names. The next name, alert_circle_shape, takes the very next
     * value, 2131230813, because "abc" sorts before "ale".
     */
    public static final int abc_vector_test = 2131230812;
    public static final int alert_circle_shape = 2131230813;
    public static final int alert_circle_shape_large = 2131230814;
    /**
     * The value jumps from 2131230814 to 2131230816 here, so no name in this class maps to
     * 2131230815. Ids are not contiguous, and code must not reach a neighbour by adding one.
     */
    public static final int arror_right = 2131230816;
    public static final int avd_hide_password = 2131230817;
    public static final int avd_show_password = 2131230818;
    public static final int back = 2131230819;
    public static final int background_0 = 2131230820;
    public static final int background_1 = 2131230821;
    public static final int basemodule_back = 2131230822;
    /**
     * 2131230823 is skipped between basemodule_back and basemodule_closed. This is another gap to
     * keep in mind before doing arithmetic on ids.
     */
    public static final int basemodule_closed = 2131230824;
    public static final int basemodule_dialog_loading_bg = 2131230825;
    /**
     * basemoudle sorts after basemodule because 'u' follows 'd' at the seventh character. It takes
     * 2131230827, and 2131230826 goes unused in this class.
     */
    public static final int basemoudle_dialog_loading_bg = 2131230827;
    public static final int bg_bottom_sheet = 2131230828;
    public static final int bg_chat_tag_label = 2131230829;
    public static final int bg_circle_fe6b6b = 2131230830;
    /**
     * Two values, 2131230831 and 2131230832, are absent before this entry. bg_flow_item is
     * 2131230833, three above bg_circle_fe6b6b.
     */
    public static final int bg_flow_item = 2131230833;
    public static final int bg_order_bg_radis = 2131230836;
    public static final int bg_order_button = 2131230837;
    public static final int bg_order_button_fill = 2131230838;
    public static final int bg_push_dialog_close = 2131230840;
    public static final int bg_push_dialog_open = 2131230841;
    public static final int bg_push_switch = 2131230842;
    public static final int bg_push_switch_close = 2131230843;
    public static final int bg_push_switch_open = 2131230844;
    public static final int bg_search = 2131230845;
    /**
     * black_dot is 2131230848, three above bg_search at 2131230845. Two more ids are skipped, and
     * 2131230849 is skipped again before the btn_ entries.
     */
    public static final int black_dot = 2131230848;
    public static final int btn_checkbox_checked_mtrl = 2131230850;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230851;
    public static final int btn_checkbox_unchecked_mtrl = 2131230852;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230853;
    public static final int btn_radio_off_mtrl = 2131230854;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230855;
    public static final int btn_radio_on_mtrl = 2131230856;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230857;
    public static final int button_circle_border_shape = 2131230858;
    public static final int button_circle_shape = 2131230859;
    /**
     * button_circle_shape1 and its _dark form come before button_circle_shape_2 because '1' (code
     * 49) sorts before '_' (code 95). The values bear this out: 2131230860, 2131230861, then
     * 2131230862.
     */
    public static final int button_circle_shape1 = 2131230860;
    public static final int button_circle_shape1_dark = 2131230861;
    public static final int button_circle_shape_2 = 2131230862;
    /**
     * button_circle_shape_20 follows _2 with 2131230863, since "_2" is a prefix of "_20". A
     * shorter name that is a prefix of another always sorts first.
     */
    public static final int button_circle_shape_20 = 2131230863;
    public static final int button_circle_shape_linear = 2131230864;
    public static final int button_circle_shape_s = 2131230865;
    public static final int by_progress_rotate = 2131230866;
    public static final int by_refresh_arrow = 2131230867;
    public static final int camera = 2131230868;
    public static final int chat_unreadcount = 2131230869;
    public static final int class_index_date_icon = 2131230870;
    public static final int course_background = 2131230871;
    public static final int course_bg_slected = 2131230872;
    public static final int course_bg_unslected = 2131230873;
    public static final int course_default = 2131230874;
    public static final int course_experiement = 2131230875;
    public static final int course_learn = 2131230876;
    public static final int course_main = 2131230877;
    public static final int course_minors = 2131230878;
    public static final int course_publish = 2131230879;
    public static final int course_selected = 2131230880;
    /**
     * course_unselected is 2131230884, four above course_selected at 2131230880. Three ids between
     * them are unused here.
     */
    public static final int course_unselected = 2131230884;
    /**
     * The biggest early gap is here: 2131230884 jumps to 2131230944, leaving 59 ids between them
     * that map to no name in this class.
     */
    public static final int cv_bg_material = 2131230944;
    public static final int design_bottom_navigation_item_background = 2131230945;
    public static final int design_fab_background = 2131230946;
    public static final int design_ic_visibility = 2131230947;
    public static final int design_ic_visibility_off = 2131230948;
    public static final int design_password_eye = 2131230949;
    public static final int design_snackbar_background = 2131230950;
    public static final int dialog_background = 2131230951;
    /**
     * From dialog_background at 2131230951 to this entry at 2131230991, 39 ids go unused here.
     */
    public static final int drawablebooks_no_course_bg = 2131230991;
    public static final int drawablebooks_no_course_bg_ani = 2131230992;
    public static final int drawablebooks_no_course_bg_ani_submit = 2131230993;
    public static final int drawablebooks_no_course_bg_submit = 2131230994;
    public static final int drawablebooks_no_course_icon = 2131230995;
    /**
     * Another 70 ids, from 2131230996 to 2131231065, are absent before edit_focused_border_shape.
     */
    public static final int edit_focused_border_shape = 2131231066;
    public static final int edit_status_bg = 2131231067;
    /**
     * The emoji_kf entries are sorted as text, not as numbers. emoji_kf_1 is 2131231068,
     * emoji_kf_10 is 2131231069, and emoji_kf_2 only comes at 2131231079. Code that walks these
     * ids in a loop gets 1, 10 to 19, 2, 20 to 29, 3 and so on, not 1 to 40.
     */
    public static final int emoji_kf_1 = 2131231068;
    public static final int emoji_kf_10 = 2131231069;
    public static final int emoji_kf_11 = 2131231070;
    public static final int emoji_kf_12 = 2131231071;
    public static final int emoji_kf_13 = 2131231072;
    public static final int emoji_kf_14 = 2131231073;
    public static final int emoji_kf_15 = 2131231074;
    public static final int emoji_kf_16 = 2131231075;
    public static final int emoji_kf_17 = 2131231076;
    public static final int emoji_kf_18 = 2131231077;
    public static final int emoji_kf_19 = 2131231078;
    /**
     * emoji_kf_2 follows emoji_kf_19 because the character after "kf_" is compared first. '1'
     * sorts before '2', whatever follows.
     */
    public static final int emoji_kf_2 = 2131231079;
    public static final int emoji_kf_20 = 2131231080;
    public static final int emoji_kf_21 = 2131231081;
    public static final int emoji_kf_22 = 2131231082;
    public static final int emoji_kf_23 = 2131231083;
    public static final int emoji_kf_24 = 2131231084;
    public static final int emoji_kf_25 = 2131231085;
    public static final int emoji_kf_26 = 2131231086;
    public static final int emoji_kf_27 = 2131231087;
    public static final int emoji_kf_28 = 2131231088;
    public static final int emoji_kf_29 = 2131231089;
    /**
     * emoji_kf_3 is 2131231090, right after emoji_kf_29. This follows the same text order as
     * emoji_kf_2.
     */
    public static final int emoji_kf_3 = 2131231090;
    public static final int emoji_kf_30 = 2131231091;
    public static final int emoji_kf_31 = 2131231092;
    public static final int emoji_kf_32 = 2131231093;
    public static final int emoji_kf_33 = 2131231094;
    public static final int emoji_kf_34 = 2131231095;
    public static final int emoji_kf_35 = 2131231096;
    public static final int emoji_kf_36 = 2131231097;
    public static final int emoji_kf_37 = 2131231098;
    public static final int emoji_kf_38 = 2131231099;
    public static final int emoji_kf_39 = 2131231100;
    /**
     * emoji_kf_4 comes after emoji_kf_39 and before emoji_kf_40, with 2131231101.
     */
    public static final int emoji_kf_4 = 2131231101;
    public static final int emoji_kf_40 = 2131231102;
    public static final int emoji_kf_5 = 2131231103;
    public static final int emoji_kf_6 = 2131231104;
    public static final int emoji_kf_7 = 2131231105;
    public static final int emoji_kf_8 = 2131231106;
    /**
     * The forty emoji_kf ids run without a gap from 2131231068 to 2131231107, a span of 39. Any
     * one of them can still only be found by name, because the order is textual.
     */
    public static final int emoji_kf_9 = 2131231107;
    /**
     * head is 2131231137, 30 ids above emoji_kf_9. That leaves 29 ids unused between them.
     */
    public static final int head = 2131231137;
    public static final int head_man = 2131231138;
    public static final int ic_arrow_drop_down_white_24dp = 2131231141;
    public static final int ic_check_white_18dp = 2131231142;
    public static final int ic_chevron_left = 2131231143;
    public static final int ic_chevron_right = 2131231144;
    public static final int ic_empty_dracula = 2131231145;
    public static final int ic_empty_zhihu = 2131231146;
    public static final int ic_gif = 2131231147;
    public static final int ic_keyboard_arrow_left_white_36dp = 2131231148;
    /**
     * ic_launcher is 2131231149 and ic_launcher_background is 2131231151. So 2131231150 maps to
     * nothing in this class.
     */
    public static final int ic_launcher = 2131231149;
    public static final int ic_launcher_background = 2131231151;
    public static final int ic_mtrl_chip_checked_black = 2131231153;
    public static final int ic_mtrl_chip_checked_circle = 2131231154;
    public static final int ic_mtrl_chip_close_circle = 2131231155;
    public static final int ic_photo_camera_white_24dp = 2131231156;
    public static final int ic_play_circle_outline_white_48dp = 2131231157;
    public static final int ic_preview_radio_off = 2131231158;
    public static final int ic_preview_radio_on = 2131231159;
    public static final int ic_share_black_24dp = 2131231160;
    public static final int ic_tube_end = 2131231161;
    public static final int ic_tube_middle = 2131231162;
    public static final int ic_tube_start = 2131231163;
    public static final int icon_back = 2131231164;
    public static final int icon_checkmore = 2131231165;
    public static final int icon_common_problem_group_close = 2131231166;
    public static final int icon_common_problem_group_open = 2131231167;
    public static final int icon_common_problem_search_close = 2131231168;
    public static final int icon_cpmmon_problem_child = 2131231169;
    /**
     * icon_mainpage_home_bottom is 2131231173, four above icon_cpmmon_problem_child. Three ids go
     * unused in between.
     */
    public static final int icon_mainpage_home_bottom = 2131231173;
    public static final int icon_mine_commend_prize = 2131231174;
    public static final int icon_mine_prize_detail = 2131231175;
    public static final int icon_setting_modify_password = 2131231176;
    public static final int icon_setting_push = 2131231177;
    public static final int icon_shop_close = 2131231178;
    public static final int image_download_fail_icon = 2131231179;
    public static final int kf_ask_like_icon_liked = 2131231180;
    public static final int kf_bg_my_label_selected = 2131231181;
    public static final int kf_bg_my_label_unselected = 2131231182;
    public static final int kf_btn_recorder_normal = 2131231183;
    public static final int kf_btn_recorder_press = 2131231184;
    public static final int kf_calling_linear = 2131231185;
    public static final int kf_cancel = 2131231186;
    public static final int kf_chat_camera = 2131231187;
    public static final int kf_chat_camera_f = 2131231188;
    public static final int kf_chat_camera_t = 2131231189;
    public static final int kf_chat_failure_msgs = 2131231190;
    public static final int kf_chat_file_download = 2131231191;
    public static final int kf_chat_file_icon = 2131231192;
    public static final int kf_chat_file_icon_from = 2131231193;
    public static final int kf_chat_press_speak_btn = 2131231194;
    public static final int kf_chat_send_btn_selector = 2131231195;
    public static final int kf_chat_tips_bg = 2131231196;
    public static final int kf_chat_unreadcount = 2131231197;
    public static final int kf_chatfrom_bg_normal = 2131231198;
    public static final int kf_chatfrom_voice_playing = 2131231199;
    public static final int kf_chatfrom_voice_playing_f1 = 2131231200;
    public static final int kf_chatfrom_voice_playing_f2 = 2131231201;
    public static final int kf_chatfrom_voice_playing_f3 = 2131231202;
    public static final int kf_chatting_setmode_keyboard_btn = 2131231203;
    public static final int kf_chatting_setmode_keyboard_btn_normal = 2131231204;
    public static final int kf_chatting_setmode_keyboard_btn_pressed = 2131231205;
    public static final int kf_chatto_bg_normal = 2131231206;
    public static final int kf_chatto_bg_normal2 = 2131231207;
    public static final int kf_chatto_voice_playing = 2131231208;
    public static final int kf_chatto_voice_playing_f1 = 2131231209;
    public static final int kf_chatto_voice_playing_f2 = 2131231210;
    public static final int kf_chatto_voice_playing_f3 = 2131231211;
    public static final int kf_coner_bg = 2131231212;
    public static final int kf_couse_bg = 2131231213;
    /**
     * kf_d1 and kf_d2 are 2131231214 and 2131231215, consecutive as their names are.
     */
    public static final int kf_d1 = 2131231214;
    public static final int kf_d2 = 2131231215;
    public static final int kf_dialog_loading_bg = 2131231216;
    public static final int kf_face_del_ico_dafeult = 2131231217;
    public static final int kf_face_del_ico_pressed = 2131231218;
    public static final int kf_face_del_icon = 2131231219;
    public static final int kf_head_default_local = 2131231220;
    public static final int kf_head_default_robot = 2131231221;
    public static final int kf_ic_arrow_left = 2131231222;
    public static final int kf_ic_cycle = 2131231223;
    public static final int kf_ic_get_app_grey600_36dp = 2131231224;
    public static final int kf_ic_launcher = 2131231225;
    public static final int kf_icon_chat_emoji_checked = 2131231226;
    public static final int kf_icon_chat_emoji_normal = 2131231227;
    public static final int kf_icon_chat_file = 2131231228;
    public static final int kf_icon_chat_investigate = 2131231229;
    public static final int kf_icon_chat_photo = 2131231230;
    public static final int kf_icon_chat_pic = 2131231231;
    public static final int kf_icon_chat_question = 2131231232;
    public static final int kf_icon_chat_vedio = 2131231233;
    public static final int kf_icon_chat_voice = 2131231234;
    public static final int kf_icon_chattype_add = 2131231235;
    public static final int kf_icon_main_button = 2131231236;
    public static final int kf_image_download_fail_icon = 2131231237;
    public static final int kf_input_bar_bg_active = 2131231238;
    public static final int kf_input_bar_bg_normal = 2131231239;
    public static final int kf_investigate_cancel_btn = 2131231240;
    public static final int kf_investigate_edittext = 2131231241;
    public static final int kf_investigate_ok_btn = 2131231242;
    public static final int kf_investigate_select = 2131231243;
    public static final int kf_investigate_unselect = 2131231244;
    public static final int kf_item_viewpager = 2131231245;
    public static final int kf_main_background = 2131231246;
    public static final int kf_offlinedialog_et_bg = 2131231247;
    public static final int kf_pic_thumb_bg = 2131231248;
    public static final int kf_radiobutton_selector = 2131231249;
    public static final int kf_recorder = 2131231250;
    public static final int kf_robot_useful_blue = 2131231251;
    public static final int kf_robot_useful_grey = 2131231252;
    public static final int kf_robot_useless_blue = 2131231253;
    public static final int kf_robot_useless_grey = 2131231254;
    public static final int kf_selector_firstmine_text_color = 2131231255;
    public static final int kf_selector_select_my_labels = 2131231256;
    /**
     * kf_v1 through kf_v7 run from 2131231257 to 2131231263, one apart each. The kf_v_anim entries
     * follow because '_' (95) sorts after '7' (55).
     */
    public static final int kf_v1 = 2131231257;
    public static final int kf_v2 = 2131231258;
    public static final int kf_v3 = 2131231259;
    public static final int kf_v4 = 2131231260;
    public static final int kf_v5 = 2131231261;
    public static final int kf_v6 = 2131231262;
    public static final int kf_v7 = 2131231263;
    /**
     * Each kf_v_animN is directly followed by its _left form, since "kf_v_anim1" is a prefix of
     * "kf_v_anim1_left". That yields the pairs 2131231264 and 2131231265, 2131231266 and
     * 2131231267, and 2131231268 and 2131231269.
     */
    public static final int kf_v_anim1 = 2131231264;
    public static final int kf_v_anim1_left = 2131231265;
    public static final int kf_v_anim2 = 2131231266;
    public static final int kf_v_anim2_left = 2131231267;
    public static final int kf_v_anim3 = 2131231268;
    public static final int kf_v_anim3_left = 2131231269;
    public static final int kf_voice_to_short = 2131231270;
    /**
     * loading is 2131231271. The next entry, main_page_selected, is 2131231278, so six ids are
     * unused here.
     */
    public static final int loading = 2131231271;
    /**
     * main_page_ sorts before mainpage_ because '_' (95) at the fifth character is lower than 'p'
     * (112).
     */
    public static final int main_page_selected = 2131231278;
    public static final int main_page_unselected = 2131231279;
    public static final int mainpage_ad_close = 2131231280;
    public static final int mainpage_address = 2131231281;
    public static final int mainpage_back = 2131231282;
    public static final int mainpage_background_db = 2131231283;
    public static final int mainpage_bg_ad = 2131231284;
    public static final int mainpage_bg_big = 2131231285;
    public static final int mainpage_bg_level_report = 2131231286;
    public static final int mainpage_button_circle_border_shape2 = 2131231287;
    public static final int mainpage_button_selected_state = 2131231288;
    public static final int mainpage_check_network_button = 2131231289;
    public static final int mainpage_class_study_icon = 2131231290;
    public static final int mainpage_close_1 = 2131231291;
    public static final int mainpage_course_cover = 2131231292;
    public static final int mainpage_course_divider = 2131231293;
    public static final int mainpage_course_status0 = 2131231294;
    public static final int mainpage_course_status1 = 2131231295;
    public static final int mainpage_course_status2 = 2131231296;
    public static final int mainpage_course_time_leave = 2131231297;
    public static final int mainpage_cover_placeholder = 2131231298;
    public static final int mainpage_current_class_bg = 2131231299;
    public static final int mainpage_drawablebooks_icon = 2131231300;
    public static final int mainpage_drawablebooks_more = 2131231301;
    public static final int mainpage_drawablebooks_video_icon = 2131231302;
    public static final int mainpage_edit_text_bg = 2131231303;
    public static final int mainpage_head_borad = 2131231304;
    public static final int mainpage_home_find_more = 2131231305;
    public static final int mainpage_home_icon_consult = 2131231306;
    public static final int mainpage_home_open_video = 2131231307;
    public static final int mainpage_icon_back_arrow = 2131231308;
    public static final int mainpage_icon_kefu = 2131231309;
    public static final int mainpage_icon_time = 2131231310;
    public static final int mainpage_kefu_close = 2131231311;
    public static final int mainpage_kf = 2131231312;
    public static final int mainpage_kf_closed = 2131231313;
    public static final int mainpage_learn_copy_icon = 2131231314;
    public static final int mainpage_learn_empty = 2131231315;
    public static final int mainpage_learn_msg = 2131231316;
    public static final int mainpage_learn_play_icon = 2131231317;
    public static final int mainpage_learn_smile_indicator = 2131231318;
    public static final int mainpage_lesson_bg_small = 2131231319;
    public static final int mainpage_lesson_indicator = 2131231320;
    public static final int mainpage_lesson_study_finish = 2131231321;
    public static final int mainpage_line_horizontal = 2131231322;
    public static final int mainpage_line_vertical = 2131231323;
    public static final int mainpage_me_fragment_bg_top = 2131231324;
    public static final int mainpage_me_head_bg = 2131231325;
    public static final int mainpage_me_list_new = 2131231326;
    public static final int mainpage_me_list_new_bg = 2131231327;
    public static final int mainpage_me_new = 2131231328;
    public static final int mainpage_me_rest_coin = 2131231329;
    public static final int mainpage_me_rest_money = 2131231330;
    public static final int mainpage_me_share_left = 2131231331;
    public static final int mainpage_me_share_right = 2131231332;
    public static final int mainpage_me_task_new = 2131231333;
    public static final int mainpage_me_task_share = 2131231334;
    public static final int mainpage_me_tip_bottom = 2131231335;
    public static final int mainpage_me_tip_top = 2131231336;
    public static final int mainpage_myalert = 2131231337;
    public static final int mainpage_network_off = 2131231338;
    public static final int mainpage_no_course = 2131231339;
    public static final int mainpage_no_lesson = 2131231340;
    /**
     * mainpage_notify0 sorts before mainpage_notify_icon because '0' (48) is lower than '_' (95).
     */
    public static final int mainpage_notify0 = 2131231341;
    public static final int mainpage_notify_icon = 2131231342;
    public static final int mainpage_playbutton_unselected = 2131231343;
    public static final int mainpage_push_alert = 2131231344;
    public static final int mainpage_push_alert0 = 2131231345;
    public static final int mainpage_recent_class_book = 2131231346;
    public static final int mainpage_recent_class_clock_white = 2131231347;
    public static final int mainpage_recent_class_report_top = 2131231348;
    public static final int mainpage_recent_class_report_top_pot = 2131231349;
    public static final int mainpage_recent_page_clock = 2131231350;
    public static final int mainpage_recent_page_study_report = 2131231351;
    public static final int mainpage_recent_schedual_cover = 2131231352;
    public static final int mainpage_rect_bg = 2131231353;
    public static final int mainpage_retry_button0 = 2131231354;
    public static final int mainpage_send_verifycode_check_selected = 2131231355;
    public static final int mainpage_send_verifycode_check_unselected = 2131231356;
    /**
     * mainpage_send_verifycode_check_unselected0 follows the same name without the 0 because the
     * shorter name is a prefix. They take 2131231357 and 2131231356.
     */
    public static final int mainpage_send_verifycode_check_unselected0 = 2131231357;
    public static final int mainpage_server_error = 2131231358;
    public static final int mainpage_setting0 = 2131231359;
    public static final int mainpage_setting_accout = 2131231360;
    public static final int mainpage_shape_bg_me_rest = 2131231361;
    public static final int mainpage_shape_kefu = 2131231362;
    public static final int mainpage_shape_red_circle = 2131231363;
    public static final int mainpage_shape_round_button = 2131231364;
    public static final int mainpage_shope = 2131231365;
    public static final int mainpage_small_calendar = 2131231366;
    public static final int mainpage_small_div = 2131231367;
    public static final int mainpage_small_dot = 2131231368;
    public static final int mainpage_small_play_0 = 2131231369;
    public static final int mainpage_status3 = 2131231370;
    public static final int mainpage_study_class_bg = 2131231371;
    public static final int mainpage_study_class_record = 2131231372;
    public static final int mainpage_study_course_all_class = 2131231373;
    public static final int mainpage_study_course_list = 2131231374;
    public static final int mainpage_study_course_none = 2131231375;
    public static final int mainpage_study_leave_title = 2131231376;
    public static final int mainpage_study_level_report = 2131231377;
    public static final int mainpage_study_list_close = 2131231378;
    public static final int mainpage_study_list_left = 2131231379;
    public static final int mainpage_study_list_right = 2131231380;
    public static final int mainpage_study_picture_all_bg = 2131231381;
    public static final int mainpage_study_picture_bg = 2131231382;
    public static final int mainpage_study_public_bg = 2131231383;
    public static final int mainpage_study_public_video = 2131231384;
    public static final int mainpage_study_red_circle = 2131231385;
    public static final int mainpage_study_video_play = 2131231386;
    public static final int mainpage_sutdy_task_none = 2131231387;
    public static final int mainpage_tab_bg = 2131231388;
    public static final int mainpage_teacher_placeholder = 2131231389;
    public static final int mainpage_thumb_placeholder = 2131231390;
    public static final int mainpage_user_step_one_bottom = 2131231391;
    public static final int mainpage_user_step_one_middle = 2131231392;
    public static final int mainpage_user_step_one_top = 2131231393;
    public static final int mainpage_user_step_two_bottom = 2131231394;
    public static final int mainpage_user_step_two_middle = 2131231395;
    public static final int mainpage_user_step_two_top = 2131231396;
    public static final int mainpage_verify = 2131231397;
    public static final int mainpage_verifycode_check = 2131231398;
    public static final int mainpage_version_icon = 2131231399;
    /**
     * mainpge_ sorts after every mainpage_ name because 'g' follows 'a' at the sixth character.
     * This puts it at 2131231400, just after mainpage_version_icon.
     */
    public static final int mainpge_course_title = 2131231400;
    /**
     * maipage sorts after mainpge because 'p' (112) follows 'n' (110) at the fourth character.
     * Then man and manipage follow, since 'n' follows 'i' at the third character.
     */
    public static final int maipage_bg_diban = 2131231401;
    public static final int man = 2131231402;
    public static final int manipage_setting = 2131231403;
    public static final int marker = 2131231404;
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
    public static final int me_selected = 2131231417;
    public static final int me_unselected = 2131231418;
    /**
     * The value jumps from 2131231418 to 2131231430 here, so 11 ids between me_unselected and this
     * entry are unused.
     */
    public static final int mtrl_snackbar_background = 2131231430;
    public static final int mtrl_tabs_default_indicator = 2131231431;
    public static final int my_account = 2131231432;
    public static final int navigation_empty_icon = 2131231433;
    public static final int no_course = 2131231434;
    public static final int no_login = 2131231435;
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
    public static final int order = 2131231448;
    public static final int pic_thumb_bg = 2131231449;
    public static final int privace = 2131231450;
    public static final int problem = 2131231451;
    public static final int progressbar_refresh = 2131231452;
    public static final int protocal = 2131231453;
    /**
     * Ids 2131231454 through 2131231458 are absent before this entry. protocal is 2131231453, and
     * this one is 2131231459.
     */
    public static final int radio_button_circle_border_shape = 2131231459;
    public static final int radio_button_circle_shape = 2131231460;
    public static final int radio_button_stateful_bg = 2131231461;
    /**
     * A gap of 42 ids lies before reset_passwd, from 2131231462 to 2131231503.
     */
    public static final int reset_passwd = 2131231504;
    /**
     * setting is 2131231511, leaving 2131231505 to 2131231510 unused after reset_passwd.
     */
    public static final int setting = 2131231511;
    public static final int shadow_bg = 2131231513;
    public static final int shape_bg_stduy_class = 2131231514;
    public static final int shape_class_video_card = 2131231515;
    public static final int shape_class_video_more = 2131231516;
    public static final int shape_divider = 2131231517;
    public static final int shape_divider_public_course_reading = 2131231518;
    /**
     * 2131231519 is skipped between shape_divider_public_course_reading and this entry.
     */
    public static final int shape_introduce_video_duration = 2131231520;
    public static final int shape_lesson_indicator = 2131231521;
    public static final int shape_lesson_indicator_center = 2131231522;
    public static final int shape_lesson_list_my_class = 2131231523;
    public static final int shape_me_list_my_class = 2131231524;
    public static final int shape_me_list_my_share = 2131231525;
    public static final int shape_place_holder = 2131231526;
    public static final int shape_place_holder_banner = 2131231527;
    public static final int shape_push_dialog = 2131231528;
    public static final int shape_recent_stduy_class = 2131231529;
    public static final int shape_rect = 2131231530;
    public static final int shape_study_level_report = 2131231531;
    public static final int simple_selected = 2131231532;
    /**
     * splash_upgrade is 2131231543, ten ids above simple_selected at 2131231532.
     */
    public static final int splash_upgrade = 2131231543;
    public static final int splash_upgrade_bt = 2131231544;
    public static final int splash_upgrade_retry = 2131231545;
    /**
     * sticker_rotate at 2131231549 leaves three ids unused after splash_upgrade_retry at
     * 2131231545.
     */
    public static final int sticker_rotate = 2131231549;
    public static final int study_class_list_dliver = 2131231550;
    public static final int timelline_dot_bottom = 2131231551;
    public static final int timelline_dot_first = 2131231552;
    public static final int timelline_dot_normal = 2131231553;
    public static final int title_bar_back = 2131231554;
    public static final int tooltip_frame_dark = 2131231555;
    public static final int tooltip_frame_light = 2131231556;
    public static final int upgrade_icon = 2131231557;
    /**
     * weixin_login is 2131231563, five ids above upgrade_icon at 2131231557.
     */
    public static final int weixin_login = 2131231563;
    public static final int weixin_moment = 2131231564;
    public static final int white_shape_radius = 2131231565;
    public static final int white_shape_radius2 = 2131231566;
    public static final int widget_alert_circle_shape = 2131231567;
    public static final int widget_circle_shape1 = 2131231568;
    public static final int widget_dialog_loading_bg = 2131231569;
    public static final int widget_img_notification_ios = 2131231570;
    /**
     * There are fifty frames, widget_loading_00000 to widget_loading_00049. They run without a gap
     * from 2131231571 to 2131231620, a span of 49. With five-digit zero padding, text order and
     * numeric order agree. So frame n is 2131231571 + n in this listing, for example 00010 gives
     * 2131231581.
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
     * widget_loading_animation_list sorts after every numbered frame because 'a' (97) follows '0'
     * (48). It sorts before the _large entries because 'a' precedes 'l'.
     */
    public static final int widget_loading_animation_list = 2131231621;
    public static final int widget_loading_animation_list_large = 2131231622;
    /**
     * There are fifteen large frames, 00000 to 00014. They run from 2131231623 to 2131231637
     * without a gap, so large frame n is 2131231623 + n here, for example 00014 gives 2131231637.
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
     * widget_preview_back follows the loading names because 'p' follows 'l'. It takes 2131231638,
     * directly after the last large frame.
     */
    public static final int widget_preview_back = 2131231638;
    public static final int widget_rect_dark = 2131231639;
    public static final int widget_rect_light = 2131231640;
    public static final int widget_scrollbar_vertical_track = 2131231641;
    public static final int widget_scrollbar_vertical_track_dark = 2131231642;
    /**
     * The last entry is 2131231643, which is 0x7F08039B. That puts its entry index at 923 within
     * type 0x08, the highest in this class.
     */
    public static final int woman = 2131231643;

}
