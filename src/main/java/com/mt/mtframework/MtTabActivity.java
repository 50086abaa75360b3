/*
 * Hosts an iPhone-style tab screen. showLoadingScreen first puts up a single view.
 * hideLoadingScreen then builds a base flipper whose body holds a content area above a tab bar,
 * and fills the bar from the MtTabDataProvider. When a tab is checked, onCheckedChanged asks the
 * provider for that tab's view and swaps it, or its navigation controller's layout, into the
 * content area, calling the disappear and appear hooks in that order. Modal views are stacked on
 * the base flipper above the body and faded in. A provider must be set before the loading screen
 * is hidden.
 */
package com.mt.mtframework;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

/* MtTabActivity implements widget provided by Mt to provide iPhone like tabbar.
 * 
 * The set of views for each tab is provided by MtTabActivity's children.
 * 
 * MtTabDataProvider needs to provide views that are Mt/derived views.
 * 
 */

public abstract class MtTabActivity extends MtActivity  implements  RadioGroup.OnCheckedChangeListener
{
	/*
	 *   _______________________
	 *  |  mBaseFlipper         |
	 *  |                       |
	 *  |                       |
	 *  |  -----------------    |
	 *  |  | mContent      |    |
	 *  |  |               |    |
	 *  |  |               |    |
	 *  |  -----------------    |
	 *  |  | mTabBar       |    |
	 *  |  -----------------    |
	 *  |                       |
	 *  -------------------------
	 */
	ViewFlipper mBaseFlipper;
	/**
	 * Vertical column that is the first child of mBaseFlipper; modal views are added after it, so
	 * showPrevious returns to it.
	 */
	LinearLayout mBody;
	LinearLayout mContent;
	MtTabBar mTabBar;
	
	/**
	 * Held only between showLoadingScreen and hideLoadingScreen so its viewWillDisappear can be
	 * called once; null otherwise.
	 */
	MtView mLoadingView;
	MtTabDataProvider mTabDataProvider;
	//View of the current tab. It has to be Mt view which might need navigation controller
	//to setup toolbar.
	MtView mCurrentView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}
		
	//Creates the flipper, the content area and the tab bar.
	private void createTabViews()
	{
		// Replaces the loading view as the window content; this must run before setupTabs, which
		// needs mTabBar.
		mBaseFlipper = new ViewFlipper(this);
		mBaseFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		mBody = new LinearLayout(this);
		mBody.setOrientation(LinearLayout.VERTICAL);
		mBody.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		mBaseFlipper.addView(mBody);
		
		setContentView(mBaseFlipper);
		
		//Content height = screen height - tabbar height - statusbar height
		DisplayMetrics dm = MtUtils.getDisplay(this);
		// Sizes mContent so the tab bar fits below it; for example, a 480x800 screen at density
		// 1.5 gives 800 - 66 - 38 = 696 pixels.
		int nBodyHeight = dm.heightPixels - MtUtils.convertDIPToPixels(MtTabBar.HEADER_HEIGHT, this) - MtUtils.getStatusBarHeight(this);
		
		mContent = new LinearLayout(this);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, nBodyHeight));
		mBody.addView(mContent);
		
		mTabBar = new MtTabBar(this);
		mTabBar.mActivity = this;
		mBody.addView(mTabBar);
	}
	
	public void presentModalView(MtView view)
	{
		// The modal view becomes the flipper's last child, so showNext moves from the body to it.
		mBaseFlipper.addView(view);
		mBaseFlipper.setInAnimation( AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		mBaseFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		mBaseFlipper.showNext();
		if(view.mNavigationController == null)
		{
			//If there is a navigation controller, it calls viewWillAppear itself.
			view.viewWillAppear();
		}	
	}
	
	public void removeModalView(MtView view)
	{
		mBaseFlipper.setInAnimation( AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		mBaseFlipper.setOutAnimation( AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		// Flips back before removing, so the previous child is showing while the modal view fades
		// out.
		mBaseFlipper.showPrevious();
		view.viewWillDisappear();
		mBaseFlipper.removeView(view);
	}
	
	public void showLoadingScreen(MtView view)
	{
		mLoadingView = view;
		view.viewWillAppear();
		setContentView(view);
	}
	
	public void hideLoadingScreen()
	{
		hideLoadingScreen(0);
	}
	
	public void hideLoadingScreen(int selectedTab)
	{
		if(mLoadingView != null)
			mLoadingView.viewWillDisappear();
		createTabViews();
		mLoadingView = null;
		setupTabs(selectedTab);
	}
	
	public void setTabDataProvider(MtTabDataProvider provider)
	{
		mTabDataProvider = provider;
	}
	
	//Tab bar shows at most 5 tabs.
	public void setupTabs(int selectedTab)
	{		
		final int MAX_DISPLAY_COUNT = 5;
		
		int nTotalTabs = mTabDataProvider.getTabCount();
		int nMainTabs;
		// Clamps the tab count: with 7 tabs only indexes 0 to 4 get a button, and with 0 tabs the
		// loop adds none.
		if(nTotalTabs > MAX_DISPLAY_COUNT)
		{
			nMainTabs = MAX_DISPLAY_COUNT;
		}
		else
			nMainTabs = nTotalTabs;
		for(int i=0;i<nMainTabs;i++)
		{
			Bitmap bitmap = mTabDataProvider.getBitmapForTab(i);
			mTabBar.addTab("test",bitmap);
		}
		mTabBar.finalizeTabs(selectedTab);
	}
	
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		// checkedId is passed straight to the provider as the tab index.
		MtView tabView = mTabDataProvider.getViewForTab(checkedId);
		if(mCurrentView != null)
		{
			mCurrentView.viewWillDisappear();
			mCurrentView = null;
		}
		mContent.removeAllViews();
		if(tabView != null)
		{
			mCurrentView = tabView;
			// A view under a navigation controller is shown through the controller's layout so its
			// header goes with it, and the activity's foreground controller is set to that
			// controller, or to null otherwise.
			if(tabView.mNavigationController!=null)
			{
				mContent.addView(tabView.mNavigationController.getContent());
				setForegroundNavigationController(tabView.mNavigationController);
			}
			else
			{
				mContent.addView(tabView);
				setForegroundNavigationController(null);
			}
			tabView.viewWillAppear();
		}
	}
	
	private void setSelectedTab(int tabIndex)
	{
		if(mTabBar != null)
		{
			mTabBar.setSelectedTab(tabIndex);
		}
	}
}
