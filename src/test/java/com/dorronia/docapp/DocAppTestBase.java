package com.dorronia.docapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronia.docapp.addon.DOCAppMain;
import com.zalsafen.FrancescaScheiber_80.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import docapp.stub.ContentServer;
import docapp.stub.StartApp;

// Starts the app as a user does, against the content server stand-in, from a clean device.
public abstract class DocAppTestBase
{
	@BeforeClass
	public static void startServer()
	{
		// Runs once per test class, before any test in it.
		ContentServer.start();
	}

	@Before
	public void cleanDevice() throws Exception
	{
		// Runs before each test, ahead of any app start.
		StartApp.trackBackgroundWork();
		// Downloads, databases, sent mail and device records are removed, so each test starts as
		// on a fresh install.
		delete(new File(StaticStringURLs.mDownloadDir));
		delete(new File("/data/data/com.zalsafen.FrancescaScheiber_80/databases"));
		ContentServer.MAILBOX.delete();
		ContentServer.DEVICES.delete();
	}

	static void delete(File f)
	{
		// Null for a plain file or a missing path, which ends the recursion. Deleting a missing
		// path does nothing.
		File[] children = f.listFiles();
		if(children != null)
			for(File c : children)
				delete(c);
		f.delete();
	}

	// Waits for background work (MtThread) and runs what it posts to the UI thread.
	public static void settle() throws InterruptedException
	{
		StartApp.settle();
	}

	// The launcher: loading screen, its 3 s timer, then the EULA or the home screen.
	public DOCAppMain startApp() throws Exception
	{
		DOCAppMain main = Robolectric.buildActivity(DOCAppMain.class).setup().get();
		settle();
		// 3 s of main-looper time fires the loading screen's timer. The second settle runs the
		// work that timer starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		return main;
	}

	// Start, accept the EULA: the home screen with the doctor's details.
	public DOCAppMain home() throws Exception
	{
		DOCAppMain main = startApp();
		click(main, R.id.agree_btn);
		return main;
	}

	// Home, then one of its five buttons: DOCMain on that tab.
	public DOCMain openTab(int homeButton) throws Exception
	{
		DOCAppMain main = home();
		click(main, homeButton);
		return (DOCMain)startNext(main);
	}

	// Starts the activity that the given one asked for, as Android would.
	public Activity startNext(Activity from) throws Exception
	{
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails with an exception if no activity was started. The intent is passed on so its
		// extras reach the new activity.
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity started = Robolectric.buildActivity(type, next).setup().get();
		settle();
		return started;
	}

	public static void click(Activity activity, int id) throws Exception
	{
		click(activity.findViewById(id));
	}

	public static void click(View view) throws Exception
	{
		// Every click settles, so assertions see what background work did.
		view.performClick();
		settle();
	}

	public static void clickItem(ListView list, int position) throws Exception
	{
		// Position doubles as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	public static String text(Activity activity, int id)
	{
		return ((TextView)activity.findViewById(id)).getText().toString().trim();
	}

	public static void setText(Activity activity, int id, String value)
	{
		((EditText)activity.findViewById(id)).setText(value);
	}

	public static ListView list(Activity activity, int id)
	{
		return (ListView)activity.findViewById(id);
	}

	public static TextView row(ListView list, int position, int id)
	{
		return (TextView)list.getAdapter().getView(position, null, list).findViewById(id);
	}

	public static String rowText(ListView list, int position, int id)
	{
		return row(list, position, id).getText().toString().trim();
	}

	public static String toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}

	public static String mailbox() throws Exception
	{
		// An empty string means nothing was sent.
		return ContentServer.MAILBOX.exists() ? new String(Files.readAllBytes(ContentServer.MAILBOX.toPath()), "UTF-8") : "";
	}
}
