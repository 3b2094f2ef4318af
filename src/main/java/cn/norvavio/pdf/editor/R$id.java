/*
 * Holds a table of named int identifiers and nothing else. Every member is a public static final
 * int, and the only other member is a private constructor. The fields come in two runs. In the
 * first run, each name gets a literal in its own declaration. In the second run, blank finals are
 * declared, and the static initializer writes their values once when the class is first
 * initialized. Once initialization finishes, no field can change, so every thread that reads the
 * table sees the same numbers.
 */
package cn.norvavio.pdf.editor;

/**
 * 用于定义与该类项目资源id相关的内容
 */

public final class R$id {
    /**
     * This field and the others in this first run are constant variables under Java rules, because
     * each is a static final int with a literal initializer. The compiler copies the literal into
     * every class that reads it. So reading LinearLayout1 elsewhere does not trigger
     * initialization of this class, and the value may be used as a switch case label. The cost is
     * that changing a number here has no effect on callers already compiled until they are
     * rebuilt.
     */
    public static final int LinearLayout1 = 2131296259;
    /**
     * The step from the previous field is 4 (2131296263 minus 2131296259), not 1. The ids are
     * therefore not consecutive, and no id should be derived from another by adding an offset.
     * Each one has to be reached through its own name.
     */
    public static final int account_login = 2131296263;
    public static final int account_user = 2131296264;
    /**
     * action0 comes before action_bar because the digit 0 sorts before the underscore in character
     * order. The numbers follow the same order: 2131296265, then 2131296266.
     */
    public static final int action0 = 2131296265;
    public static final int action_bar = 2131296266;
    public static final int action_bar_activity_content = 2131296267;
    public static final int action_bar_container = 2131296268;
    public static final int action_bar_root = 2131296269;
    public static final int action_bar_spinner = 2131296270;
    public static final int action_bar_subtitle = 2131296271;
    public static final int action_bar_title = 2131296272;
    public static final int action_container = 2131296273;
    public static final int action_context_bar = 2131296274;
    public static final int action_divider = 2131296275;
    public static final int action_image = 2131296276;
    public static final int action_menu_divider = 2131296277;
    public static final int action_menu_presenter = 2131296278;
    public static final int action_mode_bar = 2131296279;
    public static final int action_mode_bar_stub = 2131296280;
    public static final int action_mode_close_button = 2131296281;
    /**
     * The value jumps from 2131296281 on the line above to 2131296283 here. Nothing in this class
     * maps one value to its neighbour, so a gap between two values has no meaning for code that
     * uses the table.
     */
    public static final int action_text = 2131296283;
    public static final int actions = 2131296284;
    public static final int activity_chooser_view_content = 2131296285;
    public static final int add = 2131296286;
    public static final int add_bt = 2131296287;
    public static final int adjust_height = 2131296288;
    public static final int adjust_width = 2131296289;
    public static final int album_cover = 2131296290;
    public static final int album_media_count = 2131296291;
    public static final int album_name = 2131296292;
    /**
     * The two runs interleave into one numeric order. alertTitle, assigned 2131296293 in the
     * static block, falls between album_name (2131296292) and this field (2131296294). The same
     * sequence goes on across both runs.
     */
    public static final int alert_input = 2131296294;
    public static final int alignBounds = 2131296295;
    public static final int alignMargins = 2131296296;
    public static final int annotation_dialog_content_bg = 2131296303;
    public static final int annotation_dialog_title_bg = 2131296304;
    public static final int arrow = 2131296305;
    public static final int async = 2131296306;
    public static final int auto = 2131296308;
    public static final int back = 2131296309;
    public static final int back_skip = 2131296310;
    public static final int backward = 2131296311;
    public static final int blocking = 2131296315;
    public static final int bottom = 2131296316;
    public static final int bottom_desc = 2131296327;
    public static final int bottom_toolbar = 2131296329;
    public static final int bt_annotation_info_save = 2131296330;
    public static final int buttonPanel = 2131296332;
    public static final int button_apply = 2131296333;
    public static final int button_back = 2131296334;
    public static final int button_four = 2131296335;
    public static final int button_one = 2131296336;
    public static final int button_preview = 2131296337;
    public static final int button_three = 2131296338;
    public static final int button_two = 2131296339;
    /**
     * This value, 2131296353, is one above cancel (2131296352) from the second run. The two ids
     * are neighbours with different names, so a comparison against one of them must not be written
     * against the other by accident.
     */
    public static final int cancel_action = 2131296353;
    public static final int cb_favorite = 2131296355;
    public static final int cc_font_color = 2131296357;
    public static final int center = 2131296358;
    public static final int change_login = 2131296362;
    /**
     * check_mark_line (2131296368) is surrounded by values from the second run. check_mark_blue,
     * check_mark_dark and check_mark_green take 2131296365 to 2131296367 just below it, and
     * check_mark_red takes 2131296369 just above it. So the four coloured marks are not one
     * contiguous block.
     */
    public static final int check_mark_line = 2131296368;
    public static final int check_updates = 2131296370;
    public static final int check_view = 2131296371;
    public static final int checkbox = 2131296372;
    public static final int checked = 2131296373;
    public static final int chronometer = 2131296374;
    /**
     * clean_reading_record and clean_reading_record_layout are separate ids, 2131296375 and
     * 2131296376. A lookup has to pass the exact name it needs, since a shared prefix gives no
     * shared value.
     */
    public static final int clean_reading_record = 2131296375;
    public static final int clean_reading_record_layout = 2131296376;
    public static final int clear = 2131296377;
    public static final int clear_account = 2131296378;
    public static final int clear_password = 2131296379;
    public static final int cloud_list = 2131296383;
    public static final int cloud_section = 2131296384;
    public static final int com_microsoft_aad_adal_editDummyText = 2131296392;
    public static final int com_microsoft_aad_adal_progressBar = 2131296393;
    public static final int com_microsoft_aad_adal_webView1 = 2131296394;
    public static final int confirm = 2131296395;
    /**
     * content from the second run is 2131296397. That places it between container (2131296396)
     * here and contentPanel (2131296398) on the next line. Similar names therefore resolve to
     * different numbers that differ by only one.
     */
    public static final int container = 2131296396;
    public static final int contentPanel = 2131296398;
    public static final int content_container = 2131296399;
    public static final int content_layout = 2131296400;
    public static final int coordinator = 2131296401;
    public static final int custom = 2131296403;
    public static final int customPanel = 2131296404;
    public static final int dark = 2131296405;
    public static final int dataBinding = 2131296406;
    public static final int decor_content_parent = 2131296407;
    public static final int default_activity_button = 2131296408;
    public static final int delete_file = 2131296410;
    public static final int delete_line = 2131296411;
    public static final int design_bottom_sheet = 2131296412;
    public static final int design_menu_item_action_area = 2131296413;
    public static final int design_menu_item_action_area_stub = 2131296414;
    public static final int design_menu_item_text = 2131296415;
    public static final int design_navigation_view = 2131296416;
    public static final int directory_name = 2131296419;
    public static final int directory_scroll = 2131296420;
    public static final int document_list = 2131296422;
    public static final int draw = 2131296425;
    public static final int drop_box_email = 2131296426;
    public static final int drop_dox_sign = 2131296427;
    public static final int drop_dox_sign_layout = 2131296428;
    public static final int editCount = 2131296429;
    public static final int editPassword = 2131296430;
    public static final int editUserName = 2131296431;
    public static final int edit_labels_root = 2131296433;
    public static final int edit_query = 2131296435;
    public static final int empty_image = 2131296436;
    public static final int empty_recycler_view = 2131296437;
    public static final int empty_stub = 2131296438;
    public static final int empty_text = 2131296439;
    public static final int empty_view = 2131296440;
    public static final int empty_view_content = 2131296441;
    /**
     * end (2131296442) and end_padder (2131296443) are adjacent, while erase_layout from the
     * second run starts at 2131296446. The value climbs by 3 across that boundary rather than by
     * 1.
     */
    public static final int end = 2131296442;
    public static final int end_padder = 2131296443;
    public static final int et_annotation_info_content = 2131296449;
    public static final int exit = 2131296450;
    public static final int expand_activities_button = 2131296452;
    public static final int expanded_menu = 2131296453;
    public static final int facebook_home = 2131296454;
    public static final int facebook_sign = 2131296455;
    public static final int feedback_send = 2131296456;
    public static final int file_info = 2131296457;
    public static final int file_name = 2131296458;
    public static final int file_size = 2131296459;
    public static final int fileradar_layout_divide = 2131296460;
    public static final int fill = 2131296461;
    public static final int first_path = 2131296464;
    public static final int first_path_text = 2131296465;
    public static final int fixed = 2131296466;
    public static final int fl_wps_pdf_login_root = 2131296469;
    public static final int floating_bottom_sheet = 2131296470;
    public static final int folder_path = 2131296471;
    public static final int forever = 2131296472;
    public static final int forget_password = 2131296473;
    public static final int forward = 2131296474;
    public static final int fragment_unsign_cloud = 2131296476;
    public static final int ghost_view = 2131296477;
    public static final int gif = 2131296478;
    /**
     * The value 2131296480 sits next to gl_font_color (2131296479) from the second run. Whatever
     * this id is paired with must use this exact number, because the neighbouring value belongs to
     * another name.
     */
    public static final int glide_custom_view_target_tag = 2131296480;
    public static final int gone = 2131296482;
    public static final int google_email = 2131296483;
    public static final int google_file_item = 2131296484;
    public static final int google_sign = 2131296485;
    public static final int google_sign_layout = 2131296486;
    public static final int gray_layout = 2131296488;
    public static final int gridView = 2131296489;
    public static final int grid_layout = 2131296490;
    public static final int hint = 2131296493;
    public static final int home = 2131296494;
    public static final int home_radar_item_name = 2131296498;
    public static final int horizontal = 2131296500;
    public static final int icon = 2131296501;
    /**
     * icon0 to icon4 take the consecutive values 2131296502 to 2131296506, and layout0 to layout4
     * and share0 to share4 below do the same. A loop that adds an index to the first id would give
     * the right numbers for this table as written. It stops being right the moment any of these
     * values changes, so mapping an index to an id is safer through an explicit list of the names.
     */
    public static final int icon0 = 2131296502;
    public static final int icon1 = 2131296503;
    public static final int icon2 = 2131296504;
    public static final int icon3 = 2131296505;
    public static final int icon4 = 2131296506;
    public static final int icon_group = 2131296507;
    public static final int icon_only = 2131296508;
    public static final int image = 2131296510;
    public static final int image_view = 2131296511;
    public static final int img_add_folder = 2131296512;
    public static final int img_icon = 2131296517;
    public static final int img_preview = 2131296518;
    public static final int immersion_fits_layout_overlap = 2131296519;
    public static final int immersion_navigation_bar_view = 2131296520;
    public static final int immersion_status_bar_view = 2131296521;
    public static final int include_content = 2131296523;
    public static final int include_item_folder = 2131296524;
    public static final int include_item_pdf_file = 2131296525;
    public static final int indicator = 2131296526;
    public static final int info = 2131296527;
    public static final int invisible = 2131296529;
    public static final int italic = 2131296530;
    public static final int itemView = 2131296531;
    public static final int item_touch_helper_previous_elevation = 2131296532;
    public static final int iv_annotation_edit = 2131296534;
    public static final int iv_annotation_type = 2131296535;
    public static final int iv_back = 2131296536;
    public static final int iv_close_dialog = 2131296537;
    public static final int iv_delete = 2131296538;
    public static final int iv_folder_refresh_more = 2131296540;
    public static final int iv_font = 2131296541;
    public static final int iv_font_down = 2131296542;
    public static final int iv_font_name = 2131296543;
    public static final int iv_font_size_decrease = 2131296546;
    public static final int iv_font_size_increase = 2131296547;
    public static final int iv_icon = 2131296549;
    public static final int iv_item_icon = 2131296550;
    public static final int iv_item_radar_icon = 2131296551;
    public static final int iv_keyboard = 2131296552;
    public static final int iv_left = 2131296553;
    public static final int iv_list = 2131296554;
    public static final int iv_logo = 2131296555;
    public static final int iv_member_icon = 2131296556;
    public static final int iv_member_privilege_icon = 2131296557;
    public static final int iv_menu = 2131296558;
    public static final int iv_reply_edit = 2131296560;
    public static final int iv_right = 2131296561;
    public static final int labelLayout = 2131296567;
    public static final int label_first = 2131296568;
    public static final int label_name = 2131296569;
    public static final int label_second = 2131296570;
    public static final int label_switch = 2131296571;
    public static final int label_third = 2131296572;
    /**
     * largeLabel (2131296573) sorts before layout (2131296574) because uppercase L comes before
     * lowercase y at the second differing character. This shows the numeric order follows plain
     * character order, not case-insensitive order.
     */
    public static final int largeLabel = 2131296573;
    public static final int layout = 2131296574;
    public static final int layout0 = 2131296575;
    public static final int layout1 = 2131296576;
    public static final int layout2 = 2131296577;
    public static final int layout3 = 2131296578;
    public static final int layout4 = 2131296579;
    public static final int layout_cheap_price = 2131296580;
    public static final int left = 2131296581;
    public static final int light = 2131296582;
    public static final int line = 2131296583;
    public static final int line1 = 2131296584;
    public static final int line3 = 2131296585;
    public static final int linear_radar_icon = 2131296586;
    public static final int liner_content = 2131296587;
    public static final int list = 2131296588;
    public static final int listMode = 2131296589;
    public static final int list_item = 2131296590;
    public static final int ll_buy_retry = 2131296591;
    public static final int ll_dialog_content = 2131296592;
    public static final int ll_feedback_question = 2131296593;
    public static final int ll_item = 2131296594;
    public static final int ll_mine_subscription = 2131296595;
    public static final int ll_my_subscription = 2131296596;
    public static final int ll_save_file = 2131296598;
    public static final int ll_sign_cloud = 2131296599;
    public static final int ll_sub_name_text = 2131296600;
    public static final int ll_user_cloud_progress = 2131296602;
    public static final int ll_user_info_content = 2131296603;
    public static final int ll_user_member_subscription = 2131296604;
    public static final int ll_wps_pdf_login_content = 2131296605;
    public static final int loading_size = 2131296606;
    public static final int loading_text = 2131296607;
    public static final int masked = 2131296609;
    public static final int media_actions = 2131296612;
    public static final int media_thumbnail = 2131296613;
    public static final int menu_button = 2131296614;
    public static final int message = 2131296615;
    public static final int midd_title = 2131296616;
    public static final int mini = 2131296618;
    public static final int multiply = 2131296619;
    public static final int navigation_document = 2131296620;
    public static final int navigation_header_container = 2131296621;
    public static final int navigation_me = 2131296622;
    public static final int navigation_tool = 2131296623;
    public static final int newest_file_from = 2131296627;
    public static final int none = 2131296628;
    public static final int normal = 2131296629;
    public static final int notification_background = 2131296630;
    public static final int notification_main_column = 2131296631;
    public static final int notification_main_column_container = 2131296632;
    public static final int ok = 2131296634;
    public static final int onAttachStateChangeListener = 2131296635;
    public static final int onDateChanged = 2131296636;
    public static final int one_drive_email = 2131296637;
    public static final int one_drive_layout = 2131296638;
    public static final int one_drive_sign = 2131296639;
    public static final int open_source_statement = 2131296640;
    public static final int opinion = 2131296641;
    public static final int original = 2131296642;
    public static final int originalLayout = 2131296643;
    public static final int packed = 2131296644;
    public static final int pager = 2131296645;
    public static final int parallax = 2131296646;
    public static final int parent = 2131296647;
    public static final int parentPanel = 2131296648;
    public static final int parent_matrix = 2131296649;
    public static final int password_user = 2131296650;
    public static final int path_gallery = 2131296651;
    public static final int path_image = 2131296652;
    public static final int path_item_text = 2131296653;
    public static final int path_scroll_view = 2131296654;
    public static final int pdf_close = 2131296661;
    public static final int pdf_converter_subscription_order = 2131296662;
    public static final int pdf_editor_switch_guide_iv = 2131296677;
    public static final int pdf_framelayout = 2131296679;
    public static final int pdf_more = 2131296682;
    public static final int pdf_search = 2131296687;
    public static final int pdf_setting_member = 2131296688;
    public static final int pdf_user_login_content = 2131296692;
    public static final int pdf_vip_member = 2131296693;
    public static final int pdf_vip_member_time = 2131296694;
    public static final int percent = 2131296695;
    public static final int pin = 2131296696;
    public static final int privilege_layout = 2131296699;
    public static final int problem_text = 2131296700;
    /**
     * progress from the second run is 2131296701, just below progress_circular (2131296702) and
     * progress_horizontal (2131296703). All three are distinct ids despite the shared prefix.
     */
    public static final int progress_circular = 2131296702;
    public static final int progress_horizontal = 2131296703;
    public static final int ptl_favorite_label_tablayout = 2131296705;
    public static final int ptl_tool_tablayout = 2131296706;
    public static final int ptl_user_subscription_tab = 2131296707;
    public static final int questionRecyclerView = 2131296711;
    public static final int radio = 2131296712;
    public static final int rb_convert_debug = 2131296713;
    public static final int rb_font_clear_debug = 2131296714;
    public static final int rb_font_debug = 2131296715;
    public static final int receive_new_icon = 2131296716;
    public static final int recommend_friend = 2131296717;
    public static final int recycler = 2131296719;
    public static final int recycler_content = 2131296720;
    public static final int recycler_view = 2131296721;
    public static final int recyclerview = 2131296723;
    public static final int refresh_layout = 2131296724;
    public static final int register_email = 2131296725;
    public static final int remark = 2131296727;
    public static final int right = 2131296728;
    public static final int right1 = 2131296729;
    public static final int right2 = 2131296730;
    public static final int right_icon = 2131296731;
    public static final int right_side = 2131296732;
    public static final int right_title = 2131296733;
    public static final int rl_content = 2131296734;
    public static final int rl_font_item = 2131296736;
    public static final int rl_title = 2131296737;
    public static final int root = 2131296738;
    public static final int root_view = 2131296739;
    public static final int rv_all_pdf_header = 2131296740;
    public static final int rv_dir_header = 2131296741;
    public static final int rv_font_name = 2131296742;
    public static final int rv_font_size = 2131296744;
    public static final int rv_google_file_item = 2131296745;
    public static final int rv_info_list = 2131296746;
    public static final int rv_list = 2131296747;
    public static final int rv_member_privilege = 2131296748;
    public static final int save_image_matrix = 2131296749;
    public static final int save_non_transition_alpha = 2131296750;
    public static final int save_scale_type = 2131296755;
    public static final int screen = 2131296758;
    public static final int scrollIndicatorDown = 2131296760;
    public static final int scrollIndicatorUp = 2131296761;
    public static final int scrollView = 2131296762;
    public static final int scroll_container = 2131296763;
    public static final int scrollable = 2131296764;
    public static final int search = 2131296765;
    public static final int search_badge = 2131296766;
    public static final int search_bar = 2131296767;
    public static final int search_button = 2131296768;
    public static final int search_close_btn = 2131296769;
    public static final int search_edit = 2131296770;
    public static final int search_edit_frame = 2131296771;
    public static final int search_go_btn = 2131296772;
    public static final int search_mag_icon = 2131296774;
    public static final int search_next = 2131296775;
    public static final int search_plate = 2131296776;
    public static final int search_pre = 2131296777;
    public static final int search_src_text = 2131296778;
    public static final int search_title = 2131296779;
    public static final int search_voice_btn = 2131296780;
    public static final int select_dialog_listview = 2131296783;
    public static final int selected_album = 2131296784;
    public static final int selected_question_type = 2131296785;
    public static final int send_document_frame_layout = 2131296786;
    public static final int setting = 2131296787;
    public static final int share = 2131296788;
    public static final int share0 = 2131296789;
    public static final int share1 = 2131296790;
    public static final int share2 = 2131296791;
    public static final int share3 = 2131296792;
    public static final int share4 = 2131296793;
    public static final int share_list_layout = 2131296794;
    public static final int share_mid_line = 2131296795;
    public static final int share_pic = 2131296796;
    public static final int share_type = 2131296797;
    public static final int shortcut = 2131296798;
    public static final int sign_cloud = 2131296802;
    public static final int size = 2131296803;
    public static final int smallLabel = 2131296807;
    public static final int snackbar_action = 2131296808;
    public static final int snackbar_text = 2131296809;
    public static final int spacer = 2131296813;
    public static final int split_action_bar = 2131296814;
    public static final int spread = 2131296815;
    public static final int spread_inside = 2131296816;
    public static final int src_atop = 2131296817;
    public static final int src_in = 2131296818;
    public static final int src_over = 2131296819;
    public static final int standard = 2131296820;
    public static final int start = 2131296821;
    public static final int status_bar_latest_event_content = 2131296822;
    public static final int submenuarrow = 2131296823;
    public static final int submit_area = 2131296824;
    public static final int switch_btn = 2131296825;
    public static final int switch_screen_on = 2131296826;
    public static final int switch_volume_on = 2131296827;
    public static final int tabMode = 2131296828;
    public static final int tag_transition_group = 2131296829;
    public static final int text = 2131296830;
    public static final int text2 = 2131296831;
    public static final int textSpacerNoButtons = 2131296832;
    public static final int textSpacerNoTitle = 2131296833;
    public static final int textWatcher = 2131296836;
    public static final int text_input_password_toggle = 2131296837;
    public static final int textinput_counter = 2131296838;
    public static final int textinput_error = 2131296839;
    public static final int third_dropbox = 2131296840;
    public static final int third_facebook = 2131296841;
    public static final int third_twitter = 2131296842;
    public static final int time = 2131296843;
    /**
     * title from the second run (2131296844) falls between time (2131296843) and this field
     * (2131296845). Code that compares a value with title must not confuse it with
     * titleDividerNoCustom, one above.
     */
    public static final int titleDividerNoCustom = 2131296845;
    public static final int title_bar_container = 2131296846;
    public static final int title_template = 2131296847;
    /**
     * toast (2131296849) and toolbar (2131296850) from the second run sit just below top
     * (2131296851), and top_bg and top_layout take 2131296863 and 2131296864. So fields named top
     * and top_ are not adjacent to each other in value.
     */
    public static final int top = 2131296851;
    public static final int topPanel = 2131296853;
    public static final int top_toolbar = 2131296865;
    public static final int touch_outside = 2131296866;
    public static final int transition_current_scene = 2131296867;
    public static final int transition_layout_save = 2131296868;
    public static final int transition_position = 2131296869;
    public static final int transition_scene_layoutid_cache = 2131296870;
    public static final int transition_transform = 2131296871;
    public static final int tv_add = 2131296872;
    public static final int tv_annotation_content = 2131296873;
    public static final int tv_annotation_info_clear = 2131296874;
    public static final int tv_annotation_mark = 2131296875;
    public static final int tv_annotation_type = 2131296876;
    public static final int tv_annual_price = 2131296877;
    public static final int tv_app_name = 2131296878;
    public static final int tv_camera = 2131296880;
    public static final int tv_cancel = 2131296881;
    public static final int tv_cancel_free = 2131296882;
    public static final int tv_cheap_month_price = 2131296884;
    public static final int tv_content = 2131296885;
    public static final int tv_dialog_content = 2131296886;
    public static final int tv_dir = 2131296887;
    public static final int tv_discount = 2131296888;
    public static final int tv_empty_tips = 2131296891;
    public static final int tv_file_item_tittle = 2131296892;
    public static final int tv_file_name = 2131296893;
    public static final int tv_folder_item_tittle = 2131296894;
    public static final int tv_font_count = 2131296899;
    public static final int tv_font_divide = 2131296900;
    public static final int tv_font_name = 2131296901;
    public static final int tv_font_order = 2131296902;
    public static final int tv_free_trail = 2131296914;
    public static final int tv_free_trail_content = 2131296915;
    public static final int tv_item_detail_date = 2131296916;
    public static final int tv_item_tittle = 2131296917;
    public static final int tv_leave = 2131296918;
    public static final int tv_left = 2131296919;
    public static final int tv_link = 2131296920;
    public static final int tv_login = 2131296921;
    public static final int tv_member_privilege_content = 2131296922;
    public static final int tv_member_privilege_name = 2131296923;
    public static final int tv_month_price = 2131296924;
    public static final int tv_off_price = 2131296927;
    public static final int tv_order = 2131296928;
    public static final int tv_page_index = 2131296929;
    public static final int tv_pay_price = 2131296930;
    public static final int tv_pay_retry = 2131296931;
    public static final int tv_pdf_annotation_delete = 2131296932;
    public static final int tv_pdf_annotation_edit = 2131296933;
    public static final int tv_pdf_annotation_item_divide = 2131296934;
    public static final int tv_pdf_annotation_reply = 2131296935;
    public static final int tv_pdf_no_pay = 2131296936;
    public static final int tv_pdf_sub_name = 2131296937;
    public static final int tv_pdf_sub_time = 2131296938;
    public static final int tv_picture = 2131296939;
    public static final int tv_pkg_name = 2131296940;
    public static final int tv_pkg_size = 2131296941;
    public static final int tv_price = 2131296942;
    public static final int tv_progress_cancel = 2131296944;
    public static final int tv_radar_folder_header_more = 2131296945;
    public static final int tv_rating = 2131296946;
    public static final int tv_re_buy = 2131296947;
    public static final int tv_recent = 2131296948;
    public static final int tv_reply_content = 2131296949;
    public static final int tv_reply_mark = 2131296950;
    public static final int tv_right = 2131296951;
    public static final int tv_subscription_privilege = 2131296952;
    public static final int tv_title = 2131296956;
    public static final int twitter_home = 2131296962;
    public static final int typewriter = 2131296963;
    public static final int under_line = 2131296964;
    public static final int uniform = 2131296965;
    public static final int up = 2131296966;
    public static final int upload_file_to_dropbox = 2131296967;
    public static final int upload_file_to_google = 2131296968;
    public static final int upload_file_to_one_drive = 2131296969;
    public static final int upload_file_to_wps_cloud = 2131296970;
    public static final int user_account = 2131296972;
    public static final int user_account_logout = 2131296973;
    public static final int user_account_mode = 2131296974;
    public static final int user_account_other = 2131296975;
    public static final int user_header = 2131296976;
    public static final int user_license_agreement = 2131296977;
    public static final int user_nick_name = 2131296978;
    public static final int version = 2131296980;
    public static final int vertical = 2131296981;
    public static final int video_duration = 2131296982;
    public static final int video_play_button = 2131296983;
    public static final int view_head = 2131296985;
    public static final int view_horizon = 2131296986;
    public static final int view_offset_helper = 2131296987;
    public static final int view_pager = 2131296988;
    public static final int view_vertical = 2131296989;
    public static final int visible = 2131296990;
    public static final int webView1 = 2131296992;
    public static final int webview = 2131296993;
    public static final int wide = 2131296994;
    public static final int wps_login = 2131296996;
    public static final int wrap = 2131296997;
    /**
     * This value, 2131296998, is the largest in the table, and LinearLayout1 (2131296259) is the
     * smallest, so every id lies in a span of 739. Subtracting one id from another therefore stays
     * well inside int range, and a comparator built on subtraction cannot overflow here. Adding
     * two ids does overflow: 2131296259 + 2131296263 = 4262592522, which wraps to -32374774. The
     * headroom above this value is only 16186649 before Integer.MAX_VALUE.
     */
    public static final int wrap_content = 2131296998;


