/*
 * Lists gifts, each either a single gift or a group of sub-gifts, and drives the exchange flow
 * from a tap to the result dialog. getView binds each row through a holder cached in the view's
 * tag, loads icons with Picasso via loadImage, and attaches click listeners that carry the adapter
 * back into the static helpers. showChangeGiftDialog looks up the chosen gift and asks for
 * confirmation, changeGift either starts an SDK login or runs GiftRequestTask, and the success and
 * error helpers report the outcome. changeGift and showErrorMessage cast context to Activity, so
 * the adapter needs an Activity context for those paths.
 */
package com.ixnenia.android.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;
import com.ixnenia.android.model.GiftInfo;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;
import com.dortero.sdk.android.core.KulSdkManager;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class GiftAdapter extends ArrayAdapter<GiftInfo> {

    /**
     * Context the adapter was built with; used for resources and new dialogs and, cast to
     * Activity, for the SDK login and the error dialog.
     */
    Context context;
    /**
     * Last dialog created by showChangeGiftDialog or showChangeGiftSuccessDialog; each call
     * overwrites it without dismissing the previous one.
     */
    Dialog dialog;

    private LayoutInflater inflater;
    private FragmentManager fragmentManager;
    public GiftAdapter(Context context, FragmentManager fragmentManager,
            List<GiftInfo> list) {
        // Resource id 0 is passed because getView is overridden and inflates its own layouts
        // instead of using ArrayAdapter's default view creation.
        super(context, 0, list);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fragmentManager = fragmentManager;
    }

    int pendingPosition = 0;
    int lastPosition = 0;

    int selectedId = -1;

    // Shows the confirmation dialog for exchanging the gift with the given id
    static void showChangeGiftDialog(GiftAdapter adapter, int giftId) {
        // Searches every top-level gift and then its sub-gifts before moving to the next one; the
        // top-level id is checked first, and the first match ends both loops. The id must match a
        // gift or sub-gift in the adapter, because the amount and name below are read from the
        // match.
        GiftInfo gift = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            GiftInfo item = adapter.getItem(i);
            if (item.getId() == giftId) {
                gift = item;
                break;
            }
            for (int j = 0; j < item.getItemCount(); j++) {
                if (item.getItem(j).getId() == giftId) {
                    gift = item.getItem(j);
                    break;
                }
            }
            // Needed because the inner break only leaves the sub-gift loop.
            if (gift != null) {
                break;
            }
        }

        adapter.dialog = new Dialog(adapter.context);
        adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The message template has {d} replaced by the formatted coin amount plus the coin word
        // and {s} by the gift name, both wrapped in bold orange HTML that Html.fromHtml renders.
        adapter.dialog.setContentView(R.layout.dialog_message_gift);
        ((TextView) adapter.dialog.findViewById(R.id.tvMsgInstall))
                .setText(Html.fromHtml(adapter.context.getResources().getString(R.string.TextMsgChangeGift)
                        .replace("{d}", "<b><font color='#fe5722'>"
                                + Utilities.formatIntegerString(gift.getXuAmount())
                                + adapter.context.getResources().getString(R.string.TextCoin)
                                + "</font></b>")
                        .replace("{s}", "<b><font color='#fe5722'>" + gift.getName() + "</font></b>")));
        ((TextView) adapter.dialog.findViewById(R.id.tvCancel))
                .setOnClickListener(new DismissClickListener(adapter));
        ((TextView) adapter.dialog.findViewById(R.id.tvAgree))
                .setOnClickListener(new ConfirmClickListener(adapter, giftId, gift));
        // By now Cancel has a DismissClickListener and Agree a ConfirmClickListener holding both
        // the id and the found gift.
        adapter.dialog.show();
    }

    // Logs in through the SDK first when there is no session, otherwise exchanges the gift directly
    static void changeGift(GiftAdapter adapter, int giftId, GiftInfo gift) {
        // With no session, the SDK login runs first and the exchange continues from
        // GiftRequestCallback. With a session, the task gets the gift id and the user id as its two
        // string arguments.
        if (!Session.loggedIn) {
            KulSdkManager sdk = KulSdkManager.getInstance();
            sdk.disableAutoLogin();
            // The cast requires the adapter's context to be an Activity; a plain Context throws
            // ClassCastException here.
            sdk.login((Activity) adapter.context, "YOUR_KUL_APP_ID", "YOUR_KUL_APP_SECRET");
            sdk.clearPendingLogin();
            sdk.showLogin();
            sdk.setLoginListener(new GiftRequestCallback(adapter, gift, giftId));
        } else {
            new GiftRequestTask(adapter, gift).execute(String.valueOf(giftId), Session.userId);
        }
    }

    static void showErrorMessage(GiftAdapter adapter, String message) {
        // Also casts context to Activity and takes the close button text from resources.
        Utilities.showErrorDialog((Activity) adapter.context, message,
                adapter.context.getResources().getString(R.string.ButtonClose));
    }

    static void showChangeGiftSuccessDialog(GiftAdapter adapter, String giftName, String amount,
            String balance, String extraMessage) {
        adapter.dialog = new Dialog(adapter.context);
        adapter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter.dialog.setContentView(R.layout.dialog_message_change_gift_success);

        TextView messageText = (TextView) adapter.dialog.findViewById(R.id.tvMsgInstall);
        // amount fills {d} after formatting and giftName fills {s}; extraMessage is appended
        // unchanged after the template, so any HTML in it is rendered too.
        String message = adapter.context.getResources().getString(R.string.TextMsgChangeGiftSuccess)
                .replace("{d}", "<b><font color='#fe5722'>" + Utilities.formatIntegerString(amount) + "</font></b>")
                .replace("{s}", "<b><font color='#fe5722'>" + giftName + "</font></b>");
        messageText.setText(Html.fromHtml(message + extraMessage));

        TextView recommendText = (TextView) adapter.dialog.findViewById(R.id.tvRecomendCoin);
        String recommendHint = adapter.context.getResources().getString(R.string.TextHintRecommendCoinUser);
        // The non-breaking space separates the hint from the bold orange balance, and the unit
        // here is the literal text Xu rather than the TextCoin resource used elsewhere.
        recommendText.setText(Html.fromHtml(recommendHint + "&nbsp;<b><font color='#fe5722'>"
                + Utilities.formatIntegerString(balance) + " Xu</font></b>"));

        TextView historyText = (TextView) adapter.dialog.findViewById(R.id.tvHintHistoryGift);
        String historyHint = adapter.context.getResources().getString(R.string.TextHintIntoHistoryGift);
        historyText.setText(Html.fromHtml(historyHint + " <b><font color='#fe5722'>"
                + adapter.context.getResources().getString(R.string.TextHistoryGift) + "</font></b>"));

        ((TextView) adapter.dialog.findViewById(R.id.tvAgree))
                .setOnClickListener(new DialogDismissListener(adapter));
        adapter.dialog.show();
        // Set after show, so the back key can close this dialog as well as the Agree button.
        adapter.dialog.setCancelable(true);
    }

    public final void loadImage(final ScaleImageView view, String url,
            final ImageView refresh) {

    	// An absent or empty url returns without touching the view, so a recycled view keeps
    	// whatever image it last showed.
    	if (url == null || TextUtils.isEmpty(url))
    		return;
    	
        // The launcher icon is shown while loading and on failure; GiftImageCallback then hides or
        // shows the refresh image.
        Picasso.with(getContext()).load(url).placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher)
                .into(view, new GiftImageCallback(this, refresh, view, url));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftInfo giftData = getItem(position);
        // Rows are recycled: a new row is inflated and its holder stored as the tag, otherwise the
        // holder comes back from the tag, so every branch below must reset any state a previous
        // position may have left.
        GiftViewHolder holder = null;

        if (convertView == null) {
            View root = inflater.inflate(R.layout.item_gift, parent, false);
            convertView = root;
            RelativeLayout view = (RelativeLayout) convertView;

            holder = GiftViewHolder.bind(view);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        // Last item: hide the gift row
        if (position == getCount() - 1) {
            // With five items, positions 0 to 3 show gifts, while position 4 returns its row with
            // the gift row gone and the gift image invisible, whatever its data.
            holder.parentLayout.setVisibility(View.GONE);
            holder.giftImage.setVisibility(View.INVISIBLE);

            return holder.rootLayout;
        } else {
            // Visibility is reset here because this holder may have been used for the last
            // position earlier.
            holder.parentLayout.setVisibility(View.VISIBLE);
            holder.giftImage.setVisibility(View.GONE);
            holder.refreshImage.setVisibility(View.GONE);

            // Load icon image
            loadImage(holder.iconImage, giftData.getImage(),
                    holder.refreshImage);

            // Set gift name
            holder.nameText.setText(giftData.getName());

            // Set gift description
            holder.descText.setText(giftData.getDescription());

            if (giftData.getItemCount() == 0) {
                // removeAllViews clears sub-gift rows left by a recycled group row before the list
                // is hidden; a tap on the row then goes to GiftClickListener for this single gift.
                holder.subGiftLayout.removeAllViews();
                holder.subGiftLayout.setVisibility(View.GONE);
                holder.parentLayout
                        .setOnClickListener(new GiftClickListener(this, giftData));
            } else {
                // Old sub-gift rows are dropped and new ones inflated on every bind, so sub rows
                // are never reused between binds.
                holder.subGiftLayout.removeAllViews();
                holder.subGiftLayout.setId(position);

                // Load sub gifts
                for (int i = 0; i < giftData.getItemCount(); i++) {
                    GiftInfo subGiftData = giftData.getItem(i);

                    View rootView = inflater.inflate(R.layout.item_sub_gift,
                            parent, false);
                    holder.subGiftLayout.addView(rootView);
                    RelativeLayout subGiftRootView = (RelativeLayout) rootView;

                    ScaleImageView subGiftIcon = (ScaleImageView) subGiftRootView
                            .findViewById(R.id.sivIconGift);
                    ImageView subGiftRefresh = (ImageView) subGiftRootView.findViewById(R.id.ivRefresh);
                    TextView subGiftName = (TextView) subGiftRootView
                            .findViewById(R.id.tvName);
                    TextView descText = (TextView) subGiftRootView
                            .findViewById(R.id.tvDesc);
                    TextView subGiftValue = (TextView) subGiftRootView
                            .findViewById(R.id.tvValue);

                    SubGiftViewHolder subGiftViewHolder = new SubGiftViewHolder(
                            subGiftRootView, subGiftIcon, subGiftRefresh, subGiftName, descText,
                            subGiftValue);

                    subGiftViewHolder.refreshImage.setVisibility(View.GONE);
                    
                    // Load sub gift icon
                    loadImage(subGiftViewHolder.iconImage,
                            subGiftData.getImage(), subGiftViewHolder.refreshImage);

                    // Update subGift name
                    subGiftViewHolder.nameText.setText(subGiftData.getName());
                    subGiftViewHolder.nameText.setSelected(true);
                    
                    // Update value
                    subGiftViewHolder.valueText.setText("-"
                            + Utilities.formatIntegerString(subGiftData
                                    .getXuAmount())
                            + context.getResources().getString(
                                    R.string.TextCoin));

                    // Use the gift id (plus one) as the view id
                    rootView.setId(subGiftData.getId() + 1);

                    // The listener is built with only the adapter, so the row's view id is the one
                    // per-sub-gift value on the clicked view.
                    rootView.setOnClickListener(new SubGiftClickListener(this));

                }
                // A group row gets GiftExpandClickListener with the holder, replacing any listener
                // set when this view last showed a single gift.
                holder.parentLayout
                        .setOnClickListener(new GiftExpandClickListener(holder));
            }

            return holder.rootLayout;
        }
    }

}
