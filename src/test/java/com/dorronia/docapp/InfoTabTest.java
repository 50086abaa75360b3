/*
 * Robolectric tests of the Info tab in DOCMain. They check which section buttons show, and each
 * section's list and selected-item screen for office hours, news, research, studies, web links and
 * the practice's own section. The study tests also fill the enrollment form and then read what
 * reached the server's mailbox, or check that each refusal sends nothing. Some tests flip
 * DOCMain.isNetwork, or edit InitialView.mCheckData after the home screen loads and before the tab
 * opens.
 */
package com.dorronia.docapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronia.docapp.addon.DOCAppMain;
import com.zalsafen.FrancescaScheiber_80.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import docapp.stub.DocAppRunner;

@RunWith(DocAppRunner.class)
public class InfoTabTest extends DocAppTestBase
{
	// Info tab, Studies, the given study, its button: the enrollment request form.
	DOCMain enrollmentForm(int study) throws Exception
	{
		DOCMain tabs = openTab(R.id.info_image);
		click(tabs, R.id.currentstudies_info);
		// The list position picks the study, and with it the recipient the form posts to.
		clickItem(list(tabs, R.id.info_studies_list), study);
		click(tabs, R.id.info_sel_study_button);
		return tabs;
	}

	@Test
	public void sectionsShownAndPracticeSectionFromServer() throws Exception
	{
		DOCMain tabs = openTab(R.id.info_image);
		// With the server's default data, all eight controls of the section menu are visible.
		for(int id : new int[] { R.id.officehours_info, R.id.currentnews_info, R.id.research_info, R.id.currentstudies_info, R.id.weblinks_info, R.id.info_info, R.id.info_icon_info, R.id.icon_label })
			assertEquals(View.VISIBLE, tabs.findViewById(id).getVisibility());
		// The practice section's icon comes from the icon1 resource.
		assertEquals(R.drawable.icon1, shadowOf(((ImageView)tabs.findViewById(R.id.info_icon_info)).getDrawable()).getCreatedFromResId());
		// The label is in capitals, while the section's own screen header reads "Forms".
		assertEquals("FORMS", text(tabs, R.id.icon_label));
	}

