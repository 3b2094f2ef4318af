package cn.norvavio.pdf.editor;

public final class R {

    public final static class string {

        public final static int abc_action_bar_home_description = 2131623936;

        public final static int abc_action_bar_up_description = 2131623937;

        public final static int abc_action_menu_overflow_description = 2131623938;

        public final static int abc_action_mode_done = 2131623939;

        public final static int abc_activity_chooser_view_see_all = 2131623940;

        public final static int abc_activitychooserview_choose_application = 2131623941;

        public final static int abc_capital_off = 2131623942;

        public final static int abc_capital_on = 2131623943;

        public final static int abc_font_family_body_1_material = 2131623944;

        public final static int abc_font_family_body_2_material = 2131623945;

        public final static int abc_font_family_button_material = 2131623946;

        public final static int abc_font_family_caption_material = 2131623947;

        public final static int abc_font_family_display_1_material = 2131623948;

        public final static int abc_font_family_display_2_material = 2131623949;

        public final static int abc_font_family_display_3_material = 2131623950;

        public final static int abc_font_family_display_4_material = 2131623951;

        public final static int abc_font_family_headline_material = 2131623952;

        public final static int abc_font_family_menu_material = 2131623953;

        public final static int abc_font_family_subhead_material = 2131623954;

        public final static int abc_font_family_title_material = 2131623955;

        public final static int abc_search_hint = 2131623956;

        public final static int abc_searchview_description_clear = 2131623957;

        public final static int abc_searchview_description_query = 2131623958;

        public final static int abc_searchview_description_search = 2131623959;

        public final static int abc_searchview_description_submit = 2131623960;

        public final static int abc_searchview_description_voice = 2131623961;

        public final static int abc_shareactionprovider_share_with = 2131623962;

        public final static int abc_shareactionprovider_share_with_application = 2131623963;

        public final static int abc_toolbar_collapse_description = 2131623964;

        public final static int album_name_all = 2131623966;

        public final static int als_about_check_update = 2131623967;

        public final static int als_about_facebook = 2131623968;

        public final static int als_about_favor = 2131623969;

        public final static int als_about_open_source = 2131623970;

        public final static int als_about_twitter = 2131623971;

        public final static int als_about_user_license = 2131623972;

        public final static int als_all_document_folder_label = 2131623973;

        public final static int als_all_document_folder_phone = 2131623974;

        public final static int als_all_document_folder_recent = 2131623975;

        public final static int als_all_pdf_mobile_catalog = 2131623976;

        public final static int als_all_pdf_open_doc = 2131623977;

        public final static int als_all_pdf_scroll = 2131623978;

        public final static int als_annotation_cancelnote = 2131623979;

        public final static int als_annotation_complete = 2131623980;

        public final static int als_annotation_deleteStrikethrough = 2131623981;

        public final static int als_annotation_deletehighlight = 2131623982;

        public final static int als_annotation_deleteink = 2131623983;

        public final static int als_annotation_deleteunderline = 2131623984;

        public final static int als_annotation_entrance = 2131623985;

        public final static int als_annotation_format = 2131623986;

        public final static int als_annotation_highlight = 2131623987;

        public final static int als_annotation_highlightcolor = 2131623988;

        public final static int als_annotation_highlightdetail = 2131623989;

        public final static int als_annotation_ink = 2131623990;

        public final static int als_annotation_ink_eraser = 2131623991;

        public final static int als_annotation_inkcolor = 2131623992;

        public final static int als_annotation_inkdetail = 2131623993;

        public final static int als_annotation_inkthickness = 2131623994;

        public final static int als_annotation_inserthighlight = 2131623995;

        public final static int als_annotation_insertstrikethrough = 2131623996;

        public final static int als_annotation_insertunderline = 2131623997;

        public final static int als_annotation_list = 2131623998;

        public final static int als_annotation_list_add_reply = 2131623999;

        public final static int als_annotation_list_delete = 2131624000;

        public final static int als_annotation_list_delete_dialog = 2131624001;

        public final static int als_annotation_list_delete_reply = 2131624002;

        public final static int als_annotation_list_edit = 2131624003;

        public final static int als_annotation_list_edit_reply = 2131624004;

        public final static int als_annotation_list_return = 2131624005;

        public final static int als_annotation_note = 2131624006;

        public final static int als_annotation_redo = 2131624007;

        public final static int als_annotation_savenote = 2131624008;

        public final static int als_annotation_selectnote = 2131624009;

        public final static int als_annotation_strikethrough = 2131624010;

        public final static int als_annotation_strikethroughcolor = 2131624011;

        public final static int als_annotation_strikethroughdetail = 2131624012;

        public final static int als_annotation_typewriter = 2131624013;

        public final static int als_annotation_typewriter_edit = 2131624014;

        public final static int als_annotation_typewritercolor = 2131624015;

        public final static int als_annotation_typewriterdelete = 2131624016;

        public final static int als_annotation_typewriterdetail = 2131624017;

        public final static int als_annotation_underline = 2131624018;

        public final static int als_annotation_underlinecolor = 2131624019;

        public final static int als_annotation_underlinedetail = 2131624020;

        public final static int als_annotation_undo = 2131624021;

        public final static int als_app_frame_search = 2131624022;

        public final static int als_app_frame_search_open = 2131624023;

        public final static int als_cloud_drop_box_reading = 2131624024;

        public final static int als_cloud_google_drive_reading = 2131624025;

        public final static int als_cloud_one_drive_reading = 2131624026;

        public final static int als_cloud_wps_reading = 2131624027;

        public final static int als_convert_delete_all_reading_record = 2131624028;

        public final static int als_convert_pic_bottom_card = 2131624029;

        public final static int als_convert_pic_format = 2131624030;

        public final static int als_convert_pic_mode = 2131624031;

        public final static int als_convert_pic_page_num = 2131624032;

        public final static int als_convert_pic_page_selection = 2131624033;

        public final static int als_convert_pic_preview_page_selection_share = 2131624034;

        public final static int als_convert_pic_preview_share = 2131624035;

        public final static int als_convert_pic_share_entrance = 2131624036;

        public final static int als_delete_all_doc = 2131624037;

        public final static int als_delete_label = 2131624038;

        public final static int als_delete_phone = 2131624039;

        public final static int als_delete_recent = 2131624040;

        public final static int als_delete_recent_rec = 2131624041;

        public final static int als_directory_external_sdcard = 2131624042;

        public final static int als_doc_view_bookmarks_skip = 2131624043;

