/*
 * Maps view and tag names to fixed integer IDs in Android's resource ID form, as a flat table of
 * public constants with no methods and no mutable state. Every value shares the high half 0x7f09
 * and differs only in its low 16 bits, which run from 0x0003 to 0x059e. Declarations are in
 * code-point order of their names, and the values rise strictly in that same order, so no two
 * fields share a value. Each field is a compile-time constant, so any class that reads one gets
 * the number copied into its own class file when it is compiled, rather than reading it from here
 * at run time.
 */
package com.torletix.weparent.mainpage;

/**
 * Being final with only static members, the class cannot be subclassed, and an instance would hold
 * nothing; callers read the fields as R$id.name. Because each value is inlined where it is used,
 * editing a number here does not reach classes compiled against the old number until they are
 * compiled again. The fields are also valid case labels in a switch, and because every value
 * differs, any set of them can share one switch without a duplicate-label error.
 */
public final class R$id {
  /**
   * Names that start with a capital letter come first because uppercase letters precede lowercase
   * ones in code-point order. FixedBehind, at 0x7f090003 (2131296259 in decimal), is also the
   * smallest value in the class.
   */
  public static final int FixedBehind = 0x7f090003;
  
  /**
   * FixedFront is exactly one above FixedBehind (0x...04 against 0x...03), since "FixedB" sorts
   * before "FixedF". Adjacent values like these are common here, but the next field shows they are
   * not guaranteed.
   */
  public static final int FixedFront = 0x7f090004;
  
  /**
   * The numbering jumps from FixedFront's 0x7f090004 to 0x7f090006, and no field holds 0x7f090005.
   * Code must therefore not derive one ID from another by adding an offset.
   */
  public static final int MatchLayout = 0x7f090006;
  
  /**
   * Scale (0x7f090009) and Translate (0x7f09000a) are one apart, while the step from MatchLayout
   * to Scale is three. The distance between two IDs in this table carries no meaning.
   */
  public static final int Scale = 0x7f090009;
  
  public static final int Translate = 0x7f09000a;
  
  /**
   * This is the first lowercase name, so it sorts after Translate even though "a" comes before "T"
   * when case is ignored. The order is by raw character code, not dictionary order.
   */
  public static final int accessibility_action_clickable_span = 0x7f09000c;
  
  /**
   * The 32 accessibility_custom_action fields, with suffixes 0 through 31, fill the block from
   * 0x7f09000d to 0x7f09002c (2131296269 to 2131296300) without a gap. Their suffixes sort as
   * text, not as numbers.
   */
  public static final int accessibility_custom_action_0 = 0x7f09000d;
  
  public static final int accessibility_custom_action_1 = 0x7f09000e;
  
  /**
   * Because "10" sorts before "2" as text, action_10 gets 0x7f09000f, the third value in the
   * block. A loop that computed action_N as action_0 + N would land on action_10 when N is 2.
   */
  public static final int accessibility_custom_action_10 = 0x7f09000f;
  
  public static final int accessibility_custom_action_11 = 0x7f090010;
  
  public static final int accessibility_custom_action_12 = 0x7f090011;
  
  public static final int accessibility_custom_action_13 = 0x7f090012;
  
  public static final int accessibility_custom_action_14 = 0x7f090013;
  
  public static final int accessibility_custom_action_15 = 0x7f090014;
  
  public static final int accessibility_custom_action_16 = 0x7f090015;
  
  public static final int accessibility_custom_action_17 = 0x7f090016;
  
  public static final int accessibility_custom_action_18 = 0x7f090017;
  
  public static final int accessibility_custom_action_19 = 0x7f090018;
  
  /**
   * As a check of the text order, action_19 holds 0x7f090018 and action_2 holds the next value,
   * 0x7f090019. That makes action_2 the thirteenth entry in the block rather than the third.
   */
  public static final int accessibility_custom_action_2 = 0x7f090019;
  
  public static final int accessibility_custom_action_20 = 0x7f09001a;
  
  public static final int accessibility_custom_action_21 = 0x7f09001b;
  
  public static final int accessibility_custom_action_22 = 0x7f09001c;
  
  public static final int accessibility_custom_action_23 = 0x7f09001d;
  
  public static final int accessibility_custom_action_24 = 0x7f09001e;
  
  public static final int accessibility_custom_action_25 = 0x7f09001f;
  
  public static final int accessibility_custom_action_26 = 0x7f090020;
  
  public static final int accessibility_custom_action_27 = 0x7f090021;
  
  public static final int accessibility_custom_action_28 = 0x7f090022;
  
  public static final int accessibility_custom_action_29 = 0x7f090023;
  
  /**
   * action_3 is followed directly by action_30 and action_31 (0x7f090025 and 0x7f090026), the only
   * suffixes above 29, before the single-digit run resumes.
   */
  public static final int accessibility_custom_action_3 = 0x7f090024;
  
  public static final int accessibility_custom_action_30 = 0x7f090025;
  
  public static final int accessibility_custom_action_31 = 0x7f090026;
  
  /**
   * Suffixes 4 through 9 take the last six slots of the block, 0x7f090027 to 0x7f09002c. They come
   * last because every two-digit suffix here starts with 1, 2 or 3.
   */
  public static final int accessibility_custom_action_4 = 0x7f090027;
  
  public static final int accessibility_custom_action_5 = 0x7f090028;
  
  public static final int accessibility_custom_action_6 = 0x7f090029;
  
  public static final int accessibility_custom_action_7 = 0x7f09002a;
  
  public static final int accessibility_custom_action_8 = 0x7f09002b;
  
  public static final int accessibility_custom_action_9 = 0x7f09002c;
  
  /**
   * accordion takes 0x7f09002d, the value right after accessibility_custom_action_9, because
   * "acco" sorts after "acce".
   */
  public static final int accordion = 0x7f09002d;
  
  public static final int account_layout_modify_quit = 0x7f09002e;
  
  /**
   * The value 0x7f09002f lies between account_layout_modify_quit (0x7f09002e) and action_bar
   * (0x7f090030), and no field here holds it.
   */
  public static final int action_bar = 0x7f090030;
  
  public static final int action_bar_activity_content = 0x7f090031;
  
  public static final int action_bar_container = 0x7f090032;
  
  public static final int action_bar_root = 0x7f090033;
  
  public static final int action_bar_spinner = 0x7f090034;
  
  public static final int action_bar_subtitle = 0x7f090035;
  
  public static final int action_bar_title = 0x7f090036;
  
  public static final int action_container = 0x7f090037;
  
  public static final int action_context_bar = 0x7f090038;
  
  public static final int action_divider = 0x7f090039;
  
  public static final int action_image = 0x7f09003a;
  
  public static final int action_menu_divider = 0x7f09003b;
  
  public static final int action_menu_presenter = 0x7f09003c;
  
  public static final int action_mode_bar = 0x7f09003d;
  
  public static final int action_mode_bar_stub = 0x7f09003e;
  
  public static final int action_mode_close_button = 0x7f09003f;
  
  public static final int action_settings = 0x7f090040;
  
  public static final int action_text = 0x7f090041;
  
  public static final int actions = 0x7f090042;
  
  public static final int activity_chooser_view_content = 0x7f090043;
  
  public static final int activity_test_id = 0x7f090044;
  
  /**
   * Two values, 0x7f090045 and 0x7f090046, fall between activity_test_id and add with no field on
   * them. Alphabetical neighbours in this table need not be numeric neighbours.
   */
  public static final int add = 0x7f090047;
  
  public static final int album_cover = 0x7f090048;
  
  public static final int album_media_count = 0x7f090049;
  
  public static final int album_name = 0x7f09004a;
  
  public static final int alertTitle = 0x7f09004b;
  
  public static final int arrow = 0x7f090051;
  
  public static final int async = 0x7f090053;
  
  public static final int auto = 0x7f090054;
  
  public static final int back = 0x7f090057;
  
  public static final int backId = 0x7f090058;
  
  public static final int bar_bottom = 0x7f090059;
  
  public static final int baseline = 0x7f09005b;
  
  public static final int bg_me_top = 0x7f09005d;
  
  public static final int blocking = 0x7f09005e;
  
  public static final int both_month_week_view = 0x7f09005f;
  
  public static final int bottom = 0x7f090060;
  
  public static final int bottom_toolbar = 0x7f090061;
  
  /**
   * From bottom_toolbar at 0x7f090061 to button at 0x7f09006c, the table skips ten values, 0x62
   * through 0x6b.
   */
  public static final int button = 0x7f09006c;
  
  /**
   * button and button3 through button6 take 0x7f09006c to 0x7f090070 in a row, because no shown
   * name sorts between "button" and "button3".
   */
  public static final int button3 = 0x7f09006d;
  
  public static final int button4 = 0x7f09006e;
  
  public static final int button5 = 0x7f09006f;
  
  public static final int button6 = 0x7f090070;
  
  /**
   * buttonPanel follows button6 rather than button, because the digit "6" (0x36) sorts before "P"
   * (0x50).
   */
  public static final int buttonPanel = 0x7f090071;
  
  /**
   * The underscore is 0x5F, above digits and uppercase letters but below lowercase letters. That
   * is why button_apply (0x7f090072) comes after buttonPanel (0x7f090071).
   */
  public static final int button_apply = 0x7f090072;
  
  public static final int button_back = 0x7f090073;
  
  public static final int button_detail = 0x7f090074;
  
  public static final int button_preview = 0x7f090075;
  
  public static final int bvp_layout_indicator = 0x7f090076;
  
