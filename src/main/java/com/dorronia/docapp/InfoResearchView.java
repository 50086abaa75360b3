/*
 * Shows the research list for the current doc. loadInfo puts up a spinner and hands downloadData
 * and updateUI to MtThread. updateUI reads the list that downloadData fills, so it relies on
 * MtThread running the second function after the first. updateUI removes the spinner, attaches an
 * InfoResearchListRow adapter and starts a second MtThread job that saves each image into the
 * Images folder under the name the adapter reads offline. A tapped row copies its title,
 * description and image URL into an InfoSelectedResearchView and pushes it.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class InfoResearchView extends MtView implements AdapterView.OnItemClickListener {
	
	public static final int 		VIEW_RESOURCE_ID = R.layout.info_research_view;
	/**
	 * Filled by downloadData and read by updateUI, DownloadImages and onItemClick. The list has no
	 * adapter, and so no rows to tap, until updateUI has run.
	 */
	ArrayList<InfoDataHolder> 		mResearchDataList;
	private String imageName;
	/**
	 * Created in loadInfo and cancelled and cleared in updateUI.
	 */
	private ProgressDialog 			mLoading;

	public InfoResearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfoResearchView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		
		TextView text=(TextView)findViewById(R.id.info_research_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(25);
		text.setTextColor(Color.DKGRAY);
		text.setText(" Research ");
		
		ListView myListView = (ListView) findViewById(R.id.info_research_list);
		myListView.setOnItemClickListener(this);
	}
	
	@Override
	public void viewWillAppear() {
	}

	@Override
	public void viewWillDisappear() {
	}
	
	public void loadInfo() {

		mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the spinner stays up until updateUI cancels it.
		mLoading.setCancelable(false);
		mLoading.show();

		VoidFunction threadFunc = new VoidFunction() {
			public void Function() {
				downloadData();
			}
		};

		VoidFunction uiFunc = new VoidFunction() {
			public void Function() {
				// Exceptions from updateUI are printed here instead of reaching MtThread.
				try {
					updateUI();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new MtThread().execute(threadFunc, uiFunc);
	}
	
	protected void updateUI() {
		mLoading.cancel();
		mLoading = null;
		ListView myListView = (ListView) findViewById(R.id.info_research_list);
		// The 0 resource id does not matter here because InfoResearchListRow.getView inflates its
		// own row layout.
		myListView.setAdapter(new InfoResearchListRow(getContext(), 0, mResearchDataList));
		
		VoidFunction myFunc = new VoidFunction() {
		public void Function() {
			try {
				DownloadImages();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// Nothing has to happen after the images are saved, so the follow-up function is empty.
	VoidFunction endFunc = new VoidFunction() {
		public void Function() {
			
		}
	};
	new MtThread().execute(myFunc, endFunc);
	}
	
	protected void DownloadImages(){
		// Offline, nothing is fetched, and the adapter can only show image files already in the
		// Images folder.
		if(DOCMain.isNetwork){
			for(int x=0;x<mResearchDataList.size();x++){
				// local file name: URL without the base URL and the "<docId>-<appName>" prefix
				imageName = mResearchDataList.get(x).mImageURL.replace(StaticStringURLs.baseImageUrl, "");
				imageName = imageName.replace(StaticData.varDocId+"-"+StaticData.varAppName.replace(" ","" ),"");
				// Names whose canonical path falls outside the Images folder are skipped. For
				// example, "../x.png" resolves to the folder's parent and is not downloaded.
				if(!isInsideFolder(StaticStringURLs.mDownloadDir+"/Images", imageName)){
					continue;
				}
				ContentDownLoader.DownloadFromUrl(mResearchDataList.get(x).mImageURL, imageName, StaticStringURLs.mDownloadDir+"/Images");
			}
		} 
	}
	
	/**
	 * Resolves dir and dir/name to canonical paths and requires the second to start with the first
	 * plus a separator. An empty name resolves to dir itself and returns false, and any
	 * IOException also gives false.
	 */
	private static boolean isInsideFolder(String dir, String name) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(dir, name).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	protected void downloadData() {
		mResearchDataList = InfoDataHolder.getResearchInfo(StaticData.varDocId,DOCMain.isNetwork);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// The new view reads these fields in viewWillAppear, so they must be set before pushView.
		// A null title or image URL fails there.
		InfoSelectedResearchView view = (InfoSelectedResearchView) MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.info_selected_research_view);
		view.mResName = mResearchDataList.get(position).mTitle;
		view.mDesc =  mResearchDataList.get(position).mDescription;
		view.mImage = mResearchDataList.get(position).mImageURL;

		mNavigationController.pushView(view, true);
	}
}
