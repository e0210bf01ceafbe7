package com.brivavan.engine.storage;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * A save record: a file dir + name in external storage, written raw big-endian
 * (DataOutputStream layout, no header), so a DataInputStream reads it back value by value.
 * The put methods collect the values; {@link #storeRec()} writes them, replacing the file.
 */
public class DataBase {

	private final String dir, name;
	/**
	 * Values pile up and are never cleared: a second storeRec writes everything put since
	 * construction, earlier values included.
	 */
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	public DataBase(String dir, String name) {
		this.dir = dir;
		this.name = name;
	}

	private static FileHandle file(String dir, String name) {
		// dir and name are joined with nothing between them, so dir must end with a separator.
		return Gdx.files.external(dir + name);
	}

	/** Opens a record for reading, or returns null when there is none. */
	public static DataInputStream read(String dir, String name) {
		FileHandle f = file(dir, name);
		// The caller closes the stream.
		return f.exists() ? new DataInputStream(f.read()) : null;
	}

	private interface Put {
		void to(DataOutputStream out) throws IOException;
	}

	private void put(Put p) {
		try {
			p.to(out);
		} catch (IOException e) {
			// ByteArrayOutputStream does not fail with IOException. A string too long for writeUTF
			// (over 65535 encoded bytes) does, and is rethrown unchecked here.
			throw new IllegalStateException(e);
		}
	}

	public void putShort(int v) {
		put(o -> o.writeShort(v));
	}

	public void putInt(int v) {
		put(o -> o.writeInt(v));
	}

	public void putLong(long v) {
		put(o -> o.writeLong(v));
	}

	public void putFloat(float v) {
		put(o -> o.writeFloat(v));
	}

	public void putBool(boolean v) {
		put(o -> o.writeBoolean(v));
	}

	/** A string as DataOutputStream.writeUTF writes it (read back with readUTF). */
	public void putUTF(String v) {
		put(o -> o.writeUTF(v));
	}

	/** Writes the values put so far as the whole record. */
	public void storeRec() {
		// false overwrites rather than appends.
		file(dir, name).writeBytes(bytes.toByteArray(), false);
	}

	/** Removes the record. */
	public void delete() {
		file(dir, name).delete();
	}
}
