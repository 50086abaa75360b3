/*
 * Shows a list of saved notes and opens a note editor either to add a note or to edit the tapped
 * one. Each time the view appears, a non-cancelable spinner is shown and MtThread is given two
 * functions: downloadData, which fills mExistingNotes from tblNotes, and updateUI, which dismisses
 * the spinner and binds the list. The add button and the list's item clicks both read
 * mExistingNotes, so they rely on that load having finished.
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

public class ToolsNotesView extends MtView implements AdapterView.OnItemClickListener {
	public static final int VIEW_RESOURCE_ID = R.layout.tools_notes_view;

	/**
	 * Set by downloadData and read by the adapter, the add button and onItemClick; list positions
	 * index straight into it because the adapter is built from this same list.
	 */
	private ArrayList<DataHolder> mExistingNotes;
	/**
	 * Created anew on each appearance, then cancelled and cleared in updateUI.
	 */
	private ProgressDialog mLoading;

	public String mBanner;
	/**
	 * Must be assigned before the view appears, since downloadData queries it.
	 */
	public DBStore db;

	@Override
	public void OnInflated() {
	}

	public ToolsNotesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolsNotesView(Context context) {
		super(context);
	}

	protected void navigateToNotes(int id) {
		ToolsNotesTakerView view = (ToolsNotesTakerView) MtUtils.getViewFromXML((MtActivity) getContext(),
				R.layout.tools_note_taker_view);
		// A new note starts with empty date and text, and the id comes from the caller.
		view.mQueryType = "INSERT";
		view.db = db;
		view.mDate = "";
		view.mId = id;
		view.mText = "";
		view.mBanner = "Add Note";
		mNavigationController.pushView(view, true);
	}

	@Override
	public void viewWillAppear() {
		mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoading.setCancelable(false);
		mLoading.show();

		VoidFunction threadFunc = new VoidFunction() {
			public void Function() {
				downloadData();
			};
		};

		VoidFunction uiFunc = new VoidFunction() {
			public void Function() {
				// Exceptions from updateUI are only printed, so a failure here leaves the list
				// unbound.
				try {
					updateUI();
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		};

		new MtThread().execute(threadFunc, uiFunc);
	}

	protected void updateUI() {
		// Cancelling first means the spinner is gone even if a later lookup throws.
		mLoading.cancel();
		mLoading = null;

		TextView headerText = (TextView) findViewById(R.id.tools_notes_header_text);
		headerText.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		headerText.setTextSize(25);
		headerText.setTextColor(Color.DKGRAY);
		headerText.setText("Notes");

		final ListView list = (ListView) findViewById(R.id.tools_notes_list);
		list.setAdapter(new ToolsNotesListRow(getContext(), 0, mExistingNotes));
		list.setOnItemClickListener(this);

		ImageView noteTaker = (ImageView) findViewById(R.id.tools_add_notes);
		noteTaker.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// An empty list passes 1; otherwise the last row's mString1 is parsed, so a
					// last row holding "7" calls navigateToNotes(7).
					if (list.getCount() == 0) {
						navigateToNotes(1);
					} else {
						navigateToNotes(Integer.parseInt(mExistingNotes.get(list.getCount() - 1).mString1));
					}
				} catch (IndexOutOfBoundsException e1) {

				} catch (SQLiteException e) {

				}
			}
		});

	}

	protected void downloadData() {
		mExistingNotes = db.getNotesInfo("SELECT NoteId,NoteDtTm,Note FROM tblNotes");
	}

	@Override
	public void viewWillDisappear() {
	}

	public void onItemClick(AdapterView<?> parent, View arg, int position, long id) {
		ToolsNotesTakerView view = (ToolsNotesTakerView) MtUtils.getViewFromXML((MtActivity) getContext(),
				R.layout.tools_note_taker_view);

		// Editing passes the row's parsed mString1 through mPos, unlike adding, which sets mId.
		view.mQueryType = "UPDATE";
		view.mDate = mExistingNotes.get(position).mString2;
		view.mPos = Integer.parseInt(mExistingNotes.get(position).mString1);
		view.db = db;
		view.mText = mExistingNotes.get(position).mString3;
		view.mBanner = "Add Note";

		mNavigationController.pushView(view, true);
	}

}
