/*
 * Robolectric tests drive the patient tab as a user would, opening it from the home screen and
 * checking each section's list and detail screen against the stub content. The video tests
 * download a file into the Videos folder under the download directory, then check the saved bytes,
 * the tblDownloadedVideo row and how the video moves between the server list and the downloaded
 * list. The message tests first write three rows into tblMessages through seedMessages, before any
 * messages screen is built, then check order, unread marking, deletion with confirmation and
 * opening from a notification. Each database helper opens its own DBStore and closes it before
 * returning.
 */
package com.dorronia.docapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorronia.docapp.addon.DOCAppMain;
import com.dorronia.docapp.addon.PatientMessagesViewActivity;
import com.dorronia.docapp.addon.PatientSelMessageViewActivity;
import com.zalsafen.FrancescaScheiber_80.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import docapp.stub.DocAppRunner;

@RunWith(DocAppRunner.class)
public class PatientTabTest extends DocAppTestBase
{
	/**
	 * Folder that downloaded videos are saved into; the tests look up the saved file here under
	 * the same name as the stub video.
	 */
	static final String VIDEOS = StaticStringURLs.mDownloadDir + "/Videos";
	/**
	 * Stub copy of the first listed video; a successful download must leave a byte-for-byte equal
	 * file in VIDEOS.
	 */
	static final File VISIT_VIDEO = new File("stubs/content/UserImages/80-AlexandraMoreau/visit-preparation.mp4");

	/**
	 * Opens a new DBStore on the test application on every call; the caller owns it and must close
	 * it, as seedMessages and count do.
	 */
	static DBStore db()
	{
		return new DBStore(RuntimeEnvironment.getApplication());
	}

	/**
	 * Inserts messages with ids 1 to 3; the last value of each row is the read flag the tests
	 * later query as IsRead, so message 1 starts read and messages 2 and 3 unread.
	 */
	static void seedMessages()
	{
		DBStore db = db();
		db.executeSQL("INSERT INTO tblMessages VALUES (1, 'Jan 05, 2026 9:00 AM', 'Office closed Monday', 'The office is closed on Monday for the holiday.', 1)");
		db.executeSQL("INSERT INTO tblMessages VALUES (2, 'Jan 12, 2026 10:30 AM', 'Flu shots available', 'Flu shots are now available at both locations.', 0)");
		db.executeSQL("INSERT INTO tblMessages VALUES (3, 'Jan 20, 2026 8:15 AM', 'New parking lot', 'Please use the new parking lot behind the building.', 0)");
		db.close();
	}

	/**
	 * Runs the query on its own connection through getCount; tests pass both COUNT(*) queries and
	 * a single IsRead lookup, where they expect 0 while unread and 1 once read.
	 */
	static int count(String sql)
	{
		DBStore db = db();
		int n = db.getCount(sql);
		db.close();
		return n;
	}

	// A text on the screen that holds the given header (list rows can share the text's id).
	static String textOn(Activity a, int headerId, int id)
	{
		// Climbs from the header to its parent and searches only that subtree, so a list row using
		// the same title or description id elsewhere is not picked up instead of the detail text.
		return ((TextView)((View)a.findViewById(headerId).getParent()).findViewById(id)).getText().toString().trim();
	}

	/**
	 * Opens the patient tab and then its educational videos section, where both the server list
	 * and the downloaded list are looked up.
	 */
	DOCMain openVideos() throws Exception
	{
		DOCMain tabs = openTab(R.id.patient_image);
		click(tabs, R.id.patient_educational_videos_patient);
		return tabs;
	}

	// Download on the first video the server lists.
	static void downloadFirst(DOCMain tabs) throws Exception
	{
		ListView server = list(tabs, R.id.pat_edu_vid_list);
		// Asks the adapter for a new view of row 0 and clicks the download button inside it.
		click(server.getAdapter().getView(0, null, server).findViewById(R.id.pat_vid_list_dwnld_btn));
	}

