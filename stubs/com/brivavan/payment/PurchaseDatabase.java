// STAND-IN for an outside service: the purchase store of Google Play in-app billing v2. No
// purchase is ever made, so it holds nothing.
package com.brivavan.payment;

import android.content.Context;

public class PurchaseDatabase {
	public PurchaseDatabase(Context context) {
	}
}
