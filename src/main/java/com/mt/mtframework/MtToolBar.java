/*
 * Builds a fixed-height header bar with a top-to-bottom gradient and three horizontal slots. The
 * left and right slots hold buttons, and the centered title slot starts with a bold, single-line,
 * white TextView. setTitle writes that TextView. setLeftView, setRightView and setTitleView each
 * clear a slot, tint the new view's background and add it at 40 dp tall. MtNavigationController
 * places this bar as the header above its content.
 */
package com.mt.mtframework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * About 
 * Toolbar can be implemented as a Header to a full body or as a tabbar widget.
 * In MtNavigationController it is used as former one.
 * 
 * Customizations: besides the title you can set your own left, right and title views.
 */
public class MtToolBar extends LinearLayout
{	
	LinearLayout mLeftView;
	LinearLayout mRightView;
	LinearLayout mTitleView;
	
	/**
	 * Height in dp, converted to pixels in init; it is public and mutable, so a new value applies
	 * only to toolbars built afterward.
	 */
	public static int HEADER_HEIGHT = 44;
	TextView mTitle;
	
	public MtToolBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}

	public MtToolBar(Context context) 
	{
		super(context);
		init();
	}
	
	public void init()
	{	
		// Both constructors call this, so each toolbar lays out its slots once at construction;
		// calling it again would add a second set of slots.
		int nHeight = MtUtils.convertDIPToPixels(HEADER_HEIGHT, getContext());
		DisplayMetrics dm = MtUtils.getDisplay(getContext());
		int nWidth = dm.widthPixels;
		
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				nHeight));
		
		int[] colors = {0xFFA6C0CD, 0xFF3E7492, 0xFF255779 };
		GradientDrawable g = 
			new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM,
					colors);
		
		setBackgroundDrawable(g);
		
		//View for left button
        int twoPx = MtUtils.convertDIPToPixels(2, getContext());
        int threePx = MtUtils.convertDIPToPixels(3, getContext());
		mLeftView = new LinearLayout(getContext());
		mLeftView.setPadding(twoPx, threePx, twoPx, twoPx);
		// Slots take 15%, 70% and 15% of the screen width in pixels, e.g. 72, 336 and 72 on a
		// 480-pixel-wide screen; the int cast truncates fractions.
		mLeftView.setLayoutParams( new LinearLayout.LayoutParams(
			(int)(.15*nWidth), 
			nHeight ));
		addView(mLeftView);
		
		//View for title
		mTitleView = new LinearLayout(getContext());
    	LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams((int)(0.70*nWidth), nHeight);
    	mTitleView.setLayoutParams( titleParam );
    	mTitleView.setPadding(twoPx, threePx, twoPx, twoPx);
    	mTitleView.setGravity(Gravity.CENTER);
    	addView(mTitleView);
				
		mTitle = new TextView(getContext());
		LayoutParams textviewParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT
		);
		mTitle.setLayoutParams(textviewParam);
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setTextSize(16);
		// Long titles stay on one line and are cut with an ellipsis at the end.
		mTitle.setSingleLine();
		mTitle.setTypeface(Typeface.create("", Typeface.BOLD));
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTitleView.addView(mTitle);
		
		mRightView = new LinearLayout(getContext());
		mRightView.setPadding(twoPx, threePx, twoPx, twoPx);
		mRightView.setLayoutParams(new LinearLayout.LayoutParams(
				(int)(.15*nWidth), 
				nHeight ) );
		mRightView.setGravity(Gravity.RIGHT);
		addView(mRightView);
	}
	
	public void setTitle(String sTitle)
	{
		if(mTitle!=null)
			mTitle.setText(sTitle);
	}
	
	public void setLeftView(View v)
	{
		mLeftView.removeAllViews();
		// The filter multiplies each channel by the first color and adds the second, tinting the
		// view's existing background drawable; views without a background are left untinted.
		LightingColorFilter filter = new LightingColorFilter(0xFFFFFFFF, 0xFF153F68);
		if(v.getBackground() != null)
			v.getBackground().setColorFilter(filter);
		LinearLayout.LayoutParams p = 
			new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, MtUtils.convertDIPToPixels(40, getContext()));
		v.setLayoutParams(p);
		mLeftView.addView(v);		
	}
	
	public void setRightView(View v)
	{
		mRightView.removeAllViews();
		LightingColorFilter filter = new LightingColorFilter(0xFFFFFFFF, 0xFF153F68);
		if(v.getBackground() != null)
			v.getBackground().setColorFilter(filter);
		LinearLayout.LayoutParams p = 
			new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, MtUtils.convertDIPToPixels(40, getContext()));
		v.setLayoutParams(p);
		mRightView.addView(v);
	}
	
	public void setTitleView(View v)
	{
		// This also removes mTitle, so setTitle afterwards changes a TextView that is no longer
		// displayed.
		mTitleView.removeAllViews();
		LightingColorFilter filter = new LightingColorFilter(0xFFFFFFFF, 0xFF153F68);
		if(v.getBackground() != null)
			v.getBackground().setColorFilter(filter);
		LinearLayout.LayoutParams p = 
			new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, MtUtils.convertDIPToPixels(40, getContext()));
		v.setLayoutParams(p);
		mTitleView.addView(v);
	}
	
	public void setHeaderDrawable( Drawable d )
	{
		setBackgroundDrawable( d );
	}
}
