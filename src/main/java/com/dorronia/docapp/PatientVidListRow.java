/*
 * Renders each education video entry as a row with its title and a download button. A tap on the
 * button hands the row's position to mPatEdu, which handles the download.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtUtils;

import java.util.ArrayList;
import java.util.List;

//
//impletenation for video education List
public class PatientVidListRow extends ArrayAdapter<PatientDataHolder> {
	// lets have these values ready before display
	public PatientEduVideoView mPatEdu;
	public ArrayList<DataHolder> mDownloaded;

	public PatientVidListRow(Context context, int textViewResourceId, List<PatientDataHolder> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	
	public View getView(int position, View view, ViewGroup viewgroup) {
		
		// The position is copied into a final local so that each row's click listener keeps its
		// own index.
		final int pos = position;
		RelativeLayout l = (RelativeLayout)MtUtils.getViewFromXML((MtActivity)this.getContext(), R.layout.pat_vid_list_row);

		PatientDataHolder data = getItem(position);

		TextView t = (TextView)l.findViewById(R.id.pat_vid_list_dwnld_name);
		t.setText(data.mTitle);
		
		ImageView button = (ImageView)l.findViewById(R.id.pat_vid_list_dwnld_btn);

		button.setBackgroundResource(R.drawable.download);
		
		// mPatEdu must be set before any button is tapped. The position passed is the adapter
		// position, so the caller's list must keep the same order.
		button.setOnClickListener(new View.OnClickListener(){public void onClick(View v) { mPatEdu.DownloadFile(pos); }});

		return l;
	}
}
