package com.brivavan.common;

/**
 * Receives the points the player earned outside the game (daily gift, offers).
 */
public interface RewardHandler {
	/**
	 * PromoteActivity passes DAILY_POINTS for the daily gift.
	 */
	public void addRewardPoints(int sum);
}
