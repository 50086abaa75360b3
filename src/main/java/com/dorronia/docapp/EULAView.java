/*
 * Modal licence view. On inflation it reads eula.htm from assets, puts the doctor's name in place
 * of each DOCAPP token and shows the page in a WebView. The agree button records acceptance under
 * eula_displayed in the DOCAPP preferences, which DOCMain.showEula checks. It then starts a
 * background deletion of the download directory and removes the view from whichever host activity
 * presented it.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dorronia.docapp.addon.DOCAppMain;
import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class EULAView extends MtView
{

	public static final int VIEW_RESOURCE_ID = R.layout.eula_view;
	public DOCMain mDocMain;
	Context mContext;

	public EULAView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	public EULAView(Context context)
	{
		super(context);
		mContext = context;

	}

	@Override
	public void OnInflated()
	{

		AssetManager assetManager = getContext().getAssets();

		try
		{

			InputStream in = assetManager.open("eula.htm", AssetManager.ACCESS_BUFFER);
			String sHTML = MtUtils.StreamToString(in);
			in.close();

			// String.replace substitutes every occurrence of the token, not just the first.
			String newHTML = sHTML.replace("DOCAPP", StaticData.varDoctorName);

			WebView w = (WebView) findViewById(R.id.webview);
			// The asset base URL lets relative references in the page resolve against the app's
			// assets folder.
			w.loadDataWithBaseURL("file:///android_asset/", newHTML, "text/html", "utf-8", null);

		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}

		Button agreeBtn = (Button) findViewById(R.id.agree_btn);
		final EULAView view = this;

		agreeBtn.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{

				SharedPreferences settings = getContext().getSharedPreferences("DOCAPP",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();

				editor.putInt("eula_displayed", 0);
				// commit writes synchronously, so the flag is stored before the view is removed
				// and a later showEula call sees it.
				editor.commit();

				// Delete the download directory on a background thread
				final File dir = new File(StaticStringURLs.mDownloadDir);

				VoidFunction threadFunc = new VoidFunction()
				{

					@Override
					public void Function()
					{
						deleteDir(dir);

					}
				};

				VoidFunction uiFunc = new VoidFunction()
				{

					@Override
					public void Function()
					{
					}
				};

				MtThread thr = new MtThread();
				// The deletion is handed to MtThread together with an empty second function, and
				// the removal below does not wait for the deletion to finish.
				thr.execute(threadFunc, uiFunc);

				// Only DOCMain and DOCAppMain hosts are handled; any other context type leaves the
				// view on screen.
				if (getContext() instanceof DOCMain)
				{

					((DOCMain) getContext()).removeModalView(view);
				} 
				else if (getContext() instanceof DOCAppMain)
				{

					((DOCAppMain) getContext()).removeModalView(view);
				}

			}
		});

	}

	/**
	 * Deletes depth-first, removing children before the directory itself and returning false at
	 * the first child that can't be removed; for a plain file it just deletes that file, and for a
	 * missing path delete returns false.
	 */
	private boolean deleteDir(File dir)
	{
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++)
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
				{
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return dir.delete();
	}

	@Override
	public void viewWillAppear()
	{
		TextView text = (TextView) findViewById(R.id.eula_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(20.0f);
		text.setTextColor(Color.DKGRAY);

		// The header shows the same doctor name that was put into the page, followed by " EULA".
		text.setText(StaticData.varDoctorName + " EULA");

	}

	@Override
	public void viewWillDisappear()
	{

	}
}
