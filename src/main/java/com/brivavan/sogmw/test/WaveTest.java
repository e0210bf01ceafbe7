/*
 * For waves 1 to 100, prints which of five unit kinds appear, each every 4th, 8th, 5th, 10th or
 * 20th wave, and how many match. Wave 40 matches all five.
 */
package com.brivavan.sogmw.test;

public class WaveTest {

	public static void main(String args[]) {
		for(int i=1;i<101;i++) {
			int sum = 0;
				if(i%4==0) {
					sum+=1;
					System.out.println(i+"-坦克");
				}
				if(i%8==0) {
					sum+=1;
					System.out.println(i+"-V3");
				}
				if(i%5==0) {
					sum+=1;
					System.out.println(i+"-直升机");
				}
				if(i%10==0) {
					sum+=1;
					System.out.println(i+"-战斗机");
				}
				if(i%20==0) {
					sum+=1;
					System.out.println(i+"-轰炸机");
				}
			System.out.println("sum="+sum);
		}
	}
}
