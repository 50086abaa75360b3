/*
 * Robolectric tests of the requests tab: its icon grid and, for each request form, the checks made
 * before sending, the mail that is sent and the message the user sees. Expected mail is compared
 * whole against mailbox(): a Message line, the three patient lines, the form's own fields as "key:
 * value" lines and the recipient last. The helpers reach form fields by building resource id names
 * from a form prefix, so the FORMS table drives the loops that repeat a check over seven forms.
 * Some tests change static state before acting: the network flag, the mail data and the send URL.
 */
package com.dorronia.docapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorronia.docapp.addon.DOCAppMain;
import com.zalsafen.FrancescaScheiber_80.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import docapp.stub.DocAppRunner;

@RunWith(DocAppRunner.class)
public class RequestsTabTest extends DocAppTestBase
{
	/**
	 * Expected start of every mail body: the three patient lines that fillPatient enters, each
	 * ending in a newline.
	 */
	static final String PATIENT = "fromname: Jane Doe\nfromemail: jane.doe@mail.example\nfromphone: 555-0100\n";
	/**
	 * Free text typed into the field each form requires; the mail must carry it unchanged.
	 */
	static final String COMMENT = "Please call me back";

	// The seven forms with a free-text field: icon, id prefix, that field, its empty message, its no-network message, its failure message.
	static final Object[][] FORMS = {
		{ RequestView.REQUEST_MEDREFILL_ID, "medi", "comment", StaticData.checkMediComment, StaticData.medRefillNoNetwork, StaticData.MediRefillFailed },
		{ RequestView.REQUEST_RECORDS_ID, "record", "comment", StaticData.checkRecordComment, StaticData.recordsNoNetwork, StaticData.recordFailed },
		{ RequestView.REQUEST_ASK_QUESTION_ID, "ask_ques", "question", StaticData.checkQuetion, StaticData.askQuesNoNetwork, StaticData.askQuesFailed },
		{ RequestView.REQUEST_REFER_FRIEND_ID, "refer_friend", "comment", StaticData.checkRefFriendComment, StaticData.referNoNetwork, StaticData.refFriendFailed },
		{ RequestView.REQUEST_INFORMATION_ID, "info", "question", StaticData.checkReqInfo, StaticData.reqInfoNoNetwork, StaticData.reqInfoFailed },
		{ RequestView.REQUEST_TEST_RESULT_ID, "test", "comment", StaticData.checkTestComment, StaticData.testResNoNetwork, StaticData.TestResFailed },
		{ RequestView.REQUEST_BILLING_ID, "billing", "comment", StaticData.checkBillingComment, StaticData.billingNoNetwork, StaticData.billingFailed },
	};

	/**
	 * Looks up a view id by resource name in the app's package; getIdentifier gives 0 for an
	 * unknown name, so a wrong prefix leaves field() without a view.
	 */
	static int id(String name)
	{
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
	}

	static EditText field(Activity a, String form, String name)
	{
		// Ids follow req_<form>_<name>; for example, form "medi" and name "comment" give
		// req_medi_comment.
		return (EditText)a.findViewById(id("req_" + form + "_" + name));
	}

	// Fills in name, e-mail and phone of the form (ids req_<form>_name, _e_mail, _phone).
	static void fillPatient(Activity a, String form)
	{
		field(a, form, "name").setText("Jane Doe");
		field(a, form, "e_mail").setText("jane.doe@mail.example");
		field(a, form, "phone").setText("555-0100");
	}

	// Taps the form's submit button; the toast it shows.
	static String submit(Activity a, String form) throws Exception
	{
		// Clears earlier toasts first, so toast() reports what this press showed and not a message
		// from an earlier step.
		ShadowToast.reset();
		click(a, id("req_" + form + "_done"));
		return toast();
	}

	DOCMain openForm(int icon) throws Exception
	{
		DOCMain tabs = openTab(R.id.requests_image);
		click(tabs, icon);
		return tabs;
	}

