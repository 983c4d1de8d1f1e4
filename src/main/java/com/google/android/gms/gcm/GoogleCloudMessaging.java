package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class GoogleCloudMessaging
{
  private Messenger messenger;
  final BlockingQueue intentQueue = new LinkedBlockingQueue();
  static GoogleCloudMessaging instance;
  private Context context;
  private Handler handler;

  /**
   * Only the first call creates the instance and keeps its context; later calls return it and
   * ignore their argument.
   */
  public static synchronized GoogleCloudMessaging getInstance(Context context)
  {
    if (instance == null) {
      instance = new GoogleCloudMessaging();
      instance.context = context;
    }
    return instance;
  }

  public GoogleCloudMessaging() {
    handler = new IntentQueueHandler(this, Looper.getMainLooper());
    messenger = new Messenger(handler);
  }

}
