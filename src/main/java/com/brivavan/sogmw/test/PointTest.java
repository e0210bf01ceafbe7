/*
 * Prints the cost of each level of each shop item in MWDefenseCover, where level j of item i costs
 * base[i] + baseAdd[i]*j. It sums these per item and over all items. A second pass repeats the
 * sums over only the first half of each item's levels and prints total2.
 */
package com.brivavan.sogmw.test;

import com.brivavan.sogmw.MWDefenseCover;

public class PointTest {
	
	public static void main(String []args) {
		int total = 0;
		for(int i=0;i<MWDefenseCover.shopItemDataStr.length;i++) {
			int len = MWDefenseCover.shopItemDataStr[i].length;
			int subTotal = 0;
			for(int j=0;j<len;j++) {
				subTotal += MWDefenseCover.base[i] + MWDefenseCover.baseAdd[i]*j;
				System.out.print((MWDefenseCover.base[i] + MWDefenseCover.baseAdd[i]*j)+",");
			}
			System.out.println();
			System.out.println("subTotal="+subTotal);
			total += subTotal;
		}
		System.err.println("total="+total);
		
		total = 0;
		for(int i=0;i<MWDefenseCover.shopItemDataStr.length;i++) {
			// Integer division rounds down, so an item with 5 levels counts only 2 here.
			int len = MWDefenseCover.shopItemDataStr[i].length/2;
			int subTotal = 0;
			for(int j=0;j<len;j++) {
				subTotal += MWDefenseCover.base[i] + MWDefenseCover.baseAdd[i]*j;
				System.out.print((MWDefenseCover.base[i] + MWDefenseCover.baseAdd[i]*j)+",");
			}
			System.out.println();
			System.out.println("subTotal="+subTotal);
			total += subTotal;
		}
		System.err.println("total2="+total);
	}
}