	@Test
	public void tabShowsItsSectionsAndThePracticeSectionFromTheIcon() throws Exception
	{
		DOCMain tabs = openTab(R.id.patient_image);
		assertEquals("Patient", text(tabs, R.id.patient_text));
		// Every section button, including the practice icon, must be visible when the stub data
		// has content for all of them.
		for(int id : new int[] { R.id.patient_education_patient, R.id.services_patient, R.id.insuranceplans_patient, R.id.testimonials_patient, R.id.patient_educational_videos_patient, R.id.messages_patient, R.id.icon_patient })
			assertEquals(View.VISIBLE, tabs.findViewById(id).getVisibility());
		assertEquals(R.drawable.icon2, shadowOf(((ImageView)tabs.findViewById(R.id.icon_patient)).getDrawable()).getCreatedFromResId());
		// The label is upper-cased on the tab, while the opened section's header keeps its own
		// case, as the practice section test checks.
		assertEquals("GUIDES", text(tabs, R.id.icon_label));
	}

	@Test
	public void sectionsTheDataCheckCountsNoneOfAreHidden() throws Exception
	{
		DOCAppMain main = home();
		// The checks data is static and read when the tab is built, so the counts are set to "0"
		// after home() and before the patient icon is clicked.
		InitialView.mCheckData.get(0).mPatientEdu = "0";
		InitialView.mCheckData.get(0).mService = "0";
		InitialView.mCheckData.get(0).mTestimonial = "0";
		InitialView.mCheckData.get(0).mVideos = "0";
		click(main, R.id.patient_image);
		DOCMain tabs = (DOCMain)startNext(main);
		// Sections with a zero count become INVISIBLE rather than GONE, so the remaining buttons
		// keep their places in the layout.
		for(int id : new int[] { R.id.patient_education_patient, R.id.services_patient, R.id.testimonials_patient, R.id.patient_educational_videos_patient })
			assertEquals(View.INVISIBLE, tabs.findViewById(id).getVisibility());
		// Insurance plans and messages were not set to "0" here and must stay visible.
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.insuranceplans_patient).getVisibility());
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.messages_patient).getVisibility());
	}

	@Test
	public void patientEducationListsTheArticlesAndOpensOne() throws Exception
	{
		DOCMain tabs = openTab(R.id.patient_image);
		click(tabs, R.id.patient_education_patient);
		ListView articles = list(tabs, R.id.patient_edu_list);
		assertEquals(2, articles.getCount());
		assertEquals("Understanding High Blood Pressure", rowText(articles, 0, R.id.patient_edu_name));
		// Clicking row 1 opens the second article's detail in the same tab activity; only the
		// start of the description is compared.
		clickItem(articles, 1);
		assertEquals("Living With Atrial Fibrillation", text(tabs, R.id.patient_sel_edu_title));
		assertTrue(text(tabs, R.id.patient_sel_edu_desc).startsWith("Atrial fibrillation is an irregular heart rhythm."));
	}

	@Test
	public void servicesListsTheServicesAndOpensOne() throws Exception
	{
		DOCMain tabs = openTab(R.id.patient_image);
		click(tabs, R.id.services_patient);
		ListView services = list(tabs, R.id.patient_ser_list);
		assertEquals(3, services.getCount());
		assertEquals("Echocardiography", rowText(services, 0, R.id.patient_ser_name));
		// Row 2 is the last of the three services; its detail replaces the list inside the tab.
		clickItem(services, 2);
		assertEquals("Heart Rhythm Monitoring", text(tabs, R.id.patient_sel_ser_title));
		assertTrue(text(tabs, R.id.patient_sel_ser_desc).startsWith("Holter and event monitors"));
	}

	@Test
	public void insurancePlansListsThePlansAndOpensOne() throws Exception
	{
		DOCMain tabs = openTab(R.id.patient_image);
		click(tabs, R.id.insuranceplans_patient);
		ListView plans = list(tabs, R.id.patient_acc_ins_list);
		assertEquals(3, plans.getCount());
		assertEquals("Medicare", rowText(plans, 0, R.id.patient_sel_accins_name));
		clickItem(plans, 1);
		assertEquals("Prairie Health Plan", text(tabs, R.id.patient_sel_ins_title));
		assertTrue(text(tabs, R.id.patient_sel_ins_desc).startsWith("PPO and HMO plans are accepted."));
	}

	@Test
	public void testimonialsListsThemAndOpensOne() throws Exception
	{
		DOCMain tabs = openTab(R.id.patient_image);
		click(tabs, R.id.testimonials_patient);
		ListView testimonials = list(tabs, R.id.patient_testimonial_list);
		assertEquals(2, testimonials.getCount());
		assertEquals("Margaret H.", rowText(testimonials, 0, R.id.patient_tes_title));
		clickItem(testimonials, 1);
		assertEquals("Robert K.", text(tabs, R.id.patient_sel_tes_title));
		assertTrue(text(tabs, R.id.patient_sel_tes_desc).startsWith("The whole team was friendly"));
	}

	@Test
	public void practiceSectionListsItsItemsUnderItsLabelAndOpensOne() throws Exception
	{
		DOCMain tabs = openTab(R.id.patient_image);
		click(tabs, R.id.icon_patient);
		assertEquals("Guides", text(tabs, R.id.patient_item_header_text));
		ListView items = list(tabs, R.id.patient_item_list);
		assertEquals(2, items.getCount());
		assertEquals("Before Your Stress Test", rowText(items, 0, R.id.patient_item_title));
		// the items' images are given relative to the server
		ImageView image = (ImageView)items.getAdapter().getView(0, null, items).findViewById(R.id.patient_item_image);
		// The drawable is checked only after settle(), giving the image load started by getView
		// time to finish.
		settle();
		assertNotNull(image.getDrawable());
		clickItem(items, 1);
		assertEquals("Wearing a Heart Monitor", text(tabs, R.id.patient_sel_item_title));
		assertTrue(text(tabs, R.id.patient_sel_item_desc).startsWith("Keep the monitor on at all times"));
		// The detail screen must load the item's image as well as its text.
		assertNotNull(((ImageView)tabs.findViewById(R.id.patient_sel_item_image)).getDrawable());
	}

	@Test
	public void downloadSavesTheVideoRecordsItAndMovesItToTheDownloadedList() throws Exception
	{
		DOCMain tabs = openVideos();
		ListView server = list(tabs, R.id.pat_edu_vid_list);
		// Three videos come from the stub server but only the two that aren't .mov are listed, in
		// the server's order.
		assertEquals("the .mov video is left out", 2, server.getCount());
		assertEquals("Preparing for Your Visit", rowText(server, 0, R.id.pat_vid_list_dwnld_name));
		assertEquals("Heart Healthy Habits", rowText(server, 1, R.id.pat_vid_list_dwnld_name));

		downloadFirst(tabs);
		ProgressDialog progress = null;
		// Picks the download's progress dialog out of all dialogs shown so far by matching its
		// message.
		for(Dialog shown : ShadowDialog.getShownDialogs())
			if(shown instanceof ProgressDialog && "Download in progress...".equals(String.valueOf(shadowOf((ProgressDialog)shown).getMessage())))
				progress = (ProgressDialog)shown;
		// Fails both when no such dialog was shown and when it was still open after the download
		// ended.
		assertFalse("the download's progress was shown and is gone", progress == null || progress.isShowing());
		assertEquals("Video downloaded Successfully...", toast());
		// The saved file must equal the stub video byte for byte.
		assertTrue(Arrays.equals(Files.readAllBytes(VISIT_VIDEO.toPath()), Files.readAllBytes(new File(VIDEOS, "visit-preparation.mp4").toPath())));
		// The download is recorded with the server's id 1 and its title.
		assertEquals(1, count("SELECT COUNT(*) FROM tblDownloadedVideo WHERE Id = 1 AND Title = 'Preparing for Your Visit'"));
		ListView downloaded = list(tabs, R.id.pat_edu_vid_list_downloaded);
		assertEquals(1, downloaded.getCount());
		assertEquals("Preparing for Your Visit", rowText(downloaded, 0, R.id.pat_vid_list_dwnlded_name));
		// The downloaded video leaves the server list: its adapter drops from 2 rows to 1, and the
		// former row 1 is now row 0.
		assertEquals(1, server.getAdapter().getCount());
		assertEquals("Heart Healthy Habits", rowText(server, 0, R.id.pat_vid_list_dwnld_name));
	}

	@Test
	public void downloadThatCannotWriteTheFileShowsWhyAndRecordsNothing() throws Exception
	{
		DOCMain tabs = openVideos();
		// a folder in the way of the video's file
		File inTheWay = new File(VIDEOS, "visit-preparation.mp4");
		inTheWay.mkdirs();
		// A file inside keeps the folder non-empty, so it can't simply be deleted to make room for
		// the video.
		new File(inTheWay, "keep").createNewFile();
		downloadFirst(tabs);
		// The toast must carry the I/O error text from writing to a directory; the toast is also
		// the assertion message, so a failure shows what was shown.
		assertTrue(toast(), toast().contains("Is a directory"));
		// Nothing is recorded and both lists stay as they were: none downloaded, two on the
		// server.
		assertEquals(0, count("SELECT COUNT(*) FROM tblDownloadedVideo"));
		assertEquals(0, list(tabs, R.id.pat_edu_vid_list_downloaded).getCount());
		assertEquals(2, list(tabs, R.id.pat_edu_vid_list).getCount());
	}

	@Test
	public void downloadedVideoPlaysItsFileAndDeleteRemovesFileAndRecord() throws Exception
	{
		DOCMain tabs = openVideos();
		downloadFirst(tabs);
		// Opening the downloaded row shows its player screen, whose header holds the title cut to
		// its first 16 characters followed by three dots.
		clickItem(list(tabs, R.id.pat_edu_vid_list_downloaded), 0);
		assertEquals("Preparing for Yo...", text(tabs, R.id.patient_edu_vidplay_header_text));

		click(tabs, R.id.patient_edu_vidplay_btn);
		Activity player = startNext(tabs);
		assertTrue(player instanceof VideoActivity);
		// The player activity must be given the saved file by its absolute path.
		assertEquals(new File(VIDEOS, "visit-preparation.mp4").getAbsolutePath(), shadowOf((VideoView)player.findViewById(R.id.video_activity_view)).getVideoPath());

		// Delete undoes the download: the file and the row are gone and the video is back in the
		// server list, which has two rows again.
		click(tabs, R.id.patient_edu_vidplay_delete);
		assertFalse(new File(VIDEOS, "visit-preparation.mp4").exists());
		assertEquals(0, count("SELECT COUNT(*) FROM tblDownloadedVideo"));
		assertEquals(0, list(tabs, R.id.pat_edu_vid_list_downloaded).getCount());
		assertEquals(2, list(tabs, R.id.pat_edu_vid_list).getCount());
	}

	@Test
	public void messagesListNewestFirstWithUnreadMarkedAndOpeningOneMarksItRead() throws Exception
	{
		seedMessages();
		DOCMain tabs = openTab(R.id.patient_image);
		click(tabs, R.id.messages_patient);
		ListView messages = list(tabs, R.id.patient_messages_list);
		// Newest first: row 0 is message 3 and row 2 is message 1.
		assertEquals(3, messages.getCount());
		assertEquals("New parking lot", rowText(messages, 0, R.id.patient_sel_message_title));
		assertEquals("Office closed Monday", rowText(messages, 2, R.id.patient_sel_message_title));
		// Unread titles are red and read ones black: row 1 is message 2, seeded unread, and row 2
		// is message 1, seeded read.
		assertEquals(Color.RED, row(messages, 1, R.id.patient_sel_message_title).getCurrentTextColor());
		assertEquals(Color.BLACK, row(messages, 2, R.id.patient_sel_message_title).getCurrentTextColor());

		clickItem(messages, 1);
		// The list rows and the detail share the title id, so textOn reads the detail under its
		// header.
		assertEquals("Flu shots available", textOn(tabs, R.id.patient_sel_message_header_text, R.id.patient_sel_message_title));
		assertEquals("Flu shots are now available at both locations.", textOn(tabs, R.id.patient_sel_message_header_text, R.id.patient_sel_message_desc));
		// Opening message 2 sets its IsRead flag from 0 to 1.
		assertEquals(1, count("SELECT IsRead FROM tblMessages WHERE MessageId = 2"));
	}

	@Test
	public void deletingAMessageAsksFirstAndRemovesItOnlyOnYes() throws Exception
	{
		seedMessages();
		DOCMain tabs = openTab(R.id.patient_image);
		click(tabs, R.id.messages_patient);
		// Row 0 is the newest message, id 3, which the deletes below target.
		clickItem(list(tabs, R.id.patient_messages_list), 0);

		click(tabs, R.id.patient_sel_message_delete);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(StaticData.deleteAlert, shadowOf(ask).getMessage().toString());
		// Answering no must keep all three messages.
		click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals(3, count("SELECT COUNT(*) FROM tblMessages"));

		click(tabs, R.id.patient_sel_message_delete);
		// A second tap asks again; answering yes deletes message 3, shows the toast and leaves a
		// list of two with message 2 first.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("Message has been successfully deleted!", toast());
		assertEquals(0, count("SELECT COUNT(*) FROM tblMessages WHERE MessageId = 3"));
		ListView messages = list(tabs, R.id.patient_messages_list);
		assertEquals(2, messages.getCount());
		assertEquals("Flu shots available", rowText(messages, 0, R.id.patient_sel_message_title));
	}

	@Test
	public void messagesActivityOpensTheNotifiedMessageWhichIsThenMarkedRead() throws Exception
	{
		seedMessages();
		// The extra names the message to open; message 2 is seeded unread.
		Intent notified = new Intent(RuntimeEnvironment.getApplication(), PatientMessagesViewActivity.class).putExtra("notificationID", 2);
		Activity messages = Robolectric.buildActivity(PatientMessagesViewActivity.class, notified).setup().get();
		settle();
		assertEquals(3, list(messages, R.id.patient_messages_list).getCount());
		// Building the list activity alone doesn't mark the message read; the flag is 1 only after
		// the started detail activity is brought up.
		assertEquals(0, count("SELECT IsRead FROM tblMessages WHERE MessageId = 2"));
		Activity message = startNext(messages);
		assertTrue(message instanceof PatientSelMessageViewActivity);
		assertEquals("Flu shots available", text(message, R.id.patient_sel_message_title));
		assertEquals("Flu shots are now available at both locations.", text(message, R.id.patient_sel_message_desc));
		assertEquals(1, count("SELECT IsRead FROM tblMessages WHERE MessageId = 2"));

		// An id with no seeded message must start no detail activity.
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), PatientMessagesViewActivity.class).putExtra("notificationID", 9);
		Activity none = Robolectric.buildActivity(PatientMessagesViewActivity.class, unknown).setup().get();
		settle();
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	@Test
	public void referSomeoneAndTheInfoPageOpenTheirScreens() throws Exception
	{
		DOCMain tabs = openTab(R.id.patient_image);
		click(tabs, R.id.referafriend_patient);
		assertEquals("Refer Someone", text(tabs, R.id.req_refer_friend_header_text));
		// Back returns from the referral screen to the section buttons, so the info icon can be
		// clicked next.
		tabs.onBackPressed();
		click(tabs, R.id.patient_info);
		assertEquals("About Us", text(tabs, R.id.about_us_header_text));
	}
}
