/*
 * Reads Level.bin under Sys.defRoot into static arrays. The file holds a column count with one
 * type byte per column, then a row count, then each LevelBean's fields in a fixed order. Any
 * exception is printed and loading stops, so datas can be left partly filled with null slots.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Level {
	public static final int BYTE = 0x0;
	public static final int SHORT = 0x1;
	public static final int INT = 0x2;
	public static final int STRING = 0x3;

	public static int[] types;
	public static LevelBean[] datas;

	public static void load() {
		String path = Sys.defRoot + "Level.bin";
		// The try-with-resources closes the stream on success and on failure alike.
		try (DataInputStream din = Tool.getDataInputStream(path)) {
			int len = din.readInt();
			types = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			int dataLen = din.readInt();
			datas = new LevelBean[dataLen];
			for (int i = 0; i < dataLen; i++) {
				// Fields must be read in exactly this order: name, description, money, waves, map
				// name, four spawn points, four target points, fly type and lives.
				LevelBean row = new LevelBean();
				row.name = din.readUTF();
				row.descript = din.readUTF();
				row.money = din.readInt();
				row.waves = din.readInt();
				row.mapName = din.readUTF();
				row.bornX = new int[4];
				row.bornY = new int[4];
				row.targetX = new int[4];
				row.targetY = new int[4];
				// Each spawn point is an interleaved x,y pair, and all four spawn points come
				// before the four target points.
				for (int j = 0; j < 4; j++) {
					row.bornX[j] = din.readInt();
					row.bornY[j] = din.readInt();
				}
				for (int j = 0; j < 4; j++) {
					row.targetX[j] = din.readInt();
					row.targetY[j] = din.readInt();
				}
				row.flyType = din.readInt();
				row.lives = din.readInt();

				// A row is stored only once it is fully read; a failure midway leaves this slot
				// and all later slots null.
				datas[i] = row;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class LevelBean {
		public String name;
		public String descript;
		public int money;
		public int waves;
		public String mapName;
		public int[] bornX;
		public int[] bornY;
		public int[] targetX;
		public int[] targetY;
		public int flyType;
		public int lives;
	}
}
