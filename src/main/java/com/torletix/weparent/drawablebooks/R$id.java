/*
 * Gives each of a long list of names a fixed int identifier, held as public static final int
 * fields on a final class that has no methods and no mutable state, so there is no call order to
 * keep and nothing to set up before use. The fields are listed in case-sensitive character order,
 * with uppercase letters before lowercase and digits and underscores placed by their character
 * codes. Their values rise strictly from the first field to the last, so no two fields share a
 * value. Each field is a compile-time constant, so code that refers to one by name receives the
 * number itself when that code is compiled.
 */
package com.torletix.weparent.drawablebooks;

/**
 * Being compile-time constants, these values are copied into each class that references them when
 * that class is compiled. Changing a number here has no effect on an already compiled caller until
 * the caller is rebuilt against this class. Because no constructor is written, Java supplies a
 * default one, but an instance would hold nothing, since every member is static. Every value lies
 * between 2131296259 and 2131297695, well below Integer.MAX_VALUE of 2147483647. All values are
 * positive, so sorting, comparing or storing them as int cannot overflow or flip sign.
 */
public final class R$id {
    /**
     * Names that begin with an uppercase letter sort ahead of all lowercase names, which is why
     * FixedBehind through Translate come first. Their numbers are not contiguous: FixedFront is
     * 2131296260 but MatchLayout is 2131296262, and Scale is 2131296265. No arithmetic on one
     * field reliably gives another.
     */
    public static final int FixedBehind = 2131296259;
    public static final int FixedFront = 2131296260;
    public static final int MatchLayout = 2131296262;
    public static final int Scale = 2131296265;
    public static final int Translate = 2131296266;
    /**
     * The accessibility block runs without a gap from 2131296268 to 2131296300, one value per
     * field. That covers the clickable-span entry and custom actions 0 through 31, which is 33
     * fields over 33 values.
     */
    public static final int accessibility_action_clickable_span = 2131296268;
    public static final int accessibility_custom_action_0 = 2131296269;
    /**
     * The numeric suffixes sort as text, not as numbers: custom_action_1 is 2131296270,
     * custom_action_10 is 2131296271 and custom_action_2 is 2131296281. Adding an index to
     * custom_action_0's value does not give the field with that suffix; look each one up by name.
     */
    public static final int accessibility_custom_action_1 = 2131296270;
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
    public static final int accessibility_custom_action_30 = 2131296293;
    public static final int accessibility_custom_action_31 = 2131296294;
    public static final int accessibility_custom_action_4 = 2131296295;
    public static final int accessibility_custom_action_5 = 2131296296;
    public static final int accessibility_custom_action_6 = 2131296297;
    public static final int accessibility_custom_action_7 = 2131296298;
    public static final int accessibility_custom_action_8 = 2131296299;
    public static final int accessibility_custom_action_9 = 2131296300;
    /**
     * The action_ fields rise one at a time from 2131296304 to 2131296319, then skip to
     * action_text at 2131296321. A caller that walks a numeric range across this block would land
     * on a value that has no field here.
     */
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
    public static final int action_text = 2131296321;
    public static final int actions = 2131296322;
    public static final int activity_chooser_view_content = 2131296323;
    /**
     * From add onward, the values jump by varying amounts: add is 2131296327, album_cover is
     * 2131296328, and alertTitle is 2131296331. Only the name identifies the value reliably.
     */
    public static final int add = 2131296327;
    public static final int album_cover = 2131296328;
    public static final int album_media_count = 2131296329;
    public static final int album_name = 2131296330;
    public static final int alertTitle = 2131296331;
    public static final int arrow = 2131296337;
    public static final int arrow_text = 2131296338;
    public static final int async = 2131296339;
    public static final int auto = 2131296340;
    public static final int avatar = 2131296341;
    public static final int avatar_img = 2131296342;
    /**
     * Naming styles mix camelCase and underscores, as with backId here and album_cover above. A
     * reference must match each name exactly, case included.
     */
    public static final int backId = 2131296344;
    public static final int blocking = 2131296350;
    public static final int bottom = 2131296352;
    public static final int bottom_toolbar = 2131296353;
    /**
     * br0 sorts before br_container because the digit 0 has a lower character code than the
     * underscore. The underscore in turn sorts before the letter e, giving br 2131296354, br0
     * 2131296355, br0_icon 2131296356, br_container 2131296357, br_text 2131296358 and breath_view
     * 2131296359.
     */
    public static final int br = 2131296354;
    public static final int br0 = 2131296355;
    public static final int br0_icon = 2131296356;
    public static final int br_container = 2131296357;
    public static final int br_text = 2131296358;
    public static final int breath_view = 2131296359;
    public static final int breath_view_large = 2131296360;
    public static final int breath_view_middle = 2131296361;
    public static final int breath_view_small = 2131296362;
    /**
     * brview, at 2131296363, comes after all four breath_view fields because the letter v sorts
     * after e.
     */
    public static final int brview = 2131296363;
    public static final int buttonPanel = 2131296369;
    public static final int button_apply = 2131296370;
    public static final int button_back = 2131296371;
    public static final int button_preview = 2131296373;
    public static final int cardView = 2131296383;
    public static final int center = 2131296391;
    /**
     * check_view, checkbox, checked and chronometer hold four consecutive values, from 2131296451
     * to 2131296454. After them there is a gap of eleven before container, at 2131296466.
     */
    public static final int check_view = 2131296451;
    public static final int checkbox = 2131296452;
    public static final int checked = 2131296453;
    public static final int chronometer = 2131296454;
    public static final int container = 2131296466;
    public static final int content = 2131296469;
    public static final int contentPanel = 2131296470;
    public static final int coordinator = 2131296471;
    public static final int cover_image = 2131296521;
    public static final int current_date = 2131296523;
    public static final int current_month = 2131296524;
    public static final int current_year = 2131296525;
    public static final int custom = 2131296526;
    public static final int customPanel = 2131296527;
    /**
     * dateTimePickerPager and the datetime fields differ only in letter case. The uppercase T
     * sorts first, so dateTimePickerPager is 2131296530 and datetimeDatePicker is 2131296531.
     * Mixing them up compiles without error but returns the wrong identifier.
     */
    public static final int dateTimePickerPager = 2131296530;
    public static final int datetimeDatePicker = 2131296531;
    public static final int datetimePickerPagerDots = 2131296532;
    public static final int datetimeTimePicker = 2131296533;
    public static final int day_list = 2131296534;
    public static final int decor_content_parent = 2131296536;
    public static final int default_activity_button = 2131296537;
    /**
     * The design_ fields are contiguous from 2131296540 to 2131296544, and dialog_button follows
     * at 2131296545.
     */
    public static final int design_bottom_sheet = 2131296540;
    public static final int design_menu_item_action_area = 2131296541;
    public static final int design_menu_item_action_area_stub = 2131296542;
    public static final int design_menu_item_text = 2131296543;
    public static final int design_navigation_view = 2131296544;
    public static final int dialog_button = 2131296545;
    /**
     * The drawablebooks_ block is contiguous from 2131296561 to 2131296657, which is 97 fields on
     * 97 values. Several names in it carry spellings that references must copy exactly, such as
     * contianer here and reocrd below.
     */
    public static final int drawablebooks_activity_main0_contianer = 2131296561;
    public static final int drawablebooks_activity_main_container = 2131296562;
    public static final int drawablebooks_activity_record_finish_container = 2131296563;
    public static final int drawablebooks_activity_reocrd_viewpager2 = 2131296564;
    public static final int drawablebooks_autoplayback = 2131296565;
    public static final int drawablebooks_back = 2131296566;
    /**
     * drawablebooks_book_AUT sorts before drawablebooks_book_container because the uppercase A
     * comes before the lowercase c.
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
    /**
     * The listen fields run from 2131296580 to 2131296590. The _right variants sort after the
     * shorter names they extend, so text_container is 2131296588 and text_container_right is
     * 2131296589.
     */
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
    /**
     * The page_num_left and page_num_right fields, at 2131296612 and 2131296613, sort before
     * drawablebooks_pagenum at 2131296615. That is because the underscore after page has a lower
     * character code than the n.
     */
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
    /**
     * The textview suffixes sort as text: textview10 is 2131296632, textview22_2 is 2131296636 and
     * textview3 is 2131296641. Neither the suffix number nor the position in the list gives a
     * field's value by arithmetic.
     */
    public static final int drawablebooks_textview = 2131296631;
    public static final int drawablebooks_textview10 = 2131296632;
    public static final int drawablebooks_textview11 = 2131296633;
    public static final int drawablebooks_textview12 = 2131296634;
    public static final int drawablebooks_textview22 = 2131296635;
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
    /**
     * The three play_record_line fields are consecutive, from 2131296652 to 2131296654, and the
     * sticky-header pair follows at 2131296655 and 2131296656.
     */
    public static final int drawablebooks_view_play_record_line0 = 2131296652;
    public static final int drawablebooks_view_play_record_line1 = 2131296653;
    public static final int drawablebooks_view_play_record_line2 = 2131296654;
    public static final int drawablebooks_view_sticky_header_container = 2131296655;
    public static final int drawablebooks_view_sticky_header_text = 2131296656;
    public static final int drawablebooks_viewpager2 = 2131296657;
    /**
     * After drawablebooks_viewpager2, at 2131296657, the next value is 2131296666. Values in
     * between have no field in this class.
     */
    public static final int edit_query = 2131296666;
    public static final int empty_level_img = 2131296671;
    public static final int empty_view = 2131296672;
    public static final int empty_view_content = 2131296673;
    public static final int end = 2131296674;
    /**
     * The gap from end, at 2131296674, to expand_activities_button, at 2131296710, is 36. It is
     * one of the larger spans in the list that has no field here.
     */
    public static final int expand_activities_button = 2131296710;
    public static final int expanded_menu = 2131296711;
    public static final int fill = 2131296714;
    public static final int filled = 2131296717;
    public static final int fixed = 2131296720;
    public static final int footer = 2131296727;
    public static final int forever = 2131296728;
    public static final int fragment_container_view_tag = 2131296730;
    /**
     * The frameLayout fields, frameLayout through frameLayout4, are consecutive from 2131296742 to
     * 2131296745. Note that frameLayout sorts far after fragment_container_view_tag, because m
     * comes after g.
     */
    public static final int frameLayout = 2131296742;
    public static final int frameLayout2 = 2131296743;
    public static final int frameLayout3 = 2131296744;
    public static final int frameLayout4 = 2131296745;
    public static final int ghost_view = 2131296747;
    public static final int gif = 2131296748;
    public static final int glide_custom_view_target_tag = 2131296749;
    public static final int gone = 2131296750;
    public static final int group_divider = 2131296754;
    public static final int guideline = 2131296756;
    public static final int guideline2 = 2131296757;
    public static final int hint = 2131296759;
    public static final int home = 2131296760;
    public static final int horizontal = 2131296771;
    public static final int i_know_step0 = 2131296777;
    public static final int i_know_step1 = 2131296778;
    public static final int icon = 2131296779;
    public static final int icon_group = 2131296780;
    public static final int image = 2131296786;
    /**
     * imageView numbering has holes and text ordering. There is no imageView1, imageView2 or
     * imageView20 to imageView23. imageView12 is 2131296795, not 2131296793, and imageView24 at
     * 2131296809 is followed by imageView3 at 2131296815.
     */
    public static final int imageView10 = 2131296791;
    public static final int imageView11 = 2131296792;
    public static final int imageView12 = 2131296795;
    public static final int imageView13 = 2131296796;
    public static final int imageView14 = 2131296797;
    public static final int imageView15 = 2131296798;
    public static final int imageView16 = 2131296799;
    public static final int imageView17 = 2131296800;
    public static final int imageView18 = 2131296801;
    public static final int imageView19 = 2131296802;
    public static final int imageView24 = 2131296809;
    public static final int imageView3 = 2131296815;
    public static final int imageView4 = 2131296829;
    public static final int imageView5 = 2131296830;
    public static final int imageView6 = 2131296831;
    public static final int imageView7 = 2131296832;
    public static final int imageView8 = 2131296833;
    public static final int imageView9 = 2131296834;
    /**
     * image_view, at 2131296837, sorts after every imageView field because the uppercase V has a
     * lower character code than the underscore. It is a separate field from all of them.
     */
    public static final int image_view = 2131296837;
    public static final int img_step0 = 2131296840;
    public static final int img_step1 = 2131296841;
    public static final int info = 2131296847;
    public static final int invisible = 2131296861;
    public static final int italic = 2131296865;
    public static final int item_list = 2131296872;
    public static final int item_touch_helper_previous_elevation = 2131296874;
    /**
     * These iv_ names are used exactly as written, including drawablebooke in the first two, while
     * the next two use drawablebooks. A reference with either spelling swapped will not compile.
     */
    public static final int iv_drawablebooke_book_back = 2131296897;
    public static final int iv_drawablebooke_book_replay = 2131296898;
    public static final int iv_drawablebooks_page_left = 2131296899;
    public static final int iv_drawablebooks_page_right = 2131296900;
    public static final int iv_finish_star_icon = 2131296901;
    public static final int labeled = 2131296956;
    public static final int largeLabel = 2131296957;
    public static final int left = 2131296963;
    public static final int left_chevron = 2131296964;
    public static final int light = 2131296965;
    public static final int line1 = 2131296967;
    public static final int line3 = 2131296968;
    public static final int listMode = 2131296974;
    public static final int list_item = 2131296975;
    public static final int literal = 2131296976;
    public static final int ll_finish_star = 2131296983;
    public static final int masked = 2131297028;
    /**
     * The md_ fields are contiguous from 2131297030 to 2131297048, which is 19 fields on 19
     * values.
     */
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
    /**
     * media_thumbnail, at 2131297068, follows md_title_layout at 2131297048 after a gap of 20.
     */
    public static final int media_thumbnail = 2131297068;
    public static final int mediaplay_video_control_play = 2131297069;
    public static final int message = 2131297071;
    public static final int mini = 2131297075;
    public static final int mock_auto_play = 2131297076;
    public static final int month_list = 2131297081;
    public static final int mtrl_child_content_container = 2131297083;
    public static final int mtrl_internal_children_alpha_tag = 2131297084;
    public static final int multiply = 2131297089;
    public static final int navigation_header_container = 2131297092;
    public static final int network_is_bad = 2131297094;
    public static final int noId = 2131297096;
    public static final int none = 2131297099;
    public static final int normal = 2131297100;
    public static final int notification_background = 2131297101;
    public static final int notification_main_column = 2131297105;
    public static final int notification_main_column_container = 2131297106;
    public static final int off = 2131297110;
    public static final int on = 2131297113;
    public static final int original = 2131297120;
    public static final int originalLayout = 2131297121;
    public static final int outline = 2131297123;
    public static final int packed = 2131297124;
    /**
     * pager, parallax, parent, parentPanel, parent_matrix and pathId run consecutively from
     * 2131297125 to 2131297130. parentPanel sorts before parent_matrix because P has a lower
     * character code than the underscore.
     */
    public static final int pager = 2131297125;
    public static final int parallax = 2131297126;
    public static final int parent = 2131297127;
    public static final int parentPanel = 2131297128;
    public static final int parent_matrix = 2131297129;
    public static final int pathId = 2131297130;
    public static final int percent = 2131297133;
    public static final int pin = 2131297136;
    public static final int preview_picture_container = 2131297139;
    public static final int progressBar = 2131297140;
    public static final int progress_circular = 2131297141;
    public static final int progress_horizontal = 2131297142;
    public static final int radio = 2131297165;
    public static final int recyclerview = 2131297197;
    public static final int right = 2131297201;
    public static final int right_chevron = 2131297202;
    public static final int right_icon = 2131297203;
    public static final int right_side = 2131297204;
    public static final int rl_drawablebooks_finish_successful = 2131297212;
    public static final int root = 2131297222;
    public static final int roundRectangleImageContainer = 2131297224;
    /**
     * roundimg0 through roundimg3 are consecutive, from 2131297226 to 2131297229. Adding an index
     * from 0 to 3 to roundimg0 gives the matching field only for these four values as listed;
     * nothing here guarantees that for other groups.
     */
    public static final int roundimg0 = 2131297226;
    public static final int roundimg1 = 2131297227;
    public static final int roundimg2 = 2131297228;
    public static final int roundimg3 = 2131297229;
    public static final int save_image_matrix = 2131297242;
    public static final int save_non_transition_alpha = 2131297243;
    public static final int save_scale_type = 2131297244;
    public static final int score_img = 2131297246;
    public static final int score_upload = 2131297247;
    public static final int screen = 2131297248;
    public static final int scrollIndicatorDown = 2131297250;
    public static final int scrollIndicatorUp = 2131297251;
    /**
     * scrollView and scrollview differ only in case and have different values, 2131297252 and
     * 2131297254. scrollable sits between them at 2131297253 because a sorts before v.
     */
    public static final int scrollView = 2131297252;
    public static final int scrollable = 2131297253;
    public static final int scrollview = 2131297254;
    /**
     * The search_ fields are contiguous from 2131297255 to 2131297264, and seekBar follows at
     * 2131297265.
     */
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
    public static final int select_dialog_listview = 2131297267;
    public static final int selected = 2131297268;
    public static final int selected_album = 2131297269;
    /**
     * The sensors_analytics fields run from 2131297270 to 2131297289 without a gap. The
     * sensorsdata fields continue from 2131297290 to 2131297293, making 24 consecutive values
     * across both prefixes.
     */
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
    public static final int sensorsdata_analytics_loading_image1 = 2131297290;
    public static final int sensorsdata_analytics_loading_image2 = 2131297291;
    public static final int sensorsdata_analytics_loading_image3 = 2131297292;
    public static final int sensorsdata_analytics_loading_image4 = 2131297293;
    public static final int shortcut = 2131297303;
    public static final int simple_header = 2131297309;
    public static final int size = 2131297315;
    public static final int smallLabel = 2131297316;
    public static final int snackbar_action = 2131297319;
    public static final int snackbar_text = 2131297320;
    public static final int sore_view = 2131297323;
    public static final int spacer = 2131297326;
    public static final int split_action_bar = 2131297346;
    public static final int spread = 2131297347;
    public static final int spread_inside = 2131297348;
    /**
     * src_atop, src_in and src_over take 2131297349 to 2131297351, and the srl_classics fields
     * continue directly from 2131297352 to 2131297356.
     */
    public static final int src_atop = 2131297349;
    public static final int src_in = 2131297350;
    public static final int src_over = 2131297351;
    public static final int srl_classics_arrow = 2131297352;
    public static final int srl_classics_center = 2131297353;
    public static final int srl_classics_progress = 2131297354;
    public static final int srl_classics_title = 2131297355;
    public static final int srl_classics_update = 2131297356;
    public static final int star_left = 2131297361;
    public static final int star_right = 2131297362;
    public static final int start = 2131297363;
    public static final int start_record = 2131297364;
    public static final int stateful_retry_id = 2131297365;
    public static final int stateful_view = 2131297366;
    public static final int stop_record = 2131297368;
    public static final int stretch = 2131297369;
    public static final int submenuarrow = 2131297375;
    public static final int submit_area = 2131297376;
    public static final int sv_ebook_preview_content = 2131297379;
    public static final int swape = 2131297380;
    public static final int swape_text = 2131297381;
    public static final int tabMode = 2131297382;
    /**
     * The eight tag_ fields are contiguous from 2131297386 to 2131297393. Each is a distinct int,
     * since every value in this class is unique.
     */
    public static final int tag_accessibility_actions = 2131297386;
    public static final int tag_accessibility_clickable_spans = 2131297387;
    public static final int tag_accessibility_heading = 2131297388;
    public static final int tag_accessibility_pane_title = 2131297389;
    public static final int tag_screen_reader_focusable = 2131297390;
    public static final int tag_transition_group = 2131297391;
    public static final int tag_unhandled_key_event_manager = 2131297392;
    public static final int tag_unhandled_key_listeners = 2131297393;
    public static final int text = 2131297397;
    public static final int text2 = 2131297400;
    public static final int textSpacerNoButtons = 2131297402;
    public static final int textSpacerNoTitle = 2131297403;
    /**
     * The textView suffixes sort as text: textView 2131297405, textView10 2131297406, textView2
     * 2131297415 and textView3 2131297425. There is no textView1, textView4, textView5, textView6
     * or textView12, so do not loop over an assumed numeric sequence.
     */
    public static final int textView = 2131297405;
    public static final int textView10 = 2131297406;
    public static final int textView11 = 2131297407;
    public static final int textView13 = 2131297409;
    public static final int textView18 = 2131297413;
    public static final int textView19 = 2131297414;
    public static final int textView2 = 2131297415;
    public static final int textView20 = 2131297416;
    public static final int textView21 = 2131297417;
    public static final int textView22 = 2131297418;
    public static final int textView3 = 2131297425;
    public static final int textView7 = 2131297445;
    public static final int textView8 = 2131297446;
    public static final int textView9 = 2131297447;
    /**
     * text_input_password_toggle, at 2131297450, sorts before textinput_counter, at 2131297451,
     * because the underscore has a lower character code than i.
     */
    public static final int text_input_password_toggle = 2131297450;
    public static final int textinput_counter = 2131297451;
    public static final int textinput_error = 2131297452;
    public static final int textinput_helper_text = 2131297453;
    public static final int thumb = 2131297455;
    public static final int time = 2131297456;
    /**
     * The title group runs from 2131297458 to 2131297461, then title_template at 2131297464 after
     * a gap of three, since the underscore sorts after every letter in titleDividerNoCustom,
     * titleId and titleLayoutId.
     */
    public static final int title = 2131297458;
    public static final int titleDividerNoCustom = 2131297459;
    public static final int titleId = 2131297460;
    public static final int titleLayoutId = 2131297461;
    public static final int title_template = 2131297464;
    public static final int toolbar = 2131297470;
    public static final int top = 2131297471;
    public static final int topPanel = 2131297472;
    public static final int top_toolbar = 2131297473;
    public static final int touch_outside = 2131297474;
    /**
     * The transition_ fields are contiguous from 2131297475 to 2131297479.
     * tv_drawablebooke_book_finish_num then jumps to 2131297503.
     */
    public static final int transition_current_scene = 2131297475;
    public static final int transition_layout_save = 2131297476;
    public static final int transition_position = 2131297477;
    public static final int transition_scene_layoutid_cache = 2131297478;
    public static final int transition_transform = 2131297479;
    public static final int tv_drawablebooke_book_finish_num = 2131297503;
    /**
     * unchecked, at 2131297592, is 89 above the previous field, so the list skips a wide range of
     * values here.
     */
    public static final int unchecked = 2131297592;
    public static final int uniform = 2131297593;
    public static final int unlabeled = 2131297594;
    public static final int up = 2131297595;
    public static final int upper = 2131297598;
    public static final int user_guide = 2131297602;
    public static final int vertical = 2131297614;
    public static final int video_duration = 2131297616;
    public static final int video_play_button = 2131297617;
    public static final int view_offset_helper = 2131297625;
    public static final int visible = 2131297644;
    public static final int visible_removing_fragment_view_tag = 2131297645;
    /**
     * The widget_ block is contiguous from 2131297658 to 2131297686, which is 29 fields. The
     * title-bar right-side names include both widget_title_bar_right_text_id and
     * widget_title_bar_right_text_id0 as separate values, 2131297682 and 2131297683.
     */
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
    public static final int widget_title_bar_left_text_id = 2131297675;
    public static final int widget_title_bar_message_anchor = 2131297676;
    public static final int widget_title_bar_middle_text_id = 2131297677;
    public static final int widget_title_bar_right_click_id0 = 2131297678;
    public static final int widget_title_bar_right_click_id1 = 2131297679;
    public static final int widget_title_bar_right_img_id0 = 2131297680;
    public static final int widget_title_bar_right_img_id1 = 2131297681;
    public static final int widget_title_bar_right_text_id = 2131297682;
    public static final int widget_title_bar_right_text_id0 = 2131297683;
    public static final int widget_title_bar_right_text_id1 = 2131297684;
    public static final int widget_title_bar_status_bar_id = 2131297685;
    public static final int widget_wait_dialog_title = 2131297686;
    /**
     * wrap and wrap_content are distinct fields with adjacent values, 2131297689 and 2131297690.
     */
    public static final int wrap = 2131297689;
    public static final int wrap_content = 2131297690;
    public static final int year_list = 2131297692;
    public static final int year_month_list_divider = 2131297693;
    public static final int yesId = 2131297694;
    /**
     * zero is both the last field and the largest value. The span from FixedBehind, 2131296259, to
     * zero is 1436, yet the class lists far fewer fields than that, so most numbers in the range
     * have no field here.
     */
    public static final int zero = 2131297695;
}
