// STAND-IN for an outside service: Google Play in-app billing v2 (MarketBillingService), shut
// down long ago. Only the members the game calls; it answers that billing is not supported and
// no purchase is ever made.
package com.brivavan.payment;

import android.content.Context;

public class BillingService {
	public class RequestPurchase {
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
	}

	/** Billing v2 is gone: never supported. */
	public boolean checkBillingSupported() {
		return false;
	}

	/** No request can be sent. */
	public boolean requestPurchase(String productId, String developerPayload) {
		return false;
	}
}
