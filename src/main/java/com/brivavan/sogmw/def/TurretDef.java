/*
 * Reads the tower table from the binary file Tower.bin under Sys.defRoot into two static arrays,
 * which stay null until load runs. The stream is read strictly in order. First comes an int count
 * and that many type bytes, then an int count and that many records. Each record holds its strings
 * and scalars, then nine per-level arrays of three entries each. A read failure is only printed,
 * so callers may see partly filled arrays.
 */
package com.brivavan.sogmw.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class TurretDef {
	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;
	public static int[] types;
	public static TowerBean[] datas;

	public static void load() {
		String path = Sys.defRoot + "Tower.bin";
		try (DataInputStream din = Tool.getDataInputStream(path)) {

			// DataInputStream reads big-endian ints, and a negative count makes the array
			// allocation throw into the catch below.
			int len = din.readInt();
			types = new int[len];
			for (int i = 0; i < types.length; i++) {
				// readByte is signed, so a stored byte above 127 arrives here as a negative int.
				types[i] = din.readByte();
			}

			int dataLen = din.readInt();
			datas = new TowerBean[dataLen];

			for (int i = 0; i < datas.length; ++i) {
				TowerBean data = new TowerBean();
				data.name = din.readUTF();
				data.descript = din.readUTF();
				data.area = din.readByte();
				data.anim = din.readUTF();
				data.bulletType = din.readInt();
				data.buildMoney = din.readInt();
				// Each per-level array has exactly three slots, read in index order 0, 1, 2.
				data.hp = new int[3];
				for (int j = 0; j < data.hp.length; ++j) {
					data.hp[j] = din.readInt();
				}
				data.minatt = new int[3];
				data.maxatt = new int[3];
				// Minimum and maximum are interleaved per slot in the stream: min0, max0, min1,
				// max1, min2, max2.
				for (int j = 0; j < data.minatt.length; ++j) {
					data.minatt[j] = din.readInt();
					data.maxatt[j] = din.readInt();
				}
				data.minsight = new int[3];
				data.maxsight = new int[3];
				for (int j = 0; j < data.minsight.length; ++j) {
					data.minsight[j] = din.readInt();
					data.maxsight[j] = din.readInt();
				}
				data.delay = new int[3];
				for (int j = 0; j < data.delay.length; ++j) {
					data.delay[j] = din.readInt();
				}
				data.money = new int[3];
				for (int j = 0; j < data.money.length; ++j) {
					data.money[j] = din.readInt();
				}
				data.slowSum = new int[3];
				for (int j = 0; j < data.slowSum.length; ++j) {
					data.slowSum[j] = din.readInt();
				}
				data.slowEff = new float[3];
				for (int j = 0; j < data.slowSum.length; ++j) {
					data.slowEff[j] = din.readFloat();
				}
				data.hurtRange = new int[3];
				for (int j = 0; j < data.hurtRange.length; ++j) {
					data.hurtRange[j] = din.readInt();
				}
				// The bean is stored only after its last field is read, so a record cut short
				// leaves its slot and every later slot null.
				datas[i] = data;
			}
		} catch (Exception e) {
			// A missing or truncated file ends here and load returns normally, keeping whatever
			// was filled so far.
			e.printStackTrace();
		}
	}

	public static class TowerBean {
		public String name;
		public String descript;
		public byte area;
		public String anim;
		public int bulletType;
		public int buildMoney;
		public int[] hp;
		public int[] minatt, maxatt;
		public int[] minsight, maxsight;
		public int[] delay;
		public int[] money;
		public int[] slowSum;
		public float[] slowEff;
		public int[] hurtRange;
	}

}
