package com.dortero.sdk.android.widget;

import android.view.View;

/**
 * Click listener for chat head.
 */
final class ChatHeadClickListener implements View.OnClickListener {

    final ChatHeadView chatHead;

    ChatHeadClickListener(ChatHeadView chatHead) {
        this.chatHead = chatHead;
    }

    @Override
    public final void onClick(View v) {
        if (chatHead.listener != null) {
            // the listener interface declares no callbacks
            ChatHeadListener listener = chatHead.listener;
            ChatHeadView view = chatHead.chatHead;
        }
    }
}
