/*
 * Lists medication reminders from tblMedDose and opens ToolsMeddoseTakerView to add or edit one.
 * viewWillAppear shows a spinner and hands MtThread a background function that loads rows into
 * mExistingNotes through db.getMedDoseInfo, then a UI function that runs updateUI. updateUI closes
 * the spinner, styles the header, binds the list and wires the add button. Tapping a row pushes
 * the editor in UPDATE mode with that row's values. Add pushes it in INSERT mode with an id taken
 * from the last listed row.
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

public class ToolsMeddoseView extends MtView implements AdapterView.OnItemClickListener{
	
	public final static int VIEW_RESOURCE_ID = R.layout.tools_meddose_view;
	
	public DBStore db;
	public String mBanner;
	private ProgressDialog mLoading;
	/**
	 * Written by downloadData on the background thread and read by updateUI and the click
	 * handlers; mString1 is the row's MedDoseId as text and mString2 its medicine.
	 */
	private ArrayList<DataHolder> mExistingNotes;
	public ToolsMeddoseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ToolsMeddoseView(Context context) {
		super(context);
	}
	
	@Override
	public void OnInflated() {
		
	}
	 
	/**
	 * The id given here becomes the editor's mId, and the editor stores the new row as id + 1.
	 */
	protected void navigateToNotes(int id) {
		ToolsMeddoseTakerView view = (ToolsMeddoseTakerView) MtUtils.getViewFromXML((MtActivity)getContext(), ToolsMeddoseTakerView.VIEW_RESOURCE_ID);
		view.mQueryType = "INSERT";
		view.db = db;
		view.mMedicine = "";
		view.mId = id;
		view.mDose = "";
		view.mTID = "";
		view.mQID = "";
		view.mNote = "";
		view.mBanner = "Medication \n Reminder";
		
		mNavigationController.pushView(view, true);
	}
 
	@Override
	public void viewWillAppear() {
		
		mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoading.setCancelable(false);
		// Not cancelable; updateUI is what closes it once loading finishes.
		mLoading.show();
		
		VoidFunction threadFunc = new VoidFunction() {
			
			@Override
			public void Function() {
				downloadData();
			}
		};
		
		VoidFunction uiFunc = new VoidFunction() {
			
			@Override
			public void Function() {
				try {
					// Any exception while building the UI is printed instead of being thrown out
					// of the UI function.
					updateUI(); 
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		new MtThread().execute(threadFunc, uiFunc);
	}
	
	protected void updateUI() {
		mLoading.cancel();
		mLoading = null;
		TextView text = (TextView)findViewById(R.id.tools_meddose_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(18f);
		text.setTextColor(Color.DKGRAY);
		text.setText("Medication \n Reminders");
		
		final ListView list = (ListView) findViewById(R.id.tools_meddose_list); 
		list.setAdapter(new ToolsNotesListRow(getContext(), 0, mExistingNotes));
		list.setOnItemClickListener(this);
		
		ImageView noteTaker = (ImageView)findViewById(R.id.tools_add_meddose);
		noteTaker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					 // With an empty list the base id is 1, so the first reminder gets id 2.
					 // Otherwise the last row's id is used, so a last id of 7 gives a new row with
					 // id 8.
					 if(list.getCount() == 0) {
						 navigateToNotes(1);
					 }
					 else {
						 navigateToNotes(Integer.parseInt(mExistingNotes.get(list.getCount()-1).mString1));
					 }
				} catch(IndexOutOfBoundsException ab) {
					 
				} catch(SQLiteException e) {
					
				}
			}
		});
	}

	protected void downloadData() {
		 
		// Runs off the UI thread; the list is only used after updateUI runs.
		mExistingNotes = db.getMedDoseInfo("SELECT MedDoseId,Medicine,Dose,TID,QID,Note FROM tblMedDose"); 
	}

	@Override
	public void viewWillDisappear() {
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View rowView, int position,
			long id) {
		// The editor gets every column of the tapped row, and mPos is parsed from mString1 so it
		// can address the row by MedDoseId.
		ToolsMeddoseTakerView view = (ToolsMeddoseTakerView) MtUtils.getViewFromXML((MtActivity)getContext(), ToolsMeddoseTakerView.VIEW_RESOURCE_ID);
		view.mQueryType = "UPDATE";
		view.mMedicine = mExistingNotes.get(position).mString2;
		view.mPos = Integer.parseInt(mExistingNotes.get(position).mString1);
		view.mDose = mExistingNotes.get(position).mString3;
		view.db = db;
		view.mTID = mExistingNotes.get(position).mString4;
		view.mQID = mExistingNotes.get(position).mString5;
		view.mNote = mExistingNotes.get(position).mString6;
		view.mBanner = "Medication \n Reminder";
		
		mNavigationController.pushView(view, true);}
}
