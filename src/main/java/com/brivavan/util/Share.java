package com.brivavan.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Sharing through the system chooser (mail, messengers ...).
 */
public class Share {

	/** Shares a picture file with a subject and text; email (may be empty) is the suggested recipient. */
	public static void sharePic(Context context, File file, String chooserTitle, String subject, String text, String email) {
		Intent intent = intent(subject, text, email);
		intent.setType("image/png");
		// a content uri from the media store: other apps may not open file uris
		String uri = null;
		try {
			// On success the file is also inserted into the device's image store, once per share.
			// A null result or an exception falls back to the file uri.
			uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getPath(), subject, text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtra(Intent.EXTRA_STREAM, uri != null ? Uri.parse(uri) : Uri.fromFile(file));
		context.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	/** Shares a text with a subject; email (may be empty) is the suggested recipient. */
	public static void shareText(Context context, String chooserTitle, String subject, String text, String email) {
		Intent intent = intent(subject, text, email);
		intent.setType("text/plain");
		context.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	private static Intent intent(String subject, String text, String email) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Both null and empty skip EXTRA_EMAIL. The extra takes an array of recipients, hence the
		// one-element array.
		if (email != null && email.length() > 0) {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		}
		return intent;
	}
}
