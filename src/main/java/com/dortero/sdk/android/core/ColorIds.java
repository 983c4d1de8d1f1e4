/*
 * Holds int color id constants with no methods, grouped by name rather than ordered by value. Each
 * value is distinct. Most of them form one unbroken run from 2131230743 to 2131230787, and three
 * sit apart at 2131230836 to 2131230838. Changing a number here changes the id that every caller
 * passing the field receives.
 */
package com.dortero.sdk.android.core;

public final class ColorIds {
    /**
     * The Constant default_line_indicator_selected_color.
     */
    public static final int default_line_indicator_selected_color = 2131230782;

    /**
     * The Constant default_line_indicator_unselected_color.
     */
    public static final int default_line_indicator_unselected_color = 2131230783;

    /**
     * The Constant default_underline_indicator_selected_color.
     */
    public static final int default_underline_indicator_selected_color = 2131230787;

    /**
     * The Constant default_title_indicator_selected_color.
     */
    public static final int default_title_indicator_selected_color = 2131230785;

    /**
     * The Constant default_title_indicator_footer_color.
     */
    public static final int default_title_indicator_footer_color = 2131230784;

    /**
     * The Constant default_title_indicator_text_color.
     */
    public static final int default_title_indicator_text_color = 2131230786;

    /**
     * The Constant default_circle_indicator_page_color.
     */
    public static final int default_circle_indicator_page_color = 2131230780;

    /**
     * The Constant default_circle_indicator_stroke_color.
     */
    public static final int default_circle_indicator_stroke_color = 2131230781;

    /**
     * The Constant default_circle_indicator_fill_color.
     */
    public static final int default_circle_indicator_fill_color = 2131230779;

    /**
     * The Constant com_dortero_vpi__dark_theme.
     */
    public static final int com_dortero_vpi__dark_theme = 2131230837;

    /**
     * The Constant com_dortero_vpi__light_theme.
     */
    public static final int com_dortero_vpi__light_theme = 2131230838;
    /**
     * From here the fields are listed by name, not value. The first entry is 2131230745, while the
     * lowest value in the class, 2131230743, comes two fields later.
     */
    public static final int com_facebook_blue = 2131230745;
    public static final int com_facebook_loginview_text_color = 2131230749;
    public static final int com_facebook_picker_search_bar_background = 2131230743;
    public static final int com_facebook_picker_search_bar_text = 2131230744;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131230747;
    public static final int com_facebook_usersettingsfragment_connected_text_color = 2131230746;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131230748;
    /**
     * The com_dortero_ colors are sorted by name, so alert at 2131230758 comes before bg_color at
     * 2131230751. Apart from the three values that sit apart, this group fills 2131230751 to
     * 2131230770 with no value skipped.
     */
    public static final int com_dortero_alert = 2131230758;
    public static final int com_dortero_bg_color = 2131230751;
    public static final int com_dortero_blue = 2131230755;
    public static final int com_dortero_color_bg = 2131230770;
    public static final int com_dortero_color_bg_capchar = 2131230764;
    public static final int com_dortero_color_hint_login_social = 2131230769;
    public static final int com_dortero_color_tab_title = 2131230768;
    public static final int com_dortero_color_text_button = 2131230765;
    public static final int com_dortero_color_text_button_login = 2131230766;
    public static final int com_dortero_color_text_hint = 2131230763;
    public static final int com_dortero_color_text_input = 2131230762;
    public static final int com_dortero_confirm = 2131230759;
    public static final int com_dortero_game_currency_color = 2131230761;
    public static final int com_dortero_gray = 2131230753;
    public static final int com_dortero_info = 2131230760;
    public static final int com_dortero_light_blue = 2131230756;
    public static final int com_dortero_more_info_color = 2131230757;
    /**
     * 2131230836 lies outside that run. It sits next to com_dortero_vpi__dark_theme at 2131230837 and
     * com_dortero_vpi__light_theme at 2131230838, so a range check over 2131230743 to 2131230787 would
     * miss these three.
     */
    public static final int com_dortero_tab_text_selector = 2131230836;
    /**
     * com_dortero_trans (2131230752) and com_dortero_transparent (2131230767) are separate ids
     * despite their near names, so swapping one for the other passes a different id.
     */
    public static final int com_dortero_trans = 2131230752;
    public static final int com_dortero_transparent = 2131230767;
    public static final int com_dortero_warning_red = 2131230754;
    /**
     * pressed_kul, 2131230750, is the single value between the first seven plain fields, which end
     * at 2131230749, and the com_dortero_ block that starts at 2131230751.
     */
    public static final int pressed_kul = 2131230750;
    /**
     * In each vpi__ pair the dark entry is one below the light entry, as in 2131230771 and
     * 2131230772. The disabled pair, 2131230775 and 2131230776, is declared before 2131230773 and
     * 2131230774 even though its values are higher.
     */
    public static final int vpi__background_holo_dark = 2131230771;
    public static final int vpi__background_holo_light = 2131230772;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131230775;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131230776;
    public static final int vpi__bright_foreground_holo_dark = 2131230773;
    public static final int vpi__bright_foreground_holo_light = 2131230774;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131230777;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131230778;

}
