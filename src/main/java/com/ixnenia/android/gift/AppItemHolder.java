/*
 * Holds direct references to the child views of one app row so they are looked up once instead of
 * on every bind. The static bind method finds each child of the given RelativeLayout by resource
 * id, casts it to its widget type and passes all of them, with the root, to the private
 * constructor; the fields are final, so a holder stays tied to the row it was built from.
 */
package com.ixnenia.android.gift;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;

final class AppItemHolder {
    public final RelativeLayout root;
    public final ScaleImageView icon;
    public final ImageView refresh;
    public final TextView name;
    public final TextView desc;
    public final TextView install;
    public final LinearLayout hot;
    public final TextView hint;
    public final TextView amount;
    public final ScaleImageView gift;

    /**
     * Private, so bind is the only way to build a holder.
     */
    private AppItemHolder(RelativeLayout root,
                          ScaleImageView icon,
                          ImageView refresh,
                          TextView name,
                          TextView desc,
                          TextView install,
                          LinearLayout hot,
                          TextView hint,
                          TextView amount,
                          ScaleImageView gift) {
        this.root = root;
        this.icon = icon;
        this.refresh = refresh;
        this.name = name;
        this.desc = desc;
        this.install = install;
        this.hot = hot;
        this.hint = hint;
        this.amount = amount;
        this.gift = gift;
    }

    /**
     * Each lookup uses findViewById on root, so a missing id leaves its field null and a view of
     * another type throws ClassCastException at the cast.
     */
    public static AppItemHolder bind(RelativeLayout root) {
    	ScaleImageView icon = (ScaleImageView) root.findViewById(R.id.sivIconApp);
    	ImageView refresh = (ImageView) root.findViewById(R.id.ivRefresh);
    	TextView name = (TextView) root.findViewById(R.id.tvName);
        TextView desc = (TextView) root.findViewById(R.id.tvDesc);
        TextView install = (TextView) root.findViewById(R.id.tvInstall);
        LinearLayout hot = (LinearLayout) root.findViewById(R.id.llHot);
        TextView hint = (TextView) root.findViewById(R.id.tvHint);
        TextView amount = (TextView) root.findViewById(R.id.tvAmount);
        ScaleImageView gift = (ScaleImageView) root.findViewById(R.id.ivGift);
        
    	return new AppItemHolder(
    			root, 
    			icon, refresh,
    			name, desc, 
    			install, hot, 
    			hint, amount, gift);
    }
}