  public static final int calendarLayout = 0x7f090077;
  
  public static final int calendarView = 0x7f090078;
  
  public static final int call_return = 0x7f090079;
  
  public static final int call_return_linear = 0x7f09007a;
  
  public static final int cancel = 0x7f09007c;
  
  public static final int cancel_linear = 0x7f09007e;
  
  /**
   * cardView, cardView2, cardView4, cardView5 and cardView_lesson_task all come before
   * card_study_report, because "V" sorts before "_". cardview0, with a lowercase "v", lands after
   * card_study_work.
   */
  public static final int cardView = 0x7f09007f;
  
  public static final int cardView2 = 0x7f090080;
  
  public static final int cardView4 = 0x7f090081;
  
  public static final int cardView5 = 0x7f090082;
  
  public static final int cardView_lesson_task = 0x7f090083;
  
  public static final int card_study_report = 0x7f090084;
  
  public static final int card_study_work = 0x7f090085;
  
  /**
   * cardview0 is distinct from cardView despite differing only in the case of one letter. It holds
   * 0x7f090086 (2131296390), while cardView holds 0x7f09007f (2131296383), seven apart.
   */
  public static final int cardview0 = 0x7f090086;
  
  public static final int center = 0x7f090087;
  
  /**
   * The chart_ fields (0x7f09008b to 0x7f09008d) come before every chat_ field, because at the
   * fourth character "r" is below "t".
   */
  public static final int chart_content_lin = 0x7f09008b;
  
  public static final int chart_from_container = 0x7f09008c;
  
  public static final int chart_to_container = 0x7f09008d;
  
  /**
   * The chat_ fields form one run from 0x7f09008e to 0x7f0900b7, 42 consecutive values. Their
   * order inside the run follows the text after the prefix.
   */
  public static final int chat_content_iv = 0x7f09008e;
  
  public static final int chat_content_iv_download = 0x7f09008f;
  
  public static final int chat_content_pb_progress = 0x7f090090;
  
  public static final int chat_content_tv = 0x7f090091;
  
  public static final int chat_content_tv_name = 0x7f090092;
  
  public static final int chat_content_tv_size = 0x7f090093;
  
  public static final int chat_content_tv_status = 0x7f090094;
  
  public static final int chat_edittext_layout = 0x7f090095;
  
  public static final int chat_emoji_checked = 0x7f090096;
  
  public static final int chat_emoji_normal = 0x7f090097;
  
  public static final int chat_emoji_vPager = 0x7f090098;
  
  public static final int chat_face_container = 0x7f090099;
  
  public static final int chat_from_layout_img = 0x7f09009a;
  
  public static final int chat_input = 0x7f09009b;
  
  public static final int chat_investigate_ll = 0x7f09009c;
  
  public static final int chat_iv_image_face = 0x7f09009d;
  
  public static final int chat_iv_image_more = 0x7f09009e;
  
  public static final int chat_iv_robot_useful = 0x7f09009f;
  
  public static final int chat_iv_robot_useless = 0x7f0900a0;
  
  public static final int chat_list = 0x7f0900a1;
  
  public static final int chat_ll_robot_useful = 0x7f0900a2;
  
  public static final int chat_ll_robot_useless = 0x7f0900a3;
  
  public static final int chat_more = 0x7f0900a4;
  
  public static final int chat_more_container = 0x7f0900a5;
  
  public static final int chat_more_vPager = 0x7f0900a6;
  
  public static final int chat_press_to_speak = 0x7f0900a7;
  
  public static final int chat_queue_ll = 0x7f0900a8;
  
  public static final int chat_queue_tv = 0x7f0900a9;
  
  public static final int chat_rl_robot = 0x7f0900aa;
  
  public static final int chat_rl_robot_result = 0x7f0900ab;
  
  public static final int chat_send = 0x7f0900ac;
  
  public static final int chat_set_mode_keyboard = 0x7f0900ad;
  
  public static final int chat_set_mode_voice = 0x7f0900ae;
  
  public static final int chat_title = 0x7f0900af;
  
  public static final int chat_to_layout_img = 0x7f0900b0;
  
  public static final int chat_to_text_layout = 0x7f0900b1;
  
  public static final int chat_tv_back = 0x7f0900b2;
  
  public static final int chat_tv_convert = 0x7f0900b3;
  
  public static final int chat_tv_robot_result = 0x7f0900b4;
  
  public static final int chat_tv_robot_useful = 0x7f0900b5;
  
  public static final int chat_tv_robot_useless = 0x7f0900b6;
  
  public static final int chat_webview = 0x7f0900b7;
  
  /**
   * chatfrom_tv_name (0x7f0900b8) comes after every chat_ field rather than beside
   * chat_from_layout_img (0x7f09009a), because "f" sorts above "_". Names that look alike can sit
   * 30 values apart.
   */
  public static final int chatfrom_tv_name = 0x7f0900b8;
  
  /**
   * The chatting_ fields (0x7f0900b9 to 0x7f0900c1) come before chatto_content_layout
   * (0x7f0900c2), because "chatti" sorts below "chatto".
   */
  public static final int chatting_avatar_iv = 0x7f0900b9;
  
  public static final int chatting_content_itv = 0x7f0900ba;
  
  public static final int chatting_state_iv = 0x7f0900bb;
  
  public static final int chatting_time_tv = 0x7f0900bc;
  
  public static final int chatting_unread_flag = 0x7f0900bd;
  
  public static final int chatting_voice_anim = 0x7f0900be;
  
  public static final int chatting_voice_play_anim_tv = 0x7f0900bf;
  
  public static final int chatting_voice_second_tv = 0x7f0900c0;
  
  public static final int chatting_withdraw_tv = 0x7f0900c1;
  
  public static final int chatto_content_layout = 0x7f0900c2;
  
  /**
   * check_view comes before checkbox and checked because "_" (0x5F) is below both "b" and "e". The
   * three hold 0x7f0900c3, 0x7f0900c4 and 0x7f0900c5.
   */
  public static final int check_view = 0x7f0900c3;
  
  public static final int checkbox = 0x7f0900c4;
  
  public static final int checked = 0x7f0900c5;
  
  public static final int chronometer = 0x7f0900c6;
  
  public static final int circle = 0x7f0900c7;
  
  public static final int click_view = 0x7f0900c8;
  
  /**
   * clip_rect_view (0x7f0900ca) follows click_view (0x7f0900c8), with 0x7f0900c9 unused by any
   * field here. At the fourth character, "c" sorts below "p".
   */
  public static final int clip_rect_view = 0x7f0900ca;
  
  public static final int clock_recent_class = 0x7f0900cc;
  
  public static final int column = 0x7f0900ce;
  
  public static final int column_reverse = 0x7f0900cf;
  
  public static final int common_header = 0x7f0900d0;
  
  public static final int constraintLayout = 0x7f0900d1;
  
  public static final int container = 0x7f0900d2;
  
  public static final int content = 0x7f0900d5;
  
  public static final int contentPanel = 0x7f0900d6;
  
  public static final int coordinator = 0x7f0900d7;
  
  public static final int course_recycler = 0x7f0900d8;
  
  public static final int course_tab_bt = 0x7f0900d9;
  
  public static final int course_tab_img = 0x7f0900da;
  
  public static final int course_tab_txt = 0x7f0900db;
  
  /**
   * The step from course_tab_txt (0x7f0900db) to cover (0x7f090104) is 41, the widest so far in
   * the file. No field here holds any of the 40 values in between.
   */
  public static final int cover = 0x7f090104;
  
  /**
   * cover0 and cover_0 are separate fields, 0x7f090105 and 0x7f090106. Using one where the other
   * was meant still compiles and silently refers to the other ID.
   */
  public static final int cover0 = 0x7f090105;
  
  public static final int cover_0 = 0x7f090106;
  
  public static final int cover_1 = 0x7f090107;
  
  public static final int cover_2 = 0x7f090108;
  
  public static final int crop_image_view = 0x7f09010a;
  
  public static final int current_date = 0x7f09010b;
  
  public static final int current_month = 0x7f09010c;
  
  public static final int current_year = 0x7f09010d;
  
  public static final int custom = 0x7f09010e;
  
  public static final int customPanel = 0x7f09010f;
  
  public static final int dash = 0x7f090111;
  
  public static final int dateTimePickerPager = 0x7f090112;
  
  public static final int datetimeDatePicker = 0x7f090113;
  
  public static final int datetimePickerPagerDots = 0x7f090114;
  
  public static final int datetimeTimePicker = 0x7f090115;
  
  public static final int day_list = 0x7f090116;
  
  public static final int decor_content_parent = 0x7f090118;
  
  public static final int default_activity_button = 0x7f090119;
  
  public static final int default_mode = 0x7f09011a;
  
  public static final int depth = 0x7f09011b;
  
  public static final int design_bottom_sheet = 0x7f09011c;
  
  public static final int design_menu_item_action_area = 0x7f09011d;
  
  public static final int design_menu_item_action_area_stub = 0x7f09011e;
  
  public static final int design_menu_item_text = 0x7f09011f;
  
  public static final int design_navigation_view = 0x7f090120;
  
  public static final int dialog_button = 0x7f090121;
  
  public static final int dialog_recorder_iv_rd = 0x7f090122;
  
  public static final int dialog_recorder_iv_voice = 0x7f090123;
  
  public static final int dialog_recorder_tv = 0x7f090124;
  
  public static final int dialog_recorder_tv_time = 0x7f090125;
  
