/*
 * Shows the weblink titles for the current document id and opens a page view for the one tapped.
 * loadInfo puts up a spinner that cannot be cancelled, then hands downloadData and updateUI to
 * MtThread as its two functions. downloadData fills mWebLinksDataList, and updateUI depends on
 * that list: it dismisses the spinner and fills the ListView with titles. A tap looks up the same
 * list by position and pushes an InfoWeblinkView that carries the item's URL and title.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.util.ArrayList;
import java.util.List;

public class InfoWebLinksListView extends MtView implements AdapterView.OnItemClickListener{

	public static final int VIEW_RESOURCE_ID = R.layout.info_weblinks_list_view;
	private ProgressDialog mLoading;
	ArrayList<InfoDataHolder> mWebLinksDataList;
	public InfoWebLinksListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfoWebLinksListView(Context context) {
		super(context);
	}
	public void OnInflated() {
		
	}

	public void viewWillAppear() {
		TextView text = (TextView) findViewById(R.id.info_weblinks_header_text);  
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(25);
		text.setTextColor(Color.DKGRAY);
		text.setText("Weblinks");
	}

	public void viewWillDisappear() {
	}

	public void loadInfo() {

		mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoading.setCancelable(false);
		mLoading.show();
		VoidFunction threadFunc = new VoidFunction() {
			public void Function() {
				downloadData();
			}
		};
		VoidFunction uiFunc = new VoidFunction() {
			public void Function() {
				// Any exception from updateUI is only printed, so it does not leave the MtThread
				// callback.
				try{
					updateUI();
				}catch(Exception e){
					e.printStackTrace();
				}
			}

		};
		(new MtThread()).execute(threadFunc, uiFunc);

	}

	protected void updateUI() {

		// Precondition: loadInfo created mLoading; it is cleared here once the spinner is
		// dismissed.
		mLoading.cancel();
		mLoading = null;

		ListView myListView = (ListView)findViewById(R.id.info_weblinks_list);
		List<String> list = new ArrayList<String>();
		// Titles are added in list order, so adapter position N matches mWebLinksDataList index N,
		// which onItemClick relies on.
		for(InfoDataHolder s : mWebLinksDataList)
			list.add(s.mTitle);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.style_of_list_item_1,list);
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(this);
	}

	protected void downloadData() {
		mWebLinksDataList = InfoDataHolder.getWebLinks(StaticData.varDocId,DOCMain.isNetwork);
	}

	
	/** (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
		// The view is inflated from XML, and url and title are set before the push because
		// InfoWeblinkView reads them in viewWillAppear.
		InfoWeblinkView view=(InfoWeblinkView)MtUtils.getViewFromXML((MtActivity) getContext(), R.layout.info_weblink_view);
		view.url=mWebLinksDataList.get(position).mURL;
		view.title=mWebLinksDataList.get(position).mTitle;
		mNavigationController.pushView(view, true);
	}
}
