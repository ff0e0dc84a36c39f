package com.sytenex.mas24;

public final class R {

    public static final class anim {
        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;
        public static int fadein_short = 2130771998;
        public static int fadeout_short = 2130771999;
        public static int fragment_slidein = 2130772001;
        public static int fragment_slideout = 2130772002;

        private anim() {
        }
    }

    public static final class array {
        public static int app_theme_entries = 2130903042;
        public static int cast_control_buttons = 2130903043;
        public static int wheel_picker_empty_array = 2130903047;

        private array() {
        }
    }

    public static final class bool {
        public static int tablet = 2131034117;

        private bool() {
        }
    }

    public static final class color {
        public static int android_navigation_bar_color = 2131099675;
        public static int android_navigation_status_bar_color = 2131099676;
        public static int bottom_navigation_view_solid_color = 2131099683;
        public static int bottom_navigation_view_top_color = 2131099684;
        public static int color1 = 2131099724;
        public static int color2 = 2131099725;
        public static int color3 = 2131099726;
        public static int color4 = 2131099727;
        public static int color5 = 2131099728;
        public static int color6 = 2131099729;
        public static int color7 = 2131099730;
        public static int color8 = 2131099731;
        public static int color9 = 2131099732;
        public static int colorAccent = 2131099733;
        public static int colorPrimary = 2131099734;
        public static int colorPrimaryDark = 2131099735;
        public static int ic_launcher_background = 2131099802;
        public static int layerlist1_solid_color = 2131099803;
        public static int layerlist5_bottom_color = 2131099804;
        public static int layerlist5_solid_color = 2131099805;
        public static int layerlist6_solid_color = 2131099806;
        public static int layerlist8_solid_color = 2131099807;
        public static int main_bottom_nav_icon_tint_color = 2131100429;
        public static int main_bottom_nav_text_color = 2131100430;
        public static int mediaRouteButtonColor = 2131100595;
        public static int sellos_europeos_tint_color = 2131100685;
        public static int shape10_color = 2131100686;
        public static int shape10_stroke_color = 2131100687;
        public static int shape11_color = 2131100688;
        public static int shape12_color = 2131100689;
        public static int shape12_stroke_color = 2131100690;
        public static int shape14_solid_color = 2131100691;
        public static int shape14_stroke_color = 2131100692;
        public static int shape7_color = 2131100693;
        public static int shape8_color = 2131100694;
        public static int shape8_stroke_color = 2131100695;
        public static int shape9_color = 2131100696;
        public static int shape9_stroke_color = 2131100697;
        public static int stories_player_slider_active = 2131100698;
        public static int stories_player_slider_inactive = 2131100699;

        private color() {
        }
    }

