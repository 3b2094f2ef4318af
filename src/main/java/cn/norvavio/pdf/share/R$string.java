/*
 * Holds integer identifiers, one per string resource, that callers pass to Android resource
 * lookups such as Context.getString or Resources.getString to fetch text at run time. Every member
 * is a public static final int set from a literal, so the class carries no mutable state, has no
 * methods beyond a private constructor, and imposes no order of calls. Because these are
 * compile-time constants, javac copies each value into every class that reads it, so the numbers
 * here must agree with the resource table packaged with the app. A changed value reaches only
 * callers that are recompiled.
 */
package cn.norvavio.pdf.share;

/**
 * Declared final and paired with the private constructor at the end, so it can be neither
 * subclassed nor instantiated, and code reaches its members only through the class name, as in
 * R$string.app_name. The dollar sign is a legal character in a Java identifier, so the name stands
 * as written and source code must spell it exactly so.
 */
public final class R$string {
   /**
    * Values rise by one from field to field within a run, here 2131623936 and then 2131623937 on
    * the next line, but the class keeps no rule that the sequence is unbroken. Code must look each
    * ID up by its field name and never derive one by adding an offset to another.
    */
   public static final int abc_action_bar_home_description = 2131623936;
   public static final int abc_action_bar_up_description = 2131623937;
   public static final int abc_action_menu_overflow_description = 2131623938;
   public static final int abc_action_mode_done = 2131623939;
   public static final int abc_activity_chooser_view_see_all = 2131623940;
   public static final int abc_activitychooserview_choose_application = 2131623941;
   public static final int abc_capital_off = 2131623942;
   public static final int abc_capital_on = 2131623943;
   /**
    * Each value is a decimal int literal. The largest, 2131624915, is below Integer.MAX_VALUE of
    * 2147483647, so every constant fits a signed 32-bit int without overflow and can be stored in
    * int fields or compared with == directly.
    */
   public static final int abc_font_family_body_1_material = 2131623944;
   public static final int abc_font_family_body_2_material = 2131623945;
   public static final int abc_font_family_button_material = 2131623946;
   public static final int abc_font_family_caption_material = 2131623947;
   public static final int abc_font_family_display_1_material = 2131623948;
   public static final int abc_font_family_display_2_material = 2131623949;
   public static final int abc_font_family_display_3_material = 2131623950;
   public static final int abc_font_family_display_4_material = 2131623951;
   public static final int abc_font_family_headline_material = 2131623952;
   public static final int abc_font_family_menu_material = 2131623953;
   public static final int abc_font_family_subhead_material = 2131623954;
   public static final int abc_font_family_title_material = 2131623955;
   /**
    * Passing any of these to Resources.getString succeeds only if the packaged resource table
    * holds an entry with the same number. Otherwise the platform throws
    * Resources.NotFoundException. A value edited here without a matching resource therefore fails
    * when the lookup runs, not when the code compiles.
    */
   public static final int abc_search_hint = 2131623956;
   public static final int abc_searchview_description_clear = 2131623957;
   public static final int abc_searchview_description_query = 2131623958;
   public static final int abc_searchview_description_search = 2131623959;
   public static final int abc_searchview_description_submit = 2131623960;
   public static final int abc_searchview_description_voice = 2131623961;
   public static final int abc_shareactionprovider_share_with = 2131623962;
   public static final int abc_shareactionprovider_share_with_application = 2131623963;
   public static final int abc_toolbar_collapse_description = 2131623964;
   /**
    * The value jumps from 2131623964 on the line above to 2131623967 here, a step of 3, so
    * 2131623965 and 2131623966 belong to no field in this class. From here the run continues
    * without a break through 2131624227, a span of 2131624227 − 2131623967 + 1 = 261 consecutive
    * values on 261 lines.
    */
   public static final int als_about_check_update = 2131623967;
   public static final int als_about_facebook = 2131623968;
   public static final int als_about_favor = 2131623969;
   public static final int als_about_open_source = 2131623970;
   public static final int als_about_twitter = 2131623971;
   public static final int als_about_user_license = 2131623972;
   public static final int als_all_document_folder_label = 2131623973;
   public static final int als_all_document_folder_phone = 2131623974;
   public static final int als_all_document_folder_recent = 2131623975;
   public static final int als_all_pdf_mobile_catalog = 2131623976;
   public static final int als_all_pdf_open_doc = 2131623977;
   public static final int als_all_pdf_scroll = 2131623978;
   public static final int als_annotation_cancelnote = 2131623979;
   public static final int als_annotation_complete = 2131623980;
   /**
    * Fields are ordered by plain character code rather than case-insensitively. The capital S in
    * deleteStrikethrough (code 83) sorts before the lowercase h of deletehighlight (code 104).
    * That is why this entry, with 2131623981, comes before als_annotation_deletehighlight with
    * 2131623982, and why values still rise with position.
    */
   public static final int als_annotation_deleteStrikethrough = 2131623981;
   public static final int als_annotation_deletehighlight = 2131623982;
   public static final int als_annotation_deleteink = 2131623983;
   public static final int als_annotation_deleteunderline = 2131623984;
   public static final int als_annotation_entrance = 2131623985;
   public static final int als_annotation_format = 2131623986;
   public static final int als_annotation_highlight = 2131623987;
   public static final int als_annotation_highlightcolor = 2131623988;
   public static final int als_annotation_highlightdetail = 2131623989;
   public static final int als_annotation_ink = 2131623990;
   public static final int als_annotation_ink_eraser = 2131623991;
   public static final int als_annotation_inkcolor = 2131623992;
   public static final int als_annotation_inkdetail = 2131623993;
   public static final int als_annotation_inkthickness = 2131623994;
   public static final int als_annotation_inserthighlight = 2131623995;
   public static final int als_annotation_insertstrikethrough = 2131623996;
   public static final int als_annotation_insertunderline = 2131623997;
   public static final int als_annotation_list = 2131623998;
   public static final int als_annotation_list_add_reply = 2131623999;
   public static final int als_annotation_list_delete = 2131624000;
   public static final int als_annotation_list_delete_dialog = 2131624001;
   public static final int als_annotation_list_delete_reply = 2131624002;
   public static final int als_annotation_list_edit = 2131624003;
   public static final int als_annotation_list_edit_reply = 2131624004;
   public static final int als_annotation_list_return = 2131624005;
   public static final int als_annotation_note = 2131624006;
   public static final int als_annotation_redo = 2131624007;
   public static final int als_annotation_savenote = 2131624008;
   public static final int als_annotation_selectnote = 2131624009;
   public static final int als_annotation_strikethrough = 2131624010;
   public static final int als_annotation_strikethroughcolor = 2131624011;
   public static final int als_annotation_strikethroughdetail = 2131624012;
   public static final int als_annotation_typewriter = 2131624013;
   public static final int als_annotation_typewriter_edit = 2131624014;
   public static final int als_annotation_typewritercolor = 2131624015;
   public static final int als_annotation_typewriterdelete = 2131624016;
   public static final int als_annotation_typewriterdetail = 2131624017;
   public static final int als_annotation_underline = 2131624018;
   public static final int als_annotation_underlinecolor = 2131624019;
   public static final int als_annotation_underlinedetail = 2131624020;
   public static final int als_annotation_undo = 2131624021;
   public static final int als_app_frame_search = 2131624022;
   public static final int als_app_frame_search_open = 2131624023;
   /**
    * Because they are static final ints set from literals, these constants are constant
    * expressions and may serve as case labels in a switch. Two fields with the same value would
    * make such a switch fail to compile. Values rise strictly from top to bottom, so no two fields
    * share one.
    */
   public static final int als_cloud_drop_box_reading = 2131624024;
   public static final int als_cloud_google_drive_reading = 2131624025;
   public static final int als_cloud_one_drive_reading = 2131624026;
   public static final int als_cloud_wps_reading = 2131624027;
   public static final int als_convert_delete_all_reading_record = 2131624028;
   public static final int als_convert_pic_bottom_card = 2131624029;
   public static final int als_convert_pic_format = 2131624030;
   public static final int als_convert_pic_mode = 2131624031;
   public static final int als_convert_pic_page_num = 2131624032;
   public static final int als_convert_pic_page_selection = 2131624033;
   public static final int als_convert_pic_preview_page_selection_share = 2131624034;
   public static final int als_convert_pic_preview_share = 2131624035;
   public static final int als_convert_pic_share_entrance = 2131624036;
   public static final int als_delete_all_doc = 2131624037;
   public static final int als_delete_label = 2131624038;
   public static final int als_delete_phone = 2131624039;
   public static final int als_delete_recent = 2131624040;
   public static final int als_delete_recent_rec = 2131624041;
   public static final int als_directory_external_sdcard = 2131624042;
   public static final int als_doc_view_bookmarks_skip = 2131624043;
   public static final int als_doc_view_file_info = 2131624044;
   public static final int als_doc_view_more = 2131624045;
   public static final int als_doc_view_print = 2131624046;
   public static final int als_doc_view_reset = 2131624047;
   public static final int als_doc_view_thumbnail = 2131624048;
   public static final int als_doc_view_thumbnail_skip = 2131624049;
   public static final int als_gesture_bookmark = 2131624050;
   public static final int als_gesture_circle = 2131624051;
   public static final int als_gesture_effect = 2131624052;
   public static final int als_gesture_invalid = 2131624053;
   public static final int als_gesture_line = 2131624054;
   public static final int als_gesture_off = 2131624055;
   public static final int als_gesture_on = 2131624056;
   public static final int als_gesture_time = 2131624057;
   public static final int als_homepage_about = 2131624058;
   public static final int als_homepage_all_pdf = 2131624059;
   public static final int als_homepage_delete = 2131624060;
   public static final int als_homepage_more_center = 2131624061;
   public static final int als_homepage_more_path_recentDoc = 2131624062;
   public static final int als_homepage_more_settings = 2131624063;
   public static final int als_homepage_rename = 2131624064;
   public static final int als_homepage_scroll = 2131624065;
   public static final int als_homepage_search = 2131624066;
   public static final int als_homepage_share = 2131624067;
   public static final int als_img_preview_action_cancel = 2131624068;
   public static final int als_img_preview_action_entrance = 2131624069;
   public static final int als_img_preview_action_preview = 2131624070;
   public static final int als_img_preview_action_save = 2131624071;
   public static final int als_img_preview_action_share = 2131624072;
   public static final int als_img_preview_dialog_cancel = 2131624073;
   public static final int als_img_preview_dialog_save = 2131624074;
   public static final int als_img_preview_dialog_share = 2131624075;
   public static final int als_label_add_label_label = 2131624076;
   public static final int als_label_add_label_name = 2131624077;
   public static final int als_label_add_label_phone = 2131624078;
   public static final int als_label_add_label_recent = 2131624079;
   public static final int als_label_delete_label = 2131624080;
   public static final int als_label_filter_recent = 2131624081;
   public static final int als_label_new_label_label = 2131624082;
   public static final int als_label_new_label_name = 2131624083;
   public static final int als_label_new_label_phone = 2131624084;
   public static final int als_label_new_label_recent = 2131624085;
   public static final int als_label_rename_label = 2131624086;
   public static final int als_long_press_label = 2131624087;
   public static final int als_long_press_phone_phone = 2131624088;
   public static final int als_long_press_recent = 2131624089;
   public static final int als_long_press_recent_rec = 2131624090;
   public static final int als_long_press_sd = 2131624091;
   public static final int als_long_share_all_doc = 2131624092;
   public static final int als_long_share_label = 2131624093;
   public static final int als_long_share_more = 2131624094;
   public static final int als_long_share_phone = 2131624095;
   public static final int als_long_share_reader_share = 2131624096;
   public static final int als_long_share_recent = 2131624097;
   public static final int als_long_share_recent_rec = 2131624098;
   public static final int als_open_error_error = 2131624099;
   public static final int als_open_error_file_format_error = 2131624100;
   public static final int als_open_error_need_certificate = 2131624101;
   public static final int als_open_error_security_handler = 2131624102;
   public static final int als_open_error_suffix = 2131624103;
   /**
    * The three choose_compress fields follow name order high, low, normal. Their values
    * 2131624104, 2131624105 and 2131624106 therefore carry no ranking, and comparing them
    * numerically says nothing about the setting each one names.
    */
   public static final int als_public_choose_compress_high = 2131624104;
   public static final int als_public_choose_compress_low = 2131624105;
   public static final int als_public_choose_compress_normal = 2131624106;
   public static final int als_public_compress_open = 2131624107;
   public static final int als_public_compress_share = 2131624108;
   public static final int als_public_read_compress = 2131624109;
   public static final int als_public_read_compress_two = 2131624110;
   public static final int als_public_share_compress = 2131624111;
   public static final int als_radar_open_doc = 2131624112;
   public static final int als_radar_scroll = 2131624113;
   public static final int als_radar_whats_app = 2131624114;
   public static final int als_reader_add_bookmark = 2131624115;
   public static final int als_reader_all_doc = 2131624116;
   public static final int als_reader_bookmark_jump = 2131624117;
   public static final int als_reader_bookmark_list = 2131624118;
   public static final int als_reader_enter = 2131624119;
   public static final int als_reader_label = 2131624120;
   public static final int als_reader_outline_jump = 2131624121;
   public static final int als_reader_outline_list = 2131624122;
   public static final int als_reader_phone = 2131624123;
   public static final int als_reader_recent = 2131624124;
   public static final int als_reader_recent_rec = 2131624125;
   /**
    * The reader settings fields run consecutively from 2131624126 to 2131624134, nine values on
    * nine lines. The five background fields sit in name order, black, green, grey, white_default,
    * yellow, so the one named default holds neither the first nor the last value of its group.
    */
   public static final int als_reader_settings_auto_rotate = 2131624126;
   public static final int als_reader_settings_background_black = 2131624127;
   public static final int als_reader_settings_background_green = 2131624128;
   public static final int als_reader_settings_background_grey = 2131624129;
   public static final int als_reader_settings_background_white_default = 2131624130;
   public static final int als_reader_settings_background_yellow = 2131624131;
   public static final int als_reader_settings_enter = 2131624132;
   public static final int als_reader_settings_light = 2131624133;
   public static final int als_reader_settings_lock_horizontal = 2131624134;
   public static final int als_reading_long_image = 2131624135;
   public static final int als_reading_mode = 2131624136;
   public static final int als_reading_mode_continuous = 2131624137;
   public static final int als_reading_mode_reflow = 2131624138;
   public static final int als_reading_mode_single = 2131624139;
   public static final int als_reading_path_other_app = 2131624140;
   public static final int als_reading_pop_set = 2131624141;
   public static final int als_reading_search_commit = 2131624142;
   public static final int als_reading_search_path = 2131624143;
   public static final int als_reading_share = 2131624144;
   public static final int als_reading_skip_to = 2131624145;
   public static final int als_recent_clear = 2131624146;
   public static final int als_recent_doc_clear = 2131624147;
   public static final int als_recent_doc_rename = 2131624148;
   public static final int als_recent_rec_path = 2131624149;
   public static final int als_recommend_entrance = 2131624150;
   public static final int als_reflow_bigwordsize = 2131624151;
   public static final int als_reflow_smallwordsize = 2131624152;
   public static final int als_reflow_space = 2131624153;
   public static final int als_reflow_space_big = 2131624154;
   public static final int als_reflow_space_middle = 2131624155;
   public static final int als_reflow_space_small = 2131624156;
   public static final int als_rename_all_doc = 2131624157;
   public static final int als_rename_label = 2131624158;
   public static final int als_rename_phone = 2131624159;
   public static final int als_rename_recent = 2131624160;
   public static final int als_rename_recent_rec = 2131624161;
   public static final int als_save_as = 2131624162;
   public static final int als_save_as_cloud = 2131624163;
   public static final int als_save_as_default = 2131624164;
   public static final int als_save_as_merge_mode = 2131624165;
   public static final int als_save_as_mobile = 2131624166;
   public static final int als_save_as_noraml_mode = 2131624167;
   public static final int als_save_as_sd = 2131624168;
   public static final int als_search_back = 2131624169;
   public static final int als_search_opendoc = 2131624170;
   public static final int als_settings_clear = 2131624171;
   public static final int als_settings_label_off = 2131624172;
   public static final int als_settings_label_on = 2131624173;
   public static final int als_settings_path_recentDoc = 2131624174;
   public static final int als_settings_path_settings = 2131624175;
   public static final int als_settings_path_userCenter = 2131624176;
   public static final int als_text_share_back = 2131624177;
   public static final int als_text_share_background_2 = 2131624178;
   public static final int als_text_share_background_3 = 2131624179;
   public static final int als_text_share_background_4 = 2131624180;
   public static final int als_text_share_background_default = 2131624181;
   public static final int als_text_share_change = 2131624182;
   public static final int als_text_share_enter = 2131624183;
   public static final int als_text_share_share = 2131624184;
   public static final int als_thumbnail_entrance_path_reading = 2131624185;
   public static final int als_thumbnail_page_turn = 2131624186;
   public static final int als_thumbnail_three_line = 2131624187;
   public static final int als_thumbnail_two_line = 2131624188;
   public static final int als_transmission_finish_num_format = 2131624189;
   public static final int als_transmission_receive_openfile = 2131624190;
   public static final int als_transmission_receive_receive = 2131624191;
   public static final int als_transmission_receive_sendfile = 2131624192;
   public static final int als_transmission_send_continue = 2131624193;
   public static final int als_transmission_send_filesend = 2131624194;
   public static final int als_transmission_send_forward = 2131624195;
   public static final int als_transmission_send_resend = 2131624196;
   public static final int als_wps_cloud_drop_box = 2131624197;
   public static final int als_wps_cloud_folder_drop_box = 2131624198;
   public static final int als_wps_cloud_folder_google_drive = 2131624199;
   public static final int als_wps_cloud_folder_one_drive = 2131624200;
   public static final int als_wps_cloud_folder_wps_cloud = 2131624201;
   public static final int als_wps_cloud_google_drive = 2131624202;
   public static final int als_wps_cloud_link_key = 2131624203;
   public static final int als_wps_cloud_no_net = 2131624204;
   public static final int als_wps_cloud_one_drive = 2131624205;
   public static final int als_wps_cloud_reading = 2131624206;
   public static final int als_wps_cloud_unlink_key = 2131624207;
   public static final int als_wps_cloud_upload_error_key = 2131624208;
   public static final int als_wps_cloud_upload_manual_key = 2131624209;
   public static final int als_wps_cloud_upload_time_key = 2131624210;
   public static final int als_wps_cloud_view_key = 2131624211;
   public static final int als_wps_cloud_wps_cloud = 2131624212;
   public static final int als_wps_pdf_user_center_feedback_path_about = 2131624213;
   public static final int als_wps_pdf_user_center_feedback_send = 2131624214;
   public static final int als_wps_pdf_user_login_login_network_error = 2131624215;
   public static final int als_wps_pdf_user_login_login_ok = 2131624216;
   public static final int als_wps_pdf_user_login_login_password_forgot = 2131624217;
   public static final int als_wps_pdf_user_login_login_path_all_doc_folder_wps_cloud = 2131624218;
   public static final int als_wps_pdf_user_login_login_path_settings_wps_cloud_intru = 2131624219;
   public static final int als_wps_pdf_user_login_login_path_upload_wps_cloud = 2131624220;
   public static final int als_wps_pdf_user_login_login_register = 2131624221;
   public static final int als_wps_pdf_user_login_profile_login_out = 2131624222;
   public static final int als_wps_pdf_user_login_profile_photo = 2131624223;
   public static final int als_wps_pdf_user_login_profile_photo_camera = 2131624224;
   public static final int als_wps_pdf_user_login_profile_photo_gallery = 2131624225;
   public static final int als_wps_pdf_user_login_sign_in_successful = 2131624226;
   public static final int als_wps_pdf_user_login_success = 2131624227;
   /**
    * After the run ends at 2131624227 on the line above, app_loading takes 2131624228 and app_name
    * takes 2131624229, so numbering carries on across the change of prefix. The next break follows
    * appbar_scrolling_view_behavior at 2131624230, where bottom_sheet_behavior jumps to
    * 2131624232.
    */
   public static final int app_loading = 2131624228;
   public static final int app_name = 2131624229;
   public static final int appbar_scrolling_view_behavior = 2131624230;
   public static final int bottom_sheet_behavior = 2131624232;
   public static final int broker_processing = 2131624233;
   /**
    * A step of 10 from broker_processing at 2131624233 to 2131624243 here, so the nine values
    * 2131624234 through 2131624242 have no field in this class.
    */
   public static final int character_counter_pattern = 2131624243;
   public static final int client_app_id = 2131624244;
   public static final int client_key = 2131624245;
   /**
    * These fields run unbroken from 2131624247 to common_signin_button_text_long at 2131624264,
    * eighteen consecutive values on eighteen lines, before debug takes the next value, 2131624265.
    */
   public static final int common_google_play_services_enable_button = 2131624247;
   public static final int common_google_play_services_enable_text = 2131624248;
   public static final int common_google_play_services_enable_title = 2131624249;
   public static final int common_google_play_services_install_button = 2131624250;
   public static final int common_google_play_services_install_text = 2131624251;
   public static final int common_google_play_services_install_title = 2131624252;
   public static final int common_google_play_services_notification_channel_name = 2131624253;
   public static final int common_google_play_services_notification_ticker = 2131624254;
   public static final int common_google_play_services_unknown_issue = 2131624255;
   public static final int common_google_play_services_unsupported_text = 2131624256;
   public static final int common_google_play_services_update_button = 2131624257;
   public static final int common_google_play_services_update_text = 2131624258;
   public static final int common_google_play_services_update_title = 2131624259;
   public static final int common_google_play_services_updating_text = 2131624260;
   public static final int common_google_play_services_wear_update_text = 2131624261;
   public static final int common_open_on_phone = 2131624262;
   public static final int common_signin_button_text = 2131624263;
   public static final int common_signin_button_text_long = 2131624264;
   public static final int debug = 2131624265;
   /**
    * This field holds only the resource ID. The text it names is read at run time through a
    * resource lookup, so the number itself carries none of that text, and the same ID serves every
    * locale and configuration the resource table provides.
    */
   public static final int dropbox_app_key = 2131624268;
   public static final int dropbox_app_secret = 2131624269;
   public static final int editor_android_app_key = 2131624270;
   public static final int editor_dropbox_app_key = 2131624271;
   public static final int editor_dropbox_app_secret = 2131624272;
   public static final int editor_one_drive_client_id = 2131624273;
   public static final int editor_server_web_client_id = 2131624274;
   /**
    * Gaps widen in this part of the file: 2131624274 on the line above to 2131624289 here is a
    * step of 15. The next line steps to 2131624354, and the one after jumps 129, to 2131624483,
    * the largest single step between neighbouring fields in the class.
    */
   public static final int fcm_fallback_notification_channel_label = 2131624289;
   public static final int home_feedback_dialog_un_find_mail_message = 2131624354;
   public static final int http_auth_dialog_cancel = 2131624483;
   public static final int http_auth_dialog_login = 2131624484;
   public static final int http_auth_dialog_password = 2131624485;
   public static final int http_auth_dialog_title = 2131624486;
   public static final int http_auth_dialog_username = 2131624487;
   /**
    * A short consecutive run follows, 2131624498 through path_password_strike_through at
    * 2131624503, six values. After it the sequence jumps 75, to 2131624578.
    */
   public static final int one_drive_client_id = 2131624498;
   public static final int password_toggle_content_description = 2131624499;
   public static final int path_password_eye = 2131624500;
   public static final int path_password_eye_mask_strike_through = 2131624501;
   public static final int path_password_eye_mask_visible = 2131624502;
   public static final int path_password_strike_through = 2131624503;
   public static final int pdf_converter_permission_debug_close = 2131624578;
   public static final int pdf_converter_permission_debug_open = 2131624579;
   public static final int pdf_editor_test_sku_id = 2131624607;
   public static final int pdf_editor_test_sku_name = 2131624608;
   public static final int pdf_font_clear_permission_debug_open = 2131624622;
   public static final int pdf_font_permission_debug_close = 2131624637;
   public static final int pdf_font_permission_debug_open = 2131624638;
   public static final int pdf_picture_all_picture_font_regular = 2131624670;
   public static final int pdf_text_share_app_description = 2131624739;
   public static final int pdf_text_share_app_name = 2131624740;
   /**
    * Names sort as strings, not as numbers, so month_10, month_11 and month_12 fall between
    * month_1 and month_2. Adding 1 to month_1 (2131624742) yields month_10's value, 2131624743,
    * and month_2 is 2131624746. Code that maps a month number to a field must name each field
    * explicitly rather than count upward from month_1.
    */
   public static final int pdf_text_share_month_1 = 2131624742;
   public static final int pdf_text_share_month_10 = 2131624743;
   public static final int pdf_text_share_month_11 = 2131624744;
   public static final int pdf_text_share_month_12 = 2131624745;
   public static final int pdf_text_share_month_2 = 2131624746;
   public static final int pdf_text_share_month_3 = 2131624747;
   public static final int pdf_text_share_month_4 = 2131624748;
   public static final int pdf_text_share_month_5 = 2131624749;
   public static final int pdf_text_share_month_6 = 2131624750;
   public static final int pdf_text_share_month_7 = 2131624751;
   public static final int pdf_text_share_month_8 = 2131624752;
   public static final int pdf_text_share_month_9 = 2131624753;
   public static final int pdf_version_title_name = 2131624804;
   /**
    * The five permission fields take 2131624806 through 2131624810 in a row. The public_ run that
    * follows begins at 2131624813, skipping two values.
    */
   public static final int permission_rationale_ask = 2131624806;
   public static final int permission_rationale_ask_again = 2131624807;
   public static final int permission_rationale_rw_storage = 2131624808;
   public static final int permission_rationale_setting = 2131624809;
   public static final int permission_title = 2131624810;
   /**
    * The public_ run spans 2131624813 through public_wps_cloud_title at 2131624892, 80 values
    * across 78 lines. The two missing values are the ones skipped after public_pdf_tool_fill_sign.
    */
   public static final int public_about = 2131624813;
   public static final int public_account_sign = 2131624814;
   public static final int public_auth_upload_wps_cloud_file = 2131624815;
   public static final int public_auth_upload_wps_cloud_file_cancel = 2131624816;
   public static final int public_auth_upload_wps_cloud_file_fail = 2131624817;
   public static final int public_auth_upload_wps_cloud_file_success = 2131624818;
   public static final int public_auth_upload_wps_cloud_file_zero = 2131624819;
   public static final int public_back = 2131624820;
   public static final int public_camera_permission_rationale_request = 2131624821;
   public static final int public_cancel = 2131624822;
   public static final int public_close = 2131624823;
   public static final int public_copy = 2131624824;
   public static final int public_crash_message_format = 2131624825;
   public static final int public_cut = 2131624826;
   public static final int public_delete = 2131624827;
   public static final int public_delete_if = 2131624828;
   public static final int public_dialog_view_camera = 2131624829;
   public static final int public_dialog_view_icon = 2131624830;
   public static final int public_dialog_view_title = 2131624831;
   public static final int public_documents_drop_box_title = 2131624832;
   public static final int public_documents_google_drive_title = 2131624833;
   public static final int public_documents_one_drive_title = 2131624834;
   public static final int public_download = 2131624835;
   public static final int public_download_fail = 2131624836;
   public static final int public_download_success = 2131624837;
   public static final int public_edit = 2131624838;
   public static final int public_error_service = 2131624839;
   public static final int public_error_title = 2131624840;
   public static final int public_file_date_day = 2131624841;
   public static final int public_file_date_days = 2131624842;
   public static final int public_file_date_hour = 2131624843;
   public static final int public_file_date_hours = 2131624844;
   public static final int public_file_date_minute = 2131624845;
   public static final int public_file_date_minutes = 2131624846;
   public static final int public_file_date_month = 2131624847;
   public static final int public_file_date_months = 2131624848;
   public static final int public_file_exist = 2131624849;
   public static final int public_input_file = 2131624850;
   public static final int public_loading = 2131624851;
   public static final int public_more = 2131624852;
   public static final int public_nothing = 2131624853;
   public static final int public_ok = 2131624854;
   public static final int public_paste = 2131624855;
   public static final int public_pdf_no_space_error = 2131624856;
   public static final int public_pdf_save_as_local_file_default = 2131624857;
   public static final int public_pdf_save_as_save_path = 2131624858;
   public static final int public_pdf_tool_converter = 2131624859;
   public static final int public_pdf_tool_editor = 2131624860;
   public static final int public_pdf_tool_fill_sign = 2131624861;
   /**
    * Steps by 3 from public_pdf_tool_fill_sign at 2131624861, so 2131624862 and 2131624863 have no
    * field here. The public_ run resumes one-by-one from this value.
    */
   public static final int public_progress_format = 2131624864;
   public static final int public_recommend_friend = 2131624865;
   public static final int public_recommend_friend_subject = 2131624866;
   public static final int public_recommend_friend_success = 2131624867;
   public static final int public_rename = 2131624868;
   public static final int public_save = 2131624869;
   public static final int public_save_as = 2131624870;
   public static final int public_search = 2131624871;
   public static final int public_search_bof = 2131624872;
   public static final int public_search_empty_tips = 2131624873;
   public static final int public_search_eof = 2131624874;
   public static final int public_search_not_found = 2131624875;
   public static final int public_search_title = 2131624876;
   public static final int public_select = 2131624877;
   public static final int public_select_all = 2131624878;
   public static final int public_send = 2131624879;
   public static final int public_setting_wps_cloud_introduction = 2131624880;
   public static final int public_settings = 2131624881;
   public static final int public_share = 2131624882;
   public static final int public_special_characters_not_allowed = 2131624883;
   public static final int public_style = 2131624884;
   public static final int public_title_bar_long_pic = 2131624885;
   public static final int public_tool_new = 2131624886;
   public static final int public_upload_file_notify_title_uploading = 2131624887;
   public static final int public_upload_no_net = 2131624888;
   public static final int public_user_info = 2131624889;
   public static final int public_wifi_share_btn_send = 2131624890;
   public static final int public_wifi_share_file = 2131624891;
   public static final int public_wps_cloud_title = 2131624892;
   /**
    * Continues directly from 2131624892 on the line above, so this field and rule_text at
    * 2131624894 extend the consecutive sequence past the end of the public_ prefix.
    */
   public static final int reader_server_web_client_id = 2131624893;
   public static final int rule_text = 2131624894;
   public static final int search_menu_title = 2131624897;
   public static final int status_bar_notification_info_overflow = 2131624898;
   /**
    * The highest value in the class. Every ID here lies between 2131623936 and 2131624915, a span
    * of 980 numbers, of which the 448 fields from the top of the class to this line name fewer
    * than half.
    */
   public static final int wps_dw_android_app_key = 2131624915;

   /**
    * Private and empty, so no code outside the class can create an instance. The class exists only
    * to hold static constants, which are read through the class name and need no object.
    */
   private R$string() {
   }
}
