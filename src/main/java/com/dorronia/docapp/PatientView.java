/*
 * Shows the patient menu screen: a header, a row of feature icons and one extra icon whose image
 * and label come from downloaded data. viewWillAppear wires every icon to onClick and hides some
 * by the flags in the first InitialView.mCheckData entry. onClick inflates the chosen screen,
 * calls its loadInfo where it has one, and pushes it on the navigation stack. loadInfo is a
 * separate step: it shows a spinner and hands downloadData and updateUI to MtThread, sharing their
 * result through the iconInfo field.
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

import com.dorronia.docapp.addon.PatientMessagesView;
import com.dorronia.docapp.addon.Utilities;
import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

public class PatientView extends MtView implements View.OnClickListener{

	public static final int VIEW_RESOURCE_ID = R.layout.patient_view;
	public DBStore db;
	private ProgressDialog mLoading;
	/**
	 * Written only by downloadData and read by updateUI and the icon click; it stays null until a
	 * loadInfo run has stored a result.
	 */
	private PatientDataHolder iconInfo = null;
	
	
	public PatientView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatientView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		TextView text = (TextView) findViewById(R.id.patient_text);
		// The family is looked up by name and the same BOLD_ITALIC style is passed again so the
		// TextView applies it to that face.
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(25);
		text.setTextColor(Color.DKGRAY);
		text.setText("Patient");
		
		TextView iconlabel = (TextView)findViewById(R.id.icon_label);
		iconlabel.setTypeface(Typeface.create("arial", Typeface.BOLD), Typeface.BOLD);
		// Size is in density-independent pixels here, unlike the header above, whose plain
		// setTextSize(25) uses scaled pixels.
		iconlabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.valueOf("9.5"));
	}

	@Override
	public void viewWillAppear() {
	
		// With the network flag off and no check data loaded, only a toast is shown and no icon
		// gets a listener, so taps on this screen do nothing.
		if(DOCMain.isNetwork == false && InitialView.mCheckData == null)
		{
			Toast.makeText(getContext(), StaticData.ConnError, Toast.LENGTH_SHORT).show();
		}else{
		ImageView education = (ImageView) findViewById(R.id.patient_education_patient);
		education.setOnClickListener(this);
		
		ImageView services = (ImageView) findViewById(R.id.services_patient);
		services.setOnClickListener(this);
		
		ImageView insuranceplans = (ImageView) findViewById(R.id.insuranceplans_patient);
		insuranceplans.setOnClickListener(this);
		
		ImageView testimonials = (ImageView) findViewById(R.id.testimonials_patient);
		testimonials.setOnClickListener(this);
		
		ImageView videos = (ImageView) findViewById(R.id.patient_educational_videos_patient);
		videos.setOnClickListener(this);
		
		ImageView info = (ImageView) findViewById(R.id.patient_info);
		info.setOnClickListener(this);
		
		ImageView refer = (ImageView) findViewById(R.id.referafriend_patient);
		refer.setOnClickListener(this);
		
		ImageView items = (ImageView) findViewById(R.id.icon_patient);
		items.setOnClickListener(this);
		
		ImageView messages = (ImageView) findViewById(R.id.messages_patient);
		messages.setOnClickListener(this);
		
		// Only the first entry of the check data is read; a flag equal to "0" hides its icon with
		// INVISIBLE, which keeps the icon's space in the layout. Insurance, info, refer, item and
		// messages icons are never hidden here.
		if(InitialView.mCheckData.get(0).mPatientEdu.equals("0"))
		{
			education.setVisibility(android.view.View.INVISIBLE);
		}
		
		if(InitialView.mCheckData.get(0).mService.equals("0"))
		{
			services.setVisibility(android.view.View.INVISIBLE);
		}
		
		if(InitialView.mCheckData.get(0).mTestimonial.equals("0"))
		{
			testimonials.setVisibility(android.view.View.INVISIBLE);
		}
		
		if(InitialView.mCheckData.get(0).mVideos.equals("0"))
		{
			videos.setVisibility(android.view.View.INVISIBLE);
		}
		}
	}

	@Override
	public void viewWillDisappear() {

	}
	
	@Override
	public void onClick(View arg0) {
		
		// Each case follows the same order: inflate the target layout, give it its data, then push
		// it with true; a view pushed before loadInfo would appear without its content prepared.
		switch (arg0.getId()) {
		case R.id.patient_info:
			AboutUsView view = (AboutUsView)MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.about_us_view);
			mNavigationController.pushView(view, true);
			break;
			
		case R.id.patient_education_patient:
			PatientPEducationView educationView = (PatientPEducationView)MtUtils.getViewFromXML((MtActivity)getContext(), PatientPEducationView.VIEW_RESOURCE_ID);
			educationView.loadInfo();
			mNavigationController.pushView(educationView, true);
			break;
			
		case R.id.patient_educational_videos_patient:
			PatientEduVideoView eduVideoView = (PatientEduVideoView)MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.patient_edu_video_view);
					// The database handle is copied in before loadInfo is called on the video
					// screen.
					eduVideoView.dbStore = this.db;
					eduVideoView.loadInfo();
					mNavigationController.pushView(eduVideoView, true);
			
			break;
			
		case R.id.insuranceplans_patient:
			PatientAccInsuranceView insuranceView = (PatientAccInsuranceView)MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.patient_acc_ins_view);
			insuranceView.loadInfo();
			mNavigationController.pushView(insuranceView, true);
			
			break;
			
		case R.id.testimonials_patient:
			PatientTestimonialsView testimonialView = (PatientTestimonialsView)MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.patient_testimonial_view);
			testimonialView.loadInfo();
			mNavigationController.pushView(testimonialView, true);
			
			break;
			
		case R.id.services_patient:
			PatientServicesView servicesView = (PatientServicesView)MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.patient_ser_view);
			servicesView.loadInfo();			
			mNavigationController.pushView(servicesView, true);
			break;
			
		case R.id.icon_patient:
			PatientItemView itemView = (PatientItemView)MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.patient_item_view);
			
			// The banner takes the downloaded title only when loadInfo has already filled
			// iconInfo; otherwise the item screen keeps its own banner value.
			if(iconInfo != null){
				itemView.mBanner = iconInfo.mTitle;
			}
			
			itemView.loadInfo();
			mNavigationController.pushView(itemView, true);
			break;
			
		case R.id.referafriend_patient:
			// The refer screen is pushed without a loadInfo call, unlike most other cases.
			RequestReferFriendView refFriendView = (RequestReferFriendView)MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.request_refer_friend_view);		
			
			mNavigationController.pushView(refFriendView, true);
			break;
			
		case R.id.messages_patient:
			PatientMessagesView messagesView = (PatientMessagesView) MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.patient_messages_view);
			// The messages screen gets the same database handle before it loads.
			messagesView.db = this.db;
			messagesView.loadInfo();
			mNavigationController.pushView(messagesView, true);
			break;
		}
		
	}
	
	/**
	 * Builds and shows a spinner that the user cannot dismiss, then passes the download and the UI
	 * update to MtThread; updateUI cancels and clears mLoading, so the dialog must exist before
	 * the second function runs.
	 */
	public void loadInfo(){
		
		mLoading = new ProgressDialog(getContext());
		mLoading.setMessage("Loading data ...");
		mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoading.setCancelable(false);
		mLoading.show();
		
		VoidFunction threadFunc = new VoidFunction(){

			@Override
			public void Function() {

				// Fills iconInfo for the UI function that follows.
				downloadData();
				
			}
		};
		
		VoidFunction uiFunc = new VoidFunction(){

			@Override
			public void Function() {

				// Any exception from updateUI is printed and dropped, so a failed update leaves
				// the screen as it was.
				try{
					updateUI();
				}
				catch(Exception e){
					e.printStackTrace();
				}
				
			}
		};
		
		MtThread operation = new MtThread();
		operation.execute(threadFunc, uiFunc);

	}
	
	/**
	 * Dismisses the spinner, then shows or hides the extra icon and its label together. The icon
	 * is hidden when iconInfo is null or when its id is "-1", the fallback marker set by
	 * downloadData; any other id shows both.
	 */
	protected void updateUI() {
		
		mLoading.cancel();
		mLoading = null;
		
		if (iconInfo != null) {
			if (iconInfo.mId.equals("-1")){
				findViewById(R.id.icon_patient).setVisibility(View.INVISIBLE);
				findViewById(R.id.icon_label).setVisibility(View.INVISIBLE);
			}
			else {
            	findViewById(R.id.icon_patient).setVisibility(View.VISIBLE);
            	findViewById(R.id.icon_label).setVisibility(View.VISIBLE);
            	// Example: an mImageURL of "Icon5" becomes "icon5" and is resolved to a drawable
            	// id by name, since Android resource names are lowercase.
            	String iconName = iconInfo.mImageURL;
				iconName = iconName.toLowerCase();
				ImageView iconImage = (ImageView) findViewById(R.id.icon_patient);
				iconImage.setImageResource(Utilities.getDrawableResourceIdentifier(getContext(), iconName));
				TextView iconLabel = (TextView) findViewById(R.id.icon_label);
				// The label always shows the title in upper case, so "Title" appears as "TITLE".
				iconLabel.setText(iconInfo.mTitle.toUpperCase());
            }
		} else {
		    findViewById(R.id.icon_patient).setVisibility(View.INVISIBLE);
            findViewById(R.id.icon_label).setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * Asks PatientDataHolder for this doctor's icon, passing the current network flag.
	 */
	protected void downloadData() {
		
		try{
			iconInfo = PatientDataHolder.getIconInfo(StaticData.varDocId,DOCMain.isNetwork);
		}
		catch(Exception e){
			// On any exception a placeholder is stored with id "-1", so updateUI hides the icon
			// instead of showing this placeholder image and title.
			iconInfo = new PatientDataHolder();
            iconInfo.mImageURL = "icon5";
            iconInfo.mTitle = "Title";
            iconInfo.mId = "-1";
		}
	}
}
