package com.dorronia.docapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronia.docapp.addon.DOCAppMain;
import com.dorronia.docapp.addon.PatientMessagesViewActivity;
import com.dorronia.docapp.addon.PatientSelMessageViewActivity;
import com.dorronia.docapp.addon.PushMessageView;
import com.google.android.c2dm.C2DMessaging;
import com.zalsafen.FrancescaScheiber_80.R;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import docapp.stub.ContentServer;
import docapp.stub.DocAppRunner;

@RunWith(DocAppRunner.class)
public class PushMessagesTest extends DocAppTestBase
{
	Context mContext = RuntimeEnvironment.getApplication();

	/**
	 * Returns the IsRead column as text: the query selects it fifth, and mString5 is the field
	 * read back. The store is closed before returning.
	 */
	String isRead(int messageId)
	{
		DBStore db = new DBStore(mContext);
		DataHolder message = db.getMessageInfo("SELECT MessageId,MessageDtTm,Title,Message,IsRead FROM tblMessages WHERE MessageId=" + messageId);
		db.close();
		return message.mString5;
	}

	@Test
	public void startRegistersAndALaterResumeSendsTheIdToTheServer() throws Exception
	{
		// setup() alone is enough to obtain a C2DM registration id.
		ActivityController<DOCAppMain> app = Robolectric.buildActivity(DOCAppMain.class).setup();
		settle();
		String regId = C2DMessaging.getRegistrationId(app.get());
		assertFalse(regId.isEmpty());
		// Registering writes nothing to the server; the id is sent only on a later resume.
		assertFalse(ContentServer.DEVICES.exists());

		app.pause().resume();
		settle();
		// The server's device file then holds exactly one line: "80", a space, the registration
		// id, then a newline.
		assertEquals("80 " + regId + "\n", new String(Files.readAllBytes(ContentServer.DEVICES.toPath()), "UTF-8"));
	}

	@Test
	public void receivedMessageIsShownNotifiedStoredUnreadAndOpensFromTheNotification() throws Exception
	{
		// Simulates a C2DM push with the same title and message extras the receiver reads.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.putExtra("title", "Lab results");
		push.putExtra("message", "Your results are in, please call the office.");
		mContext.sendBroadcast(push);
		settle();

		// The receiver reacts to the push by starting the PushMessageView popup.
		Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PushMessageView.class.getName(), popup.getComponent().getClassName());
		Robolectric.buildActivity(PushMessageView.class, popup).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Lab results", shadowOf(dialog).getTitle().toString());
		assertEquals("Your results are in, please call the office.", shadowOf(dialog).getMessage().toString());

		NotificationManager manager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(mContext.getString(R.string.push_message_ticker_text), notification.tickerText.toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(PatientMessagesViewActivity.class.getName(), open.getComponent().getClassName());
		// The notification opens the message list with notificationID 1. Message 1 is stored
		// unread ("0") until it is opened.
		assertEquals(1, open.getIntExtra("notificationID", 0));
		assertEquals("0", isRead(1));

		Activity messages = Robolectric.buildActivity(PatientMessagesViewActivity.class, open).setup().get();
		settle();
		ListView list = (ListView)messages.findViewById(R.id.patient_messages_list);
		assertEquals(1, list.getAdapter().getCount());
		// Opening the single list entry is what marks message 1 as read.
		Activity message = startNext(messages);
		assertTrue(message instanceof PatientSelMessageViewActivity);
		assertEquals("Lab results", ((TextView)message.findViewById(R.id.patient_sel_message_title)).getText().toString());
		assertEquals("1", isRead(1));
	}
}
