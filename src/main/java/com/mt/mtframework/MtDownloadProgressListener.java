package com.mt.mtframework;

/*
 * Receives MtFileDownloader's progress and result on the UI thread.
 */
public interface MtDownloadProgressListener
{
	public void onProgress(int nPercentage);
	public void onFinished(Long result, byte[] downloadedData, Exception ex);
}
