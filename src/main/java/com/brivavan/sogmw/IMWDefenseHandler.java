/*
 * Declares the callbacks the game makes into its host platform: purchases, sharing, dialogs and
 * toasts, achievements, leaderboards and scores, language, device model, version name and exit.
 * Each platform supplies its own implementation, and the constants name the sales channel and two
 * mode values.
 */
package com.brivavan.sogmw;

public interface IMWDefenseHandler {
	public static final int CHANNEL_GOOGLE = 0x0;
	public static final int CHANNEL_AMAZON = 0x1;

	public static final int MODE_ADD = 0x0;
	public static final int MODE_SET = 0x1;

	public void setEnableAdRequest(boolean enable);

	public boolean enableComment();

	public void init();

	public void buy(int stone);

	public void shareGame();

	public void showDetails(String nameID);

	public void showRewardView();

	/**
	 * Takes any number of event ids in one call, including none.
	 */
	public void notifyEvents(String... ids);

	public void achievement(int stage);

	public void achievement(int id, float progress, int type);

	public int getSystemLanguage();

	public boolean isInited();

	public void showToast(String msg);

	public void makeScreenShot(String pngFileName);

	public void showPromoteDialog();

	public void showDailyDialog();

	public boolean dailyAvailable(int gold);

	public void showEnterShopDialog(String desc);

	public int getChannel();

	public void laterInit();

	public String getVersionName();

	public void exitGame();

	public void checkVendor();

	public void showVendor();

	public void checkinSDK(int mode);

	public void showLeaderBoards();

	public void openFeint();

	public void submitScore(long score, int titlID);

	public void enterTapJoyOffers();

	/**
	 * Receives the dialog's text pieces as varargs.
	 */
	public void showConfirmDialog(String... strs);

	public String getModel();
}
