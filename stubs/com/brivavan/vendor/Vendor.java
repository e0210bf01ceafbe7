// STAND-IN for an outside service: the store-channel module that names the market page of the
// maker's games. Here it is the market search for the maker's name.
package com.brivavan.vendor;

public class Vendor {
	public static String vendor = "market://search?q=pub:brivavan";
}
