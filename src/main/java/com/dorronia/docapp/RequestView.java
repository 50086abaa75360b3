/*
 * Request menu: after inflation it builds a grid of image icons, one per request type whose
 * address in the first entry of InitialView.mMailData is non-empty. Empty cells in the last partly
 * filled row are padded with blank placeholders. Each real icon gets an id from the 999-based
 * REQUEST_*_ID range and this view as its click listener. onClick maps that id, or the info icon's
 * layout id, to a screen inflated from XML and pushes it on mNavigationController. rowIndex and
 * columnIndex carry the next free grid cell from one createIcon call to the next.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtUtils;
import com.mt.mtframework.MtView;

import java.util.ArrayList;
import java.util.Random;

public class RequestView extends MtView implements View.OnClickListener {
	public static final int VIEW_RESOURCE_ID = R.layout.request_view;
	/**
	 * Base of the icon ids 999 to 1006. They are set on the created ImageViews with setId and
	 * matched in onClick.
	 */
	public static final int REQUEST_APPOINTMENT_ID = 999;
	public String mDefaultMail;
	public static ArrayList<AboutDataHolder> mMailData;
	public static final int REQUEST_MEDREFILL_ID = REQUEST_APPOINTMENT_ID + 1;
	public static final int REQUEST_RECORDS_ID = REQUEST_APPOINTMENT_ID + 2;
	public static final int REQUEST_TEST_RESULT_ID = REQUEST_APPOINTMENT_ID + 3;
	public static final int REQUEST_ASK_QUESTION_ID = REQUEST_APPOINTMENT_ID + 4;
	public static final int REQUEST_INFORMATION_ID = REQUEST_APPOINTMENT_ID + 5;
	public static final int REQUEST_REFER_FRIEND_ID = REQUEST_APPOINTMENT_ID + 6;
	public static final int REQUEST_BILLING_ID = REQUEST_APPOINTMENT_ID + 7;
	/**
	 * The three row layouts; each holds up to three icons.
	 */
	LinearLayout rl1, rl2, rl3;
	/**
	 * The next free cell: column 0 to 2 within row 0 to 2.
	 */
	int rowIndex = 0;
	int columnIndex = 0;
	public RequestView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RequestView(Context context) {
		super(context);
	}

	
	@Override
	public void OnInflated() {
		TextView mViewText = (TextView) findViewById(R.id.request_text);
		mViewText.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		mViewText.setTextSize(25);
		mViewText.setTextColor(Color.DKGRAY);
		mViewText.setText("Request");
		createIcons();

	}

	private void createIcons() {
		// Reset so that placement starts at row 0, column 0.
		rowIndex = 0;
		columnIndex = 0;
		rl1 = (LinearLayout) findViewById(R.id.request_rel1);
		rl2 = (LinearLayout) findViewById(R.id.request_rel2);
		rl3 = (LinearLayout) findViewById(R.id.request_rel3);
		// Width 0 with weight 1 splits a row evenly, so a padded row keeps its icons the same
		// width as a full row. The same params object is reused for every icon.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		llp.bottomMargin = 0;
		llp.topMargin = 0;
		llp.leftMargin = 6;
		llp.rightMargin = 6;

		// Without mail data no icons are created, leaving only the header and the info icon.
		if (InitialView.mMailData != null
				&& InitialView.mMailData.size() > 0) {
			// Grid position follows call order, not id order. With all eight addresses set,
			// appointment, refill and records fill row 0; question, refer and information fill row
			// 1; test result and billing fill row 2.
			createIcon(InitialView.mMailData.get(0).mAppointMail,
					REQUEST_APPOINTMENT_ID, R.drawable.appointment_request, llp);
			createIcon(InitialView.mMailData.get(0).mMedRefillMail,
					REQUEST_MEDREFILL_ID, R.drawable.medicationrefill_request,
					llp);
			createIcon(InitialView.mMailData.get(0).mReqRecordMail,
					REQUEST_RECORDS_ID, R.drawable.requestrecord_request, llp);
			createIcon(InitialView.mMailData.get(0).mQuestMail,
					REQUEST_ASK_QUESTION_ID, R.drawable.askaquestion_request,
					llp);
			createIcon(InitialView.mMailData.get(0).mReferFriendMail,
					REQUEST_REFER_FRIEND_ID, R.drawable.refersomeone_request,
					llp);
			createIcon(InitialView.mMailData.get(0).mReqInfoMail,
					REQUEST_INFORMATION_ID, R.drawable.request_information,
					llp);
			createIcon(InitialView.mMailData.get(0).mTestResMail,
					REQUEST_TEST_RESULT_ID, R.drawable.testresult_request, llp);
			createIcon(InitialView.mMailData.get(0).mReqBilMail,
					REQUEST_BILLING_ID, R.drawable.request_billing, llp);

			// Fill the last row with empty placeholder icons
			while (columnIndex != 0) {
				// Placeholder ids come from Random and are always below 999, and drawable 0 leaves
				// them blank and without a listener. With five addresses, row 1 holds two icons
				// and columnIndex is 2; one placeholder raises it to 3, it wraps to 0, and the
				// loop ends.
				int iconRequestId = Math.abs(new Random().nextInt()) % 900;
				createIcon("dummy", iconRequestId, 0, llp);
			}
		}
	}

	private void createIcon(String mailId, int iconRequestId,
			int drawableResId, LinearLayout.LayoutParams llp) {
		// A null or empty address means that request type is not offered and takes no cell.
		if (mailId != null && !mailId.equals("")) {
			boolean requestIdUsed = true;

			switch (rowIndex) {
			case 0:
				addIconToView(iconRequestId, drawableResId, rl1, llp);
				break;
			case 1:
				addIconToView(iconRequestId, drawableResId, rl2, llp);
				break;
			case 2:
				addIconToView(iconRequestId, drawableResId, rl3, llp);
				break;
			// Past the third row the icon is dropped and the counters do not move. With eight
			// request types and nine cells, the shown calls never reach this case.
			default:
				requestIdUsed = false;
				break;
			}

			if (requestIdUsed) {
				columnIndex++;
				// Wraps after the third icon: columnIndex goes from 2 to 3, is reset to 0, and
				// rowIndex advances.
				if (columnIndex > 2) {
					columnIndex = 0;
					rowIndex++;
				}
			}
		}
	}

	private void addIconToView(int iconRequestId, int drawableResId,
			LinearLayout rowLayout, LinearLayout.LayoutParams llp) {
		ImageView img_request = new ImageView(getContext());
		img_request.setId(iconRequestId);
		// Placeholders pass 0 and stay empty.
		if (drawableResId > 0) {
			img_request.setImageResource(drawableResId);
		}
		rowLayout.addView(img_request, llp);

		// Only icons with an image respond to taps.
		if (drawableResId > 0) {
			img_request.setOnClickListener(this);
		}

	}

	@Override
	public void viewWillAppear() {
		// The info icon goes through the same onClick, matched by its layout id rather than the
		// 999-based range.
		ImageView infoIcon = (ImageView) findViewById(R.id.request_info);
		infoIcon.setOnClickListener(this);
	}

	@Override
	public void viewWillDisappear() {

	}

	@Override
	public void onClick(View view) {
		// Each case inflates a layout whose root must be the class it is cast to, otherwise a
		// ClassCastException is thrown. The chosen screen is then pushed with the same true flag.
		switch (view.getId()) {
		case REQUEST_APPOINTMENT_ID:
			RequestMCAppointmentView appointmentView = (RequestMCAppointmentView) MtUtils
			.getViewFromXML((MtActivity) getContext(),
					R.layout.requset_mc_appointment_view);

			mNavigationController.pushView(appointmentView, true);

			break;
		case REQUEST_MEDREFILL_ID:
			ReqMediRefillView medRefillView = (ReqMediRefillView) MtUtils
					.getViewFromXML((MtActivity) getContext(),
							R.layout.request_medi_view);
			mNavigationController.pushView(medRefillView, true);
			break;
		case REQUEST_RECORDS_ID:
			RequestRecordsView rlView = (RequestRecordsView) MtUtils
					.getViewFromXML((MtActivity) getContext(),
							RequestRecordsView.VIEW_RESOURCE_ID);
			mNavigationController.pushView(rlView, true);
			break;
		case REQUEST_TEST_RESULT_ID:
			RequestTestResultView rtrView = (RequestTestResultView) MtUtils
					.getViewFromXML((MtActivity) getContext(),
							R.layout.request_test_view);
			mNavigationController.pushView(rtrView, true);
			break;
		case REQUEST_INFORMATION_ID:
			RequestInfoView infoView = (RequestInfoView) MtUtils
					.getViewFromXML((MtActivity) getContext(),
							R.layout.request_info_view);
			mNavigationController.pushView(infoView, true);
			break;
		case REQUEST_ASK_QUESTION_ID:
			RequestAskQuesView raqView = (RequestAskQuesView) MtUtils
					.getViewFromXML((MtActivity) getContext(),
							R.layout.request_ask_ques_view);
			mNavigationController.pushView(raqView, true);
			break;
		case REQUEST_REFER_FRIEND_ID:
			RequestReferFriendView rrfView = (RequestReferFriendView) MtUtils
					.getViewFromXML((MtActivity) getContext(),
							R.layout.request_refer_friend_view);
			mNavigationController.pushView(rrfView, true);
			break;
		case REQUEST_BILLING_ID:
			RequestBillingView rbiView = (RequestBillingView) MtUtils
					.getViewFromXML((MtActivity) getContext(),
							RequestBillingView.VIEW_RESOURCE_ID);
			mNavigationController.pushView(rbiView, true);
			break;
		case R.id.request_info:
			AboutUsView aboutView = (AboutUsView) MtUtils.getViewFromXML(
					(MtActivity) getContext(), R.layout.about_us_view);
			mNavigationController.pushView(aboutView, true);
			break;

		}// end of switch

	}

}