        public final static int als_doc_view_file_info = 2131624044;

        public final static int als_doc_view_more = 2131624045;

        public final static int als_doc_view_print = 2131624046;

        public final static int als_doc_view_reset = 2131624047;

        public final static int als_doc_view_thumbnail = 2131624048;

        public final static int als_doc_view_thumbnail_skip = 2131624049;

        public final static int als_gesture_bookmark = 2131624050;

        public final static int als_gesture_circle = 2131624051;

        public final static int als_gesture_effect = 2131624052;

        public final static int als_gesture_invalid = 2131624053;

        public final static int als_gesture_line = 2131624054;

        public final static int als_gesture_off = 2131624055;

        public final static int als_gesture_on = 2131624056;

        public final static int als_gesture_time = 2131624057;

        public final static int als_homepage_about = 2131624058;

        public final static int als_homepage_all_pdf = 2131624059;

        public final static int als_homepage_delete = 2131624060;

        public final static int als_homepage_more_center = 2131624061;

        public final static int als_homepage_more_path_recentDoc = 2131624062;

        public final static int als_homepage_more_settings = 2131624063;

        public final static int als_homepage_rename = 2131624064;

        public final static int als_homepage_scroll = 2131624065;

        public final static int als_homepage_search = 2131624066;

        public final static int als_homepage_share = 2131624067;

        public final static int als_img_preview_action_cancel = 2131624068;

        public final static int als_img_preview_action_entrance = 2131624069;

        public final static int als_img_preview_action_preview = 2131624070;

        public final static int als_img_preview_action_save = 2131624071;

        public final static int als_img_preview_action_share = 2131624072;

        public final static int als_img_preview_dialog_cancel = 2131624073;

        public final static int als_img_preview_dialog_save = 2131624074;

        public final static int als_img_preview_dialog_share = 2131624075;

        public final static int als_label_add_label_label = 2131624076;

        public final static int als_label_add_label_name = 2131624077;

        public final static int als_label_add_label_phone = 2131624078;

        public final static int als_label_add_label_recent = 2131624079;

        public final static int als_label_delete_label = 2131624080;

        public final static int als_label_filter_recent = 2131624081;

        public final static int als_label_new_label_label = 2131624082;

        public final static int als_label_new_label_name = 2131624083;

        public final static int als_label_new_label_phone = 2131624084;

        public final static int als_label_new_label_recent = 2131624085;

        public final static int als_label_rename_label = 2131624086;

        public final static int als_long_press_label = 2131624087;

        public final static int als_long_press_phone_phone = 2131624088;

        public final static int als_long_press_recent = 2131624089;

        public final static int als_long_press_recent_rec = 2131624090;

        public final static int als_long_press_sd = 2131624091;

        public final static int als_long_share_all_doc = 2131624092;

        public final static int als_long_share_label = 2131624093;

        public final static int als_long_share_more = 2131624094;

        public final static int als_long_share_phone = 2131624095;

        public final static int als_long_share_reader_share = 2131624096;

        public final static int als_long_share_recent = 2131624097;

        public final static int als_long_share_recent_rec = 2131624098;

        public final static int als_open_error_error = 2131624099;

        public final static int als_open_error_file_format_error = 2131624100;

        public final static int als_open_error_need_certificate = 2131624101;

        public final static int als_open_error_security_handler = 2131624102;

        public final static int als_open_error_suffix = 2131624103;

        public final static int als_public_choose_compress_high = 2131624104;

        public final static int als_public_choose_compress_low = 2131624105;

        public final static int als_public_choose_compress_normal = 2131624106;

        public final static int als_public_compress_open = 2131624107;

        public final static int als_public_compress_share = 2131624108;

        public final static int als_public_read_compress = 2131624109;

        public final static int als_public_read_compress_two = 2131624110;

        public final static int als_public_share_compress = 2131624111;

        public final static int als_radar_open_doc = 2131624112;

        public final static int als_radar_scroll = 2131624113;

        public final static int als_radar_whats_app = 2131624114;

        public final static int als_reader_add_bookmark = 2131624115;

        public final static int als_reader_all_doc = 2131624116;

        public final static int als_reader_bookmark_jump = 2131624117;

        public final static int als_reader_bookmark_list = 2131624118;

        public final static int als_reader_enter = 2131624119;

        public final static int als_reader_label = 2131624120;

        public final static int als_reader_outline_jump = 2131624121;

        public final static int als_reader_outline_list = 2131624122;

        public final static int als_reader_phone = 2131624123;

        public final static int als_reader_recent = 2131624124;

        public final static int als_reader_recent_rec = 2131624125;

        public final static int als_reader_settings_auto_rotate = 2131624126;

        public final static int als_reader_settings_background_black = 2131624127;

        public final static int als_reader_settings_background_green = 2131624128;

        public final static int als_reader_settings_background_grey = 2131624129;

        public final static int als_reader_settings_background_white_default = 2131624130;

        public final static int als_reader_settings_background_yellow = 2131624131;

        public final static int als_reader_settings_enter = 2131624132;

        public final static int als_reader_settings_light = 2131624133;

        public final static int als_reader_settings_lock_horizontal = 2131624134;

        public final static int als_reading_long_image = 2131624135;

        public final static int als_reading_mode = 2131624136;

        public final static int als_reading_mode_continuous = 2131624137;

        public final static int als_reading_mode_reflow = 2131624138;

        public final static int als_reading_mode_single = 2131624139;

        public final static int als_reading_path_other_app = 2131624140;

        public final static int als_reading_pop_set = 2131624141;

        public final static int als_reading_search_commit = 2131624142;

        public final static int als_reading_search_path = 2131624143;

        public final static int als_reading_share = 2131624144;

        public final static int als_reading_skip_to = 2131624145;

        public final static int als_recent_clear = 2131624146;

        public final static int als_recent_doc_clear = 2131624147;

        public final static int als_recent_doc_rename = 2131624148;

        public final static int als_recent_rec_path = 2131624149;

        public final static int als_recommend_entrance = 2131624150;

        public final static int als_reflow_bigwordsize = 2131624151;

        public final static int als_reflow_smallwordsize = 2131624152;

        public final static int als_reflow_space = 2131624153;

        public final static int als_reflow_space_big = 2131624154;

        public final static int als_reflow_space_middle = 2131624155;

        public final static int als_reflow_space_small = 2131624156;

        public final static int als_rename_all_doc = 2131624157;

        public final static int als_rename_label = 2131624158;

