package com.mt.mtframework;

import android.app.Activity;

/*
 * Base Activity of the framework.
 * The back key goes to the foreground navigation controller, which pops
 * the top view; the activity handles back itself only when the controller
 * lets it (or there is none).
 */
public class MtActivity extends Activity
{
	MtNavigationController mForegroundController;
	
	public void setForegroundNavigationController(MtNavigationController controller)
	{
		mForegroundController = controller;
	}
	
	@Override
	public void onBackPressed()
	{
		if(mForegroundController == null || mForegroundController.processBackKey())
			super.onBackPressed();
	}
}
