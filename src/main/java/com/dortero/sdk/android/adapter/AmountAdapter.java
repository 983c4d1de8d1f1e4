/*
 * Renders each row of an amount list for the payment screen. Rows are recycled through an
 * AmountViewHolder kept in the view tag, so the view lookups run only when a row is first
 * inflated. Each row gets its amount text from a localized format string chosen by the row's
 * payment type (sms, bank, paypal or gp). The game currency is then shown either as coloured text
 * or as an image fetched from a URL, followed by the virtual amount. The currency, language,
 * context and formatter are fixed in the constructor and shared by every row.
 */
package com.dortero.sdk.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.core.KulSDKConfig;
import com.dortero.sdk.android.core.RequestManager;
import com.dortero.sdk.android.core.ColorIds;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.StringIds;
import com.dortero.sdk.android.model.LocationInfo;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.widget.KulTextView;

import java.util.List;

public final class AmountAdapter extends ArrayAdapter
{
  /**
   * A type of "STRING" means value is shown as text; any other type means value is an image URL.
   */
  private KulSDKConfig.GameCurrency currency;
  private String language;
  private Context context;
  private LayoutInflater inflater;
  /**
   * Built once with the same language and reused for every localized format lookup in getView.
   */
  private StringResolver formatter;

  public AmountAdapter(Context context, int textViewResourceId, List objects, KulSDKConfig.GameCurrency currency, String language)
  {
    super(context, textViewResourceId, objects);
    this.context = context;
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.currency = currency;
    this.language = language;
    formatter = new StringResolver(context, language);
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {

    AmountViewHolder holder;
    if (convertView == null)
    {
      // No parent is passed, so the row is not attached here; the list attaches the returned view
      // itself.
      convertView = this.inflater.inflate(LayoutIds.com_dortero_sms_button, null);
      holder = new AmountViewHolder();
      holder.amountText = ((KulTextView)convertView.findViewById(ViewIds.com_dortero_text_amount));
      holder.virtualAmountText = ((KulTextView)convertView.findViewById(ViewIds.com_dortero_text_virtual_amount));
      holder.currencyIcon = ((NetworkImageView)convertView.findViewById(ViewIds.com_dortero_img_virtual_currency_icon));
      holder.currencyName = ((KulTextView)convertView.findViewById(ViewIds.com_dortero_virtual_currency_name));
      // The tag lets a recycled row skip findViewById; the else branch relies on every convertView
      // having been inflated by the branch above.
      convertView.setTag(holder);
    }
    else
    {
      holder = (AmountViewHolder)convertView.getTag();
    }

    // A row holds its type, its id (the SMS number, or the bank price), amount, currency and
    // virtual amount.
    LocationInfo info = (LocationInfo)getItem(position);

    // Types are compared exactly; a type matching none of the four branches leaves amountText
    // untouched, so a recycled row keeps its earlier text.
    if (TextUtils.equals(info.getType(), "sms"))
    {
      // The amount is cast to int, so any fraction is dropped, e.g. 9.99 becomes 9; number and
      // currency pass through unchanged.
      holder.amountText.setText(String.format(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_send_format, formatter), new Object[] { info.getId(), Integer.valueOf((int)info.getAmount()), info.getCurrency() }));
    }
    else if (TextUtils.equals(info.getType(), "bank"))
    {
      // The amount is truncated as for sms, e.g. 19.50 becomes 19, and the id is not shown.
      holder.amountText.setText(String.format(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_bank_amount_format, formatter), new Object[] { Integer.valueOf((int)info.getAmount()), info.getCurrency() }));
    }
    else if (TextUtils.equals(info.getType(), "paypal"))
    {
      // The amount stays a Double here, so 9.99 reaches the format string as 9.99 rather than 9.
      holder.amountText.setText(String.format(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_paypal_amount_format, formatter), new Object[] { Double.valueOf(info.getAmount()), 
    		  info.getCurrency() }));
    } else if(TextUtils.equals(info.getType(), "gp")) {
    	 // Only the id and the currency are formatted; the amount is not shown.
    	 holder.amountText.setText(String.format(KulUtils.getLocalizedString(context, language, StringIds.com_dortero_gp_amount_format, formatter), new Object[] { info.getId(), 
       		  info.getCurrency() }));
    }

    // Both branches set the visibility of both views, because a recycled row may still show the
    // other view.
    if (TextUtils.equals(this.currency.type, "STRING"))
    {
      holder.currencyName.setVisibility(View.VISIBLE);
      holder.currencyIcon.setVisibility(View.GONE);
      holder.currencyName.setText(this.currency.value);
      holder.currencyName.setTextColor(getContext().getResources().getColor(ColorIds.com_dortero_game_currency_color));
    }
    else
    {
      holder.currencyName.setVisibility(View.GONE);
      holder.currencyIcon.setVisibility(View.VISIBLE);
      holder.currencyIcon.setImageUrl(this.currency.value, RequestManager.getImageLoader());
    }

    // The fraction is dropped, e.g. a virtual amount of 150.7 shows as "150".
    holder.virtualAmountText.setText(String.valueOf((int)info.getVirtualAmount()));

    return convertView;
  }
}