    /**
     * From here on the fields are blank finals, declared without an initializer and given their
     * value by the static block below. Java requires each one to be definitely assigned exactly
     * once in that block. Adding a field to this run without a matching assignment, or assigning
     * one twice, is a compile error.
     */
    public static final int alertTitle;

    /**
     * This field and the rest of this run are not constant variables. A read from another class
     * therefore fetches the value at run time and first forces this class to initialize. It also
     * means these fields cannot be used as switch case labels, so code that branches on them has
     * to compare with if and else.
     */
    public static final int annotation;

    public static final int bottom_bg;

    public static final int bottom_layout;

    public static final int bt_save;

    /**
     * The static block sets cancel to 2131296352, one below cancel_action in the first run. A
     * value change made here reaches callers without rebuilding them, unlike a change in the first
     * run.
     */
    public static final int cancel;

    public static final int cb_font_check_ret;

    /**
     * checkMark (2131296363) sits between change_login (2131296362) and check_mark_blue
     * (2131296365). That matches character order: a comes before e in the third letter, and
     * uppercase M comes before the underscore at the sixth character.
     */
    public static final int checkMark;

    public static final int check_mark_blue;

    public static final int check_mark_dark;

    public static final int check_mark_green;

    public static final int check_mark_red;

    public static final int close;

