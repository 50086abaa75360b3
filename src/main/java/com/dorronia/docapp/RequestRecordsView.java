/*
 * Shows a form for requesting medical records and posts it as URL-encoded form fields to
 * StaticStringURLs.sendMailUrl. Both submit images call postData, which runs getAndCheckData first
 * and only posts when that check passes and DOCMain.isNetwork is true. The post runs through
 * MtThread: threadFunc stores the reply in response and uiFunc reads it, shows a result toast and
 * clears the four inputs when the reply is "1".
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtThread;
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

public class RequestRecordsView extends MtView 
{

	/**
	 * Layout resource for this view; unlike the appointment form it is not final.
	 */
	public static int VIEW_RESOURCE_ID = R.layout.request_records_view;
	

	private ProgressDialog mLoading;
	/**
	 * Set by threadFunc and read by uiFunc; it is the only link between the two functions.
	 */
	private HttpResponse response;
	private String mFromEmail;
	private String mToEmail;
	private String mfromPhone;
	private String mFromName;
	private String mRecordComments;
	private String mRecordMail;
	/**
	 * Result of the last getAndCheckData call, tested again by uiFunc.
	 */
	private boolean check;
	
	public RequestRecordsView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public RequestRecordsView(Context context) 
	{
		super(context);
	}
	
	public void OnInflated()
	{
		TextView headerText = (TextView)findViewById(R.id.req_record_header_text);
		headerText.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC),Typeface.BOLD_ITALIC);
		headerText.setTextSize(20);
		headerText.setTextColor(Color.DKGRAY);
		headerText.setText("Request Records");	
	}
	@Override
	public void viewWillAppear() 
	{
			// Both images start the same send path.
			ImageView submit = (ImageView)findViewById(R.id.req_record_done);
			submit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					postData();
				}
			});
			
			ImageView done = (ImageView)findViewById(R.id.req_record_done_button);	
			done.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					postData();
				}
			});
	}

	@Override
	public void viewWillDisappear() 
	{
	}

	/**
	 * Validation runs before the client is built, but the request goes out only when both the
	 * network flag and the check are true.
	 */
	protected void postData() 
	{
		check = getAndCheckData();
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(StaticStringURLs.sendMailUrl);
		
		if(DOCMain.isNetwork && check)
		{
				try
				{
					// The 2 is only an initial capacity; the ArrayList grows to hold all five
					// pairs.
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
	
					nameValuePairs.add(new BasicNameValuePair("fromname", mFromName));
					nameValuePairs.add(new BasicNameValuePair("fromemail", mFromEmail));
					nameValuePairs.add(new BasicNameValuePair("fromphone", mfromPhone));
					nameValuePairs.add(new BasicNameValuePair("medicalrecordcomment",mRecordComments));
					nameValuePairs.add(new BasicNameValuePair("toemail",mToEmail));
	
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					
					mLoading = new ProgressDialog(getContext());
					mLoading.setMessage("Processing Request ...");
					mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mLoading.setCancelable(false);
					mLoading.show();
					
					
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
					
					// Closes the spinner, then treats a reply text of "1" from HttpHelper.request
					// as success and any other text as failure; an exception while reading the
					// reply is only printed.
					VoidFunction uiFunc = new VoidFunction() {
						
						@Override
						public void Function() {
							try{
									mLoading.cancel();
									mLoading = null;
									
									if(check && HttpHelper.request(response).equals("1"))
									{
										Toast.makeText(getContext(), StaticData.recordSucc, Toast.LENGTH_SHORT).show();
										clearFields();
									}
									else if(check && !HttpHelper.request(response).equals("1"))
									{
											Toast.makeText(getContext(), StaticData.recordFailed, Toast.LENGTH_SHORT).show();
									}
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
								// Outside the try, so the connections are shut down whatever the
								// reply was.
								httpclient.getConnectionManager().shutdown();
							
						}
					};

					new MtThread().execute(threadFunc, uiFunc);
				}
				catch (IOException e1) 
				{
					Toast.makeText(getContext(), StaticData.recordFailed, Toast.LENGTH_SHORT).show();
				}
		}
	}
	
	/**
	 * Empties the four inputs in place rather than replacing the view as the appointment form
	 * does.
	 */
	protected void clearFields() 
	{
		EditText name = (EditText)findViewById(R.id.req_record_name);
		EditText fMail = (EditText)findViewById(R.id.req_record_e_mail);
		EditText phone = (EditText)findViewById(R.id.req_record_phone);
		EditText comment = (EditText)findViewById(R.id.req_record_comment);
		
		name.setText("");
		fMail.setText("");
		phone.setText("");
		comment.setText("");
						
	}

	/**
	 * Copies the inputs into fields and returns true only when all checks pass; only the first
	 * failing check shows a toast.
	 */
	private boolean getAndCheckData() 
	{
		// Takes the records address from the first mMailData entry, falling back to
		// InitialView.mDefaultMail when it is empty.
		mRecordMail = InitialView.mMailData.get(0).mReqRecordMail;
		
		if (mRecordMail.equals(""))
		{
			mToEmail = InitialView.mDefaultMail;
		} else {
			mToEmail = mRecordMail;
		}
		
		EditText name = (EditText)findViewById(R.id.req_record_name);
		EditText fMail = (EditText)findViewById(R.id.req_record_e_mail);
		EditText phone = (EditText)findViewById(R.id.req_record_phone);
		EditText comment = (EditText)findViewById(R.id.req_record_comment);
		
		mFromName = name.getEditableText().toString();
		mFromEmail = fMail.getEditableText().toString();
		mfromPhone = phone.getEditableText().toString();
		mRecordComments = comment.getEditableText().toString();
		
		boolean emailFlag;
		
		Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");


	    Matcher matcher = pattern.matcher(mFromEmail);

		boolean mValidEmail = matcher.matches();
		
 		// The order is network, name, email, phone, comment and then email format, so an empty
 		// email field gets the enter-email message rather than the invalid-email one.
 		if(!DOCMain.isNetwork)
		{
			emailFlag = false;
			Toast.makeText(getContext(), StaticData.recordsNoNetwork, Toast.LENGTH_SHORT).show();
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
		else if(mRecordComments.equals(""))
		{			
			emailFlag = false;
			Toast.makeText(getContext(), StaticData.checkRecordComment, Toast.LENGTH_SHORT).show();     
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
