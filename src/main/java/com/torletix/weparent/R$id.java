/*
 * Declares a table of named int constants, one per identifier name, as static final fields of a
 * single final class that declares no methods and keeps no instance state. Callers read a field by
 * name, and because each initializer is a compile-time constant, the Java compiler copies the
 * number itself into every class that uses it, so a changed value only reaches those callers once
 * they are recompiled. The values start at 2131296256 and climb by one per field in declaration
 * order. That order sorts the names by character code rather than alphabetically, so uppercase
 * letters come before lowercase ones, digits before the underscore, and the underscore before
 * lowercase letters. Much of what looks odd below, such as suffix 10 sorting before suffix 2,
 * follows from that single rule.
 */
package com.torletix.weparent;

/**
 * Holds only static constants, so code uses the class name as a namespace and never needs an
 * instance, and being final it cannot be subclassed to add or shadow names. Nothing here makes the
 * compiler check that values are distinct. Two equal values would compile without complaint,
 * except that using both as case labels in one switch statement is rejected as a duplicate label.
 */
public final class R$id {
  /**
   * First and smallest value. Each later field adds one, so a field's value is 2131296256 plus its
   * position counted from zero: CTRL, at position 1, is 2131296256 + 1 = 2131296257.
   */
  public static final int ALT = 2131296256;
  
  public static final int CTRL = 2131296257;
  
  /**
   * FUNCTION comes before FixedBehind because the names are compared character by character by
   * code. Their second characters are U (85) and i (105), so the all-caps name takes 2131296258
   * and FixedBehind takes 2131296259.
   */
  public static final int FUNCTION = 2131296258;
  
  public static final int FixedBehind = 2131296259;
  
  public static final int FixedFront = 2131296260;
  
  public static final int META = 2131296261;
  
  /**
   * META takes 2131296261 and MatchLayout takes 2131296262, because E (69) is below a (97). The
   * same rule puts SHIFT and SYM ahead of Scale, since H and Y are both below c.
   */
  public static final int MatchLayout = 2131296262;
  
  public static final int SHIFT = 2131296263;
  
  public static final int SYM = 2131296264;
  
  public static final int Scale = 2131296265;
  
  public static final int Translate = 2131296266;
  
  /**
   * Last of the names that begin with an uppercase letter. All of those sort ahead of the
   * lowercase-initial names, so accessibility_action_clickable_span follows here at 2131296268,
   * one above this field.
   */
  public static final int View22 = 2131296267;
  
  public static final int accessibility_action_clickable_span = 2131296268;
  
  public static final int accessibility_custom_action_0 = 2131296269;
  
  public static final int accessibility_custom_action_1 = 2131296270;
  
  /**
   * Numeric suffixes sort as text, not as numbers. Suffix _1 is 2131296270, then _10 through _19
   * take 2131296271 to 2131296280, and only then does _2 get 2131296281, which is eleven above _1.
   */
  public static final int accessibility_custom_action_10 = 2131296271;
  
  public static final int accessibility_custom_action_11 = 2131296272;
  
  public static final int accessibility_custom_action_12 = 2131296273;
  
  public static final int accessibility_custom_action_13 = 2131296274;
  
  public static final int accessibility_custom_action_14 = 2131296275;
  
  public static final int accessibility_custom_action_15 = 2131296276;
  
  public static final int accessibility_custom_action_16 = 2131296277;
  
  public static final int accessibility_custom_action_17 = 2131296278;
  
  public static final int accessibility_custom_action_18 = 2131296279;
  
  public static final int accessibility_custom_action_19 = 2131296280;
  
  public static final int accessibility_custom_action_2 = 2131296281;
  
  /**
   * The same text ordering repeats for the twenties. Suffixes _20 through _29 sit between _2
   * (2131296281) and _3 (2131296292), so _3 is also eleven above _2.
   */
  public static final int accessibility_custom_action_20 = 2131296282;
  
  public static final int accessibility_custom_action_21 = 2131296283;
  
  public static final int accessibility_custom_action_22 = 2131296284;
  
  public static final int accessibility_custom_action_23 = 2131296285;
  
  public static final int accessibility_custom_action_24 = 2131296286;
  
  public static final int accessibility_custom_action_25 = 2131296287;
  
  public static final int accessibility_custom_action_26 = 2131296288;
  
  public static final int accessibility_custom_action_27 = 2131296289;
  
  public static final int accessibility_custom_action_28 = 2131296290;
  
  public static final int accessibility_custom_action_29 = 2131296291;
  
  public static final int accessibility_custom_action_3 = 2131296292;
  
  /**
   * Suffixes _30 and _31 sit between _3 (2131296292) and _4 (2131296295), which is why _4 is three
   * above _3 rather than one.
   */
  public static final int accessibility_custom_action_30 = 2131296293;
  
  public static final int accessibility_custom_action_31 = 2131296294;
  
  /**
   * From _4 to _9 no two-digit suffix falls in between, so these six fields step by exactly one,
   * from 2131296295 to 2131296300.
   */
  public static final int accessibility_custom_action_4 = 2131296295;
  
  public static final int accessibility_custom_action_5 = 2131296296;
  
  public static final int accessibility_custom_action_6 = 2131296297;
  
  public static final int accessibility_custom_action_7 = 2131296298;
  
  public static final int accessibility_custom_action_8 = 2131296299;
  
  public static final int accessibility_custom_action_9 = 2131296300;
  
  /**
   * accordion follows every accessibility_ name because, at the fourth character, e (101) is below
   * o (111). account_layout_modify_quit then follows accordion at 2131296302, decided by r being
   * below u.
   */
  public static final int accordion = 2131296301;
  
  public static final int account_layout_modify_quit = 2131296302;
  
  /**
   * action0 comes before action_bar because the digit 0 (48) is below the underscore (95). By the
   * same rule, actions lands after action_text at 2131296322, since the underscore is below s
   * (115).
   */
  public static final int action0 = 2131296303;
  
  public static final int action_bar = 2131296304;
  
  public static final int action_bar_activity_content = 2131296305;
  
  public static final int action_bar_container = 2131296306;
  
  public static final int action_bar_root = 2131296307;
  
  public static final int action_bar_spinner = 2131296308;
  
  public static final int action_bar_subtitle = 2131296309;
  
  public static final int action_bar_title = 2131296310;
  
  public static final int action_container = 2131296311;
  
  public static final int action_context_bar = 2131296312;
  
  public static final int action_divider = 2131296313;
  
  public static final int action_image = 2131296314;
  
  public static final int action_menu_divider = 2131296315;
  
  public static final int action_menu_presenter = 2131296316;
  
  public static final int action_mode_bar = 2131296317;
  
  public static final int action_mode_bar_stub = 2131296318;
  
  public static final int action_mode_close_button = 2131296319;
  
  public static final int action_settings = 2131296320;
  
  public static final int action_text = 2131296321;
  
  public static final int actions = 2131296322;
  
  public static final int activity_chooser_view_content = 2131296323;
  
  public static final int activity_test_id = 2131296324;
  
  public static final int activity_video_nest_fragment_id = 2131296325;
  
  public static final int activity_view_container = 2131296326;
  
  public static final int add = 2131296327;
  
  public static final int album_cover = 2131296328;
  
  public static final int album_media_count = 2131296329;
  
  public static final int album_name = 2131296330;
  
  public static final int alertTitle = 2131296331;
  
  public static final int alignBounds = 2131296332;
  
  public static final int alignMargins = 2131296333;
  
  public static final int all = 2131296334;
  
  public static final int always = 2131296335;
  
  public static final int applicationid = 2131296336;
  
  public static final int arrow = 2131296337;
  
  public static final int arrow_text = 2131296338;
  
  public static final int async = 2131296339;
  
  public static final int auto = 2131296340;
  
  public static final int avatar = 2131296341;
  
  public static final int avatar_img = 2131296342;
  
  public static final int back = 2131296343;
  
  /**
   * backId directly follows back, because a name that extends another sorts right after it. The
   * pair takes 2131296343 and 2131296344.
   */
  public static final int backId = 2131296344;
  
  public static final int bar_bottom = 2131296345;
  
  public static final int barrier = 2131296346;
  
  public static final int baseline = 2131296347;
  
  public static final int beginning = 2131296348;
  
  public static final int bg_me_top = 2131296349;
  
  public static final int blocking = 2131296350;
  
  public static final int both_month_week_view = 2131296351;
  
  public static final int bottom = 2131296352;
  
  public static final int bottom_toolbar = 2131296353;
  
  public static final int br = 2131296354;
  
  public static final int br0 = 2131296355;
  
  public static final int br0_icon = 2131296356;
  
  public static final int br_container = 2131296357;
  
  public static final int br_text = 2131296358;
  
  public static final int breath_view = 2131296359;
  
  public static final int breath_view_large = 2131296360;
  
  public static final int breath_view_middle = 2131296361;
  
  public static final int breath_view_small = 2131296362;
  
  public static final int brview = 2131296363;
  
  public static final int button = 2131296364;
  
  /**
   * button3 through button6 come right after button and before buttonPanel and button_apply. The
   * digits (48 to 57) are below P (80), which is below the underscore (95), so buttonPanel is
   * 2131296369 and button_apply is 2131296370.
   */
  public static final int button3 = 2131296365;
  
  public static final int button4 = 2131296366;
  
  public static final int button5 = 2131296367;
  
  public static final int button6 = 2131296368;
  
  public static final int buttonPanel = 2131296369;
  
  public static final int button_apply = 2131296370;
  
  public static final int button_back = 2131296371;
  
  public static final int button_detail = 2131296372;
  
  public static final int button_preview = 2131296373;
  
  public static final int bvp_layout_indicator = 2131296374;
  
  /**
   * calendarLayout comes before calendarView because L (76) is below V (86), giving 2131296375 and
   * 2131296376.
   */
  public static final int calendarLayout = 2131296375;
  
  public static final int calendarView = 2131296376;
  
  public static final int call_return = 2131296377;
  
  public static final int call_return_linear = 2131296378;
  
  public static final int camera = 2131296379;
  
  public static final int cancel = 2131296380;
  
  public static final int cancel_action = 2131296381;
  
  public static final int cancel_linear = 2131296382;
  
  /**
   * Three spellings interleave by character code: cardView, cardView2, cardView4, cardView5 and
   * cardView_lesson_task come first, then card_study_report and card_study_work, and last
   * cardview0 at 2131296390. This is because V (86) is below the underscore (95), which is below v
   * (118).
   */
  public static final int cardView = 2131296383;
  
  public static final int cardView2 = 2131296384;
  
  public static final int cardView4 = 2131296385;
  
  public static final int cardView5 = 2131296386;
  
  public static final int cardView_lesson_task = 2131296387;
  
  public static final int card_study_report = 2131296388;
  
  public static final int card_study_work = 2131296389;
  
  public static final int cardview0 = 2131296390;
  
  public static final int center = 2131296391;
  
  public static final int center_horizontal = 2131296392;
  
  public static final int center_vertical = 2131296393;
  
  public static final int chains = 2131296394;
  
  public static final int chart_content_lin = 2131296395;
  
  public static final int chart_from_container = 2131296396;
  
  public static final int chart_to_container = 2131296397;
  
  public static final int chat_content_iv = 2131296398;
  
  public static final int chat_content_iv_download = 2131296399;
  
  public static final int chat_content_pb_progress = 2131296400;
  
  public static final int chat_content_tv = 2131296401;
  
  public static final int chat_content_tv_name = 2131296402;
  
  public static final int chat_content_tv_size = 2131296403;
  
  public static final int chat_content_tv_status = 2131296404;
  
  public static final int chat_edittext_layout = 2131296405;
  
  public static final int chat_emoji_checked = 2131296406;
  
  public static final int chat_emoji_normal = 2131296407;
  
  public static final int chat_emoji_vPager = 2131296408;
  
  public static final int chat_face_container = 2131296409;
  
