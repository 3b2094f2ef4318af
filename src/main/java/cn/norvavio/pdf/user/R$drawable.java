/*
 * Maps each of 305 names to a fixed int value through public static final fields, read through the
 * class name, such as R$drawable.camera. The class has no state or behavior of its own: it has no
 * methods, no instance can be made outside it, and no field can be reassigned. Names appear in
 * ascending ASCII order and values strictly increase down the list, so every name has a distinct
 * value. The values are not one contiguous block, though: runs of consecutive numbers are broken
 * by gaps of various sizes, so a value cannot be worked out from a name's position in the list.
 */
package cn.norvavio.pdf.user;

/**
 * Marked final and given only a private constructor, so it can be neither subclassed nor
 * instantiated from outside; with no object to attach to, an instance field or method added here
 * would be unusable.
 */
public final class R$drawable {
    /**
     * Every initializer is an int literal, which makes each field a compile-time constant: javac
     * copies the number into each class that reads the field, so a changed value here reaches
     * those classes only after they are recompiled too. Being constants also lets these fields
     * serve as case labels in a switch on an int.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
    public static final int abc_cab_background_internal_bg = 2131230740;
    public static final int abc_cab_background_top_material = 2131230741;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
    public static final int abc_control_background_material = 2131230743;
    public static final int abc_dialog_material_background = 2131230744;
    public static final int abc_edit_text_material = 2131230745;
    public static final int abc_ic_ab_back_material = 2131230746;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
    public static final int abc_ic_clear_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
    public static final int abc_ic_go_search_api_material = 2131230750;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_overflow_material = 2131230753;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
    public static final int abc_ic_search_api_material = 2131230757;
    public static final int abc_ic_star_black_16dp = 2131230758;
    public static final int abc_ic_star_black_36dp = 2131230759;
    public static final int abc_ic_star_black_48dp = 2131230760;
    public static final int abc_ic_star_half_black_16dp = 2131230761;
    public static final int abc_ic_star_half_black_36dp = 2131230762;
    public static final int abc_ic_star_half_black_48dp = 2131230763;
    public static final int abc_ic_voice_search_api_material = 2131230764;
    public static final int abc_item_background_holo_dark = 2131230765;
    public static final int abc_item_background_holo_light = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    /**
     * abc_vector_test closes the first unbroken run: from abc_ab_share_pack_mtrl_alpha at
     * 2131230727 up to 2131230809 here, values rise by one per name, giving 2131230809 -
     * 2131230727 + 1 = 83 values for 83 names.
     */
    public static final int abc_vector_test = 2131230809;
    /**
     * all_pdf_external_img continues that run at 2131230810, and all_pdf_image at 2131230811 ends
     * it.
     */
    public static final int all_pdf_external_img = 2131230810;
    public static final int all_pdf_image = 2131230811;
    /**
     * No field holds 2131230812, so app_splash_bg jumps from 2131230811 straight to 2131230813;
     * adjacent names do not imply adjacent values, and a value has to be looked up by its name
     * rather than computed from a neighbour.
     */
    public static final int app_splash_bg = 2131230813;
    public static final int app_splash_drawable = 2131230814;
    public static final int avd_hide_password = 2131230815;
    public static final int avd_show_password = 2131230816;
    /**
     * Here the step is larger: avd_show_password holds 2131230816 and bottom_navigation_selector
     * holds 2131230820, leaving the three values 2131230817 to 2131230819 assigned to no name in
     * this class.
     */
    public static final int bottom_navigation_selector = 2131230820;
    public static final int business_font_discount_bg = 2131230821;
    public static final int business_font_price_bg = 2131230822;
    public static final int button_focus = 2131230823;
    public static final int button_title = 2131230824;
    public static final int button_unfocus = 2131230825;
    public static final int buy_resume = 2131230826;
    public static final int camera = 2131230827;
    public static final int camera_dialog_background_drawable = 2131230828;
    public static final int change_picture_iocn = 2131230829;
    public static final int check_update = 2131230830;
    /**
     * clear_text at 2131230832 and cloud_pdf_file_icon at 2131230834 each skip one value,
     * 2131230831 and 2131230833, so single gaps recur through the list and are not confined to one
     * place.
     */
    public static final int clear_text = 2131230832;
    public static final int cloud_pdf_file_icon = 2131230834;
    public static final int combined_shape = 2131230837;
    /**
     * From common_full_open_on_phone down to design_snackbar_background, 27 names take the 27
     * consecutive values 2131230839 to 2131230865, since 2131230865 - 2131230839 + 1 = 27.
     */
    public static final int common_full_open_on_phone = 2131230839;
    public static final int common_google_signin_btn_icon_dark = 2131230840;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230841;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230842;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230843;
    public static final int common_google_signin_btn_icon_disabled = 2131230844;
    public static final int common_google_signin_btn_icon_light = 2131230845;
    public static final int common_google_signin_btn_icon_light_focused = 2131230846;
    public static final int common_google_signin_btn_icon_light_normal = 2131230847;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230848;
    public static final int common_google_signin_btn_text_dark = 2131230849;
    public static final int common_google_signin_btn_text_dark_focused = 2131230850;
    public static final int common_google_signin_btn_text_dark_normal = 2131230851;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230852;
    public static final int common_google_signin_btn_text_disabled = 2131230853;
    public static final int common_google_signin_btn_text_light = 2131230854;
    public static final int common_google_signin_btn_text_light_focused = 2131230855;
    public static final int common_google_signin_btn_text_light_normal = 2131230856;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230857;
    public static final int defult_header = 2131230858;
    public static final int description = 2131230859;
    public static final int design_bottom_navigation_item_background = 2131230860;
    public static final int design_fab_background = 2131230861;
    public static final int design_ic_visibility = 2131230862;
    public static final int design_ic_visibility_off = 2131230863;
    public static final int design_password_eye = 2131230864;
    public static final int design_snackbar_background = 2131230865;
    /**
     * documents_icon_pdf resumes at 2131230869 after a gap of three; the strict increase still
     * holds across the gap, because 2131230869 is above 2131230865, and that increase is what
     * keeps every value in the class distinct.
     */
    public static final int documents_icon_pdf = 2131230869;
    public static final int dropbox = 2131230872;
    public static final int editor_dialog_vip = 2131230876;
    public static final int edittext_background_drawable = 2131230877;
    public static final int face_to_face_send = 2131230879;
    public static final int feed_back_button_item = 2131230882;
    public static final int file_compresstor = 2131230883;
    public static final int fill_sign_subscription_bg = 2131230884;
    public static final int fill_sign_subscription_descript = 2131230885;
    public static final int fill_sign_subscription_gray_bg = 2131230886;
    public static final int fill_subscript_font = 2131230887;
    public static final int free_dialog = 2131230889;
    public static final int free_trail_day_icon = 2131230890;
    public static final int google = 2131230892;
    public static final int google_drive = 2131230893;
    /**
     * googleg_disabled_color_18 sorts after google_drive because the underscore, 0x5F in ASCII,
     * comes before the letter g at 0x67; the values follow the same order, 2131230893 for
     * google_drive and 2131230894 here.
     */
    public static final int googleg_disabled_color_18 = 2131230894;
    public static final int googleg_standard_color_18 = 2131230895;
    public static final int home_red_point = 2131230901;
    /**
     * image_to_pdf at 2131230915 follows home_red_point at 2131230901, so the 13 values 2131230902
     * to 2131230914 belong to no name here.
     */
    public static final int image_to_pdf = 2131230915;
    public static final int login_button_bg = 2131230917;
    public static final int login_button_google_left_bg = 2131230918;
    public static final int login_button_google_right_bg = 2131230919;
    public static final int memory_space_progress_backgroud = 2131230922;
    public static final int memory_space_used_progress = 2131230923;
    public static final int mine_order = 2131230924;
    public static final int navigation_empty_icon = 2131230925;
    public static final int no_order_list = 2131230928;
    /**
     * notification_action_background through notify_panel_notification_icon_bg form another
     * unbroken run, 12 names over 2131230930 to 2131230941; notification_tile_bg sorts before
     * notify_panel_notification_icon_bg because 'i' comes before 'y'.
     */
    public static final int notification_action_background = 2131230930;
    public static final int notification_bg = 2131230931;
    public static final int notification_bg_low = 2131230932;
    public static final int notification_bg_low_normal = 2131230933;
    public static final int notification_bg_low_pressed = 2131230934;
    public static final int notification_bg_normal = 2131230935;
    public static final int notification_bg_normal_pressed = 2131230936;
    public static final int notification_icon_background = 2131230937;
    public static final int notification_template_icon_bg = 2131230938;
    public static final int notification_template_icon_low_bg = 2131230939;
    public static final int notification_tile_bg = 2131230940;
    public static final int notify_panel_notification_icon_bg = 2131230941;
    public static final int one_drive = 2131230944;
    public static final int pay_dialog_close = 2131230946;
    public static final int pay_dialog_icon = 2131230947;
    public static final int pay_editor_title_icon = 2131230948;
    public static final int pay_fail = 2131230949;
    public static final int pay_off_icon = 2131230950;
    public static final int pay_retry = 2131230951;
    public static final int pay_success = 2131230952;
    /**
     * pay_success ends at 2131230952 and pdf_bottom_sheet_radius_bg starts at 2131230987, so the
     * 34 values 2131230953 to 2131230986 are not assigned in this class.
     */
    public static final int pdf_bottom_sheet_radius_bg = 2131230987;
    public static final int pdf_convert = 2131230988;
    public static final int pdf_convert_home = 2131230989;
    public static final int pdf_convert_new = 2131230990;
    public static final int pdf_drop_down_icon = 2131230993;
    /**
     * pdf_convert_new to pdf_drop_down_icon skips two values, and pdf_drop_down_icon to pdf_editor
     * skips ten, 2131230994 to 2131231003.
     */
    public static final int pdf_editor = 2131231004;
    public static final int pdf_editor_home = 2131231005;
    public static final int pdf_editor_new = 2131231007;
    public static final int pdf_file_delete_icon = 2131231014;
    public static final int pdf_gesture_guide_close = 2131231035;
    public static final int pdf_home_filter_icon = 2131231039;
    /**
     * pdf_share at 2131231097 follows pdf_home_filter_icon at 2131231039; the 57 values 2131231040
     * to 2131231096 between them form the widest stretch with no name in the list.
     */
    public static final int pdf_share = 2131231097;
    public static final int pdf_to_image = 2131231099;
    public static final int pdf_to_ppt = 2131231100;
    /**
     * From pdf_user_editor_dialog_button_background to public_cloud_upload_button_background, 33
     * names run consecutively over 2131231102 to 2131231134, the longest run after the opening one
     * of 83.
     */
    public static final int pdf_user_editor_dialog_button_background = 2131231102;
    public static final int pdf_user_editor_no_color_rectangle = 2131231103;
    public static final int pdf_user_editor_subscription_touch_rectangle = 2131231104;
    public static final int pdf_user_editor_touch_rectangle = 2131231105;
    public static final int pdf_user_member_red_touch_rectangle = 2131231106;
    public static final int pdf_user_price_write_touch_rectangle = 2131231107;
    public static final int pdf_user_wps_drawable_background = 2131231108;
    public static final int pdf_vip = 2131231109;
    public static final int pdf_wps_cloud_introduction_bg = 2131231110;
    public static final int photo_file = 2131231111;
    public static final int picture_editing_icon = 2131231112;
    public static final int portrait_layout_bg = 2131231113;
    public static final int progress_bar_background = 2131231114;
    public static final int progressbar_color = 2131231115;
    public static final int progressbar_progress = 2131231116;
    public static final int public_add_icon = 2131231117;
    public static final int public_alert_dialog_background = 2131231118;
    public static final int public_alert_password_icon = 2131231119;
    public static final int public_alert_pd_close = 2131231120;
    public static final int public_alert_pd_open = 2131231121;
    public static final int public_back = 2131231122;
    public static final int public_blue_touch_rectangle = 2131231123;
    public static final int public_button_layer_list_bule = 2131231124;
    public static final int public_button_red_price_touch_rectangle = 2131231125;
    public static final int public_checkbox_rect_selected = 2131231126;
    public static final int public_checkbox_rect_selector = 2131231127;
    public static final int public_checkbox_rect_unselected = 2131231128;
    public static final int public_checkbox_select = 2131231129;
    public static final int public_checkbox_unselect = 2131231130;
    public static final int public_circle_progress_bar = 2131231131;
    public static final int public_clean = 2131231132;
    public static final int public_close = 2131231133;
    public static final int public_cloud_upload_button_background = 2131231134;
    /**
     * public_color_picker_checked_icon at 2131231136 skips 2131231135, a single missing value like
     * the one before app_splash_bg.
     */
    public static final int public_color_picker_checked_icon = 2131231136;
    public static final int public_convert_pic_share = 2131231137;
    public static final int public_cursor_selector = 2131231138;
    public static final int public_delete_icon = 2131231139;
    public static final int public_dialog_blue_touch_rectangle = 2131231140;
    public static final int public_dialog_gray_touch_rectangle = 2131231141;
    public static final int public_dialog_shape_touch_rectangle = 2131231142;
    public static final int public_file_icon = 2131231143;
    public static final int public_gray_button_drawable_touch = 2131231146;
    public static final int public_gray_touch_rectangle = 2131231147;
    public static final int public_large_button_bg = 2131231148;
    public static final int public_list_check_checked = 2131231149;
    public static final int public_list_check_normal = 2131231150;
    public static final int public_list_item_check = 2131231151;
    /**
     * public_new_tool_background opens a run of 28 names, 2131231154 to 2131231181, which ends at
     * reader_theme_yellow_touch.
     */
    public static final int public_new_tool_background = 2131231154;
    public static final int public_pdf_log = 2131231155;
    public static final int public_pop_window_bg = 2131231156;
    public static final int public_progress_drawable = 2131231157;
    public static final int public_progress_horizontal = 2131231158;
    public static final int public_rect_radius_bg = 2131231159;
    public static final int public_refresh_more = 2131231160;
    public static final int public_search = 2131231161;
    public static final int public_selected_touch_bg_rectangle = 2131231162;
    public static final int public_shadow_bottom = 2131231163;
    public static final int public_shadow_up = 2131231164;
    public static final int public_share_more = 2131231165;
    public static final int public_toast_bg = 2131231166;
    /**
     * public_tool_fill_sign precedes public_toolbar_more because '_' sorts before 'b'; the same
     * byte order places public_toolbar_more before public_toolbar_more_red, since a name that is a
     * prefix of another sorts first.
     */
    public static final int public_tool_fill_sign = 2131231167;
    public static final int public_toolbar_more = 2131231168;
    public static final int public_toolbar_more_red = 2131231169;
    public static final int public_toolbar_search = 2131231170;
    public static final int public_unselected_touch_bg_rectangle = 2131231171;
    public static final int rating_stars = 2131231172;
    public static final int reader_share_dialog_default_bg = 2131231173;
    public static final int reader_share_dialog_gray_bg = 2131231174;
    public static final int reader_share_dialog_green_bg = 2131231175;
    public static final int reader_share_dialog_night_bg = 2131231176;
    public static final int reader_share_dialog_yellow_bg = 2131231177;
    public static final int reader_theme_gray_touch = 2131231178;
    public static final int reader_theme_green_touch = 2131231179;
    public static final int reader_theme_night_touch = 2131231180;
    public static final int reader_theme_yellow_touch = 2131231181;
    /**
     * share_dot_focus resumes at 2131231185 after reader_theme_yellow_touch at 2131231181, leaving
     * the three values 2131231182 to 2131231184 without a name.
     */
    public static final int share_dot_focus = 2131231185;
    public static final int share_dot_selector = 2131231186;
    public static final int share_dot_unfocus = 2131231187;
    public static final int sign_background = 2131231188;
    public static final int sign_button_selected = 2131231189;
    public static final int sign_button_unselected = 2131231190;
    public static final int sign_logo = 2131231191;
    public static final int single_item_selected = 2131231192;
    public static final int single_item_unselected = 2131231193;
    public static final int single_selected_drawable = 2131231194;
    public static final int text_editor_icon = 2131231196;
    public static final int text_layout_icon = 2131231197;
    public static final int text_style_icon = 2131231198;
    public static final int title_wps_white = 2131231201;
    /**
     * tool_unselected, toolbar_shadow and tooltip_frame_dark show the ordering again: after the
     * shared tool prefix, '_' sorts before 'b' and 'b' before 't', and their values rise in step
     * from 2131231202 to 2131231204.
     */
    public static final int tool_unselected = 2131231202;
    public static final int toolbar_shadow = 2131231203;
    public static final int tooltip_frame_dark = 2131231204;
    public static final int tooltip_frame_light = 2131231205;
    public static final int touch_bg_cycle = 2131231206;
    public static final int touch_bg_rectangle = 2131231207;
    public static final int touch_bg_toolbar = 2131231208;
    public static final int touch_bottom_bar = 2131231209;
    public static final int touch_theme_bg_cycle = 2131231210;
    /**
     * The last run starts here: user_about_soft through wps_cloud_uplod_logo hold the 16
     * consecutive values 2131231212 to 2131231227.
     */
    public static final int user_about_soft = 2131231212;
    public static final int user_feedback = 2131231213;
    public static final int user_help = 2131231214;
    public static final int user_login_more = 2131231215;
    public static final int user_recommend = 2131231216;
    public static final int user_setting = 2131231217;
    public static final int user_sign_background = 2131231218;
    public static final int user_sign_dropbox = 2131231219;
    public static final int user_sign_email = 2131231220;
    public static final int user_sign_facebook = 2131231221;
    public static final int user_sign_google = 2131231222;
    public static final int user_sign_twitter = 2131231223;
    public static final int vip_dialog = 2131231224;
    public static final int wps_cloud_introduce_button_sign_background = 2131231225;
    public static final int wps_cloud_introduction_icon = 2131231226;
    /**
     * 2131231227 is the largest value in the class and 500 above the smallest, 2131230727, so the
     * range spans 501 numbers for 305 names, and 196 numbers within it belong to no name. Every
     * value is positive, and the largest sits 16252420 below Integer.MAX_VALUE.
     */
    public static final int wps_cloud_uplod_logo = 2131231227;

    /**
     * Private and empty, so javac adds no public default constructor and new R$drawable() compiles
     * only inside this class; since every member is static, an instance would hold nothing.
     */
    private R$drawable() {}
}
