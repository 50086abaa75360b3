package com.mt.mtframework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base class from which all Mt views should derive 
 * Right now Mt just defines set of rules which will be used by MtNavigationController
 * 
 */
public abstract class MtView extends LinearLayout
{
	protected MtNavigationController mNavigationController;
	
	public MtView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public MtView(Context context) 
	{
		super(context);
	}
			
	public void setNavigationController(MtNavigationController n)
	{
		mNavigationController = n;
	}
	
	public MtNavigationController getNavigationController()
	{
		return mNavigationController;
	}
	
	/* To be implemented in all derived classes
	 * OnInflated is called if the view is inflated from XML.
	 *
	 * viewWillAppear & viewWillDisappear have to be used to set buttons.
	 * These methods are called in UI thread, if there is too much of processing
	 * then screen transition is not smooth.
	 */
	public abstract void OnInflated();
	
	/*
	 * viewWillAppear is called when the view is shown.
	 * viewWillDisappear is called when another view is pushed or the view is removed.
	 */
	public abstract void viewWillAppear();
	public abstract void viewWillDisappear();
	//Called when back key is pressed.
	//Return true if Activity should continue processing of back button.
	public boolean onBackKeyPressed()
	{
		return true;
	}
	
	public void setTitle(String sTitle)
	{
		mNavigationController.setTitle(sTitle);
	}
}
