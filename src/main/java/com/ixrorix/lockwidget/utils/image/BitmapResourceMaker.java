/*
 * Draws small bitmaps: a translucent label with a rounded outline and a centered text tag, that
 * label placed on an image's top-right corner, and an image covered by a color. Drawing shares one
 * lazily created Canvas and Paint kept in static fields; obtainCanvas and obtainPaint reset them
 * on each use, so a Paint taken earlier changes at the next obtainPaint call and calls must not
 * overlap.
 */
package com.ixrorix.lockwidget.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.ixrorix.lockwidget.utils.DrawUtil;

public class BitmapResourceMaker {

	private static Canvas sCanvas = null;
	private static Paint sPaint = null;
	private static int sCanvasOriCount;
	private static Rect sRect = new Rect();
	
	// AD标记
	private static final int ROUND_BACK_COLOR = 0x66000000; // 矩形背景颜色
	/**
	 * Sizes are converted from dp and sp once, when the class loads.
	 */
	private static final int ROUND_RECT_WIDTH = DrawUtil.dip2px(46);
	private static final int ROUND_RECT_HEIGHT = DrawUtil.dip2px(14);
	private static final int ROUND_RADIUS = DrawUtil.dip2px(3);
	private static final int ROUND_TEXT_SIZE = DrawUtil.sp2px(8);
	private static final int ROUND_TEXT_SHADOW_COLOR = 0xffb3f012;
	private static final int TEXT_COLOR = 0xffb3f012;
	private static final int ROUND_TEXT_SHADOW_SIZE = DrawUtil.dip2px(1);
	private static final int ROUND_TEXT_SHADOW_DISTANCE = DrawUtil.dip2px(1);

	private static Canvas obtainCanvas() {
		if (sCanvas == null) {
			sCanvas = new Canvas();
			sCanvasOriCount = sCanvas.getSaveCount();
			sCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
					| Paint.FILTER_BITMAP_FLAG));
		}
		// Restoring to the save count recorded at creation drops any save left by an earlier
		// caller, so clips and transforms do not carry over.
		if (sCanvasOriCount != sCanvas.getSaveCount()) {
			sCanvas.restoreToCount(sCanvasOriCount);
		}
		return sCanvas;
	}

	public static Paint obtainPaint() {
		if (sPaint == null) {
			sPaint = new Paint();
		}
		// Every call returns the same object, reset and set to antialiasing and bitmap filtering.
		sPaint.reset();
		sPaint.setAntiAlias(true);
		sPaint.setFilterBitmap(true);
		return sPaint;
	}
	/**
	 * 根据标识生成圆角矩形，个别角为直角
	 * 
	 * @param isAddLeftTop 左上角是否加直角
	 * @param isAddRightTop 右上角是否加直角
	 * @param isAddRightBottom 右下角是否加直角
	 * @param isAddLeftBottom 左下角是否加直角
	 */
	public static Bitmap createSpecialRoundRect(boolean isAddLeftTop,
			boolean isAddRightTop, boolean isAddRightBottom, boolean isAddLeftBottom) {
		Bitmap bmp = Bitmap.createBitmap(ROUND_RECT_WIDTH, ROUND_RECT_HEIGHT, Bitmap.Config.ARGB_8888);
		Paint paint = obtainPaint();
		paint.setColor(ROUND_BACK_COLOR);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		// 画圆角矩形
		Canvas canvas = obtainCanvas();
		canvas.setBitmap(bmp);
		RectF rect = new RectF(0, 0, ROUND_RECT_WIDTH, ROUND_RECT_HEIGHT);
		canvas.drawRoundRect(rect, ROUND_RADIUS, ROUND_RADIUS, paint);

		// 记录直角直边距离
		int rightAngleSize = ROUND_RADIUS + DrawUtil.dip2px(1);
		if (!isAddLeftTop) {
			rect = new RectF(0, 0, rightAngleSize, rightAngleSize);
			canvas.drawRect(rect, paint);
		}
		if (!isAddRightTop) {
			rect = new RectF(ROUND_RECT_WIDTH - rightAngleSize, 0, ROUND_RECT_WIDTH, rightAngleSize);
			canvas.drawRect(rect,paint);
		}
		if (!isAddLeftBottom) {
			rect = new RectF(0, ROUND_RECT_HEIGHT - rightAngleSize,rightAngleSize, ROUND_RECT_HEIGHT);
			canvas.drawRect(rect, paint);
		}
		if (!isAddRightBottom) {
			rect = new RectF(ROUND_RECT_WIDTH - rightAngleSize, ROUND_RECT_HEIGHT
					- rightAngleSize, ROUND_RECT_WIDTH, ROUND_RECT_HEIGHT);
			canvas.drawRect(rect, paint);
		}
		
		// 画文字
		Paint textPaint = obtainPaint();
		// This is the same object as paint above; the reset clears its XOR mode before the text is
		// drawn.
		textPaint.reset();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(ROUND_TEXT_SIZE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
		textPaint.setColor(TEXT_COLOR);
		// The baseline centers the text vertically: with height 28, top -10 and bottom 3, y is (28
		// - 3 - 10) / 2 + 10 = 17, so the glyphs span 7 to 20.
		canvas.drawText("Promoted", ROUND_RECT_WIDTH / 2, (ROUND_RECT_HEIGHT - fmi.bottom + fmi.top) / 2 - fmi.top, textPaint);
		
		return bmp;
	}
	/**
	 * 获得广告标签Bitmap
	 * @return 标识Bitmap
	 */
	public static Bitmap getADBitmap(Bitmap bmp) {
		Bitmap adBgBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(adBgBmp);
		Paint paint = obtainPaint();
		// False for the left corners and true for the right squares the label's left side, which
		// sits against the image. This call also reconfigures the shared paint used by the
		// drawBitmap calls below.
		Bitmap specialBmp = createSpecialRoundRect(false, true, true, false);
		canvas.drawBitmap(bmp, 0, 0, paint);
		canvas.drawBitmap(specialBmp, bmp.getWidth() - specialBmp.getWidth(), 0, paint);
		return adBgBmp;
	}
	
	/**
	 * 获取带颜色遮罩的Bitmap
	 * @param originBmp 原图
	 * @param maskColor 获取颜色
	 * @return 带颜色遮罩的Bitmap
	 */
	public static Bitmap getMaskBitmap(Bitmap originBmp, int maskColor) {
		int w = originBmp.getWidth();
		int h = originBmp.getHeight();
		Bitmap maskBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(maskBmp);
		Paint paint = obtainPaint();
		canvas.drawBitmap(originBmp, 0, 0, paint);
		// drawColor blends in the default source-over mode, so a translucent maskColor tints the
		// copy and an opaque one hides it.
		canvas.drawColor(maskColor);
		return maskBmp;
	}

}
