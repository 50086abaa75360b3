/*
 * Runs the medication refill request form: two buttons call postData, which validates the fields
 * and, if they pass, posts them as a URL-encoded form to the shared mail endpoint. getAndCheckData
 * picks the recipient address and fills the sender fields used to build the form. The HTTP call
 * and the result handling are handed to MtThread as two functions that share the response and
 * check fields. On a reply that HttpHelper reads as "1", a success toast is shown and the form is
 * cleared; any other reply shows a failure toast.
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

public class ReqMediRefillView extends MtView{

	public static final int VIEW_RESOURCE_ID = R.layout.request_medi_view; 
	private String mFromName;
	private String mFromEmail;
	private String mfromPhone;
	private String mMedRefillComments;
	/**
	 * Recipient address, set by each getAndCheckData call from the refill mail or the default
	 * mail.
	 */
	public String mToEmail;
	private ProgressDialog mLoading;
	/**
	 * Set by the request function and read by the result function after it; it stays unset if
	 * execute throws.
	 */
	private HttpResponse response;
	private String mMediRefillMail;
	/**
	 * Kept in a field so the result function can see the validation outcome that postData
	 * computed.
	 */
	private boolean check;
	
	public ReqMediRefillView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    public ReqMediRefillView(Context context) {
		super(context);
	}

	@Override
	public void OnInflated() {
		TextView text = (TextView)findViewById(R.id.req_medi_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextSize(18);
		text.setTextColor(Color.DKGRAY);
		text.setText("Medication \n  Refills");
	}

	@Override
	public void viewWillAppear() {
		
		// Both the image and the done button send the same request.
		ImageView	submit = (ImageView) findViewById(R.id.req_medi_done);
				   submit.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							postData();
						}
					});
				   
		ImageView	done = (ImageView) findViewById(R.id.req_medi_done_button);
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
	/**
	 * A new HttpClient is made per call and shut down at the end of the result function, so each
	 * submission uses its own connection manager.
	 */
	private void postData(){
		
		final HttpClient httpclient = new DefaultHttpClient();
		final HttpPost httppost = new HttpPost(StaticStringURLs.sendMailUrl);
		
		check = getAndCheckData();
		// Invalid input or no network does nothing more here, because getAndCheckData has already
		// shown the matching toast.
		if(!DOCMain.isNetwork || !check){}
		else{
		try{
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
         nameValuePairs.add(new BasicNameValuePair("fromname", mFromName));
         nameValuePairs.add(new BasicNameValuePair("fromemail", mFromEmail));
         nameValuePairs.add(new BasicNameValuePair("fromphone", mfromPhone));
         nameValuePairs.add(new BasicNameValuePair("medrefillcomments", mMedRefillComments));
         nameValuePairs.add(new BasicNameValuePair("toemail", mToEmail));
         
         // UrlEncodedFormEntity can throw UnsupportedEncodingException, an IOException, which the
         // outer catch takes.
         httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
         
         mLoading = new ProgressDialog(getContext());
         mLoading.setMessage("Processing Request ...");
         mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
         mLoading.setCancelable(false);
         mLoading.show();
         
         // Only the network call runs in this function; a protocol or I/O error is printed and the
         // response field is left as it was.
         VoidFunction threadFunc = new VoidFunction(){
         	
         	@Override
 			public void Function() {
         		
         		try {
 					response = httpclient.execute(httppost);
 				} catch (ClientProtocolException e) {
 					e.printStackTrace();
 				} catch (IOException e) {
 					e.printStackTrace();
 				}
         		
         	}
         };
         
         VoidFunction uiFunc = new VoidFunction(){
     		
     		public void Function() {
     			try{
     				mLoading.cancel();
     				mLoading = null;
     				// The reply is decoded by HttpHelper; exactly "1" counts as success. Any other
     				// reply shows the failure toast and keeps the typed fields for another try.
     				if(check && HttpHelper.request(response).equals("1"))
     				{
     					Toast.makeText(getContext(), StaticData.MediRefillSucc, Toast.LENGTH_SHORT).show();
     					clearFields();
     				}
     				else if(check && !HttpHelper.request(response).equals("1")){
     					
     					 Toast.makeText(getContext(), StaticData.MediRefillFailed, Toast.LENGTH_SHORT).show();
     					 	
     				}
     				
 				}catch(Exception e){
 					e.printStackTrace();
 				}
 				// Runs after the try block, so the connection manager is shut down even when
 				// handling the reply throws.
 				httpclient.getConnectionManager().shutdown();
 			}
         };
         
         MtThread operation = new MtThread();
         operation.execute(threadFunc,uiFunc);
		}catch(IOException e){}
		}
	}

	/**
	 * Empties the four inputs; called only after a reply of "1".
	 */
	protected void clearFields() {
		EditText name = (EditText)findViewById(R.id.req_medi_name);
		EditText fMail = (EditText)findViewById(R.id.req_medi_e_mail);
		EditText phone = (EditText)findViewById(R.id.req_medi_phone);
		EditText medRefComment = (EditText)findViewById(R.id.req_medi_comment);
		
	     name.setText("");
	     fMail.setText("");
	     phone.setText("");
	     medRefComment.setText("");
	}
	
	/**
	 * Chooses the recipient first, then reads the four inputs and checks them in a fixed order:
	 * network, name, email, phone, comments, email format. The first failure shows its toast and
	 * returns false, so only one message appears per tap.
	 */
	private boolean getAndCheckData(){
		
		// Only the first mail-data entry is read; an empty refill address falls back to
		// InitialView.mDefaultMail.
		mMediRefillMail = InitialView.mMailData.get(0).mMedRefillMail;
		
		if(mMediRefillMail.equals(""))
		{
			mToEmail = InitialView.mDefaultMail;
		}else
		{
			mToEmail = mMediRefillMail;
		}
		
		EditText name = (EditText)findViewById(R.id.req_medi_name);
		EditText fMail = (EditText)findViewById(R.id.req_medi_e_mail);
		EditText phone = (EditText)findViewById(R.id.req_medi_phone);
		EditText medRefComment = (EditText)findViewById(R.id.req_medi_comment);
        
		 mFromName = name.getEditableText().toString();
	     mFromEmail = fMail.getEditableText().toString();
	     mfromPhone = phone.getEditableText().toString();
	     mMedRefillComments = medRefComment.getEditableText().toString();
	    
	    Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
	    Matcher matcher = pattern.matcher(mFromEmail);
	    boolean matchFound = matcher.matches();
	    
		    if(!DOCMain.isNetwork)
	        {
		    	Toast.makeText(getContext(), StaticData.medRefillNoNetwork, Toast.LENGTH_SHORT).show();
		    	
				return false;
	        }else
		    if(mFromName.equals("")) 
	        {
	        	Toast.makeText(getContext(), StaticData.enterName, Toast.LENGTH_SHORT).show();
	        	return false;
	        }else
	        if(mFromEmail.equals(""))
	        {
	        	 Toast.makeText(getContext(), StaticData.enterEmail, Toast.LENGTH_SHORT).show();
	        	 return false;
	        	
	        }else
	        if(mfromPhone.equals(""))
	        {
	        	 Toast.makeText(getContext(), StaticData.enterPhone, Toast.LENGTH_SHORT).show();
	        	 return false;
	        	
	        }else
	        if(mMedRefillComments.equals(""))
	        {
	        	 Toast.makeText(getContext(), StaticData.checkMediComment, Toast.LENGTH_SHORT).show();
	        	 return false;
	        	
	        }else
	         if(!matchFound){
	        		
	        	Toast.makeText(getContext(), StaticData.invalidEmailId, Toast.LENGTH_SHORT).show();
	        	return false;
	        }
	        
	
			return true;
	}
}
