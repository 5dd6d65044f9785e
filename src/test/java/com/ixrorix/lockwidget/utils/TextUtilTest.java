package com.ixrorix.lockwidget.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import com.ixrorix.lockwidget.LockTestCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextUtilTest extends LockTestCase {

	private final Paint mPaint = new Paint();

	private int width(String text) {
		return (int) mPaint.measureText(text);
	}

	/** Splits text, checking that it ends, that the lines give it back whole and that each fits. */
	private String[] split(final String text, final int lineWidth) throws Exception {
		final String[][] result = new String[1][];
		Thread splitting = new Thread(() -> result[0] = TextUtil.typeString(text, lineWidth, mPaint));
		splitting.setDaemon(true);
		splitting.start();
		splitting.join(10000);
		assertFalse(text, splitting.isAlive());
		String[] lines = result[0];
		assertEquals(text, String.join("", lines));
		for (String line : lines) {
			// Each character's width is rounded down as the lines are cut.
			assertTrue(line, width(line) <= lineWidth + line.length());
		}
		return lines;
	}

	@Test
	public void typeStringBreaksBetweenWordsWithinTheWidth() throws Exception {
		mPaint.setTextSize(100);

		assertArrayEquals(new String[] {"a"}, split("a", width("hello world!!")));
		assertArrayEquals(new String[] {"hello world"}, split("hello world", width("hello world!!")));
		assertArrayEquals(new String[] {"hello ", "world ", "foo bar"},
				split("hello world foo bar", width("world fo")));
		// A word longer than a line is cut where the line is full.
		assertEquals(3, split("abcdefghijklmnopqrstuvwxyz", width("abcdefghijk")).length);
	}
}
