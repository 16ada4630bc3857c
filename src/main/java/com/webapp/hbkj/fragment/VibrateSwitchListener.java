/*
 * Handles the vibrate switch on the settings screen: it saves the flag and reapplies the push
 * notification style.
 */
package com.webapp.hbkj.fragment;

import android.widget.CompoundButton;

import com.webapp.hbkj.constants.AppPrefs;
import com.webapp.hbkj.push.PushManager;

class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AppSettingFragment fragment;

    VibrateSwitchListener(AppSettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This switch stores only the vibrate flag. The notification style is reapplied with the saved
     * sound setting, so both stay in step.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.getPrefs().setOpenVibrate(isChecked);
        // With sound off, the style is set with sound false and vibrate as chosen. This call
        // neither resumes nor stops push.
        PushManager.setNotificationStyle(AppPrefs.getPrefs().getOpenMusic(), isChecked);
    }
}