  public static final int chat_from_layout_img = 2131296410;
  
  public static final int chat_input = 2131296411;
  
  public static final int chat_investigate_ll = 2131296412;
  
  public static final int chat_iv_image_face = 2131296413;
  
  public static final int chat_iv_image_more = 2131296414;
  
  public static final int chat_iv_robot_useful = 2131296415;
  
  public static final int chat_iv_robot_useless = 2131296416;
  
  public static final int chat_list = 2131296417;
  
  public static final int chat_ll_robot_useful = 2131296418;
  
  public static final int chat_ll_robot_useless = 2131296419;
  
  public static final int chat_more = 2131296420;
  
  public static final int chat_more_container = 2131296421;
  
  public static final int chat_more_vPager = 2131296422;
  
  public static final int chat_press_to_speak = 2131296423;
  
  public static final int chat_queue_ll = 2131296424;
  
  public static final int chat_queue_tv = 2131296425;
  
  public static final int chat_rl_robot = 2131296426;
  
  public static final int chat_rl_robot_result = 2131296427;
  
  public static final int chat_send = 2131296428;
  
  public static final int chat_set_mode_keyboard = 2131296429;
  
  public static final int chat_set_mode_voice = 2131296430;
  
  public static final int chat_title = 2131296431;
  
  public static final int chat_to_layout_img = 2131296432;
  
  public static final int chat_to_text_layout = 2131296433;
  
  public static final int chat_tv_back = 2131296434;
  
  public static final int chat_tv_convert = 2131296435;
  
  public static final int chat_tv_robot_result = 2131296436;
  
  public static final int chat_tv_robot_useful = 2131296437;
  
  public static final int chat_tv_robot_useless = 2131296438;
  
  public static final int chat_webview = 2131296439;
  
  /**
   * chatfrom_tv_name comes after every chat_ name, the last of which is chat_webview at
   * 2131296439. The reason is that the underscore (95) is below f (102), so this name takes
   * 2131296440 and the chatting_ names follow it.
   */
  public static final int chatfrom_tv_name = 2131296440;
  
  public static final int chatting_avatar_iv = 2131296441;
  
  public static final int chatting_content_itv = 2131296442;
  
  public static final int chatting_state_iv = 2131296443;
  
  public static final int chatting_time_tv = 2131296444;
  
  public static final int chatting_unread_flag = 2131296445;
  
  public static final int chatting_voice_anim = 2131296446;
  
  public static final int chatting_voice_play_anim_tv = 2131296447;
  
  public static final int chatting_voice_second_tv = 2131296448;
  
  public static final int chatting_withdraw_tv = 2131296449;
  
  /**
   * chatto_content_layout, at 2131296450, follows all the chatting_ names because at the sixth
   * character i is below o.
   */
  public static final int chatto_content_layout = 2131296450;
  
  public static final int check_view = 2131296451;
  
  public static final int checkbox = 2131296452;
  
  public static final int checked = 2131296453;
  
  public static final int chronometer = 2131296454;
  
  public static final int circle = 2131296455;
  
  public static final int click_view = 2131296456;
  
  public static final int clip_horizontal = 2131296457;
  
  public static final int clip_rect_view = 2131296458;
  
  public static final int clip_vertical = 2131296459;
  
  public static final int clock_recent_class = 2131296460;
  
  public static final int collapseActionView = 2131296461;
  
  public static final int column = 2131296462;
  
  public static final int column_reverse = 2131296463;
  
  public static final int common_header = 2131296464;
  
  public static final int constraintLayout = 2131296465;
  
  public static final int container = 2131296466;
  
  public static final int container_public_class = 2131296467;
  
  public static final int container_public_class_copy = 2131296468;
  
  public static final int content = 2131296469;
  
  public static final int contentPanel = 2131296470;
  
  public static final int coordinator = 2131296471;
  
  public static final int course_recycler = 2131296472;
  
  public static final int course_tab_bt = 2131296473;
  
  public static final int course_tab_img = 2131296474;
  
  public static final int course_tab_txt = 2131296475;
  
  public static final int coursetimetable_avatar = 2131296476;
  
  public static final int coursetimetable_button = 2131296477;
  
  /**
   * coursetimetable_button10 follows coursetimetable_button and comes before
   * coursetimetable_button2. The buttons are therefore not in numeric order: button10 is
   * 2131296478 while button2 is 2131296479.
   */
  public static final int coursetimetable_button10 = 2131296478;
  
  public static final int coursetimetable_button2 = 2131296479;
  
  /**
   * coursetimetable_button2_copy extends coursetimetable_button2, so it takes the next value,
   * 2131296480. It comes before coursetimetable_button3 because 2 is below 3 at the character
   * where the two names first differ.
   */
  public static final int coursetimetable_button2_copy = 2131296480;
  
  public static final int coursetimetable_button3 = 2131296481;
  
  public static final int coursetimetable_button4 = 2131296482;
  
  public static final int coursetimetable_button5 = 2131296483;
  
  public static final int coursetimetable_button6 = 2131296484;
  
  public static final int coursetimetable_button7 = 2131296485;
  
  public static final int coursetimetable_button8 = 2131296486;
  
  public static final int coursetimetable_button9 = 2131296487;
  
  public static final int coursetimetable_card_table = 2131296488;
  
  public static final int coursetimetable_cardview = 2131296489;
  
  public static final int coursetimetable_class_no = 2131296490;
  
  public static final int coursetimetable_copy = 2131296491;
  
  public static final int coursetimetable_customheader2 = 2131296492;
  
  public static final int coursetimetable_day = 2131296493;
  
  public static final int coursetimetable_day_left = 2131296494;
  
  public static final int coursetimetable_email = 2131296495;
  
  public static final int coursetimetable_homeworklist = 2131296496;
  
  public static final int coursetimetable_imageview3 = 2131296497;
  
  public static final int coursetimetable_imageview5 = 2131296498;
  
  public static final int coursetimetable_imageview6 = 2131296499;
  
  public static final int coursetimetable_imageview7 = 2131296500;
  
  public static final int coursetimetable_name_cn = 2131296501;
  
  public static final int coursetimetable_name_cn_copy = 2131296502;
  
  public static final int coursetimetable_name_en = 2131296503;
  
  public static final int coursetimetable_name_en_copy = 2131296504;
  
  public static final int coursetimetable_name_lesson = 2131296505;
  
  public static final int coursetimetable_name_lesson_copy = 2131296506;
  
  public static final int coursetimetable_ratingbar = 2131296507;
  
  public static final int coursetimetable_textview2 = 2131296508;
  
  public static final int coursetimetable_textview5 = 2131296509;
  
  public static final int coursetimetable_textview6 = 2131296510;
  
  public static final int coursetimetable_textview7 = 2131296511;
  
  public static final int coursetimetable_textview8 = 2131296512;
  
  public static final int coursetimetable_time = 2131296513;
  
  public static final int coursetimetable_top_status = 2131296514;
  
  public static final int coursetimetable_week = 2131296515;
  
  /**
   * cover, cover0 and cover_0 take 2131296516 to 2131296518 in that order: the bare name first,
   * then the digit suffix, then the underscore suffix, because 0 (48) is below the underscore
   * (95).
   */
  public static final int cover = 2131296516;
  
  public static final int cover0 = 2131296517;
  
  public static final int cover_0 = 2131296518;
  
  public static final int cover_1 = 2131296519;
  
  public static final int cover_2 = 2131296520;
  
  public static final int cover_image = 2131296521;
  
  public static final int crop_image_view = 2131296522;
  
  public static final int current_date = 2131296523;
  
  public static final int current_month = 2131296524;
  
  public static final int current_year = 2131296525;
  
  public static final int custom = 2131296526;
  
  public static final int customPanel = 2131296527;
  
  public static final int cv_public_course_item = 2131296528;
  
  public static final int dash = 2131296529;
  
  /**
   * dateTimePickerPager comes before datetimeDatePicker because T (84) is below t (116), even
   * though the two names match when case is ignored. They take 2131296530 and 2131296531.
   */
  public static final int dateTimePickerPager = 2131296530;
  
  public static final int datetimeDatePicker = 2131296531;
  
  public static final int datetimePickerPagerDots = 2131296532;
  
  public static final int datetimeTimePicker = 2131296533;
  
  public static final int day_list = 2131296534;
  
  public static final int debugable = 2131296535;
  
  public static final int decor_content_parent = 2131296536;
  
  public static final int default_activity_button = 2131296537;
  
  public static final int default_mode = 2131296538;
  
  public static final int depth = 2131296539;
  
  public static final int design_bottom_sheet = 2131296540;
  
  public static final int design_menu_item_action_area = 2131296541;
  
  public static final int design_menu_item_action_area_stub = 2131296542;
  
  public static final int design_menu_item_text = 2131296543;
  
  public static final int design_navigation_view = 2131296544;
  
  public static final int dialog_button = 2131296545;
  
  public static final int dialog_recorder_iv_rd = 2131296546;
  
  public static final int dialog_recorder_iv_voice = 2131296547;
  
  public static final int dialog_recorder_tv = 2131296548;
  
  public static final int dialog_recorder_tv_time = 2131296549;
  
  public static final int diliver_list_study = 2131296550;
  
  public static final int diliver_parent_info = 2131296551;
  
  public static final int dimensions = 2131296552;
  
  public static final int direct = 2131296553;
  
  public static final int direct_seeding = 2131296554;
  
  public static final int direct_seeding_linear = 2131296555;
  
  /**
   * disableHome comes before disabled because H (72) is below d (100), giving 2131296556 and
   * 2131296557.
   */
  public static final int disableHome = 2131296556;
  
  public static final int disabled = 2131296557;
  
  public static final int dliver_study_class_list_bottom = 2131296558;
  
  public static final int dliver_study_class_list_top = 2131296559;
  
  public static final int drag_study_container = 2131296560;
  
  /**
   * This name comes before drawablebooks_activity_main_container because, where they first differ,
   * the digit 0 (48) is below the underscore (95). They take 2131296561 and 2131296562.
   */
  public static final int drawablebooks_activity_main0_contianer = 2131296561;
  
  public static final int drawablebooks_activity_main_container = 2131296562;
  
  public static final int drawablebooks_activity_record_finish_container = 2131296563;
  
  public static final int drawablebooks_activity_reocrd_viewpager2 = 2131296564;
  
  public static final int drawablebooks_autoplayback = 2131296565;
  
  public static final int drawablebooks_back = 2131296566;
  
  /**
   * The uppercase tail puts drawablebooks_book_AUT, at 2131296567, ahead of
   * drawablebooks_book_container, at 2131296568, because A (65) is below c (99).
   */
  public static final int drawablebooks_book_AUT = 2131296567;
  
  public static final int drawablebooks_book_container = 2131296568;
  
  public static final int drawablebooks_book_img = 2131296569;
  
  public static final int drawablebooks_book_img0 = 2131296570;
  
  public static final int drawablebooks_book_listen = 2131296571;
  
  public static final int drawablebooks_book_record = 2131296572;
  
  public static final int drawablebooks_book_title = 2131296573;
  
  public static final int drawablebooks_book_visit_count = 2131296574;
  
  public static final int drawablebooks_button = 2131296575;
  
  public static final int drawablebooks_button2 = 2131296576;
  
  public static final int drawablebooks_constraintlayout = 2131296577;
  
  public static final int drawablebooks_customheader = 2131296578;
  
  public static final int drawablebooks_customheader2 = 2131296579;
  
  public static final int drawablebooks_fragment_listen_id = 2131296580;
  
  public static final int drawablebooks_fragment_listen_img = 2131296581;
  
  public static final int drawablebooks_fragment_listen_img0 = 2131296582;
  
  public static final int drawablebooks_fragment_listen_img1 = 2131296583;
  
  public static final int drawablebooks_fragment_listen_img2 = 2131296584;
  
  public static final int drawablebooks_fragment_listen_playbt = 2131296585;
  
