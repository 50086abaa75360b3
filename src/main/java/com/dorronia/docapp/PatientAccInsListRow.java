/*
 * Adapts PatientDataHolder items to insurance-plan rows that show the title and a shortened
 * description.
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
import com.mt.mtframework.MtUtils;

import java.util.List;

public class PatientAccInsListRow extends ArrayAdapter<PatientDataHolder> {

	public PatientAccInsListRow(Context context, int textViewResourceId, List<PatientDataHolder> objects) {
		super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A new row is inflated on each call, with convertView ignored. The context must be an
    	// MtActivity.
    	RelativeLayout row = (RelativeLayout) MtUtils.getViewFromXML((MtActivity) getContext(), R.layout.patient_accins_list_row);
    	PatientDataHolder data = getItem(position);
    	
    	TextView titleText = (TextView)row.findViewById(R.id.patient_sel_accins_name);
		titleText.setText(data.mTitle);

		TextView descText = (TextView)row.findViewById(R.id.patient_sel_accins_desc);
		// Descriptions of 25 or more characters are cut to their first 21 plus "...". A
		// 30-character text therefore shows 24 characters, while one of 24 characters is shown
		// whole. mDescription must be non-null.
		if (data.mDescription.length()>=25) {
			String temp = data.mDescription.substring(0, 21);
			descText.setText(temp + "...");
		} else {
			descText.setText(data.mDescription);
		}
		
	    return row;
	}
}
