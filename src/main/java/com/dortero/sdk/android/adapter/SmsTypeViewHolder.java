/*
 * Caches the logo and name views of an SMS type row.
 */
package com.dortero.sdk.android.adapter;

import com.android.volley.toolbox.NetworkImageView;
import com.dortero.sdk.android.widget.KulTextView;

final class SmsTypeViewHolder
{
  NetworkImageView icon;
  KulTextView nameText;
}
