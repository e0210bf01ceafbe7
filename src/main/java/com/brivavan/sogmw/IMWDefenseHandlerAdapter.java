/*
 * Gives a do-nothing default for every handler method, so a platform class can override only what
 * it needs. Its void methods are empty or print to standard output. Its queries return fixed
 * values: language 0, not inited, the Google channel, daily always available, comments off, and
 * constant version and model strings.
 */
package com.brivavan.sogmw;

import com.badlogic.gdx.Gdx;

public class IMWDefenseHandlerAdapter implements IMWDefenseHandler {

	@Override
	public void buy(int stones) {

	}

	@Override
	public void checkinSDK(int mode) {
		// Prints the same fixed text whatever mode is passed.
		System.out.println("ITowerDefenseHandlerAdapter.checkinSDK()");
	}

	@Override
	public void showDetails(String nameID) {

	}

	@Override
	public void shareGame() {

	}

	@Override
	public void showEnterShopDialog(String showInfo) {
		// Only logs the description; no dialog is shown.
		System.out.println("enter shop "+showInfo);
	}

	@Override
	public void init() {

	}

	@Override
	public void showRewardView() {

	}

	@Override
	public void notifyEvents(String... ids) {
		// Prints each id on its own line; a call with no ids prints nothing.
		for (int i = 0; i < ids.length; i++) {
			System.out.println(ids[i]);
		}
	}

	@Override
	public void achievement(int stage) {

	}

	@Override
	public void achievement(int id, float progress, int type) {

	}

	@Override
	public int getSystemLanguage() {
		// Language index 0, which the desktop init treats as the EN text set when it is supported.
		return 0;
	}

	@Override
	public boolean isInited() {
		return false;
	}

	@Override
	public int getChannel() {
		return CHANNEL_GOOGLE;
	}

	@Override
	public void showToast(String msg) {

	}

	@Override
	public void makeScreenShot(String pngFileName) {

	}

	@Override
	public void laterInit() {

	}

	@Override
	public void showPromoteDialog() {

	}

	@Override
	public void showDailyDialog() {

	}

	@Override
	public boolean dailyAvailable(int gold) {
		// Reports a daily reward as available whatever gold is passed.
		return true;
	}

	@Override
	public boolean enableComment() {
		return false;
	}

	@Override
	public void checkVendor() {

	}

	@Override
	public void exitGame() {
		// Asks libGDX to close the running application.
		Gdx.app.exit();
	}

	@Override
	public void showVendor() {

	}

	@Override
	public String getVersionName() {
		return "1.0.0";
	}

	@Override
	public void showLeaderBoards() {

	}

	@Override
	public void openFeint() {

	}

	@Override
	public void submitScore(long score, int titlID) {

	}

	@Override
	public void enterTapJoyOffers() {

	}

	@Override
	public void showConfirmDialog(String... strs) {
		// Prints each dialog string on its own line instead of showing a dialog.
		for (int i = 0; i < strs.length; i++) {
			System.out.println(strs[i]);
		}
	}

	@Override
	public void setEnableAdRequest(boolean enable) {

	}

	@Override
	public String getModel() {
		return "GT-I9100";
	}
}
