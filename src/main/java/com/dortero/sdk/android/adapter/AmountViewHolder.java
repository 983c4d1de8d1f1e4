/*
 * Caches the four views of an amount row so AmountAdapter looks them up once.
 */
package com.dortero.sdk.android.adapter;

import com.android.volley.toolbox.NetworkImageView;
import com.dortero.sdk.android.widget.KulTextView;

final class AmountViewHolder
{
  NetworkImageView currencyIcon;
  KulTextView currencyName;
  KulTextView virtualAmountText;
  KulTextView amountText;
}
