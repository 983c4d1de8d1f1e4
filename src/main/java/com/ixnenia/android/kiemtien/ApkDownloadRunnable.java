/*
 * Downloads the file named by the SplashScreen intent's "OpenLink" extra into a folder named after
 * the package on external storage, then asks the system to open it as an Android package archive.
 * The file name is the link's last path segment, or ads.apk when none can be used; on any
 * exception the file at that path is deleted.
 */
package com.ixnenia.android.kiemtien;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixnenia.android.http.HttpDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class ApkDownloadRunnable implements Runnable {
	final SplashScreen screen;
	ApkDownloadRunnable(SplashScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		String dirPath = Environment.getExternalStorageDirectory() + "/" + this.screen.getPackageName() + "/";
		String fileName = "ads.apk";
		try {
			String intentShortLink = this.screen.getIntent().getStringExtra("OpenLink"); 
			// Uses whichever separator comes later; for ".../app.apk" the name becomes "app.apk",
			// while a link with no separator, or only one at index 0, keeps ads.apk.
			int lastSeparator = Math.max(intentShortLink.lastIndexOf("\\"), intentShortLink.lastIndexOf("/"));
			if (lastSeparator > 0) {
				String name = intentShortLink.substring(lastSeparator + 1);
				if (name.length() > 0 && !name.equals(".") && !name.equals(".."))
					fileName = name;
			}
			File dir = new File(dirPath);
			if (!dir.exists()) dir.mkdirs();
			File temp = new File(dirPath + fileName);
			if (temp.exists()) temp.delete();
			InputStream input = new HttpDownloader(intentShortLink).openStream();
			byte[] buffer = new byte[3072];
			FileOutputStream output = new FileOutputStream(new File(dirPath , fileName));
			while (true) {
				int count = input.read(buffer);
				// A read of zero or -1 ends the copy; both streams close before the installer
				// intent is launched.
				if (count <= 0) {
					output.close();
					input.close();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(dirPath, fileName)), "application/vnd.android.package-archive");
					this.screen.startActivity(intent);
					return;
				}
				output.write(buffer, 0, count);
			} 
		} catch (Exception ex) {
			File file = new File(dirPath + fileName);
			if (file.exists()) file.delete();
		}
	}
}
