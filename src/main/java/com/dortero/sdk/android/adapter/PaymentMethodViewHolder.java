/*
 * Caches the icon and name views of a payment method row.
 */
package com.dortero.sdk.android.adapter;

import android.widget.ImageView;

import com.dortero.sdk.android.widget.KulTextView;

final class PaymentMethodViewHolder
{
  ImageView icon;
  KulTextView nameText;
}