	// Fills in the form behind the icon and sends it: the server gets its fields and recipient, the user the success message, the fields are cleared.
	void sendsForm(int icon, String form, String text, String post, String to, String success) throws Exception
	{
		DOCMain tabs = openForm(icon);
		fillPatient(tabs, form);
		field(tabs, form, text).setText(COMMENT);
		assertEquals(success, submit(tabs, form));
		// The body is the Message line, the patient lines, the form's own key with the comment,
		// then the recipient; for the refill form the middle line is "medrefillcomments: Please
		// call me back".
		assertEquals("Message\n" + PATIENT + post + ": " + COMMENT + "\ntoemail: " + to + "\n\n", mailbox());
		// A successful send empties all four fields the test filled.
		for(String name : new String[] { "name", "e_mail", "phone", text })
			assertEquals("", field(tabs, form, name).getText().toString());
	}

	@Test
	public void tabShowsAnIconPerFormInThreeRows() throws Exception
	{
		DOCMain tabs = openTab(R.id.requests_image);
		int[] icons = { R.drawable.appointment_request, R.drawable.medicationrefill_request, R.drawable.requestrecord_request,
			R.drawable.askaquestion_request, R.drawable.refersomeone_request, R.drawable.request_information,
			R.drawable.testresult_request, R.drawable.request_billing, 0 };
		int[] rows = { R.id.request_rel1, R.id.request_rel2, R.id.request_rel3 };
		for(int i = 0; i < icons.length; i++)
		{
			// Nine slots in three rows of three: i / 3 picks the row and i % 3 the child, so i = 7
			// is the third row's second child, and i = 8 is an ImageView with no drawable and no
			// click listener, compared as 0.
			LinearLayout row = (LinearLayout)tabs.findViewById(rows[i / 3]);
			assertEquals(3, row.getChildCount());
			ImageView icon = (ImageView)row.getChildAt(i % 3);
			assertEquals(icons[i], icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId());
			assertEquals(icons[i] != 0, icon.hasOnClickListeners());
		}
	}

	@Test
	public void formWhoseRecipientIsNotNamedHasNoIcon() throws Exception
	{
		DOCAppMain main = home();
		// Set before the tab is built: an empty billing recipient must drop the billing icon while
		// the test result icon stays.
		InitialView.mMailData.get(0).mReqBilMail = "";
		click(main, R.id.requests_image);
		DOCMain tabs = (DOCMain)startNext(main);
		assertNull(tabs.findViewById(RequestView.REQUEST_BILLING_ID));
		assertNotNull(tabs.findViewById(RequestView.REQUEST_TEST_RESULT_ID));
	}

	@Test
	public void appointmentFormSendsANewAppointmentWithItsSchedule() throws Exception
	{
		DOCMain tabs = openForm(RequestView.REQUEST_APPOINTMENT_ID);
		// Appointment type 1 is selected by default.
		assertTrue(((RadioButton)tabs.findViewById(R.id.req_app_radio1)).isChecked());
		fillPatient(tabs, "app");
		// The schedule boxes act as a single choice: checking two weeks clears one week, and after
		// a send one week is checked again.
		click(tabs, R.id.req_two_week);
		assertFalse(((CheckBox)tabs.findViewById(R.id.req_one_week)).isChecked());
		assertEquals(StaticData.appointSucc, submit(tabs, "app"));
		// Type 1 sends the chosen schedule and an empty comments line.
		assertEquals("Message\n" + PATIENT + "appointmenttype: 1\nschedulewithin: Two Week\ncomments: \ntoemail: appointments@practice.example\n\n", mailbox());
		assertEquals("", field(tabs, "app", "name").getText().toString());
		assertTrue(((CheckBox)tabs.findViewById(R.id.req_one_week)).isChecked());
	}

	@Test
	public void medicationRefillFormSends() throws Exception
	{
		sendsForm(RequestView.REQUEST_MEDREFILL_ID, "medi", "comment", "medrefillcomments", "refills@practice.example", StaticData.MediRefillSucc);
	}

