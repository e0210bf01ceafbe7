package com.brivavan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brivavan.common.PromoteActivity;
import com.brivavan.common.RewardHandler;
import com.brivavan.sogmw.R;

/**
 * Base of the game activities: a libGDX AndroidApplication with the shared exit dialog.
 */
public abstract class CatAndroidApplication extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the reward list hands its points back to the running game
		if (this instanceof RewardHandler) {
			// One static slot: the most recently created handler replaces any earlier one.
			PromoteActivity.rewardHandler = (RewardHandler) this;
		}
	}

	/**
	 * Asks whether to quit; "yes" closes the activity given (normally this one).
	 */
	public void showExitDialog(final Context context) {
		new AlertDialog.Builder(context).setTitle(context.getString(R.string.app_name))
				.setMessage(context.getString(R.string.str_sureexit))
				.setPositiveButton(context.getString(R.string.str_yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A non-Activity context still gets the dialog, but "yes" only dismisses
						// it.
						if (context instanceof Activity) {
							((Activity) context).finish();
						}
					}
				}).setNegativeButton(context.getString(R.string.str_no), null).show();
	}
}
