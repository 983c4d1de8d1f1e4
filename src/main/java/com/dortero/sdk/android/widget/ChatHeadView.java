package com.dortero.sdk.android.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortero.sdk.android.core.LayoutIds;
import com.dortero.sdk.android.core.UserPrefs;
import com.dortero.sdk.android.core.ViewIds;

/**
 * View that represents a chat head.
 */
public class ChatHeadView extends RelativeLayout {

    private static final String TAG = ChatHeadView.class.toString();

    /**
     * Largest change of area, in square pixels, that still counts as a click.
     */
    final int clickThreshold = 1000;

    private UserPrefs userPrefs;

    /**
     * The context.
     */
    private Context context;

    /**
     * The screen metrics.
     */
    private DisplayMetrics metrics;

    /**
     * View that is a shadow of a button.
     */
    private View marginView;

    /**
     * The image view.
     */
    ImageView imageView;

    /**
     * Frame contains the image.
     */
    private FrameLayout imageFrame;

    /**
     * The text view.
     */
    private TextView textView;

    /**
     * The bubble layer.
     */
    LinearLayout bubbleLayer;

    /**
     * The window manager.
     */
    WindowManager windowManager;

    /**
     * The window layout params.
     */
    WindowManager.LayoutParams layoutParams;

    /**
     * The listener for handling click events.
     */
    ChatHeadListener listener;

    /**
     * Self reference that the listeners pass to updateViewLayout as the window's view.
     */
    ChatHeadView chatHead;

    /**
     * Main constructor.
     *
     * @param context     the context.
     * @param wm          the window manager.
     * @param windowParams the layout params of the view's window.
     */
    public ChatHeadView(Context context, WindowManager wm, WindowManager.LayoutParams windowParams) {
        super(context);

        this.context = context;

        userPrefs = UserPrefs.getInstance().init(context);
        this.chatHead = this;

        this.windowManager = wm;
        this.layoutParams = windowParams;

        LayoutInflater inflater = (LayoutInflater) this
                .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attaching to this view lets the findViewById calls below find the inflated children.
        inflater.inflate(LayoutIds.com_dortero_sdk_button_layout, this, true);

        marginView = findViewById(ViewIds.chathead_margin_view);
        imageView = (ImageView) findViewById(ViewIds.chathead_imageview);
        imageFrame = (FrameLayout) findViewById(ViewIds.chathead_image_frame);
        textView = (TextView) findViewById(ViewIds.chathead_textview);
        bubbleLayer = (LinearLayout) findViewById(ViewIds.chathead_buble_layer);

        // Both listeners go on the image. The touch listener calls performClick, which reaches the
        // click listener.
        imageView.setOnClickListener(new ChatHeadClickListener(this));
        imageView.setOnTouchListener(new ChatHeadTouchListener(this));
    }

    /**
     * Places the margin view beside the image frame on the given side.
     *
     * @param side the side of the image frame.
     */
    final void alignTo(final Side side) {
        // Zero height together with the rule below places the margin view beside the image frame.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                0);

        int align = -1;
        // Side has only LEFT and RIGHT, so one of the two rules is always chosen.
        switch (side) {
            case LEFT:
                align = LEFT_OF;
                break;
            case RIGHT:
                align = RIGHT_OF;
                break;
            default:
                break;
        }
        lp.addRule(align, imageFrame.getId());

        marginView.setLayoutParams(lp);
        marginView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the width of the window.
     *
     * @return the width in pixels.
     */
    final int getScreenWidth() {
        // The metrics object is reused but refilled on every call, so the width follows rotation.
        if (metrics == null) {
            metrics = new DisplayMetrics();
        }

        windowManager.getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    /**
     * Returns the image view instance.
     *
     * @return the image view.
     */
    public final ImageView getImageView() {
        return imageView;
    }

    /**
     * Hides the margin view that is a shadow of the button.
     */
    public final void hideMarginView() {
        // alignTo makes it visible again.
        marginView.setVisibility(View.GONE);
    }

    /**
     * Indicates if the view is locked in place.
     */
    private boolean locked = false;

    /**
     * @return the locked
     */
    public final boolean isLocked() {
        // Checked on release. When true, the head stays where it was dropped.
        return locked;
    }

}
