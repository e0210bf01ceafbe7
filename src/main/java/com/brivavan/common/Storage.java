package com.brivavan.common;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The daily reward slots of an app, kept in external storage as an int count and the ints.
 */
public class Storage {
	/** Slots when nothing was saved yet; slot 1 is the daily gift. */
	public static final int SLOTS = 8;
	/**
	 * After init the length follows the saved record and can differ from SLOTS.
	 */
	public int[] values = new int[SLOTS];
	private String appKey;

	/** Loads the slots saved for appKey; all are 0 (unused) when there is no record. */
	public void init(String appKey) {
		this.appKey = appKey;
		// Reset first, so a failed read leaves every slot 0.
		values = new int[SLOTS];
		try {
			DataInputStream din = new DataInputStream(new FileInputStream(file(appKey)));
			try {
				int[] saved = new int[din.readInt()];
				for (int i = 0; i < saved.length; i++) {
					saved[i] = din.readInt();
				}
				// Replaced only after the whole record is read; a short file keeps the zeros.
				values = saved;
			} finally {
				din.close();
			}
		} catch (IOException e) {
			// no record yet
		}
	}

	/** Writes the slots back under the key given to init. */
	public void save() throws IOException {
		File file = file(appKey);
		// Creates the folder, so a first save doesn't fail.
		file.getParentFile().mkdirs();
		DataOutputStream dout = new DataOutputStream(new FileOutputStream(file));
		try {
			// The count comes first, as init reads it.
			dout.writeInt(values.length);
			for (int i = 0; i < values.length; i++) {
				dout.writeInt(values[i]);
			}
		} finally {
			dout.close();
		}
	}

	private static File file(String appKey) {
		// One file per app key.
		return new File(Environment.getExternalStorageDirectory(), "brivavan/" + appKey + ".daily");
	}
}