        public final static int als_rename_phone = 2131624159;

        public final static int als_rename_recent = 2131624160;

        public final static int als_rename_recent_rec = 2131624161;

        public final static int als_save_as = 2131624162;

        public final static int als_save_as_cloud = 2131624163;

        public final static int als_save_as_default = 2131624164;

        public final static int als_save_as_merge_mode = 2131624165;

        public final static int als_save_as_mobile = 2131624166;

        public final static int als_save_as_noraml_mode = 2131624167;

        public final static int als_save_as_sd = 2131624168;

        public final static int als_search_back = 2131624169;

        public final static int als_search_opendoc = 2131624170;

        public final static int als_settings_clear = 2131624171;

        public final static int als_settings_label_off = 2131624172;

        public final static int als_settings_label_on = 2131624173;

        public final static int als_settings_path_recentDoc = 2131624174;

        public final static int als_settings_path_settings = 2131624175;

        public final static int als_settings_path_userCenter = 2131624176;

        public final static int als_text_share_back = 2131624177;

        public final static int als_text_share_background_2 = 2131624178;

        public final static int als_text_share_background_3 = 2131624179;

        public final static int als_text_share_background_4 = 2131624180;

        public final static int als_text_share_background_default = 2131624181;

        public final static int als_text_share_change = 2131624182;

        public final static int als_text_share_enter = 2131624183;

        public final static int als_text_share_share = 2131624184;

        public final static int als_thumbnail_entrance_path_reading = 2131624185;

        public final static int als_thumbnail_page_turn = 2131624186;

        public final static int als_thumbnail_three_line = 2131624187;

        public final static int als_thumbnail_two_line = 2131624188;

        public final static int als_transmission_finish_num_format = 2131624189;

        public final static int als_transmission_receive_openfile = 2131624190;

        public final static int als_transmission_receive_receive = 2131624191;

        public final static int als_transmission_receive_sendfile = 2131624192;

        public final static int als_transmission_send_continue = 2131624193;

        public final static int als_transmission_send_filesend = 2131624194;

        public final static int als_transmission_send_forward = 2131624195;

        public final static int als_transmission_send_resend = 2131624196;

        public final static int als_wps_cloud_drop_box = 2131624197;

        public final static int als_wps_cloud_folder_drop_box = 2131624198;

        public final static int als_wps_cloud_folder_google_drive = 2131624199;

        public final static int als_wps_cloud_folder_one_drive = 2131624200;

        public final static int als_wps_cloud_folder_wps_cloud = 2131624201;

        public final static int als_wps_cloud_google_drive = 2131624202;

        public final static int als_wps_cloud_link_key = 2131624203;

        public final static int als_wps_cloud_no_net = 2131624204;

        public final static int als_wps_cloud_one_drive = 2131624205;

        public final static int als_wps_cloud_reading = 2131624206;

        public final static int als_wps_cloud_unlink_key = 2131624207;

        public final static int als_wps_cloud_upload_error_key = 2131624208;

        public final static int als_wps_cloud_upload_manual_key = 2131624209;

        public final static int als_wps_cloud_upload_time_key = 2131624210;

        public final static int als_wps_cloud_view_key = 2131624211;

        public final static int als_wps_cloud_wps_cloud = 2131624212;

        public final static int als_wps_pdf_user_center_feedback_path_about = 2131624213;

        public final static int als_wps_pdf_user_center_feedback_send = 2131624214;

        public final static int als_wps_pdf_user_login_login_network_error = 2131624215;

        public final static int als_wps_pdf_user_login_login_ok = 2131624216;

        public final static int als_wps_pdf_user_login_login_password_forgot = 2131624217;

        public final static int als_wps_pdf_user_login_login_path_all_doc_folder_wps_cloud = 2131624218;

        public final static int als_wps_pdf_user_login_login_path_settings_wps_cloud_intru = 2131624219;

        public final static int als_wps_pdf_user_login_login_path_upload_wps_cloud = 2131624220;

        public final static int als_wps_pdf_user_login_login_register = 2131624221;

        public final static int als_wps_pdf_user_login_profile_login_out = 2131624222;

        public final static int als_wps_pdf_user_login_profile_photo = 2131624223;

        public final static int als_wps_pdf_user_login_profile_photo_camera = 2131624224;

        public final static int als_wps_pdf_user_login_profile_photo_gallery = 2131624225;

        public final static int als_wps_pdf_user_login_sign_in_successful = 2131624226;

        public final static int als_wps_pdf_user_login_success = 2131624227;

        public final static int app_loading = 2131624228;

        public final static int app_name = 2131624229;

        public final static int appbar_scrolling_view_behavior = 2131624230;

        public final static int bottom_sheet_behavior = 2131624232;

        public final static int broker_processing = 2131624233;

        public final static int button_apply = 2131624234;

        public final static int button_apply_default = 2131624235;

        public final static int button_back = 2131624236;

        public final static int button_ok = 2131624237;

        public final static int button_original = 2131624238;

        public final static int button_preview = 2131624239;

        public final static int button_sure = 2131624240;

        public final static int button_sure_default = 2131624241;

        public final static int character_counter_pattern = 2131624243;

        public final static int client_app_id = 2131624244;

        public final static int client_key = 2131624245;

        public final static int common_google_play_services_enable_button = 2131624247;

        public final static int common_google_play_services_enable_text = 2131624248;

        public final static int common_google_play_services_enable_title = 2131624249;

        public final static int common_google_play_services_install_button = 2131624250;

        public final static int common_google_play_services_install_text = 2131624251;

        public final static int common_google_play_services_install_title = 2131624252;

        public final static int common_google_play_services_notification_channel_name = 2131624253;

        public final static int common_google_play_services_notification_ticker = 2131624254;

        public final static int common_google_play_services_unknown_issue = 2131624255;

        public final static int common_google_play_services_unsupported_text = 2131624256;

        public final static int common_google_play_services_update_button = 2131624257;

        public final static int common_google_play_services_update_text = 2131624258;

        public final static int common_google_play_services_update_title = 2131624259;

        public final static int common_google_play_services_updating_text = 2131624260;

        public final static int common_google_play_services_wear_update_text = 2131624261;

        public final static int common_open_on_phone = 2131624262;

        public final static int common_signin_button_text = 2131624263;

        public final static int common_signin_button_text_long = 2131624264;

        public final static int debug = 2131624265;

        public final static int dropbox_app_key = 2131624268;

        public final static int dropbox_app_secret = 2131624269;

