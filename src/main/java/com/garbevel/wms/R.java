package com.garbevel.wms;

public final class R {

    public static final class array {
        public static final int loc_key_namen = 2130903040;
        public static final int loc_numpad = 2130903041;

        private array() {
        }
    }

    public static final class color {
        public static final int accent_amber = 2131099673;
        public static final int accent_black = 2131099674;
        public static final int accent_blue = 2131099675;
        public static final int accent_brown = 2131099676;
        public static final int accent_cyan = 2131099677;
        public static final int accent_deep_purple = 2131099678;
        public static final int accent_green = 2131099679;
        public static final int accent_grey = 2131099680;
        public static final int accent_indago = 2131099681;
        public static final int accent_orange = 2131099684;
        public static final int accent_pink = 2131099685;
        public static final int accent_purple = 2131099686;
        public static final int accent_red = 2131099687;
        public static final int accent_teal = 2131099688;
        public static final int accent_white = 2131099689;
        public static final int accent_yellow = 2131099690;
        public static final int anb5_accent = 2131099691;
        public static final int anb5_accent1 = 2131099692;
        public static final int anb5_background = 2131099693;
        public static final int anb5_toolbar = 2131099694;
        public static final int anb5_white = 2131099695;
        public static final int buttonBlue = 2131099708;
        public static final int dialog_error_background = 2131099754;
        public static final int dialog_error_button_background = 2131099755;
        public static final int dialog_error_button_text = 2131099756;
        public static final int dialog_error_message_text = 2131099757;
        public static final int dialog_error_title_background = 2131099758;
        public static final int dialog_error_title_text = 2131099759;
        public static final int dialog_succes_background = 2131099760;
        public static final int dialog_succes_button_background = 2131099761;
        public static final int dialog_succes_button_text = 2131099762;
        public static final int dialog_succes_message_text = 2131099763;
        public static final int dialog_succes_title_background = 2131099764;
        public static final int dialog_succes_title_text = 2131099765;
        public static final int errorMessage = 2131099770;
        public static final int inputColor = 2131099777;
        public static final int md_album_color = 2131100193;
        public static final int md_album_color_2 = 2131100194;
        public static final int md_amber_100 = 2131100195;
        public static final int md_amber_200 = 2131100196;
        public static final int md_amber_300 = 2131100197;
        public static final int md_amber_400 = 2131100198;
        public static final int md_amber_50 = 2131100199;
        public static final int md_amber_500 = 2131100200;
        public static final int md_amber_600 = 2131100201;
        public static final int md_amber_700 = 2131100202;
        public static final int md_amber_800 = 2131100203;
        public static final int md_amber_900 = 2131100204;
        public static final int md_amber_A100 = 2131100205;
        public static final int md_amber_A200 = 2131100206;
        public static final int md_amber_A400 = 2131100207;
        public static final int md_amber_A700 = 2131100208;
        public static final int md_black_1000 = 2131100209;
        public static final int md_black_1000_transparent = 2131100210;
        public static final int md_blue_100 = 2131100211;
        public static final int md_blue_200 = 2131100212;
        public static final int md_blue_300 = 2131100213;
        public static final int md_blue_400 = 2131100214;
        public static final int md_blue_50 = 2131100215;
        public static final int md_blue_500 = 2131100216;
        public static final int md_blue_600 = 2131100217;
        public static final int md_blue_700 = 2131100218;
        public static final int md_blue_800 = 2131100219;
        public static final int md_blue_900 = 2131100220;
        public static final int md_blue_A100 = 2131100221;
        public static final int md_blue_A200 = 2131100222;
        public static final int md_blue_A400 = 2131100223;
        public static final int md_blue_A700 = 2131100224;
        public static final int md_blue_grey_100 = 2131100225;
        public static final int md_blue_grey_200 = 2131100226;
        public static final int md_blue_grey_300 = 2131100227;
        public static final int md_blue_grey_400 = 2131100228;
        public static final int md_blue_grey_50 = 2131100229;
        public static final int md_blue_grey_500 = 2131100230;
        public static final int md_blue_grey_600 = 2131100231;
        public static final int md_blue_grey_700 = 2131100232;
        public static final int md_blue_grey_800 = 2131100233;
        public static final int md_blue_grey_900 = 2131100234;
        public static final int md_brown_100 = 2131100235;
        public static final int md_brown_200 = 2131100236;
        public static final int md_brown_300 = 2131100237;
        public static final int md_brown_400 = 2131100238;
        public static final int md_brown_50 = 2131100239;
        public static final int md_brown_500 = 2131100240;
        public static final int md_brown_600 = 2131100241;
        public static final int md_brown_700 = 2131100242;
        public static final int md_brown_800 = 2131100243;
        public static final int md_brown_900 = 2131100244;
        public static final int md_cyan_100 = 2131100245;
        public static final int md_cyan_200 = 2131100246;
        public static final int md_cyan_300 = 2131100247;
        public static final int md_cyan_400 = 2131100248;
        public static final int md_cyan_50 = 2131100249;
        public static final int md_cyan_500 = 2131100250;
        public static final int md_cyan_600 = 2131100251;
        public static final int md_cyan_700 = 2131100252;
        public static final int md_cyan_800 = 2131100253;
        public static final int md_cyan_900 = 2131100254;
        public static final int md_cyan_A100 = 2131100255;
        public static final int md_cyan_A200 = 2131100256;
        public static final int md_cyan_A400 = 2131100257;
        public static final int md_cyan_A700 = 2131100258;
        public static final int md_dark_appbar = 2131100259;
        public static final int md_dark_background = 2131100260;
        public static final int md_dark_cards = 2131100261;
        public static final int md_dark_dialogs = 2131100262;
        public static final int md_dark_disabled = 2131100263;
        public static final int md_dark_dividers = 2131100264;
        public static final int md_dark_primary_icon = 2131100265;
        public static final int md_dark_primary_text = 2131100266;
        public static final int md_dark_secondary = 2131100267;
        public static final int md_dark_statusbar = 2131100268;
        public static final int md_deep_orange_100 = 2131100269;
        public static final int md_deep_orange_200 = 2131100270;
        public static final int md_deep_orange_300 = 2131100271;
        public static final int md_deep_orange_400 = 2131100272;
        public static final int md_deep_orange_50 = 2131100273;
        public static final int md_deep_orange_500 = 2131100274;
        public static final int md_deep_orange_600 = 2131100275;
        public static final int md_deep_orange_700 = 2131100276;
        public static final int md_deep_orange_800 = 2131100277;
        public static final int md_deep_orange_900 = 2131100278;
        public static final int md_deep_orange_A100 = 2131100279;
        public static final int md_deep_orange_A200 = 2131100280;
        public static final int md_deep_orange_A400 = 2131100281;
        public static final int md_deep_orange_A700 = 2131100282;
        public static final int md_deep_purple_100 = 2131100283;
        public static final int md_deep_purple_200 = 2131100284;
        public static final int md_deep_purple_300 = 2131100285;
        public static final int md_deep_purple_400 = 2131100286;
        public static final int md_deep_purple_50 = 2131100287;
        public static final int md_deep_purple_500 = 2131100288;
        public static final int md_deep_purple_600 = 2131100289;
        public static final int md_deep_purple_700 = 2131100290;
        public static final int md_deep_purple_800 = 2131100291;
        public static final int md_deep_purple_900 = 2131100292;
        public static final int md_deep_purple_A100 = 2131100293;
        public static final int md_deep_purple_A200 = 2131100294;
        public static final int md_deep_purple_A400 = 2131100295;
        public static final int md_deep_purple_A700 = 2131100296;
        public static final int md_green_100 = 2131100297;
        public static final int md_green_200 = 2131100298;
        public static final int md_green_300 = 2131100299;
        public static final int md_green_400 = 2131100300;
        public static final int md_green_50 = 2131100301;
        public static final int md_green_500 = 2131100302;
        public static final int md_green_600 = 2131100303;
        public static final int md_green_700 = 2131100304;
        public static final int md_green_800 = 2131100305;
        public static final int md_green_900 = 2131100306;
        public static final int md_green_A100 = 2131100307;
        public static final int md_green_A200 = 2131100308;
        public static final int md_green_A400 = 2131100309;
        public static final int md_green_A700 = 2131100310;
        public static final int md_grey_100 = 2131100311;
        public static final int md_grey_200 = 2131100312;
        public static final int md_grey_300 = 2131100313;
        public static final int md_grey_400 = 2131100314;
        public static final int md_grey_50 = 2131100315;
        public static final int md_grey_500 = 2131100316;
        public static final int md_grey_600 = 2131100317;
        public static final int md_grey_700 = 2131100318;
        public static final int md_grey_800 = 2131100319;
        public static final int md_grey_850 = 2131100320;
        public static final int md_grey_900 = 2131100321;
        public static final int md_indigo_100 = 2131100322;
        public static final int md_indigo_200 = 2131100323;
        public static final int md_indigo_300 = 2131100324;
        public static final int md_indigo_400 = 2131100325;
        public static final int md_indigo_50 = 2131100326;
        public static final int md_indigo_500 = 2131100327;
        public static final int md_indigo_600 = 2131100328;
        public static final int md_indigo_700 = 2131100329;
        public static final int md_indigo_800 = 2131100330;
        public static final int md_indigo_900 = 2131100331;
        public static final int md_indigo_A100 = 2131100332;
        public static final int md_indigo_A200 = 2131100333;
        public static final int md_indigo_A400 = 2131100334;
        public static final int md_indigo_A700 = 2131100335;
        public static final int md_light_appbar = 2131100336;
        public static final int md_light_background = 2131100337;
        public static final int md_light_blue_100 = 2131100338;
        public static final int md_light_blue_200 = 2131100339;
        public static final int md_light_blue_300 = 2131100340;
        public static final int md_light_blue_400 = 2131100341;
        public static final int md_light_blue_50 = 2131100342;
        public static final int md_light_blue_500 = 2131100343;
        public static final int md_light_blue_600 = 2131100344;
        public static final int md_light_blue_700 = 2131100345;
        public static final int md_light_blue_800 = 2131100346;
        public static final int md_light_blue_900 = 2131100347;
        public static final int md_light_blue_A100 = 2131100348;
        public static final int md_light_blue_A200 = 2131100349;
        public static final int md_light_blue_A400 = 2131100350;
        public static final int md_light_blue_A700 = 2131100351;
        public static final int md_light_cards = 2131100352;
        public static final int md_light_dialogs = 2131100353;
        public static final int md_light_disabled = 2131100354;
        public static final int md_light_dividers = 2131100355;
        public static final int md_light_green_100 = 2131100356;
        public static final int md_light_green_200 = 2131100357;
        public static final int md_light_green_300 = 2131100358;
        public static final int md_light_green_400 = 2131100359;
        public static final int md_light_green_50 = 2131100360;
        public static final int md_light_green_500 = 2131100361;
        public static final int md_light_green_600 = 2131100362;
        public static final int md_light_green_700 = 2131100363;
        public static final int md_light_green_800 = 2131100364;
        public static final int md_light_green_900 = 2131100365;
        public static final int md_light_green_A100 = 2131100366;
        public static final int md_light_green_A200 = 2131100367;
        public static final int md_light_green_A400 = 2131100368;
        public static final int md_light_green_A700 = 2131100369;
        public static final int md_light_primary_icon = 2131100370;
        public static final int md_light_primary_text = 2131100371;
        public static final int md_light_secondary = 2131100372;
        public static final int md_light_statusbar = 2131100373;
        public static final int md_lime_100 = 2131100374;
        public static final int md_lime_200 = 2131100375;
        public static final int md_lime_300 = 2131100376;
        public static final int md_lime_400 = 2131100377;
        public static final int md_lime_50 = 2131100378;
        public static final int md_lime_500 = 2131100379;
        public static final int md_lime_600 = 2131100380;
        public static final int md_lime_700 = 2131100381;
        public static final int md_lime_800 = 2131100382;
        public static final int md_lime_900 = 2131100383;
        public static final int md_lime_A100 = 2131100384;
        public static final int md_lime_A200 = 2131100385;
        public static final int md_lime_A400 = 2131100386;
        public static final int md_lime_A700 = 2131100387;
        public static final int md_orange_100 = 2131100388;
        public static final int md_orange_200 = 2131100389;
        public static final int md_orange_300 = 2131100390;
        public static final int md_orange_400 = 2131100391;
        public static final int md_orange_50 = 2131100392;
        public static final int md_orange_500 = 2131100393;
        public static final int md_orange_600 = 2131100394;
        public static final int md_orange_700 = 2131100395;
        public static final int md_orange_800 = 2131100396;
        public static final int md_orange_900 = 2131100397;
        public static final int md_orange_A100 = 2131100398;
        public static final int md_orange_A200 = 2131100399;
        public static final int md_orange_A400 = 2131100400;
        public static final int md_orange_A700 = 2131100401;
        public static final int md_pink_100 = 2131100402;
        public static final int md_pink_200 = 2131100403;
        public static final int md_pink_300 = 2131100404;
        public static final int md_pink_400 = 2131100405;
        public static final int md_pink_50 = 2131100406;
        public static final int md_pink_500 = 2131100407;
        public static final int md_pink_600 = 2131100408;
        public static final int md_pink_700 = 2131100409;
        public static final int md_pink_800 = 2131100410;
        public static final int md_pink_900 = 2131100411;
        public static final int md_pink_A100 = 2131100412;
        public static final int md_pink_A200 = 2131100413;
        public static final int md_pink_A400 = 2131100414;
        public static final int md_pink_A700 = 2131100415;
        public static final int md_purple_100 = 2131100416;
        public static final int md_purple_200 = 2131100417;
        public static final int md_purple_300 = 2131100418;
        public static final int md_purple_400 = 2131100419;
        public static final int md_purple_50 = 2131100420;
        public static final int md_purple_500 = 2131100421;
        public static final int md_purple_600 = 2131100422;
        public static final int md_purple_700 = 2131100423;
        public static final int md_purple_800 = 2131100424;
        public static final int md_purple_900 = 2131100425;
        public static final int md_purple_A100 = 2131100426;
        public static final int md_purple_A200 = 2131100427;
        public static final int md_purple_A400 = 2131100428;
        public static final int md_purple_A700 = 2131100429;
        public static final int md_red_100 = 2131100430;
        public static final int md_red_200 = 2131100431;
        public static final int md_red_300 = 2131100432;
        public static final int md_red_400 = 2131100433;
        public static final int md_red_50 = 2131100434;
        public static final int md_red_500 = 2131100435;
        public static final int md_red_600 = 2131100436;
        public static final int md_red_700 = 2131100437;
        public static final int md_red_800 = 2131100438;
        public static final int md_red_900 = 2131100439;
        public static final int md_red_A100 = 2131100440;
        public static final int md_red_A200 = 2131100441;
        public static final int md_red_A400 = 2131100442;
        public static final int md_red_A700 = 2131100443;
        public static final int md_teal_100 = 2131100444;
        public static final int md_teal_200 = 2131100445;
        public static final int md_teal_300 = 2131100446;
        public static final int md_teal_400 = 2131100447;
        public static final int md_teal_50 = 2131100448;
        public static final int md_teal_500 = 2131100449;
        public static final int md_teal_600 = 2131100450;
        public static final int md_teal_700 = 2131100451;
        public static final int md_teal_800 = 2131100452;
        public static final int md_teal_900 = 2131100453;
        public static final int md_teal_A100 = 2131100454;
        public static final int md_teal_A200 = 2131100455;
        public static final int md_teal_A400 = 2131100456;
        public static final int md_teal_A700 = 2131100457;
        public static final int md_white_1000 = 2131100458;
        public static final int md_yellow_100 = 2131100459;
        public static final int md_yellow_200 = 2131100460;
        public static final int md_yellow_300 = 2131100461;
        public static final int md_yellow_400 = 2131100462;
        public static final int md_yellow_50 = 2131100463;
        public static final int md_yellow_500 = 2131100464;
        public static final int md_yellow_600 = 2131100465;
        public static final int md_yellow_700 = 2131100466;
        public static final int md_yellow_800 = 2131100467;
        public static final int md_yellow_900 = 2131100468;
        public static final int md_yellow_A100 = 2131100469;
        public static final int md_yellow_A200 = 2131100470;
        public static final int md_yellow_A400 = 2131100471;
        public static final int md_yellow_A700 = 2131100472;
        public static final int popupError = 2131100526;
        public static final int popupGood = 2131100527;
        public static final int succesMessage = 2131100543;
        public static final int textBlack = 2131100553;
        public static final int textWhite = 2131100554;
        public static final int transparant = 2131100557;
        public static final int transparent_black = 2131100558;
        public static final int transparent_md_amber_500 = 2131100559;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_custom_input = 2131230808;
        public static final int bg_custom_input_focused = 2131230809;
        public static final int button_checkout_options_state = 2131230818;
        public static final int button_radius = 2131230819;
        public static final int circle_button = 2131230820;
        public static final int custom_input_settings = 2131230821;
        public static final int dialog_close_button = 2131230827;
        public static final int et_product_code_input = 2131230828;
        public static final int ic_anb5 = 2131230829;
        public static final int ic_anb5_background = 2131230830;
        public static final int ic_anb5_foreground = 2131230831;
        public static final int ic_close = 2131230833;
        public static final int ic_info_32 = 2131230834;
        public static final int ic_launcher_background = 2131230836;
        public static final int ic_launcher_foreground = 2131230837;
        public static final int ic_login_24 = 2131230838;
        public static final int ic_settings = 2131230846;
        public static final int selector_custom_input = 2131230888;
        public static final int thin_border = 2131230891;
        public static final int under_line = 2131230894;
        public static final int zzzic_anb5_foreground = 2131230895;

