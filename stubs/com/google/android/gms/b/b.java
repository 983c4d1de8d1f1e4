// Stand-in for the message Handler of the old Play services GCM client (com.google.android.gms.b.b) that a_2 creates: it queues the Intents it gets.
package com.google.android.gms.b;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class b extends Handler {

	private final a_2 a;

	b(a_2 owner, Looper looper) {
		super(looper);
		this.a = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.obj instanceof Intent) {
			a.b.add(message.obj);
		}
	}
}