        public final static int editor_android_app_key = 2131624270;

        public final static int editor_dropbox_app_key = 2131624271;

        public final static int editor_dropbox_app_secret = 2131624272;

        public final static int editor_one_drive_client_id = 2131624273;

        public final static int editor_server_web_client_id = 2131624274;

        public final static int empty_text = 2131624275;

        public final static int error_file_type = 2131624276;

        public final static int error_no_video_activity = 2131624277;

        public final static int error_over_count = 2131624278;

        public final static int error_over_count_default = 2131624279;

        public final static int error_over_original_count = 2131624280;

        public final static int error_over_original_size = 2131624281;

        public final static int error_over_quality = 2131624282;

        public final static int error_type_conflict = 2131624283;

        public final static int error_under_quality = 2131624284;

        public final static int favorite_label_document_favorite_text = 2131624285;

        public final static int favorite_label_document_label_text = 2131624286;

        public final static int favorite_label_document_title_text = 2131624287;

        public final static int favorite_label_empty_file_list = 2131624288;

        public final static int fcm_fallback_notification_channel_label = 2131624289;

        public final static int fill_business_font = 2131624290;

        public final static int fill_business_font_acquire = 2131624291;

        public final static int fill_business_font_mine = 2131624292;

        public final static int fill_business_font_pay_success = 2131624293;

        public final static int fill_business_font_price_format = 2131624294;

        public final static int fill_subscript_price_discount = 2131624295;

        public final static int home_about_check_updates = 2131624303;

        public final static int home_about_facebook_home = 2131624304;

        public final static int home_about_feedback_problem = 2131624305;

        public final static int home_about_high_opinion = 2131624306;

        public final static int home_about_open_source_statement = 2131624307;

        public final static int home_about_twitter_home = 2131624308;

        public final static int home_about_user_license_agreement = 2131624309;

        public final static int home_about_version = 2131624310;

        public final static int home_account_button_register_text = 2131624311;

        public final static int home_account_failed_check_account_and_password = 2131624312;

        public final static int home_account_hint_sign_email_account = 2131624313;

        public final static int home_account_hint_sign_password = 2131624314;

        public final static int home_account_recommend_friends = 2131624315;

        public final static int home_account_recommend_friends_editor = 2131624316;

        public final static int home_account_sign = 2131624317;

        public final static int home_account_title_forget_password = 2131624318;

        public final static int home_account_title_register = 2131624319;

        public final static int home_account_upload_failed = 2131624320;

        public final static int home_account_user_delete_account_content = 2131624321;

        public final static int home_account_user_delete_account_content_action = 2131624322;

        public final static int home_account_user_delete_account_title = 2131624323;

        public final static int home_account_user_delete_text_content_first = 2131624324;

        public final static int home_account_user_delete_text_content_second = 2131624325;

        public final static int home_account_user_delete_text_title = 2131624326;

        public final static int home_account_user_dialog_button_cancel = 2131624327;

        public final static int home_account_user_dialog_button_confirm = 2131624328;

        public final static int home_account_user_dialog_title = 2131624329;

        public final static int home_account_user_info_about_software = 2131624330;

        public final static int home_account_user_info_center = 2131624331;

        public final static int home_account_user_info_delete_account = 2131624332;

        public final static int home_account_user_info_empty = 2131624333;

        public final static int home_account_user_info_feedback = 2131624334;

        public final static int home_account_user_info_header_info = 2131624335;

        public final static int home_account_user_info_logout = 2131624336;

        public final static int home_account_user_info_nick_name = 2131624337;

        public final static int home_account_user_info_other_sign = 2131624338;

        public final static int home_account_user_info_personal_information = 2131624339;

        public final static int home_account_user_info_setting = 2131624340;

        public final static int home_account_user_info_user_id = 2131624341;

        public final static int home_account_user_info_using_help = 2131624342;

        public final static int home_account_user_info_wps_account = 2131624343;

        public final static int home_account_user_logout_success = 2131624344;

        public final static int home_account_user_password_empty = 2131624345;

        public final static int home_account_user_sign_status = 2131624346;

        public final static int home_all_documents = 2131624347;

        public final static int home_delete_file_reading_record = 2131624348;

        public final static int home_delete_reading_record = 2131624349;

        public final static int home_delete_reading_record_and_file = 2131624350;

        public final static int home_external_sdcard_remove_read_tip = 2131624351;

        public final static int home_feedback_crashing = 2131624352;

        public final static int home_feedback_dialog_context_message = 2131624353;

        public final static int home_feedback_dialog_un_find_mail_message = 2131624354;

        public final static int home_feedback_email_address = 2131624355;

        public final static int home_feedback_function_suggest = 2131624356;

        public final static int home_feedback_input_your_problem = 2131624357;

        public final static int home_feedback_problem = 2131624358;

        public final static int home_feedback_problem_not_null = 2131624359;

        public final static int home_feedback_problem_not_type = 2131624360;

        public final static int home_feedback_problem_text_count = 2131624361;

        public final static int home_feedback_question_recommendations = 2131624362;

        public final static int home_feedback_question_type = 2131624363;

        public final static int home_feedback_question_type_other = 2131624364;

        public final static int home_feedback_select_email_app = 2131624365;

        public final static int home_feedback_success = 2131624366;

        public final static int home_file_delete = 2131624367;

        public final static int home_file_filter_no_data = 2131624368;

        public final static int home_file_filter_search_all_pdf = 2131624369;

        public final static int home_file_look_title = 2131624370;

        public final static int home_file_radar_file_early = 2131624371;

        public final static int home_file_radar_file_seven_days = 2131624372;

        public final static int home_file_radar_file_yesterday = 2131624373;

        public final static int home_file_radar_float_tips_text = 2131624374;

        public final static int home_file_radar_from = 2131624375;

        public final static int home_mobile_directory_title = 2131624380;

        public final static int home_mobile_external_access_back_press = 2131624381;

        public final static int home_mobile_external_access_cancel = 2131624382;

        public final static int home_mobile_external_access_confirm = 2131624383;

        public final static int home_mobile_external_access_help = 2131624384;

        public final static int home_mobile_external_access_help_link = 2131624385;

        public final static int home_mobile_external_access_retry_confirm = 2131624386;

        public final static int home_mobile_external_access_retry_tip_content = 2131624387;

        public final static int home_mobile_external_access_retry_tip_title = 2131624388;

        public final static int home_mobile_external_access_tip = 2131624389;

