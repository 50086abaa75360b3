/*
 * Wraps an MtView in a new navigation controller, registers it as the foreground controller, and
 * shows its content as the window's view.
 */
package com.mt.mtframework;

/*
 * MtNavigationControllerActivity - An activity that has MtView's Navigation Controller installed.
 *
 */
public class  MtNavigationControllerActivity extends MtActivity
{	
	MtNavigationController mNavigationController;
	
	public void setNavigationContent(MtView view, boolean bShowToolbar)
	{
		mNavigationController = new MtNavigationController(this);
		mNavigationController.setView(view, bShowToolbar);
		setForegroundNavigationController(mNavigationController);
		super.setContentView(mNavigationController.getContent());
	}

	public void setHomeTitle(String sTitle)
	{
		// The title is dropped silently if setNavigationContent has not yet run.
		if(mNavigationController != null)
		{
			mNavigationController.setHomeTitle(sTitle);
		}
	}
}
