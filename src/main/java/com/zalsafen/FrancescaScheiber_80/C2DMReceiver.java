/*
 * Handles an incoming push message by storing it in tblMessages, opening PushMessageView over
 * whatever is running, and posting a notification that opens PatientMessagesViewActivity. One id,
 * the highest stored MessageId plus one, serves as the row key, the PendingIntent request code and
 * the notification id, so each message keeps its own notification.
 */
package com.zalsafen.FrancescaScheiber_80;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorronia.docapp.DBStore;
import com.dorronia.docapp.addon.PatientMessagesViewActivity;
import com.dorronia.docapp.addon.PushMessageView;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Receives the push service's messages (com.google.android.c2dm.intent.RECEIVE):
 * stores each in tblMessages as unread, shows it and posts a notification
 * that opens it in the Messages screen.
 */
public class C2DMReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String title = intent.getStringExtra("title");
		String message = intent.getStringExtra("message");
		// The time is stored as display text, such as "Mar 05, 2012 3:07 PM", rather than as a
		// sortable value.
		String dateString = new SimpleDateFormat("MMM dd, yyyy h:mm aa").format(new Date());
		
		DBStore db = new DBStore(context);
		// If the highest stored id is 7, this message gets id 8.
		int nMessageId = db.getCount("SELECT MAX(MessageId) FROM tblMessages") + 1;
		// Single quotes are doubled so an apostrophe in the title or message stays inside its SQL
		// literal. String.valueOf turns a missing extra into the text "null".
		db.executeSQL(String.format("INSERT INTO tblMessages VALUES ('%d','%s','%s','%s','%d')", nMessageId, dateString,
				String.valueOf(title).replace("'", "''"), String.valueOf(message).replace("'", "''"), 0));
		db.close();
		
		Intent popup = new Intent(context, PushMessageView.class);
		popup.putExtra("title", title);
		popup.putExtra("message", message);
		// This flag is required when starting an activity from a receiver's context, which is not
		// an Activity.
		popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(popup);
		
		Intent open = new Intent(context, PatientMessagesViewActivity.class);
		open.putExtra("notificationID", nMessageId);
		// Using the message id as the request code keeps FLAG_UPDATE_CURRENT from overwriting the
		// extras of an earlier message's pending intent.
		PendingIntent pending = PendingIntent.getActivity(context, nMessageId, open, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.status_icon)
				.setTicker(context.getString(R.string.push_message_ticker_text))
				.setContentTitle(title)
				.setContentText(message)
				.setContentIntent(pending)
				.setAutoCancel(true)
				.build();
		((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(nMessageId, notification);
	}
}