        public final static int home_mobile_external_backup_cancel = 2131624390;

        public final static int home_mobile_external_backup_confirm = 2131624391;

        public final static int home_mobile_external_backup_mem_tip_content = 2131624392;

        public final static int home_mobile_external_backup_open = 2131624393;

        public final static int home_mobile_external_backup_override_content = 2131624394;

        public final static int home_mobile_external_backup_progress_format = 2131624395;

        public final static int home_mobile_external_backup_tip_title = 2131624396;

        public final static int home_mobile_external_backup_title = 2131624397;

        public final static int home_pdf_label = 2131624398;

        public final static int home_pdf_label_add = 2131624399;

        public final static int home_pdf_label_add_empty_tips = 2131624400;

        public final static int home_pdf_label_add_fail = 2131624401;

        public final static int home_pdf_label_add_input_hint = 2131624402;

        public final static int home_pdf_label_already_exist = 2131624403;

        public final static int home_pdf_label_choose = 2131624404;

        public final static int home_pdf_label_clear_all = 2131624405;

        public final static int home_pdf_label_default_1 = 2131624406;

        public final static int home_pdf_label_default_2 = 2131624407;

        public final static int home_pdf_label_default_3 = 2131624408;

        public final static int home_pdf_label_default_4 = 2131624409;

        public final static int home_pdf_label_delete_message = 2131624410;

        public final static int home_pdf_label_file_fail = 2131624411;

        public final static int home_pdf_label_filter = 2131624412;

        public final static int home_pdf_label_filter_clear_all = 2131624413;

        public final static int home_pdf_label_filter_sub_title = 2131624414;

        public final static int home_pdf_label_main_empty = 2131624415;

        public final static int home_pdf_label_management = 2131624416;

        public final static int home_pdf_label_max_count = 2131624417;

        public final static int home_pdf_label_modify_empty = 2131624418;

        public final static int home_pdf_label_name = 2131624419;

        public final static int home_pdf_label_new = 2131624420;

        public final static int home_pdf_label_new_empty = 2131624421;

        public final static int home_pdf_label_prompt = 2131624422;

        public final static int home_pdf_label_prompt_message = 2131624423;

        public final static int home_pdf_label_result_empty = 2131624424;

        public final static int home_pdf_label_save = 2131624425;

        public final static int home_pdf_label_save_prompt = 2131624426;

        public final static int home_pdf_label_unclassified = 2131624427;

        public final static int home_radar_file_item_name = 2131624428;

        public final static int home_radar_folder_empty = 2131624429;

        public final static int home_radar_folder_header = 2131624430;

        public final static int home_radar_folder_header_more_expand = 2131624431;

        public final static int home_read_later_remind_today = 2131624432;

        public final static int home_recent = 2131624433;

        public final static int home_sdcard = 2131624434;

        public final static int home_setting_clean = 2131624435;

        public final static int home_setting_cleaned = 2131624436;

        public final static int home_setting_cloud_log_out_dialog_text = 2131624437;

        public final static int home_setting_cloud_sign_in = 2131624438;

        public final static int home_setting_cloud_sign_out = 2131624439;

        public final static int home_setting_delete_all_reading_record = 2131624440;

        public final static int home_setting_delete_reading_record = 2131624441;

        public final static int home_setting_delete_reading_record_text = 2131624442;

        public final static int home_setting_features_set = 2131624443;

        public final static int home_setting_function_introduce = 2131624444;

        public final static int home_setting_google_drive_sign_fail = 2131624445;

        public final static int home_setting_label_sub_title = 2131624446;

        public final static int home_setting_label_title = 2131624447;

        public final static int home_setting_oauth_cloud_drive = 2131624448;

        public final static int home_setting_screen_on_tip = 2131624449;

        public final static int home_setting_screen_on_title = 2131624450;

        public final static int home_setting_title = 2131624451;

        public final static int home_setting_volume_tip = 2131624452;

        public final static int home_setting_volume_title = 2131624453;

        public final static int home_setting_wps_cloud_auto_update = 2131624454;

        public final static int home_setting_wps_cloud_space = 2131624455;

        public final static int home_setting_wps_cloud_space_none = 2131624456;

        public final static int home_setting_wps_cloud_space_size = 2131624457;

        public final static int home_setting_wps_cloud_wifi_auto_update = 2131624458;

        public final static int home_splash_content = 2131624459;

        public final static int home_splash_title = 2131624461;

        public final static int home_upload_cloud_cover_file = 2131624462;

        public final static int home_upload_cloud_cover_file_dialog = 2131624463;

        public final static int home_upload_document_to_cloud = 2131624464;

        public final static int home_upload_file_name_same_content = 2131624465;

        public final static int home_usb = 2131624466;

        public final static int home_user_comment_guide_content = 2131624467;

        public final static int home_user_comment_guide_next_button = 2131624468;

        public final static int home_user_comment_guide_rating_button = 2131624469;

        public final static int home_user_comment_guide_title = 2131624470;

        public final static int home_user_comment_guide_vomit_button = 2131624471;

        public final static int home_version_update_feature_title = 2131624472;

        public final static int home_version_update_go_to_google_play = 2131624473;

        public final static int home_version_update_new_text = 2131624474;

        public final static int home_version_update_no_yet = 2131624475;

        public final static int home_version_update_wifi_content = 2131624476;

        public final static int home_wps_cloud_cancel = 2131624477;

        public final static int home_wps_cloud_check_update = 2131624478;

        public final static int home_wps_cloud_check_update_completed = 2131624479;

        public final static int home_wps_cloud_download_cancelled = 2131624480;

        public final static int home_wps_cloud_loading = 2131624481;

        public final static int home_wps_cloud_update = 2131624482;

        public final static int http_auth_dialog_cancel = 2131624483;

        public final static int http_auth_dialog_login = 2131624484;

        public final static int http_auth_dialog_password = 2131624485;

        public final static int http_auth_dialog_title = 2131624486;

        public final static int http_auth_dialog_username = 2131624487;

        public final static int one_drive_client_id = 2131624498;

        public final static int password_toggle_content_description = 2131624499;

        public final static int path_password_eye = 2131624500;

        public final static int path_password_eye_mask_strike_through = 2131624501;

        public final static int path_password_eye_mask_visible = 2131624502;

        public final static int path_password_strike_through = 2131624503;

        public final static int pdf_annotation_color = 2131624504;

        public final static int pdf_annotation_delete = 2131624505;

        public final static int pdf_annotation_delete_tip = 2131624506;

