package com.ixrorix.lockwidget.utils;

import android.graphics.Bitmap;

/**
 * Box blur: each pass averages every pixel with hRadius neighbours on each side across, then with
 * vRadius neighbours up and down; several passes come close to a gaussian blur.
 */
public class ImageBlurUtil {

	/**
	 * Returns a blurred copy of bmp; only the part from (x, y) to the bottom-right corner is
	 * blurred, and bmp itself is left as it is.
	 */
	public static Bitmap blur(Bitmap bmp, int hRadius, int vRadius, int x, int y, int iterations) {
		Bitmap result = bmp.copy(Bitmap.Config.ARGB_8888, true);
		int width = result.getWidth() - x;
		int height = result.getHeight() - y;
		int[] pixels = new int[width * height];
		int[] temp = new int[width * height];
		result.getPixels(pixels, 0, width, x, y, width, height);
		for (int i = 0; i < iterations; i++) {
			for (int row = 0; row < height; row++) {
				boxBlur(pixels, temp, row * width, 1, width, hRadius);
			}
			for (int column = 0; column < width; column++) {
				boxBlur(temp, pixels, column, width, height, vRadius);
			}
		}
		result.setPixels(pixels, 0, width, x, y, width, height);
		return result;
	}

	/**
	 * Blurs count pixels of in, step apart from start, into out; the end pixels repeat past the
	 * ends of the line.
	 */
	private static void boxBlur(int[] in, int[] out, int start, int step, int count, int radius) {
		int window = radius * 2 + 1;
		int a = 0, r = 0, g = 0, b = 0;
		for (int i = -radius; i <= radius; i++) {
			int p = in[start + clamp(i, count) * step];
			a += p >>> 24;
			r += (p >> 16) & 0xff;
			g += (p >> 8) & 0xff;
			b += p & 0xff;
		}
		for (int i = 0; i < count; i++) {
			out[start + i * step] = ((a / window) << 24) | ((r / window) << 16)
					| ((g / window) << 8) | (b / window);
			int add = in[start + clamp(i + radius + 1, count) * step];
			int remove = in[start + clamp(i - radius, count) * step];
			a += (add >>> 24) - (remove >>> 24);
			r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
			g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
			b += (add & 0xff) - (remove & 0xff);
		}
	}

	private static int clamp(int i, int count) {
		return i < 0 ? 0 : (i >= count ? count - 1 : i);
	}
}