  public static final int diliver_list_study = 0x7f090126;
  
  public static final int diliver_parent_info = 0x7f090127;
  
  public static final int direct_seeding = 0x7f09012a;
  
  public static final int direct_seeding_linear = 0x7f09012b;
  
  public static final int disabled = 0x7f09012d;
  
  public static final int dliver_study_class_list_bottom = 0x7f09012e;
  
  public static final int dliver_study_class_list_top = 0x7f09012f;
  
  public static final int drag_study_container = 0x7f090130;
  
  /**
   * drawablebooks_fragment_tab sits 40 above drag_study_container (0x7f090130) and 58 below
   * edit_personal_info_birth (0x7f090192). It is isolated between two wide stretches of values
   * that no field here uses.
   */
  public static final int drawablebooks_fragment_tab = 0x7f090158;
  
  /**
   * The eight edit_personal_info_ fields run without a gap from 0x7f090192 to 0x7f090199, in the
   * text order of their suffixes from birth to submit.
   */
  public static final int edit_personal_info_birth = 0x7f090192;
  
  public static final int edit_personal_info_check_man = 0x7f090193;
  
  public static final int edit_personal_info_check_woman = 0x7f090194;
  
  public static final int edit_personal_info_chinese_name = 0x7f090195;
  
  public static final int edit_personal_info_english_name = 0x7f090196;
  
  public static final int edit_personal_info_img = 0x7f090197;
  
  public static final int edit_personal_info_scroll_id = 0x7f090198;
  
  public static final int edit_personal_info_submit = 0x7f090199;
  
  public static final int edit_query = 0x7f09019a;
  
  public static final int elv_test = 0x7f09019e;
  
  public static final int empty_view = 0x7f0901a0;
  
  public static final int empty_view_content = 0x7f0901a1;
  
  public static final int end = 0x7f0901a2;
  
  public static final int erp_field_data_et_value = 0x7f0901a7;
  
  public static final int erp_field_data_tv_name = 0x7f0901a8;
  
  public static final int et_search = 0x7f0901aa;
  
  /**
   * Between et_search (0x7f0901aa) and expand (0x7f0901c5), no field holds any of the 26 values in
   * between.
   */
  public static final int expand = 0x7f0901c5;
  
  public static final int expand_activities_button = 0x7f0901c6;
  
  public static final int expanded_menu = 0x7f0901c7;
  
  public static final int expire_container = 0x7f0901c8;
  
  public static final int file_icon = 0x7f0901c9;
  
  public static final int fill = 0x7f0901ca;
  
  public static final int filled = 0x7f0901cd;
  
  public static final int first_day_of_month = 0x7f0901ce;
  
  public static final int fixed = 0x7f0901d0;
  
  public static final int flex_end = 0x7f0901d4;
  
  public static final int flex_start = 0x7f0901d5;
  
  public static final int float_button_consult = 0x7f0901d6;
  
  public static final int forever = 0x7f0901d8;
  
  public static final int fragment_container = 0x7f0901d9;
  
  /**
   * fragment_container_view_tag (0x7f0901da) directly follows fragment_container (0x7f0901d9). A
   * name that extends another sorts right after it when no other shown name falls between them.
   */
  public static final int fragment_container_view_tag = 0x7f0901da;
  
  public static final int fragment_home_container_swipe = 0x7f0901db;
  
  /**
   * frameContent (0x7f0901e5) comes after the fragment_ fields because "frag" sorts below "fram".
   * The value jumps by seven over fragment_home_container_swipe.
   */
  public static final int frameContent = 0x7f0901e5;
  
  public static final int ghost_view = 0x7f0901eb;
  
  public static final int gif = 0x7f0901ec;
  
  public static final int glide_custom_view_target_tag = 0x7f0901ed;
  
  public static final int gone = 0x7f0901ee;
  
  public static final int group_divider = 0x7f0901f2;
  
  public static final int guideline = 0x7f0901f4;
  
  public static final int header_content = 0x7f0901f6;
  
  public static final int hint = 0x7f0901f7;
  
  public static final int home = 0x7f0901f8;
  
  public static final int home_container1_bottom = 0x7f0901fa;
  
  public static final int home_container1_class_test = 0x7f0901fb;
  
  public static final int home_container1_recycler_banner = 0x7f0901fc;
  
  public static final int home_container1_recycler_view = 0x7f0901fd;
  
  public static final int home_container1_tip = 0x7f0901fe;
  
  public static final int home_container1_title_txt = 0x7f0901ff;
  
  /**
   * home_container_touch_view (0x7f090200) comes after all the home_container1_ fields, because
   * "1" (0x31) sorts below "_" (0x5F).
   */
  public static final int home_container_touch_view = 0x7f090200;
  
  public static final int horizontal = 0x7f090203;
  
  /**
   * From horizontal (0x7f090203) to icon (0x7f09020b), the seven values between are held by no
   * field here.
   */
  public static final int icon = 0x7f09020b;
  
  public static final int icon_group = 0x7f09020c;
  
  public static final int id_btn_submit = 0x7f09020d;
  
  public static final int id_by_sticky_item = 0x7f09020e;
  
  public static final int id_dialog_loading_msg = 0x7f09020f;
  
  public static final int id_et_content = 0x7f090210;
  
  public static final int image = 0x7f090212;
  
  public static final int imageButton2 = 0x7f090213;
  
  public static final int imageButton4 = 0x7f090214;
  
  /**
   * imageVie1w14 sorts before imageView because its ninth character, "1" (0x31), is below "w"
   * (0x77). It holds 0x7f090215, one below imageView's 0x7f090216.
   */
  public static final int imageVie1w14 = 0x7f090215;
  
  public static final int imageView = 0x7f090216;
  
  /**
   * imageView11, imageView113, imageView1134 and imageView12 take 0x7f090218 to 0x7f09021b in that
   * order. A name that is a prefix of another sorts first, so "113" and "1134" are placed before
   * "12" is reached.
   */
  public static final int imageView11 = 0x7f090218;
  
  public static final int imageView113 = 0x7f090219;
  
  public static final int imageView1134 = 0x7f09021a;
  
  public static final int imageView12 = 0x7f09021b;
  
  public static final int imageView13 = 0x7f09021c;
  
  public static final int imageView14 = 0x7f09021d;
  
  public static final int imageView16 = 0x7f09021f;
  
  public static final int imageView17 = 0x7f090220;
  
  public static final int imageView18 = 0x7f090221;
  
  public static final int imageView19 = 0x7f090222;
  
  public static final int imageView21 = 0x7f090224;
  
  public static final int imageView21_address = 0x7f090225;
  
  public static final int imageView22 = 0x7f090226;
  
  public static final int imageView22_address = 0x7f090227;
  
  public static final int imageView24 = 0x7f090229;
  
  public static final int imageView25 = 0x7f09022a;
  
  public static final int imageView26 = 0x7f09022b;
  
  public static final int imageView27 = 0x7f09022c;
  
  public static final int imageView28 = 0x7f09022d;
  
  public static final int imageView29 = 0x7f09022e;
  
  /**
   * imageView3 (0x7f09022f) sits between imageView29 and imageView30, so a numeric suffix gives no
   * clue to a field's position or value.
   */
  public static final int imageView3 = 0x7f09022f;
  
  public static final int imageView30 = 0x7f090230;
  
  public static final int imageView33 = 0x7f090231;
  
  public static final int imageView34 = 0x7f090232;
  
  public static final int imageView35 = 0x7f090233;
  
  /**
   * Each of imageView35 through imageView39 is directly followed by its _copy partner, one value
   * higher; for example, imageView35 is 0x7f090233 and imageView35_copy is 0x7f090234. "_" sorts
   * above every digit, so each copy comes after its base name but before the next number.
   */
  public static final int imageView35_copy = 0x7f090234;
  
  public static final int imageView36 = 0x7f090235;
  
  public static final int imageView36_copy = 0x7f090236;
  
  public static final int imageView37 = 0x7f090237;
  
  public static final int imageView37_copy = 0x7f090238;
  
  public static final int imageView38 = 0x7f090239;
  
  public static final int imageView38_copy = 0x7f09023a;
  
  public static final int imageView39 = 0x7f09023b;
  
  public static final int imageView39_copy = 0x7f09023c;
  
  public static final int imageView4 = 0x7f09023d;
  
  public static final int imageView6 = 0x7f09023f;
  
  public static final int imageView7 = 0x7f090240;
  
  public static final int imageView8 = 0x7f090241;
  
  public static final int imageView9 = 0x7f090242;
  
  public static final int imageView_report = 0x7f090243;
  
  public static final int image_btn_save = 0x7f090244;
  
  /**
   * image_view (0x7f090245), imageView (0x7f090216) and imageview1 (0x7f090246) differ only by
   * case, an underscore or a digit, yet hold three separate values. image_view and imageview1 are
   * one apart, while imageView sits 47 below image_view.
   */
  public static final int image_view = 0x7f090245;
  
  public static final int imageview1 = 0x7f090246;
  
  public static final int imgCycle = 0x7f090247;
  
  /**
   * indicator and indicator0 to indicator3 hold the consecutive values 0x7f09024a to 0x7f09024e.
   * Stepping from indicator0 by one reaches indicator1 here only because no other shown name sorts
   * between them, unlike in the accessibility_custom_action block.
   */
  public static final int indicator = 0x7f09024a;
  
  public static final int indicator0 = 0x7f09024b;
  
  public static final int indicator1 = 0x7f09024c;
  
  public static final int indicator2 = 0x7f09024d;
  