  public static final int drawablebooks_fragment_listen_playbt_right = 2131296586;
  
  public static final int drawablebooks_fragment_listen_text = 2131296587;
  
  public static final int drawablebooks_fragment_listen_text_container = 2131296588;
  
  public static final int drawablebooks_fragment_listen_text_container_right = 2131296589;
  
  public static final int drawablebooks_fragment_listen_text_right = 2131296590;
  
  public static final int drawablebooks_fragment_record = 2131296591;
  
  public static final int drawablebooks_fragment_record2 = 2131296592;
  
  public static final int drawablebooks_fragment_record_id = 2131296593;
  
  public static final int drawablebooks_fragment_record_img = 2131296594;
  
  public static final int drawablebooks_fragment_record_play = 2131296595;
  
  public static final int drawablebooks_fragment_record_playback_ani_img = 2131296596;
  
  public static final int drawablebooks_fragment_record_playback_img = 2131296597;
  
  public static final int drawablebooks_fragment_record_record = 2131296598;
  
  public static final int drawablebooks_fragment_recyclerview = 2131296599;
  
  public static final int drawablebooks_fragment_tab = 2131296600;
  
  public static final int drawablebooks_fragment_wave_line_view_container = 2131296601;
  
  public static final int drawablebooks_framelayout = 2131296602;
  
  public static final int drawablebooks_framelayout2 = 2131296603;
  
  public static final int drawablebooks_framelayout3 = 2131296604;
  
  public static final int drawablebooks_imageview = 2131296605;
  
  public static final int drawablebooks_imageview2 = 2131296606;
  
  public static final int drawablebooks_imageview3 = 2131296607;
  
  public static final int drawablebooks_imageview4 = 2131296608;
  
  public static final int drawablebooks_imageview5 = 2131296609;
  
  public static final int drawablebooks_imageview6 = 2131296610;
  
  public static final int drawablebooks_imageview7 = 2131296611;
  
  public static final int drawablebooks_page_num_left = 2131296612;
  
  public static final int drawablebooks_page_num_right = 2131296613;
  
  public static final int drawablebooks_page_title = 2131296614;
  
  public static final int drawablebooks_pagenum = 2131296615;
  
  public static final int drawablebooks_preview_bg_blue = 2131296616;
  
  public static final int drawablebooks_preview_bg_white = 2131296617;
  
  public static final int drawablebooks_reading_detail = 2131296618;
  
  public static final int drawablebooks_reading_finish = 2131296619;
  
  public static final int drawablebooks_record_finish_continue = 2131296620;
  
  public static final int drawablebooks_record_star0 = 2131296621;
  
  public static final int drawablebooks_record_star1 = 2131296622;
  
  public static final int drawablebooks_record_star2 = 2131296623;
  
  public static final int drawablebooks_small_item_age = 2131296624;
  
  public static final int drawablebooks_small_item_pointer = 2131296625;
  
  public static final int drawablebooks_small_item_title = 2131296626;
  
  public static final int drawablebooks_speaker0 = 2131296627;
  
  public static final int drawablebooks_speaker1 = 2131296628;
  
  public static final int drawablebooks_speaker2 = 2131296629;
  
  public static final int drawablebooks_start_reading = 2131296630;
  
  public static final int drawablebooks_textview = 2131296631;
  
  /**
   * drawablebooks_textview10, 11 and 12 come before 22. drawablebooks_textview3, at 2131296641,
   * arrives only after drawablebooks_textview24_4, at 2131296640, so the number inside these names
   * says nothing about the order of their values.
   */
  public static final int drawablebooks_textview10 = 2131296632;
  
  public static final int drawablebooks_textview11 = 2131296633;
  
  public static final int drawablebooks_textview12 = 2131296634;
  
  public static final int drawablebooks_textview22 = 2131296635;
  
  /**
   * A name with an underscore suffix follows its base name directly: drawablebooks_textview22 is
   * 2131296635 and drawablebooks_textview22_2 is 2131296636, both before drawablebooks_textview23
   * at 2131296637.
   */
  public static final int drawablebooks_textview22_2 = 2131296636;
  
  public static final int drawablebooks_textview23 = 2131296637;
  
  public static final int drawablebooks_textview23_3 = 2131296638;
  
  public static final int drawablebooks_textview24 = 2131296639;
  
  public static final int drawablebooks_textview24_4 = 2131296640;
  
  public static final int drawablebooks_textview3 = 2131296641;
  
  public static final int drawablebooks_textview4 = 2131296642;
  
  public static final int drawablebooks_textview5 = 2131296643;
  
  public static final int drawablebooks_textview6 = 2131296644;
  
  public static final int drawablebooks_textview7 = 2131296645;
  
  public static final int drawablebooks_textview8 = 2131296646;
  
  public static final int drawablebooks_textview9 = 2131296647;
  
  public static final int drawablebooks_view_item_cover = 2131296648;
  
  public static final int drawablebooks_view_item_listen = 2131296649;
  
  public static final int drawablebooks_view_item_record = 2131296650;
  
  public static final int drawablebooks_view_item_vip = 2131296651;
  
  public static final int drawablebooks_view_play_record_line0 = 2131296652;
  
  public static final int drawablebooks_view_play_record_line1 = 2131296653;
  
  public static final int drawablebooks_view_play_record_line2 = 2131296654;
  
  public static final int drawablebooks_view_sticky_header_container = 2131296655;
  
  public static final int drawablebooks_view_sticky_header_text = 2131296656;
  
  public static final int drawablebooks_viewpager2 = 2131296657;
  
  public static final int edit_personal_info_birth = 2131296658;
  
  public static final int edit_personal_info_check_man = 2131296659;
  
  public static final int edit_personal_info_check_woman = 2131296660;
  
  public static final int edit_personal_info_chinese_name = 2131296661;
  
  public static final int edit_personal_info_english_name = 2131296662;
  
  public static final int edit_personal_info_img = 2131296663;
  
  public static final int edit_personal_info_scroll_id = 2131296664;
  
  public static final int edit_personal_info_submit = 2131296665;
  
  public static final int edit_query = 2131296666;
  
  public static final int edit_verify_code_header = 2131296667;
  
  public static final int edit_verify_code_notifyText = 2131296668;
  
  public static final int edit_verify_code_statefulVerifyCodeAndSubmiteView = 2131296669;
  
  public static final int elv_test = 2131296670;
  
  public static final int empty_level_img = 2131296671;
  
  public static final int empty_view = 2131296672;
  
  public static final int empty_view_content = 2131296673;
  
  public static final int end = 2131296674;
  
  public static final int end_padder = 2131296675;
  
  public static final int enterAlways = 2131296676;
  
  public static final int enterAlwaysCollapsed = 2131296677;
  
  public static final int env = 2131296678;
  
  /**
   * erp_field_data_et_value follows env and comes before error_view. Comparing erp with err, p
   * (112) is below r (114), so this field takes 2131296679 and error_view takes 2131296681.
   */
  public static final int erp_field_data_et_value = 2131296679;
  
  public static final int erp_field_data_tv_name = 2131296680;
  
  public static final int error_view = 2131296681;
  
  public static final int et_search = 2131296682;
  
  /**
   * exitUntilCollapsed, at 2131296683, comes before the whole exo_ block because i is below o at
   * the third character, so exo_ad_overlay follows at 2131296684.
   */
  public static final int exitUntilCollapsed = 2131296683;
  
  public static final int exo_ad_overlay = 2131296684;
  
  public static final int exo_artwork = 2131296685;
  
  public static final int exo_buffering = 2131296686;
  
  public static final int exo_content_frame = 2131296687;
  
  public static final int exo_controller = 2131296688;
  
  public static final int exo_controller_placeholder = 2131296689;
  
  public static final int exo_duration = 2131296690;
  
  public static final int exo_error_message = 2131296691;
  
  public static final int exo_ffwd = 2131296692;
  
  public static final int exo_next = 2131296693;
  
  public static final int exo_overlay = 2131296694;
  
  public static final int exo_pause = 2131296695;
  
  public static final int exo_play = 2131296696;
  
  public static final int exo_position = 2131296697;
  
  public static final int exo_prev = 2131296698;
  
  public static final int exo_progress = 2131296699;
  
  public static final int exo_progress_placeholder = 2131296700;
  
  public static final int exo_repeat_toggle = 2131296701;
  
  public static final int exo_rew = 2131296702;
  
  public static final int exo_shuffle = 2131296703;
  
  public static final int exo_shutter = 2131296704;
  
  public static final int exo_subtitles = 2131296705;
  
  public static final int exo_title = 2131296706;
  
  public static final int exo_track_selection_view = 2131296707;
  
  public static final int exo_vr = 2131296708;
  
  public static final int expand = 2131296709;
  
  public static final int expand_activities_button = 2131296710;
  
  public static final int expanded_menu = 2131296711;
  
  public static final int expire_container = 2131296712;
  
  public static final int file_icon = 2131296713;
  
  public static final int fill = 2131296714;
  
  public static final int fill_horizontal = 2131296715;
  
  public static final int fill_vertical = 2131296716;
  
  public static final int filled = 2131296717;
  
  public static final int first_day_of_month = 2131296718;
  
  public static final int fit = 2131296719;
  
  public static final int fixed = 2131296720;
  
  public static final int fixed_height = 2131296721;
  
  public static final int fixed_width = 2131296722;
  
  public static final int flavor = 2131296723;
  
  public static final int flex_end = 2131296724;
  
  public static final int flex_start = 2131296725;
  
  public static final int float_button_consult = 2131296726;
  
  public static final int footer = 2131296727;
  
  public static final int forever = 2131296728;
  
  public static final int fragment_container = 2131296729;
  
  /**
   * fragment_container_view_tag extends fragment_container, so it directly follows it, at
   * 2131296730.
   */
  public static final int fragment_container_view_tag = 2131296730;
  
  public static final int fragment_home_container_swipe = 2131296731;
  
  public static final int fragment_playback_video_player_view = 2131296732;
  
  public static final int fragment_send_verifycode_checkbox = 2131296733;
  
  public static final int fragment_send_verifycode_input_password = 2131296734;
  
  public static final int fragment_send_verifycode_input_phone = 2131296735;
  
  public static final int fragment_send_verifycode_next_page = 2131296736;
  
  public static final int fragment_send_verifycode_privacy = 2131296737;
  
  public static final int fragment_send_verifycode_protocol = 2131296738;
  
  public static final int fragment_send_verifycode_touch_area = 2131296739;
  
  public static final int fragment_video_player = 2131296740;
  
  /**
   * frameContent comes before frameLayout because C (67) is below L (76). frameLayout2 through
   * frameLayout4 then follow by their trailing digit, up to 2131296745.
   */
  public static final int frameContent = 2131296741;
  
  public static final int frameLayout = 2131296742;
  
  public static final int frameLayout2 = 2131296743;
  
  public static final int frameLayout3 = 2131296744;
  
  public static final int frameLayout4 = 2131296745;
  
  public static final int fullScreenTouchArea = 2131296746;
  
  public static final int ghost_view = 2131296747;
  
  public static final int gif = 2131296748;
  
  public static final int glide_custom_view_target_tag = 2131296749;
  
  public static final int gone = 2131296750;
  
  public static final int grid_student = 2131296751;
  
  public static final int grid_tacher = 2131296752;
  
  public static final int gridview_course_time_table = 2131296753;
  
  public static final int group_divider = 2131296754;
  
  /**
   * groups follows group_divider because the underscore (95) is below s (115), giving 2131296754
   * and 2131296755.
   */
  public static final int groups = 2131296755;
  
  public static final int guideline = 2131296756;
  
  public static final int guideline2 = 2131296757;
  
  public static final int header_content = 2131296758;
  
  public static final int hint = 2131296759;
  
  public static final int home = 2131296760;
  
  /**
   * homeAsUp falls between home and the home_container1_ names because A (65) is below the
   * underscore. In turn, home_container1_title_txt (2131296767) comes before
   * home_container_touch_view (2131296768), because 1 (49) is below the underscore (95).
   */
  public static final int homeAsUp = 2131296761;
  
