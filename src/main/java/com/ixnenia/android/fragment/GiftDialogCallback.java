/*
 * Dialog callback whose confirm shows the home fragment through FragmentNavigator, using the
 * fragment's activity; cancel does nothing.
 */
package com.ixnenia.android.fragment;

import com.ixnenia.android.utils.DialogCallback;

final class GiftDialogCallback implements DialogCallback {
   final AppListFragment fragment;

   GiftDialogCallback(AppListFragment fragment) {
      this.fragment = fragment;
   }

   public final void onConfirm() {
      FragmentNavigator.showHomeFragment(this.fragment.getActivity().getSupportFragmentManager());
   }

   public final void onCancel() {
   }
}
