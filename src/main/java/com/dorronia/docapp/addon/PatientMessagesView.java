/*
 * Shows the stored messages in a list, newest MessageId first, loading them off the UI thread
 * behind a spinner that can't be cancelled. viewWillAppear styles the header, shows the spinner,
 * then hands downloadData and updateUI as a pair to MtThread. updateUI dismisses the spinner,
 * binds the loaded list to the ListView and, when notificationId is positive, opens that message
 * at once. A tap either starts PatientSelMessageViewActivity or pushes a PatientSelMessageView
 * onto the navigation controller, depending on fromActivity. When fromActivity is false, db must
 * be set and open before the view appears, because downloadData uses it without opening it.
 */
package com.dorronia.docapp.addon;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronia.docapp.DBStore;
import com.dorronia.docapp.DataHolder;
import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.util.ArrayList;

public class PatientMessagesView extends MtView implements AdapterView.OnItemClickListener{
	
    public static final int VIEW_RESOURCE_ID = R.layout.patient_messages_view;
	/**
	 * When fromActivity is false, this connection is supplied from outside and is passed on to
	 * pushed detail views; when true, it is reopened and closed around each query.
	 */
	public DBStore db;
	/**
	 * Filled by downloadData; list positions index straight into it because the adapter is built
	 * from this same list.
	 */
	ArrayList<DataHolder> mExistingMessages;
	private ProgressDialog mLoading;
	boolean fromActivity=false;
	/**
	 * MessageId to open as soon as the list loads; 0 or less means none.
	 */
	int notificationId = 0;

    public PatientMessagesView(Context context){
    	super(context);
    }
	
    public PatientMessagesView(Context context, AttributeSet attrs){
    	super(context,attrs);
	}

	public void OnInflated() 
	{
	}
	
	@Override
	public void viewWillAppear()
	{
        TextView text = (TextView)findViewById(R.id.patient_messages_header_text);
        text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
        text.setTextSize(20);
        text.setTextColor(Color.DKGRAY);
        text.setText(" Messages ");
		ListView myListView = (ListView) findViewById(R.id.patient_messages_list);
		myListView.setOnItemClickListener(this);
		
      	// The spinner stays up until updateUI cancels it and drops the reference.
      	mLoading=new ProgressDialog(getContext());
  		mLoading.setMessage("Loading data ...");
  		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
  		mLoading.setCancelable(false);
  		mLoading.show();

      	VoidFunction threadFunc = new VoidFunction()
      	{
      		@Override
      		public void Function()
      		{
      			downloadData();
      		}
      	};
      	
      	VoidFunction uiFunc = new VoidFunction() 
      	{
      		@Override
      		public void Function()
      		{
				try 
				{
					updateUI();
				} 
				catch (Exception e) 
				{
					// A failure in updateUI is only printed, so the list may stay unbound with no
					// message to the user.
					e.printStackTrace();
				}
      		      			
      		}
      	};
      	
      	new MtThread().execute(threadFunc,uiFunc);

	}

	@Override
	public void viewWillDisappear()
	{
	}
	
	public void loadInfo()
	{
	
	}

	protected void updateUI() {
		mLoading.cancel();
		mLoading = null;
		ListView myListView = (ListView) findViewById(R.id.patient_messages_list);
		myListView.setAdapter(new PatientMessageListRow(getContext(), 0, mExistingMessages));
		myListView.setOnItemClickListener(this);
		// Example: notificationId 7 queries MessageId=7; if that row is missing, selectedData is
		// null and nothing opens.
		if(notificationId>0)
		{
			// This lookup always opens its own DBStore and closes it at once, whatever
			// fromActivity is.
			db  = new DBStore(getContext());
			DataHolder selectedData = db.getMessageInfo("SELECT MessageId,MessageDtTm,Title,Message,IsRead FROM tblMessages WHERE MessageId="+notificationId);
			db.close();
			if (selectedData != null)
			{
				Intent myIntent = new Intent(getContext(), PatientSelMessageViewActivity.class);
				myIntent.putExtra(PatientSelMessageViewActivity.SELECTED_MESSAGE_ITEM, selectedData);
				getContext().startActivity(myIntent);
				// Only the activity's field is reset; this view's own notificationId keeps its
				// value.
				if(getContext() instanceof PatientMessagesViewActivity)
				{
					((PatientMessagesViewActivity)getContext()).notificationId =0;
				}
			}
		}
		
	}

	protected void downloadData() 
	{
		// Without fromActivity, db is used as already set.
		if(fromActivity) db  = new DBStore(getContext());
		mExistingMessages =db.getMessagesInfo("SELECT MessageId,MessageDtTm,Title,Message,IsRead FROM tblMessages Order by MessageId Desc");
		if(fromActivity) db.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		DataHolder selectedData = mExistingMessages.get(position);		
		if(fromActivity)
		{
			Intent myIntent = new Intent(getContext(), PatientSelMessageViewActivity.class);
			myIntent.putExtra(PatientSelMessageViewActivity.SELECTED_MESSAGE_ITEM, selectedData);
			getContext().startActivity(myIntent);			
		}else
		{
			// mString1 must hold an integer string, or parseInt throws NumberFormatException
			// before the view is pushed.
			PatientSelMessageView view = (PatientSelMessageView) MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.patient_sel_message_view);
			view.mHeader=selectedData.mString3;
			view.mDesc=selectedData.mString4;
			// The detail view shares this open connection rather than opening its own.
			view.db = db;
			view.mBanner =selectedData.mString3;
			view.mDate=selectedData.mString2;
			view.mPos=Integer.parseInt(selectedData.mString1);
			// "UPDATE" makes the detail view mark the message read and enables its delete button.
			view.mQueryType ="UPDATE";
			mNavigationController.pushView(view, true);
			
		}
	}
}
