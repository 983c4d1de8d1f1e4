/*
 * Dialog callback that reruns AppListLoader for its fragment when confirmed and does nothing on
 * cancel.
 */
package com.ixnenia.android.fragment;

import com.ixnenia.android.utils.DialogCallback;

final class AppListRetryCallback implements DialogCallback {
   final AppListFragment fragment;

   AppListRetryCallback(AppListFragment fragment) {
      this.fragment = fragment;
   }

   public final void onConfirm() {
      (new AppListLoader(this.fragment)).execute("");
   }

   public final void onCancel() {
   }
}
