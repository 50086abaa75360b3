/*
 * Drives the Tools tab through its views under Robolectric and checks what each screen shows, what
 * mailbox() and toast() return, and what outlasts a restart. The three list tools share one flow.
 * A Tool record holds the view ids of one tool, and the helpers list, row, add, open, restartOn
 * and editAndDelete all take such a record. So each list test differs only in the constant it
 * passes. Tests reach the tab through openTab from DocAppTestBase; restartOn starts the app anew,
 * so entries it shows must have been stored.
 */
package com.dorronia.docapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronia.docapp.addon.DOCAppMain;
import com.zalsafen.FrancescaScheiber_80.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import docapp.stub.DocAppRunner;

@RunWith(DocAppRunner.class)
public class ToolsTabTest extends DocAppTestBase
{
	/**
	 * Pattern for the second text of a note or appointment row: a capitalised three-letter month,
	 * two-digit day, comma, four-digit year, then a one- or two-digit hour, minutes and AM or PM.
	 * Because matches() needs the whole text to fit, any extra text fails it.
	 */
	static final String DATE = "[A-Z][a-z]{2} \\d{2}, \\d{4} \\d{1,2}:\\d{2} [AP]M";

	// One list tool of the tab: its button on the Tools screen and the views of its list and its editor.
	static class Tool
	{
		/**
		 * View ids, in constructor order: the Tools screen button that opens the tool, its add
		 * button, list, edit text, done button and delete button.
		 */
		int mButton, mAdd, mList, mEdit, mDone, mDelete;

		Tool(int button, int add, int list, int edit, int done, int delete)
		{
			mButton = button;
			mAdd = add;
			mList = list;
			mEdit = edit;
			mDone = done;
			mDelete = delete;
		}
	}

	/**
	 * Passing a different constant to the shared helpers reruns the same steps on another tool.
	 */
	static final Tool NOTES = new Tool(R.id.notetaker_tools, R.id.tools_add_notes, R.id.tools_notes_list,
			R.id.tools_note_taker_edit_text, R.id.tools_notes_taker_done, R.id.tools_notes_taker_delete);
	static final Tool APPOINTMENTS = new Tool(R.id.appointment_tools, R.id.tools_add_appointments, R.id.tools_appointments_list,
			R.id.tools_appointments_taker_edit_text, R.id.tools_appointments_taker_done, R.id.tools_appointments_taker_delete);
	static final Tool MEDDOSE = new Tool(R.id.meddose_tools, R.id.tools_add_meddose, R.id.tools_meddose_list,
			R.id.tools_meddose_taker_edit_text, R.id.tools_meddose_taker_done, R.id.tools_meddose_taker_delete);

	static ListView list(DOCMain a, Tool t)
	{
		return (ListView)a.findViewById(t.mList);
	}

	// The texts a row of the tool's list shows, top to bottom.
	static List<String> row(DOCMain a, Tool t, int position)
	{
		ListView list = list(a, t);
		// Builds a fresh row view from the adapter rather than reading one on screen, so no layout
		// pass is needed. The casts assume the row is a ViewGroup whose direct children are all
		// TextViews.
		ViewGroup row = (ViewGroup)list.getAdapter().getView(position, null, list);
		List<String> texts = new ArrayList<String>();
		for(int i = 0; i < row.getChildCount(); i++)
			texts.add(((TextView)row.getChildAt(i)).getText().toString());
		return texts;
	}

	/**
	 * The steps a user takes for one entry; the notes test also passes an empty text through here.
	 */
	static void add(DOCMain a, Tool t, String text) throws Exception
	{
		click(a, t.mAdd);
		setText(a, t.mEdit, text);
		click(a, t.mDone);
	}

	// A later start of the app (the EULA already agreed), on the given tool of the Tools tab.
	DOCMain restartOn(Tool t) throws Exception
	{
		// Clicking the Tools image on the new launcher activity starts the next one, which
		// startNext hands back as a DOCMain.
		DOCAppMain main = startApp();
		click(main, R.id.tools_image);
		DOCMain a = (DOCMain)startNext(main);
		click(a, t.mButton);
		return a;
	}

	DOCMain open(Tool t) throws Exception
	{
		DOCMain a = openTab(R.id.tools_image);
		click(a, t.mButton);
		return a;
	}