    public static final class dimen {
        public static int no_content_retry_size = 2131166382;
        public static int no_content_txt_size = 2131166383;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int arrow_right = 2131230840;
        public static int audio_maxi_player_info_icon = 2131230841;
        public static int audio_mini_player_close_icon = 2131230842;
        public static int audio_mini_player_pause_icon = 2131230843;
        public static int audio_mini_player_play_icon = 2131230844;
        public static int back_icon = 2131230847;
        public static int bottom_navigation_view_bg = 2131230848;
        public static int calendar_gray_icon = 2131230857;
        public static int check_24 = 2131230914;
        public static int config_icon = 2131230934;
        public static int directo_icon_bolito = 2131230940;
        public static int directo_icon_bolito_play = 2131230941;
        public static int directo_icon_bolito_relleno = 2131230942;
        public static int drag_icon = 2131230943;
        public static int exo_styled_controls_fastforward = 2131231003;
        public static int exo_styled_controls_rewind = 2131231015;
        public static int filter_icon = 2131231025;
        public static int icon_arrow_down = 2131231232;
        public static int icon_close_black = 2131231233;
        public static int icon_close_white = 2131231234;
        public static int icon_reset = 2131231235;
        public static int layerlist1 = 2131231236;
        public static int layerlist10 = 2131231237;
        public static int layerlist11 = 2131231238;
        public static int layerlist2 = 2131231239;
        public static int layerlist3 = 2131231240;
        public static int layerlist4 = 2131231241;
        public static int layerlist5 = 2131231242;
        public static int layerlist6 = 2131231243;
        public static int layerlist8 = 2131231244;
        public static int logo_n_rtve = 2131231245;
        public static int logo_n_rtve_clear = 2131231246;
        public static int my_news_icon = 2131231471;
        public static int pip_icon = 2131231486;
        public static int playback_speed_button = 2131231487;
        public static int players_gback10_icon = 2131231488;
        public static int players_gnext10_icon = 2131231489;
        public static int players_pause_icon = 2131231490;
        public static int players_play_icon = 2131231491;
        public static int players_volume_off = 2131231492;
        public static int players_volume_on = 2131231493;
        public static int round_audio_icon = 2131231535;
        public static int round_video_icon = 2131231536;
        public static int rtve_noticias_logo = 2131231537;
        public static int search_gray_icon = 2131231538;
        public static int selector17 = 2131231539;
        public static int sellos_europeos = 2131231540;
        public static int shape10 = 2131231541;
        public static int shape11 = 2131231542;
        public static int shape12 = 2131231543;
        public static int shape13 = 2131231544;
        public static int shape14 = 2131231545;
        public static int shape15 = 2131231546;
        public static int shape16 = 2131231547;
        public static int shape18 = 2131231548;
        public static int shape19 = 2131231549;
        public static int shape20 = 2131231550;
        public static int shape21 = 2131231551;
        public static int shape3 = 2131231552;
        public static int shape4 = 2131231553;
        public static int shape5 = 2131231554;
        public static int shape7 = 2131231555;
        public static int shape8 = 2131231556;
        public static int shape9 = 2131231557;
        public static int share_icon = 2131231558;
        public static int warning_icon = 2131231562;

        private drawable() {
        }
    }

    public static final class font {
        public static int noto_serif_medium = 2131296256;
        public static int noto_serif_regular = 2131296257;
        public static int roboto_serif_regular = 2131296259;
        public static int robotoslab_bold = 2131296260;
        public static int robotoslab_light = 2131296261;
        public static int robotoslab_regular = 2131296262;

        private font() {
        }
    }

