/*
 * Renders each row of a payment method list as an icon and a name taken from a CodeLabel item. A
 * row is inflated and its two views looked up only when no recycled view is given. The views are
 * then cached in a PaymentMethodViewHolder stored as the row's tag.
 */
package com.dortero.sdk.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.model.CodeLabel;
import com.dortero.sdk.android.widget.KulTextView;

import java.util.List;

public final class PaymentMethodAdapter extends ArrayAdapter
{
  private LayoutInflater inflater;

  public PaymentMethodAdapter(Context context, int textViewResourceId, List objects)
  {
    super(context, textViewResourceId, objects);
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    PaymentMethodViewHolder holder;
    if (convertView == null)
    {
      // No parent is passed; the list attaches the returned view.
      convertView = this.inflater.inflate(LayoutIds.com_dortero_payment_method_item, null);
      holder = new PaymentMethodViewHolder();
      holder.icon = ((ImageView)convertView.findViewById(ViewIds.com_dortero_payment_icon));
      holder.nameText = ((KulTextView)convertView.findViewById(ViewIds.com_dortero_payment_name));
      // A recycled view is assumed to carry this holder, as the else branch casts its tag without
      // checking.
      convertView.setTag(holder);
    }
    else
    {
      holder = (PaymentMethodViewHolder)convertView.getTag();
    }

    CodeLabel label = (CodeLabel)getItem(position);

    // The code is passed to setImageResource, so it must be a drawable resource id.
    holder.icon.setImageResource(label.getCode());
    holder.nameText.setText(label.getLabel());

    return convertView;
  }
}