	@Test
	public void testResultFormSends() throws Exception
	{
		sendsForm(RequestView.REQUEST_TEST_RESULT_ID, "test", "comment", "testresultcomment", "results@practice.example", StaticData.testResSucc);
	}

	@Test
	public void recordsFormSends() throws Exception
	{
		sendsForm(RequestView.REQUEST_RECORDS_ID, "record", "comment", "medicalrecordcomment", "records@practice.example", StaticData.recordSucc);
	}

	@Test
	public void billingFormSends() throws Exception
	{
		sendsForm(RequestView.REQUEST_BILLING_ID, "billing", "comment", "billingcomment", "billing@practice.example", StaticData.billingSucc);
	}

	@Test
	public void askQuestionFormSends() throws Exception
	{
		sendsForm(RequestView.REQUEST_ASK_QUESTION_ID, "ask_ques", "question", "question", "questions@practice.example", StaticData.askQuesSucc);
	}

	@Test
	public void requestInformationFormSends() throws Exception
	{
		sendsForm(RequestView.REQUEST_INFORMATION_ID, "info", "question", "information", "info@practice.example", StaticData.reqInfoSucc);
	}

	@Test
	public void referSomeoneFormSends() throws Exception
	{
		sendsForm(RequestView.REQUEST_REFER_FRIEND_ID, "refer_friend", "comment", "referafriendcomment", "referrals@practice.example", StaticData.refFriendSucc);
	}

	@Test
	public void infoIconOpensTheAppsInfoPage() throws Exception
	{
		DOCMain tabs = openTab(R.id.requests_image);
		click(tabs, R.id.request_info);
		assertEquals("About Us", ((TextView)tabs.findViewById(R.id.about_us_header_text)).getText().toString());
	}

	@Test
	public void checksRunInOrderNameEmailPhoneCommentEmailFormAndSendNothing() throws Exception
	{
		DOCMain tabs = openForm(RequestView.REQUEST_BILLING_ID);
		// Each submit stops at the first failing check, in the order name, e-mail, phone, comment
		// and then the e-mail's format, so the partial address set next passes as present and is
		// rejected as malformed only after the comment check.
		assertEquals(StaticData.enterName, submit(tabs, "billing"));
		field(tabs, "billing", "name").setText("Jane Doe");
		assertEquals(StaticData.enterEmail, submit(tabs, "billing"));
		field(tabs, "billing", "e_mail").setText("jane.doe@mail");
		assertEquals(StaticData.enterPhone, submit(tabs, "billing"));
		field(tabs, "billing", "phone").setText("555-0100");
		assertEquals(StaticData.checkBillingComment, submit(tabs, "billing"));
		field(tabs, "billing", "comment").setText(COMMENT);
		assertEquals(StaticData.invalidEmailId, submit(tabs, "billing"));
		// No failed check sends anything, and the fields keep what was typed.
		assertEquals("", mailbox());
		assertEquals("Jane Doe", field(tabs, "billing", "name").getText().toString());
	}

	@Test
	public void eachFormAsksForItsOwnFreeTextAndSendsNothing() throws Exception
	{
		DOCMain tabs = openTab(R.id.requests_image);
		for(Object[] form : FORMS)
		{
			// Each form is opened from the grid, filled except for its free text and left with
			// back so that the next icon can be clicked.
			click(tabs, (Integer)form[0]);
			fillPatient(tabs, (String)form[1]);
			assertEquals(form[3], submit(tabs, (String)form[1]));
			tabs.onBackPressed();
		}
		assertEquals("", mailbox());
	}

