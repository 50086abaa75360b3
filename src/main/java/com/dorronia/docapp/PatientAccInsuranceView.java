/*
 * Lists the current doctor's insurance plans and opens a detail view for the plan that is tapped.
 * viewWillAppear styles the header and registers this view as the list's click listener. loadInfo
 * shows a blocking spinner and fetches the plans on MtThread's background function. The UI
 * function updateUI then dismisses the spinner and binds the list. Taps read the same list the
 * adapter was built from, so loadInfo must have completed before items can be tapped.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.util.ArrayList;

public class PatientAccInsuranceView extends MtView implements AdapterView.OnItemClickListener {
	public static final int VIEW_RESOURCE_ID = R.layout.patient_acc_ins_view;
	/**
	 * Written by downloadData off the UI thread and read by updateUI and onItemClick. It is null
	 * until a load completes.
	 */
	ArrayList<PatientDataHolder> mAccInsuranceList;
	/**
	 * Created in loadInfo and cleared in updateUI, so updateUI only works after loadInfo has run.
	 */
	private ProgressDialog mLoading;

	public PatientAccInsuranceView(Context context) {
		super(context);
	}

	public PatientAccInsuranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void OnInflated() {
	}

	@Override
	public void viewWillAppear() {
		TextView mPatientAccInsHdr = (TextView)findViewById(R.id.patient_acc_ins_header_text);
		mPatientAccInsHdr.setTypeface(Typeface.create("georgia",Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		mPatientAccInsHdr.setTextSize(20);
		mPatientAccInsHdr.setTextColor(Color.DKGRAY);
		mPatientAccInsHdr.setText(" Insurance Plans ");

		ListView myListView = (ListView)findViewById(R.id.patient_acc_ins_list);
		myListView.setOnItemClickListener(this);
	}

	@Override
	public void viewWillDisappear() {
	}

	public void loadInfo() {
		mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Non-cancelable, so the user cannot leave the spinner until updateUI dismisses it.
		mLoading.setCancelable(false);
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
				// Any exception while binding is printed and dropped. The spinner is cancelled on
				// updateUI's first line, so it closes even if the later binding throws.
				try {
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
		ListView myListView = (ListView)findViewById(R.id.patient_acc_ins_list);
		myListView.setAdapter(new PatientAccInsListRow(getContext(), 0, mAccInsuranceList));
	}

	protected void downloadData() {
			// The fetch is given the doctor id and the network flag; the result replaces the whole
			// list.
			mAccInsuranceList= PatientDataHolder.getAccInsuranceInfo(StaticData.varDocId, DOCMain.isNetwork);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
		PatientSelInsuranceView view = (PatientSelInsuranceView) MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.patient_sel_ins_view);
		// The position indexes mAccInsuranceList directly. This matches the rows because the
		// adapter was built from this same list.
		view.mHeader = mAccInsuranceList.get(position).mTitle;
		view.mDesc = mAccInsuranceList.get(position).mDescription;
		mNavigationController.pushView(view, true);
	}
}
