/*
 * Builds a fixed-height bar with a dark top-to-bottom gradient that holds a horizontal radio group
 * of image buttons, one per tab. Tabs are appended with addTab, and each gets the next sequential
 * id starting at 0, so a tab's id equals its insertion index. finalizeTabs must come after every
 * addTab call and after mActivity is assigned, because it sizes the buttons from the current child
 * count and installs mActivity as the checked-change listener.
 */
package com.mt.mtframework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

/*
 * A Wrapper class for tab bar implementation.
 *
 * MTODO: Create custom tabbar widget with more flexibility.
 */
public class MtTabBar  extends LinearLayout
{
	RadioGroup mRadioGroup;
	/**
	 * Height in density-independent pixels, converted to pixels for both the bar and each button.
	 */
	public static int HEADER_HEIGHT = 44;
	public MtTabActivity mActivity;
	
	int mTabId;
	//sTitle is not used for now.
	public void addTab(String sTitle, Bitmap b)
	{
		MtImageRadioButton rb = new MtImageRadioButton(getContext());
		rb.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		rb.setRadioImages(b,b);
		// Because ids start at 0 and increase by one, RadioGroup.check can take a tab index
		// directly.
		rb.setId(mTabId);
		mTabId++;
		mRadioGroup.addView(rb);
	}
	
	public MtTabBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}
	
	public MtTabBar(Context context) 
	{
		super(context);
		init();
	}
	
	void init()
	{
		int nHeight = MtUtils.convertDIPToPixels(HEADER_HEIGHT, getContext());
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				nHeight));
		
		int[] colors = {0xFF434343, 0xFF232323, 0xFF000000};
		
		GradientDrawable gradient = 
			new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM,
					colors);
		
		setBackgroundDrawable(gradient);
		mRadioGroup = new RadioGroup(getContext());
		mRadioGroup.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT));
		mRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
		mRadioGroup.setGravity(Gravity.TOP);
		addView(mRadioGroup);
		mTabId = 0;
	}
	
	//Sizes the tab buttons to share the screen width,
	//binds the listener and selects the tab.
	public void finalizeTabs(int selectedTab)
	{
		Display d = ((Activity)getContext()).getWindow().getWindowManager().getDefaultDisplay();
		int nScreenWidth = d.getWidth();
		// Integer division gives each button an equal share, for example 480 px across 3 tabs
		// gives 160 px, and any remainder stays unused.
		int nWidth = nScreenWidth / mRadioGroup.getChildCount();
		
		for(int i=0;i<mRadioGroup.getChildCount();i++)
		{
			MtImageRadioButton b = (MtImageRadioButton)mRadioGroup.getChildAt(i);
			b.setSize(MtUtils.convertDIPToPixels(HEADER_HEIGHT, getContext()), nWidth);
		}
		
		mRadioGroup.setOnCheckedChangeListener(mActivity);
		// A selection past the last tab falls back to the first tab.
		if(selectedTab < mRadioGroup.getChildCount())
			mRadioGroup.check(selectedTab);
		else
			mRadioGroup.check(0);
	}
	
	public void setSelectedTab(int tabIndex)
	{
		 mRadioGroup.check(tabIndex);
	}
}
