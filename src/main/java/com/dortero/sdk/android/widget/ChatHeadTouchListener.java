/*
 * Drags a chat head window with the finger and decides on release whether the gesture was a tap or
 * a drag. ACTION_DOWN records the window position and the raw touch point, ACTION_MOVE moves the
 * window by the finger's offset, and ACTION_UP either forwards a click or places the margin view
 * on a side. The listener reads and writes the view's shared layoutParams, window manager and
 * bubble layer directly.
 */
package com.dortero.sdk.android.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for chat head.
 */
final class ChatHeadTouchListener implements View.OnTouchListener {
    final ChatHeadView chatHead;
    private int startX;
    private int startY;
    private float touchX;
    private float touchY;

    ChatHeadTouchListener(ChatHeadView chatHead) {
        this.chatHead = chatHead;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The margin view and bubble stay hidden while dragging; ACTION_UP shows the
                // bubble again.
                chatHead.hideMarginView();
                chatHead.bubbleLayer.setVisibility(View.GONE);
                startX = chatHead.layoutParams.x;
                startY = chatHead.layoutParams.y;
                touchX = event.getRawX();
                touchY = event.getRawY();
                chatHead.invalidate();
                if (chatHead.listener != null) {
                    // the listener interface declares no callbacks
                    ChatHeadListener listener = chatHead.listener;
                    ChatHeadView view = chatHead.chatHead;
                }

                // When the window starts on the right half, the start x is shifted left by the
                // image width, so later moves are measured from that adjusted origin.
                if (startX > chatHead.getScreenWidth() / 2) {
                    startX -= chatHead.getImageView().getWidth();
                }
                // Returning true claims the gesture, so the MOVE and UP events come back to this
                // listener.
                return true;

            case MotionEvent.ACTION_UP:
                chatHead.bubbleLayer.setVisibility(View.VISIBLE);
                chatHead.invalidate();
                int width = chatHead.imageView.getWidth();
                int height = chatHead.imageView.getHeight();
                int square = width * height;

                // area of the image grown by the drag distance
                int pixelsMoved = (Math.abs((int) (event.getRawX() - touchX)) + width)
                        * (Math.abs((int) (event.getRawY() - touchY)) + height);

                // Example: a 100x100 image dragged 3 px right and 4 px down gives 103*104 = 10712,
                // a change of 712 from 10000, within the 1000 threshold, so it counts as a click.
                boolean clicked = Math.abs(pixelsMoved - square) <= chatHead.clickThreshold;
                if (clicked) {
                    // After performClick, break jumps to the final return false.
                    v.performClick();
                    break;
                }

                if (chatHead.listener != null) {
                    ChatHeadListener listener = chatHead.listener;
                    ChatHeadView view = chatHead.chatHead;
                }

                // A locked head stays where it was dropped and skips the side placement below.
                if (chatHead.isLocked()) {
                    ChatHeadListener listener = chatHead.listener;
                    ChatHeadView view = chatHead.chatHead;
                    return true;
                }

                // Only a positive x is placed: the left half sets x to 0 with the margin on the
                // right, and the right half sets x to the screen width with the margin on the
                // left; an x of 0 or below keeps its position.
                if (chatHead.layoutParams.x > 0
                        && chatHead.layoutParams.x < chatHead.getScreenWidth() / 2) {
                    chatHead.alignTo(Side.RIGHT);
                    chatHead.layoutParams.x = 0;
                    chatHead.windowManager.updateViewLayout(chatHead.chatHead, chatHead.layoutParams);
                } else if (chatHead.layoutParams.x > 0
                        && chatHead.layoutParams.x >= chatHead.getScreenWidth() / 2) {
                    chatHead.alignTo(Side.LEFT);
                    chatHead.layoutParams.x = chatHead.getScreenWidth();
                    chatHead.windowManager.updateViewLayout(chatHead.chatHead, chatHead.layoutParams);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                // Each move is computed from the start position plus the total finger offset, so
                // rounding does not build up across events.
                chatHead.layoutParams.x = startX + (int) (event.getRawX() - touchX);
                chatHead.layoutParams.y = startY + (int) (event.getRawY() - touchY);

                chatHead.windowManager.updateViewLayout(chatHead.chatHead, chatHead.layoutParams);
                if (chatHead.listener != null) {
                    ChatHeadListener listener = chatHead.listener;
                    ChatHeadView view = chatHead.chatHead;
                }
                return true;

            default:
                break;
        }
        // Other actions, and taps handled as clicks, return false.
        return false;
    }
}
