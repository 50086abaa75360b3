/*
 * Adapter that renders each DataHolder as an appointment row, showing its note (mString3) as the
 * title and its date-time (mString2) in the time field.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtDrawableManager;
import com.mt.mtframework.MtUtils;

import java.util.List;

public class ToolsAppointmentsListRow extends ArrayAdapter<DataHolder> {

	MtDrawableManager mDrawables = MtDrawableManager.getInstance();
	
	public ToolsAppointmentsListRow(Context context, int textViewResourceId,
			List<DataHolder> objects) {
		super(context, textViewResourceId, objects);
	}
	
	/**
	 * Inflates a fresh row from XML on every call; the recycled view argument is not used.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// Get the row
		RelativeLayout row = (RelativeLayout) MtUtils.getViewFromXML((MtActivity) getContext(), R.layout.tools_appointments_list_row);
		DataHolder data = getItem(position);
		
		TextView titleText = (TextView) row.findViewById(R.id.tools_appointments_text);
                
                // Notes of 25 or more characters are cut to the first 21 plus "...", so a
                // 30-character note shows as 24 characters, while a 24-character note is shown
                // whole. A null note throws here.
                if(data.mString3.length() >= 25)
                {
                    String temp = data.mString3.substring(0,21);
                     titleText.setText(temp + "...");
                }
                else
                {
                        titleText.setText(data.mString3);
                }
		TextView timeText = (TextView) row.findViewById(R.id.tools_appointments_time);
		timeText.setText(data.mString2);
		
	        
		// Return the row
		return row;
	}

}
