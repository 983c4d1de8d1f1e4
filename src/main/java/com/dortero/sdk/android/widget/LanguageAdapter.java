package com.dortero.sdk.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.ViewIds;
import com.dortero.sdk.android.model.CountryItem;

import java.util.List;

/**
 * Adapter that is responsible to load spinner items.
 */
public final class LanguageAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    /**
     * Main constructor.
     *
     * @param context
     *            Context.
     * @param spinnerItem
     *            The resourse id of the item view.
     * @param items
     *            The list of items.
     */
    public LanguageAdapter(final Context context, final int spinnerItem, final List items) {
        super(context, spinnerItem, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Handles the view of the drop down list and loads flag images.
     *
     * @param position
     *            The position in the list.
     * @param convertView
     *            The convert view.
     * @param parent
     *            The parent viewgroup.
     * @return The filled drop down view.
     */
    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // Reuses convertView and its tagged holder. A new row is inflated only when nothing is
        // recycled.
        DropDownHolder holder;
        View item;
        if (convertView == null) {
            // With a null parent the row is not attached here; the list adds the returned view
            // itself.
            item = inflater.inflate(LayoutIds.com_dortero_icon_spinner_dropdown_item, null);
            holder = new DropDownHolder(this);
            holder.textView = (KulCheckedTextView) item.findViewById(ViewIds.com_dortero_text_lang);
            holder.flagView = (ImageView) item.findViewById(ViewIds.com_dortero_img_flag);
            item.setTag(holder);
        } else {
            item = convertView;
            // The tag must be a DropDownHolder, so a recycled row must come from this method's
            // layout.
            holder = (DropDownHolder) item.getTag();
        }

        // Items must be CountryItem instances, or the cast fails.
        CountryItem country = (CountryItem) getItem(position);
        holder.textView.setText(country.getName());
        // Called on every bind, but loadFlag starts at most one download per country at a time.
        country.loadFlag(holder.flagView);
        return item;
    }

    /**
     * Handles the view of the list and loads flag images.
     *
     * @param position
     *            The position in the list.
     * @param convertView
     *            The convert view.
     * @param parent
     *            The parent viewgroup.
     * @return The filled list view.
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Same holder pattern as the drop-down, with KulTextView rows and an ItemHolder tag.
        ItemHolder holder;
        View item;
        if (convertView == null) {
            item = inflater.inflate(LayoutIds.com_dortero_icon_spinner_item, null);
            holder = new ItemHolder(this);
            holder.textView = (KulTextView) item.findViewById(ViewIds.com_dortero_text_lang);
            holder.flagView = (ImageView) item.findViewById(ViewIds.com_dortero_img_flag);
            item.setTag(holder);
        } else {
            item = convertView;
            holder = (ItemHolder) item.getTag();
        }

        // Items must be CountryItem instances, or the cast fails.
        CountryItem country = (CountryItem) getItem(position);
        holder.textView.setText(country.getName());
        country.loadFlag(holder.flagView);
        return item;
    }


}
