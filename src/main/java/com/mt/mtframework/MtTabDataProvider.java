package com.mt.mtframework;

import android.graphics.Bitmap;

/**
 * Supplies the tab count and, for each tab index, the view and icon bitmap.
 */
public interface MtTabDataProvider
{
	public MtView getViewForTab(int nTabIndex);
	public Bitmap getBitmapForTab(int nTabIndex);
	public int getTabCount();
}
