package com.ixnenia.android.kiemtien;

final class UpdateProgressRunnable implements Runnable
{
	private final int totalBytes;
	final SplashScreen screen;
	UpdateProgressRunnable(SplashScreen screen, int totalBytes)
	{
		this.screen = screen;
		this.totalBytes = totalBytes;
	}

	@Override
	public final void run()
	{
		int bytesReceived = screen.downloadedBytes / 1024;
		screen.downloadBar.setProgress(bytesReceived);
		float percent = ((float) bytesReceived / this.totalBytes) * 100;
		screen.percentText.setText(((int) percent) + " %");
	}
}