    public static final class id {
        public static int accept = 2131361808;
        public static int animation_view = 2131361883;
        public static int app_bar_layout = 2131361886;
        public static int app_theme_radio_auto = 2131361887;
        public static int app_theme_radio_dark = 2131361888;
        public static int app_theme_radio_group = 2131361889;
        public static int app_theme_radio_light = 2131361890;
        public static int back_icon = 2131361904;
        public static int bottom_bar = 2131361916;
        public static int bottom_container = 2131361917;
        public static int bottom_content_layout = 2131361918;
        public static int bottom_navigation = 2131361919;
        public static int cancel = 2131361938;
        public static int cast_button = 2131361942;
        public static int cast_mini_controller = 2131361965;
        public static int categories_rv = 2131361968;
        public static int check1 = 2131361977;
        public static int clickableArea = 2131361983;
        public static int close_icon = 2131361987;
        public static int collapsing_toolbar_layout = 2131361991;
        public static int communities_wheel = 2131361992;
        public static int community_txt = 2131361993;
        public static int comunidades_click = 2131361995;
        public static int config_icon = 2131361996;
        public static int config_icon_line = 2131361997;
        public static int config_sections_icon = 2131361998;
        public static int config_sections_icon_line = 2131361999;
        public static int container = 2131362002;
        public static int content_rv = 2131362007;
        public static int coordinator_layout = 2131362013;
        public static int custom_exo_ffwd_with_amount = 2131362020;
        public static int custom_exo_rew_with_amount = 2131362021;
        public static int decline = 2131362027;
        public static int disable_click = 2131362044;
        public static int drag_icon = 2131362056;
        public static int et1 = 2131362077;
        public static int et1_close = 2131362078;
        public static int et1_search = 2131362079;
        public static int europe = 2131362080;
        public static int exo_pip = 2131362112;
        public static int exo_top_bar = 2131362132;
        public static int flag = 2131362153;
        public static int flag_container = 2131362154;
        public static int frame_layout = 2131362160;
        public static int icon_title = 2131362185;
        public static int img1 = 2131362191;
        public static int img2 = 2131362192;
        public static int img3 = 2131362193;
        public static int img4 = 2131362194;
        public static int img5 = 2131362195;
        public static int img6 = 2131362196;
        public static int info = 2131362201;
        public static int info_close_icon = 2131362202;
        public static int info_container = 2131362203;
        public static int info_share_icon = 2131362204;
        public static int last_newsletter = 2131362213;
        public static int ll = 2131362227;
        public static int ll0 = 2131362228;
        public static int ll1 = 2131362229;
        public static int ll2 = 2131362230;
        public static int ll3 = 2131362231;
        public static int loading = 2131362232;
        public static int loading_layer = 2131362234;
        public static int main = 2131362237;
        public static int mini_audio_player = 2131362269;
        public static int mute = 2131362365;
        public static int my_news_icon = 2131362366;
        public static int news_rv = 2131362381;
        public static int no_content = 2131362384;
        public static int no_content_img = 2131362385;
        public static int no_content_retry = 2131362386;
        public static int no_content_txt = 2131362387;
        public static int notification_check = 2131362392;
        public static int pager = 2131362422;
        public static int play_icon = 2131362434;
        public static int player_view = 2131362435;
        public static int principal = 2131362440;
        public static int privacy_txt = 2131362441;
        public static int progress1 = 2131362442;
        public static int reset = 2131362451;
        public static int right_line = 2131362459;
        public static int right_line_container = 2131362460;
        public static int rl1 = 2131362462;
        public static int root = 2131362463;
        public static int rv1 = 2131362466;
        public static int rv2 = 2131362467;
        public static int scroll1 = 2131362474;
        public static int search_icon = 2131362485;
        public static int sections_rv = 2131362490;
        public static int seekbar = 2131362493;
        public static int send_mail_button = 2131362497;
        public static int share = 2131362498;
        public static int share_icon = 2131362499;
        public static int since = 2131362507;
        public static int slider = 2131362511;
        public static int slider_text_size = 2131362512;
        public static int swipe_rl = 2131362550;
        public static int swipe_web_view = 2131362551;
        public static int text = 2131362569;
        public static int theme_desc = 2131362588;
        public static int theme_txt = 2131362589;
        public static int thumbnail = 2131362590;
        public static int thumbnail_blur = 2131362591;
        public static int title = 2131362593;
        public static int toolbar = 2131362598;
        public static int top_bar = 2131362603;
        public static int top_content_layout = 2131362605;
        public static int top_img1 = 2131362606;
        public static int top_img2 = 2131362607;
        public static int top_line = 2131362608;
        public static int top_txt1 = 2131362609;
        public static int tv_date_from = 2131362622;
        public static int tv_date_to = 2131362623;
        public static int txt1 = 2131362624;
        public static int txt2 = 2131362625;
        public static int txt3 = 2131362626;
        public static int txt4 = 2131362627;
        public static int txt5 = 2131362628;
        public static int txt6 = 2131362629;
        public static int version = 2131362635;
        public static int video_title = 2131362639;
        public static int view_from_init = 2131362640;
        public static int web_progress = 2131362652;
        public static int web_view = 2131362653;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_app_theme = 2131558428;
        public static int activity_config = 2131558429;
        public static int activity_config_comunidad = 2131558430;
        public static int activity_deeplink = 2131558431;
        public static int activity_home_sections_selection = 2131558432;
        public static int activity_live_player = 2131558433;
        public static int activity_main = 2131558434;
        public static int activity_maxi_audio_player = 2131558435;
        public static int activity_my_news_selection = 2131558436;
        public static int activity_notification = 2131558437;
        public static int activity_privacy = 2131558438;
        public static int activity_splash = 2131558439;
        public static int activity_story_player = 2131558440;
        public static int activity_vod_player = 2131558441;
        public static int adapter_audio_audios = 2131558442;
        public static int adapter_audio_audios_audio = 2131558443;
        public static int adapter_audio_coleccion_cuadrado = 2131558444;
        public static int adapter_audio_coleccion_cuadrado_item = 2131558445;
        public static int adapter_audio_default = 2131558446;
        public static int adapter_audio_maxi_player_emisiones = 2131558447;
        public static int adapter_audio_radio = 2131558448;
        public static int adapter_audio_view_more = 2131558449;
        public static int adapter_categories = 2131558450;
        public static int adapter_content_audio_big = 2131558451;
        public static int adapter_content_audio_big_v2 = 2131558452;
        public static int adapter_content_audio_small = 2131558453;
        public static int adapter_content_audio_small_v2 = 2131558454;
        public static int adapter_content_default = 2131558455;
        public static int adapter_content_directo_big = 2131558456;
        public static int adapter_content_directo_small = 2131558457;
        public static int adapter_content_link_big = 2131558458;
        public static int adapter_content_link_small = 2131558459;
        public static int adapter_content_noticia_big = 2131558460;
        public static int adapter_content_noticia_small = 2131558461;
        public static int adapter_content_programa_big = 2131558462;
        public static int adapter_content_programa_small = 2131558463;
        public static int adapter_content_seccion = 2131558464;
        public static int adapter_content_t_audio_small = 2131558465;
        public static int adapter_content_t_audio_small_v2 = 2131558466;
        public static int adapter_content_t_default = 2131558467;
        public static int adapter_content_t_directo_small = 2131558468;
        public static int adapter_content_t_link_small = 2131558469;
        public static int adapter_content_t_noticia_small = 2131558470;
        public static int adapter_content_t_programa_small = 2131558471;
        public static int adapter_content_t_video_small = 2131558472;
        public static int adapter_content_t_video_small_v2 = 2131558473;
        public static int adapter_content_video_big = 2131558474;
        public static int adapter_content_video_big_v2 = 2131558475;
        public static int adapter_content_video_small = 2131558476;
        public static int adapter_content_video_small_v2 = 2131558477;
        public static int adapter_home_sections_selection = 2131558478;
        public static int adapter_live_default = 2131558479;
        public static int adapter_live_radio = 2131558480;
        public static int adapter_live_tv = 2131558481;
        public static int adapter_my_news_selection = 2131558482;
        public static int adapter_scraper_big = 2131558483;
        public static int adapter_scraper_default = 2131558484;
        public static int adapter_scraper_medium = 2131558485;
        public static int adapter_scraper_seccion = 2131558486;
        public static int adapter_scraper_small = 2131558487;
        public static int adapter_sections = 2131558488;
        public static int adapter_short_content = 2131558489;
        public static int adapter_small_live_tv = 2131558490;
        public static int adapter_video_default = 2131558491;
        public static int adapter_video_programas = 2131558492;
        public static int adapter_video_programas_programa = 2131558493;
        public static int adapter_video_video_big = 2131558494;
        public static int adapter_video_video_grid_layout = 2131558495;
        public static int adapter_video_video_grid_video = 2131558496;
        public static int adapter_video_video_small = 2131558497;
        public static int adapter_video_view_more = 2131558498;
        public static int bottom_navigation_item_view = 2131558499;
        public static int bottom_navigation_view = 2131558500;
        public static int fragment_audio = 2131558536;
        public static int fragment_home = 2131558537;
        public static int fragment_lives = 2131558538;
        public static int fragment_my_news = 2131558539;
        public static int fragment_news_detail = 2131558540;
        public static int fragment_program_search = 2131558541;
        public static int fragment_search = 2131558542;
        public static int fragment_stories = 2131558543;
        public static int fragment_video = 2131558544;
        public static int fragment_view_more = 2131558545;
        public static int live_player_controller = 2131558548;
        public static int maxi_audio_player_info_include = 2131558574;
        public static int mini_audio_player = 2131558583;
        public static int stories_player_fragment = 2131558649;
        public static int story_fragment = 2131558650;
        public static int vod_player_controller = 2131558653;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;
        public static int ic_notification = 2131689475;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int lupa_lottie = 2131820546;
        public static int splash_lottie = 2131820547;
        public static int wifi_lottie = 2131820548;

