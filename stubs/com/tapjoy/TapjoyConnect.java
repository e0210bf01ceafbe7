// STAND-IN for an outside service: the old Tapjoy offers SDK (TapjoyConnect API, in no served
// artifact). Only the members the game calls. Offline: no offer wall, and points are never
// earned (every request reports failure).
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	private static final TapjoyConnect instance = new TapjoyConnect();

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePointsFailed("Tapjoy is not available");
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		notifier.getSpendPointsResponseFailed("Tapjoy is not available");
	}

	public void showOffers() {
	}
}
