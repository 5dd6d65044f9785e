/*
 * Draws a row of five rating stars for a fractional score, picking a full, half or blank drawable
 * for each slot. initView loads the three drawables once and gives them all the full star's size.
 * onMeasure always reports five star-plus-padding widths by one star height, whatever the parent's
 * measure specs say. onDraw shifts the canvas for each slot. setScore stores the value and asks
 * for a redraw through postInvalidate, so it may be called off the UI thread.
 */
package com.ixrorix.lockwidget.ad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ixrorix.lockwidget.R;
import com.ixrorix.lockwidget.utils.DrawUtil;

public class StarView  extends View{
	private static final int SCORE_COUNT = 5;
	private int mStarHeight;
	private int mStarWidth;
	private int mStarPadding;
	private Drawable mFullStar;
	private Drawable mHalfStar;
	private Drawable mBlankStar;
	private int mFiveStarWidth;
	private float mScore;
    
	public StarView(Context context, AttributeSet attset) {
		super(context, attset);
        initView(context);
    }
    
    public StarView(Context context) {
        super(context);
        initView(context);
    }
    
    private void initView(Context context) {
    	Resources re = getResources();
    	mFullStar = re.getDrawable(R.drawable.star_full);
    	mHalfStar = re.getDrawable(R.drawable.star_half);
    	mBlankStar = re.getDrawable(R.drawable.star_blank);
    	mStarPadding = DrawUtil.dip2px(3);
    	mStarHeight = mFullStar.getIntrinsicHeight();
    	mStarWidth = mFullStar.getIntrinsicWidth();
    	
    	// All three drawables get the full star's intrinsic box, so the half and blank images are
    	// drawn scaled to that size.
    	mFullStar.setBounds(0, 0, mStarWidth, mStarHeight);
    	mHalfStar.setBounds(0, 0, mStarWidth, mStarHeight);
    	mBlankStar.setBounds(0, 0, mStarWidth, mStarHeight);
    	
        // Padding is counted after every star, the last one included: a 20px star with 6px padding
        // gives (20 + 6) * 5 = 130px.
        mFiveStarWidth = (mStarWidth + mStarPadding) * SCORE_COUNT;
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mFiveStarWidth, mStarHeight);
	}
    
	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < SCORE_COUNT; i++) {
			drawStar(canvas, i);
		}
	}
	
	private void drawStar(Canvas canvas, int num) {
		// Saving and restoring keeps each slot's translate measured from the origin instead of
		// piling up across slots.
		final int sc = canvas.save();
		canvas.translate((mStarWidth + mStarPadding) * num, 0);
		
		// With a score of 3.4, slots 0 to 2 get dev above 0.5 and draw full, slot 3 gets 0.4 and
		// draws half, and slot 4 gets -0.6 and draws blank; a score of 3.6 would make slot 3 full.
		final float dev = mScore - num;
		
		if(dev <= 0) {
			mBlankStar.draw(canvas);
		} else if(dev <= 0.5f) {
			mHalfStar.draw(canvas);
		} else {
			mFullStar.draw(canvas);
		}
		
		canvas.restoreToCount(sc);
	}
	
	public void setScore(float score) {
		mScore = score;
		postInvalidate();
	}
	
	public float getScore() {
		return mScore;
	}
}
