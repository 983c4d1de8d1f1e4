// Stand-in for the message Handler of the old Play services GCM client that GoogleCloudMessaging creates: it queues the Intents it gets.
package com.google.android.gms.gcm;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class IntentQueueHandler extends Handler {

	private final GoogleCloudMessaging owner;

	IntentQueueHandler(GoogleCloudMessaging owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.obj instanceof Intent) {
			owner.intentQueue.add(message.obj);
		}
	}
}
