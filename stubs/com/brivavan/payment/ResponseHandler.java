// STAND-IN for an outside service: where Google Play in-app billing v2 keeps the observer it
// reports to. No report ever comes.
package com.brivavan.payment;

public class ResponseHandler {
	private static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver o) {
		observer = o;
	}

	public static synchronized void unregister(PurchaseObserver o) {
		if (observer == o) {
			observer = null;
		}
	}
}
