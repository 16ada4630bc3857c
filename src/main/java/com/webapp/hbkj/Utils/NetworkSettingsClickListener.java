/*
 * Click listener that starts the system wireless settings screen from the clicked view's context.
 */
package com.webapp.hbkj.Utils;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The failure page's button: opens the network settings.
 */
class NetworkSettingsClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