  public static final int indicator3 = 0x7f09024e;
  
  public static final int info = 0x7f09024f;
  
  public static final int introduce_video_recycler_view = 0x7f090251;
  
  public static final int investigate_btn_ll = 0x7f090252;
  
  public static final int investigate_cancel_btn = 0x7f090253;
  
  public static final int investigate_et = 0x7f090254;
  
  public static final int investigate_item_tv_name = 0x7f090255;
  
  public static final int investigate_list = 0x7f090256;
  
  public static final int investigate_list_tv_name = 0x7f090257;
  
  public static final int investigate_rg = 0x7f090258;
  
  public static final int investigate_save_btn = 0x7f090259;
  
  public static final int investigate_second_tg = 0x7f09025a;
  
  public static final int investigate_tag_ll = 0x7f09025b;
  
  public static final int investigate_title = 0x7f09025c;
  
  public static final int invisible = 0x7f09025d;
  
  public static final int inviteLeavemsgTip = 0x7f09025e;
  
  public static final int italic = 0x7f090261;
  
  public static final int item_container = 0x7f090262;
  
  public static final int item_iv_face = 0x7f090263;
  
  public static final int item_iv_more_img = 0x7f090264;
  
  public static final int item_iv_more_linear = 0x7f090265;
  
  public static final int item_iv_more_text = 0x7f090266;
  
  public static final int item_linear_face = 0x7f090267;
  
  public static final int item_list = 0x7f090268;
  
  public static final int item_show_course = 0x7f090269;
  
  public static final int item_touch_helper_previous_elevation = 0x7f09026a;
  
  public static final int iv = 0x7f09026b;
  
  public static final int iv_arrow = 0x7f09026c;
  
  public static final int iv_back = 0x7f09026e;
  
  public static final int iv_bottom_close = 0x7f09026f;
  
  public static final int iv_child_img = 0x7f090270;
  
  public static final int iv_class_record = 0x7f090271;
  
  public static final int iv_class_record_point = 0x7f090272;
  
  public static final int iv_class_study_course = 0x7f090273;
  
  public static final int iv_class_study_report = 0x7f090275;
  
  public static final int iv_class_study_report2 = 0x7f090276;
  
  public static final int iv_course_all_title = 0x7f09027c;
  
  public static final int iv_course_leave_title = 0x7f09027d;
  
  public static final int iv_course_study_class_show = 0x7f09027e;
  
  public static final int iv_course_study_title = 0x7f09027f;
  
  public static final int iv_cpmmon_problem_child = 0x7f090280;
  
  public static final int iv_icon_kefu = 0x7f090287;
  
  public static final int iv_icon_time = 0x7f090288;
  
  public static final int iv_kefu_close = 0x7f090289;
  
  public static final int iv_leave_class_go = 0x7f09028a;
  
  public static final int iv_leave_money_go = 0x7f09028b;
  
  public static final int iv_left_calendar = 0x7f09028c;
  
  public static final int iv_lesson_arrow = 0x7f09028d;
  
  public static final int iv_lesson_name = 0x7f09028e;
  
  public static final int iv_level_report = 0x7f09028f;
  
  public static final int iv_logistics_tx_img = 0x7f090290;
  
  public static final int iv_main_ad = 0x7f090291;
  
  public static final int iv_main_ad_close = 0x7f090292;
  
  public static final int iv_main_new_msg = 0x7f090293;
  
  public static final int iv_me_list = 0x7f090294;
  
  public static final int iv_me_task_tip = 0x7f090295;
  
  public static final int iv_new_class = 0x7f090296;
  
  public static final int iv_new_msg = 0x7f090297;
  
  public static final int iv_order_img = 0x7f090298;
  
  public static final int iv_picture_upload = 0x7f090299;
  
  public static final int iv_picture_upload_tip = 0x7f09029a;
  
  public static final int iv_push_msg_activity = 0x7f09029c;
  
  public static final int iv_push_msg_class = 0x7f09029d;
  
  public static final int iv_push_msg_question = 0x7f09029e;
  
  public static final int iv_push_msg_system = 0x7f09029f;
  
  public static final int iv_recent_class_index = 0x7f0902a0;
  
  public static final int iv_recommen_prize = 0x7f0902a1;
  
  public static final int iv_recommen_prize_tip = 0x7f0902a2;
  
  public static final int iv_right_calendar = 0x7f0902a3;
  
  public static final int iv_shop_coin = 0x7f0902a4;
  
  public static final int iv_shop_coin_tip = 0x7f0902a5;
  
  public static final int iv_shop_group_img = 0x7f0902a6;
  
  public static final int iv_study_course_none = 0x7f0902a7;
  
  public static final int iv_study_none_one = 0x7f0902a8;
  
  public static final int iv_study_report_close = 0x7f0902a9;
  
  public static final int iv_top_class_report = 0x7f0902aa;
  
  public static final int iv_work_finish = 0x7f0902ac;
  
  public static final int iv_work_name = 0x7f0902ad;
  
  public static final int kf_backgound = 0x7f0902ae;
  
  public static final int kf_chat_card_content = 0x7f0902af;
  
  public static final int kf_chat_card_icon = 0x7f0902b0;
  
  public static final int kf_chat_card_name = 0x7f0902b1;
  
  public static final int kf_chat_card_re = 0x7f0902b2;
  
  public static final int kf_chat_card_send = 0x7f0902b3;
  
  public static final int kf_chat_card_title = 0x7f0902b4;
  
  public static final int kf_chat_rich_content = 0x7f0902b5;
  
  public static final int kf_chat_rich_iv = 0x7f0902b6;
  
  public static final int kf_chat_rich_lin = 0x7f0902b7;
  
  public static final int kf_chat_rich_name = 0x7f0902b8;
  
  public static final int kf_chat_rich_title = 0x7f0902b9;
  
  public static final int kf_chat_rich_tv_lin = 0x7f0902ba;
  
  /**
   * lLayout_content sorts after every kf_ field and before labeled because its second character,
   * "L" (0x4C), is below "a" (0x61). It holds 0x7f0902bb.
   */
  public static final int lLayout_content = 0x7f0902bb;
  
  public static final int labeled = 0x7f0902bc;
  
  public static final int largeLabel = 0x7f0902bd;
  
  public static final int last_select_day = 0x7f0902be;
  
  public static final int last_select_day_ignore_current = 0x7f0902bf;
  
  public static final int layout = 0x7f0902c0;
  
  public static final int layout0 = 0x7f0902c1;
  
  public static final int layout_Text = 0x7f0902c2;
  
  public static final int left = 0x7f0902c3;
  
  public static final int left_chevron = 0x7f0902c4;
  
  public static final int line = 0x7f0902c6;
  
  public static final int line1 = 0x7f0902c7;
  
  public static final int line3 = 0x7f0902c8;
  
  /**
   * linearLayout (0x7f0902c9, 2131296969) and linearlayout (0x7f0902cd, 2131296973) differ only in
   * the case of one letter. Java treats them as two fields four values apart, and linearLayout2 to
   * linearLayout4 sit between them.
   */
  public static final int linearLayout = 0x7f0902c9;
  
  public static final int linearLayout2 = 0x7f0902ca;
  
  public static final int linearLayout3 = 0x7f0902cb;
  
  public static final int linearLayout4 = 0x7f0902cc;
  
  public static final int linearlayout = 0x7f0902cd;
  
  public static final int listMode = 0x7f0902ce;
  
  public static final int list_item = 0x7f0902cf;
  
  public static final int literal = 0x7f0902d0;
  
  public static final int ll_class_record = 0x7f0902d1;
  
  public static final int ll_course_all_class = 0x7f0902d2;
  
  public static final int ll_course_leave_class = 0x7f0902d3;
  
  public static final int ll_course_study_title = 0x7f0902d4;
  
  public static final int ll_end = 0x7f0902d6;
  
  public static final int ll_flow = 0x7f0902d8;
  
  public static final int ll_hintView = 0x7f0902d9;
  
  public static final int ll_leave_class = 0x7f0902dc;
  
  public static final int ll_leave_coin = 0x7f0902dd;
  
  public static final int ll_leave_money = 0x7f0902de;
  
  public static final int ll_lesson_arrow = 0x7f0902df;
  
  public static final int ll_level_report = 0x7f0902e0;
  
  public static final int ll_me_task_tip = 0x7f0902e1;
  
  public static final int ll_more_loading = 0x7f0902e2;
  
  public static final int ll_order_content = 0x7f0902e3;
  
  public static final int ll_order_main = 0x7f0902e4;
  
  public static final int ll_other_title = 0x7f0902e5;
  
  public static final int ll_picture_book = 0x7f0902e6;
  
  public static final int ll_picture_book_all = 0x7f0902e7;
  
  public static final int ll_picture_upload = 0x7f0902e8;
  
  public static final int ll_public_class = 0x7f0902e9;
  
  public static final int ll_received_new_order_info = 0x7f0902ea;
  
  public static final int ll_recommen_prize = 0x7f0902eb;
  
  public static final int ll_shop_coin = 0x7f0902ec;
  
  public static final int ll_study_lesson = 0x7f0902ed;
  
  public static final int ll_study_none = 0x7f0902ee;
  
  public static final int ll_study_report = 0x7f0902ef;
  
  public static final int ll_study_top = 0x7f0902f0;
  
  public static final int ll_study_video = 0x7f0902f1;
  
  public static final int ll_week = 0x7f0902f2;
  
