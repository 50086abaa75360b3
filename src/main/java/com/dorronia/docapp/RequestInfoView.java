/*
 * Collects an information request (name, email, phone, question) from the form and posts it as
 * URL-encoded fields to the shared send-mail URL. A click on either done image calls postData,
 * which uses getAndCheckData to read and validate the fields and choose the recipient. If the form
 * passes, one VoidFunction handed to MtThread performs the request and stores the response in a
 * field, and a second one reads it, shows a toast and clears the form on success. The validation
 * flag and response are kept in fields so both functions can reach them.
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

public class RequestInfoView extends MtView {

	public static final int VIEW_RESOURCE_ID = R.layout.request_info_view;

	private String mInfoMail, mToEmail;
	private String mFromName, mFromEmail, mfromPhone, mRequestInfo;
	private ProgressDialog mLoading;
	/**
	 * Outcome of the latest validation; the UI callback reads it again after the request returns.
	 */
	private boolean check;
	/**
	 * Set by the request function and read by the UI function, which therefore has to run after
	 * the request function has completed.
	 */
	private HttpResponse response;

	public RequestInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RequestInfoView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		TextView text = (TextView) findViewById(R.id.req_info_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC),
				Typeface.BOLD_ITALIC);
		text.setTextSize(18);
		text.setTextColor(Color.DKGRAY);
		text.setText("Request \nInformation");

	}

	@Override
	public void viewWillAppear() {

		ImageView submit = (ImageView) findViewById(R.id.req_info_done);
		// Both images trigger the same submit; listeners are replaced each time the view appears.
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				postData();
			}

		});

		ImageView done = (ImageView) findViewById(R.id.req_info_done_button);
		done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				postData();
			}
		});
	}

	@Override
	public void viewWillDisappear() {
	}

	protected void postData() {
		// A failed check has already shown its toast, so nothing further is done here in that
		// case.
		check = getAndCheckData();

		// Create a new HttpClient and Post Header
		final HttpClient httpclient = new DefaultHttpClient();
		final HttpPost httppost = new HttpPost(StaticStringURLs.sendMailUrl);
		if (DOCMain.isNetwork && check) {
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("fromname", mFromName));
				nameValuePairs.add(new BasicNameValuePair("fromemail",
						mFromEmail));
				nameValuePairs.add(new BasicNameValuePair("fromphone",
						mfromPhone));
				nameValuePairs.add(new BasicNameValuePair("information",
						mRequestInfo));
				nameValuePairs.add(new BasicNameValuePair("toemail", mToEmail));
				// The form-entity constructor may throw an encoding exception, an IOException
				// subclass, which the outer catch handles.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				mLoading = new ProgressDialog(getContext());
				mLoading.setMessage("Processing Request ...");
				mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// The spinner cannot be dismissed by the user; only the UI function cancels it.
				mLoading.setCancelable(false);
				mLoading.show();

				// Execute HTTP Post Request
				VoidFunction threadFunc = new VoidFunction() {
					@Override
					public void Function() {
						try {

							// If execution throws, the trace is printed and response keeps its
							// previous value.
							response = httpclient.execute(httppost);
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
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

							// Success means HttpHelper.request returned "1"; then the form is
							// cleared, otherwise the failure toast appears and the typed text
							// stays for a retry.
							if (check
									&& HttpHelper.request(response).equals("1")) {
								Toast.makeText(getContext(),
										StaticData.reqInfoSucc,
										Toast.LENGTH_SHORT).show();
								clearFields();
							} else if (check
									&& !HttpHelper.request(response).equals("1")) {
								Toast.makeText(getContext(),
										StaticData.reqInfoFailed,
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Shuts down the client's connections after handling, even if the block
						// above threw, because that exception is caught.
						httpclient.getConnectionManager().shutdown();
					}
				};

				new MtThread().execute(threadFunc, uiFunc);

			} catch (IOException e) {
			}
		}
	}

	protected void clearFields() {
		EditText name = (EditText) findViewById(R.id.req_info_name);
		EditText fMail = (EditText) findViewById(R.id.req_info_e_mail);
		EditText phone = (EditText) findViewById(R.id.req_info_phone);
		EditText ques = (EditText) findViewById(R.id.req_info_question);
		name.setText("");
		fMail.setText("");
		phone.setText("");
		ques.setText("");
	}

	/**
	 * Picks the recipient, copies the four field texts into members and validates them, returning
	 * false after a single toast on the first failure.
	 */
	private boolean getAndCheckData() {
		// Assumes mMailData has a first entry; an empty information address falls back to the
		// default mail.
		mInfoMail = InitialView.mMailData.get(0).mReqInfoMail;
		if (mInfoMail.equals("")) {
			mToEmail = InitialView.mDefaultMail;
		} else {
			mToEmail = mInfoMail;
		}
		EditText name = (EditText) findViewById(R.id.req_info_name);
		EditText fMail = (EditText) findViewById(R.id.req_info_e_mail);
		EditText phone = (EditText) findViewById(R.id.req_info_phone);
		EditText ques = (EditText) findViewById(R.id.req_info_question);
		// Values are used untrimmed, so whitespace-only input counts as filled.
		mFromName = name.getEditableText().toString();
		mFromEmail = fMail.getEditableText().toString();
		mfromPhone = phone.getEditableText().toString();
		mRequestInfo = ques.getEditableText().toString();

		boolean checkEmail = false;
		Pattern p;
		Matcher m;
		String emailpattern = ".+@.+\\.[a-zA-Z]+";
		p = Pattern.compile(emailpattern);
		m = p.matcher(mFromEmail);
		checkEmail = m.matches();

		// The format check comes last, so an empty email reports the enter-email toast instead of
		// the invalid one.
		if (!DOCMain.isNetwork) {
			Toast.makeText(getContext(), StaticData.reqInfoNoNetwork,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (mFromName.equals("")) {
			Toast.makeText(getContext(), StaticData.enterName,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (mFromEmail.equals("")) {
			Toast.makeText(getContext(), StaticData.enterEmail,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (mfromPhone.equals("")) {
			Toast.makeText(getContext(), StaticData.enterPhone,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (mRequestInfo.equals("")) {
			Toast.makeText(getContext(), StaticData.checkReqInfo,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (!checkEmail) {
			Toast.makeText(getContext(), StaticData.invalidEmailId,
					Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

}
