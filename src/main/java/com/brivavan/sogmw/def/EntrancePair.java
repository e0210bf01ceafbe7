/*
 * Holds a map entrance and exit as two points, both set from four coordinates in the constructor.
 */
package com.brivavan.sogmw.def;

import com.brivavan.engine.util.Point;

/**
 * 地图入口和出口
 * 
 *
 */
public class EntrancePair {
	
	/*入口*/
	public Point entrance=new Point();
	/*出口*/
	public Point exit=new Point();
	
	public EntrancePair(int entranceX,int entranceY,int exitX,int exitY){
		entrance.setPosition(entranceX, entranceY);
		exit.setPosition(exitX, exitY);
	}

}
