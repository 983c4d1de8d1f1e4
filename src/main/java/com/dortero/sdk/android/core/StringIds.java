/*
 * Holds the int ids of the SDK's string resources, one constant per string, which callers such as
 * BankConfirmFragment pass to KulUtils.getLocalizedString with the current locale and a
 * StringResolver. The values are consecutive, one apart, in the alphabetical order of the names,
 * from 2131361792 to 2131361865. As static final int constants, they are copied at compile time
 * into each class that reads them, so changing a value takes a rebuild of every user.
 */
package com.dortero.sdk.android.core;

/**
 * Defines constants for storing string resource ids.
 * <p/>
 */
public final class StringIds {

    /**
     * The constants are plain ints, so the compiler does not check that a value passed as a string
     * id comes from this class; an id from any other class type-checks equally.
     */
    public static final int com_dortero_bank_amount_format = 2131361792;
    /**
     * Text of the bank confirmation message shown by BankConfirmFragment.
     */
    public static final int com_dortero_bank_confirm_text = 2131361793;
    public static final int com_dortero_cant_send_sms = 2131361794;
    public static final int com_dortero_cap_char = 2131361795;
    public static final int com_dortero_card_info_format = 2131361796;
    public static final int com_dortero_choose_payment_method = 2131361797;
    public static final int com_dortero_comming_soon = 2131361798;
    /**
     * Label of the confirm button in BankConfirmFragment, whose click is handled by
     * BankConfirmClickListener.
     */
    public static final int com_dortero_confirm = 2131361799;
    public static final int com_dortero_confirm_back = 2131361800;
    public static final int com_dortero_confirm_card = 2131361801;
    public static final int com_dortero_congrats = 2131361802;
    public static final int com_dortero_error = 2131361803;
    public static final int com_dortero_error_capchar = 2131361804;
    public static final int com_dortero_error_connection = 2131361805;
    public static final int com_dortero_error_message = 2131361806;
    public static final int com_dortero_error_parser_data = 2131361807;
    public static final int com_dortero_forget_pass = 2131361808;
    public static final int com_dortero_forget_pass_successed = 2131361809;
    public static final int com_dortero_forget_pass_title = 2131361810;
    public static final int com_dortero_gp_amount_format = 2131361811;
    public static final int com_dortero_input_card_code = 2131361812;
    public static final int com_dortero_input_card_serial = 2131361813;
    public static final int com_dortero_input_display_name = 2131361814;
    public static final int com_dortero_input_email = 2131361815;
    public static final int com_dortero_input_gender_female = 2131361816;
    public static final int com_dortero_input_gender_male = 2131361817;
    public static final int com_dortero_input_gender_undefine = 2131361818;
    public static final int com_dortero_input_password = 2131361819;
    public static final int com_dortero_input_primary_mobile = 2131361820;
    public static final int com_dortero_input_user = 2131361821;
    public static final int com_dortero_input_user_or_email = 2131361822;
    public static final int com_dortero_loading = 2131361823;
    public static final int com_dortero_login = 2131361824;
    public static final int com_dortero_login_facebook_error = 2131361825;
    public static final int com_dortero_loging_in = 2131361826;
    public static final int com_dortero_logout = 2131361827;
    public static final int com_dortero_logout_success = 2131361828;
    public static final int com_dortero_need_login = 2131361829;
    public static final int com_dortero_pay = 2131361830;
    public static final int com_dortero_pay_on_mobile = 2131361831;
    public static final int com_dortero_pay_on_other = 2131361832;
    public static final int com_dortero_pay_success = 2131361833;
    public static final int com_dortero_pay_via = 2131361834;
    public static final int com_dortero_pay_via_bank = 2131361835;
    public static final int com_dortero_pay_via_card = 2131361836;
    public static final int com_dortero_pay_via_sms = 2131361837;
    public static final int com_dortero_payment_error = 2131361838;
    /**
     * The six payment method names sit together, 2131361839 to 2131361844, because their shared
     * prefix sorts them side by side.
     */
    public static final int com_dortero_payment_method_bank = 2131361839;
    public static final int com_dortero_payment_method_card = 2131361840;
    public static final int com_dortero_payment_method_ewallet = 2131361841;
    public static final int com_dortero_payment_method_gp = 2131361842;
    public static final int com_dortero_payment_method_sms = 2131361843;
    public static final int com_dortero_payment_method_webview = 2131361844;
    public static final int com_dortero_payment_not_support_country = 2131361845;
    public static final int com_dortero_paypal_amount_format = 2131361846;
    public static final int com_dortero_please_select_bank = 2131361847;
    public static final int com_dortero_quick_login = 2131361848;
    public static final int com_dortero_re_input_password = 2131361849;
    public static final int com_dortero_register = 2131361850;
    public static final int com_dortero_register_failed = 2131361851;
    public static final int com_dortero_register_success = 2131361852;
    public static final int com_dortero_registering = 2131361853;
    public static final int com_dortero_send_format = 2131361854;
    /**
     * Label of the short-URL row in BankConfirmFragment, shown only when the shortUrl argument is
     * set.
     */
    public static final int com_dortero_short_url = 2131361855;
    public static final int com_dortero_switch = 2131361856;
    public static final int com_dortero_system_maintain = 2131361857;
    public static final int com_dortero_transaction_log = 2131361858;
    public static final int com_dortero_update_user_info = 2131361859;
    public static final int com_dortero_user_info = 2131361860;
    /**
     * The four validator strings take 2131361861 to 2131361864, just before the last id, since
     * validator sorts after every other prefix except wait.
     */
    public static final int com_dortero_validator_confirm = 2131361861;
    public static final int com_dortero_validator_email = 2131361862;
    public static final int com_dortero_validator_empty = 2131361863;
    public static final int com_dortero_validator_less_than_6 = 2131361864;
    /**
     * The last constant is 2131361792 + 73 = 2131361865, matching its place as the 74th name.
     */
    public static final int com_dortero_wait_payment = 2131361865;

}
