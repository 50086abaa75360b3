/*
 * Collects a sender's name, email, phone and note from a form, checks them, and posts them with a
 * recipient address as a URL-encoded form to StaticStringURLs.sendMailUrl. viewWillAppear fills in
 * the recipient from the doctor's info when it is empty, then wires the done image to postData.
 * postData validates first, builds the request, shows a spinner, and passes two functions to
 * MtThread.execute. threadFunc stores the HTTP result in the response field. uiFunc reads that
 * field, shows a success or failure toast, clears the form on success and shuts the client down.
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

public class InfoEnrollmentRequestView extends MtView {
	
	public static final int VIEW_RESOURCE_ID = R.layout.info_enrollment_request_view; 
	private ProgressDialog mLoading;
	/**
	 * mToEmail must be non-null before viewWillAppear runs, since equals is called on it; an empty
	 * string means the recipient is looked up from the doctor's info.
	 */
	public String mFromName, mFromEmail, mToEmail, mfromPhone, mNote;
	/**
	 * Written by threadFunc and read by uiFunc; if execute throws, it keeps its previous value
	 * (null on the first send).
	 */
	HttpResponse response;	
	/**
	 * Holds the last result of getAndCheckData; uiFunc tests it again before choosing a toast.
	 */
	boolean check;
	
	public InfoEnrollmentRequestView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public InfoEnrollmentRequestView(Context context) {
		super(context);
	}
	
	@Override
	public void OnInflated() {
		TextView text = (TextView) findViewById(R.id.info_en_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(20);
		text.setTextColor(Color.DKGRAY);
		text.setText("Enrollment Request");
	}

	public void viewWillAppear() {
		//set to email
		if (mToEmail.equals(""))
			mToEmail = AboutDataHolder.getDocInfo(StaticData.varDocId, true).get(0).mEmail;
		
		ImageView imageView = (ImageView) findViewById(R.id.info_en_done);
		// Re-registering on every appearance replaces the earlier listener rather than adding a
		// second one.
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				postData();
			}
		});
	}
	
	public void viewWillDisappear() {
	}
	
		public void postData() {
			// Create a new HttpClient and Post Header
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(StaticStringURLs.sendMailUrl);

			try {
				// getAndCheckData shows its own toast on failure; returning here means no dialog
				// was shown and no request is sent.
				check = getAndCheckData(); 
				if (!check)
					return;
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("fromname", mFromName));
				nameValuePairs.add(new BasicNameValuePair("fromemail", mFromEmail));
				nameValuePairs.add(new BasicNameValuePair("fromphone", mfromPhone));
				nameValuePairs.add(new BasicNameValuePair("note", mNote));
				nameValuePairs.add(new BasicNameValuePair("toemail", mToEmail));

				// The UrlEncodedFormEntity constructor declares UnsupportedEncodingException, a
				// subclass of IOException, which the outer catch covers.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));				
				
				mLoading = new ProgressDialog(getContext());
				mLoading.setMessage("Processing Request ...");
				mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// The dialog is not cancelable, so it stays up until uiFunc cancels it after the
				// request ends.
				mLoading.setCancelable(false);
				mLoading.show();	
					
				VoidFunction threadFunc = new VoidFunction() {
					public void Function() {
					try {
							// Exceptions are printed and swallowed, so uiFunc still runs with
							// whatever response holds.
							response = httpclient.execute(httppost);
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}							
						}
				};				
				VoidFunction uiFunc = new VoidFunction() {
					public void Function() {
					try{
							mLoading.cancel();
							mLoading = null;
							// Success means the string HttpHelper.request gives for the response
							// is exactly "1"; any other result shows reqInfoFailed instead.
							if (check && HttpHelper.request(response).equals("1")) {
								Toast.makeText(getContext(),StaticData.reqSuccSent, Toast.LENGTH_SHORT).show();
								// Fields are cleared only on success, so after a failure the user
								// can resend without retyping.
								clearFields();
							} else if (check && !HttpHelper.request(response).equals("1"))  
								Toast.makeText(getContext(),StaticData.reqInfoFailed, Toast.LENGTH_SHORT).show();
					}
					catch(Exception e){
						e.printStackTrace();
					}
					// This sits outside the try, so connections are released even when the toast
					// logic throws.
					httpclient.getConnectionManager().shutdown();
					
					}
				};				
				new MtThread().execute(threadFunc, uiFunc);			
				
			} catch (IOException e) {
			}
			
		}
		/**
		 * Only the four input boxes are reset; mToEmail and the stored m-fields keep their values.
		 */
		protected void clearFields(){
			EditText name = (EditText) findViewById(R.id.info_en_name);
			EditText fMail = (EditText) findViewById(R.id.info_en_e_mail);
			EditText phone = (EditText) findViewById(R.id.info_en_phone);
			EditText note = (EditText) findViewById(R.id.info_en_note);
			name.setText("");
			fMail.setText("");
			phone.setText("");
			note.setText("");
		}

		/**
		 * The field text is copied into the m-fields before any check, so they update even when
		 * validation fails. Checks run in order (network, name, email, phone, email format); the
		 * first failure shows its toast and returns false. The note may be empty.
		 */
		private boolean getAndCheckData(){
			EditText name1 = (EditText) findViewById(R.id.info_en_name);
			EditText fMail1= (EditText) findViewById(R.id.info_en_e_mail);
			EditText phone1 = (EditText) findViewById(R.id.info_en_phone);
			EditText note1 = (EditText) findViewById(R.id.info_en_note);
			
			mFromName = name1.getEditableText().toString();
			mFromEmail = fMail1.getEditableText().toString();
			mfromPhone = phone1.getEditableText().toString();
			mNote =  note1.getEditableText().toString();
			
			Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
			Matcher matcher = pattern.matcher(mFromEmail);
			boolean matchFound = matcher.matches();
			
			// Network is checked first, so an offline user sees only the no-network toast whatever
			// the fields hold.
			if (!DOCMain.isNetwork) {
				Toast.makeText(getContext(), StaticData.enrNoNetwork, Toast.LENGTH_SHORT).show();
				return false;
			} else if (mFromName.equals("")) {
				Toast.makeText(getContext(),StaticData.enterName, Toast.LENGTH_SHORT).show();	
				return false;
			} 	  
			else if (mFromEmail.equals("")) {
				Toast.makeText(getContext(),StaticData.enterEmail, Toast.LENGTH_SHORT).show();
				return false;
			}
			else if (mfromPhone.equals("")) {
				Toast.makeText(getContext(),StaticData.enterPhone, Toast.LENGTH_SHORT).show();
				return false;
			}
			else if (!matchFound) {
				Toast.makeText(getContext(),StaticData.invalidEmailId, Toast.LENGTH_SHORT).show();
				return false;
			}
			else 
				return true;
		}
}
