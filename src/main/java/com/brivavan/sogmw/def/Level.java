/*
 * Reads the binary level table into static arrays, following the same layout as the enemy table. A
 * count-prefixed column type list goes into types, then count-prefixed rows go into datas. Read
 * order must match the file. A read failure is only printed and can leave datas null or with null
 * rows.
 */
package com.brivavan.sogmw.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Level
{
	public static LevelBean[] datas;
	public static int[] types;

	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;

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

	public static void load(){
		String path = Sys.defRoot+"Level.bin";
		try(DataInputStream din = Tool.getDataInputStream(path)){

			int len = din.readInt();
			types = new int[len];
			for(int i = 0;i<types.length;i++){
				types[i] = din.readByte();
			}

			int dataLen = din.readInt();
			datas = new LevelBean[dataLen];
			for(int i = 0;i<dataLen;i++){
				LevelBean row = new LevelBean();
				row.name = din.readUTF();
				row.descript = din.readUTF();
				row.money = din.readInt();
				row.waves = din.readInt();
				row.mapName = din.readUTF();
				// Each level has four spawn and four target points; all four born pairs come first
				// as interleaved x,y, then all four target pairs.
				row.bornX = new int[4];
				row.bornY = new int[4];
				row.targetX = new int[4];
				row.targetY = new int[4];
				for(int j = 0;j<4;j++){
					row.bornX[j] = din.readInt();
					row.bornY[j] = din.readInt();
				}
				for(int j = 0;j<4;j++){
					row.targetX[j] = din.readInt();
					row.targetY[j] = din.readInt();
				}
				row.flyType = din.readInt();
				row.lives = din.readInt();
				datas[i] = row;
			}
		}catch(Exception err){
			err.printStackTrace();
		}
	}
}
