// STAND-IN for an outside service: the constants of Google Play in-app billing v2 that the game
// names.
package com.brivavan.payment;

public class Consts {
	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED
	}

	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}
}