        public final static int pdf_annotation_detail = 2131624507;

        public final static int pdf_annotation_edit = 2131624508;

        public final static int pdf_annotation_enter_multi_points_tips = 2131624509;

        public final static int pdf_annotation_erase = 2131624510;

        public final static int pdf_annotation_finish = 2131624511;

        public final static int pdf_annotation_highlight = 2131624514;

        public final static int pdf_annotation_info_edit_save = 2131624516;

        public final static int pdf_annotation_ink = 2131624517;

        public final static int pdf_annotation_insert = 2131624518;

        public final static int pdf_annotation_label = 2131624519;

        public final static int pdf_annotation_list = 2131624520;

        public final static int pdf_annotation_list_empty_tips = 2131624521;

        public final static int pdf_annotation_list_page_number = 2131624522;

        public final static int pdf_annotation_list_show_all = 2131624523;

        public final static int pdf_annotation_list_show_reply = 2131624524;

        public final static int pdf_annotation_popup_text = 2131624525;

        public final static int pdf_annotation_quite_tip = 2131624526;

        public final static int pdf_annotation_reflow_disable_tip = 2131624527;

        public final static int pdf_annotation_reply = 2131624528;

        public final static int pdf_annotation_strikeout = 2131624529;

        public final static int pdf_annotation_stroke_width = 2131624530;

        public final static int pdf_annotation_typewriter = 2131624531;

        public final static int pdf_annotation_underline = 2131624532;

        public final static int pdf_choose_page_max = 2131624542;

        public final static int pdf_choose_page_min = 2131624543;

        public final static int pdf_choose_page_title = 2131624544;

        public final static int pdf_converter_permission_debug_close = 2131624578;

        public final static int pdf_converter_permission_debug_open = 2131624579;

        public final static int pdf_crypt_dialog_edit = 2131624580;

        public final static int pdf_crypt_dialog_open = 2131624581;

        public final static int pdf_crypt_dialog_title = 2131624582;

        public final static int pdf_crypt_float_bt = 2131624583;

        public final static int pdf_crypt_float_content = 2131624584;

        public final static int pdf_crypt_pwd_error = 2131624585;

        public final static int pdf_doc_info_author = 2131624586;

        public final static int pdf_doc_info_dlg_title = 2131624587;

        public final static int pdf_doc_info_heading = 2131624588;

        public final static int pdf_doc_info_modify_time = 2131624589;

        public final static int pdf_doc_info_pagecount = 2131624590;

        public final static int pdf_doc_info_pages = 2131624591;

        public final static int pdf_doc_info_path = 2131624592;

        public final static int pdf_doc_info_size = 2131624593;

        public final static int pdf_document_share_conent = 2131624596;

        public final static int pdf_document_share_title = 2131624597;

        public final static int pdf_edit_image = 2131624598;

        public final static int pdf_edit_image_choose_error = 2131624599;

        public final static int pdf_edit_text = 2131624600;

        public final static int pdf_editor_auto_recovery_tips = 2131624601;

        public final static int pdf_editor_for_free_trial = 2131624602;

        public final static int pdf_editor_member_cheap_price_title = 2131624603;

        public final static int pdf_editor_need_pay_tips = 2131624604;

        public final static int pdf_editor_permission_refresh = 2131624605;

        public final static int pdf_editor_switch_guide = 2131624606;

        public final static int pdf_editor_test_sku_id = 2131624607;

        public final static int pdf_editor_test_sku_name = 2131624608;

        public final static int pdf_editor_tool = 2131624609;

        public final static int pdf_editor_tool_delete_all_blank = 2131624610;

        public final static int pdf_editor_tool_delete_blank_page = 2131624611;

        public final static int pdf_editor_tool_delete_blank_page_message = 2131624612;

        public final static int pdf_editor_tool_delete_bt = 2131624613;

        public final static int pdf_editor_tool_delete_fail = 2131624614;

        public final static int pdf_editor_tool_delete_no_blank = 2131624615;

        public final static int pdf_editor_tool_new_blank_page = 2131624616;

        public final static int pdf_editor_tool_new_fail = 2131624617;

        public final static int pdf_editor_tool_new_success = 2131624618;

        public final static int pdf_font_check_desc = 2131624619;

        public final static int pdf_font_check_no_prompt = 2131624620;

        public final static int pdf_font_check_title = 2131624621;

        public final static int pdf_font_clear_permission_debug_open = 2131624622;

        public final static int pdf_font_color = 2131624623;

        public final static int pdf_font_decrease = 2131624624;

        public final static int pdf_font_dismiss_in_download = 2131624625;

        public final static int pdf_font_dismiss_msg = 2131624626;

        public final static int pdf_font_dismiss_obtain = 2131624627;

        public final static int pdf_font_free_receive = 2131624628;

        public final static int pdf_font_increase = 2131624629;

        public final static int pdf_font_load_error = 2131624630;

        public final static int pdf_font_more = 2131624631;

        public final static int pdf_font_name_cloud = 2131624632;

        public final static int pdf_font_name_current = 2131624633;

        public final static int pdf_font_package_download = 2131624634;

        public final static int pdf_font_package_download_progress = 2131624635;

        public final static int pdf_font_package_download_start = 2131624636;

        public final static int pdf_font_permission_debug_close = 2131624637;

        public final static int pdf_font_permission_debug_open = 2131624638;

        public final static int pdf_font_size = 2131624639;

        public final static int pdf_font_style = 2131624640;

        public final static int pdf_hyperlink_link_to = 2131624651;

        public final static int pdf_import_pic = 2131624652;

        public final static int pdf_new_page_title = 2131624657;

        public final static int pdf_pdf_member_privilege_content_fast_conversion = 2131624660;

        public final static int pdf_pdf_member_privilege_content_free_advertising = 2131624661;

        public final static int pdf_pdf_member_privilege_content_large_file_conversion = 2131624662;

        public final static int pdf_pdf_member_privilege_content_pdf_to_ppt = 2131624663;

        public final static int pdf_pdf_member_privilege_content_pdf_to_word = 2131624664;

        public final static int pdf_pdf_member_privilege_title_fast_conversion = 2131624665;

        public final static int pdf_pdf_member_privilege_title_free_advertising = 2131624666;

        public final static int pdf_pdf_member_privilege_title_large_file_conversion = 2131624667;

        public final static int pdf_pdf_member_privilege_title_pdf_to_ppt = 2131624668;