  public static final int home_container1_bottom = 2131296762;
  
  public static final int home_container1_class_test = 2131296763;
  
  public static final int home_container1_recycler_banner = 2131296764;
  
  public static final int home_container1_recycler_view = 2131296765;
  
  public static final int home_container1_tip = 2131296766;
  
  public static final int home_container1_title_txt = 2131296767;
  
  public static final int home_container_touch_view = 2131296768;
  
  public static final int home_work_need_upload_placeholder = 2131296769;
  
  public static final int home_work_placeholder = 2131296770;
  
  public static final int horizontal = 2131296771;
  
  public static final int hybrid_bar = 2131296772;
  
  public static final int hybrid_loding_view = 2131296773;
  
  public static final int hybrid_tbs_container = 2131296774;
  
  public static final int hybrid_webview_id = 2131296775;
  
  public static final int hybrid_weixin_webview = 2131296776;
  
  public static final int i_know_step0 = 2131296777;
  
  public static final int i_know_step1 = 2131296778;
  
  public static final int icon = 2131296779;
  
  public static final int icon_group = 2131296780;
  
  public static final int id_btn_submit = 2131296781;
  
  public static final int id_by_sticky_item = 2131296782;
  
  public static final int id_dialog_loading_msg = 2131296783;
  
  public static final int id_et_content = 2131296784;
  
  public static final int ifRoom = 2131296785;
  
  public static final int image = 2131296786;
  
  public static final int imageButton2 = 2131296787;
  
  public static final int imageButton4 = 2131296788;
  
  /**
   * imageVie1w14 comes before imageView because, at the ninth character, 1 (49) is below w (119).
   * It takes 2131296789 and imageView takes 2131296790.
   */
  public static final int imageVie1w14 = 2131296789;
  
  public static final int imageView = 2131296790;
  
  public static final int imageView10 = 2131296791;
  
  public static final int imageView11 = 2131296792;
  
  /**
   * imageView113 and imageView1134 follow imageView11 and come before imageView12, since each
   * extends the name before it. The run is 2131296792, 2131296793, 2131296794, then 2131296795.
   */
  public static final int imageView113 = 2131296793;
  
  public static final int imageView1134 = 2131296794;
  
  public static final int imageView12 = 2131296795;
  
  public static final int imageView13 = 2131296796;
  
  public static final int imageView14 = 2131296797;
  
  public static final int imageView15 = 2131296798;
  
  public static final int imageView16 = 2131296799;
  
  public static final int imageView17 = 2131296800;
  
  public static final int imageView18 = 2131296801;
  
  public static final int imageView19 = 2131296802;
  
  public static final int imageView2 = 2131296803;
  
  public static final int imageView21 = 2131296804;
  
  /**
   * imageView21_address extends imageView21, so it sits between imageView21 and imageView22 at
   * 2131296805.
   */
  public static final int imageView21_address = 2131296805;
  
  public static final int imageView22 = 2131296806;
  
  public static final int imageView22_address = 2131296807;
  
  public static final int imageView23 = 2131296808;
  
  public static final int imageView24 = 2131296809;
  
  public static final int imageView25 = 2131296810;
  
  public static final int imageView26 = 2131296811;
  
  public static final int imageView27 = 2131296812;
  
  public static final int imageView28 = 2131296813;
  
  public static final int imageView29 = 2131296814;
  
  public static final int imageView3 = 2131296815;
  
  public static final int imageView30 = 2131296816;
  
  public static final int imageView33 = 2131296817;
  
  public static final int imageView34 = 2131296818;
  
  public static final int imageView35 = 2131296819;
  
  public static final int imageView35_copy = 2131296820;
  
  public static final int imageView36 = 2131296821;
  
  public static final int imageView36_copy = 2131296822;
  
  public static final int imageView37 = 2131296823;
  
  public static final int imageView37_copy = 2131296824;
  
  public static final int imageView38 = 2131296825;
  
  public static final int imageView38_copy = 2131296826;
  
  public static final int imageView39 = 2131296827;
  
  public static final int imageView39_copy = 2131296828;
  
  public static final int imageView4 = 2131296829;
  
  public static final int imageView5 = 2131296830;
  
  public static final int imageView6 = 2131296831;
  
  public static final int imageView7 = 2131296832;
  
  public static final int imageView8 = 2131296833;
  
  public static final int imageView9 = 2131296834;
  
  /**
   * imageView_report, image_btn_save, image_view and imageview1 run from 2131296835 to 2131296838.
   * The first two are ordered by V (86) being below the underscore (95) at the sixth character,
   * the middle two by b being below v at the seventh, and the last two by the underscore being
   * below v at the sixth.
   */
  public static final int imageView_report = 2131296835;
  
  public static final int image_btn_save = 2131296836;
  
  public static final int image_view = 2131296837;
  
  public static final int imageview1 = 2131296838;
  
  public static final int imgCycle = 2131296839;
  
  /**
   * img_step0 follows imgCycle because C (67) is below the underscore, so imgCycle is 2131296839
   * and img_step0 is 2131296840.
   */
  public static final int img_step0 = 2131296840;
  
  public static final int img_step1 = 2131296841;
  
  public static final int indicator = 2131296842;
  
  public static final int indicator0 = 2131296843;
  
  public static final int indicator1 = 2131296844;
  
  public static final int indicator2 = 2131296845;
  
  public static final int indicator3 = 2131296846;
  
  public static final int info = 2131296847;
  
  public static final int input_verify_code_container = 2131296848;
  
  public static final int introduce_video_recycler_view = 2131296849;
  
  public static final int investigate_btn_ll = 2131296850;
  
  public static final int investigate_cancel_btn = 2131296851;
  
  public static final int investigate_et = 2131296852;
  
  public static final int investigate_item_tv_name = 2131296853;
  
  public static final int investigate_list = 2131296854;
  
  public static final int investigate_list_tv_name = 2131296855;
  
  public static final int investigate_rg = 2131296856;
  
  public static final int investigate_save_btn = 2131296857;
  
  public static final int investigate_second_tg = 2131296858;
  
  public static final int investigate_tag_ll = 2131296859;
  
  public static final int investigate_title = 2131296860;
  
  public static final int invisible = 2131296861;
  
  public static final int inviteLeavemsgTip = 2131296862;
  
  public static final int isInDebug = 2131296863;
  
  public static final int isInMock = 2131296864;
  
  public static final int italic = 2131296865;
  
  public static final int item_container = 2131296866;
  
  public static final int item_iv_face = 2131296867;
  
  public static final int item_iv_more_img = 2131296868;
  
  public static final int item_iv_more_linear = 2131296869;
  
  public static final int item_iv_more_text = 2131296870;
  
  public static final int item_linear_face = 2131296871;
  
  public static final int item_list = 2131296872;
  
  public static final int item_show_course = 2131296873;
  
  public static final int item_touch_helper_previous_elevation = 2131296874;
  
  public static final int iv = 2131296875;
  
  public static final int iv_arrow = 2131296876;
  
  public static final int iv_arrow_right = 2131296877;
  
  public static final int iv_back = 2131296878;
  
  public static final int iv_bottom_close = 2131296879;
  
  public static final int iv_child_img = 2131296880;
  
  public static final int iv_class_record = 2131296881;
  
  public static final int iv_class_record_point = 2131296882;
  
  public static final int iv_class_study_course = 2131296883;
  
  public static final int iv_class_study_diliver = 2131296884;
  
  public static final int iv_class_study_report = 2131296885;
  
  public static final int iv_class_study_report2 = 2131296886;
  
  public static final int iv_class_work_pdf_container = 2131296887;
  
  public static final int iv_class_work_pdf_download = 2131296888;
  
  public static final int iv_class_work_pdf_icon = 2131296889;
  
  public static final int iv_class_work_pdf_size = 2131296890;
  
  public static final int iv_class_work_pdf_title = 2131296891;
  
  public static final int iv_course_all_title = 2131296892;
  
  public static final int iv_course_leave_title = 2131296893;
  
  public static final int iv_course_study_class_show = 2131296894;
  
  public static final int iv_course_study_title = 2131296895;
  
  public static final int iv_cpmmon_problem_child = 2131296896;
  
  public static final int iv_drawablebooke_book_back = 2131296897;
  
  public static final int iv_drawablebooke_book_replay = 2131296898;
  
  public static final int iv_drawablebooks_page_left = 2131296899;
  
  public static final int iv_drawablebooks_page_right = 2131296900;
  
  public static final int iv_finish_star_icon = 2131296901;
  
  public static final int iv_home_work_need_upload = 2131296902;
  
  public static final int iv_icon_kefu = 2131296903;
  
  public static final int iv_icon_time = 2131296904;
  
  public static final int iv_kefu_close = 2131296905;
  
  public static final int iv_leave_class_go = 2131296906;
  
  public static final int iv_leave_money_go = 2131296907;
  
  public static final int iv_left_calendar = 2131296908;
  
  public static final int iv_lesson_arrow = 2131296909;
  
  public static final int iv_lesson_name = 2131296910;
  
  public static final int iv_level_report = 2131296911;
  
  public static final int iv_logistics_tx_img = 2131296912;
  
  public static final int iv_main_ad = 2131296913;
  
  public static final int iv_main_ad_close = 2131296914;
  
  public static final int iv_main_new_msg = 2131296915;
  
  public static final int iv_me_list = 2131296916;
  
  public static final int iv_me_task_tip = 2131296917;
  
  public static final int iv_new_class = 2131296918;
  
  public static final int iv_new_msg = 2131296919;
  
  public static final int iv_order_img = 2131296920;
  
  public static final int iv_picture_upload = 2131296921;
  
  public static final int iv_picture_upload_tip = 2131296922;
  
  public static final int iv_push_large_image = 2131296923;
  
  public static final int iv_push_msg_activity = 2131296924;
  
  public static final int iv_push_msg_class = 2131296925;
  
  public static final int iv_push_msg_question = 2131296926;
  
  public static final int iv_push_msg_system = 2131296927;
  
  public static final int iv_recent_class_index = 2131296928;
  
  public static final int iv_recommen_prize = 2131296929;
  
  public static final int iv_recommen_prize_tip = 2131296930;
  
  public static final int iv_right_calendar = 2131296931;
  
  public static final int iv_shop_coin = 2131296932;
  
  public static final int iv_shop_coin_tip = 2131296933;
  
  public static final int iv_shop_group_img = 2131296934;
  
  public static final int iv_study_course_none = 2131296935;
  
  public static final int iv_study_none_one = 2131296936;
  
  public static final int iv_study_report_close = 2131296937;
  
  public static final int iv_top_class_report = 2131296938;
  
  public static final int iv_verify_webview_retry = 2131296939;
  
  public static final int iv_work_finish = 2131296940;
  
  public static final int iv_work_name = 2131296941;
  
  public static final int kf_backgound = 2131296942;
  
  public static final int kf_chat_card_content = 2131296943;
  
  public static final int kf_chat_card_icon = 2131296944;
  
  public static final int kf_chat_card_name = 2131296945;
  
  public static final int kf_chat_card_re = 2131296946;
  
  public static final int kf_chat_card_send = 2131296947;
  
  public static final int kf_chat_card_title = 2131296948;
  
  public static final int kf_chat_rich_content = 2131296949;
  
  public static final int kf_chat_rich_iv = 2131296950;
  
  public static final int kf_chat_rich_lin = 2131296951;
  
  public static final int kf_chat_rich_name = 2131296952;
  
  public static final int kf_chat_rich_title = 2131296953;
  
  public static final int kf_chat_rich_tv_lin = 2131296954;
  
  /**
   * lLayout_content sorts ahead of labeled because L (76) is below a (97) at the second character.
   * That places it right after kf_chat_rich_tv_lin, at 2131296955.
   */
  public static final int lLayout_content = 2131296955;
  
