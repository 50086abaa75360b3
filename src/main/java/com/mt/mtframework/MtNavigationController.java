package com.mt.mtframework;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.ViewFlipper;

import java.util.Hashtable;

/*
 * MtNavigationController manages the views of an Activity.
 * It has a view containing a toolbar and a content area.
 * It lets you push one view on top of another and
 * implements back functionality.
 * Structure of a simple Activity:
 * 
 * ---------------------------------
 * |   title     Header            |
 * ---------------------------------
 * |                               |
 * |                               |     Content
 * |                               |
 * ---------------------------------
 * 
 *  MyList    ----->     EditList
 * ---------            ----------
 * | MENU  |            |  OK     |
 * ---------            ----------
 *|          |         |          |
 *|          |         |          |
 * ---------            ----------
 * 
 * In this case MtNavigationController simply replaces MyList content with
 * EditList in the same area. If you press back MyList is drawn again.
 * 
 * So basically it is a stack of screens:
 *          |  View3  |
 *          |  View2  |
 *          |  View1  |
 * sequence:
 * 1) View1 is set with setView.
 * 2) View2, View3 are pushed with pushView.
 * 3) Back pressed - processBackKey pops View3 (the top of the stack)
 *    as long as there is more than one view.
 */
public class MtNavigationController
{	
	LinearLayout mContentLayout;	
	MtToolBar mHeaderView;
	//Titles of views, you have a title for each view
	Hashtable<MtView, String> mHashTitles = new Hashtable<MtView, String>();
	
	//common animations used when pushing and popping screens.
	TranslateAnimation mOutAnimationLeft;
	TranslateAnimation mInAnimationLeft;
	TranslateAnimation mOutAnimationRight;
	TranslateAnimation mInAnimationRight;
	
	String  mHomeTitle;
	