	@Test
	public void appointmentChangeNeedsItsCommentAndSendsIt() throws Exception
	{
		DOCMain tabs = openForm(RequestView.REQUEST_APPOINTMENT_ID);
		fillPatient(tabs, "app");
		// Type 2 shows the reschedule field, which must be filled before the form will send.
		click(tabs, R.id.req_app_radio2);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.req_app_reschedule).getVisibility());
		assertEquals(StaticData.enterReqInfo, submit(tabs, "app"));
		assertEquals("", mailbox());
		field(tabs, "app", "reschedule").setText("Next Tuesday afternoon");
		assertEquals(StaticData.appointSucc, submit(tabs, "app"));
		// Type 2 keeps the default one-week schedule and sends reschedulecomment in place of
		// comments.
		assertEquals("Message\n" + PATIENT + "appointmenttype: 2\nschedulewithin: One Week\nreschedulecomment: Next Tuesday afternoon\ntoemail: appointments@practice.example\n\n", mailbox());
	}

	@Test
	public void appointmentCancelTakesNoScheduleNeedsItsCommentAndSendsIt() throws Exception
	{
		DOCMain tabs = openForm(RequestView.REQUEST_APPOINTMENT_ID);
		fillPatient(tabs, "app");
		click(tabs, R.id.req_app_radio3);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.req_app_cancel).getVisibility());
		// Cancelling clears and disables all four schedule boxes, so the mail carries an empty
		// schedulewithin.
		for(int box : new int[] { R.id.req_one_week, R.id.req_two_week, R.id.req_one_month, R.id.req_three_month })
			assertFalse(((CheckBox)tabs.findViewById(box)).isChecked() || tabs.findViewById(box).isEnabled());
		assertEquals(StaticData.enterReqInfo, submit(tabs, "app"));
		assertEquals("", mailbox());
		field(tabs, "app", "cancel").setText("March 3, feeling better");
		assertEquals(StaticData.appointSucc, submit(tabs, "app"));
		assertEquals("Message\n" + PATIENT + "appointmenttype: 3\nschedulewithin: \ncancelcomment: March 3, feeling better\ntoemail: appointments@practice.example\n\n", mailbox());
	}

	@Test
	public void offlineEachFormShowsItsNoNetworkMessageAndSendsNothing() throws Exception
	{
		DOCMain tabs = openTab(R.id.requests_image);
		// The static flag is turned off before any form is opened; each form must then answer with
		// its own no-network message.
		DOCMain.isNetwork = false;
		click(tabs, RequestView.REQUEST_APPOINTMENT_ID);
		fillPatient(tabs, "app");
		assertEquals(StaticData.appointNoNetwork, submit(tabs, "app"));
		tabs.onBackPressed();
		for(Object[] form : FORMS)
		{
			click(tabs, (Integer)form[0]);
			fillPatient(tabs, (String)form[1]);
			// The free text is filled so every other check passes and only the network check is
			// left to fail.
			field(tabs, (String)form[1], (String)form[2]).setText(COMMENT);
			assertEquals(form[4], submit(tabs, (String)form[1]));
			tabs.onBackPressed();
		}
		assertEquals("", mailbox());
	}

	// After a form has been sent, the server can't be reached: the next one says it failed.
	@Test
	public void eachFormSaysWhenTheServerCannotBeReached() throws Exception
	{
		DOCMain tabs = openTab(R.id.requests_image);
		// The static URL is kept so that finally restores it for later tests even when an
		// assertion fails.
		String url = StaticStringURLs.sendMailUrl;
		try
		{
			for(Object[] form : FORMS)
			{
				click(tabs, (Integer)form[0]);
				// Each form sends once to the configured URL and then once to the other address;
				// only the second send's toast is checked against the form's failure message.
				for(String sendTo : new String[] { url, "https://docapp.example:9/docapp2/iSendMail.aspx" })
				{
					StaticStringURLs.sendMailUrl = sendTo;
					// Filled again on every pass, since a successful send clears the fields.
					fillPatient(tabs, (String)form[1]);
					field(tabs, (String)form[1], (String)form[2]).setText(COMMENT);
					submit(tabs, (String)form[1]);
				}
				assertEquals(form[5], toast());
				tabs.onBackPressed();
			}
		}
		finally
		{
			StaticStringURLs.sendMailUrl = url;
		}
	}
}
