/*
 * Edits one note row in the tblNotes table through a caller-supplied DBStore and then returns to
 * the previous screen. Before the view appears, the caller sets db, mText, mBanner, the note ids
 * and mQueryType. viewWillAppear fills the header and editor from those fields and wires the done
 * and delete buttons. Done saves, updates or removes the row depending on the query type and the
 * typed text, and delete asks for confirmation first.
 */
package com.dorronia.docapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ToolsNotesTakerView extends MtView {
	public static final int VIEW_RESOURCE_ID = R.layout.tools_note_taker_view;

	/**
	 * Base id for a new note: an insert writes NoteId mId + 1, so an mId of 5 creates note 6.
	 */
	public int mId;
	public String mDate;
	/**
	 * NoteId of the note being edited; the UPDATE and delete statements match rows on it.
	 */
	public int mPos;
	public String mText;
	public DBStore db;
	public String mBanner;
	/**
	 * Either "UPDATE" or "INSERT". Any other value makes done write nothing, and a null value
	 * throws on the first equals call.
	 */
	public String mQueryType;

	@Override
	public void OnInflated() {
	}

	public ToolsNotesTakerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolsNotesTakerView(Context context) {
		super(context);
	}

	protected void executeQuery() {
		// The pattern gives abbreviated month, two-digit day, year and 12-hour time with an AM/PM
		// marker, taken from the current moment.
		SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy h:mm aa");
		Date now = new Date();
		String dateString = formatter.format(now);

		EditText editText = (EditText) findViewById(R.id.tools_note_taker_edit_text);
		String text = editText.getEditableText().toString();
		// Quotes are doubled so the note text stays inside its SQL literal
		String escapedText = text.replace("'", "''");

		if (mQueryType.equals("UPDATE")) {
			// Clearing an existing note's text deletes its row instead of saving an empty note.
			if (text.equals("")) {
				db.executeSQL(String.format("DELETE FROM tblNotes WHERE NoteId = '%d'", mPos));
			} else {
				db.executeSQL(String.format("UPDATE tblNotes SET NoteDtTm = '%s',Note = '%s' WHERE NoteId = '%d'",
						dateString, escapedText, mPos));
			}
		} else if (mQueryType.equals("INSERT")) {
			// Empty text in insert mode stores nothing, but the screen is still popped below.
			if (!text.equals("")) {
				db.executeSQL(String.format("INSERT INTO tblNotes VALUES ('%d','%s','%s')", mId + 1, dateString, escapedText));
			}
		}

		previousScreen();
	}

	private void previousScreen() {
		mNavigationController.popView(true);
	}

	@Override
	public void viewWillAppear() {
		TextView headerText = (TextView) findViewById(R.id.tools_notes_taker_header_text);
		headerText.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		headerText.setTextSize(25);
		headerText.setTextColor(Color.DKGRAY);
		headerText.setText(mBanner);

		EditText editText = (EditText) findViewById(R.id.tools_note_taker_edit_text);
		editText.setText(mText);

		ImageView doneBtn = (ImageView) findViewById(R.id.tools_notes_taker_done);
		doneBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				executeQuery();
			}
		});

		ImageView deleteBtn = (ImageView) findViewById(R.id.tools_notes_taker_delete);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deleteNote();
			}
		});
	}

	protected void deleteNote() {
		// Only an existing note can be deleted; in INSERT mode the delete button does nothing.
		if (mQueryType.equals("UPDATE")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			// With cancelable set to false, back or an outside tap cannot dismiss the dialog, so
			// the user must choose Yes or No.
			builder.setMessage(StaticData.deleteAlert).setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							db.executeSQL(String.format("DELETE FROM tblNotes WHERE NoteId = '%d'", mPos));
							previousScreen();
							Toast.makeText(getContext(), StaticData.noteDeleted, Toast.LENGTH_SHORT).show();
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	public void viewWillDisappear() {
	}

}
