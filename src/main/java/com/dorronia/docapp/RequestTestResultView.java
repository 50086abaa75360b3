/*
 * Form for requesting a test result: it reads the sender's name, e-mail, phone and a comment,
 * validates them, and sends them as a URL-encoded POST to StaticStringURLs.sendMailUrl. A tap on
 * either submit icon calls postData, which uses getAndCheckData to fill the member fields and
 * choose the recipient. If the data is valid, postData shows a non-cancelable spinner and passes
 * MtThread a request function and a result function. Those two share the response, check and
 * mLoading fields; the result function reports success only when the reply string is "1", and in
 * that case it also empties the inputs.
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

public class RequestTestResultView extends MtView {
	public static final int VIEW_RESOURCE_ID = R.layout.request_test_view;
	private String mFromName;
	private String mFromEmail;
	private String mfromPhone;
	private String mTestResultComments;
	private ProgressDialog mLoading;
	/**
	 * Holds the reply between the request function, which assigns it, and the result function,
	 * which reads it.
	 */
	private HttpResponse response;
	private String mToEmail;
	private String mTestResMail;
	/**
	 * The last validation result. The result function reads it again after the request.
	 */
	private boolean check;

	public RequestTestResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RequestTestResultView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		TextView mViewText = (TextView) findViewById(R.id.req_test_header_text);
		mViewText.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		mViewText.setTextSize(18);
		mViewText.setTextColor(Color.DKGRAY);
		mViewText.setText("Request Test \n\t Result");
	}

	@Override
	public void viewWillAppear() {

		// The screen has two submit icons. Assigning listeners replaces earlier ones, so repeated
		// appearances do not trigger duplicate posts.
		ImageView submitIcon = (ImageView) findViewById(R.id.req_test_done);
		submitIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				postData();
			}
		});
		ImageView doneIcon = (ImageView) findViewById(R.id.req_test_done_button);
		doneIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				postData();
			}
		});
		

	}

	@Override
	public void viewWillDisappear() {

	}

	protected void postData() {
		// getAndCheckData shows its own toast on failure; here only the boolean matters.
		check = getAndCheckData();
		final HttpClient httpclient = new DefaultHttpClient();
		final HttpPost httppost = new HttpPost(StaticStringURLs.sendMailUrl);
		// isNetwork is checked again here. If the device is offline or validation failed, nothing
		// is posted.
		if (DOCMain.isNetwork && check) {

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("fromname", mFromName));
				nameValuePairs.add(new BasicNameValuePair("fromemail",
						mFromEmail));
				nameValuePairs
						.add(new BasicNameValuePair("fromphone", mfromPhone));
				// The only key that differs from the refer screen's form is testresultcomment.
				nameValuePairs.add(new BasicNameValuePair("testresultcomment",
						mTestResultComments));
				nameValuePairs.add(new BasicNameValuePair("toemail", mToEmail));
				// The entity constructor can throw UnsupportedEncodingException, which is an
				// IOException and is caught below.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				mLoading = new ProgressDialog(getContext());
				mLoading.setMessage("Processing Request ...");
				mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// Because the spinner cannot be cancelled, it stays until the result function
				// closes it.
				mLoading.setCancelable(false);
				mLoading.show();
				VoidFunction threadFunc = new VoidFunction() {
					@Override
					public void Function() {
						try {
							// Failures are printed only; response is not assigned by this call in
							// that case.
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
							// Closing the spinner before inspecting the reply ensures it
							// disappears on every outcome.
							mLoading.cancel();
							mLoading = null;
							// "1" from HttpHelper.request means the mail was accepted; any other
							// string gives the failure toast.
							if (check
									&& HttpHelper.request(response).equals("1")) {
								Toast.makeText(getContext(),
										StaticData.testResSucc,
										Toast.LENGTH_SHORT).show();
								// A successful send clears the form; a failed one keeps it for
								// another attempt.
								clearFields();
							} else if (check
									&& !HttpHelper.request(response).equals("1")) {
								Toast.makeText(getContext(),
										StaticData.TestResFailed,
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
						// Placed after the catch, so each client's connection manager shuts down
						// whether the result handling succeeded or threw.
						httpclient.getConnectionManager().shutdown();
					}
				};
				MtThread mThread = new MtThread();
				mThread.execute(threadFunc, uiFunc);
			} catch (IOException e1) {

			}
		}

	}

	/**
	 * Empties the same four inputs that getAndCheckData reads.
	 */
	protected void clearFields() {

		EditText mtxtName = (EditText) findViewById(R.id.req_test_name);
		EditText mtxtEmail = (EditText) findViewById(R.id.req_test_e_mail);
		EditText mtxtPhone = (EditText) findViewById(R.id.req_test_phone);
		EditText mtxtComments = (EditText) findViewById(R.id.req_test_comment);
		mtxtName.setText("");
		mtxtEmail.setText("");
		mtxtPhone.setText("");
		mtxtComments.setText("");
	}

	private boolean getAndCheckData() {
		// Uses the test-result address from the first mail entry, or InitialView.mDefaultMail when
		// that address is empty. InitialView.mMailData must have at least one entry.
		mTestResMail = InitialView.mMailData.get(0).mTestResMail;
		if (mTestResMail.equals("")) {
			mToEmail = InitialView.mDefaultMail;
		} else {
			mToEmail = mTestResMail;
		}
		EditText mtxtName = (EditText) findViewById(R.id.req_test_name);
		EditText mtxtEmail = (EditText) findViewById(R.id.req_test_e_mail);
		EditText mtxtPhone = (EditText) findViewById(R.id.req_test_phone);
		EditText mtxtComments = (EditText) findViewById(R.id.req_test_comment);
		mFromName = mtxtName.getEditableText().toString();
		mFromEmail = mtxtEmail.getEditableText().toString();
		mfromPhone = mtxtPhone.getEditableText().toString();
		mTestResultComments = mtxtComments.getEditableText().toString();

		Pattern emailPattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
		Matcher emailMatcher = emailPattern.matcher(mFromEmail);
		boolean match_email = emailMatcher.matches();
		
		// Checks go in order: network, name, e-mail, phone, comment, then address format. Only the
		// first failure is reported, so a malformed e-mail shows up only after every field is
		// filled.
		boolean success = false;
		if (!DOCMain.isNetwork) {
			Toast.makeText(getContext(), StaticData.testResNoNetwork,
					Toast.LENGTH_SHORT).show();
		} else if (mFromName.equals("")) {
			Toast.makeText(getContext(), StaticData.enterName, Toast.LENGTH_SHORT)
					.show();
		} else if (mFromEmail.equals("")) {
			Toast.makeText(getContext(), StaticData.enterEmail, Toast.LENGTH_SHORT)
					.show();
		} else if (mfromPhone.equals("")) {
			Toast.makeText(getContext(), StaticData.enterPhone, Toast.LENGTH_SHORT)
					.show();
		} else if (mTestResultComments.equals("")) {
			Toast.makeText(getContext(), StaticData.checkTestComment,
					Toast.LENGTH_SHORT).show();
		} else if (!match_email) {
			Toast.makeText(getContext(), StaticData.invalidEmailId, Toast.LENGTH_SHORT)
					.show();}
		else{
			success = true;
		}
		return success;
	}

}
