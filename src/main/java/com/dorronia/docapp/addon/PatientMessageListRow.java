/*
 * Array adapter that renders each DataHolder as a patient message row, using mString3 as the
 * title, a shortened mString4 as the description, and mString5 to pick the colors.
 */
package com.dorronia.docapp.addon;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronia.docapp.DBStore;
import com.dorronia.docapp.DataHolder;
import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtUtils;

import java.util.List;

public class PatientMessageListRow extends ArrayAdapter<DataHolder> 
{
	List<DataHolder> objects = null;
	DBStore dbStore = null;
	public PatientMessageListRow(Context context, int textViewResourceId,	List<DataHolder> objects) 
		{
		super(context, textViewResourceId, objects);		
		this.objects = objects;				
		}
		
		public View getView(int position, View view, ViewGroup viewgroup) 
	{	
		// A fresh row is inflated on every call and the recycled view is ignored; the context must
		// be an MtActivity.
		RelativeLayout v = (RelativeLayout)MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.patient_message_list_row);
			DataHolder dataHolder = getItem(position);
			TextView title_view = (TextView)v.findViewById(R.id.patient_sel_message_title);
			title_view.setText(dataHolder.mString3);
			TextView desc_view = (TextView)v.findViewById(R.id.patient_sel_message_desc);
			// A description of 25 or more characters shows its first 21 plus "...", so 30
			// characters become 24; lengths up to 24 show whole.
			if (dataHolder.mString4.length() >= 25 )
			{
				String temp = dataHolder.mString4.substring(0, 21);
				desc_view.setText(temp+"...");
			}
				else
			{
				desc_view.setText(dataHolder.mString4);
			}
			// Only the string "1" gives a black title and gray description; any other value, null
			// included, colors both red.
			if(("1".equals(dataHolder.mString5)))
			{
				title_view.setTextColor(Color.BLACK);
				desc_view.setTextColor(Color.GRAY);
			}
			else
			{
				title_view.setTextColor(Color.RED);
				desc_view.setTextColor(Color.RED);
			}     			
		return v;
			
	  }
}
