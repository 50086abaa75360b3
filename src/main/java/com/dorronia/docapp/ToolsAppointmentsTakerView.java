/*
 * Edits one appointment reminder note and writes it into tblAppointments through db.executeSQL.
 * The opener sets mQueryType, db, the text, the banner and the row id before pushing the view.
 * viewWillAppear then fills the header and text box and wires the done and delete buttons. Done
 * saves through executeQuery, delete asks for confirmation in deleteNote, and both return by
 * popping the navigation stack.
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

public class ToolsAppointmentsTakerView extends MtView {
	public static final int VIEW_RESOURCE_ID = R.layout.tools_appointment_taker_view;
	
	public DBStore db;
	/**
	 * Must be "INSERT" or "UPDATE". With any other value, done only closes the screen and delete
	 * does nothing; null throws on the first comparison.
	 */
	public String mQueryType;
	
	public String mDate;
	public String mText;
	public String mBanner;
	/**
	 * AppointmentId of the row being edited; used only in UPDATE mode.
	 */
	public int mPos;
        /**
         * In INSERT mode the new row gets mId + 1 as its id, so 7 gives 8.
         */
        public int mId;
        public int mBeforeDay;
        public int mBeforeWeek;
        public int mOnTime;
	
	public ToolsAppointmentsTakerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolsAppointmentsTakerView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
	}

        protected void executeQuery(){
            
        // Saving stamps the row with the current time in the default locale, as abbreviated month,
        // day, year and 12-hour time with AM/PM, replacing the earlier date on update.
        String currentDateTimeString = new SimpleDateFormat("MMM dd, yyyy h:mm aa").format(new Date());
		
        EditText edit = (EditText) findViewById(R.id.tools_appointments_taker_edit_text);
		String text = edit.getEditableText().toString();
		
		if (mQueryType.equals("UPDATE")) {
			// Clearing the text of an existing note deletes the row instead of saving it blank.
			if (text.equals("")) {
				db.executeSQL(String.format("DELETE FROM tblAppointments WHERE AppointmentId = '%d'", mPos));
			} else {
				// Quotes in the note are doubled so they stay inside the SQL string literal
				db.executeSQL(String.format("UPDATE tblAppointments SET AppointmentDtTm = '%s',Note = '%s' WHERE AppointmentId = '%d'", currentDateTimeString, text.replace("'", "''"), mPos));
			}
		} else if (mQueryType.equals("INSERT")) {
			// An empty new note writes nothing, but the screen still closes.
			if (!text.equals("")) {
				// Values are positional: id, date-time, note, then 1 for DayBefore, WeekBefore and
				// OnTime, the column order ToolsAppointmentsView selects.
				db.executeSQL(String.format("INSERT INTO tblAppointments VALUES ('%d','%s','%s','%d','%d','%d')",(mId+1), currentDateTimeString, text.replace("'", "''"),1,1,1));
			}
		}
		
		// Close
		previousScreen();
    }
	
	private void previousScreen() {
		mNavigationController.popView(true);
	}
	@Override
	public void viewWillAppear() {
		TextView text = (TextView) findViewById(R.id.tools_appointments_taker_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(18);
		text.setTextColor(Color.DKGRAY);
		text.setText(mBanner);
		
		EditText edit = (EditText) findViewById(R.id.tools_appointments_taker_edit_text);
		edit.setText(mText);
		
		ImageView noteTaker = (ImageView) findViewById(R.id.tools_appointments_taker_done);
		noteTaker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                             executeQuery();
			}
		});
		
		ImageView delete = (ImageView) findViewById(R.id.tools_appointments_taker_delete);
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteNote();
			}
		});
	}
	protected void deleteNote() {
		// Only an existing row can be deleted; in INSERT mode the button does nothing.
		if (mQueryType.equals("UPDATE")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage(StaticData.deleteAlert)
			       .setCancelable(false)
			       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
				     db.executeSQL(String.format("DELETE FROM tblAppointments WHERE AppointmentId = '%d'", mPos));
				     previousScreen();
                                     Toast.makeText(getContext(), R.string.appointment_deleted_message, Toast.LENGTH_SHORT).show();
			           }
			       })
			       .setNegativeButton("No", new DialogInterface.OnClickListener() {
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
