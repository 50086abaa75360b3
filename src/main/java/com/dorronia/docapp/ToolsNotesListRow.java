/*
 * Adapts a list of DataHolder items into note rows; each getView call builds a row showing the
 * item's mString3 as shortened text and mString2 as its time.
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

public class ToolsNotesListRow extends ArrayAdapter<DataHolder> {

	MtDrawableManager mDrawables = MtDrawableManager.getInstance();

	public ToolsNotesListRow(Context context, int textViewResourceId,
			List<DataHolder> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row layout is built on every call; convertView is never reused.
		RelativeLayout l = (RelativeLayout) MtUtils.getViewFromXML(
				(MtActivity) getContext(), R.layout.tools_notes_list_row);

		DataHolder data = getItem(position);

		TextView t = (TextView) l.findViewById(R.id.tools_notes_text);

		String temp;
		// A 30-character note shows its first 21 characters plus "...", 24 in all; a 24-character
		// note is shown unchanged.
		if (data.mString3.length() >= 25) {
			temp = data.mString3.substring(0, 21);
			t.setText(temp + "...");
		} else {
			t.setText(data.mString3);
		}

		TextView t1 = (TextView) l.findViewById(R.id.tools_notes_time);
		t1.setText(data.mString2);

		return l;
	}
}
