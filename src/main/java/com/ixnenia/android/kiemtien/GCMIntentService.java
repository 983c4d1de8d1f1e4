/*
 * Receives push events from the GCM client library. onMessage turns a JSON payload into a system
 * notification, while the registration, unregistration and error callbacks log and pass status
 * text to GcmManager. A parsed message may carry a user id; if it does, it is shown only when it
 * matches the user stored in Session, and tapping it opens MainActivity instead of SplashScreen.
 * The notification and its PendingIntent are both keyed by the message id.
 */
package com.ixnenia.android.kiemtien;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixnenia.android.gcm.GcmManager;
import com.ixnenia.android.gcm.PushMessage;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;
import com.google.android.gcm.GCMBaseIntentService;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * A new builder replaces this one for each notification the service posts; being public and
	 * static, it outlives the service instance.
	 */
	public static NotificationCompat.Builder notificationBuilder;

	public GCMIntentService() {
		// Hands GcmManager.senderId to the base service, which needs the GCM sender id.
		super(GcmManager.senderId);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i("GCMIntentService", "Received deleted messages notification");
		String message = String.format("From GCM: server deleted %1$d pending messages!", total);
		GcmManager.displayMessage(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i("GCMIntentService", "Received error: " + errorId);
		GcmManager.displayMessage(context, String.format(
				"From GCM: server deleted %1$s pending messages!", errorId));
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i("GCMIntentService", "Received message");
		Log.d("dafgaaa:", intent.getExtras().toString());
		// The payload arrives as a JSON string under the price extra. A malformed value makes
		// parsing throw, and the outer catch then drops the message without a notification.
		String result = intent.getExtras().getString("price");
		Log.d("result_notification==>:", "" + result);
		try {
			JSONObject json = new JSONObject(result);
			PushMessage pushMessage = PushMessage.parse(json);
			// Only messages that carry a user id are filtered. They pass when a session is logged
			// in and its user id equals theirs ignoring case, so an id of ABC matches a stored
			// abc. Messages without a user id are shown to everyone.
			if (!Utilities.isEmptyOrNull(pushMessage.getUserId())) {
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(context);
				// Session is reloaded from preferences so the comparison uses the stored login.
				Session.load(preferences);
				if (Session.loggedIn && !Utilities.isEmptyOrNull(Session.userId)
						&& pushMessage.getUserId().equalsIgnoreCase(Session.userId)) {
				} else {
					// not my message
					return;
				}
			}
			Bitmap bitmap = null;
			try {
				// get() blocks until the image is loaded. If it throws, bitmap stays null and the
				// notification is posted without a large icon.
				bitmap = Picasso
						.with(context)
						.load(pushMessage.getIcon())
						.placeholder(R.drawable.ic_launcher)
						.error(R.drawable.ic_launcher)
						.get();
			} catch (Exception e) {
				System.out.println("eeeee:" + e);
			}
			long now = System.currentTimeMillis();
			// The icon is forced to 128x128 without filtering, ignoring its aspect ratio; for
			// example, a 256x128 icon is squashed to half its width.
			if (bitmap != null)
				bitmap = Bitmap.createScaledBitmap(bitmap, 128, 128, false);

			notificationBuilder = new NotificationCompat.Builder(context);
			if (pushMessage.getMessage() != null)
				notificationBuilder.setContentText(pushMessage.getMessage());
			notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
			if (bitmap != null)
				notificationBuilder.setLargeIcon(bitmap);
			if (pushMessage.getTitle() != null)
				notificationBuilder.setContentTitle(pushMessage.getTitle());
			notificationBuilder.setWhen(now);
			Intent resultIntent;
			// Targeted messages open MainActivity with OpenLog set, while broadcast ones go
			// through SplashScreen.
			if (!Utilities.isEmptyOrNull(pushMessage.getUserId())) {
				resultIntent = new Intent(context, MainActivity.class);
				resultIntent.putExtra("OpenLog", true);
			} else
				resultIntent = new Intent(context, SplashScreen.class);
			// Every type except 1 carries its URL as OpenLink, even if that URL is null.
			if (pushMessage.getType() != 1)
				resultIntent.putExtra("OpenLink", pushMessage.getUrl());
			if (pushMessage.getMessage() != null)
				resultIntent.putExtra("Message", pushMessage.getMessage());
			// CLEAR_TOP brings an existing instance of the target activity forward and closes the
			// activities above it, instead of stacking a new copy.
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			NotificationManager notificationMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// The message id serves as both the request code and the notification id. Two messages
			// with id 5 therefore share one notification slot, and FLAG_UPDATE_CURRENT overwrites
			// the earlier intent's extras with the newer ones.
			PendingIntent pending = PendingIntent.getActivity(context, pushMessage.getId(),
					resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			if (pending != null)
				notificationBuilder.setContentIntent(pending);
			// The notification is dismissed as soon as the user taps it.
			notificationBuilder.setAutoCancel(true);
			Notification notification = notificationBuilder.build();
			notificationMgr.notify(pushMessage.getId(), notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i("GCMIntentService", "Received recoverable error: " + errorId);
		GcmManager.displayMessage(context, String.format("From GCM: recoverable error (%1$s).",
				errorId));
		// Returning the base result leaves the retry decision to GCMBaseIntentService.
		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		GcmManager.setStringPref(context, "KEY_DEVICE_REG_ID", registrationId);
		Log.i("GCMIntentService", "Device registered: regId = " + registrationId);
		GcmManager.displayMessage(context, "Your device registred with GCM");
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i("GCMIntentService", "Device unregistered");
		GcmManager.displayMessage(context, "From Demo Server: successfully removed device!");
		GcmManager.unregister(context, registrationId);
	}

}
