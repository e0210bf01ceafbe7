// STAND-IN for an outside service: the promo library's pushed promotions. There are none, so
// no dialog is shown.
package com.brivavan.promo;

import android.app.Activity;
import android.content.Context;

public class PromoteNotification {
	public static void init(Context context) {
	}

	/** Returns the name of the promotion shown, "" when none was shown. */
	public static String showDialog(Activity activity) {
		return "";
	}
}