        private drawable() {
        }
    }

    public static final class id {
        public static final int Barcode = 2131296259;
        public static final int LocCreate = 2131296262;
        public static final int Locatie = 2131296263;
        public static final int Omschrijving = 2131296266;
        public static final int Pakken = 2131296267;
        public static final int Type1 = 2131296275;
        public static final int Type2 = 2131296276;
        public static final int Type3 = 2131296277;
        public static final int VendorPrnmr = 2131296278;
        public static final int activity_location_productdetail_rl = 2131296335;
        public static final int activitylocation_button_decreaseinputvalue = 2131296336;
        public static final int activitylocation_button_increaseinputvalue = 2131296337;
        public static final int activitylocation_button_savelocation = 2131296338;
        public static final int activitylocation_edittext_gang = 2131296339;
        public static final int activitylocation_edittext_hoogte = 2131296340;
        public static final int activitylocation_edittext_stelling = 2131296341;
        public static final int activitylocation_edittext_vak = 2131296342;
        public static final int activitylocation_edittext_zone = 2131296343;
        public static final int activitylocation_linearlayout_locationinputcontainer = 2131296344;
        public static final int activitylocation_radiogroup_typeinputcontainer = 2131296345;
        public static final int activitylocation_text_saveState = 2131296346;
        public static final int btn_activity_checkout_options_box = 2131296377;
        public static final int btn_dialog_error_close = 2131296378;
        public static final int btn_dialog_succes_close = 2131296379;
        public static final int btn_dialog_uitleveren_product_close = 2131296380;
        public static final int btn_home_locaties = 2131296381;
        public static final int btn_home_settings = 2131296382;
        public static final int btn_home_uitleveren = 2131296383;
        public static final int button_bulk = 2131296385;
        public static final int button_grab = 2131296386;
        public static final int button_inventory = 2131296387;
        public static final int button_numpad_backspace = 2131296388;
        public static final int button_numpad_enter = 2131296389;
        public static final int button_ordered = 2131296390;
        public static final int button_productdialog = 2131296391;
        public static final int button_quick_connect_login = 2131296392;
        public static final int button_report = 2131296393;
        public static final int button_rest = 2131296394;
        public static final int button_save = 2131296395;
        public static final int button_settings_connect = 2131296396;
        public static final int button_settings_mail = 2131296397;
        public static final int button_settings_quick_connect = 2131296398;
        public static final int content_locationinputs = 2131296428;
        public static final int content_numpad = 2131296429;
        public static final int cv_item_order = 2131296439;
        public static final int dialoglocation_button_closedialog = 2131296453;
        public static final int dialoglocation_recyclerview_locationdetail = 2131296454;
        public static final int dialoglocation_tablelayout_productdetail = 2131296455;
        public static final int dialoglocation_textview_apn = 2131296456;
        public static final int dialoglocation_textview_description = 2131296457;
        public static final int dialoglocation_textview_stockqty = 2131296458;
        public static final int gl_dialog_uitleveren_product = 2131296502;
        public static final int guideline4 = 2131296510;
        public static final int guideline5 = 2131296511;
        public static final int imageButton = 2131296525;
        public static final int image_quick_connect = 2131296526;
        public static final int include = 2131296528;
        public static final int input_barcodesearch = 2131296531;
        public static final int input_productsearch = 2131296532;
        public static final int input_quick_connect_pincode = 2131296533;
        public static final int input_settings_db = 2131296534;
        public static final int input_settings_ip = 2131296535;
        public static final int input_settings_password = 2131296536;
        public static final int input_settings_portnr = 2131296537;
        public static final int input_settings_username = 2131296538;
        public static final int itemsswipetorefresh = 2131296543;
        public static final int iv_home_app_icon = 2131296544;
        public static final int layout_checkoutoptions = 2131296549;
        public static final int layout_productdetail = 2131296550;
        public static final int layout_quick_connect_body = 2131296551;
        public static final int layout_quick_connect_header = 2131296552;
        public static final int layout_settings_connect_form = 2131296553;
        public static final int layout_swiperefresh = 2131296554;
        public static final int list_products = 2131296563;
        public static final int locatieListView = 2131296564;
        public static final int locatie_APN = 2131296565;
        public static final int locatie_Omschrijving = 2131296566;
        public static final int locatie_TotaleVoorraad = 2131296567;
        public static final int locatie_input_apn = 2131296568;
        public static final int locatie_input_barcode = 2131296569;
        public static final int lyGangVal = 2131296570;
        public static final int lyHoogteVal = 2131296571;
        public static final int lyKastVal = 2131296572;
        public static final int lyTypeVal = 2131296573;
        public static final int lyVakVal = 2131296574;
        public static final int lyZoneVal = 2131296575;
        public static final int radio_locationtypes = 2131296672;
        public static final int rvOrder = 2131296682;
        public static final int spinner_settings_db_profiles = 2131296723;
        public static final int tableLayout = 2131296746;
        public static final int tableLayout2 = 2131296747;
        public static final int tePakken = 2131296761;
        public static final int text_customerdetail = 2131296773;
        public static final int text_instocknumber = 2131296777;
        public static final int text_instocknumber_title = 2131296778;
        public static final int text_productdescription = 2131296779;
        public static final int text_quick_connect_status = 2131296780;
        public static final int text_quick_connect_title = 2131296781;
        public static final int text_settings_connection_state = 2131296782;
        public static final int text_settings_mail_description = 2131296783;
        public static final int tl_dialog_uitleveren_product = 2131296794;
        public static final int tr_dialog_uitleveren_product_header = 2131296799;
        public static final int tv_dialog_error_message = 2131296808;
        public static final int tv_dialog_error_title = 2131296809;
        public static final int tv_dialog_succes_message = 2131296810;
        public static final int tv_dialog_succes_title = 2131296811;
        public static final int tv_dialog_uitleveren_product_header_gang = 2131296812;
        public static final int tv_dialog_uitleveren_product_header_hoogte = 2131296813;
        public static final int tv_dialog_uitleveren_product_header_stelling = 2131296814;
        public static final int tv_dialog_uitleveren_product_header_type = 2131296815;
        public static final int tv_dialog_uitleveren_product_header_vak = 2131296816;
        public static final int tv_dialog_uitleveren_product_header_voorraad = 2131296817;
        public static final int tv_dialog_uitleveren_product_header_zone = 2131296818;
        public static final int tv_dialog_uitleveren_product_header_zonenaam = 2131296819;
        public static final int tv_dialog_uitleveren_product_title = 2131296820;
        public static final int tv_dialog_uitleveren_product_title_vendorpartnr = 2131296821;
        public static final int tv_dialog_uitleveren_product_title_voorraadaantal = 2131296822;
        public static final int tv_dialog_uitleveren_product_value_vendorpartnr = 2131296823;
        public static final int tv_dialog_uitleveren_product_value_voorraadaantal = 2131296824;
        public static final int tv_home_app_title = 2131296825;
        public static final int tv_home_app_version = 2131296826;
        public static final int tv_item_order_customerName = 2131296827;
        public static final int tv_item_order_customerNumber = 2131296828;
        public static final int type_locaties = 2131296829;
        public static final int view_divider_1 = 2131296837;
        public static final int view_divider_2 = 2131296838;
        public static final int view_settings_divider_1 = 2131296840;
        public static final int zzzactivity_location_bgscanner_input = 2131296857;
        public static final int zzzactivity_location_productsearchmode_switch = 2131296858;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_home = 2131492892;
        public static final int activity_location = 2131492893;
        public static final int activity_order = 2131492894;
        public static final int activity_orderpick = 2131492895;
        public static final int activity_settings = 2131492896;
        public static final int content_locatie_numpad = 2131492897;
        public static final int content_location_input = 2131492898;
        public static final int content_numpad = 2131492899;
        public static final int dialog_error = 2131492916;
        public static final int dialog_location = 2131492917;
        public static final int dialog_settings_quick_connect = 2131492918;
        public static final int dialog_succes = 2131492919;
        public static final int dialog_uitleveren_product = 2131492920;
        public static final int item_dropdown = 2131492921;
        public static final int item_locatie = 2131492922;
        public static final int item_order = 2131492923;
        public static final int item_orderpick_product = 2131492924;
        public static final int locatie_activity_zzz = 2131492925;
        public static final int old_activity_location = 2131492978;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_anb5_launcher = 2131558400;
        public static final int ic_anb5_launcher_foreground = 2131558401;
        public static final int ic_anb5_launcher_round = 2131558402;
        public static final int ic_launcher = 2131558403;
        public static final int ic_launcher_round = 2131558404;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int error = 2131689472;