    /**
     * color_0 to color_4 receive the consecutive values 2131296387 to 2131296391 in the static
     * block. As with the numbered icons above, this run of consecutive values only holds while
     * every one of these assignments stays unchanged.
     */
    public static final int color_0;

    public static final int color_1;

    public static final int color_2;

    public static final int color_3;

    public static final int color_4;

    public static final int content;

    /**
     * delete_blank_page (2131296409) falls between default_activity_button (2131296408) and
     * delete_file (2131296410) in the first run. The combined order of both runs still tracks the
     * names.
     */
    public static final int delete_blank_page;

    public static final int erase_layout;

    public static final int eraser_seek_bar;

    public static final int eraser_seek_layout;

    public static final int fl_font_content;

    public static final int fl_font_name;

    /**
     * fragment is assigned 2131296475, between forward (2131296474) and fragment_unsign_cloud
     * (2131296476). Each name resolves to its own number even where one name is a prefix of
     * another.
     */
    public static final int fragment;

    public static final int gl_font_color;

    public static final int img_anno_draw_eraser;

    public static final int img_anno_draw_pen;

    public static final int img_font_plus;

    public static final int img_font_reduce;

    public static final int import_pic;

    public static final int input_password;

    public static final int iv_font_package_sel;

    public static final int iv_font_size;

