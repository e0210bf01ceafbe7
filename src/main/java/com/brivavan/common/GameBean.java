package com.brivavan.common;

/**
 * One daily reward slot: value is the day stamp of its last use.
 */
public class GameBean {
	/**
	 * 0 when the slot was never used.
	 */
	public int value;
}
