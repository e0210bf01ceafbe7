/*
 * Reads the binary enemy table into static arrays. load opens Sys.defRoot plus Enemys.bin. It
 * reads a count-prefixed list of column type bytes into types, then a count-prefixed list of rows
 * into datas, one EnemysBean per row. Fields are read in a fixed order, so the file layout must
 * match the read sequence exactly. load must run before datas is used. A failed read is only
 * printed, which can leave datas unset or holding null rows.
 */
package com.brivavan.sogmw.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Enemys
{
	/**
	 * Indexed by row position in the file; each bean's id equals its index here.
	 */
	public static EnemysBean[] datas;
	/**
	 * One code per column as read from the file; load stores these but reads rows by a fixed
	 * layout rather than by them.
	 */
	public static int[] types;

	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;

	public static class EnemysBean {

		public int id;
		public String name;
		public String descript;
		public String anim;
		public byte life;
		public int hp;
		public int shield;
		public int money;
		public float speed;
		public int walkType;
		public int special;
		public int score;
		public int value;
		public int offsethp;
		public int bulletType;
		public int buildMoney;
		public int[] minatt;
		public int[] maxatt;
		public int[] minsight;
		public int[] maxsight;
		public int[] slowSum;
		public float[] slowEff;
		public int[] delay;
		public int[] hurtRange;
	}

	public static void load(){
		String path = Sys.defRoot+"Enemys.bin";
		try(DataInputStream din = Tool.getDataInputStream(path)){

			int len = din.readInt();
			types = new int[len];
			for(int i = 0;i<types.length;i++){
				types[i] = din.readByte();
			}

			int dataLen = din.readInt();
			datas = new EnemysBean[dataLen];
			for(int i = 0;i<dataLen;i++){
				EnemysBean row = new EnemysBean();
				// id is the row's position in the file, not a value read from it.
				row.id = i;
				row.name = din.readUTF();
				row.descript = din.readUTF();
				row.anim = din.readUTF();
				row.life = din.readByte();
				row.hp = din.readInt();
				row.shield = din.readInt();
				row.money = din.readInt();
				row.speed = din.readFloat();
				row.walkType = din.readInt();
				row.special = din.readInt();
				row.score = din.readInt();
				row.value = din.readInt();
				row.offsethp = din.readInt();
				row.bulletType = din.readInt();
				row.buildMoney = din.readInt();
				row.minatt = new int[3];
				row.maxatt = new int[3];
				// Min and max attack are interleaved per index, so the stream holds min0, max0,
				// min1, max1, min2, max2.
				for(int j = 0;j<row.minatt.length;j++){
					row.minatt[j] = din.readInt();
					row.maxatt[j] = din.readInt();
				}
				row.minsight = new int[3];
				row.maxsight = new int[3];
				// Sight ranges use the same interleaved min/max order as attack.
				for(int j = 0;j<row.minsight.length;j++){
					row.minsight[j] = din.readInt();
					row.maxsight[j] = din.readInt();
				}
				// Each remaining three-element array is read as one contiguous block, in this
				// order.
				row.slowSum = new int[3];
				for(int j = 0;j<row.slowSum.length;j++){
					row.slowSum[j] = din.readInt();
				}
				row.slowEff = new float[3];
				for(int j = 0;j<row.slowEff.length;j++){
					row.slowEff[j] = din.readFloat();
				}
				row.delay = new int[3];
				for(int j = 0;j<row.delay.length;j++){
					row.delay[j] = din.readInt();
				}
				row.hurtRange = new int[3];
				for(int j = 0;j<row.hurtRange.length;j++){
					row.hurtRange[j] = din.readInt();
				}
				datas[i] = row;
			}
		}catch(Exception err){
			err.printStackTrace();
		}
	}
}
