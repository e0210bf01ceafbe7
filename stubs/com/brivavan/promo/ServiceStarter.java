// STAND-IN for an outside service: the promo library's background notification service
// starter. Nothing is started.
package com.brivavan.promo;

import android.content.Context;

public class ServiceStarter {
	public static void start(Context context, String pkg, boolean freeApp) {
	}
}
