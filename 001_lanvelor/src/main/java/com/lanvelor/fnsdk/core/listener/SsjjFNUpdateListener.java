/*
 * Outcomes of checkAndUpdateVersion, handed to the channel adapter: no new version, errors, and
 * normal or forced update progress or cancel.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNUpdateListener {

    void onNotNewVersion();

    void onNotSDCard();

    void onCheckVersionFailure();

    void onNetWorkError();

    void onException(String msg);

    void onNormalUpdateLoading();

    void onForceUpdateLoading();

    void onCancelNormalUpdate();

    void onCancelForceUpdate();
}
