/*
 * Holds int layout id constants with no methods. Together they cover 2130903066 to 2130903110, and
 * each value is used once. The fields are declared in no value order, so a neighbour in the source
 * is rarely a neighbour by value.
 */
package com.dortero.sdk.android.core;

/**
 * Defines constants for storing layout resource ids.
 * <p/>
 */
public final class LayoutIds {
    /**
     * For example, com_dortero_payment_method_item is 2130903102 and the next field,
     * com_dortero_main_layout, is 2130903100. com_dortero_payment_logo at 2130903101 lies between
     * them by value but is declared much later.
     */
    public static final int com_dortero_payment_method_item=2130903102;
    public static final int com_dortero_main_layout=2130903100;

    public static final int com_dortero_dropdown_list_item=2130903089;
    public static final int com_dortero_fragment_forgetpass=2130903090;
    /**
     * com_dortero_fragment_payment (2130903092) and com_dortero_activity_payment (2130903085) are
     * different ids. The same holds for the login pair, 2130903091 for the fragment and 2130903084
     * for the activity.
     */
    public static final int com_dortero_fragment_payment=2130903092;
    public static final int com_dortero_activity_payment=2130903085;
    public static final int com_dortero_sdk_button_layout=2130903103;
    /**
     * com_facebook layouts hold 2130903066 to 2130903079, directly below the first com_dortero layout
     * at 2130903080.
     */
    public static final int com_facebook_placepickerfragment=2130903076;
    public static final int com_facebook_picker_checkbox=2130903069;
    public static final int com_facebook_placepickerfragment_list_row=2130903077;
    public static final int com_facebook_friendpickerfragment=2130903066;
    public static final int com_dortero_payment_logo=2130903101;
    public static final int com_dortero_activity_bank=2130903080;
    public static final int com_dortero_activity_confirm_bank=2130903082;
    public static final int com_facebook_picker_activity_circle_row=2130903068;
    public static final int com_dortero_activity_confirm_paypal=2130903083;
    public static final int com_dortero_activity_card=2130903081;

    public static final int com_dortero_fragment_login=2130903091;
    /**
     * com_dortero_activity_login likewise appears in ViewIds, as a view id.
     */
    public static final int com_dortero_activity_login=2130903084;

    public static final int com_dortero_fragment_register=2130903093;
    public static final int com_dortero_transaction_item=2130903108;
    public static final int com_dortero_info_item=2130903097;

    public static final int com_dortero_icon_spinner_item=2130903096;
    /**
     * Each spinner has a separate dropdown layout, one id below its item layout. For example,
     * com_dortero_icon_spinner_item is 2130903096 and its dropdown is 2130903095.
     */
    public static final int com_dortero_icon_spinner_dropdown_item=2130903095;
    public static final int com_dortero_simple_spinner_item=2130903105;
    public static final int com_dortero_simple_spinner_dropdown_item=2130903104;
    public static final int com_dortero_activity_paypal=2130903086;
    public static final int com_dortero_fragment_select_sms=2130903094;
    public static final int com_dortero_layout_confirm_logout=2130903098;
    public static final int com_dortero_activity_sms=2130903087;
    public static final int com_dortero_activity_user_info=2130903088;
    /**
     * com_dortero_sms_type_item (2130903107) and com_dortero_sms_button (2130903106) are adjacent
     * by value, although they are declared in the reverse order.
     */
    public static final int com_dortero_sms_type_item=2130903107;

    public static final int com_dortero_sms_button=2130903106;


    /**
     * At 2130903099, com_dortero_layout_spn_bank sits between com_dortero_layout_confirm_logout at
     * 2130903098 and com_dortero_main_layout at 2130903100.
     */
    public static final int com_dortero_layout_spn_bank=2130903099;

    /**
     * The fields from here to com_dortero_activity_webview_payment hold the other nine values of
     * the 2130903066 to 2130903079 block. With the five declared earlier, they fill the block
     * without repeats.
     */
    public static final int com_facebook_usersettingsfragment=2130903079;

    public static final int com_facebook_search_bar_layout=2130903078;

    public static final int com_facebook_login_activity_layout=2130903067;

    public static final int com_facebook_picker_image=2130903070;

    public static final int com_facebook_picker_list_row=2130903071;

    public static final int com_facebook_picker_list_section_header=2130903072;

    public static final int com_facebook_picker_search_box=2130903073;

    public static final int com_facebook_picker_title_bar=2130903074;

    public static final int com_facebook_picker_title_bar_stub=2130903075;

    // Web top-up screen; its value comes after the run above.
    public static final int com_dortero_activity_webview_payment=2130903109;

    // User-info tab of ContactInfoFragment (email and phone).
    public static final int com_dortero_fragment_contact_info=2130903110;
}
