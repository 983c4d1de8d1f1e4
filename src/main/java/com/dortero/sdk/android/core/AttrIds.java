/*
 * Holds int id constants and nothing else, so callers can only read these fields and pass them on.
 * The values run from 2130772000 to 2130772049, and each value in that range is used by exactly
 * one field, fifty in all. Declaration order does not follow value order, so code that maps fields
 * by position in the source would get wrong values; go by each field's own number.
 */
package com.dortero.sdk.android.core;

public final class AttrIds {
	/**
	 * The first five fields take 2130772012 to 2130772016 in order. The twelve fields after them
	 * fill 2130772000 to 2130772011, but in a different order from the one they are declared in.
	 */
	public static final int confirm_logout = 2130772012;

	public static final int fetch_user_info = 2130772013;

	public static final int login_text = 2130772014;

	public static final int logout_text = 2130772015;

	public static final int preset_size = 2130772016;

	public static final int done_button_background = 2130772006;

	public static final int done_button_text = 2130772004;

	public static final int extra_fields = 2130772001;

	public static final int multi_select = 2130772007;

	public static final int radius_in_meters = 2130772008;

	public static final int results_limit = 2130772009;

	public static final int search_text = 2130772010;

	public static final int show_pictures = 2130772000;

	public static final int show_search_box = 2130772011;

	public static final int show_title_bar = 2130772002;

	public static final int title_text = 2130772003;

	public static final int title_bar_background = 2130772005;

	public static final int is_cropped = 2130772017;

	public static final int typeface = 2130772018;

	public static final int vpiCirclePageIndicatorStyle = 2130772019;

	public static final int vpiIconPageIndicatorStyle = 2130772020;

	public static final int vpiLinePageIndicatorStyle = 2130772021;

	/**
	 * vpiTabPageIndicatorStyle is 2130772023 and vpiTitlePageIndicatorStyle is 2130772022, so here
	 * the declaration order and the value order differ.
	 */
	public static final int vpiTabPageIndicatorStyle = 2130772023;

	public static final int vpiTitlePageIndicatorStyle = 2130772022;

	public static final int vpiUnderlinePageIndicatorStyle = 2130772024;

	public static final int centered = 2130772025;

	public static final int selectedColor = 2130772026;

	public static final int strokeWidth = 2130772027;

	public static final int unselectedColor = 2130772028;

	public static final int fillColor = 2130772029;

	public static final int pageColor = 2130772030;

	public static final int radius = 2130772031;

	public static final int snap = 2130772032;

	public static final int strokeColor = 2130772033;

	/**
	 * gapWidth (2130772035) is declared before lineWidth (2130772034), another place where the two
	 * orders swap.
	 */
	public static final int gapWidth = 2130772035;

	public static final int lineWidth = 2130772034;

	public static final int clipPadding = 2130772036;

	public static final int footerColor = 2130772037;

	public static final int footerLineHeight = 2130772038;

	public static final int footerIndicatorStyle = 2130772039;

	public static final int footerIndicatorHeight = 2130772040;

	public static final int footerIndicatorUnderlinePadding = 2130772041;

	public static final int footerPadding = 2130772042;

	public static final int linePosition = 2130772043;

	public static final int selectedBold = 2130772044;

	public static final int titlePadding = 2130772045;

	public static final int topPadding = 2130772046;

	public static final int fades = 2130772047;

	public static final int fadeDelay = 2130772048;

	public static final int fadeLength = 2130772049;

}
