/*
 * Callbacks for login success, user switch, login failure or cancel, logout and logout errors;
 * failures carry a message.
 */
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {

    void onLoginSucceed(SsjjFNUser user);

    void onSwitchUser(SsjjFNUser user);

    void onLoginFailed(String info);

    void onLoginCancel();

    void onLogout();

    void onLogoutException(String info);
}