        private raw() {
        }
    }

    public static final class string {
        public static int accept = 2131886110;
        public static int accesibility_accept_privacy_notice = 2131886111;
        public static int accesibility_actual_page = 2131886112;
        public static int accesibility_audio_info = 2131886113;
        public static int accesibility_cancel_community = 2131886114;
        public static int accesibility_close_config = 2131886115;
        public static int accesibility_close_home_sections = 2131886116;
        public static int accesibility_close_maxi_audio_player = 2131886117;
        public static int accesibility_close_maxi_audio_player_info = 2131886118;
        public static int accesibility_close_mini_audio_player = 2131886119;
        public static int accesibility_close_my_news_sections = 2131886120;
        public static int accesibility_close_video_player = 2131886121;
        public static int accesibility_config_home_sections = 2131886122;
        public static int accesibility_config_my_news_categories = 2131886123;
        public static int accesibility_decline_privacy_notice = 2131886124;
        public static int accesibility_disable_home_section = 2131886125;
        public static int accesibility_disable_my_news_category = 2131886126;
        public static int accesibility_enable_home_section = 2131886127;
        public static int accesibility_enable_my_news_category = 2131886128;
        public static int accesibility_go_back = 2131886129;
        public static int accesibility_go_to = 2131886130;
        public static int accesibility_go_to_app_config = 2131886131;
        public static int accesibility_go_to_link = 2131886132;
        public static int accesibility_go_to_new = 2131886133;
        public static int accesibility_go_to_program_detail = 2131886134;
        public static int accesibility_mute = 2131886135;
        public static int accesibility_open_maxi_audio_player = 2131886136;
        public static int accesibility_play_audio = 2131886137;
        public static int accesibility_play_audio_live = 2131886138;
        public static int accesibility_play_last_newsletter = 2131886139;
        public static int accesibility_play_not_live_video = 2131886140;
        public static int accesibility_play_video = 2131886141;
        public static int accesibility_play_video_live = 2131886142;
        public static int accesibility_player_forward = 2131886143;
        public static int accesibility_player_pause = 2131886144;
        public static int accesibility_player_play = 2131886145;
        public static int accesibility_player_rewind = 2131886146;
        public static int accesibility_players_change_playback_speed = 2131886147;
        public static int accesibility_players_enter_pip = 2131886148;
        public static int accesibility_program_search = 2131886149;
        public static int accesibility_program_search_delete_text = 2131886150;
        public static int accesibility_save_community = 2131886151;
        public static int accesibility_search_news = 2131886152;
        public static int accesibility_search_news_delete_text = 2131886153;
        public static int accesibility_share = 2131886154;
        public static int accesibility_view_category_content = 2131886155;
        public static int accesibility_view_more_videos = 2131886156;
        public static int accesibility_view_section_content = 2131886157;
        public static int alert_info = 2131886158;
        public static int app_name = 2131886160;
        public static int app_theme_desc = 2131886161;
        public static int app_theme_title = 2131886162;
        public static int attention = 2131886164;
        public static int back_to_live = 2131886165;
        public static int change_app_theme_mode_question = 2131886236;
        public static int check_uncheck_all = 2131886240;
        public static int click_here_to_select_a_community = 2131886242;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886243;
        public static int com_google_firebase_crashlytics_version_control_info = 2131886244;
        public static int config_comunity = 2131886263;
        public static int config_comunity_info = 2131886264;
        public static int config_mail_compose = 2131886265;
        public static int config_my_news = 2131886266;
        public static int config_my_news_info = 2131886267;
        public static int config_x = 2131886268;
        public static int configuration = 2131886269;
        public static int contact_us = 2131886270;
        public static int contact_us_info = 2131886271;
        public static int conviva_pro_consumer_key = 2131886272;
        public static int conviva_test_consumer_key = 2131886273;
        public static int conviva_test_gateway_url = 2131886274;
        public static int dark_theme = 2131886276;
        public static int date_from = 2131886277;
        public static int date_to = 2131886278;
        public static int decline = 2131886279;
        public static int default_web_client_id = 2131886281;
        public static int exit = 2131886301;
        public static int exoplayer_playback_speed = 2131886354;
        public static int from_to_compose = 2131886362;
        public static int gcm_defaultSenderId = 2131886363;
        public static int generic_audio_play_error = 2131886364;
        public static int generic_video_play_error = 2131886365;
        public static int get_app_data_error = 2131886366;
        public static int google_api_key = 2131886367;
        public static int google_app_id = 2131886368;
        public static int google_crash_reporting_api_key = 2131886369;
        public static int google_storage_bucket = 2131886370;
        public static int in_live = 2131886374;
        public static int in_live_pre_compose = 2131886375;
        public static int last_newsletter = 2131886377;
        public static int light_theme = 2131886378;
        public static int modify_text_size = 2131886432;
        public static int my_news = 2131886543;
        public static int no = 2131886546;
        public static int no_internet_connection = 2131886547;
        public static int not_found_nothing_here = 2131886548;
        public static int not_have_app_installed_to_make_this_action = 2131886549;
        public static int nothing = 2131886550;
        public static int play_services_error = 2131886556;
        public static int privacy_notice = 2131886557;
        public static int privacy_policy_txt = 2131886558;
        public static int programs = 2131886559;
        public static int project_id = 2131886560;
        public static int reset = 2131886561;
        public static int retry = 2131886562;
        public static int search_audios_in = 2131886563;
        public static int search_news_by_text = 2131886565;
        public static int search_videos_in = 2131886566;
        public static int search_without_date_txt = 2131886567;
        public static int select_your_community = 2131886571;
        public static int send_mail = 2131886572;
        public static int share_txt = 2131886573;
        public static int skip = 2131886576;
        public static int text_accessibility = 2131886578;
        public static int theme_compose = 2131886579;
        public static int to_next = 2131886580;
        public static int today = 2131886581;
        public static int tomorrow = 2131886582;
        public static int topics_of_interest = 2131886583;
        public static int use_device_theme = 2131886584;
        public static int version_x = 2131886585;
        public static int videos = 2131886586;
        public static int view_from_init = 2131886587;
        public static int view_more = 2131886588;
        public static int want_to_receive_alerts = 2131886589;
        public static int yes = 2131886590;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_RTVENews = 2131951743;
        public static int CustomCastExpandedController = 2131951923;
        public static int CustomCastIntroOverlay = 2131951924;
        public static int CustomCastMiniController = 2131951925;
        public static int TextAppearance_CustomCastIntroOverlay_Button = 2131952230;
        public static int TextAppearance_CustomCastIntroOverlay_Title = 2131952231;
        public static int Theme_AppTheme = 2131952360;
        public static int Theme_Config = 2131952361;
        public static int Theme_ConfigCommunity = 2131952362;
        public static int Theme_Deeplink = 2131952363;
        public static int Theme_ExpandedControllerActivity = 2131952370;
        public static int Theme_HomeSectionsSelection = 2131952371;
        public static int Theme_LvPlayer = 2131952372;
        public static int Theme_Main = 2131952373;
        public static int Theme_MaxiAudioPlayer = 2131952537;
        public static int Theme_MyNewsSelection = 2131952542;
        public static int Theme_Notification = 2131952543;
        public static int Theme_Privacy = 2131952544;
        public static int Theme_Splash = 2131952545;
        public static int Theme_StoriesPlayer = 2131952546;
        public static int Theme_VodPlayer = 2131952547;

        private style() {
        }
    }

    private R() {
    }
}
