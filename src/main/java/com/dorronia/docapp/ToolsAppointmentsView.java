/*
 * Lists saved appointment reminders and opens the editor for a new or existing one. Each time the
 * view appears, it shows a spinner and reads every row of tblAppointments in downloadData through
 * an MtThread. updateUI then closes the spinner, binds the rows to the list and wires the add
 * button. A row tap opens ToolsAppointmentsTakerView in UPDATE mode with that row's values. The
 * add button opens it in INSERT mode with an id based on the last listed row. db must be set
 * before the view appears.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.util.ArrayList;

public class ToolsAppointmentsView extends MtView implements AdapterView.OnItemClickListener {
	public static final int VIEW_RESOURCE_ID = R.layout.tools_appointments_view;
	
	public DBStore db;
	public String mBanner;
	
	private ProgressDialog mLoading;
	
	/**
	 * One DataHolder per row, with mString1 to mString6 holding the six selected columns in SELECT
	 * order; replaced on every appearance.
	 */
	private ArrayList<DataHolder> mExistingNotes;
	
	public ToolsAppointmentsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolsAppointmentsView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
	}
	
	/**
	 * mId is the base id; the editor inserts the new row as mId + 1.
	 */
	protected void navigateToNotes(int mId) {
		// Get the notes view
		ToolsAppointmentsTakerView view = (ToolsAppointmentsTakerView) MtUtils.getViewFromXML((MtActivity) getContext(), R.layout.tools_appointment_taker_view);
		view.mQueryType = "INSERT";
		view.db = db;
		view.mDate = "";
               	view.mId = mId;
		view.mText = "";
		view.mBanner = "Appointment \n Reminder";
		
		// Open
		mNavigationController.pushView(view, true);
	}

	@Override
	public void viewWillAppear() {
		mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoading.setCancelable(false);
		mLoading.show();
		
		// Set the threaded function
		VoidFunction threadFunc = new VoidFunction() {
			@Override
			public void Function() {
				downloadData();
			}
		};
		
		// Set the UI update function
		VoidFunction uiFunc = new VoidFunction() {
			@Override
			public void Function() {
				try {
					updateUI();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		MtThread thread = new MtThread();
		// downloadData must finish before updateUI, which reads mExistingNotes and cancels
		// mLoading.
		thread.execute(new VoidFunction[] { threadFunc, uiFunc });
	}
	
	protected void updateUI() {
		mLoading.cancel();
		mLoading = null;
		
		TextView text = (TextView) findViewById(R.id.tools_appointments_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(18);
		text.setTextColor(Color.DKGRAY);
		text.setText("Appointment \n Reminders");
		
		final ListView list = (ListView) findViewById(R.id.tools_appointments_list);
		list.setAdapter(new ToolsNotesListRow(getContext(), 0, mExistingNotes));
		list.setOnItemClickListener(this);
		
		ImageView noteTaker = (ImageView) findViewById(R.id.tools_add_appointments);
		noteTaker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                            try{
                               // With an empty list the base id is 1, so the first reminder is
                               // saved with id 2.
                               if(list.getCount() == 0){
                                 navigateToNotes(1);
                               }else{
                                 // Otherwise the base is the AppointmentId of the last row in
                                 // query order; if it is 7, the new row gets 8.
                                 int index = Integer.parseInt(mExistingNotes.get(list.getCount()-1).mString1);
                                 navigateToNotes(index);
                               }
                               }catch (IndexOutOfBoundsException ioobe){
                               }catch (SQLiteException sqle){
                               }
			}
			
		});
	}
	
	protected void downloadData() {
		// The rest of this class reads the columns in this order as mString1 to mString6: id,
		// date-time, note, DayBefore, WeekBefore, OnTime.
		mExistingNotes = db.getAppointmentsInfo("SELECT AppointmentId,AppointmentDtTm,Note,DayBefore,WeekBefore,OnTime FROM tblAppointments");
	}

	@Override
	public void viewWillDisappear() {
	}
	/* 
	 * This is for editing existing
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View arg, int position, long id) {
		// Get the notes view
		ToolsAppointmentsTakerView view = (ToolsAppointmentsTakerView) MtUtils.getViewFromXML((MtActivity) getContext(), R.layout.tools_appointment_taker_view);
		view.mQueryType = "UPDATE";
		view.mDate =  mExistingNotes.get(position).mString2;
		// The id and the three flags are parsed as integers; a non-numeric value throws
		// NumberFormatException.
		view.mPos = Integer.parseInt(mExistingNotes.get(position).mString1);
		view.db = db;
		view.mText =  mExistingNotes.get(position).mString3;
		view.mBanner = "Appointment \n Reminder";
                view.mBeforeDay = Integer.parseInt(mExistingNotes.get(position).mString4);
                view.mBeforeWeek = Integer.parseInt(mExistingNotes.get(position).mString5);
                view.mOnTime = Integer.parseInt(mExistingNotes.get(position).mString6);
		
		// Open
		mNavigationController.pushView(view, true);
	}
}