    public static final int iv_free_font_name;

    /**
     * iv_stroke_0 to iv_stroke_3 get 2131296562 to 2131296565, four consecutive values. Any code
     * that picks among them by index depends on all four assignments below staying in step.
     */
    public static final int iv_stroke_0;

    public static final int iv_stroke_1;

    public static final int iv_stroke_2;

    public static final int iv_stroke_3;

    public static final int iv_tip_font_dismiss_close;

    public static final int ll_upload_wps_progress_text;

    public static final int new_blank_page;

    public static final int new_page;

    public static final int pdf_annotation_view;

    public static final int pdf_bottom_bar;

    public static final int pdf_bottom_content;

    /**
     * Each pdf_doc_info field is paired with a _title field whose value is one higher: for
     * example, pdf_doc_info_author is 2131296663 and pdf_doc_info_author_title is 2131296664.
     * pdf_doc_info_desc (2131296665) sits between two such pairs and has no partner.
     */
    public static final int pdf_doc_info_author;

    public static final int pdf_doc_info_author_title;

    public static final int pdf_doc_info_desc;

    public static final int pdf_doc_info_heading;

    public static final int pdf_doc_info_heading_title;

    public static final int pdf_doc_info_modify_time;

    public static final int pdf_doc_info_modify_time_title;

