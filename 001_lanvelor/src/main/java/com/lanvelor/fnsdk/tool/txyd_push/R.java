package com.lanvelor.fnsdk.tool.txyd_push;

// 资源查找映射类

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int fnsdk_demo_app_icon = 2130837504;
    }

    public static final class id {
        public static final int btn_yyb_free_pwd_login = 2131427373;
        public static final int btn_yyb_login_with_qq = 2131427370;
        public static final int btn_yyb_login_with_weixin = 2131427371;
        public static final int btn_yyb_query_myInfo = 2131427372;
        public static final int btn_yyb_show_notice = 2131427369;
        public static final int checkbox_foucs_use_normal_update = 2131427355;
        public static final int checkbox_use_newupdate = 2131427354;
        public static final int fn_btn_360_antiaddiction = 2131427363;
        public static final int fn_btn_360_realname = 2131427362;
        public static final int fn_btn_360_share = 2131427364;
        public static final int fn_btn_add_param = 2131427449;
        public static final int fn_btn_bbs = 2131427344;
        public static final int fn_btn_bdgame_queryLoginUserAuthenticateState = 2131427387;
        public static final int fn_btn_changwan_nearbyUser = 2131427386;
        public static final int fn_btn_djcheck = 2131427420;
        public static final int fn_btn_djcheckloop = 2131427421;
        public static final int fn_btn_djconfig = 2131427417;
        public static final int fn_btn_djconfirm = 2131427423;
        public static final int fn_btn_djgetorder = 2131427424;
        public static final int fn_btn_djpay = 2131427418;
        public static final int fn_btn_djsetlistener = 2131427416;
        public static final int fn_btn_exit = 2131427352;
        public static final int fn_btn_game_center = 2131427343;
        public static final int fn_btn_gfan_loginGuest = 2131427375;
        public static final int fn_btn_gfan_modifyUser = 2131427374;
        public static final int fn_btn_hide_float = 2131427346;
        public static final int fn_btn_invoke = 2131427447;
        public static final int fn_btn_log_create_role = 2131427390;
        public static final int fn_btn_log_custom_event = 2131427393;
        public static final int fn_btn_log_enter_game = 2131427392;
        public static final int fn_btn_log_finish_login = 2131427388;
        public static final int fn_btn_log_role_level = 2131427391;
        public static final int fn_btn_log_select_server = 2131427389;
        public static final int fn_btn_log_test = 2131427349;
        public static final int fn_btn_login = 2131427338;
        public static final int fn_btn_login_tencent = 2131427443;
        public static final int fn_btn_login_wechat = 2131427441;
        public static final int fn_btn_login_weibo = 2131427445;
        public static final int fn_btn_logout = 2131427347;
        public static final int fn_btn_logout_tencent = 2131427444;
        public static final int fn_btn_logout_wechat = 2131427442;
        public static final int fn_btn_logout_weibo = 2131427446;
        public static final int fn_btn_momo_feed = 2131427385;
        public static final int fn_btn_momo_feedshare = 2131427380;
        public static final int fn_btn_momo_friend_list = 2131427376;
        public static final int fn_btn_momo_friendshare = 2131427381;
        public static final int fn_btn_momo_hide_user_center_logo = 2131427383;
        public static final int fn_btn_momo_share = 2131427379;
        public static final int fn_btn_momo_show_user_center = 2131427384;
        public static final int fn_btn_momo_show_user_center_logo = 2131427382;
        public static final int fn_btn_momo_userInfo_other = 2131427378;
        public static final int fn_btn_momo_userInfo_personal = 2131427377;
        public static final int fn_btn_pay = 2131427339;
        public static final int fn_btn_share = 2131427356;
        public static final int fn_btn_share_image_path = 2131427439;
        public static final int fn_btn_share_image_path_with_text = 2131427440;
        public static final int fn_btn_share_image_url = 2131427438;
        public static final int fn_btn_share_link = 2131427437;
        public static final int fn_btn_share_text = 2131427436;
        public static final int fn_btn_showInsert = 2131427359;
        public static final int fn_btn_showMedia = 2131427360;
        public static final int fn_btn_show_float = 2131427345;
        public static final int fn_btn_special = 2131427358;
        public static final int fn_btn_switch = 2131427348;
        public static final int fn_btn_tengxun_wxlogin = 2131427366;
        public static final int fn_btn_test_djpay = 2131427357;
        public static final int fn_btn_uc_show_vip = 2131427365;
        public static final int fn_btn_update = 2131427353;
        public static final int fn_btn_user_center = 2131427342;
        public static final int fn_btn_yyb_share = 2131427367;
        public static final int fn_btn_yyb_share_with_photo = 2131427368;
        public static final int fn_cb_openPayconfig = 2131427340;
        public static final int fn_cb_open_log_config = 2131427350;
        public static final int fn_content_layout = 2131427337;
        public static final int fn_edit_coinName = 2131427409;
        public static final int fn_edit_ext = 2131427405;
        public static final int fn_edit_money = 2131427403;
        public static final int fn_edit_productCount = 2131427411;
        public static final int fn_edit_productDesc = 2131427408;
        public static final int fn_edit_productId = 2131427406;
        public static final int fn_edit_productName = 2131427407;
        public static final int fn_edit_rate = 2131427410;
        public static final int fn_edit_roleId = 2131427413;
        public static final int fn_edit_roleLevel = 2131427414;
        public static final int fn_edit_roleName = 2131427412;
        public static final int fn_edit_serverId = 2131427404;
        public static final int fn_edt_event = 2131427400;
        public static final int fn_edt_event_name = 2131427401;
        public static final int fn_edt_event_value = 2131427402;
        public static final int fn_edt_func = 2131427448;
        public static final int fn_edt_role_id = 2131427397;
        public static final int fn_edt_role_level = 2131427399;
        public static final int fn_edt_role_name = 2131427398;
        public static final int fn_edt_server_id = 2131427394;
        public static final int fn_edt_server_name = 2131427395;
        public static final int fn_edt_user_name = 2131427396;
        public static final int fn_et_check_time = 2131427422;
        public static final int fn_et_order = 2131427426;
        public static final int fn_et_pay_price = 2131427419;
        public static final int fn_et_status = 2131427425;
        public static final int fn_log_view = 2131427351;
        public static final int fn_payView = 2131427341;
        public static final int fn_share_btn_image_path = 2131427433;
        public static final int fn_share_btn_thumb_path = 2131427435;
        public static final int fn_share_edt_desc = 2131427429;
        public static final int fn_share_edt_image_path = 2131427432;
        public static final int fn_share_edt_image_url = 2131427431;
        public static final int fn_share_edt_link = 2131427430;
        public static final int fn_share_edt_thumb_path = 2131427434;
        public static final int fn_share_edt_title = 2131427428;
        public static final int fn_sp_order_selector = 2131427427;
        public static final int fn_test_special_api_frame = 2131427450;
        public static final int fn_tv_msg = 2131427415;
        public static final int fn_tv_msg_bottom = 2131427361;
        public static final int root = 2131427336;
    }

    public static final class layout {
        public static final int fnsdk_demo_activity_main = 2130903040;
        public static final int fnsdk_demo_log = 2130903041;
        public static final int fnsdk_demo_pay = 2130903042;
        public static final int fnsdk_demo_test_djpay = 2130903043;
        public static final int fnsdk_demo_test_share = 2130903044;
        public static final int fnsdk_demo_test_special_api = 2130903045;
    }

    public static final class string {
        public static final int fnsdk_demo_app_name = 2130968583;
        public static final int hours_ago = 2130968580;
        public static final int just_now = 2130968581;
        public static final int minutes_ago = 2130968582;
    }
}
