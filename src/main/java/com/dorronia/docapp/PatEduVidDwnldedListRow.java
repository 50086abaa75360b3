/*
 * Adapts a list of DataHolder items to list rows, showing each item's mString3 as its name.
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

public class PatEduVidDwnldedListRow extends ArrayAdapter<DataHolder> {

	public PatEduVidDwnldedListRow(Context context, int textViewResourceId, List<DataHolder> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so a new row is inflated for every call. The cast requires
		// the adapter's context to be an MtActivity.
		RelativeLayout row = (RelativeLayout) MtUtils.getViewFromXML((MtActivity) getContext(), R.layout.pat_edu_vid_dwnlded_list_row);
		DataHolder data = getItem(position);
		TextView nameText = (TextView) row.findViewById(R.id.pat_vid_list_dwnlded_name);
		nameText.setText(data.mString3);
		return row;
	}
}
