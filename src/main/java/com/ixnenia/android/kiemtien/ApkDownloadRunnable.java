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
		String str = Environment.getExternalStorageDirectory() + "/" + this.screen.getPackageName() + "/";
		String str3 = "ads.apk";
		try {
			String intentShortLink = this.screen.getIntent().getStringExtra("OpenLink"); 
			int i = Math.max(intentShortLink.lastIndexOf("\\"), intentShortLink.lastIndexOf("/"));
			if (i > 0) {
				String name = intentShortLink.substring(i + 1);
				if (name.length() > 0 && !name.equals(".") && !name.equals(".."))
					str3 = name;
			}
			File localFile = new File(str);
			if (!localFile.exists()) localFile.mkdirs();
			File temp = new File(str + str3);
			if (temp.exists()) temp.delete();
			InputStream localInputStream = new HttpDownloader(intentShortLink).openStream();
			byte[] arrayOfByte = new byte[3072];
			FileOutputStream output = new FileOutputStream(new File(str , str3));
			while (true) {
				int i1 = localInputStream.read(arrayOfByte);
				if (i1 <= 0) {
					output.close();
					localInputStream.close();
					Intent local1 = new Intent("android.intent.action.VIEW");
					local1.setDataAndType(Uri.fromFile(new File(str, str3)), "application/vnd.android.package-archive");
					this.screen.startActivity(local1);
					return;
				}
				output.write(arrayOfByte, 0, i1);
			} 
		} catch (Exception ex) {
			File localFile = new File(str + str3);
			if (localFile.exists()) localFile.delete();
		}
	}
}
