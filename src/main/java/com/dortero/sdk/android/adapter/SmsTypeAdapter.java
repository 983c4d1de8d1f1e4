/*
 * Renders each row of an SMS type list as a remote logo and a name taken from a ContactDetails
 * item. It uses the same recycle-and-tag pattern as the other adapters, with an SmsTypeViewHolder
 * cached on each new row. The row layout is looked up with the same icon and name view ids used
 * for payment method rows.
 */
package com.dortero.sdk.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.dortero.sdk.android.core.RequestManager;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.model.ContactDetails;
import com.dortero.sdk.android.widget.KulTextView;

import java.util.List;

public final class SmsTypeAdapter extends ArrayAdapter
{
  private LayoutInflater inflater;

  public SmsTypeAdapter(Context context, int textViewResourceId, List objects)
  {
    super(context, textViewResourceId, objects);
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    SmsTypeViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(LayoutIds.com_dortero_sms_type_item, null);
      holder = new SmsTypeViewHolder();
      // The icon must be a NetworkImageView in this layout so that it can load the logo from a
      // URL.
      holder.icon = ((NetworkImageView)convertView.findViewById(ViewIds.com_dortero_payment_icon));
      holder.nameText = ((KulTextView)convertView.findViewById(ViewIds.com_dortero_payment_name));
      convertView.setTag(holder);
    }
    else
    {
      holder = (SmsTypeViewHolder)convertView.getTag();
    }
    ContactDetails smsType = (ContactDetails)getItem(position);

    // The logo is loaded from its URL through the shared image loader.
    holder.icon.setImageUrl(smsType.getLogoUrl(), RequestManager.getImageLoader());
    holder.nameText.setText(smsType.getName());

    return convertView;
  }
}
