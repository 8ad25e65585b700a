package com.bytedance.applog;

/**
 * Stand-in for ByteDance's game event helper: each event goes to AppLog's logger (see AppLog).
 */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEvent("register", "method", method, "is_success", isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.onEvent("log_in", "method", method, "is_success", isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.onEvent("create_gamerole", "gamerole_id", roleId);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.onEvent("update_level", "level", level);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        AppLog.onEvent("purchase", "content_type", type, "content_name", name, "content_id", id,
                "content_num", num, "payment_channel", channel, "currency", currency,
                "is_success", isSuccess, "currency_amount", amount);
    }
}