  /**
   * From ll_week (0x7f0902f2) to main_container (0x7f0902f8), the five values in between are held
   * by no field here.
   */
  public static final int main_container = 0x7f0902f8;
  
  public static final int main_page_tab_bt = 0x7f0902f9;
  
  public static final int main_page_tab_img = 0x7f0902fa;
  
  public static final int main_page_tab_txt = 0x7f0902fb;
  
  public static final int main_smart_refresh_layout = 0x7f0902fc;
  
  public static final int main_tab_container = 0x7f0902fd;
  
  public static final int mainpage_button = 0x7f0902fe;
  
  public static final int mainpage_class_video_more = 0x7f0902ff;
  
  public static final int mainpage_course_ani_bt = 0x7f090300;
  
  public static final int mainpage_parent_info_more = 0x7f090301;
  
  public static final int mainpage_visit_number = 0x7f090302;
  
  public static final int mainpage_visit_number0 = 0x7f090303;
  
  public static final int masked = 0x7f090304;
  
  public static final int matrixImageView = 0x7f090305;
  
  /**
   * The md_ fields fill 0x7f090306 to 0x7f090318 with no gap, 19 values in all. md_title
   * (0x7f090317) comes after md_text_title because "te" sorts before "ti".
   */
  public static final int md_button_layout = 0x7f090306;
  
  public static final int md_button_negative = 0x7f090307;
  
  public static final int md_button_neutral = 0x7f090308;
  
  public static final int md_button_positive = 0x7f090309;
  
  public static final int md_checkbox_prompt = 0x7f09030a;
  
  public static final int md_content_layout = 0x7f09030b;
  
  public static final int md_control = 0x7f09030c;
  
  public static final int md_grid_icon = 0x7f09030d;
  
  public static final int md_grid_title = 0x7f09030e;
  
  public static final int md_icon_title = 0x7f09030f;
  
  public static final int md_recyclerview_content = 0x7f090310;
  
  public static final int md_root = 0x7f090311;
  
  public static final int md_root_bottom_sheet = 0x7f090312;
  
  public static final int md_scrollview_content = 0x7f090313;
  
  public static final int md_scrollview_frame_content = 0x7f090314;
  
  public static final int md_text_message = 0x7f090315;
  
  public static final int md_text_title = 0x7f090316;
  
  public static final int md_title = 0x7f090317;
  
  public static final int md_title_layout = 0x7f090318;
  
  public static final int me_container_avatar1 = 0x7f090319;
  
  public static final int me_container_id = 0x7f09031a;
  
  public static final int me_container_nickname = 0x7f09031b;
  
  public static final int me_container_order_bt = 0x7f09031c;
  
  public static final int me_container_setting_privacy_bt = 0x7f09031d;
  
  public static final int me_container_setting_protocol_bt = 0x7f09031e;
  
  public static final int me_container_setting_push_msg_switch = 0x7f09031f;
  
  public static final int me_container_setting_report_bt = 0x7f090320;
  
  public static final int me_container_setting_version_bt = 0x7f090321;
  
  public static final int me_fragment_list = 0x7f090322;
  
  public static final int me_list_diliver = 0x7f090323;
  
  public static final int me_tab_id = 0x7f090324;
  
  public static final int me_tab_img = 0x7f090325;
  
  public static final int me_tab_img_one = 0x7f090326;
  
  public static final int me_tab_img_two = 0x7f090327;
  
  public static final int me_tab_txt = 0x7f090328;
  
  /**
   * media_thumbnail (0x7f09032c) follows the me_ fields because "me_" sorts below "med". Three
   * values between it and me_tab_txt (0x7f090328) are unused by any field here.
   */
  public static final int media_thumbnail = 0x7f09032c;
  
  public static final int mediaplay_video_control_play = 0x7f09032d;
  
  public static final int message = 0x7f09032f;
  
  public static final int message_content = 0x7f090330;
  
  public static final int mini = 0x7f090333;
  
  public static final int mode_all = 0x7f090335;
  
  public static final int mode_fix = 0x7f090336;
  
  public static final int mode_only_current = 0x7f090337;
  
  public static final int mon = 0x7f090338;
  
  public static final int month_list = 0x7f090339;
  
  public static final int more = 0x7f09033a;
  
  public static final int mtrl_child_content_container = 0x7f09033b;
  
  public static final int mtrl_internal_children_alpha_tag = 0x7f09033c;
  
  public static final int multi_mode = 0x7f09033d;
  
  public static final int multi_page = 0x7f09033e;
  
  public static final int multi_page_overlap = 0x7f09033f;
  
  public static final int multi_page_scale = 0x7f090340;
  
  public static final int multiply = 0x7f090341;
  
  public static final int name_cn = 0x7f090342;
  
  public static final int name_en = 0x7f090343;
  
  public static final int navigation_header_container = 0x7f090344;
  
  public static final int negativeButton = 0x7f090345;
  
  public static final int network_is_bad = 0x7f090346;
  
  /**
   * noId holds 0x7f090348 (2131297096), a positive value like every field here. It is neither 0
   * nor -1, so it cannot stand for an absent ID in the way Android's View.NO_ID does.
   */
  public static final int noId = 0x7f090348;
  
  public static final int no_course_bg = 0x7f090349;
  
  public static final int no_login_bt = 0x7f09034a;
  
  public static final int none = 0x7f09034b;
  
  public static final int normal = 0x7f09034c;
  
  public static final int notification_background = 0x7f09034d;
  
  public static final int notification_bar_image = 0x7f09034e;
  
  public static final int notification_large_icon1 = 0x7f09034f;
  
  public static final int notification_large_icon2 = 0x7f090350;
  
  public static final int notification_main_column = 0x7f090351;
  
  public static final int notification_main_column_container = 0x7f090352;
  
  public static final int notification_text = 0x7f090353;
  
  public static final int notification_title = 0x7f090354;
  
  public static final int nowrap = 0x7f090355;
  
  public static final int off = 0x7f090356;
  
  public static final int offline_ll_custom = 0x7f090357;
  
  public static final int offline_ll_custom_field = 0x7f090358;
  
  public static final int on = 0x7f090359;
  
  public static final int oncourse = 0x7f09035a;
  
  public static final int only_month_view = 0x7f09035c;
  
  public static final int only_week_view = 0x7f09035d;
  
  public static final int ordinary_call = 0x7f09035e;
  
  public static final int ordinary_call_linear = 0x7f09035f;
  
  public static final int original = 0x7f090360;
  
  public static final int originalLayout = 0x7f090361;
  
  public static final int other_name = 0x7f090362;
  
  public static final int outline = 0x7f090363;
  
  public static final int packed = 0x7f090364;
  
  public static final int pager = 0x7f090365;
  
  public static final int parallax = 0x7f090366;
  
  public static final int parent = 0x7f090367;
  
  public static final int parentPanel = 0x7f090368;
  
  public static final int parent_matrix = 0x7f090369;
  
  public static final int pathId = 0x7f09036a;
  
  public static final int pb_loading = 0x7f09036b;
  
  public static final int pb_progress = 0x7f09036c;
  
  public static final int percent = 0x7f09036d;
  
  public static final int photo_clip_view = 0x7f09036f;
  
  public static final int pin = 0x7f090370;
  
  public static final int point = 0x7f090371;
  
  public static final int positiveButton = 0x7f090372;
  
  public static final int preview_picture_container = 0x7f090373;
  
  public static final int progressBar = 0x7f090374;
  
  public static final int progress_circular = 0x7f090375;
  
  public static final int progress_horizontal = 0x7f090376;
  
  public static final int public_class_recycler_view = 0x7f090377;
  
  public static final int public_container = 0x7f090378;
  
  /**
   * public_coruse_item_img (0x7f090379) sorts just ahead of public_course_container (0x7f09037a),
   * because, as spelled, it has "r" where the other has "u".
   */
  public static final int public_coruse_item_img = 0x7f090379;
  
  public static final int public_course_container = 0x7f09037a;
  
  public static final int public_course_hot_course_recycler_view = 0x7f09037b;
  
  public static final int public_course_item_txt = 0x7f09037c;
  
  public static final int public_course_recommend_recycler_view = 0x7f09037d;
  
  public static final int public_video = 0x7f09037e;
  
  /**
   * public_video (0x7f09037e) and push_messagecountview (0x7f090385) are seven apart, with no
   * field here on the six values between.
   */
  public static final int push_messagecountview = 0x7f090385;
  
  public static final int push_msg_activity = 0x7f090386;
  
  public static final int push_msg_class = 0x7f090387;
  
  public static final int push_msg_question = 0x7f090388;
  
  public static final int push_msg_system = 0x7f090389;
  
  public static final int push_textview = 0x7f09038b;
  
  public static final int radio = 0x7f09038d;
  
  public static final int radioButton = 0x7f09038e;
  
  public static final int range_mode = 0x7f09038f;
  
  /**
   * range_mode (0x7f09038f) and recommand_course_item_container (0x7f0903a8) are 25 apart, with no
   * field on the 24 values between. The recommand_ spelling as written places these three fields
   * before recommend_banner_img.
   */
  public static final int recommand_course_item_container = 0x7f0903a8;
  
  public static final int recommand_course_item_img = 0x7f0903a9;
  
  public static final int recommand_course_item_txt = 0x7f0903aa;
  
  public static final int recommend_banner_img = 0x7f0903ab;
  
  /**
   * recycler_view (0x7f0903ac, 2131297196) and recyclerview (0x7f0903ad, 2131297197) differ only
   * by the underscore and are adjacent. Using one in place of the other refers to a different ID
   * without any compile error.
   */
  public static final int recycler_view = 0x7f0903ac;
  
