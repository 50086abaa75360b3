/*
 * Robolectric tests that walk the About tab of DOCMain as a user does, checking the doctor header
 * and profile, the staff and location lists, the directions map, the phone directory and the text
 * pages. Every screen is read through shown, which finds the view the tab's ViewFlipper displays
 * now, and list rows are built afresh from their adapters. The map tests set the device's GPS fix
 * through deviceAt beforehand, or leave it unset to reach the waiting path.
 */
package com.dorronia.docapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorronia.docapp.addon.DOCAppMain;
import com.zalsafen.FrancescaScheiber_80.R;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import docapp.stub.DocAppRunner;

@RunWith(DocAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutTabTest extends DocAppTestBase
{
	/**
	 * The first location's coordinates as they appear in the map page's route and destination
	 * text.
	 */
	static final String LOCATION_1 = "39.7990,-89.6440";

	// The screen the About tab's navigation shows now.
	static View shown(DOCMain tabs)
	{
		// Starts from a view known to sit inside the About screen and climbs to its AboutView,
		// whose parent is taken to be the navigation ViewFlipper. The flipper's current child is
		// the top screen, such as a profile pushed over AboutView. With no AboutView ancestor, the
		// climb reaches a null parent and throws.
		View v = tabs.findViewById(R.id.about_text);
		while(!(v instanceof AboutView))
			v = (View)v.getParent();
		return ((ViewFlipper)v.getParent()).getCurrentView();
	}

	static String text(View screen, int id)
	{
		// Trimmed, so leading or trailing whitespace in the server text does not affect the
		// comparison.
		return ((TextView)screen.findViewById(id)).getText().toString().trim();
	}

	static boolean hasPicture(View screen, int id)
	{
		ImageView image = (ImageView)screen.findViewById(id);
		// A picture counts only when the view is visible and holds a BitmapDrawable with a bitmap,
		// so a hidden view or another drawable type fails.
		return image.getVisibility() == View.VISIBLE && image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable)image.getDrawable()).getBitmap() != null;
	}

	// The device's last known position, from GPS.
	static LocationManager deviceAt(double latitude, double longitude)
	{
		// The application's LocationManager, so calling this again updates the fix the app sees,
		// as the refresh test does.
		LocationManager manager = (LocationManager)RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		// Stamped with the current time, so this fix is the newest one known.
		here.setTime(System.currentTimeMillis());
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		return manager;
	}

	// The About tab's first location on the map.
	static View openMap(DOCMain tabs) throws Exception
	{
		click(tabs, R.id.location_about);
		// The marker icon on the first row opens the map; a click on the row itself opens the
		// location's details instead.
		click(row(shown(tabs), R.id.locationlist, 0).findViewById(R.id.location_marker_image));
		return shown(tabs);
	}

	static String mapPage(View map)
	{
		// The HTML last handed to loadDataWithBaseURL; before any such load the shadow returns
		// null, so this is used only once a page has loaded.
		return shadowOf((WebView)map.findViewById(R.id.webview_map)).getLastLoadDataWithBaseURL().data;
	}

	// A geocoder that can't answer, as offline.
	@Implements(Geocoder.class)
	public static class GeocoderOffline
	{
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException
		{
			throw new IOException("no network");
		}
	}

	static View row(View screen, int listId, int position)
	{
		ListView list = (ListView)screen.findViewById(listId);
		// Builds a new row from the adapter with no view to reuse, rather than taking the row
		// shown on screen.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void headerShowsTheDoctorAndPhotoOrMessageOpensTheProfile() throws Exception
	{
		// Opens the About tab from the home screen's About button; the header screen is the first
		// one shown.
		DOCMain tabs = openTab(R.id.about_image);
		View about = shown(tabs);
		assertTrue(about instanceof AboutView);
		assertEquals("Dr. Alexandra Moreau", text(about, R.id.about_name));
		assertEquals("Cardiology", text(about, R.id.about_speciality));
		// The photo must be decoded from the server image, not left empty or hidden.
		assertTrue(hasPicture(about, R.id.var_image));

		// The message button pushes the doctor's profile over the header screen.
		click(tabs, R.id.about_msg);
		View profile = shown(tabs);
		assertTrue(profile instanceof DrProfileView);
		assertEquals("Dr. Alexandra Moreau", text(profile, R.id.drprofile_header_text));
		assertEquals("Cardiology", text(profile, R.id.drprofile_speciality_text));
		assertTrue(text(profile, R.id.drprofile_desc_text).startsWith("Dr. Alexandra Moreau is a board-certified cardiologist"));

		// Back pops the profile and brings AboutView back on top; the header's photo then opens
		// the profile a second way.
		tabs.onBackPressed();
		assertTrue(shown(tabs) instanceof AboutView);
		click(about.findViewById(R.id.var_image));
		assertTrue(shown(tabs) instanceof DrProfileView);
	}

	@Test
	public void staffListOpensAMembersProfile() throws Exception
	{
		DOCMain tabs = openTab(R.id.about_image);
		click(tabs, R.id.staff_about);
		View staff = shown(tabs);
		ListView list = (ListView)staff.findViewById(R.id.stafflist);
		// The server data lists three staff members; row 1 is the second.
		assertEquals(3, list.getAdapter().getCount());
		View second = row(staff, R.id.stafflist, 1);
		assertEquals("Samuel Okafor, RN", text(second, R.id.staff_name));
		assertEquals("Nurse Practitioner", text(second, R.id.staff_speciality));

		// Selecting that row opens the member's profile with the same name and title, plus a
		// description and a photo.
		clickItem(list, 1);
		View profile = shown(tabs);
		assertTrue(profile instanceof AboutStaffProfileView);
		assertEquals("Samuel Okafor, RN", text(profile, R.id.about_staff_header_profile_text));
		assertEquals("Nurse Practitioner", text(profile, R.id.staff_profile_speciality));
		assertTrue(text(profile, R.id.staff_desc).startsWith("Samuel leads our blood pressure and heart failure clinics"));
		assertTrue(hasPicture(profile, R.id.staff_profile_image));
	}

	@Test
	public void locationListOpensTheSelectedLocation() throws Exception
	{
		DOCMain tabs = openTab(R.id.about_image);
		click(tabs, R.id.location_about);
		View locations = shown(tabs);
		ListView list = (ListView)locations.findViewById(R.id.locationlist);
		assertEquals(2, list.getAdapter().getCount());
		View first = row(locations, R.id.locationlist, 0);
		// List rows shorten a long name and address with "...", while the selected location screen
		// shows them in full.
		assertEquals("Riverside Heart C...", text(first, R.id.location_name));
		assertEquals("1200 Riverside Drive,...", text(first, R.id.location_address));

		// Row 1 is the second location; its detail screen puts labels before the phone, visit days
		// and visit time.
		clickItem(list, 1);
		View place = shown(tabs);
		assertTrue(place instanceof AboutSelectedLocationView);
		assertEquals("Westside Clinic", text(place, R.id.about_selected_loc_header_text));
		assertEquals("Westside Clinic", text(place, R.id.about_selected_loc_hospname));
		assertEquals("455 Maple Avenue, Springfield, IL 62704", text(place, R.id.about_selected_loc_address));
		assertEquals("Phone : 217-555-0160", text(place, R.id.about_selected_loc_phone));
		assertEquals("Visit Days : Friday", text(place, R.id.about_selected_loc_visitdays));
		assertEquals("Visit Time : 9:00 AM - 1:00 PM", text(place, R.id.about_selected_loc_visittime));
		assertTrue(hasPicture(place, R.id.about_selected_loc_image));
	}

	@Test
	public void markerShowsDirectionsFromTheDevicesPosition() throws Exception
	{
		// Set before the map opens, so the map has a position to route from.
		deviceAt(39.78, -89.65);
		View map = openMap(openTab(R.id.about_image));
		assertTrue(map instanceof GoogleMapView);
		assertEquals("Riverside Heart Center", text(map, R.id.map_header_text));
		String html = mapPage(map);
		// The route starts at the device's coordinates and ends at the first location's.
		assertTrue(html.contains("Route: 39.78,-89.65 to " + LOCATION_1));
		assertTrue(html.contains("Destination: " + LOCATION_1));
		assertFalse(html.contains("#"));
	}

	@Test
	@Config(shadows = GeocoderOffline.class)
	public void mapShowsTheRouteWhenTheGeocoderFails() throws Exception
	{
		// With address lookup failing, the route built from raw coordinates still loads.
		deviceAt(39.78, -89.65);
		String html = mapPage(openMap(openTab(R.id.about_image)));
		assertTrue(html.contains("Route: 39.78,-89.65 to " + LOCATION_1));
		assertFalse(html.contains("#"));
	}

	@Test
	public void mapRefreshShowsTheNewPositionAndLeavingTheMapStopsUpdates() throws Exception
	{
		LocationManager manager = deviceAt(39.78, -89.65);
		DOCMain tabs = openTab(R.id.about_image);
		View map = openMap(tabs);
		// While the map is shown, the app is registered for location updates.
		assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());
		// Moves the device; the refresh button then reloads the route from the new fix.
		deviceAt(39.7, -89.6);
		click(map.findViewById(R.id.map_refresh));
		assertTrue(mapPage(map).contains("Route: 39.7,-89.6 to " + LOCATION_1));
		// Back pops the map to the location list, and no update listener stays registered.
		tabs.onBackPressed();
		assertTrue(shown(tabs) instanceof AboutLocationMapsView);
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void mapWithoutAPositionWaitsThenShowsTheRouteFromNowhereAndSaysSo() throws Exception
	{
		DOCMain tabs = openTab(R.id.about_image);
		click(tabs, R.id.location_about);
		click(row(shown(tabs), R.id.locationlist, 0).findViewById(R.id.location_marker_image));
		WebView web = (WebView)shown(tabs).findViewById(R.id.webview_map);
		// No deviceAt here, so the device has no fix: no map page is loaded yet, and a dialog is
		// up while the app waits.
		assertNull(shadowOf(web).getLastLoadDataWithBaseURL());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Twenty seconds of main-looper time is enough for the wait to give up. The page then
		// routes from 0.0,0.0, a toast says no location was found, and the dialog is closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Route: 0.0,0.0 to " + LOCATION_1));
		assertTrue(toast().startsWith(StaticData.LocNotFound));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// Offline the rows decode their photos from files, which NATIVE graphics can't do without --add-opens java.base/java.io
	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void offlineLocationsComeFromTheCacheAndTheMapIsRefused() throws Exception
	{
		// the first Agree empties the download folder; a later start fills the cache again
		home();
		// A second start after the EULA was accepted goes straight to the home screen, so the
		// About button is there at once.
		DOCAppMain again = startApp();
		click(again, R.id.about_image);
		DOCMain tabs = (DOCMain)startNext(again);
		// the connection drops: the flag DOCMain keeps from its reachability check
		DOCMain.isNetwork = false;
		click(tabs, R.id.location_about);
		View locations = shown(tabs);
		// The location list still shows, read from the cache.
		assertEquals("Riverside Heart C...", text(row(locations, R.id.locationlist, 0), R.id.location_name));

		// Offline, the marker is refused with a toast and the location list stays on top.
		click(row(locations, R.id.locationlist, 0).findViewById(R.id.location_marker_image));
		assertEquals(StaticData.internetnotFound, toast());
		assertTrue(shown(tabs) instanceof AboutLocationMapsView);
	}

	@Test
	public void phoneDirectoryCallsTheLocationOrOpensIt() throws Exception
	{
		DOCMain tabs = openTab(R.id.about_image);
		click(tabs, R.id.directory_about);
		View directory = shown(tabs);
		ListView list = (ListView)directory.findViewById(R.id.phonedirlist);
		// Two locations, the same as in the location list.
		assertEquals(2, list.getAdapter().getCount());
		View first = row(directory, R.id.phonedirlist, 0);
		assertEquals("Riverside Heart C...", text(first, R.id.phonedir_name));

		// The call icon starts an ACTION_CALL Intent carrying the location's number as a tel: URI.
		click(first.findViewById(R.id.phonedir_call_image));
		Intent call = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:217-555-0140", call.getDataString());

		// Selecting a row opens the same detail screen the location list uses.
		clickItem(list, 1);
		View place = shown(tabs);
		assertTrue(place instanceof AboutSelectedLocationView);
		assertEquals("Phone : 217-555-0160", text(place, R.id.about_selected_loc_phone));
	}

	@Test
	public void missionShowsSloganLogoAndText() throws Exception
	{
		DOCMain tabs = openTab(R.id.about_image);
		click(tabs, R.id.mission_about);
		View mission = shown(tabs);
		// The mission screen shows a fixed header, the slogan, the text and a logo.
		assertTrue(mission instanceof AboutMissionView);
		assertEquals("Mission", text(mission, R.id.about_mission_header_text));
		assertEquals("Caring for your heart, one patient at a time", text(mission, R.id.about_mission_speciality_text));
		assertTrue(text(mission, R.id.about_mission_desc_text).startsWith("Our mission is to provide thorough"));
		assertTrue(hasPicture(mission, R.id.about_mission_image));
	}

	@Test
	public void historyShowsLogoAndText() throws Exception
	{
		DOCMain tabs = openTab(R.id.about_image);
		click(tabs, R.id.history_about);
		View history = shown(tabs);
		// The history screen has a fixed header, the text and a logo, and no slogan.
		assertTrue(history instanceof AboutHistoryView);
		assertEquals("History", text(history, R.id.about_history_header_text));
		assertTrue(text(history, R.id.about_history_desc_text).startsWith("Dr. Moreau opened the practice in 2009"));
		assertTrue(hasPicture(history, R.id.about_history_image));
	}

	@Test
	public void aboutUsShowsThePracticesPage() throws Exception
	{
		DOCMain tabs = openTab(R.id.about_image);
		click(tabs, R.id.aboutus_about);
		View aboutUs = shown(tabs);
		// AboutAboutUsView is the practice's page; the app's own page, opened from the info icon,
		// is AboutUsView.
		assertTrue(aboutUs instanceof AboutAboutUsView);
		assertEquals("About Us", text(aboutUs, R.id.about_aboutus_header_text));
		assertTrue(text(aboutUs, R.id.about_aboutus_desc_text).startsWith("The Moreau Heart Practice offers complete outpatient cardiology care"));
		assertTrue(hasPicture(aboutUs, R.id.about_aboutus_image));
	}

	// Pages missing on the server: they come up without a logo.
	@Test
	public void missingAboutUsHistoryAndMissionPagesShowNoLogo() throws Exception
	{
		// These URLs are static fields shared by every test, so the originals are saved here and
		// restored in finally.
		String[] urls = { StaticStringURLs.mAboutUsURL, StaticStringURLs.mHistoryURL, StaticStringURLs.mMissionURL };
		// All three pages point at a name the server does not serve.
		StaticStringURLs.mAboutUsURL = StaticStringURLs.mHistoryURL = StaticStringURLs.mMissionURL = StaticStringURLs.baseUrl + "iMissing.aspx?id=";
		try
		{
			DOCMain tabs = openTab(R.id.about_image);
			int[][] pages = { { R.id.aboutus_about, R.id.about_aboutus_header_text, R.id.about_aboutus_image },
				{ R.id.history_about, R.id.about_history_header_text, R.id.about_history_image },
				{ R.id.mission_about, R.id.about_mission_header_text, R.id.about_mission_image } };
			for(int[] page : pages)
			{
				click(tabs, page[0]);
				// The header still shows text, and the logo is GONE rather than an empty image.
				assertFalse(text(shown(tabs), page[1]).isEmpty());
				assertEquals(View.GONE, shown(tabs).findViewById(page[2]).getVisibility());
				// Back pops the page before the next one is opened.
				tabs.onBackPressed();
			}
		}
		finally
		{
			StaticStringURLs.mAboutUsURL = urls[0];
			StaticStringURLs.mHistoryURL = urls[1];
			StaticStringURLs.mMissionURL = urls[2];
		}
	}

	@Test
	public void infoIconShowsTheAppsPage() throws Exception
	{
		DOCMain tabs = openTab(R.id.about_image);
		// The info icon opens the app's own page, AboutUsView, which is also titled "About Us".
		click(tabs, R.id.about_info);
		View info = shown(tabs);
		assertTrue(info instanceof AboutUsView);
		assertEquals("About Us", text(info, R.id.about_us_header_text));
	}
}