        public final static int pdf_pdf_member_privilege_title_pdf_to_word = 2131624669;

        public final static int pdf_picture_all_picture_font_regular = 2131624670;

        public final static int pdf_prompt_certificate_error = 2131624692;

        public final static int pdf_prompt_damage_error = 2131624693;

        public final static int pdf_prompt_error_title = 2131624694;

        public final static int pdf_prompt_format_error = 2131624695;

        public final static int pdf_prompt_password_error = 2131624698;

        public final static int pdf_prompt_unknown_error = 2131624699;

        public final static int pdf_prompt_unsupported_security_error = 2131624700;

        public final static int pdf_save_as = 2131624701;

        public final static int pdf_save_as_cloud_file = 2131624702;

        public final static int pdf_save_as_cloud_file_add = 2131624703;

        public final static int pdf_save_as_confirm_tip = 2131624704;

        public final static int pdf_save_as_filename = 2131624705;

        public final static int pdf_save_as_local_file = 2131624706;

        public final static int pdf_save_as_local_file_default = 2131624707;

        public final static int pdf_save_as_local_file_external = 2131624708;

        public final static int pdf_save_as_local_file_mobile = 2131624709;

        public final static int pdf_save_as_new_folder = 2131624712;

        public final static int pdf_save_as_new_folder_tip = 2131624713;

        public final static int pdf_save_as_override_path_tip = 2131624715;

        public final static int pdf_save_as_path_tip = 2131624716;

        public final static int pdf_save_as_save = 2131624717;

        public final static int pdf_save_as_save_change_path = 2131624718;

        public final static int pdf_save_as_save_path = 2131624719;

        public final static int pdf_save_as_save_type = 2131624720;

        public final static int pdf_save_as_saving = 2131624721;

        public final static int pdf_save_as_timeout = 2131624722;

        public final static int pdf_save_as_tip = 2131624723;

        public final static int pdf_save_as_type_immutable = 2131624724;

        public final static int pdf_save_as_type_mutable = 2131624725;

        public final static int pdf_save_as_wps_cloud_drop = 2131624726;

        public final static int pdf_save_as_wps_cloud_file = 2131624727;

        public final static int pdf_save_as_wps_cloud_file_login = 2131624728;

        public final static int pdf_save_as_wps_cloud_google = 2131624729;

        public final static int pdf_save_as_wps_cloud_grant = 2131624730;

        public final static int pdf_save_as_wps_cloud_one = 2131624731;

        public final static int pdf_text_align_disable = 2131624737;

        public final static int pdf_text_does_not_support = 2131624738;

        public final static int pdf_text_share_app_description = 2131624739;

        public final static int pdf_text_share_app_name = 2131624740;

        public final static int pdf_text_share_month_1 = 2131624742;

        public final static int pdf_text_share_month_10 = 2131624743;

        public final static int pdf_text_share_month_11 = 2131624744;

        public final static int pdf_text_share_month_12 = 2131624745;

        public final static int pdf_text_share_month_2 = 2131624746;

        public final static int pdf_text_share_month_3 = 2131624747;

        public final static int pdf_text_share_month_4 = 2131624748;

        public final static int pdf_text_share_month_5 = 2131624749;

        public final static int pdf_text_share_month_6 = 2131624750;

        public final static int pdf_text_share_month_7 = 2131624751;

        public final static int pdf_text_share_month_8 = 2131624752;

        public final static int pdf_text_share_month_9 = 2131624753;

        public final static int pdf_title_bar_print = 2131624754;

        public final static int pdf_title_bar_print_permission_toast = 2131624755;

        public final static int pdf_user_editor_not_login_text = 2131624758;

        public final static int pdf_user_editor_not_save_exit = 2131624759;

        public final static int pdf_user_editor_pay_function = 2131624760;

        public final static int pdf_user_editor_save_dialog_away = 2131624761;

        public final static int pdf_user_editor_save_dialog_button_save = 2131624762;

        public final static int pdf_user_editor_save_dialog_content = 2131624763;

        public final static int pdf_user_editor_save_dialog_text = 2131624764;

        public final static int pdf_user_editor_save_dialog_title = 2131624765;

        public final static int pdf_user_member_get_trail = 2131624766;

        public final static int pdf_user_member_pdf_converter_subscription_title = 2131624767;

        public final static int pdf_user_member_permission_annual = 2131624768;

        public final static int pdf_user_member_permission_become_subscriber = 2131624769;

        public final static int pdf_user_member_permission_get_and_try = 2131624771;

        public final static int pdf_user_member_permission_member_free_trail = 2131624772;

        public final static int pdf_user_member_permission_member_login = 2131624773;

        public final static int pdf_user_member_permission_member_save_changes = 2131624774;

        public final static int pdf_user_member_permission_member_time = 2131624775;

        public final static int pdf_user_member_permission_month = 2131624776;

        public final static int pdf_user_member_permission_no_recoverable = 2131624777;

        public final static int pdf_user_member_permission_no_vip_subscription = 2131624778;

        public final static int pdf_user_member_permission_pdf_member_enjoy_membership = 2131624779;

        public final static int pdf_user_member_permission_trial_failed = 2131624780;

        public final static int pdf_user_member_permission_trial_permission = 2131624781;

        public final static int pdf_user_member_permission_try_now_vip = 2131624782;

        public final static int pdf_user_member_permission_try_out_time = 2131624783;

        public final static int pdf_user_member_permission_vip_maturity = 2131624784;

        public final static int pdf_user_member_permission_vip_time = 2131624785;

        public final static int pdf_user_member_wps_subscription_cancel_payment = 2131624786;

        public final static int pdf_user_member_wps_subscription_cancel_privilege_description_content = 2131624787;

        public final static int pdf_user_member_wps_subscription_cancel_privilege_description_title = 2131624788;

        public final static int pdf_user_member_wps_subscription_free_trial = 2131624789;

        public final static int pdf_user_member_wps_subscription_google_dialog_prompt_little_gp = 2131624790;

        public final static int pdf_user_member_wps_subscription_google_dialog_prompt_no_gp = 2131624791;

        public final static int pdf_user_member_wps_subscription_google_dialog_prompt_title = 2131624792;

        public final static int pdf_user_member_wps_subscription_google_play_confirm = 2131624793;

        public final static int pdf_user_member_wps_subscription_initiate_refund_content = 2131624794;

        public final static int pdf_user_member_wps_subscription_mine_order_title = 2131624795;

        public final static int pdf_user_member_wps_subscription_no_order_list = 2131624796;

