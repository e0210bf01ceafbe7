package com.brivavan.engine.util;

/** Answer of an outside action (share, login ...). */
public interface CatCallback {

	void callback();

	void callback(int result);
}
