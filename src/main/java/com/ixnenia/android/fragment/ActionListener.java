/*
 * Declares one no-argument callback, onActionPerformed, for callers to implement and invoke.
 */
package com.ixnenia.android.fragment;

public interface ActionListener {

	public void onActionPerformed();
}