        public final static int pdf_user_member_wps_subscription_no_pay = 2131624797;

        public final static int pdf_user_member_wps_subscription_order_resume_purchase = 2131624798;

        public final static int pdf_user_member_wps_subscription_order_title = 2131624799;

        public final static int pdf_user_member_wps_subscription_orther_initiate_refund_title = 2131624800;

        public final static int pdf_user_member_wps_subscription_pay_success = 2131624801;

        public final static int pdf_user_member_wps_subscription_pay_success_use = 2131624802;

        public final static int pdf_user_member_wps_subscription_privilege_description_title = 2131624803;

        public final static int pdf_version_title_name = 2131624804;

        public final static int pdf_wifi_send_count = 2131624805;

        public final static int permission_rationale_ask = 2131624806;

        public final static int permission_rationale_ask_again = 2131624807;

        public final static int permission_rationale_rw_storage = 2131624808;

        public final static int permission_rationale_setting = 2131624809;

        public final static int permission_title = 2131624810;

        public final static int photo_grid_capture = 2131624811;

        public final static int public_about = 2131624813;

        public final static int public_account_sign = 2131624814;

        public final static int public_auth_upload_wps_cloud_file = 2131624815;

        public final static int public_auth_upload_wps_cloud_file_cancel = 2131624816;

        public final static int public_auth_upload_wps_cloud_file_fail = 2131624817;

        public final static int public_auth_upload_wps_cloud_file_success = 2131624818;

        public final static int public_auth_upload_wps_cloud_file_zero = 2131624819;

        public final static int public_back = 2131624820;

        public final static int public_camera_permission_rationale_request = 2131624821;

        public final static int public_cancel = 2131624822;

        public final static int public_close = 2131624823;

        public final static int public_copy = 2131624824;

        public final static int public_crash_message_format = 2131624825;

        public final static int public_cut = 2131624826;

        public final static int public_delete = 2131624827;

        public final static int public_delete_if = 2131624828;

        public final static int public_dialog_view_camera = 2131624829;

        public final static int public_dialog_view_icon = 2131624830;

        public final static int public_dialog_view_title = 2131624831;

        public final static int public_documents_drop_box_title = 2131624832;

        public final static int public_documents_google_drive_title = 2131624833;

        public final static int public_documents_one_drive_title = 2131624834;

        public final static int public_download = 2131624835;

        public final static int public_download_fail = 2131624836;

        public final static int public_download_success = 2131624837;

        public final static int public_edit = 2131624838;

        public final static int public_error_service = 2131624839;

        public final static int public_error_title = 2131624840;

        public final static int public_file_date_day = 2131624841;

        public final static int public_file_date_days = 2131624842;

        public final static int public_file_date_hour = 2131624843;

        public final static int public_file_date_hours = 2131624844;

        public final static int public_file_date_minute = 2131624845;

        public final static int public_file_date_minutes = 2131624846;

        public final static int public_file_date_month = 2131624847;

        public final static int public_file_date_months = 2131624848;

        public final static int public_file_exist = 2131624849;

        public final static int public_input_file = 2131624850;

        public final static int public_loading = 2131624851;

        public final static int public_more = 2131624852;

        public final static int public_nothing = 2131624853;

        public final static int public_ok = 2131624854;

        public final static int public_paste = 2131624855;

        public final static int public_pdf_no_space_error = 2131624856;

        public final static int public_pdf_save_as_local_file_default = 2131624857;

        public final static int public_pdf_save_as_save_path = 2131624858;

        public final static int public_pdf_tool_converter = 2131624859;

        public final static int public_pdf_tool_editor = 2131624860;

        public final static int public_pdf_tool_fill_sign = 2131624861;

        public final static int public_pdf_user_login_more = 2131624862;

        public final static int public_pdf_user_login_other_accounts = 2131624863;

        public final static int public_progress_format = 2131624864;

        public final static int public_recommend_friend = 2131624865;

        public final static int public_recommend_friend_subject = 2131624866;

        public final static int public_recommend_friend_success = 2131624867;

        public final static int public_rename = 2131624868;

        public final static int public_save = 2131624869;

        public final static int public_save_as = 2131624870;

        public final static int public_search = 2131624871;

        public final static int public_search_bof = 2131624872;

        public final static int public_search_empty_tips = 2131624873;

        public final static int public_search_eof = 2131624874;

        public final static int public_search_not_found = 2131624875;

        public final static int public_search_title = 2131624876;

        public final static int public_select = 2131624877;

        public final static int public_select_all = 2131624878;

        public final static int public_send = 2131624879;

        public final static int public_setting_wps_cloud_introduction = 2131624880;

        public final static int public_settings = 2131624881;

        public final static int public_share = 2131624882;

        public final static int public_special_characters_not_allowed = 2131624883;

        public final static int public_style = 2131624884;

        public final static int public_title_bar_long_pic = 2131624885;

        public final static int public_tool_new = 2131624886;

        public final static int public_upload_file_notify_title_uploading = 2131624887;

        public final static int public_upload_no_net = 2131624888;

        public final static int public_user_info = 2131624889;

        public final static int public_wifi_share_btn_send = 2131624890;

        public final static int public_wifi_share_file = 2131624891;

        public final static int public_wps_cloud_title = 2131624892;

        public final static int reader_server_web_client_id = 2131624893;

        public final static int rule_text = 2131624894;

        public final static int search_menu_title = 2131624897;

        public final static int status_bar_notification_info_overflow = 2131624898;

        public final static int tool_document_activity_title = 2131624899;

        public final static int tool_document_cloud_search_all_pdf = 2131624900;

        public final static int tool_document_cloud_sign_title_1 = 2131624901;

        public final static int tool_document_cloud_sign_title_2 = 2131624902;

        public final static int tool_document_cloud_sign_title_3 = 2131624903;

        public final static int tool_document_cloud_title = 2131624904;

        public final static int tool_document_local_title = 2131624905;

        public final static int tool_document_recent_title = 2131624906;

        public final static int user_devices_error_google = 2131624907;

        public final static int user_email_password = 2131624908;

        public final static int user_rename_failed = 2131624909;

        public final static int user_third_dropbox = 2131624910;

        public final static int user_third_facebook = 2131624911;

        public final static int user_third_google = 2131624912;

        public final static int user_third_login_accounts = 2131624913;

        public final static int user_third_twitter = 2131624914;

        public final static int wps_dw_android_app_key = 2131624915;

        private string() {
        }

    }

}
