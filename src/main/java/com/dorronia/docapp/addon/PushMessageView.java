/*
 * Activity with no layout of its own that shows one alert built from the "title" and "message"
 * intent extras and finishes when Ok is pressed. onCreate asks for dialog 1, which onCreateDialog
 * builds.
 */
package com.dorronia.docapp.addon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.zalsafen.FrancescaScheiber_80.R;

public class PushMessageView extends Activity implements View.OnClickListener{

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A managed dialog; Android calls onCreateDialog with this id to create it.
		showDialog(1);
	}

	public void onClick(View v)
	{
		// Both branches finish, so any clicked view closes the activity.
		switch(v.getId())
		{
			case R.id.message_ok_button:
				finish();
				break;
			default:
				finish();
				break;
		}
	}

	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch(id)
		{
			case 1:
			{
				// Absent extras leave the title or message null.
				String title = getIntent().getStringExtra("title");
				String message= getIntent().getStringExtra("message");
				dialog = new AlertDialog.Builder(PushMessageView.this).setIcon(R.drawable.var_docapp_icon)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener(){

							public void onClick(DialogInterface dialog,int whichButton)
							{
								PushMessageView.this.finish();
							}
						}).create();

			}
			break;
		}
		// Any id other than 1 yields null.
		return dialog;
	}

}
