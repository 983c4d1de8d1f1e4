package com.ixnenia.android.library;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

/**
 * Watches a root layout and reports when the soft keyboard covers (more than a quarter of) it or
 * goes away again. The keyboard is seen through the layout's visible frame, so the
 * InputMethodManager is not needed for that.
 */
public class SoftKeyboard implements ViewTreeObserver.OnGlobalLayoutListener {

	private final RelativeLayout layout;
	private SoftKeyboardListener listener;
	private boolean shown = false;

	public SoftKeyboard(RelativeLayout layout, InputMethodManager im) {
		this.layout = layout;
		layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public void setSoftKeyboardListener(SoftKeyboardListener listener) {
		this.listener = listener;
	}

	@Override
	public void onGlobalLayout() {
		Rect visible = new Rect();
		layout.getWindowVisibleDisplayFrame(visible);
		int rootHeight = layout.getRootView().getHeight();
		boolean nowShown = rootHeight - visible.bottom > rootHeight / 4;
		if (nowShown == shown)
			return;
		shown = nowShown;
		if (listener != null) {
			if (shown)
				listener.onSoftKeyboardShow();
			else
				listener.onSoftKeyboardHide();
		}
	}
}
