/*
 * Checks two behaviours of the Mt view framework on an activity built by Robolectric: back-key
 * handling in the navigation controller's flipper, and how the toolbar takes its three views.
 * Screen is a minimal MtView that counts viewWillAppear calls, so the test can see when the
 * controller shows a view again.
 */
package com.mt.mtframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import docapp.stub.DocAppRunner;

@RunWith(DocAppRunner.class)
public class FrameworkTest
{
	static class Screen extends MtView
	{
		int mAppeared;

		Screen(Context c)
		{
			super(c);
		}

		public void OnInflated() {}
		public void viewWillAppear() { mAppeared++; }
		public void viewWillDisappear() {}
	}

	@Test
	public void backKeyPopsPushedScreenAndLeavesTheFirst()
	{
		MtNavigationControllerActivity activity = Robolectric.buildActivity(MtNavigationControllerActivity.class).setup().get();
		Screen first = new Screen(activity);
		Screen second = new Screen(activity);
		activity.setNavigationContent(first, false);
		activity.mNavigationController.pushView(second, false);
		assertSame(second, activity.mNavigationController.mFlipper.getCurrentView());

		activity.onBackPressed();
		assertSame(first, activity.mNavigationController.mFlipper.getCurrentView());
		// The popped screen is removed from the flipper, not only hidden.
		assertEquals(1, activity.mNavigationController.mFlipper.getChildCount());
		// Once when set as content and once more when shown again after the pop.
		assertEquals(2, first.mAppeared);
		assertFalse(activity.isFinishing());

		// With one screen left, back finishes the activity instead of popping.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void toolBarTakesViewsWithoutABackground()
	{
		MtNavigationControllerActivity activity = Robolectric.buildActivity(MtNavigationControllerActivity.class).setup().get();
		MtToolBar bar = new MtToolBar(activity);
		bar.setLeftView(new TextView(activity));
		bar.setTitleView(new TextView(activity));
		bar.setRightView(new TextView(activity));
		// Each slot of the bar holds exactly one child after its setter.
		assertEquals(1, bar.mLeftView.getChildCount());
		assertEquals(1, bar.mTitleView.getChildCount());
		assertEquals(1, bar.mRightView.getChildCount());
	}
}
