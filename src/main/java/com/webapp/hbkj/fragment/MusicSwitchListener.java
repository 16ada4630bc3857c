/*
 * Handles the sound switch on the settings screen. It saves the new value and then turns push on
 * or off, passing the saved vibrate flag.
 */
package com.webapp.hbkj.fragment;

import android.widget.CompoundButton;

import com.webapp.hbkj.constants.AppPrefs;
import com.webapp.hbkj.push.PushManager;

class MusicSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final AppSettingFragment settingFragment;

    MusicSwitchListener(AppSettingFragment appSettingFragment) {
            this.settingFragment =appSettingFragment;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Saved before PushManager is called, so PushManager.init on the next start reads the
            // same on/off value.
            AppPrefs.getPrefs().setOpenMusic(isChecked);
            //开始或者关闭推送
            PushManager.setPushEnabled(isChecked,AppPrefs.getPrefs().getOpenVibrate());
        }
    }
