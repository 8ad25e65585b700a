package com.lanvelor.fnsdk.test;

public final class R {
	public static final class drawable {
		public static final int base_login_btn_refresh_red = 2130837504;
		public static final int base_login_loading_circle = 2130837505;
		public static final int base_login_loading_text = 2130837506;
		public static final int exit_dlg_btn_close = 2130837507;
		public static final int pay_real_name_notice = 2130837509;
		public static final int pay_real_name_reset = 2130837510;
		public static final int pay_real_name_shengfen = 2130837511;
		public static final int pay_real_name_tips = 2130837512;
		public static final int pay_real_name_username = 2130837513;
	}
}