  public static final int recyclerview = 0x7f0903ad;
  
  public static final int report_name_cn = 0x7f0903ae;
  
  public static final int report_name_en = 0x7f0903af;
  
  public static final int report_type_name = 0x7f0903b0;
  
  public static final int right = 0x7f0903b1;
  
  public static final int right_chevron = 0x7f0903b2;
  
  public static final int right_icon = 0x7f0903b3;
  
  public static final int right_side = 0x7f0903b4;
  
  /**
   * rlCenter and rlTimeline come before rl_OneQuestion because uppercase "C" and "T" are below
   * "_". rl_OneQuestion in turn precedes rl_bottom because "O" is below "b".
   */
  public static final int rlCenter = 0x7f0903b5;
  
  public static final int rlTimeline = 0x7f0903b6;
  
  public static final int rl_OneQuestion = 0x7f0903b7;
  
  public static final int rl_bottom = 0x7f0903b8;
  
  public static final int rl_child_main = 0x7f0903b9;
  
  public static final int rl_course_study_title = 0x7f0903ba;
  
  public static final int rl_detailRefresh = 0x7f0903bb;
  
  public static final int rl_item = 0x7f0903bd;
  
  public static final int rl_logistics = 0x7f0903be;
  
  public static final int rl_progress_top = 0x7f0903bf;
  
  public static final int rl_refresh = 0x7f0903c0;
  
  public static final int rl_shop_main = 0x7f0903c1;
  
  public static final int rl_study_class_after = 0x7f0903c2;
  
  public static final int rl_study_class_before = 0x7f0903c3;
  
  public static final int rl_tool = 0x7f0903c4;
  
  public static final int root = 0x7f0903c6;
  
  public static final int root_layout = 0x7f0903c7;
  
  public static final int round_rect = 0x7f0903c9;
  
  public static final int row = 0x7f0903ce;
  
  public static final int row_reverse = 0x7f0903cf;
  
  public static final int rv_logistics_rx = 0x7f0903d0;
  
  public static final int rv_study_class_after = 0x7f0903d1;
  
  public static final int rv_study_class_before = 0x7f0903d2;
  
  public static final int rv_study_class_task = 0x7f0903d3;
  
  public static final int rv_switch = 0x7f0903d4;
  
  public static final int rv_tagName = 0x7f0903d5;
  
  public static final int rv_tag_label = 0x7f0903d6;
  
  public static final int sat = 0x7f0903d8;
  
  public static final int sateful = 0x7f0903d9;
  
  public static final int save_image_matrix = 0x7f0903da;
  
  public static final int save_non_transition_alpha = 0x7f0903db;
  
  public static final int save_scale_type = 0x7f0903dc;
  
  public static final int scale_in = 0x7f0903dd;
  
  public static final int screen = 0x7f0903e0;
  
  public static final int scrollIndicatorDown = 0x7f0903e2;
  
  public static final int scrollIndicatorUp = 0x7f0903e3;
  
  public static final int scrollView = 0x7f0903e4;
  
  public static final int scrollable = 0x7f0903e5;
  
  public static final int search_badge = 0x7f0903e7;
  
  public static final int search_bar = 0x7f0903e8;
  
  public static final int search_button = 0x7f0903e9;
  
  public static final int search_close_btn = 0x7f0903ea;
  
  public static final int search_edit_frame = 0x7f0903eb;
  
  public static final int search_go_btn = 0x7f0903ec;
  
  public static final int search_mag_icon = 0x7f0903ed;
  
  public static final int search_plate = 0x7f0903ee;
  
  public static final int search_src_text = 0x7f0903ef;
  
  public static final int search_voice_btn = 0x7f0903f0;
  
  public static final int selectLayout = 0x7f0903f2;
  
  public static final int select_dialog_listview = 0x7f0903f3;
  
  public static final int selected = 0x7f0903f4;
  
  public static final int selected_album = 0x7f0903f5;
  
  /**
   * The sensors_analytics_ fields run without a gap from 0x7f0903f6 to 0x7f090409, 20 values. The
   * four sensorsdata_analytics_loading_image fields continue at 0x7f09040a to 0x7f09040d, because
   * "d" sorts above "_".
   */
  public static final int sensors_analytics_debug_mode_cancel = 0x7f0903f6;
  
  public static final int sensors_analytics_debug_mode_message = 0x7f0903f7;
  
  public static final int sensors_analytics_debug_mode_only = 0x7f0903f8;
  
  public static final int sensors_analytics_debug_mode_title = 0x7f0903f9;
  
  public static final int sensors_analytics_debug_mode_track = 0x7f0903fa;
  
  public static final int sensors_analytics_loading = 0x7f0903fb;
  
  public static final int sensors_analytics_pairing_code = 0x7f0903fc;
  
  public static final int sensors_analytics_rotate_layout = 0x7f0903fd;
  
  public static final int sensors_analytics_tag_view_activity = 0x7f0903fe;
  
  public static final int sensors_analytics_tag_view_fragment_name = 0x7f0903ff;
  
  public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f090400;
  
  public static final int sensors_analytics_tag_view_id = 0x7f090401;
  
  public static final int sensors_analytics_tag_view_ignored = 0x7f090402;
  
  public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7f090403;
  
  public static final int sensors_analytics_tag_view_properties = 0x7f090404;
  
  public static final int sensors_analytics_tag_view_tree_observer_listeners = 0x7f090405;
  
  public static final int sensors_analytics_tag_view_value = 0x7f090406;
  
  public static final int sensors_analytics_tag_view_webview = 0x7f090407;
  
  public static final int sensors_analytics_tag_view_webview_visual = 0x7f090408;
  
  public static final int sensors_analytics_verification_code_title = 0x7f090409;
  
  public static final int sensorsdata_analytics_loading_image1 = 0x7f09040a;
  
  public static final int sensorsdata_analytics_loading_image2 = 0x7f09040b;
  
  public static final int sensorsdata_analytics_loading_image3 = 0x7f09040c;
  
  public static final int sensorsdata_analytics_loading_image4 = 0x7f09040d;
  
  public static final int setting = 0x7f090410;
  
  public static final int setting_layout_address = 0x7f090411;
  
  public static final int setting_layout_credit_verify = 0x7f090412;
  
  public static final int setting_layout_mobile = 0x7f090413;
  
  public static final int setting_layout_modify_password = 0x7f090414;
  
  public static final int setting_layout_quite_login = 0x7f090415;
  
  public static final int setting_new_i_title = 0x7f090416;
  
  public static final int shortcut = 0x7f090417;
  
  public static final int shrink = 0x7f09041b;
  
  /**
   * simpleHeader3 (0x7f09041c) and simple_header (0x7f09041d) are adjacent but separate. "H" sorts
   * below "_", so the camel-case name comes first.
   */
  public static final int simpleHeader3 = 0x7f09041c;
  
  public static final int simple_header = 0x7f09041d;
  
  public static final int simple_tab_layout = 0x7f09041e;
  
  public static final int singleButton = 0x7f090420;
  
  public static final int singleButtonLayout = 0x7f090421;
  
  public static final int single_mode = 0x7f090422;
  
  public static final int size = 0x7f090423;
  
  public static final int smallLabel = 0x7f090424;
  
  public static final int smooth = 0x7f090426;
  
  public static final int snackbar_action = 0x7f090427;
  
  public static final int snackbar_text = 0x7f090428;
  
  public static final int space_around = 0x7f09042c;
  
  public static final int space_between = 0x7f09042d;
  
  public static final int spacer = 0x7f09042e;
  
  /**
   * From spacer (0x7f09042e) to splash_next_time (0x7f09043b), the twelve values between are held
   * by no field here.
   */
  public static final int splash_next_time = 0x7f09043b;
  
  public static final int splash_textview = 0x7f09043c;
  
  public static final int splash_textview2 = 0x7f09043d;
  
  public static final int splash_upgrade = 0x7f090440;
  
  public static final int split_action_bar = 0x7f090442;
  
  public static final int spread = 0x7f090443;
  
  public static final int spread_inside = 0x7f090444;
  
  public static final int src_atop = 0x7f090445;
  
  public static final int src_in = 0x7f090446;
  
  public static final int src_over = 0x7f090447;
  
  public static final int srl_classics_arrow = 0x7f090448;
  
  public static final int srl_classics_center = 0x7f090449;
  
  public static final int srl_classics_progress = 0x7f09044a;
  
  public static final int srl_classics_title = 0x7f09044b;
  
  public static final int srl_classics_update = 0x7f09044c;
  
  public static final int srl_refresh = 0x7f09044d;
  
  public static final int stack = 0x7f09044e;
  
  public static final int start = 0x7f090453;
  
  /**
   * stateful_retry_id (0x7f090455, 2131297365) and widget_stateful_retry_id (0x7f090586,
   * 2131297670) share most of a name but are 305 values apart. Each is its own ID.
   */
  public static final int stateful_retry_id = 0x7f090455;
  
  public static final int stretch = 0x7f090459;
  
  public static final int student_study_number = 0x7f09045a;
  
  public static final int study_course_lesson = 0x7f09045b;
  
  public static final int study_course_none = 0x7f09045c;
  
  public static final int study_course_tab_layout = 0x7f09045d;
  
  public static final int study_course_viewpager = 0x7f09045e;
  
  public static final int submenuarrow = 0x7f09045f;
  
