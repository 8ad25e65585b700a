package com.lanvelor.fnsdk.tool.toutiaostat;

// 资源查找映射类

public final class R {
    public static final class attr {
    }

    public static final class color {
        public static final int background_light_dark = 2131296256;
        public static final int black = 2131296257;
        public static final int colorAccent = 2131296258;
        public static final int colorControlActivated = 2131296259;
        public static final int colorPrimaryDark = 2131296260;
        public static final int colorSplashBackground = 2131296261;
        public static final int colorToolbarText = 2131296262;
        public static final int colorTransparent = 2131296263;
        public static final int defaultDivisionLine = 2131296264;
        public static final int defaultHintText = 2131296265;
        public static final int defaultLinkText = 2131296266;
        public static final int defaultMainText = 2131296267;
        public static final int switch_blue = 2131296268;
        public static final int w1 = 2131296269;
        public static final int w2 = 2131296270;
        public static final int w3 = 2131296271;
        public static final int w4 = 2131296272;
        public static final int w5 = 2131296273;
        public static final int white = 2131296274;
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 2131361792;
        public static final int mohist_utility_large_pad_min_width = 2131361793;
    }

    public static final class drawable {
        public static final int base_login_btn_refresh_red = 2130837588;
        public static final int base_login_loading_circle = 2130837589;
        public static final int base_login_loading_text = 2130837590;
        public static final int exit_dlg_btn_close = 2130837606;
        public static final int pay_real_name_notice = 2130837636;
        public static final int pay_real_name_reset = 2130837637;
        public static final int pay_real_name_shengfen = 2130837638;
        public static final int pay_real_name_tips = 2130837639;
        public static final int pay_real_name_username = 2130837640;
    }

    public static final class id {
        public static final int edt_pay_price = 2131427331;
        public static final int edt_reg_uid = 2131427329;
        public static final int fn_btn_show_banner_ad = 2131427332;
        public static final int fn_btn_show_captcha = 2131427334;
        public static final int fn_btn_show_splash_ad = 2131427330;
        public static final int fn_btn_test = 2131427333;
        public static final int fn_tv_show_name = 2131427335;
        public static final int text_tip = 2131427328;
    }

    public static final class layout {
        public static final int activity_simulate = 2131099674;
    }

    public static final class string {
        public static final int app_name = 2130968576;
        public static final int hours_ago = 2130968580;
        public static final int just_now = 2130968581;
        public static final int minutes_ago = 2130968582;
    }
}