	@Test
	public void zeroCountsHideTheirSections() throws Exception
	{
		DOCAppMain main = home();
		// Counts are strings. A "0" for studies and web links, set after the home screen loaded
		// them and before the tab opens, hides those two buttons.
		InitialView.mCheckData.get(0).mStudy = "0";
		InitialView.mCheckData.get(0).mWebLinks = "0";
		click(main, R.id.info_image);
		DOCMain tabs = (DOCMain)startNext(main);
		// Hidden sections are INVISIBLE, not GONE, so they keep their place in the layout.
		assertEquals(View.INVISIBLE, tabs.findViewById(R.id.currentstudies_info).getVisibility());
		assertEquals(View.INVISIBLE, tabs.findViewById(R.id.weblinks_info).getVisibility());
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.research_info).getVisibility());
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.currentnews_info).getVisibility());
	}

	@Test
	public void officeHoursListEachLocation() throws Exception
	{
		DOCMain tabs = openTab(R.id.info_image);
		click(tabs, R.id.officehours_info);
		ListView hours = list(tabs, R.id.office_hours_list);
		// One row per location, with its visit days and time.
		assertEquals(2, hours.getAdapter().getCount());
		assertEquals("Westside Clinic", rowText(hours, 1, R.id.info_office_name));
		assertEquals("Friday", rowText(hours, 1, R.id.info_office_visitdays));
		assertEquals("9:00 AM - 1:00 PM", rowText(hours, 1, R.id.info_office_visittime));
	}

	@Test
	public void newsListAndSelectedNews() throws Exception
	{
		DOCMain tabs = openTab(R.id.info_image);
		click(tabs, R.id.currentnews_info);
		ListView news = list(tabs, R.id.info_news_list);
		assertEquals(2, news.getAdapter().getCount());
		assertEquals("Flu Shots Available", rowText(news, 1, R.id.info_news_title));
		clickItem(news, 1);
		// The selected item screen repeats the title and adds the description and an image.
		assertEquals("Flu Shots Available", text(tabs, R.id.info_sel_news_title));
		assertTrue(text(tabs, R.id.info_sel_news_desc).startsWith("Flu shots are available at both offices"));
		// Only a drawable is required here, not a decoded bitmap.
		assertNotNull(((ImageView)tabs.findViewById(R.id.info_sel_news_image)).getDrawable());
	}

	@Test
	public void researchListAndSelectedResearch() throws Exception
	{
		DOCMain tabs = openTab(R.id.info_image);
		click(tabs, R.id.research_info);
		ListView research = list(tabs, R.id.info_research_list);
		assertEquals(2, research.getAdapter().getCount());
		assertEquals("Walking After Heart Surgery", rowText(research, 1, R.id.info_research_name));
		clickItem(research, 1);
		assertEquals("Walking After Heart Surgery", text(tabs, R.id.info_sel_research_text));
		assertTrue(text(tabs, R.id.info_sel_research_desc).startsWith("We follow patients who join a structured walking program"));
		assertNotNull(((ImageView)tabs.findViewById(R.id.info_sel_research_image)).getDrawable());
	}

	@Test
	public void studiesListAndSelectedStudy() throws Exception
	{
		DOCMain tabs = openTab(R.id.info_image);
		click(tabs, R.id.currentstudies_info);
		ListView studies = list(tabs, R.id.info_studies_list);
		assertEquals(2, studies.getAdapter().getCount());
		assertEquals("Salt Reduction Study", rowText(studies, 1, R.id.info_studies_name));
		clickItem(studies, 1);
		assertEquals("Salt Reduction Study", text(tabs, R.id.info_sel_study_title));
		assertTrue(text(tabs, R.id.info_sel_study_desc).startsWith("Adults with high blood pressure are invited"));
		assertNotNull(((ImageView)tabs.findViewById(R.id.info_sel_study_image)).getDrawable());
	}

	@Test
	public void enrollmentRequestIsSentToTheStudysRecipient() throws Exception
	{
		DOCMain tabs = enrollmentForm(1);
		setText(tabs, R.id.info_en_name, "Jane Doe");
		setText(tabs, R.id.info_en_e_mail, "jane@mail.example");
		setText(tabs, R.id.info_en_phone, "217-555-0199");
		setText(tabs, R.id.info_en_note, "Interested in joining");
		click(tabs, R.id.info_en_done);
		// The mailbox text lists the form fields in order, then toemail, which comes from study 1.
		assertEquals("Message\nfromname: Jane Doe\nfromemail: jane@mail.example\nfromphone: 217-555-0199\nnote: Interested in joining\ntoemail: studies@practice.example\n\n", mailbox());
		assertEquals(StaticData.reqSuccSent, toast());
		// After a successful send, the form is emptied.
		assertEquals("", text(tabs, R.id.info_en_name));
	}

	@Test
	public void enrollmentChecksRefuseAndSendNothing() throws Exception
	{
		DOCMain tabs = enrollmentForm(0);
		// Checks run in a fixed order: name, email present, phone, then email format, then
		// network; each refusal shows its own toast.
		click(tabs, R.id.info_en_done);
		assertEquals(StaticData.enterName, toast());
		setText(tabs, R.id.info_en_name, "Jane Doe");
		click(tabs, R.id.info_en_done);
		assertEquals(StaticData.enterEmail, toast());
		setText(tabs, R.id.info_en_e_mail, "jane-at-mail");
		click(tabs, R.id.info_en_done);
		assertEquals(StaticData.enterPhone, toast());
		setText(tabs, R.id.info_en_phone, "217-555-0199");
		click(tabs, R.id.info_en_done);
		// The malformed address is reported only once the phone is filled, so the format check
		// comes after all three fields are present.
		assertEquals(StaticData.invalidEmailId, toast());
		setText(tabs, R.id.info_en_e_mail, "jane@mail.example");
		// Offline with valid input, the form is refused too, and none of the refusals posted
		// anything.
		DOCMain.isNetwork = false;
		click(tabs, R.id.info_en_done);
		assertEquals(StaticData.enrNoNetwork, toast());
		assertEquals("", mailbox());
	}

	@Test
	public void webLinksListAndLinkOpensItsPage() throws Exception
	{
		DOCMain tabs = openTab(R.id.info_image);
		click(tabs, R.id.weblinks_info);
		ListView links = list(tabs, R.id.info_weblinks_list);
		assertEquals(2, links.getAdapter().getCount());
		// Each row is itself a TextView holding the link's title.
		assertEquals("Blood Pressure Guide", ((TextView)links.getAdapter().getView(1, null, links)).getText().toString());
		clickItem(links, 1);
		assertEquals("Blood Pressure Guide", text(tabs, R.id.info_weblink_view_header_text));
		WebView web = (WebView)tabs.findViewById(R.id.info_weblink_web_view);
		// The link opens by URL in the WebView, not as loaded HTML.
		assertEquals("https://docapp.example/docapp2/UserImages/80-AlexandraMoreau/blood-pressure.htm", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void practiceSectionItemsAndSelectedItem() throws Exception
	{
		DOCMain tabs = openTab(R.id.info_image);
		click(tabs, R.id.info_icon_info);
		assertEquals("Forms", text(tabs, R.id.info_item_header_text));
		ListView items = list(tabs, R.id.info_item_list);
		assertEquals(2, items.getAdapter().getCount());
		assertEquals("Office Policies", rowText(items, 1, R.id.info_item_title));
		clickItem(items, 1);
		assertEquals("Office Policies", text(tabs, R.id.info_sel_item_title));
		assertTrue(text(tabs, R.id.info_sel_item_desc).startsWith("Please call at least 24 hours ahead"));
		assertNotNull(((ImageView)tabs.findViewById(R.id.info_sel_item_image)).getDrawable());
	}

	@Test
	public void offlineBeforeTheStudiesAreCachedTheirListIsEmpty() throws Exception
	{
		DOCMain tabs = openTab(R.id.info_image);
		// Set before Studies opens and on a fresh device, so no cached studies exist; the list
		// comes up empty rather than as an error.
		DOCMain.isNetwork = false;
		click(tabs, R.id.currentstudies_info);
		assertEquals(0, list(tabs, R.id.info_studies_list).getAdapter().getCount());
	}

	@Test
	public void appInfoPageOpens() throws Exception
	{
		DOCMain tabs = openTab(R.id.info_image);
		// The same app page as the About tab's info icon opens.
		click(tabs, R.id.info_info);
		assertEquals("About Us", text(tabs, R.id.about_us_header_text));
	}
}