  public static final int labeled = 2131296956;
  
  public static final int largeLabel = 2131296957;
  
  public static final int last_select_day = 2131296958;
  
  public static final int last_select_day_ignore_current = 2131296959;
  
  public static final int layout = 2131296960;
  
  public static final int layout0 = 2131296961;
  
  public static final int layout_Text = 2131296962;
  
  public static final int left = 2131296963;
  
  public static final int left_chevron = 2131296964;
  
  public static final int light = 2131296965;
  
  public static final int line = 2131296966;
  
  public static final int line1 = 2131296967;
  
  public static final int line3 = 2131296968;
  
  public static final int linearLayout = 2131296969;
  
  public static final int linearLayout2 = 2131296970;
  
  public static final int linearLayout3 = 2131296971;
  
  public static final int linearLayout4 = 2131296972;
  
  /**
   * linearlayout follows linearLayout4 because lowercase l (108) is above L (76). The two take
   * 2131296972 and 2131296973 even though they read the same when case is ignored.
   */
  public static final int linearlayout = 2131296973;
  
  /**
   * listMode comes before list_item because M is below the underscore, and literal follows both at
   * 2131296976 because s is below t at the third character.
   */
  public static final int listMode = 2131296974;
  
  public static final int list_item = 2131296975;
  
  public static final int literal = 2131296976;
  
  public static final int ll_class_record = 2131296977;
  
  public static final int ll_course_all_class = 2131296978;
  
  public static final int ll_course_leave_class = 2131296979;
  
  public static final int ll_course_study_title = 2131296980;
  
  public static final int ll_empty = 2131296981;
  
  public static final int ll_end = 2131296982;
  
  public static final int ll_finish_star = 2131296983;
  
  public static final int ll_flow = 2131296984;
  
  public static final int ll_hintView = 2131296985;
  
  public static final int ll_home_work_student_container = 2131296986;
  
  public static final int ll_home_work_teacher_container = 2131296987;
  
  public static final int ll_leave_class = 2131296988;
  
  public static final int ll_leave_coin = 2131296989;
  
  public static final int ll_leave_money = 2131296990;
  
  public static final int ll_lesson_arrow = 2131296991;
  
  public static final int ll_level_report = 2131296992;
  
  public static final int ll_me_task_tip = 2131296993;
  
  public static final int ll_more_loading = 2131296994;
  
  public static final int ll_order_content = 2131296995;
  
  public static final int ll_order_main = 2131296996;
  
  public static final int ll_other_title = 2131296997;
  
  public static final int ll_picture_book = 2131296998;
  
  public static final int ll_picture_book_all = 2131296999;
  
  public static final int ll_picture_upload = 2131297000;
  
  public static final int ll_public_class = 2131297001;
  
  public static final int ll_received_new_order_info = 2131297002;
  
  public static final int ll_recommen_prize = 2131297003;
  
  public static final int ll_shop_coin = 2131297004;
  
  public static final int ll_study_lesson = 2131297005;
  
  public static final int ll_study_none = 2131297006;
  
  public static final int ll_study_report = 2131297007;
  
  public static final int ll_study_top = 2131297008;
  
  public static final int ll_study_video = 2131297009;
  
  public static final int ll_week = 2131297010;
  
  public static final int login_container = 2131297011;
  
  public static final int login_imageview = 2131297012;
  
  public static final int login_imageview2 = 2131297013;
  
  public static final int login_textview = 2131297014;
  
  public static final int login_view = 2131297015;
  
  public static final int main_container = 2131297016;
  
  public static final int main_page_tab_bt = 2131297017;
  
  public static final int main_page_tab_img = 2131297018;
  
  public static final int main_page_tab_txt = 2131297019;
  
  public static final int main_smart_refresh_layout = 2131297020;
  
  public static final int main_tab_container = 2131297021;
  
  /**
   * mainpage_button comes after main_tab_container (2131297021) because the underscore is below p
   * (112), so it takes 2131297022.
   */
  public static final int mainpage_button = 2131297022;
  
  public static final int mainpage_class_video_more = 2131297023;
  
  public static final int mainpage_course_ani_bt = 2131297024;
  
  public static final int mainpage_parent_info_more = 2131297025;
  
  public static final int mainpage_visit_number = 2131297026;
  
  public static final int mainpage_visit_number0 = 2131297027;
  
  public static final int masked = 2131297028;
  
  public static final int matrixImageView = 2131297029;
  
  public static final int md_button_layout = 2131297030;
  
  public static final int md_button_negative = 2131297031;
  
  public static final int md_button_neutral = 2131297032;
  
  public static final int md_button_positive = 2131297033;
  
  public static final int md_checkbox_prompt = 2131297034;
  
  public static final int md_content_layout = 2131297035;
  
  public static final int md_control = 2131297036;
  
  public static final int md_grid_icon = 2131297037;
  
  public static final int md_grid_title = 2131297038;
  
  public static final int md_icon_title = 2131297039;
  
  public static final int md_recyclerview_content = 2131297040;
  
  public static final int md_root = 2131297041;
  
  public static final int md_root_bottom_sheet = 2131297042;
  
  public static final int md_scrollview_content = 2131297043;
  
  public static final int md_scrollview_frame_content = 2131297044;
  
  public static final int md_text_message = 2131297045;
  
  public static final int md_text_title = 2131297046;
  
  public static final int md_title = 2131297047;
  
  public static final int md_title_layout = 2131297048;
  
  public static final int me_container_avatar1 = 2131297049;
  
  public static final int me_container_id = 2131297050;
  
  public static final int me_container_nickname = 2131297051;
  
  public static final int me_container_order_bt = 2131297052;
  
  public static final int me_container_setting_privacy_bt = 2131297053;
  
  public static final int me_container_setting_protocol_bt = 2131297054;
  
  public static final int me_container_setting_push_msg_switch = 2131297055;
  
  public static final int me_container_setting_report_bt = 2131297056;
  
  public static final int me_container_setting_version_bt = 2131297057;
  
  public static final int me_fragment_list = 2131297058;
  
  public static final int me_list_diliver = 2131297059;
  
  public static final int me_tab_id = 2131297060;
  
  public static final int me_tab_img = 2131297061;
  
  public static final int me_tab_img_one = 2131297062;
  
  public static final int me_tab_img_two = 2131297063;
  
  public static final int me_tab_txt = 2131297064;
  
  public static final int media_actions = 2131297065;
  
  public static final int media_play_list_view = 2131297066;
  
  public static final int media_play_show_item = 2131297067;
  
  public static final int media_thumbnail = 2131297068;
  
  public static final int mediaplay_video_control_play = 2131297069;
  
  public static final int mediaplay_video_fragment_id = 2131297070;
  
  public static final int message = 2131297071;
  
  public static final int message_content = 2131297072;
  
  public static final int message_tab_layout = 2131297073;
  
  public static final int middle = 2131297074;
  
  public static final int mini = 2131297075;
  
  public static final int mock_auto_play = 2131297076;
  
  public static final int mode_all = 2131297077;
  
  public static final int mode_fix = 2131297078;
  
  public static final int mode_only_current = 2131297079;
  
  /**
   * mon follows the mode_ names, since at the third character d (100) is below n (110).
   * mode_only_current is 2131297079 and mon is 2131297080.
   */
  public static final int mon = 2131297080;
  
  public static final int month_list = 2131297081;
  
  public static final int more = 2131297082;
  
  public static final int mtrl_child_content_container = 2131297083;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297084;
  
  public static final int multi_mode = 2131297085;
  
  public static final int multi_page = 2131297086;
  
  public static final int multi_page_overlap = 2131297087;
  
  public static final int multi_page_scale = 2131297088;
  
  public static final int multiply = 2131297089;
  
  public static final int name_cn = 2131297090;
  
  public static final int name_en = 2131297091;
  
  public static final int navigation_header_container = 2131297092;
  
  public static final int negativeButton = 2131297093;
  
  public static final int network_is_bad = 2131297094;
  
  public static final int never = 2131297095;
  
  /**
   * noId, no_course_bg and no_login_bt all come before none, because I (73) and the underscore
   * (95) are both below n (110). The four take 2131297096 to 2131297099.
   */
  public static final int noId = 2131297096;
  
  public static final int no_course_bg = 2131297097;
  
  public static final int no_login_bt = 2131297098;
  
  public static final int none = 2131297099;
  
  public static final int normal = 2131297100;
  
  public static final int notification_background = 2131297101;
  
  public static final int notification_bar_image = 2131297102;
  
  public static final int notification_large_icon1 = 2131297103;
  
  public static final int notification_large_icon2 = 2131297104;
  
  public static final int notification_main_column = 2131297105;
  
  public static final int notification_main_column_container = 2131297106;
  
  public static final int notification_text = 2131297107;
  
  public static final int notification_title = 2131297108;
  
  public static final int nowrap = 2131297109;
  
  public static final int off = 2131297110;
  
  public static final int offline_ll_custom = 2131297111;
  
  public static final int offline_ll_custom_field = 2131297112;
  
  /**
   * on is a prefix of oncourse, which comes before one because c is below e. Together they take
   * 2131297113, 2131297114 and 2131297115.
   */
  public static final int on = 2131297113;
  
  public static final int oncourse = 2131297114;
  
  public static final int one = 2131297115;
  
  public static final int only_month_view = 2131297116;
  
  public static final int only_week_view = 2131297117;
  
  public static final int ordinary_call = 2131297118;
  
  public static final int ordinary_call_linear = 2131297119;
  
  public static final int original = 2131297120;
  
  public static final int originalLayout = 2131297121;
  
  public static final int other_name = 2131297122;
  
  public static final int outline = 2131297123;
  
  public static final int packed = 2131297124;
  
  public static final int pager = 2131297125;
  
  public static final int parallax = 2131297126;
  
  public static final int parent = 2131297127;
  
  /**
   * parentPanel falls between parent and parent_matrix because P (80) is below the underscore,
   * giving the three 2131297127 to 2131297129.
   */
  public static final int parentPanel = 2131297128;
  
  public static final int parent_matrix = 2131297129;
  
  public static final int pathId = 2131297130;
  
  public static final int pb_loading = 2131297131;
  
  public static final int pb_progress = 2131297132;
  
  public static final int percent = 2131297133;
  
  public static final int photo = 2131297134;
  
  public static final int photo_clip_view = 2131297135;
  
  public static final int pin = 2131297136;
  
  public static final int point = 2131297137;
  
  public static final int positiveButton = 2131297138;
  
  public static final int preview_picture_container = 2131297139;
  
  /**
   * progressBar comes before progress_circular because B (66) is below the underscore, at
   * 2131297140 and 2131297141.
   */
  public static final int progressBar = 2131297140;
  
  public static final int progress_circular = 2131297141;
  
  public static final int progress_horizontal = 2131297142;
  
  public static final int public_class_recycler_view = 2131297143;
  
  public static final int public_container = 2131297144;
  
  public static final int public_coruse_item_img = 2131297145;
  
  public static final int public_course_container = 2131297146;
  
  public static final int public_course_hot_course_recycler_view = 2131297147;
  
  public static final int public_course_item_txt = 2131297148;
  
  public static final int public_course_recommend_recycler_view = 2131297149;
  
  public static final int public_video = 2131297150;
  
  public static final int push_fresh_swipe = 2131297151;
  
  public static final int push_item_divider = 2131297152;
  
  public static final int push_iv_large = 2131297153;
  
  public static final int push_iv_small = 2131297154;
  
  public static final int push_message_content = 2131297155;
  
  public static final int push_message_title = 2131297156;
  
  public static final int push_messagecountview = 2131297157;
  
  public static final int push_msg_activity = 2131297158;
  
  public static final int push_msg_class = 2131297159;
  
  public static final int push_msg_question = 2131297160;
  
  public static final int push_msg_system = 2131297161;
  
  public static final int push_rv_list = 2131297162;
  
