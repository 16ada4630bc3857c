/*
 * Starts a payment by building a GetQidTask from the order number, the mode, a fixed "0" and the
 * dialog, then executing it.
 */
package com.selsatix.ezfmp;

import android.app.Activity;
import android.app.Dialog;

public class EzfMpAssist {

	/**
	 * Asks the clearing platform for the order's payment and starts the bank's page.
	 *
	 * @param mode "00" live, "01" test
	 */
	public static void startPay(Activity activity, String tn, String mode, Dialog dialog) {
		new GetQidTask(tn, activity, mode, "0", dialog).execute();
	}
}