  public static final int submit_area = 0x7f090460;
  
  public static final int sun = 0x7f090461;
  
  public static final int tabMode = 0x7f090466;
  
  public static final int tab_main_bg = 0x7f090467;
  
  public static final int tab_me_bg = 0x7f090468;
  
  public static final int tab_study_bg = 0x7f090469;
  
  /**
   * Like every value here, the tag_ values have 0x7f as their top byte. Android's View.setTag(int,
   * Object) rejects keys whose top byte is below 2, so any value in this class passes that check.
   */
  public static final int tag_accessibility_actions = 0x7f09046a;
  
  public static final int tag_accessibility_clickable_spans = 0x7f09046b;
  
  public static final int tag_accessibility_heading = 0x7f09046c;
  
  public static final int tag_accessibility_pane_title = 0x7f09046d;
  
  public static final int tag_screen_reader_focusable = 0x7f09046e;
  
  public static final int tag_transition_group = 0x7f09046f;
  
  public static final int tag_unhandled_key_event_manager = 0x7f090470;
  
  public static final int tag_unhandled_key_listeners = 0x7f090471;
  
  public static final int text = 0x7f090475;
  
  public static final int text0 = 0x7f090476;
  
  public static final int text1 = 0x7f090477;
  
  public static final int text2 = 0x7f090478;
  
  public static final int text3 = 0x7f090479;
  
  public static final int textSpacerNoButtons = 0x7f09047a;
  
  public static final int textSpacerNoTitle = 0x7f09047b;
  
  public static final int textView = 0x7f09047d;
  
  public static final int textView10 = 0x7f09047e;
  
  /**
   * The values step by eight from textView10 (0x7f09047e) to textView19 (0x7f090486), with no
   * shown field on the seven in between. A numeric suffix does not predict the distance between
   * IDs.
   */
  public static final int textView19 = 0x7f090486;
  
  public static final int textView2 = 0x7f090487;
  
  public static final int textView20 = 0x7f090488;
  
  public static final int textView21 = 0x7f090489;
  
  public static final int textView22 = 0x7f09048a;
  
  public static final int textView26 = 0x7f09048b;
  
  public static final int textView26_address = 0x7f09048c;
  
  public static final int textView27 = 0x7f09048d;
  
  public static final int textView28 = 0x7f09048e;
  
  public static final int textView28_address = 0x7f09048f;
  
  public static final int textView29 = 0x7f090490;
  
  public static final int textView3 = 0x7f090491;
  
  public static final int textView30 = 0x7f090492;
  
  public static final int textView31 = 0x7f090493;
  
  public static final int textView31_copy = 0x7f090494;
  
  public static final int textView32 = 0x7f090495;
  
  public static final int textView32_copy = 0x7f090496;
  
  public static final int textView33 = 0x7f090497;
  
  public static final int textView34 = 0x7f090498;
  
  public static final int textView35 = 0x7f090499;
  
  public static final int textView36 = 0x7f09049a;
  
  public static final int textView37 = 0x7f09049b;
  
  public static final int textView38 = 0x7f09049c;
  
  public static final int textView4 = 0x7f09049d;
  
  public static final int textView42 = 0x7f09049e;
  
  public static final int textView43 = 0x7f09049f;
  
  public static final int textView44 = 0x7f0904a0;
  
  public static final int textView45 = 0x7f0904a1;
  
  public static final int textView46 = 0x7f0904a2;
  
  public static final int textView5 = 0x7f0904a3;
  
  public static final int textView6 = 0x7f0904a4;
  
  public static final int textView7 = 0x7f0904a5;
  
  public static final int textView8 = 0x7f0904a6;
  
  public static final int textView9 = 0x7f0904a7;
  
  /**
   * textView_report (0x7f0904a8) directly follows textView9 (0x7f0904a7), because "_" sorts above
   * every digit and so after all the numbered textView names.
   */
  public static final int textView_report = 0x7f0904a8;
  
  public static final int textView_report_tel = 0x7f0904a9;
  
  public static final int text_input_password_toggle = 0x7f0904aa;
  
  public static final int textinput_counter = 0x7f0904ab;
  
  public static final int textinput_error = 0x7f0904ac;
  
  public static final int textinput_helper_text = 0x7f0904ad;
  
  public static final int time = 0x7f0904b0;
  
  public static final int time_day = 0x7f0904b1;
  
  public static final int title = 0x7f0904b2;
  
  public static final int titleDividerNoCustom = 0x7f0904b3;
  
  public static final int titleId = 0x7f0904b4;
  
  public static final int titleLayoutId = 0x7f0904b5;
  
  public static final int title_bar = 0x7f0904b6;
  
  public static final int title_class_report = 0x7f0904b7;
  
  public static final int title_template = 0x7f0904b8;
  
  public static final int titlebar_back = 0x7f0904ba;
  
  public static final int titlebar_done = 0x7f0904bb;
  
  public static final int titlebar_menu = 0x7f0904bc;
  
  public static final int titlebar_name = 0x7f0904bd;
  
  public static final int toolbar = 0x7f0904be;
  
  public static final int top = 0x7f0904bf;
  
  public static final int topPanel = 0x7f0904c0;
  
  public static final int top_toolbar = 0x7f0904c1;
  
  public static final int touch_outside = 0x7f0904c2;
  
  public static final int transition_current_scene = 0x7f0904c3;
  
  public static final int transition_layout_save = 0x7f0904c4;
  
  public static final int transition_position = 0x7f0904c5;
  
  public static final int transition_scene_layoutid_cache = 0x7f0904c6;
  
  public static final int transition_transform = 0x7f0904c7;
  
  public static final int tv = 0x7f0904c8;
  
  /**
   * tvAcceptStation and tvAcceptTime (0x7f0904c9 and 0x7f0904ca) come before tv_back because "A"
   * is below "_".
   */
  public static final int tvAcceptStation = 0x7f0904c9;
  
  public static final int tvAcceptTime = 0x7f0904ca;
  
  public static final int tv_back = 0x7f0904cb;
  
  public static final int tv_bg_calendar = 0x7f0904cc;
  
  public static final int tv_cancel = 0x7f0904cd;
  
  /**
   * tv_child_ sorts before tv_child_num because it is a prefix of that name. The trailing
   * underscore is part of the field name as written, and tv_child_ holds 0x7f0904ce.
   */
  public static final int tv_child_ = 0x7f0904ce;
  
  public static final int tv_child_num = 0x7f0904cf;
  
  public static final int tv_child_price = 0x7f0904d0;
  
  public static final int tv_child_second = 0x7f0904d1;
  
  public static final int tv_child_state = 0x7f0904d2;
  
  public static final int tv_child_title = 0x7f0904d3;
  
  public static final int tv_class_record = 0x7f0904d4;
  
  public static final int tv_class_study_course = 0x7f0904d5;
  
  public static final int tv_class_study_report = 0x7f0904d6;
  
  public static final int tv_class_study_report2 = 0x7f0904d7;
  
  public static final int tv_commonQuetion = 0x7f0904d9;
  
  public static final int tv_course_all_title = 0x7f0904da;
  
  public static final int tv_course_leave_title = 0x7f0904db;
  
  public static final int tv_course_study_class_show = 0x7f0904dc;
  
  public static final int tv_course_study_title = 0x7f0904dd;
  
  public static final int tv_detailQuestion = 0x7f0904de;
  
  public static final int tv_express_name = 0x7f0904e0;
  
  public static final int tv_express_num = 0x7f0904e1;
  
  public static final int tv_flowItem = 0x7f0904e2;
  
  public static final int tv_hintView = 0x7f0904e3;
  
  public static final int tv_kefu_content = 0x7f0904e7;
  
  public static final int tv_kefu_title = 0x7f0904e8;
  
  public static final int tv_leave_class = 0x7f0904e9;
  
  public static final int tv_leave_class_go = 0x7f0904ea;
  
  public static final int tv_leave_class_num = 0x7f0904eb;
  
  public static final int tv_leave_coin = 0x7f0904ec;
  
  public static final int tv_leave_coin_num = 0x7f0904ed;
  
  public static final int tv_leave_money = 0x7f0904ee;
  
  public static final int tv_leave_money_go = 0x7f0904ef;
  
  public static final int tv_leave_money_num = 0x7f0904f0;
  
  public static final int tv_lesson_name = 0x7f0904f1;
  
  public static final int tv_level_report = 0x7f0904f2;
  
  public static final int tv_loading = 0x7f0904f3;
  
  public static final int tv_logistics_progress_name = 0x7f0904f4;
  
  public static final int tv_logistics_progress_num = 0x7f0904f5;
  
  public static final int tv_logistics_tx_ = 0x7f0904f6;
  
  public static final int tv_logistics_tx_num = 0x7f0904f7;
  
  public static final int tv_logistics_tx_price = 0x7f0904f8;
  
  public static final int tv_logistics_tx_second = 0x7f0904f9;
  
  public static final int tv_logistics_tx_state = 0x7f0904fa;
  
  public static final int tv_logistics_tx_title = 0x7f0904fb;
  
  public static final int tv_main_course_leave = 0x7f0904fc;
  
  public static final int tv_me_list = 0x7f0904fd;
  
  public static final int tv_me_rest_coin = 0x7f0904fe;
  
  public static final int tv_me_rest_money = 0x7f0904ff;
  
  public static final int tv_month_day = 0x7f090500;
  
  public static final int tv_more_failed = 0x7f090501;
  
  public static final int tv_new_msg = 0x7f090502;
  