  public static final int push_textview = 2131297163;
  
  public static final int push_tv_time = 2131297164;
  
  public static final int radio = 2131297165;
  
  public static final int radioButton = 2131297166;
  
  /**
   * range_mode follows radio and radioButton because, comparing radi with rang, d is below n. It
   * takes 2131297167.
   */
  public static final int range_mode = 2131297167;
  
  public static final int reach_button = 2131297168;
  
  public static final int reach_button2 = 2131297169;
  
  public static final int reach_homework_view_bind_index = 2131297170;
  
  public static final int reach_imageview = 2131297171;
  
  /**
   * The reach_imageview suffixes run 10, 100, 2, 3 and onward, so reach_imageview100 is 2131297173
   * and reach_imageview2 is 2131297174.
   */
  public static final int reach_imageview10 = 2131297172;
  
  public static final int reach_imageview100 = 2131297173;
  
  public static final int reach_imageview2 = 2131297174;
  
  public static final int reach_imageview3 = 2131297175;
  
  public static final int reach_imageview4 = 2131297176;
  
  public static final int reach_imageview5 = 2131297177;
  
  public static final int reach_imageview6 = 2131297178;
  
  public static final int reach_imageview7 = 2131297179;
  
  public static final int reach_imageview8 = 2131297180;
  
  /**
   * reach_imageview88 extends reach_imageview8, so it sits between 8 (2131297180) and 9
   * (2131297182). Likewise, reach_imageview99 follows 9 at 2131297183.
   */
  public static final int reach_imageview88 = 2131297181;
  
  public static final int reach_imageview9 = 2131297182;
  
  public static final int reach_imageview99 = 2131297183;
  
  public static final int reach_progressbar = 2131297184;
  
  public static final int reach_see_you_id = 2131297185;
  
  public static final int reach_textview = 2131297186;
  
  public static final int reach_textview2 = 2131297187;
  
  public static final int reach_textview3 = 2131297188;
  
  public static final int reach_textview4 = 2131297189;
  
  public static final int reach_textview5 = 2131297190;
  
  public static final int reach_titlebar = 2131297191;
  
  /**
   * The recommand_ names come before recommend_banner_img because a (97) is below e (101), so that
   * field takes 2131297195.
   */
  public static final int recommand_course_item_container = 2131297192;
  
  public static final int recommand_course_item_img = 2131297193;
  
  public static final int recommand_course_item_txt = 2131297194;
  
  public static final int recommend_banner_img = 2131297195;
  
  /**
   * recycler_view comes before recyclerview because the underscore (95) is below v (118), giving
   * 2131297196 and 2131297197.
   */
  public static final int recycler_view = 2131297196;
  
  public static final int recyclerview = 2131297197;
  
  public static final int report_name_cn = 2131297198;
  
  public static final int report_name_en = 2131297199;
  
  public static final int report_type_name = 2131297200;
  
  public static final int right = 2131297201;
  
  public static final int right_chevron = 2131297202;
  
  public static final int right_icon = 2131297203;
  
  public static final int right_side = 2131297204;
  
  /**
   * rlCenter and rlTimeline come before the rl_ names because C and T are below the underscore.
   * Within the rl_ names, rl_OneQuestion (2131297207) precedes rl_bottom (2131297208) because O
   * (79) is below b (98), which is not the order you get when case is ignored.
   */
  public static final int rlCenter = 2131297205;
  
  public static final int rlTimeline = 2131297206;
  
  public static final int rl_OneQuestion = 2131297207;
  
  public static final int rl_bottom = 2131297208;
  
  public static final int rl_child_main = 2131297209;
  
  public static final int rl_course_study_title = 2131297210;
  
  public static final int rl_detailRefresh = 2131297211;
  
  public static final int rl_drawablebooks_finish_successful = 2131297212;
  
  public static final int rl_item = 2131297213;
  
  public static final int rl_logistics = 2131297214;
  
  public static final int rl_progress_top = 2131297215;
  
  public static final int rl_refresh = 2131297216;
  
  public static final int rl_shop_main = 2131297217;
  
  public static final int rl_study_class_after = 2131297218;
  
  public static final int rl_study_class_before = 2131297219;
  
  public static final int rl_tool = 2131297220;
  
  public static final int rl_video_finish_dialog = 2131297221;
  
  public static final int root = 2131297222;
  
  public static final int root_layout = 2131297223;
  
  /**
   * root, root_layout, roundRectangleImageContainer, round_rect and roundimg0 run from 2131297222
   * to 2131297226. The last three are ordered by R (82) being below the underscore (95), which is
   * below i (105).
   */
  public static final int roundRectangleImageContainer = 2131297224;
  
  public static final int round_rect = 2131297225;
  
  public static final int roundimg0 = 2131297226;
  
  public static final int roundimg1 = 2131297227;
  
  public static final int roundimg2 = 2131297228;
  
  public static final int roundimg3 = 2131297229;
  
  public static final int row = 2131297230;
  
  public static final int row_reverse = 2131297231;
  
  public static final int rv_logistics_rx = 2131297232;
  
  public static final int rv_study_class_after = 2131297233;
  
  public static final int rv_study_class_before = 2131297234;
  
  public static final int rv_study_class_task = 2131297235;
  
  public static final int rv_switch = 2131297236;
  
  public static final int rv_tagName = 2131297237;
  
  public static final int rv_tag_label = 2131297238;
  
  /**
   * sa_sensor comes before sat because the underscore is below t. sateful extends sat, and
   * save_image_matrix follows at 2131297242 because t is below v.
   */
  public static final int sa_sensor = 2131297239;
  
  public static final int sat = 2131297240;
  
  public static final int sateful = 2131297241;
  
  public static final int save_image_matrix = 2131297242;
  
  public static final int save_non_transition_alpha = 2131297243;
  
  public static final int save_scale_type = 2131297244;
  
  public static final int scale_in = 2131297245;
  
  public static final int score_img = 2131297246;
  
  public static final int score_upload = 2131297247;
  
  public static final int screen = 2131297248;
  
  public static final int scroll = 2131297249;
  
  /**
   * scrollIndicatorDown, scrollIndicatorUp, scrollView, scrollable and scrollview take 2131297250
   * to 2131297254. They are ordered by I (73), V (86), a (97) and v (118) at the seventh
   * character, and the first two by D being below U.
   */
  public static final int scrollIndicatorDown = 2131297250;
  
  public static final int scrollIndicatorUp = 2131297251;
  
  public static final int scrollView = 2131297252;
  
  public static final int scrollable = 2131297253;
  
  public static final int scrollview = 2131297254;
  
  public static final int search_badge = 2131297255;
  
  public static final int search_bar = 2131297256;
  
  public static final int search_button = 2131297257;
  
  public static final int search_close_btn = 2131297258;
  
  public static final int search_edit_frame = 2131297259;
  
  public static final int search_go_btn = 2131297260;
  
  public static final int search_mag_icon = 2131297261;
  
  public static final int search_plate = 2131297262;
  
  public static final int search_src_text = 2131297263;
  
  public static final int search_voice_btn = 2131297264;
  
  public static final int seekBar = 2131297265;
  
  /**
   * selectLayout comes before select_dialog_listview because L is below the underscore. selected
   * and selected_album follow, because the underscore is below e, ending at 2131297269.
   */
  public static final int selectLayout = 2131297266;
  
  public static final int select_dialog_listview = 2131297267;
  
  public static final int selected = 2131297268;
  
  public static final int selected_album = 2131297269;
  
  public static final int sensors_analytics_debug_mode_cancel = 2131297270;
  
  public static final int sensors_analytics_debug_mode_message = 2131297271;
  
  public static final int sensors_analytics_debug_mode_only = 2131297272;
  
  public static final int sensors_analytics_debug_mode_title = 2131297273;
  
  public static final int sensors_analytics_debug_mode_track = 2131297274;
  
  public static final int sensors_analytics_loading = 2131297275;
  
  public static final int sensors_analytics_pairing_code = 2131297276;
  
  public static final int sensors_analytics_rotate_layout = 2131297277;
  
  public static final int sensors_analytics_tag_view_activity = 2131297278;
  
  public static final int sensors_analytics_tag_view_fragment_name = 2131297279;
  
  public static final int sensors_analytics_tag_view_fragment_name2 = 2131297280;
  
  public static final int sensors_analytics_tag_view_id = 2131297281;
  
  public static final int sensors_analytics_tag_view_ignored = 2131297282;
  
  public static final int sensors_analytics_tag_view_onclick_timestamp = 2131297283;
  
  public static final int sensors_analytics_tag_view_properties = 2131297284;
  
  public static final int sensors_analytics_tag_view_tree_observer_listeners = 2131297285;
  
  public static final int sensors_analytics_tag_view_value = 2131297286;
  
  public static final int sensors_analytics_tag_view_webview = 2131297287;
  
  public static final int sensors_analytics_tag_view_webview_visual = 2131297288;
  
  public static final int sensors_analytics_verification_code_title = 2131297289;
  
  /**
   * The sensorsdata_ names come after every sensors_analytics_ name because the underscore is
   * below d, so the first of them takes 2131297290.
   */
  public static final int sensorsdata_analytics_loading_image1 = 2131297290;
  
  public static final int sensorsdata_analytics_loading_image2 = 2131297291;
  
  public static final int sensorsdata_analytics_loading_image3 = 2131297292;
  
  public static final int sensorsdata_analytics_loading_image4 = 2131297293;
  
  public static final int server_errror = 2131297294;
  
  public static final int server_url = 2131297295;
  
  public static final int setting = 2131297296;
  
  public static final int setting_layout_address = 2131297297;
  
  public static final int setting_layout_credit_verify = 2131297298;
  
  public static final int setting_layout_mobile = 2131297299;
  
  public static final int setting_layout_modify_password = 2131297300;
  
  public static final int setting_layout_quite_login = 2131297301;
  
  public static final int setting_new_i_title = 2131297302;
  
  public static final int shortcut = 2131297303;
  
  public static final int showCustom = 2131297304;
  
  public static final int showHome = 2131297305;
  
  public static final int showTitle = 2131297306;
  
  public static final int shrink = 2131297307;
  
  /**
   * simpleHeader3 comes before simple_header and simple_tab_layout because H (72) is below the
   * underscore, giving 2131297308 to 2131297310.
   */
  public static final int simpleHeader3 = 2131297308;
  
  public static final int simple_header = 2131297309;
  
  public static final int simple_tab_layout = 2131297310;
  
  public static final int simple_video_player_view = 2131297311;
  
  /**
   * singleButton, singleButtonLayout and single_mode take 2131297312 to 2131297314. The extended
   * name follows its base, and B is below the underscore.
   */
  public static final int singleButton = 2131297312;
  
  public static final int singleButtonLayout = 2131297313;
  
  public static final int single_mode = 2131297314;
  
  public static final int size = 2131297315;
  
  public static final int smallLabel = 2131297316;
  
  public static final int small_play = 2131297317;
  
  public static final int smooth = 2131297318;
  
  public static final int snackbar_action = 2131297319;
  
  public static final int snackbar_text = 2131297320;
  
  public static final int snap = 2131297321;
  
  public static final int snapMargins = 2131297322;
  
  public static final int sore_view = 2131297323;
  
  public static final int space_around = 2131297324;
  
  public static final int space_between = 2131297325;
  
  public static final int spacer = 2131297326;
  
  public static final int spherical_view = 2131297327;
  
  public static final int splash_button = 2131297328;
  
  public static final int splash_button2 = 2131297329;
  
  public static final int splash_button3 = 2131297330;
  
  public static final int splash_button4 = 2131297331;
  
  public static final int splash_button5 = 2131297332;
  
  public static final int splash_button6 = 2131297333;
  
  public static final int splash_button7 = 2131297334;
  
  public static final int splash_fragment_container = 2131297335;
  
  public static final int splash_imageview = 2131297336;
  
  public static final int splash_imageview2 = 2131297337;
  
