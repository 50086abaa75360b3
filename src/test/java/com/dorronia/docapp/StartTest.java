/*
 * Robolectric tests of app start: the loading screen, the EULA, a home screen filled from server
 * data, a later start that skips the EULA, a home button opening its tab, the tab bar switching
 * tabs, and the doctor profile. The first test steps the main looper by hand, settling and then
 * idling three seconds, to move through each stage.
 */
package com.dorronia.docapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorronia.docapp.addon.DOCAppMain;
import com.dorronia.docapp.addon.DrProfileViewActivity;
import com.mt.mtframework.MtTabBar;
import com.zalsafen.FrancescaScheiber_80.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import docapp.stub.DocAppRunner;

@RunWith(DocAppRunner.class)
public class StartTest extends DocAppTestBase
{
	@Test
	public void startShowsLoadingThenEulaThenHomeWithDoctorFromServer() throws Exception
	{
		DOCAppMain main = Robolectric.buildActivity(DOCAppMain.class).setup().get();
		// Right after setup the content holds the loading view and no EULA button yet.
		assertTrue(((ViewGroup)main.findViewById(android.R.id.content)).getChildAt(0) instanceof LoadingView);
		assertNull(main.findViewById(R.id.agree_btn));
		settle();
		assertTrue("loading fills the offline cache", new File(StaticStringURLs.mDownloadDir + "/Cache/" + StaticStringURLs.mDoctorDetailsURLFile).length() > 0);

		// Advancing the main looper's clock by three seconds lets the timed switch from loading to
		// the EULA run.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		settle();
		WebView eula = (WebView)main.findViewById(R.id.webview);
		// The EULA is loaded as HTML that must contain StaticData.varDoctorName.
		assertTrue(shadowOf(eula).getLastLoadDataWithBaseURL().data.contains(StaticData.varDoctorName));

		click(main, R.id.agree_btn);
		assertEquals("Dr. Alexandra Moreau", text(main, R.id.home_name));
		assertEquals("Cardiology", text(main, R.id.home_speciality));
	}

	@Test
	public void laterStartSkipsTheEula() throws Exception
	{
		home();
		DOCAppMain again = startApp();
		// Once home() has accepted the EULA, a new start goes straight to the home screen.
		assertNull(again.findViewById(R.id.agree_btn));
		assertEquals("Dr. Alexandra Moreau", text(again, R.id.home_name));
	}

	@Test
	public void homeButtonOpensItsTabAndTheTabBarSwitches() throws Exception
	{
		DOCMain tabs = openTab(R.id.requests_image);
		assertNotNull(tabs.findViewById(R.id.request_info));
		assertNull(tabs.findViewById(R.id.tools_info));

		ViewGroup body = (ViewGroup)((ViewGroup)tabs.findViewById(android.R.id.content)).getChildAt(0);
		// The tab bar's radio group sits in the second child of the body's first child; its fifth
		// button switches to the tab holding tools_info.
		RadioGroup bar = (RadioGroup)((MtTabBar)((ViewGroup)body.getChildAt(0)).getChildAt(1)).getChildAt(0);
		assertEquals(5, bar.getChildCount());
		bar.getChildAt(4).performClick();
		settle();
		assertNotNull(tabs.findViewById(R.id.tools_info));
		assertNull(tabs.findViewById(R.id.request_info));
	}

	@Test
	public void tabsShowTheEulaUntilAcceptedThenReturnToTheTabs() throws Exception
	{
		// DOCMain started on its own shows the EULA first, and accepting it shows the tab content.
		DOCMain tabs = Robolectric.buildActivity(DOCMain.class).setup().get();
		settle();
		assertTrue(tabs.findViewById(R.id.agree_btn).isShown());
		click(tabs, R.id.agree_btn);
		assertNull(tabs.findViewById(R.id.agree_btn));
		assertTrue(tabs.findViewById(R.id.about_info).isShown());
	}

	@Test
	public void doctorProfileShowsTheDescription() throws Exception
	{
		DOCAppMain main = home();
		click(main, R.id.home_msg);
		Activity profile = startNext(main);
		assertTrue(profile instanceof DrProfileViewActivity);
		assertEquals("Dr. Alexandra Moreau", text(profile, R.id.drprofile_header_text));
		assertTrue(text(profile, R.id.drprofile_desc_text).startsWith("Dr. Alexandra Moreau is a board-certified cardiologist"));
	}
}