    public static final int pdf_doc_info_pages;

    public static final int pdf_doc_info_pages_title;

    public static final int pdf_doc_info_path;

    public static final int pdf_doc_info_path_title;

    public static final int pdf_doc_info_size;

    public static final int pdf_doc_info_size_title;

    public static final int pdf_editor_picture_iv;

    public static final int pdf_editor_text_iv;

    public static final int pdf_popmenu_arrow_bottom;

    public static final int pdf_popmenu_content_anchor_;

    public static final int pdf_render_attached_view;

    public static final int pdf_render_view;

    public static final int pdf_shell_content;

    public static final int pdf_title_bar;

    public static final int pdf_title_content;

    /**
     * progress gets 2131296701. It is a different id from tv_progress (2131296943), so the two
     * must not be swapped where a caller picks one by name.
     */
    public static final int progress;

    public static final int recycle_panel;

    public static final int rv_font_package;

    public static final int seek_alpha;

    public static final int sketchpad;

    public static final int slide_bg;

    public static final int slide_panel;

    public static final int title;

    public static final int toast;

    public static final int toolbar;

    public static final int top_bg;

    public static final int top_layout;

    public static final int tv_change_path;

    public static final int tv_diver_title;

    public static final int tv_document;

    public static final int tv_font_check_ret_cancel;

