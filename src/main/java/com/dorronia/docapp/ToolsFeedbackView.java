/*
 * Collects a feedback form's name, e-mail, phone and message, checks them, and posts them as a
 * URL-encoded form to StaticStringURLs.sendMailUrl. A tap on the submit image calls postData,
 * which first runs getAndCheckData to copy the form text into the string fields and show a toast
 * for the first failed check. The POST runs in MtThread's background function while a spinner is
 * shown. The UI function then closes the spinner and reads the reply through HttpHelper: "1" gives
 * a success toast and clears the form, and any other reply gives a failure toast. The response
 * field carries the result from the background function to the UI function.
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

public class ToolsFeedbackView extends MtView{
	
	public final static int VIEW_RESOURCE_ID = R.layout.tools_feedback_view;
	
	private String mFromName;
	private String mFromEmail;
	private String mfromPhone;
	private String mFeedback;
	private String mFeedbackMail;
	private String mToEmail;
	private ProgressDialog mLoading;
/**
 * Written by the background function and read afterwards by the UI function.
 */
private HttpResponse response;
	/**
	 * Result of the latest getAndCheckData call; the UI function tests it again before showing
	 * either toast.
	 */
	private boolean check;
	public ToolsFeedbackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ToolsFeedbackView(Context context) {
		super(context);
	}
	
	@Override
	public void OnInflated() {
		// Submit is the only button wired here; every tap runs the whole validate-and-send path
		// again.
		ImageView submit = (ImageView)findViewById(R.id.tools_feedback_done);
		submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				postData();  
			}
		});
	}
	
	//Posting feedback data using HttpClient  
	protected void postData() {
		
		// Validation must run first so the fields sent below hold the current form text; on
		// failure it has already shown its toast.
		check = getAndCheckData();
			    HttpClient httpclient = new DefaultHttpClient();
			    HttpPost httppost = new HttpPost(StaticStringURLs.sendMailUrl);
			    
		// Both the network flag and the checks must pass, otherwise nothing is sent and the
		// spinner never appears.
		if(DOCMain.isNetwork && check){
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			        nameValuePairs.add(new BasicNameValuePair("fromname", mFromName));
			        nameValuePairs.add(new BasicNameValuePair("fromemail", mFromEmail));
			        nameValuePairs.add(new BasicNameValuePair("fromphone", mfromPhone));
			        nameValuePairs.add(new BasicNameValuePair("feedback", mFeedback));
			        nameValuePairs.add(new BasicNameValuePair("toemail", mToEmail));
			        // The five keys are the form fields the server receives; toemail is the
			        // recipient picked in getAndCheckData.
			        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));       
				mLoading = new ProgressDialog(getContext());
				mLoading.setMessage("Processing Request ...");
				mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// Not cancelable, so only the UI function below can dismiss the spinner.
				mLoading.setCancelable(false);
				mLoading.show();
				
				VoidFunction threadFunc = new VoidFunction() {
					
					@Override
					public void Function() {
						try {
							
						// Runs off the UI thread; a protocol or I/O error is printed and response
						// keeps its previous value.
						response = httpclient.execute(httppost);
							
						}
						
						catch (ClientProtocolException e) {
							e.printStackTrace();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
						
					}
				};
				VoidFunction uiFunc = new VoidFunction() {
					 
					@Override
					public void Function() {
						try {
						
							mLoading.cancel(); 
							mLoading = null;
							// HttpHelper turns the response into a reply string; exactly "1"
							// counts as success.
							String reply = HttpHelper.request(response);
							if(check&&reply.equals("1")){
								Toast.makeText(getContext(), StaticData.feedbackSucc, Toast.LENGTH_SHORT).show();
								clearFields();
							}else if(check&&!(HttpHelper.request(response).equals("1"))){
									Toast.makeText(getContext(), StaticData.feedbackFailed, Toast.LENGTH_SHORT).show();
								}
						}catch(Exception e) {
							e.printStackTrace();
						}
						// A new client is built on every postData call, so its connection manager
						// is shut down once the reply has been handled.
						httpclient.getConnectionManager().shutdown();
						
					} 

				};
				
				// MtThread gets the network function first and the UI function second.
				new MtThread().execute(threadFunc, uiFunc);
			}
			catch (IOException e) {
				
			}
			
		} 
		
	    }

	/**
	 * Empties the same four inputs that getAndCheckData reads, so the form is blank after a
	 * successful send.
	 */
	protected void clearFields() {
		EditText name = (EditText)findViewById(R.id.tools_feedback_name);
		EditText fMail = (EditText)findViewById(R.id.tools_feedback_e_mail);
		EditText phone = (EditText)findViewById(R.id.tools_feedback_phone);
		EditText ques = (EditText)findViewById(R.id.tools_feedback_question);
		
		name.setText("");
		fMail.setText("");
		phone.setText("");
		ques.setText("");
		
		
	}

	/**
	 * Returns true only when the network flag is set, all four fields are non-empty and the e-mail
	 * matches the pattern. The checks run in the order written and only the first failure shows a
	 * toast.
	 */
	private boolean getAndCheckData() {
		
		// The recipient is the first mail entry's feedback address, or InitialView.mDefaultMail
		// when that address is an empty string.
		mFeedbackMail = InitialView.mMailData.get(0).mFeedbackMail;
			if(mFeedbackMail.equals("")){
				mToEmail = InitialView.mDefaultMail;
			}else{
				mToEmail = mFeedbackMail;
			}
			 boolean check = false;
		EditText name = (EditText)findViewById(R.id.tools_feedback_name);
		EditText fMail = (EditText)findViewById(R.id.tools_feedback_e_mail);
		EditText phone = (EditText)findViewById(R.id.tools_feedback_phone);
		EditText ques = (EditText)findViewById(R.id.tools_feedback_question);
		
		mFromName = name.getEditableText().toString();
		mFromEmail = fMail.getEditableText().toString();
		mfromPhone = phone.getEditableText().toString();
		mFeedback = ques.getEditableText().toString();
		Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
		Matcher matcher = pattern.matcher(mFromEmail); 
		boolean matchFound = matcher.matches();

		// The network check comes before the field checks, so with no network the user sees only
		// that message.
		if(!DOCMain.isNetwork){
			Toast.makeText(getContext(), StaticData.feedbackNoNetwork, Toast.LENGTH_SHORT).show();
		}else if(mFromName.equals("")){
			Toast.makeText(getContext(), StaticData.enterName, Toast.LENGTH_SHORT).show();
		}else if(mFromEmail.equals("")){
			Toast.makeText(getContext(), StaticData.enterEmail, Toast.LENGTH_SHORT).show();
		}else if(mfromPhone.equals("")){
			Toast.makeText(getContext(), StaticData.enterPhone, Toast.LENGTH_SHORT).show();
		}else if(mFeedback.equals("")){
			Toast.makeText(getContext(), StaticData.checkFeedback, Toast.LENGTH_SHORT).show();
		}else if(!matchFound){
			Toast.makeText(getContext(), StaticData.invalidEmailId, Toast.LENGTH_SHORT).show();
		}else{
			 check = true;
		}
		return check;
	}

	@Override
	public void viewWillAppear() {
		// The header is styled in code every time the view appears.
		TextView text = (TextView)findViewById(R.id.tools_feedback_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(18f);
		text.setTextColor(Color.DKGRAY);
		text.setText("Feedback");

	}

	@Override
	public void viewWillDisappear() {
		
		
	}
}