	MtActivity mContext;
	ViewFlipper mFlipper;
	public MtNavigationController(MtActivity context)
	{
		mContext = context;
		//Create all the animations.
		mOutAnimationLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
													 Animation.RELATIVE_TO_PARENT, -1.0f,
													 Animation.RELATIVE_TO_PARENT, 0.0f,
													 Animation.RELATIVE_TO_PARENT, 0.0f);
		mOutAnimationLeft.setInterpolator(AnimationUtils.loadInterpolator(mContext,
				android.R.anim.decelerate_interpolator));
		mOutAnimationLeft.setDuration(500);
		
		
		mInAnimationLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
													 Animation.RELATIVE_TO_PARENT, 0.0f,
													 Animation.RELATIVE_TO_PARENT, 0.0f,
													 Animation.RELATIVE_TO_PARENT, 0.0f);
		mInAnimationLeft.setInterpolator(AnimationUtils.loadInterpolator(mContext,
				android.R.anim.decelerate_interpolator));
		mInAnimationLeft.setDuration(500);
		
		mOutAnimationRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
													 Animation.RELATIVE_TO_PARENT, 1.0f,
													 Animation.RELATIVE_TO_PARENT, 0.0f,
													 Animation.RELATIVE_TO_PARENT, 0.0f);
		mOutAnimationRight.setInterpolator(AnimationUtils.loadInterpolator(mContext,
				android.R.anim.decelerate_interpolator));
		mOutAnimationRight.setDuration(500);
		
		mInAnimationRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
													 Animation.RELATIVE_TO_PARENT, 0.0f,
													 Animation.RELATIVE_TO_PARENT, 0.0f,
													 Animation.RELATIVE_TO_PARENT, 0.0f);
		mInAnimationRight.setInterpolator(AnimationUtils.loadInterpolator(mContext,
				android.R.anim.decelerate_interpolator));
		mInAnimationRight.setDuration(500);
		
		mFlipper = new ViewFlipper(context);
	}
	
	public MtToolBar getToolbar()
	{
		return mHeaderView;
	}
	
	//Set a new content for the Foreground Activity removing the previous.
	public void setView(MtView view, boolean bShowHeader)
	{		
		mFlipper.removeAllViews();
		mFlipper.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT));
		
		if(mContentLayout != null)
		{
			//Cleanup the earlier content of the Activity
			mContentLayout.removeAllViews();
		}
		else
		{
			//construct the basic content Layout of MtNavigationController			
			mContentLayout = new LinearLayout(mContext);
			mContentLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT));
			mContentLayout.setOrientation(LinearLayout.VERTICAL);
		}
		
		if(bShowHeader)
		{
			mHeaderView = new MtToolBar(mContext);
			mContentLayout.addView(mHeaderView);
		}
		
		mContentLayout.addView(mFlipper);
		mFlipper.addView(view);
		view.setNavigationController(this);
		
		//For tab activity, content is set multiple times
		//So you dont want the view to be set up all the time.
		//For TabActivity you want this function to be called once and MtTabActivity is doing.
		if (!(mContext instanceof MtTabActivity))
		{
			view.viewWillAppear();
		}
	}
	
	public ViewGroup getContent()
	{
		return mContentLayout;
	}
	
	public void setTitle(String sTitle)
	{
		View currView = mFlipper.getChildAt(mFlipper.getChildCount()-1);
		
		mHashTitles.put((MtView)currView, sTitle);
		if(mHeaderView!=null)
			mHeaderView.setTitle(sTitle);
	}
	
	public void setHomeTitle(String sTitle)
	{
		mHomeTitle = sTitle;
		if(mHeaderView!=null)
			mHeaderView.setTitle(sTitle);
	}
	
	/*
	 * Draws the view passed on top of the current view.
	 */
	public void pushView(MtView view, boolean animated)
	{
		view.setNavigationController(this);
		MtView currVIew = (MtView)mFlipper.getCurrentView();
		
		currVIew.viewWillDisappear();
		String sOldTitle = mHashTitles.get(currVIew);
		mFlipper.addView(view);
		if(animated)
		{
			mFlipper.setInAnimation(mInAnimationLeft);
			mFlipper.setOutAnimation(mOutAnimationLeft);
		}
		view.viewWillAppear();
		//update the title of toolbar
		if(mHeaderView!=null)
		{
			String sTitle = mHashTitles.get(view);
			if(sTitle!=null)
				mHeaderView.setTitle(sTitle);
			else if(sOldTitle!=null)
			{
				//no title for pushed view, use old title
				mHashTitles.put(view, sOldTitle);
			}
		}
		mFlipper.showNext();
	}
	
	public void popView(boolean animated)
	{
		MtView currView = (MtView)mFlipper.getCurrentView();
		currView.viewWillDisappear();
		if(animated)
		{
			mFlipper.setInAnimation(mInAnimationRight);
			mFlipper.setOutAnimation(mOutAnimationRight);
		}
		// -2 because the flipper still contains the view being popped
		int nCurrent = 	mFlipper.getChildCount();
		if(nCurrent-2>=0)
		{
			MtView oldView = (MtView)mFlipper.getChildAt(nCurrent - 2);
			oldView.viewWillAppear();
			String sTitle = mHashTitles.get(oldView);
			if(mHeaderView!=null)
			{
				if(sTitle != null)
					mHeaderView.setTitle(sTitle);
				else
					mHeaderView.setTitle(mHomeTitle);
			}
		}
		mFlipper.showPrevious();
		mFlipper.removeView(currView);
	}
	
	/*
	 * If there is more than one view in the flipper then pressing back
	 * pops the top most view.
	 * Returns true if back should be processed normally.
	 */
	public boolean processBackKey()
	{
		boolean bExitProcessed = true;
		
		MtView currView = (MtView)mFlipper.getCurrentView();
		if(!currView.onBackKeyPressed())
		{
			bExitProcessed = false;
		}
		else
		{
			//If this is not the first view, pop the view
			if(mFlipper.getChildCount() >1)
			{
				bExitProcessed = false;
				popView(true);
			}
		}
		return bExitProcessed;
	}
}