        private raw() {
        }
    }

    public static final class string {
        public static final int NogDoen = 2131755008;
        public static final int Onbekend = 2131755009;
        public static final int Pakken = 2131755010;
        public static final int TotaalVoorraad = 2131755011;
        public static final int VendorPartnmr = 2131755012;
        public static final int apn = 2131755041;
        public static final int apnomschrijving = 2131755042;
        public static final int app_name = 2131755043;
        public static final int artikelcode = 2131755045;
        public static final int default_LocInput = 2131755053;
        public static final int dialog_message = 2131755054;
        public static final int dialog_negative_button = 2131755055;
        public static final int dialog_ok_button = 2131755056;
        public static final int dialog_positive_button = 2131755057;
        public static final int dialog_rs_orders_empty = 2131755058;
        public static final int dialog_title = 2131755059;
        public static final int emptyField = 2131755060;
        public static final int emptyVal = 2131755061;
        public static final int hello_blank_fragment = 2131755066;
        public static final int home_appVersion_text = 2131755068;
        public static final int home_deliver_text = 2131755069;
        public static final int home_location_text = 2131755070;
        public static final int home_settings_text = 2131755071;
        public static final int inventariseren = 2131755073;
        public static final int locatie = 2131755075;
        public static final int location_bulk_title = 2131755076;
        public static final int location_grab_title = 2131755077;
        public static final int location_ordered_title = 2131755078;
        public static final int location_productsearch_hint = 2131755079;
        public static final int location_productsearchmode_text = 2131755080;
        public static final int location_save_title = 2131755081;
        public static final int popUpCloseText = 2131755168;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131820552;
        public static final int AppTheme_NoActionBar = 2131820553;
        public static final int ErrorAlertDialogStyle = 2131820823;
        public static final int SuccesAlertDialogStyle = 2131820906;
        public static final int Theme_ANB5Magazijn = 2131821020;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    private R() {
    }
}
