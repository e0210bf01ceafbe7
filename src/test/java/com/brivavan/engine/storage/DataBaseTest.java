/*
 * Checks that a record built with DataBase's put calls and saved by storeRec reads back, in the
 * same order, through a plain DataInputStream with no bytes left over, and that delete leaves
 * nothing for read to find. A directory named from System.nanoTime keeps runs apart.
 */
package com.brivavan.engine.storage;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;

public class DataBaseTest {

	@Test
	public void recordReadsBackWithDataInputStreamAndIsDeleted() throws Exception {
		Gdx.files = new HeadlessFiles();
		String dir = ".db-test-" + System.nanoTime() + "/";
		DataBase db = new DataBase(dir, "rec");
		// 40000 is above Short.MAX_VALUE, so reading it back unsigned shows that all 16 bits of
		// the value are kept.
		db.putShort(40000);
		db.putLong(-5L);
		db.putFloat(1.5f);
		db.putBool(true);
		db.storeRec();
		DataInputStream in = DataBase.read(dir, "rec");
		assertEquals(40000, in.readUnsignedShort());
		assertEquals(-5L, in.readLong());
		assertEquals(1.5f, in.readFloat(), 0);
		assertTrue(in.readBoolean());
		assertEquals(-1, in.read());
		in.close();
		new DataBase(dir, "rec").delete();
		assertNull(DataBase.read(dir, "rec"));
		Gdx.files.external(dir).deleteDirectory();
	}
}