  public static final int splash_imageview3 = 2131297338;
  
  public static final int splash_next_time = 2131297339;
  
  public static final int splash_textview = 2131297340;
  
  public static final int splash_textview2 = 2131297341;
  
  public static final int splash_textview3 = 2131297342;
  
  public static final int splash_top_ad = 2131297343;
  
  public static final int splash_upgrade = 2131297344;
  
  public static final int splash_view_pager = 2131297345;
  
  /**
   * split_action_bar follows the splash_ names, which end with splash_view_pager at 2131297345,
   * because a is below i at the fourth character.
   */
  public static final int split_action_bar = 2131297346;
  
  public static final int spread = 2131297347;
  
  public static final int spread_inside = 2131297348;
  
  public static final int src_atop = 2131297349;
  
  public static final int src_in = 2131297350;
  
  public static final int src_over = 2131297351;
  
  public static final int srl_classics_arrow = 2131297352;
  
  public static final int srl_classics_center = 2131297353;
  
  public static final int srl_classics_progress = 2131297354;
  
  public static final int srl_classics_title = 2131297355;
  
  public static final int srl_classics_update = 2131297356;
  
  public static final int srl_refresh = 2131297357;
  
  public static final int stack = 2131297358;
  
  public static final int stack_fragment_container = 2131297359;
  
  public static final int standard = 2131297360;
  
  public static final int star_left = 2131297361;
  
  public static final int star_right = 2131297362;
  
  public static final int start = 2131297363;
  
  public static final int start_record = 2131297364;
  
  public static final int stateful_retry_id = 2131297365;
  
  public static final int stateful_view = 2131297366;
  
  public static final int status_bar_latest_event_content = 2131297367;
  
  public static final int stop_record = 2131297368;
  
  public static final int stretch = 2131297369;
  
  public static final int student_study_number = 2131297370;
  
  public static final int study_course_lesson = 2131297371;
  
  public static final int study_course_none = 2131297372;
  
  public static final int study_course_tab_layout = 2131297373;
  
  public static final int study_course_viewpager = 2131297374;
  
  public static final int submenuarrow = 2131297375;
  
  public static final int submit_area = 2131297376;
  
  public static final int sun = 2131297377;
  
  public static final int surface_view = 2131297378;
  
  public static final int sv_ebook_preview_content = 2131297379;
  
  public static final int swape = 2131297380;
  
  public static final int swape_text = 2131297381;
  
  /**
   * tabMode comes before tab_main_bg because M (77) is below the underscore (95), at 2131297382
   * and 2131297383.
   */
  public static final int tabMode = 2131297382;
  
  public static final int tab_main_bg = 2131297383;
  
  public static final int tab_me_bg = 2131297384;
  
  public static final int tab_study_bg = 2131297385;
  
  public static final int tag_accessibility_actions = 2131297386;
  
  public static final int tag_accessibility_clickable_spans = 2131297387;
  
  public static final int tag_accessibility_heading = 2131297388;
  
  public static final int tag_accessibility_pane_title = 2131297389;
  
  public static final int tag_screen_reader_focusable = 2131297390;
  
  public static final int tag_transition_group = 2131297391;
  
  public static final int tag_unhandled_key_event_manager = 2131297392;
  
  public static final int tag_unhandled_key_listeners = 2131297393;
  
  public static final int teacher_commit = 2131297394;
  
  public static final int teacher_text = 2131297395;
  
  public static final int test_text = 2131297396;
  
  public static final int text = 2131297397;
  
  public static final int text0 = 2131297398;
  
  public static final int text1 = 2131297399;
  
  public static final int text2 = 2131297400;
  
  public static final int text3 = 2131297401;
  
  /**
   * text3 comes before textSpacerNoButtons because 3 (51) is below S (83). textStart comes before
   * textView because S is below V, so the textView run begins at 2131297405.
   */
  public static final int textSpacerNoButtons = 2131297402;
  
  public static final int textSpacerNoTitle = 2131297403;
  
  public static final int textStart = 2131297404;
  
  public static final int textView = 2131297405;
  
  /**
   * textView10 through textView16 follow textView and come before textView18. textView2 then lands
   * at 2131297415, after textView19 at 2131297414.
   */
  public static final int textView10 = 2131297406;
  
  public static final int textView11 = 2131297407;
  
  public static final int textView12 = 2131297408;
  
  public static final int textView13 = 2131297409;
  
  public static final int textView14 = 2131297410;
  
  public static final int textView15 = 2131297411;
  
  public static final int textView16 = 2131297412;
  
  public static final int textView18 = 2131297413;
  
  public static final int textView19 = 2131297414;
  
  public static final int textView2 = 2131297415;
  
  public static final int textView20 = 2131297416;
  
  public static final int textView21 = 2131297417;
  
  public static final int textView22 = 2131297418;
  
  public static final int textView26 = 2131297419;
  
  /**
   * textView26_address extends textView26 (2131297419), so it takes 2131297420 ahead of textView27
   * at 2131297421.
   */
  public static final int textView26_address = 2131297420;
  
  public static final int textView27 = 2131297421;
  
  public static final int textView28 = 2131297422;
  
  public static final int textView28_address = 2131297423;
  
  public static final int textView29 = 2131297424;
  
  public static final int textView3 = 2131297425;
  
  public static final int textView30 = 2131297426;
  
  public static final int textView31 = 2131297427;
  
  public static final int textView31_copy = 2131297428;
  
  public static final int textView32 = 2131297429;
  
  public static final int textView32_copy = 2131297430;
  
  public static final int textView33 = 2131297431;
  
  public static final int textView34 = 2131297432;
  
  public static final int textView35 = 2131297433;
  
  public static final int textView36 = 2131297434;
  
  public static final int textView37 = 2131297435;
  
  public static final int textView38 = 2131297436;
  
  public static final int textView4 = 2131297437;
  
  public static final int textView42 = 2131297438;
  
  public static final int textView43 = 2131297439;
  
  public static final int textView44 = 2131297440;
  
  public static final int textView45 = 2131297441;
  
  public static final int textView46 = 2131297442;
  
  public static final int textView5 = 2131297443;
  
  public static final int textView6 = 2131297444;
  
  public static final int textView7 = 2131297445;
  
  public static final int textView8 = 2131297446;
  
  public static final int textView9 = 2131297447;
  
  /**
   * textView_report follows textView9 (2131297447) because the underscore is above every digit, so
   * it takes 2131297448.
   */
  public static final int textView_report = 2131297448;
  
  public static final int textView_report_tel = 2131297449;
  
  public static final int text_input_password_toggle = 2131297450;
  
  public static final int textinput_counter = 2131297451;
  
  public static final int textinput_error = 2131297452;
  
  public static final int textinput_helper_text = 2131297453;
  
  public static final int texture_view = 2131297454;
  
  public static final int thumb = 2131297455;
  
  public static final int time = 2131297456;
  
  public static final int time_day = 2131297457;
  
  public static final int title = 2131297458;
  
  /**
   * titleDividerNoCustom, titleId, titleLayoutId and title_bar are ordered by D (68), I (73), L
   * (76) and the underscore (95), giving 2131297459 to 2131297462.
   */
  public static final int titleDividerNoCustom = 2131297459;
  
  public static final int titleId = 2131297460;
  
  public static final int titleLayoutId = 2131297461;
  
  public static final int title_bar = 2131297462;
  
  public static final int title_class_report = 2131297463;
  
  public static final int title_template = 2131297464;
  
  /**
   * titlebar follows the title_ names, the last of which is title_template at 2131297464, because
   * the underscore is below b. It takes 2131297465.
   */
  public static final int titlebar = 2131297465;
  
  public static final int titlebar_back = 2131297466;
  
  public static final int titlebar_done = 2131297467;
  
  public static final int titlebar_menu = 2131297468;
  
  public static final int titlebar_name = 2131297469;
  
  public static final int toolbar = 2131297470;
  
  public static final int top = 2131297471;
  
  public static final int topPanel = 2131297472;
  
  public static final int top_toolbar = 2131297473;
  
  public static final int touch_outside = 2131297474;
  
  public static final int transition_current_scene = 2131297475;
  
  public static final int transition_layout_save = 2131297476;
  
  public static final int transition_position = 2131297477;
  
  public static final int transition_scene_layoutid_cache = 2131297478;
  
  public static final int transition_transform = 2131297479;
  
  public static final int tv = 2131297480;
  
  /**
   * tvAcceptStation and tvAcceptTime come before tv_back because A (65) is below the underscore. S
   * comes before T within the pair, giving 2131297481 to 2131297483.
   */
  public static final int tvAcceptStation = 2131297481;
  
  public static final int tvAcceptTime = 2131297482;
  
  public static final int tv_back = 2131297483;
  
  public static final int tv_bg_calendar = 2131297484;
  
  public static final int tv_cancel = 2131297485;
  
  /**
   * tv_child_ is a prefix of tv_child_num, so it takes the lower value, 2131297486, and
   * tv_child_num takes 2131297487.
   */
  public static final int tv_child_ = 2131297486;
  
  public static final int tv_child_num = 2131297487;
  
  public static final int tv_child_price = 2131297488;
  
  public static final int tv_child_second = 2131297489;
  
  public static final int tv_child_state = 2131297490;
  
  public static final int tv_child_title = 2131297491;
  
  public static final int tv_class_record = 2131297492;
  
  public static final int tv_class_study_course = 2131297493;
  
  public static final int tv_class_study_report = 2131297494;
  
  public static final int tv_class_study_report2 = 2131297495;
  
  public static final int tv_class_study_report_plat = 2131297496;
  
  public static final int tv_commonQuetion = 2131297497;
  
  public static final int tv_course_all_title = 2131297498;
  
  public static final int tv_course_leave_title = 2131297499;
  
  public static final int tv_course_study_class_show = 2131297500;
  
  public static final int tv_course_study_title = 2131297501;
  
  public static final int tv_detailQuestion = 2131297502;
  
  public static final int tv_drawablebooke_book_finish_num = 2131297503;
  
  public static final int tv_express_name = 2131297504;
  
  public static final int tv_express_num = 2131297505;
  
  public static final int tv_flowItem = 2131297506;
  
  public static final int tv_hintView = 2131297507;
  
  public static final int tv_home_work_need_upload_one = 2131297508;
  
  public static final int tv_home_work_need_upload_two = 2131297509;
  
  public static final int tv_jump = 2131297510;
  
  public static final int tv_kefu_content = 2131297511;
  
  public static final int tv_kefu_title = 2131297512;
  
  public static final int tv_leave_class = 2131297513;
  
  public static final int tv_leave_class_go = 2131297514;
  
  public static final int tv_leave_class_num = 2131297515;
  
  public static final int tv_leave_coin = 2131297516;
  
  public static final int tv_leave_coin_num = 2131297517;
  
  public static final int tv_leave_money = 2131297518;
  
  public static final int tv_leave_money_go = 2131297519;
  
  public static final int tv_leave_money_num = 2131297520;
  
  public static final int tv_lesson_name = 2131297521;
  
  public static final int tv_level_report = 2131297522;
  
  public static final int tv_loading = 2131297523;
  
  public static final int tv_logistics_progress_name = 2131297524;
  
  public static final int tv_logistics_progress_num = 2131297525;
  
  public static final int tv_logistics_tx_ = 2131297526;
  
  public static final int tv_logistics_tx_num = 2131297527;
  
  public static final int tv_logistics_tx_price = 2131297528;
  
  public static final int tv_logistics_tx_second = 2131297529;
  
  public static final int tv_logistics_tx_state = 2131297530;
  
  public static final int tv_logistics_tx_title = 2131297531;
  
  public static final int tv_main_course_leave = 2131297532;
  
  public static final int tv_me_list = 2131297533;
  
  public static final int tv_me_rest_coin = 2131297534;
  
  public static final int tv_me_rest_money = 2131297535;
  
  public static final int tv_month_day = 2131297536;
  
