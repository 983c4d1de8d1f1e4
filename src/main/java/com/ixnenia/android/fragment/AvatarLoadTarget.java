/*
 * Receives the result of a Picasso image load and puts it in the navigation drawer's avatar image.
 * When loading fails, it shows the default avatar drawable instead.
 */
package com.ixnenia.android.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ixnenia.android.kiemtien.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class AvatarLoadTarget implements Target {

    final NavigationDrawerFragment fragment;

    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        fragment.avatarImage.setImageBitmap(bitmap);
    }

    public final void onBitmapFailed(Drawable drawable) {
        fragment.avatarImage.setImageResource(R.drawable.ic_avatar_default);
    }

    /**
     * Nothing is shown while loading, so the avatar keeps its previous image until a result
     * arrives.
     */
    public final void onPrepareLoad(Drawable drawable) {
    }

    AvatarLoadTarget(NavigationDrawerFragment navigationDrawerFragment) {
        fragment = navigationDrawerFragment;
    }
}
