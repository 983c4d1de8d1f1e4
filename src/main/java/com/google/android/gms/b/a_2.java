package com.google.android.gms.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class a_2
{
  private Messenger e;
  final BlockingQueue b = new LinkedBlockingQueue();
  static a_2 a;
  private Context c;
  private Handler d;

  /**
   * Only the first call creates the instance and keeps its context; later calls return it and
   * ignore their argument.
   */
  public static synchronized a_2 a(Context paramContext)
  {
    if (a == null) {
      a = new a_2();
      a.c = paramContext;
    }
    return a;
  }

  public a_2() {
    d = new b(this, Looper.getMainLooper());
    e = new Messenger(d);
  }

}