  /**
   * tv_noData (0x7f090503, 2131297539) and tv_no_data (0x7f090504, 2131297540) are adjacent,
   * distinct IDs. Swapping one for the other compiles and silently targets the other ID.
   */
  public static final int tv_noData = 0x7f090503;
  
  public static final int tv_no_data = 0x7f090504;
  
  public static final int tv_no_more = 0x7f090505;
  
  public static final int tv_num_my_class = 0x7f090506;
  
  public static final int tv_order_ = 0x7f090507;
  
  public static final int tv_order_title = 0x7f090508;
  
  public static final int tv_picture_book_name_cn = 0x7f090509;
  
  public static final int tv_picture_book_name_en = 0x7f09050a;
  
  public static final int tv_picture_upload = 0x7f09050b;
  
  public static final int tv_public_class_color = 0x7f09050c;
  
  public static final int tv_push_msg_activity = 0x7f09050d;
  
  public static final int tv_push_msg_class = 0x7f09050e;
  
  public static final int tv_push_msg_question = 0x7f09050f;
  
  public static final int tv_push_msg_system = 0x7f090510;
  
  public static final int tv_recent_class_index = 0x7f090511;
  
  public static final int tv_recommen_prize = 0x7f090512;
  
  public static final int tv_refresh_tip = 0x7f090513;
  
  public static final int tv_send_order = 0x7f090514;
  
  public static final int tv_shop_coin = 0x7f090516;
  
  public static final int tv_shop_group_name = 0x7f090517;
  
  public static final int tv_shop_group_state = 0x7f090518;
  
  public static final int tv_study_class_after = 0x7f090519;
  
  public static final int tv_study_class_before = 0x7f09051a;
  
  public static final int tv_study_class_name = 0x7f09051b;
  
  public static final int tv_study_class_status = 0x7f09051c;
  
  public static final int tv_study_class_time = 0x7f09051d;
  
  public static final int tv_study_class_title = 0x7f09051e;
  
  public static final int tv_study_level_one = 0x7f09051f;
  
  public static final int tv_study_level_three = 0x7f090520;
  
  public static final int tv_study_level_two = 0x7f090521;
  
  public static final int tv_study_none_one = 0x7f090522;
  
  public static final int tv_study_none_two = 0x7f090523;
  
  public static final int tv_submit = 0x7f090524;
  
  public static final int tv_tilte_parent = 0x7f090525;
  
  public static final int tv_time_one = 0x7f090526;
  
  public static final int tv_time_title = 0x7f090527;
  
  public static final int tv_time_two = 0x7f090528;
  
  public static final int tv_title = 0x7f090529;
  
  public static final int tv_title_introduce = 0x7f09052a;
  
  public static final int tv_title_video = 0x7f09052b;
  
  public static final int tv_view1 = 0x7f09052c;
  
  public static final int tv_view2 = 0x7f09052d;
  
  public static final int tv_view3 = 0x7f09052e;
  
  public static final int tv_view4 = 0x7f09052f;
  
  public static final int tv_view5 = 0x7f090530;
  
  public static final int tv_work_name = 0x7f090531;
  
  public static final int twoButtonLayout = 0x7f090532;
  
  public static final int txt_cancel = 0x7f090533;
  
  public static final int txt_title = 0x7f090534;
  
  /**
   * un_login_id (0x7f090536) follows txt_title (0x7f090534), and no field here holds 0x7f090535.
   */
  public static final int un_login_id = 0x7f090536;
  
  public static final int un_login_view = 0x7f090537;
  
  public static final int unchecked = 0x7f090538;
  
  public static final int uniform = 0x7f090539;
  
  public static final int unlabeled = 0x7f09053a;
  
  public static final int up = 0x7f09053b;
  
  public static final int uploading_pb = 0x7f09053d;
  
  public static final int upper = 0x7f09053e;
  
  public static final int upush_notification1 = 0x7f09053f;
  
  public static final int upush_notification2 = 0x7f090540;
  
  public static final int user_step_one_bottom = 0x7f090543;
  
  public static final int user_step_one_middle = 0x7f090544;
  
  public static final int user_step_one_top = 0x7f090545;
  
  public static final int user_step_two_bottom = 0x7f090546;
  
  public static final int user_step_two_middle = 0x7f090547;
  
  public static final int user_step_two_top = 0x7f090548;
  
  /**
   * From user_step_two_top (0x7f090548) to vertical (0x7f09054e), the five values between are held
   * by no field here.
   */
  public static final int vertical = 0x7f09054e;
  
  public static final int vi = 0x7f09054f;
  
  public static final int video_duration = 0x7f090550;
  
  public static final int video_play_button = 0x7f090551;
  
  public static final int view_bottom = 0x7f090553;
  
  public static final int view_bottomline = 0x7f090554;
  
  public static final int view_dot = 0x7f090555;
  
  public static final int view_learn_learn_list = 0x7f090556;
  
  public static final int view_middle = 0x7f090557;
  
  public static final int view_offset_helper = 0x7f090559;
  
  public static final int view_public_course_hot_list = 0x7f09055a;
  
  public static final int view_public_course_other_container = 0x7f09055b;
  
  public static final int view_public_course_other_container_img1 = 0x7f09055c;
  
  public static final int view_public_course_other_des = 0x7f09055d;
  
  public static final int view_public_course_other_title = 0x7f09055e;
  
  public static final int view_recommend_course_list = 0x7f09055f;
  
  public static final int view_recommend_course_show_all = 0x7f090560;
  
  /**
   * view_top (0x7f090568) sits eight above view_recommend_course_show_all (0x7f090560), with the
   * seven values between unused by any field here.
   */
  public static final int view_top = 0x7f090568;
  
  public static final int view_topline = 0x7f090569;
  
  public static final int visible = 0x7f09056c;
  
  public static final int visible_removing_fragment_view_tag = 0x7f09056d;
  
  public static final int vp_main = 0x7f09056e;
  
  public static final int vp_month = 0x7f09056f;
  
  public static final int vp_week = 0x7f090570;
  
  public static final int vv_report = 0x7f090571;
  
  public static final int vv_video = 0x7f090572;
  
  public static final int webView1 = 0x7f090573;
  
  /**
   * From webView1 (0x7f090573) to widget_error_view_des (0x7f09057a), the six values between are
   * held by no field here.
   */
  public static final int widget_error_view_des = 0x7f09057a;
  
  public static final int widget_error_view_title = 0x7f09057b;
  
  public static final int widget_last_click_time = 0x7f09057c;
  
  public static final int widget_preview_back = 0x7f09057d;
  
  public static final int widget_preview_pinch_image_view = 0x7f09057e;
  
  public static final int widget_preview_progressbar = 0x7f09057f;
  
  public static final int widget_preview_titlebar = 0x7f090580;
  
  public static final int widget_refresh_img = 0x7f090581;
  
  public static final int widget_refresh_text = 0x7f090582;
  
  public static final int widget_right_first_msg_num = 0x7f090583;
  
  public static final int widget_simple_loading_img = 0x7f090584;
  
  public static final int widget_stateful_content_id = 0x7f090585;
  
  public static final int widget_stateful_retry_id = 0x7f090586;
  
  public static final int widget_title_bar_content_layout = 0x7f090587;
  
  public static final int widget_title_bar_important_anchor = 0x7f090588;
  
  public static final int widget_title_bar_left_click_id = 0x7f090589;
  
  public static final int widget_title_bar_left_img_id = 0x7f09058a;
  
  public static final int widget_title_bar_left_text_id = 0x7f09058b;
  
  public static final int widget_title_bar_message_anchor = 0x7f09058c;
  
  public static final int widget_title_bar_middle_text_id = 0x7f09058d;
  
  /**
   * The right-side title bar fields take 0x7f09058e to 0x7f090594 in the order click, img, text,
   * because "c" < "i" < "t". Within each group, the 0 suffix comes before the 1 suffix.
   */
  public static final int widget_title_bar_right_click_id0 = 0x7f09058e;
  
  public static final int widget_title_bar_right_click_id1 = 0x7f09058f;
  
  public static final int widget_title_bar_right_img_id0 = 0x7f090590;
  
  public static final int widget_title_bar_right_img_id1 = 0x7f090591;
  
  /**
   * widget_title_bar_right_text_id, ..._id0 and ..._id1 hold 0x7f090592, 0x7f090593 and
   * 0x7f090594. The unsuffixed name is a prefix of the other two and so comes first.
   */
  public static final int widget_title_bar_right_text_id = 0x7f090592;
  
  public static final int widget_title_bar_right_text_id0 = 0x7f090593;
  
  public static final int widget_title_bar_right_text_id1 = 0x7f090594;
  
  public static final int widget_title_bar_status_bar_id = 0x7f090595;
  
  public static final int widget_wait_dialog_title = 0x7f090596;
  
  public static final int worm = 0x7f090598;
  
  /**
   * wrap, wrap_content and wrap_reverse take three consecutive values, 0x7f090599 to 0x7f09059b,
   * with the bare prefix first.
   */
  public static final int wrap = 0x7f090599;
  
  public static final int wrap_content = 0x7f09059a;
  
  public static final int wrap_reverse = 0x7f09059b;
  
  public static final int year_list = 0x7f09059c;
  
  public static final int year_month_list_divider = 0x7f09059d;
  
  /**
   * yesId, at 0x7f09059e (2131297694), is both the last declaration and the largest value. Every
   * ID in the class therefore lies between 2131296259 and 2131297694.
   */
  public static final int yesId = 0x7f09059e;
}
