/*
 * Edits one note in tblNotes and saves it. The notes screen sets the public fields before pushing
 * this view, and viewWillAppear fills the header and edit box and wires the done and delete
 * buttons. Done runs executeQuery: in UPDATE mode empty text deletes the row at mPos and other
 * text rewrites both the note and its timestamp, and in INSERT mode a row with id mId + 1 is
 * added. After either mode the view pops. Delete acts only in UPDATE mode, after the user
 * confirms.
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

public class ToolsNoteTakerView extends MtView {

	public final static int VIEW_RESOURCE_ID = R.layout.tools_note_taker_view;

	/**
	 * INSERT mode only: the base id, since the new note is stored as mId + 1.
	 */
	public int mId;
	/**
	 * UPDATE mode only: NoteId of the note being edited or deleted.
	 */
	public int mPos;
	public String mText;
	public String mBanner;
	public String mDate; 
	/**
	 * Expected to be "UPDATE" or "INSERT"; any other value makes done just pop and delete do
	 * nothing.
	 */
	public String mQueryType;

	public DBStore db;

	public ToolsNoteTakerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolsNoteTakerView(Context context) {
		super(context);
	}
 
	@Override
	public void OnInflated() {

	}

	// Execute database query
	protected void executeQuery() {

		// This string is stored as the note's time, so saving an edit also moves its time to now.
		String currentDateTimeString = new SimpleDateFormat(
				"MMM dd, yyyy h:mm aa").format(new Date());

		EditText edit = (EditText) findViewById(R.id.tools_note_taker_edit_text);
		
		String text = edit.getEditableText().toString();
 
		if (mQueryType.equals("UPDATE")) {
			// Clearing an existing note deletes its row rather than storing empty text.
			if (text.equals("")) { 
				db.executeSQL(String.format(
						"DELETE FROM tblNotes WHERE NoteId = '%d'", mPos));
			} else {
				// Single quotes are doubled so the text stays inside the SQL literal
				db.executeSQL(String.format(
						"UPDATE tblNotes SET NoteDtTm = '%s',Note = '%s' WHERE NoteId = '%d'",currentDateTimeString,text.replace("'", "''"),mPos));	
			}

		} else if (mQueryType.equals("INSERT")) {
				// No empty-text check here, so an empty note is stored as a row with id mId + 1.
				db.executeSQL(String.format(
						"INSERT INTO tblNotes VALUES ('%d','%s','%s')",
						mId + 1,currentDateTimeString, text.replace("'", "''")));
		}
		// Reached in every branch, so done always returns to the previous screen.
		previousScreen();
	}

	private void previousScreen() {
		mNavigationController.popView(true);
	}

	@Override
	public void viewWillAppear() {
		
		TextView text = (TextView)findViewById(R.id.tools_notes_taker_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(25f);
		text.setTextColor(Color.DKGRAY);
		text.setText(mBanner);
		
		
		EditText edit = (EditText) findViewById(R.id.tools_note_taker_edit_text);

			// Holds the existing note text in UPDATE mode, filled in by the caller.
			edit.setText(mText);
		ImageView noteTaker = (ImageView) findViewById(R.id.tools_notes_taker_done);
		noteTaker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				executeQuery();
			}
		});

		ImageView delete = (ImageView) findViewById(R.id.tools_notes_taker_delete);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteNote();
			}
		});
	}

	protected void deleteNote() {
		// A note that is not saved yet has no row, so the button does nothing in INSERT mode.
		if (mQueryType.equals("UPDATE")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage(StaticData.deleteAlert)
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// The row is deleted and the view popped only after Yes; No
									// just closes the dialog.
									db.executeSQL(String
											.format("DELETE FROM tblNotes WHERE NoteId = '%d'",
													mPos));
									previousScreen();
									Toast.makeText(getContext(),
											StaticData.noteDeleted, Toast.LENGTH_SHORT).show();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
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
