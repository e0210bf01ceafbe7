/*
 * Prints fifty values of 100 + 20*(i+1), running from 120 to 1100, first as plain numbers and then
 * as quoted percent strings.
 */
package com.brivavan.sogmw.test;

public class PointAddPrint {

	public static void main(String args[]){
		int base = 100;
		int multiTime = 20;
		int level = 50;
		for(int i=0;i<level;i++){
			System.out.print((base+(i+1)*multiTime)+",");
		}
		System.out.println();
		for(int i=0;i<level;i++){
			System.out.print("\""+(base+(i+1)*multiTime)+"%\",");
		}
		System.out.println();
	}
	
}
