/*
 * Shows a form for asking to make, reschedule or cancel an appointment and posts it as URL-encoded
 * form fields to StaticStringURLs.sendMailUrl. viewWillAppear routes every checkbox, radio button
 * and both submit images to onClick, which keeps the four schedule boxes single-choice, shows the
 * comment box that fits the request type, and sends the form on submit. postData first calls
 * getAndCheckData, which copies the inputs into fields and validates them, then hands two
 * functions to MtThread: threadFunc stores the server reply in response and uiFunc reads it. A
 * reply of "1" makes clearFields swap this view for a freshly inflated copy.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RequestMCAppointmentView extends MtView implements View.OnClickListener 
{
	/**
	 * Layout that clearFields inflates again to build the replacement view after a successful
	 * send.
	 */
	public final static int VIEW_RESOURCE_ID = R.layout.requset_mc_appointment_view;	

	/**
	 * Written by threadFunc and read by uiFunc, so this field is the only channel that carries the
	 * server reply between the two functions.
	 */
	private HttpResponse response;
	public String mAppoMail; 
	public String mDefaultMail; 
	public String mToEmail;
	private ProgressDialog mLoading;
	
	private String mFromName;
	private String mFromEmail;
	private String mfromPhone;
	
	/**
	 * Request type sent to the server: 1 for a new appointment, 2 for a reschedule, 3 for a
	 * cancellation, as set in getAndCheckData.
	 */
	private int mAppointmentType;
	private String mSchedule;
	/**
	 * Form key for the comment text; getAndCheckData switches it to "reschedulecomment" or
	 * "cancelcomment" so the server can tell which box the text came from.
	 */
	private String mComm = "comments";
	private String mComments;
	/**
	 * Validation result from getAndCheckData, kept in a field so uiFunc can test it again when the
	 * reply arrives.
	 */
	private boolean check;

	public RequestMCAppointmentView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	public RequestMCAppointmentView(Context context) 
	{
		super(context);
	}
	
	/**
	 * Styles the header text once, when the layout is inflated.
	 */
	public void OnInflated()
	{
		TextView headerText = (TextView)findViewById(R.id.req_app_header_text);
		headerText.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC),Typeface.BOLD_ITALIC);
		headerText.setTextSize(18);
		headerText.setTextColor(Color.DKGRAY);
		headerText.setText("Make/Change \n AppointMent");	
	}
	/**
	 * Registers this view as the click listener for all seven choice controls and both submit
	 * images, so every interaction lands in onClick.
	 */
	@Override
	public void viewWillAppear() 
	{
		CheckBox oneWeek = (CheckBox) findViewById(R.id.req_one_week);
		oneWeek.setButtonDrawable(R.drawable.style_checkbox);
		oneWeek.setOnClickListener(this);
		
		CheckBox twoWeek = (CheckBox) findViewById(R.id.req_two_week);
		twoWeek.setButtonDrawable(R.drawable.style_checkbox);
		twoWeek.setOnClickListener(this);
		
		CheckBox oneMon = (CheckBox) findViewById(R.id.req_one_month);
		oneMon.setButtonDrawable(R.drawable.style_checkbox);
		oneMon.setOnClickListener(this);
		
		CheckBox threeMon = (CheckBox) findViewById(R.id.req_three_month);
		threeMon.setButtonDrawable(R.drawable.style_checkbox);
		threeMon.setOnClickListener(this);
		
		RadioButton radio1 = (RadioButton)findViewById(R.id.req_app_radio1);
		radio1.setButtonDrawable(R.drawable.style_radio);
		radio1.setOnClickListener(this);
		
		RadioButton radio2 = (RadioButton)findViewById(R.id.req_app_radio2);
		radio2.setButtonDrawable(R.drawable.style_radio);
		radio2.setOnClickListener(this);
		
		RadioButton radio3 = (RadioButton)findViewById(R.id.req_app_radio3);
		radio3.setButtonDrawable(R.drawable.style_radio);
		radio3.setOnClickListener(this);
		
		// setChecked does not call the click listener, so the radio1 branch of onClick does not
		// run here; the lock overlays and checkbox states stay as the layout defines them until
		// the user taps a radio button.
		radio1.setChecked(true);
		
	/****************************   Button Click Sections        ******************************/ 
		ImageView submit = (ImageView)findViewById(R.id.req_app_done);
		submit.setOnClickListener(this);
		
		ImageView done = (ImageView)findViewById(R.id.req_app_done_button);
		done.setOnClickListener(this);
	}

	@Override
	public void viewWillDisappear() 
	{
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		// Both submit images lead to the same send path.
		case R.id.req_app_done_button:
		case R.id.req_app_done:
				postData();
			break;
			
		// New appointment: lock overlays cover both comment boxes, which are hidden, and the
		// schedule resets to one week with all four boxes enabled again after a possible
		// cancellation.
		case R.id.req_app_radio1:	
				findViewById(R.id.req_app_reschedule_lock).setVisibility(View.VISIBLE);
				findViewById(R.id.req_app_cancel_lock).setVisibility(View.VISIBLE);
				findViewById(R.id.req_app_reschedule).setVisibility(View.INVISIBLE);
				findViewById(R.id.req_app_cancel).setVisibility(View.INVISIBLE);
			
				CheckBox oneWeek = (CheckBox) findViewById(R.id.req_one_week);
				oneWeek.setChecked(true);
				oneWeek.setEnabled(true);
				CheckBox twoWeek = (CheckBox) findViewById(R.id.req_two_week);
				twoWeek.setChecked(false);
				twoWeek.setEnabled(true);
				CheckBox oneMon = (CheckBox) findViewById(R.id.req_one_month);
				oneMon.setChecked(false);
				oneMon.setEnabled(true);
				CheckBox threeMon = (CheckBox) findViewById(R.id.req_three_month);
				threeMon.setChecked(false);
				threeMon.setEnabled(true);
			
				// Selected is a separate view state from checked and is set by hand for each of
				// the three radio buttons.
				findViewById(R.id.req_app_radio1).setSelected(true);
				findViewById(R.id.req_app_radio2).setSelected(false);
				findViewById(R.id.req_app_radio3).setSelected(false);
			break;
			
		// Each of the four schedule cases checks its own box and clears the other three, so at
		// most one schedule value reaches getAndCheckData.
		case R.id.req_one_week:
				((CheckBox)findViewById(R.id.req_one_week)).setChecked(true);
				((CheckBox)findViewById(R.id.req_two_week)).setChecked(false);
				((CheckBox)findViewById(R.id.req_one_month)).setChecked(false);
				((CheckBox)findViewById(R.id.req_three_month)).setChecked(false);	
		 break;
		 
		case R.id.req_two_week:
				((CheckBox)findViewById(R.id.req_one_week)).setChecked(false);
				((CheckBox)findViewById(R.id.req_two_week)).setChecked(true);
				((CheckBox)findViewById(R.id.req_one_month)).setChecked(false);
				((CheckBox)findViewById(R.id.req_three_month)).setChecked(false);
		  break;
		  
		case R.id.req_one_month:
				((CheckBox)findViewById(R.id.req_one_week)).setChecked(false);
				((CheckBox)findViewById(R.id.req_two_week)).setChecked(false);
				((CheckBox)findViewById(R.id.req_one_month)).setChecked(true);
				((CheckBox)findViewById(R.id.req_three_month)).setChecked(false);
		  break;
		  
		case R.id.req_three_month:
				((CheckBox)findViewById(R.id.req_one_week)).setChecked(false);
				((CheckBox)findViewById(R.id.req_two_week)).setChecked(false);
				((CheckBox)findViewById(R.id.req_one_month)).setChecked(false);
				((CheckBox)findViewById(R.id.req_three_month)).setChecked(true);
		  break;
		  
		// Reschedule: the reschedule box is shown and the cancel box stays locked; the schedule
		// resets to one week.
		case R.id.req_app_radio2:
				findViewById(R.id.req_app_reschedule).setVisibility(View.VISIBLE);
				findViewById(R.id.req_app_cancel).setVisibility(View.INVISIBLE);
				findViewById(R.id.req_app_reschedule_lock).setVisibility(View.INVISIBLE);
				findViewById(R.id.req_app_cancel_lock).setVisibility(View.VISIBLE);
				
				CheckBox oneWeek1 = (CheckBox) findViewById(R.id.req_one_week);
				oneWeek1.setChecked(true);
				oneWeek1.setEnabled(true);
				CheckBox twoWeek1 = (CheckBox) findViewById(R.id.req_two_week);
				twoWeek1.setChecked(false);
				twoWeek1.setEnabled(true);
				CheckBox oneMon1 = (CheckBox) findViewById(R.id.req_one_month);
				oneMon1.setChecked(false);
				oneMon1.setEnabled(true);
				CheckBox threeMon1 = (CheckBox) findViewById(R.id.req_three_month);
				threeMon1.setChecked(false);
				threeMon1.setEnabled(true);
			
				findViewById(R.id.req_app_radio1).setSelected(false);
				findViewById(R.id.req_app_radio2).setSelected(true);
				findViewById(R.id.req_app_radio3).setSelected(false);
			break;
			
		// Cancel: only the cancel box is shown, and every schedule box is cleared and disabled, so
		// getAndCheckData sends an empty schedulewithin.
		case R.id.req_app_radio3:
				
				findViewById(R.id.req_app_reschedule).setVisibility(View.INVISIBLE);
				findViewById(R.id.req_app_cancel).setVisibility(View.VISIBLE);
				findViewById(R.id.req_app_reschedule_lock).setVisibility(View.VISIBLE);
				findViewById(R.id.req_app_cancel_lock).setVisibility(View.INVISIBLE);
				
				CheckBox oneWeek2 = (CheckBox) findViewById(R.id.req_one_week);
				oneWeek2.setChecked(false);
				oneWeek2.setEnabled(false);
				CheckBox twoWeek2 = (CheckBox) findViewById(R.id.req_two_week);
				twoWeek2.setChecked(false);
				twoWeek2.setEnabled(false);
				CheckBox oneMon2 = (CheckBox) findViewById(R.id.req_one_month);
				oneMon2.setChecked(false);
				oneMon2.setEnabled(false);
				CheckBox threeMon2 = (CheckBox) findViewById(R.id.req_three_month);
				threeMon2.setChecked(false);
				threeMon2.setEnabled(false);
				
				findViewById(R.id.req_app_radio1).setSelected(false);
				findViewById(R.id.req_app_radio2).setSelected(false);
				findViewById(R.id.req_app_radio3).setSelected(true);
		  break;
		}
		
	}
	/**
	 * Returns without sending when validation fails or DOCMain.isNetwork is false; otherwise it
	 * shows a spinner that cannot be cancelled and posts the form off the calling code path.
	 */
	private void postData() 
	{
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(StaticStringURLs.sendMailUrl);
		// Validation must run before the pairs are built, because it fills every field they read.
		check = getAndCheckData();
		if(!check)
			return;
		if(DOCMain.isNetwork)
		{
		try{
				// The 2 is only an initial capacity; the ArrayList grows to hold all seven pairs.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("fromname", mFromName));
				nameValuePairs.add(new BasicNameValuePair("fromemail", mFromEmail));
				nameValuePairs.add(new BasicNameValuePair("fromphone",mfromPhone));   
				nameValuePairs.add(new BasicNameValuePair("appointmenttype",String.valueOf(mAppointmentType)));     
				nameValuePairs.add(new BasicNameValuePair("schedulewithin", mSchedule));
				nameValuePairs.add(new BasicNameValuePair(mComm,mComments));
				nameValuePairs.add(new BasicNameValuePair("toemail",mToEmail));
				// UrlEncodedFormEntity can throw an IOException for an unsupported encoding, which
				// is why the whole block sits in this try.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				
				mLoading = new ProgressDialog(getContext());
				mLoading.setMessage("Processing Request ...");
				mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mLoading.setCancelable(false);
				mLoading.show();
				
				// Any protocol or I/O failure is only printed, which leaves response as it was.
				VoidFunction threadFunc = new VoidFunction() 
				{
					@Override
					public void Function() 
					{
						try 
						{			
								response = httpclient.execute(httppost);
						} 
						catch (ClientProtocolException e) 
						{
								e.printStackTrace();
						} 
						catch (IOException e) 
						{
								e.printStackTrace();
						}
					}
				};
				
				// Closes the spinner, then compares the reply text from HttpHelper.request with
				// "1": a match shows the success message and resets the form, anything else shows
				// the failure message.
				VoidFunction uiFunc = new VoidFunction() {
					
					@Override
					public void Function() {
						try{
								mLoading.cancel();
								mLoading = null;
		 	
								// Any exception while reading the reply is caught below, so the
								// spinner is already gone and no message appears.
								if(check && HttpHelper.request(response).equals("1"))
								{
									Toast.makeText(getContext(), StaticData.appointSucc,Toast.LENGTH_SHORT).show();
									clearFields();
								}
								else if(check && !HttpHelper.request(response).equals("1"))
								{
										Toast.makeText(getContext(), StaticData.appointFailed, Toast.LENGTH_SHORT).show();
								}
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
							// Runs after the try, so the client's connections are shut down on
							// success, on failure and on an exception.
							httpclient.getConnectionManager().shutdown();
					}
				};

				// threadFunc is passed first and uiFunc second; uiFunc depends on reading the
				// response that threadFunc stored.
				new MtThread().execute(threadFunc, uiFunc);
			}
			catch (IOException e1) 
			{
			}
		}
	}

	/**
	 * Resets the form by replacing this view: it pops it without animation and pushes a new
	 * instance inflated from the same layout with animation.
	 */
	protected void clearFields() 
	{
		mNavigationController.popView(false);
		RequestMCAppointmentView freshView = (RequestMCAppointmentView) MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.requset_mc_appointment_view);
	    mNavigationController.pushView(freshView, true);
	}

	/**
	 * Copies every input into fields and returns true only when all checks pass; the first failing
	 * check shows its own toast and no other check is reported.
	 */
	private boolean getAndCheckData() 
	{
		// Reads the appointment address from the first mMailData entry; an empty address falls
		// back to InitialView.mDefaultMail.
		mAppoMail = InitialView.mMailData.get(0).mAppointMail;	
		
		if (mAppoMail.equals(""))
		{
			mToEmail = InitialView.mDefaultMail;
			
		} else {
			mToEmail = mAppoMail;
		}

		CheckBox oneWeek = (CheckBox) findViewById(R.id.req_one_week);
		CheckBox twoWeek = (CheckBox) findViewById(R.id.req_two_week);
		CheckBox oneMonth = (CheckBox) findViewById(R.id.req_one_month);
		CheckBox threeMonth = (CheckBox) findViewById(R.id.req_three_month);
		RadioButton makeNew = (RadioButton)findViewById(R.id.req_app_radio1);
		RadioButton reschedule = (RadioButton)findViewById(R.id.req_app_radio2);
		RadioButton cancelApp = (RadioButton)findViewById(R.id.req_app_radio3);
		
		EditText name = (EditText)findViewById(R.id.req_app_name);
		EditText fMail = (EditText)findViewById(R.id.req_app_e_mail);
		EditText phone = (EditText)findViewById(R.id.req_app_phone);
		EditText resComment = (EditText)findViewById(R.id.req_app_reschedule);
		EditText canComment = (EditText)findViewById(R.id.req_app_cancel);
		
		mFromName = name.getEditableText().toString();
		mFromEmail = fMail.getEditableText().toString();
 
		mfromPhone = phone.getEditableText().toString();
		
		// This sets type 1, then the chain below falls to its else branch, which clears the
		// comment and restores the "comments" key.
		if(makeNew.isChecked())
			mAppointmentType = 1;
		
		// Reschedule and cancel each read the text from their own box and rename the comment key
		// to match.
		if(reschedule.isChecked())
		{
			mAppointmentType = 2;
			mComm ="reschedulecomment";
			mComments = resComment.getEditableText().toString();
		}
		else if(cancelApp.isChecked())
		{
			mAppointmentType = 3;
			mComm ="cancelcomment";
			mComments = canComment.getEditableText().toString();
		}
		else
		{
			mComm ="comments";
			mComments = "";
		}
		
		// Starts empty so a cancellation, where every box is disabled and unchecked, sends an
		// empty schedule; if several boxes were checked, the last test that matches would win.
		mSchedule = "";
		if(oneWeek.isChecked())
			mSchedule = "One Week";
		
		if(twoWeek.isChecked())
			mSchedule = "Two Week";
		
		if(oneMonth.isChecked())
			mSchedule = "One Month";
		
		if(threeMonth.isChecked())
			mSchedule = "Three Month"; 
	
		boolean emailFlag;
		
		Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");

	    Matcher matcher = pattern.matcher(mFromEmail);
		boolean mValidEmail = matcher.matches();
	
		// Checks run in this order: network, name, email, phone, the required comment for
		// reschedule or cancel, and only then the email format.
		if(!DOCMain.isNetwork)
		{
			emailFlag = false;
			Toast.makeText(getContext(),StaticData.appointNoNetwork,Toast.LENGTH_SHORT).show();
		}
		
		else if(mFromName.equals(""))
		{		
			emailFlag = false;
			Toast.makeText(getContext(), StaticData.enterName, Toast.LENGTH_SHORT).show();     
		}
		else if(mFromEmail.equals(""))
		{		
			emailFlag = false;
			Toast.makeText(getContext(), StaticData.enterEmail, Toast.LENGTH_SHORT).show();     
		}
		else if(mfromPhone.equals(""))
		{		
			emailFlag = false;
			Toast.makeText(getContext(), StaticData.enterPhone, Toast.LENGTH_SHORT).show();     
		}
		else if((mComments.equals("")&&mComm.equals("reschedulecomment"))||(mComments.equals("")&&mComm.equals("cancelcomment")))
		{			
			// A comment is required only when the key was switched to reschedule or cancel; a new
			// appointment passes with an empty comment.
			emailFlag = false;
			Toast.makeText(getContext(), StaticData.enterReqInfo, Toast.LENGTH_SHORT).show();     
		}
		else if(!mValidEmail)
		{		
			emailFlag = false;
			Toast.makeText(getContext(), StaticData.invalidEmailId, Toast.LENGTH_SHORT).show();     
		}
		else 
			emailFlag = true;
	
		return emailFlag;
	}

}
