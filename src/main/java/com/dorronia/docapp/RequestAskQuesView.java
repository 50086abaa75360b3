/*
 * Handles the ask-a-question form: both submit controls call postData, which validates the fields
 * and then posts the sender details, question and recipient as a URL-encoded form to the shared
 * mail endpoint. getAndCheckData fills the fields that postData sends and chooses the recipient
 * from the question mail address or the default one. MtThread receives a request function and a
 * result function that share the response and check fields. A reply that HttpHelper reads as "1"
 * clears the form with a success toast; any other reply shows a failure toast.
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

public class RequestAskQuesView extends MtView {

	public static final int VIEW_RESOURCE_ID = R.layout.request_ask_ques_view;

	private String mFromName;
	private String mFromEmail;
	private String mfromPhone;
	private String mQuestion;
	/**
	 * mQuestionMail holds the configured question address and mToEmail the address actually sent,
	 * which becomes the default mail when the question address is empty.
	 */
	private String mToEmail, mQuestionMail;
	private ProgressDialog mLoading;
	/**
	 * Written by the request function and read by the result function after it.
	 */
	HttpResponse response;
    /**
     * Holds the latest validation outcome for the result function.
     */
    boolean check;	
	public RequestAskQuesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RequestAskQuesView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		TextView text = (TextView) findViewById(R.id.req_ask_ques_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(18);
		text.setTextColor(Color.DKGRAY);
		text.setText("Ask a Question");

	}

	@Override
	public void viewWillAppear() {

		// The image and the done button are two ways to submit the same form.
		ImageView submit = (ImageView) findViewById(R.id.req_ask_ques_done);
				  submit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						postData();
					}
				});
		
		ImageView done  = (ImageView) findViewById(R.id.req_ask_ques_done_button);
				  done.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {

							postData();
				
						}
					});
	}

	/**
	 * Nothing is sent unless the network flag is on and all fields pass; the failing check has
	 * already shown its toast.
	 */
	protected void postData() {
		
		final HttpClient httpclient = new DefaultHttpClient();
		final HttpPost httppost = new HttpPost(StaticStringURLs.sendMailUrl);
		
		
		check = getAndCheckData();
		if (!DOCMain.isNetwork || !check) {}
		else {
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("fromname", mFromName));
				nameValuePairs.add(new BasicNameValuePair("fromemail", mFromEmail));
				nameValuePairs.add(new BasicNameValuePair("fromphone", mfromPhone));
				nameValuePairs.add(new BasicNameValuePair("question", mQuestion));
				nameValuePairs.add(new BasicNameValuePair("toemail", mToEmail));
				
				// Encoding the form can throw an IOException, caught by the empty handler, which
				// leaves no spinner shown.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				mLoading = new ProgressDialog(getContext());
				mLoading.setMessage("Processing Request ...");
				mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mLoading.setCancelable(false);
				mLoading.show();
				
				VoidFunction threadFunc = new VoidFunction() {
					
					@Override
					public void Function() { 

						try {
							// Network errors are printed only; the response field then keeps
							// whatever value it had before.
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
						try {
							mLoading.cancel();
							mLoading = null;

							// Success needs both a passed validation and a decoded reply of
							// exactly "1"; only then are the inputs cleared.
							if (check && HttpHelper.request(response).equals("1")) {
								Toast.makeText(getContext(), StaticData.askQuesSucc, Toast.LENGTH_SHORT).show();
								clearfields();
							}
							
							else if (check && !HttpHelper.request(response).equals("1")) {

								Toast.makeText(getContext(), StaticData.askQuesFailed, Toast.LENGTH_SHORT).show();

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Outside the try, so the client is always shut down once the result has
						// been handled.
						httpclient.getConnectionManager().shutdown();
					}
				};

				MtThread operation = new MtThread();
				operation.execute(threadFunc, uiFunc);
			} catch (IOException e) {

			}
		}

	}

	protected void clearfields() {
		
		EditText name = (EditText) findViewById(R.id.req_ask_ques_name);
		EditText fMail = (EditText) findViewById(R.id.req_ask_ques_e_mail);
		EditText phone = (EditText) findViewById(R.id.req_ask_ques_phone);
		EditText ques = (EditText) findViewById(R.id.req_ask_ques_question);                                    

		name.setText("");
		fMail.setText("");
		phone.setText("");
		ques.setText("");
		
	}

	/**
	 * Returns true only when the network flag is on, name, email, phone and question are all
	 * non-empty, and the email matches the pattern; checks run in that order and stop at the first
	 * failure with its own toast.
	 */
	private boolean getAndCheckData() {
		
		mQuestionMail = InitialView.mMailData.get(0).mQuestMail;

		if (mQuestionMail.equals("")) {
			mToEmail = InitialView.mDefaultMail;
		} else {
			mToEmail = mQuestionMail;
		}

		EditText name = (EditText) findViewById(R.id.req_ask_ques_name);
		EditText fMail = (EditText) findViewById(R.id.req_ask_ques_e_mail);
		EditText phone = (EditText) findViewById(R.id.req_ask_ques_phone);
		EditText ques = (EditText) findViewById(R.id.req_ask_ques_question);

		mFromName = name.getEditableText().toString();
		mFromEmail = fMail.getEditableText().toString();
		mfromPhone = phone.getEditableText().toString();
		mQuestion = ques.getEditableText().toString();
		
		Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
	    Matcher matcher = pattern.matcher(mFromEmail);
	    boolean matchFound = matcher.matches();

		if (!DOCMain.isNetwork) 
		{
			Toast.makeText(getContext(), StaticData.askQuesNoNetwork,Toast.LENGTH_SHORT).show();
			
			return false;
		} 
		else
			if (mFromName.equals("")) 
		{
			Toast.makeText(getContext(), StaticData.enterName, Toast.LENGTH_SHORT).show();
			
			return false;
		} 
		else
			if (mFromEmail.equals("")) 
		{
			Toast.makeText(getContext(), StaticData.enterEmail, Toast.LENGTH_SHORT).show();
			
			return false;
		} 
		else
			if (mfromPhone.equals(""))
		{
			Toast.makeText(getContext(), StaticData.enterPhone, Toast.LENGTH_SHORT).show();
			
			return false;
		} 
		else
			if (mQuestion.equals("")) 
		{
			Toast.makeText(getContext(), StaticData.checkQuetion, Toast.LENGTH_SHORT).show();
			
			return false;
		} 
		else
			if (!matchFound) 
		{
			Toast.makeText(getContext(), StaticData.invalidEmailId,Toast.LENGTH_SHORT).show();
			
			return false;
		}
		return true;
	}

	@Override
	public void viewWillDisappear() {


	}

}
