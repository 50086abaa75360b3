/*
 * Shows the Tools menu and opens each tool screen on the navigation stack. OnInflated styles the
 * header once, and viewWillAppear registers this view as the click listener for the six tool
 * buttons. onClick picks the target by the clicked view's id, inflates that screen from its layout
 * and pushes it. The notes, appointments and meddose screens are handed the same db reference so
 * they share one store; the feedback and about screens receive none.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;

public class ToolsView extends MtView implements View.OnClickListener {
	public static final int VIEW_RESOURCE_ID = R.layout.tools_view;

	/**
	 * Store handed on to child tool screens. It must be set before such a tool is opened, because
	 * it is assigned to them just before each push.
	 */
	public DBStore db;

	@Override
	public void OnInflated() {
		TextView headerText = (TextView) findViewById(R.id.tools_text);
		headerText.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		headerText.setTextSize(25);
		headerText.setTextColor(Color.DKGRAY);
		headerText.setText("Tools");
	}

	public ToolsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolsView(Context context) {
		super(context);
	}

	@Override
	public void viewWillAppear() {
		ImageView feedback = (ImageView) findViewById(R.id.feedback_tools);
		feedback.setOnClickListener(this);

		ImageView notes = (ImageView) findViewById(R.id.notetaker_tools);
		notes.setOnClickListener(this);

		ImageView info = (ImageView) findViewById(R.id.tools_info);
		info.setOnClickListener(this);

		ImageView logtool = (ImageView) findViewById(R.id.log_tools);
		logtool.setOnClickListener(this);

		findViewById(R.id.appointment_tools).setOnClickListener(this);
		findViewById(R.id.meddose_tools).setOnClickListener(this);
	}

	@Override
	public void viewWillDisappear() {
	}

	public void onClick(View v) {
		// Each case casts the inflated root to the class expected for that layout; a layout whose
		// root is another class would throw ClassCastException here.
		switch (v.getId()) {
		case R.id.feedback_tools:
			ToolsFeedbackView feedback = (ToolsFeedbackView) MtUtils.getViewFromXML((MtActivity) getContext(),
					R.layout.tools_feedback_view);
			mNavigationController.pushView(feedback, true);
			break;
		case R.id.notetaker_tools:
			ToolsNotesView notes = (ToolsNotesView) MtUtils.getViewFromXML((MtActivity) getContext(),
					R.layout.tools_notes_view);
			// The reference is assigned before pushView so the notes screen already has its store
			// once it is on the stack.
			notes.db = db;
			mNavigationController.pushView(notes, true);
			break;
		case R.id.tools_info:
			AboutUsView info = (AboutUsView) MtUtils.getViewFromXML((MtActivity) getContext(), R.layout.about_us_view);
			mNavigationController.pushView(info, true);
			break;
		case R.id.appointment_tools:
			ToolsAppointmentsView appointmentTool = (ToolsAppointmentsView) MtUtils.getViewFromXML(
					(MtActivity) getContext(), R.layout.tools_appointments_view);
			appointmentTool.db = db;
			mNavigationController.pushView(appointmentTool, true);
			break;
		case R.id.meddose_tools:
			ToolsMeddoseView meddoseTool = (ToolsMeddoseView) MtUtils.getViewFromXML((MtActivity) getContext(),
					R.layout.tools_meddose_view);
			meddoseTool.db = db;
			mNavigationController.pushView(meddoseTool, true);
			break;
		case R.id.log_tools:

			Toast.makeText(getContext(), "Not implemented", Toast.LENGTH_LONG).show();
			break;

		}
	}
}
