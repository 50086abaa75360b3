/*
 * Shows one message's title and body, marks it read each time it appears, and offers a confirmed
 * delete. It works in two modes chosen by fromActivity: hosted by an activity with selectedData
 * set, from which it fills its own fields and opens and closes a DBStore around each statement, or
 * pushed with its fields and a shared db set by the caller. Both database statements target the
 * row whose MessageId equals mPos, and run only when mQueryType is "UPDATE". After a delete,
 * previousScreen either finishes the host activity or pops this view.
 */
package com.dorronia.docapp.addon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorronia.docapp.DBStore;
import com.dorronia.docapp.DataHolder;
import com.dorronia.docapp.StaticData;
import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtView;

public class PatientSelMessageView extends MtView{
	
    public static final int VIEW_RESOURCE_ID = R.layout.patient_sel_message_view;
	public String mHeader;
	public String mDesc;
	public int mId ;
	public String mBanner;
	public String mDate;
	/**
	 * Holds the MessageId used in the WHERE clauses, not a list position.
	 */
	public int mPos;
	/**
	 * Must be non-null before the view appears, since equals is called on it; any value other than
	 * "UPDATE" turns off reading and deleting.
	 */
	public String mQueryType;
	public DataHolder selectedData;
	/**
	 * Needed only when fromActivity is true, where previousScreen calls finish on it.
	 */
	MtActivity activity = null;
	boolean fromActivity = false;
	public PatientSelMessageView(Context context)
	{
		super(context);
	}
	
	public PatientSelMessageView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	

	public void OnInflated() 
	{
	}
	
	@Override
	public void viewWillAppear()
	{
		
		// In activity mode every display field is rebuilt from selectedData, with mString3 serving
		// as both header and banner.
		if(fromActivity)
		{
			mHeader=selectedData.mString3;
			mDesc=selectedData.mString4;
			mBanner =selectedData.mString3;
			mDate=selectedData.mString2;
			mPos=Integer.parseInt(selectedData.mString1);
			mQueryType ="UPDATE";
		}
        TextView text = (TextView)findViewById(R.id.patient_sel_message_header_text);
        text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
        text.setTextSize(18);
        text.setTextColor(Color.DKGRAY);
        text.setText(" Message ");
        
        TextView title = (TextView)findViewById(R.id.patient_sel_message_title);
        TextView desc = (TextView)findViewById(R.id.patient_sel_message_desc);
        title.setText(mHeader);
        desc.setText(mDesc);
        
        ImageView delete = (ImageView) findViewById(R.id.patient_sel_message_delete);
		delete.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				deleteNote();
			}
		});
		// Runs on every appearance, so the IsRead flag is set again each time.
		updateNote();
	}

	@Override
	public void viewWillDisappear()
	{
	}
	public DBStore db;

	private void previousScreen() 
	{
		if(fromActivity)
		{
			activity.finish();
		}else
		{
			mNavigationController.popView(true);
		}
	}
	
	protected void deleteNote() 
	{
		// For any other query type, tapping delete does nothing.
		if (mQueryType.equals("UPDATE"))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage(StaticData.deleteAlert)
			.setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					//confirm delete message
					if(fromActivity)
					{
						db  = new DBStore(getContext());
					}
				  	// Example: mPos 42 gives "DELETE FROM tblMessages WHERE MessageId = '42'".
				  	db.executeSQL(String.format("DELETE FROM tblMessages WHERE MessageId = '%d'",mPos));
				  	if(fromActivity)
				  	{
				  		db.close();
				  	}
					// The screen is left before the toast is shown; the toast still uses this
					// view's context.
					previousScreen();
					Toast.makeText(getContext(), R.string.message_deleted_message, Toast.LENGTH_SHORT).show();
				}
			})
			
			.setNegativeButton("No", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	protected void updateNote() 
	{
		if (			
			mQueryType.equals("UPDATE"))
		{
			if(fromActivity)
			{
				db  = new DBStore(getContext());
			}
		  	// Same row selection as the delete, so a read mark and a delete always hit the same
		  	// message.
		  	db.executeSQL(String.format("UPDATE tblMessages SET IsRead=1 WHERE MessageId = '%d'",mPos));
		  	if(fromActivity)
		  	{
		  		db.close();
		  	}
		}			
	}
	
}
