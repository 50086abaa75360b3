/*
 * An Android info screen that styles its header labels once inflated, then wires seven image
 * buttons that each push a detail view onto the navigation controller. It also hides sections
 * whose availability flag is "0". loadInfo shows a spinner and fetches icon data on a background
 * MtThread. updateUI then dismisses the spinner and shows or hides the icon button and its label.
 * iconInfo is shared between downloadData on the worker side and updateUI and onClick on the UI
 * side, so loadInfo must run before updateUI.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorronia.docapp.addon.Utilities;
import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

public class InfoView extends MtView implements View.OnClickListener {

	public static final int VIEW_RESOURCE_ID = R.layout.info_view;
	private ProgressDialog mLoading;
	/**
	 * Null until downloadData finishes; updateUI and the icon click both treat null as having no
	 * icon data.
	 */
	private InfoDataHolder iconInfo = null;

	public InfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfoView(Context context) {
		super(context);
	}

	public void OnInflated() {

		/**text info*/
		TextView text = (TextView) findViewById(R.id.info_text);  
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(25);
		text.setTextColor(Color.DKGRAY);
		text.setText("Info");
		/**icon text*/
		TextView iconlabel = (TextView) findViewById(R.id.icon_label);  
		iconlabel.setTypeface(Typeface.create("arial", Typeface.BOLD),Typeface.BOLD);
		// Sized in device-independent pixels, unlike the header above, whose plain setTextSize
		// call uses scaled pixels.
		iconlabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Float.valueOf("9.5"));
		
	}

	public void viewWillAppear() {		
		// When offline with no cached availability data, only a toast is shown and no listeners
		// are attached, so taps on the buttons do nothing.
		if(!DOCMain.isNetwork && InitialView.mCheckData==null)
		{
			Toast.makeText(getContext(), StaticData.ConnError, Toast.LENGTH_SHORT).show();
			return;
		}
		
		ImageView button;

		button = (ImageView) findViewById(R.id.officehours_info);
		button.setOnClickListener(this);

		button = (ImageView) findViewById(R.id.research_info);
		button.setOnClickListener(this);

		button = (ImageView) findViewById(R.id.currentstudies_info);
		button.setOnClickListener(this);

		button = (ImageView) findViewById(R.id.currentnews_info);
		button.setOnClickListener(this);

		button = (ImageView) findViewById(R.id.info_info);
		button.setOnClickListener(this);

		button = (ImageView) findViewById(R.id.weblinks_info);
		button.setOnClickListener(this);
		
		button = (ImageView) findViewById(R.id.info_icon_info);
		button.setOnClickListener(this);


		//check data availability
		if(InitialView.mCheckData.get(0).mResearch.equals("0"))
			findViewById(R.id.research_info).setVisibility(View.INVISIBLE);
		// As with the research flag just above, only the first mCheckData entry is consulted.
		// INVISIBLE rather than GONE keeps each hidden button's space, so the remaining icons stay
		// in place.
		if(InitialView.mCheckData.get(0).mStudy.equals("0"))
			findViewById(R.id.currentstudies_info).setVisibility(View.INVISIBLE);
		if(InitialView.mCheckData.get(0).mNews.equals("0"))
			findViewById(R.id.currentnews_info).setVisibility(View.INVISIBLE);
		if(InitialView.mCheckData.get(0).mWebLinks.equals("0"))
			findViewById(R.id.weblinks_info).setVisibility(View.INVISIBLE);



	}

	public void viewWillDisappear() {
	}

	public void onClick(View v) {
		// Each case inflates a fresh view from XML, calls its loadInfo where it has one, and
		// pushes it animated. Ids not listed here are ignored.
		switch(v.getId()){
		case R.id.info_info:
			AboutUsView view=(AboutUsView)MtUtils.getViewFromXML((MtActivity) getContext(),R.layout.about_us_view);
			mNavigationController.pushView(view, true);
			break;
		case R.id.officehours_info:
			InfoOfficeHoursView officeHoursView=(InfoOfficeHoursView)MtUtils.getViewFromXML((MtActivity) getContext(),R.layout.info_office_hours_view);
			officeHoursView.loadInfo();
			mNavigationController.pushView(officeHoursView, true);
			break;
		case R.id.currentnews_info:
			InfoCurrentNewsView currentNewsView=(InfoCurrentNewsView)MtUtils.getViewFromXML((MtActivity) getContext(),R.layout.info_cur_news_view);
			currentNewsView.loadInfo();
			mNavigationController.pushView(currentNewsView, true);
			break;
		case R.id.weblinks_info:
			// Web links require a live connection even when cached availability data let
			// viewWillAppear attach listeners.
			if(!DOCMain.isNetwork)
			{
				Toast.makeText(getContext(), StaticData.ConnError, Toast.LENGTH_SHORT).show();
				return;
			}
			InfoWebLinksListView infoWebLinksListView=(InfoWebLinksListView)MtUtils.getViewFromXML((MtActivity) getContext(),R.layout.info_weblinks_list_view);
			infoWebLinksListView.loadInfo();
			mNavigationController.pushView(infoWebLinksListView, true);
			break;
		case R.id.research_info:
			InfoResearchView researchView=(InfoResearchView)MtUtils.getViewFromXML((MtActivity) getContext(),R.layout.info_research_view);
			researchView.loadInfo();
			mNavigationController.pushView(researchView, true);
			break;
		case R.id.currentstudies_info:
			InfoStudiesView infoStudiesView=(InfoStudiesView)MtUtils.getViewFromXML((MtActivity) getContext(),R.layout.info_studies_view);
			infoStudiesView.loadInfo();
			mNavigationController.pushView(infoStudiesView, true);
			break;
		case R.id.info_icon_info:
			InfoItemView infoItemView=(InfoItemView)MtUtils.getViewFromXML((MtActivity) getContext(),R.layout.info_item_view);
			// Without loaded icon data the item view keeps whatever banner it already has.
			if(iconInfo!=null)
				infoItemView.mBanner = iconInfo.mTitle;
			infoItemView.loadInfo();
			mNavigationController.pushView(infoItemView, true);
			break;
		}

	}

	public void loadInfo() {
		mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the user cannot dismiss the spinner and interact before updateUI
		// runs.
		mLoading.setCancelable(false);
		mLoading.show();
		VoidFunction threadFunc = new VoidFunction() {
			public void Function() {
				downloadData();
			}
		};
		// Runs after threadFunc; exceptions from updateUI are printed here rather than propagated
		// out of MtThread.
		VoidFunction uiFunc = new VoidFunction() {
			public void Function() {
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
		// Depends on loadInfo having created the dialog, and clears it so a later load builds a
		// new one.
		mLoading.cancel();
		mLoading = null;
		if(iconInfo!=null){
			// An id of "-1" marks the placeholder from downloadData's failure path. For example, a
			// thrown fetch gives mId "-1", which falls to the else branch and hides both the icon
			// and its label.
			if(!iconInfo.mId.equals("-1") && !iconInfo.mTitle.equals("")){
				findViewById(R.id.info_icon_info).setVisibility(View.VISIBLE);
				findViewById(R.id.icon_label).setVisibility(View.VISIBLE);
				String iconName=iconInfo.mImageURL;
				// Lowercased before the drawable lookup, e.g. "Icon5" becomes "icon5", since
				// Android resource names are lowercase.
				iconName=iconName.toLowerCase();
				ImageView infoIconInfo=(ImageView)findViewById(R.id.info_icon_info);
				infoIconInfo.setImageResource(Utilities.getDrawableResourceIdentifier(getContext(), iconName));

				TextView iconLabel = (TextView) findViewById(R.id.icon_label);
				iconLabel.setText(iconInfo.mTitle.toUpperCase());

			}
			else{
				findViewById(R.id.info_icon_info).setVisibility(View.INVISIBLE);
				findViewById(R.id.icon_label).setVisibility(View.INVISIBLE);
			}
		}
		else{
			findViewById(R.id.info_icon_info).setVisibility(View.INVISIBLE);
			findViewById(R.id.icon_label).setVisibility(View.INVISIBLE);
		}
	}

	protected void downloadData() {
		try{
			// On any exception, iconInfo becomes a placeholder instead of staying null. Its "-1"
			// id makes updateUI hide the icon, and its "Title" text would still reach onClick's
			// banner.
			iconInfo = InfoDataHolder.getIconInfo(StaticData.varDocId,DOCMain.isNetwork);    	
		}catch(Exception e){
			iconInfo = new InfoDataHolder();
			iconInfo.mImageURL = "icon5";
			iconInfo.mTitle = "Title";
			iconInfo.mId = "-1";
		}
	}

}
