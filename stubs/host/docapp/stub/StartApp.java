/*
 * The start command: runs DocApp's launcher activity (from the manifest) under Robolectric, which stands in
 * for an Android device here, against the content server stand-in. It prints the texts each screen shows and
 * saves a screenshot of it: the loading screen, the EULA (first run), and the home screen after Agree.
 * Run: mvn test -Dtest=StartApp   (screenshots in target/screens/)
 */
package docapp.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(DocAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		ContentServer.start();
		trackBackgroundWork();
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
		show(activity, "1-loading");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		show(activity, "2-after-loading");
		View agree = activity.findViewById(activity.getResources().getIdentifier("agree_btn", "id", context.getPackageName()));
		if(agree != null && agree.isShown())
		{
			agree.performClick();
			settle();
			show(activity, "3-home");
		}
	}

	static final AtomicInteger sPending = new AtomicInteger();

	// Counts the app's background work (MtThread, MtFileDownloader), which still runs one task at a time.
	public static void trackBackgroundWork()
	{
		ShadowPausedAsyncTask.overrideExecutor(new Executor()
		{
			public void execute(final Runnable task)
			{
				sPending.incrementAndGet();
				AsyncTask.SERIAL_EXECUTOR.execute(new Runnable()
				{
					public void run()
					{
						try
						{
							task.run();
						}
						finally
						{
							sPending.decrementAndGet();
						}
					}
				});
			}
		});
	}

	// Waits for the background work and runs what it posts to the UI thread.
	public static void settle() throws InterruptedException
	{
		for(int i = 0; i < 2000; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if(sPending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle())
				return;
			Thread.sleep(10);
		}
	}

	static void show(Activity activity, String name) throws Exception
	{
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") ==");
		printTexts(root);
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try(FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}

	static void printTexts(View view)
	{
		if(view.getVisibility() != View.VISIBLE)
			return;
		if(view instanceof TextView && ((TextView)view).getText().length() > 0)
			System.out.println("  " + ((TextView)view).getText());
		if(view instanceof WebView && shadowOf((WebView)view).getLastLoadDataWithBaseURL() != null)
			System.out.println("  " + shadowOf((WebView)view).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
		if(view instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				printTexts(((ViewGroup)view).getChildAt(i));
		}
	}
}