	// Two entries; the second edited, then emptied (deleted); the first removed through the delete button's question.
	String editAndDelete(Tool t) throws Exception
	{
		DOCMain a = open(t);
		add(a, t, "first entry");
		add(a, t, "second entry");
		// Rows keep the order entries were added, so position 1 is the second entry, and its
		// editor must open with the saved text.
		clickItem(list(a, t), 1);
		assertEquals("second entry", text(a, t.mEdit));
		setText(a, t.mEdit, "second entry changed");
		click(a, t.mDone);
		assertTrue(row(a, t, 0).contains("first entry"));
		assertTrue(row(a, t, 1).contains("second entry changed"));

		clickItem(list(a, t), 1);
		// Done on an emptied text removes the entry instead of saving it, which leaves one row.
		setText(a, t.mEdit, "");
		click(a, t.mDone);
		assertEquals(1, list(a, t).getCount());

		clickItem(list(a, t), 0);
		click(a, t.mDelete);
		// The delete button asks first: the latest dialog must carry StaticData.deleteAlert, and
		// its negative button keeps the entry.
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(StaticData.deleteAlert, shadowOf(question).getMessage().toString());
		click(question.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals(1, list(a, t).getCount());
		click(a, t.mDelete);
		// Asking again and taking the positive button removes the last entry.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(0, list(a, t).getCount());
		// Hands back the toast left by the deletion, so each tool's test can check its own
		// message.
		return toast();
	}

	@Test
	public void feedbackIsSentToTheFeedbackRecipient() throws Exception
	{
		DOCMain a = openTab(R.id.tools_image);
		click(a, R.id.feedback_tools);
		setText(a, R.id.tools_feedback_name, "Jane Doe");
		setText(a, R.id.tools_feedback_e_mail, "jane@mail.example");
		setText(a, R.id.tools_feedback_phone, "555-0100");
		setText(a, R.id.tools_feedback_question, "Very kind staff");
		click(a, R.id.tools_feedback_done);

		assertEquals(StaticData.feedbackSucc, toast());
		// mailbox() must hold exactly one message: each posted field as "name: value" in the order
		// sent, with the recipient last, then a blank line.
		assertEquals("Message\nfromname: Jane Doe\nfromemail: jane@mail.example\nfromphone: 555-0100\n"
				+ "feedback: Very kind staff\ntoemail: feedback@practice.example\n\n", mailbox());
		// Sending clears the form; the name field is checked as a sample.
		assertEquals("", text(a, R.id.tools_feedback_name));
	}

	@Test
	public void feedbackChecksShowTheirMessageAndSendNothing() throws Exception
	{
		DOCMain a = openTab(R.id.tools_image);
		click(a, R.id.feedback_tools);
		// With every field empty, the name check answers first.
		click(a, R.id.tools_feedback_done);
		assertEquals(StaticData.enterName, toast());

		setText(a, R.id.tools_feedback_name, "Jane Doe");
		setText(a, R.id.tools_feedback_e_mail, "jane at mail");
		setText(a, R.id.tools_feedback_phone, "555-0100");
		setText(a, R.id.tools_feedback_question, "Very kind staff");
		click(a, R.id.tools_feedback_done);
		assertEquals(StaticData.invalidEmailId, toast());
		// Neither rejected attempt reaches the mailbox.
		assertEquals("", mailbox());
	}

	@Test
	public void notesAreListedWithTheirDateAndSurviveARestart() throws Exception
	{
		DOCMain a = open(NOTES);
		click(a, NOTES.mAdd);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(a, NOTES.mDelete);
		// Delete on an unsaved note opens no dialog, so the latest dialog stays the one recorded
		// before the click (both null if none was ever shown).
		assertSame("a new note asks nothing", before, ShadowAlertDialog.getLatestAlertDialog());
		setText(a, NOTES.mEdit, "Ask about my echo");
		click(a, NOTES.mDone);
		// An empty entry adds no row, which is why the count below is 2, not 3.
		add(a, NOTES, "");
		add(a, NOTES, "Bring the list of my current medicines");

		assertEquals(2, list(a, NOTES).getCount());
		assertEquals("Ask about my echo", row(a, NOTES, 0).get(0));
		assertTrue(row(a, NOTES, 0).get(1).matches(DATE));
		// Long text is cut in the list: the row shows the text's first 20 characters and "...",
		// not the whole text.
		assertEquals("Bring the list of my ...", row(a, NOTES, 1).get(0));

		DOCMain again = restartOn(NOTES);
		assertEquals("Ask about my echo", row(again, NOTES, 0).get(0));
	}

	@Test
	public void editingANoteChangesItAndDeletingItAsksFirst() throws Exception
	{
		assertEquals(StaticData.noteDeleted, editAndDelete(NOTES));
	}

	@Test
	public void appointmentRemindersAreListedWithTheirDateAndSurviveARestart() throws Exception
	{
		DOCMain a = open(APPOINTMENTS);
		add(a, APPOINTMENTS, "Echo on Monday 9:30");
		assertEquals("Echo on Monday 9:30", row(a, APPOINTMENTS, 0).get(0));
		assertTrue(row(a, APPOINTMENTS, 0).get(1).matches(DATE));

		DOCMain again = restartOn(APPOINTMENTS);
		assertEquals("Echo on Monday 9:30", row(again, APPOINTMENTS, 0).get(0));
	}

	@Test
	public void editingAnAppointmentReminderChangesItAndDeletingItAsksFirst() throws Exception
	{
		// Appointments take their deletion toast from a string resource, while notes and
		// medication reminders both expect StaticData.noteDeleted.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.appointment_deleted_message), editAndDelete(APPOINTMENTS));
	}

	@Test
	public void medicationRemindersShowTheirMedicineAndSurviveARestart() throws Exception
	{
		DOCMain a = open(MEDDOSE);
		add(a, MEDDOSE, "Aspirin 100 mg");
		// Checked with contains, as the medicine's text need not be the row's first child.
		assertTrue(row(a, MEDDOSE, 0).contains("Aspirin 100 mg"));

		DOCMain again = restartOn(MEDDOSE);
		assertTrue(row(again, MEDDOSE, 0).contains("Aspirin 100 mg"));
	}

	@Test
	public void editingAMedicationReminderOpensWithItsMedicineAndDeletingItAsksFirst() throws Exception
	{
		assertEquals(StaticData.noteDeleted, editAndDelete(MEDDOSE));
	}

	@Test
	public void logIsNotImplemented() throws Exception
	{
		DOCMain a = openTab(R.id.tools_image);
		click(a, R.id.log_tools);
		assertEquals("Not implemented", toast());
	}

	@Test
	public void infoOpensTheAppsInfoPage() throws Exception
	{
		DOCMain a = openTab(R.id.tools_image);
		click(a, R.id.tools_info);
		assertEquals("About Us", text(a, R.id.about_us_header_text));
	}
}
