// STAND-IN for an outside service: the old Umeng analytics agent (com.mobclick.android, in no
// served artifact). Only the members the game calls; nothing is recorded or sent.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}
}
