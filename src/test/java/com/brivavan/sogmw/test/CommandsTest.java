/*
 * Runs the small command-line programs with System.out captured and checks the lines they print.
 * run swaps in a buffer, always restores the old stream in finally, and splits the output on "\n".
 * PointTest's output for the last shop item is rebuilt from base and baseAdd, and the other
 * commands are checked for their first or last lines.
 */
package com.brivavan.sogmw.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.brivavan.sogmw.MWDefenseCover;

/** The small commands print their tables; PointTest prices the cover's shop. */
public class CommandsTest {

	private static String[] run(Runnable command) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			command.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString().split("\n");
	}

	@Test
	public void pointTestPricesEveryShopLevel() {
		String[] lines = run(() -> PointTest.main(new String[0]));
		int last = MWDefenseCover.shopItemDataStr.length - 1;
		StringBuilder prices = new StringBuilder();
		int total = 0;
		for (int j = 0; j < MWDefenseCover.shopItemDataStr[last].length; j++) {
			// Level j costs base + baseAdd*j; for example, base 100 and baseAdd 20 give
			// 100,120,140.
			int price = MWDefenseCover.base[last] + MWDefenseCover.baseAdd[last] * j;
			prices.append(price).append(',');
			total += price;
		}
		// PointTest prints two lines per item (the prices, then subTotal), so the last item's
		// lines start at index last*2.
		assertEquals(prices.toString(), lines[last * 2]);
		assertEquals("subTotal=" + total, lines[last * 2 + 1]);
	}

	@Test
	public void theOtherCommandsPrintTheirSeries() {
		String[] waves = run(() -> WaveTest.main(new String[0]));
		// wave 100 brings tanks, helicopters, fighters and bombers
		assertEquals("sum=4", waves[waves.length - 1]);
		// Exactly one "sum=" line is printed per wave, 100 in all.
		assertEquals(100, java.util.Arrays.stream(waves).filter(l -> l.startsWith("sum=")).count());
		String[] points = run(() -> PointAddPrint.main(new String[0]));
		assertTrue(points[0].startsWith("120,140,") && points[0].endsWith("1100,"));
		// EnemyTest's first line must be empty.
		assertEquals(0, run(() -> EnemyTest.main(new String[0]))[0].length());
	}
}
