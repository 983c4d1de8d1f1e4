package com.ixnenia.android.kiemtien;

final class UpdateProgressRunnable implements Runnable
{
	private final int totalKilobytes;
	final SplashScreen screen;
	UpdateProgressRunnable(SplashScreen screen, int totalKilobytes)
	{
		this.screen = screen;
		this.totalKilobytes = totalKilobytes;
	}

	@Override
	public final void run()
	{
		int kilobytesReceived = screen.downloadedBytes / 1024;
		screen.downloadBar.setProgress(kilobytesReceived);
		float percent = ((float) kilobytesReceived / this.totalKilobytes) * 100;
		screen.percentText.setText(((int) percent) + " %");
	}
}
