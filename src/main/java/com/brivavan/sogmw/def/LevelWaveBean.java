/*
 * Plain record of one wave entry; println writes enemy id, count and hp to standard output.
 */
package com.brivavan.sogmw.def;

public class LevelWaveBean {
	
	public int entrance;
	public int enemyId;
	public int sum;
	public int delay;
	public int wave;
	public int hp;
	public int divide;
	
	public void println(){
		System.out.println("enemy "+enemyId+" x"+sum+"["+hp+"]");
	}

}