    public static final int tv_font_check_ret_fonts;

    public static final int tv_font_check_ret_ok;

    public static final int tv_font_check_ret_title;

    public static final int tv_font_package_cancel;

    public static final int tv_font_package_desc;

    public static final int tv_font_package_name;

    public static final int tv_font_package_ok;

    public static final int tv_font_package_title;

    public static final int tv_font_size;

    public static final int tv_free_font_cancel;

    public static final int tv_free_font_download;

    public static final int tv_free_font_length;

    public static final int tv_free_font_more;

    public static final int tv_free_font_name;

    public static final int tv_progress;

    public static final int tv_tip;

    public static final int tv_tip_font_dismiss_msg;

    public static final int tv_tip_font_dismiss_obtain;

    public static final int tv_upload_wps_cancel;

    public static final int tv_upload_wps_cloud_progress;

    public static final int v_divide_line;

    /**
     * This is the last blank final, and its assignment is also the last statement of the static
     * block. Any new field added to this run needs its own line in that block, placed anywhere
     * within it.
     */
    public static final int vs_font_load;

    static {
        // This block runs once, when the class is first initialized, for example on the first read
        // of any field from the second run. The assignments do not depend on each other, so their
        // order has no effect on the result.
        alertTitle = 2131296293;
        annotation = 2131296302;
        bottom_bg = 2131296326;
        bottom_layout = 2131296328;
        bt_save = 2131296331;
        // This puts cancel at 2131296352, next to cancel_action (2131296353) in the first run.
        // Changing this number alters what every caller reads on its next run, with no rebuild
        // needed.
        cancel = 2131296352;
        cb_font_check_ret = 2131296356;
        checkMark = 2131296363;
        check_mark_blue = 2131296365;
        check_mark_dark = 2131296366;
        check_mark_green = 2131296367;
        check_mark_red = 2131296369;
        close = 2131296382;
        // color_0 to color_4 are set to one unbroken run here. Editing any single line breaks the
        // run of consecutive values.
        color_0 = 2131296387;
        color_1 = 2131296388;
        color_2 = 2131296389;
        color_3 = 2131296390;
        color_4 = 2131296391;
        content = 2131296397;
        delete_blank_page = 2131296409;
        erase_layout = 2131296446;
        eraser_seek_bar = 2131296447;
        eraser_seek_layout = 2131296448;
        fl_font_content = 2131296467;
        fl_font_name = 2131296468;
        fragment = 2131296475;
        gl_font_color = 2131296479;
        img_anno_draw_eraser = 2131296513;
        img_anno_draw_pen = 2131296514;
        img_font_plus = 2131296515;
        img_font_reduce = 2131296516;
        import_pic = 2131296522;
        input_password = 2131296528;
        iv_font_package_sel = 2131296544;
        iv_font_size = 2131296545;
        iv_free_font_name = 2131296548;
        iv_stroke_0 = 2131296562;
        iv_stroke_1 = 2131296563;
        iv_stroke_2 = 2131296564;
        iv_stroke_3 = 2131296565;
        iv_tip_font_dismiss_close = 2131296566;
        ll_upload_wps_progress_text = 2131296601;
        new_blank_page = 2131296625;
        new_page = 2131296626;
        pdf_annotation_view = 2131296655;
        pdf_bottom_bar = 2131296656;
        pdf_bottom_content = 2131296657;
        pdf_doc_info_author = 2131296663;
        pdf_doc_info_author_title = 2131296664;
        pdf_doc_info_desc = 2131296665;
        pdf_doc_info_heading = 2131296666;
        pdf_doc_info_heading_title = 2131296667;
        pdf_doc_info_modify_time = 2131296668;
        pdf_doc_info_modify_time_title = 2131296669;
        pdf_doc_info_pages = 2131296670;
        pdf_doc_info_pages_title = 2131296671;
        pdf_doc_info_path = 2131296672;
        pdf_doc_info_path_title = 2131296673;
        pdf_doc_info_size = 2131296674;
        pdf_doc_info_size_title = 2131296675;
        pdf_editor_picture_iv = 2131296676;
        pdf_editor_text_iv = 2131296678;
        pdf_popmenu_arrow_bottom = 2131296683;
        pdf_popmenu_content_anchor_ = 2131296684;
        pdf_render_attached_view = 2131296685;
        pdf_render_view = 2131296686;
        pdf_shell_content = 2131296689;
        pdf_title_bar = 2131296690;
        pdf_title_content = 2131296691;
        progress = 2131296701;
        recycle_panel = 2131296718;
        rv_font_package = 2131296743;
        // seek_alpha gets 2131296781, between search_voice_btn (2131296780) and
        // select_dialog_listview (2131296783) in the first run. This again places a second-run
        // field within the gaps of the first.
        seek_alpha = 2131296781;
        sketchpad = 2131296804;
        slide_bg = 2131296805;
        slide_panel = 2131296806;
        title = 2131296844;
        toast = 2131296849;
        toolbar = 2131296850;
        top_bg = 2131296863;
        top_layout = 2131296864;
        tv_change_path = 2131296883;
        tv_diver_title = 2131296889;
        tv_document = 2131296890;
        tv_font_check_ret_cancel = 2131296895;
        tv_font_check_ret_fonts = 2131296896;
        tv_font_check_ret_ok = 2131296897;
        tv_font_check_ret_title = 2131296898;
        tv_font_package_cancel = 2131296903;
        tv_font_package_desc = 2131296904;
        tv_font_package_name = 2131296905;
        tv_font_package_ok = 2131296906;
        tv_font_package_title = 2131296907;
        tv_font_size = 2131296908;
        tv_free_font_cancel = 2131296909;
        tv_free_font_download = 2131296910;
        tv_free_font_length = 2131296911;
        tv_free_font_more = 2131296912;
        tv_free_font_name = 2131296913;
        tv_progress = 2131296943;
        tv_tip = 2131296953;
        tv_tip_font_dismiss_msg = 2131296954;
        tv_tip_font_dismiss_obtain = 2131296955;
        tv_upload_wps_cancel = 2131296957;
        tv_upload_wps_cloud_progress = 2131296958;
        v_divide_line = 2131296979;
        // vs_font_load gets 2131296991, between visible (2131296990) and webView1 (2131296992).
        // After this assignment the block ends, and every blank final in the class holds its final
        // value.
        vs_font_load = 2131296991;
    }

    /**
     * The private constructor, together with the final modifier on the class, leaves no way to
     * create or subclass the class from outside. Its fields are reached only through the class
     * name.
     */
    private R$id() {
    }
}
