/*
 * Declares the Facebook operations the game calls: sign-in and logout, user and friend lookup, and
 * posting rewards, shares and medals, with asynchronous results reported through CatCallback.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.util.CatCallback;

import java.util.ArrayList;

public interface FacebookAction {
	void signInWithFacebook(CatCallback callback);
	FacebookUser getUser();
	boolean isLogined();
	ArrayList<FacebookUser> getFriends();
	void logout();
	void postLoginReward(int coins, CatCallback callback);
	void postShare();
	void postMedal(int id, int score, CatCallback callback, boolean requireNew);
	void inviteFriends();
}
