/*
 * Downloads one URL into a named file inside a folder, creating the folder first if needed. The
 * file name is rejected if it would resolve outside that folder. Every I/O failure is logged and
 * swallowed, so callers never see an error.
 */
package com.dorronia.docapp;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import org.apache.http.util.ByteArrayBuffer;

public class ContentDownLoader {

	public static void DownloadFromUrl(String contentURL, String fileName, String PATH) {
		// SocketException and UnknownHostException are subclasses of IOException, so they must be
		// caught before it to get their own log messages.
		try {
			URL url = new URL(contentURL);

			File iDocDirectory = new File(PATH + "/");
			if (!iDocDirectory.exists()) {
				iDocDirectory.mkdirs();
			}

			File file = new File(PATH + "/" + fileName);
			// The trailing separator stops a sibling folder from matching the prefix:
			// "Images2/a.png" does not start with "Images/". A name like "../a.png" canonicalizes
			// outside the folder and returns before anything is written.
			String dirPath = iDocDirectory.getCanonicalPath() + File.separator;
			if (!file.getCanonicalPath().startsWith(dirPath)) {
				Log.d("ContentDownLoader", "Error: file name outside download folder: " + fileName);
				return;
			}
			file.createNewFile();

			long startTime = System.currentTimeMillis();
			Log.d("ContentDownLoader", "download begining");
			Log.d("ContentDownLoader", "download url:" + url);
			Log.d("ContentDownLoader", "download file name:" + fileName);

			/* Open a connection to that URL. */
			URLConnection ucon = url.openConnection();

			/*
			 * Define InputStreams to read from the URLConnection.
			 */
			DataInputStream in = new DataInputStream(ucon.getInputStream());
			BufferedInputStream bis = new BufferedInputStream(in);

			// The buffer starts at capacity 1 and grows as bytes are appended. The whole response
			// is held in memory before any of it is written to the file.
			ByteArrayBuffer baf = new ByteArrayBuffer(1);

			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			bis.close();

			/* Save the byte array to a file. */

			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(baf.toByteArray());
			} finally {
				fos.close();
			}
			// Integer division truncates the time, so a 1500 ms download logs as 1 sec.
			Log.d("ContentDownLoader", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000)
					+ " sec");

		} catch (SocketException e) {
			Log.d("ContentDownLoader", "Socket Error: " + e);
		} catch (UnknownHostException e) {
			Log.d("ContentDownLoader", "Network Error: " + e);
		} catch (IOException e) {
			Log.d("ContentDownLoader", "Error: " + e);
		}
	}
}