  public static final int tv_more_failed = 2131297537;
  
  public static final int tv_new_msg = 2131297538;
  
  /**
   * tv_noData comes before tv_no_data because D (68) is below the underscore. tv_no_more then
   * follows tv_no_data because d is below m, so the three take 2131297539 to 2131297541.
   */
  public static final int tv_noData = 2131297539;
  
  public static final int tv_no_data = 2131297540;
  
  public static final int tv_no_more = 2131297541;
  
  public static final int tv_num_my_class = 2131297542;
  
  public static final int tv_order_ = 2131297543;
  
  public static final int tv_order_title = 2131297544;
  
  public static final int tv_picture_book_name_cn = 2131297545;
  
  public static final int tv_picture_book_name_en = 2131297546;
  
  public static final int tv_picture_upload = 2131297547;
  
  public static final int tv_public_class_color = 2131297548;
  
  public static final int tv_push_msg_activity = 2131297549;
  
  public static final int tv_push_msg_class = 2131297550;
  
  public static final int tv_push_msg_question = 2131297551;
  
  public static final int tv_push_msg_system = 2131297552;
  
  public static final int tv_recent_class_index = 2131297553;
  
  public static final int tv_recommen_prize = 2131297554;
  
  public static final int tv_refresh_tip = 2131297555;
  
  public static final int tv_send_order = 2131297556;
  
  public static final int tv_send_phone_code = 2131297557;
  
  public static final int tv_shop_coin = 2131297558;
  
  public static final int tv_shop_group_name = 2131297559;
  
  public static final int tv_shop_group_state = 2131297560;
  
  public static final int tv_study_class_after = 2131297561;
  
  public static final int tv_study_class_before = 2131297562;
  
  public static final int tv_study_class_name = 2131297563;
  
  public static final int tv_study_class_status = 2131297564;
  
  public static final int tv_study_class_time = 2131297565;
  
  public static final int tv_study_class_title = 2131297566;
  
  public static final int tv_study_level_one = 2131297567;
  
  public static final int tv_study_level_three = 2131297568;
  
  public static final int tv_study_level_two = 2131297569;
  
  public static final int tv_study_none_one = 2131297570;
  
  public static final int tv_study_none_two = 2131297571;
  
  public static final int tv_submit = 2131297572;
  
  public static final int tv_tilte_parent = 2131297573;
  
  public static final int tv_time_one = 2131297574;
  
  public static final int tv_time_title = 2131297575;
  
  public static final int tv_time_two = 2131297576;
  
  public static final int tv_title = 2131297577;
  
  public static final int tv_title_introduce = 2131297578;
  
  public static final int tv_title_video = 2131297579;
  
  public static final int tv_view1 = 2131297580;
  
  public static final int tv_view2 = 2131297581;
  
  public static final int tv_view3 = 2131297582;
  
  public static final int tv_view4 = 2131297583;
  
  public static final int tv_view5 = 2131297584;
  
  public static final int tv_work_name = 2131297585;
  
  public static final int twoButtonLayout = 2131297586;
  
  public static final int txt_cancel = 2131297587;
  
  public static final int txt_title = 2131297588;
  
  public static final int um_channel = 2131297589;
  
  public static final int un_login_id = 2131297590;
  
  public static final int un_login_view = 2131297591;
  
  /**
   * un_login_id and un_login_view come before unchecked because the underscore is below c, so
   * unchecked takes 2131297592.
   */
  public static final int unchecked = 2131297592;
  
  public static final int uniform = 2131297593;
  
  public static final int unlabeled = 2131297594;
  
  public static final int up = 2131297595;
  
  public static final int upload = 2131297596;
  
  public static final int uploading_pb = 2131297597;
  
  /**
   * up is a prefix of upload, which uploading_pb extends. upper follows because l is below p, and
   * upush_notification1 follows because p is below u, giving 2131297595 to 2131297599.
   */
  public static final int upper = 2131297598;
  
  public static final int upush_notification1 = 2131297599;
  
  public static final int upush_notification2 = 2131297600;
  
  /**
   * useLogo comes before user_guide because L (76) is below r (114), at 2131297601 and 2131297602.
   */
  public static final int useLogo = 2131297601;
  
  public static final int user_guide = 2131297602;
  
  public static final int user_step_one_bottom = 2131297603;
  
  public static final int user_step_one_middle = 2131297604;
  
  /**
   * Within each user_step_ group, bottom, middle and top follow b, m, t order. The one group fills
   * 2131297603 to 2131297605 before two takes the next three values.
   */
  public static final int user_step_one_top = 2131297605;
  
  public static final int user_step_two_bottom = 2131297606;
  
  public static final int user_step_two_middle = 2131297607;
  
  public static final int user_step_two_top = 2131297608;
  
  public static final int verify_view = 2131297609;
  
  public static final int verify_view_0 = 2131297610;
  
  /**
   * verify_webview takes 2131297611, but the next field in declaration order, verify_webview_0,
   * does not continue the run from it. version_code takes 2131297612 instead.
   */
  public static final int verify_webview = 2131297611;
  
  /**
   * Its value, 2131297656, lies between webview_verify (2131297655) and when_playing (2131297657)
   * rather than next to verify_webview. Searching for it by value therefore finds it near the end,
   * not here. Any value added to this table has to avoid 2131297656 as well as the main run.
   */
  public static final int verify_webview_0 = 2131297656;
  
  /**
   * version_code is one above verify_webview (2131297611 + 1 = 2131297612). From here to
   * webview_verify, each value is one less than 2131296256 plus the field's position would give.
   * For this field that is 2131296256 + 1357 = 2131297613, minus one.
   */
  public static final int version_code = 2131297612;
  
  public static final int version_name = 2131297613;
  
  public static final int vertical = 2131297614;
  
  public static final int vi = 2131297615;
  
  public static final int video_duration = 2131297616;
  
  public static final int video_play_button = 2131297617;
  
  public static final int video_view_playback_controller_back = 2131297618;
  
  public static final int view_bottom = 2131297619;
  
  public static final int view_bottomline = 2131297620;
  
  public static final int view_dot = 2131297621;
  
  public static final int view_learn_learn_list = 2131297622;
  
  public static final int view_middle = 2131297623;
  
  public static final int view_new_password_text = 2131297624;
  
  public static final int view_offset_helper = 2131297625;
  
  public static final int view_public_course_hot_list = 2131297626;
  
  public static final int view_public_course_other_container = 2131297627;
  
  public static final int view_public_course_other_container_img1 = 2131297628;
  
  public static final int view_public_course_other_des = 2131297629;
  
  public static final int view_public_course_other_title = 2131297630;
  
  public static final int view_recommend_course_list = 2131297631;
  
  public static final int view_recommend_course_show_all = 2131297632;
  
  public static final int view_show_password = 2131297633;
  
  public static final int view_show_password_text = 2131297634;
  
  public static final int view_stateful_input_button = 2131297635;
  
  public static final int view_stateful_input_text = 2131297636;
  
  public static final int view_stateful_verify_code_and_submit_button = 2131297637;
  
  public static final int view_stateful_verify_code_and_submit_countDownText = 2131297638;
  
  /**
   * The three view_stateful_verify_code_and_submit_ names are ordered by b, c and v after the
   * shared prefix, so button, countDownText and verificationCodeEditText take 2131297637 to
   * 2131297639.
   */
  public static final int view_stateful_verify_code_and_submit_verificationCodeEditText = 2131297639;
  
  public static final int view_top = 2131297640;
  
  public static final int view_topline = 2131297641;
  
  public static final int view_verify_code_text = 2131297642;
  
  /**
   * viewpager follows the view_ names because the underscore is below p. visible follows viewpager
   * because e is below s at the third character, giving 2131297643 and 2131297644.
   */
  public static final int viewpager = 2131297643;
  
  public static final int visible = 2131297644;
  
  public static final int visible_removing_fragment_view_tag = 2131297645;
  
  public static final int vp_main = 2131297646;
  
  public static final int vp_month = 2131297647;
  
  public static final int vp_week = 2131297648;
  
  public static final int vv_report = 2131297649;
  
  public static final int vv_video = 2131297650;
  
  /**
   * webView1, web_url and the webview_ names follow the order V (86), underscore (95), v (118), so
   * they take 2131297651 through 2131297655.
   */
  public static final int webView1 = 2131297651;
  
  public static final int web_url = 2131297652;
  
  public static final int webview_activity_fragment_container = 2131297653;
  
  public static final int webview_container = 2131297654;
  
  public static final int webview_verify = 2131297655;
  
  /**
   * when_playing, at 2131297657, is again 2131296256 plus its position, 1401. The run resumes here
   * after the slot taken by verify_webview_0.
   */
  public static final int when_playing = 2131297657;
  
  public static final int widget_error_view_des = 2131297658;
  
  public static final int widget_error_view_title = 2131297659;
  
  public static final int widget_last_click_time = 2131297660;
  
  public static final int widget_preview_back = 2131297661;
  
  public static final int widget_preview_pinch_image_view = 2131297662;
  
  public static final int widget_preview_progressbar = 2131297663;
  
  public static final int widget_preview_titlebar = 2131297664;
  
  public static final int widget_refresh_img = 2131297665;
  
  public static final int widget_refresh_text = 2131297666;
  
  public static final int widget_right_first_msg_num = 2131297667;
  
  public static final int widget_simple_loading_img = 2131297668;
  
  public static final int widget_stateful_content_id = 2131297669;
  
  public static final int widget_stateful_retry_id = 2131297670;
  
  public static final int widget_title_bar_content_layout = 2131297671;
  
  public static final int widget_title_bar_important_anchor = 2131297672;
  
  public static final int widget_title_bar_left_click_id = 2131297673;
  
  public static final int widget_title_bar_left_img_id = 2131297674;
  
  /**
   * widget_title_bar_left_click_id, left_img_id and left_text_id are ordered by c, i and t, and
   * take 2131297673 to 2131297675.
   */
  public static final int widget_title_bar_left_text_id = 2131297675;
  
  public static final int widget_title_bar_message_anchor = 2131297676;
  
  public static final int widget_title_bar_middle_text_id = 2131297677;
  
  public static final int widget_title_bar_right_click_id0 = 2131297678;
  
  public static final int widget_title_bar_right_click_id1 = 2131297679;
  
  public static final int widget_title_bar_right_img_id0 = 2131297680;
  
  public static final int widget_title_bar_right_img_id1 = 2131297681;
  
  /**
   * widget_title_bar_right_text_id comes before its id0 and id1 variants because each extends it,
   * so the three take 2131297682 to 2131297684.
   */
  public static final int widget_title_bar_right_text_id = 2131297682;
  
  public static final int widget_title_bar_right_text_id0 = 2131297683;
  
  public static final int widget_title_bar_right_text_id1 = 2131297684;
  
  public static final int widget_title_bar_status_bar_id = 2131297685;
  
  public static final int widget_wait_dialog_title = 2131297686;
  
  public static final int withText = 2131297687;
  
  public static final int worm = 2131297688;
  
  /**
   * wrap comes before wrap_content and wrap_reverse because it is their shared prefix, and c is
   * below r between the other two, giving 2131297689 to 2131297691.
   */
  public static final int wrap = 2131297689;
  
  public static final int wrap_content = 2131297690;
  
  public static final int wrap_reverse = 2131297691;
  
  public static final int year_list = 2131297692;
  
  public static final int year_month_list_divider = 2131297693;
  
  /**
   * yesId follows both year_ names because a is below s at the second character. year_list comes
   * before year_month_list_divider because l is below m.
   */
  public static final int yesId = 2131297694;
  
  public static final int zero = 2131297695;
  
  /**
   * Largest value, 2131297696, still well below Integer.MAX_VALUE (2147483647), so every constant
   * fits in a positive int. The span from 2131296256 to 2131297696 holds 1441 integers, the same
   * as the number of fields declared.
   */
  public static final int zoom = 2131297696;
}
