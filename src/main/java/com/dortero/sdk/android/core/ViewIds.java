/*
 * Gives names to fixed int view ids, which fall into three blocks by value: short generic names
 * from 2131296256 to 2131296281, one unbroken run from 2131296368 to 2131296486, and three ids
 * from 2131296679 to 2131296681. Each member is a static final int set from a literal, so Java
 * copies the value into any code that reads it, and a changed number reaches other classes only
 * when they are recompiled. No value appears twice in the class, so each name maps to exactly one
 * id.
 */
package com.dortero.sdk.android.core;

/**
 * Defines constants for storing references to the views.
 * <p/>
 */
public final class ViewIds {
    /**
     * action_settings holds 2131296679, just below webViewPayment and pgLoading and well above the
     * end of the com_dortero run.
     */
    public static final int action_settings=2131296679;
    public static final int com_dortero_app_name=2131296451;
    public static final int com_dortero_btn_refresh=2131296391;
    public static final int com_dortero_text_pay_via=2131296392;
    public static final int com_dortero_text_pay_via_bank=2131296393;
    public static final int com_dortero_text_pay_via_card=2131296398;
    /**
     * The short names large, none, small, triangle, underline, bottom, top and normal all fall
     * between 2131296256 and 2131296281, which is below every other constant here.
     */
    public static final int large=2131296277;
    public static final int none=2131296256;
    public static final int small=2131296276;
    public static final int triangle=2131296278;
    public static final int underline=2131296279;
    public static final int chathead_image_frame=2131296476;
    public static final int chathead_margin_view=2131296478;
    public static final int chathead_buble_layer=2131296479;
    /**
     * The edit_ ids are spread through the run instead of being grouped. For example,
     * com_dortero_edit_username is 2131296434 and com_dortero_edit_email is 2131296404, so the
     * order of declaration says nothing about the order of the values.
     */
    public static final int com_dortero_edit_username=2131296434;
    public static final int com_dortero_text_account=2131296397;
    public static final int com_dortero_edit_email=2131296404;
    public static final int com_dortero_edit_password=2131296439;
    public static final int com_dortero_edit_re_password=2131296455;
    public static final int com_dortero_edit_phone=2131296456;
    public static final int com_dortero_edit_display_name=2131296457;
    public static final int com_dortero_list_payment_method=2131296454;
    public static final int com_dortero_payment_icon=2131296474;
    public static final int com_dortero_payment_name=2131296475;
    public static final int com_dortero_btn_register=2131296461;
    public static final int com_dortero_text_desc=2131296468;
    /**
     * com_dortero_short_url (2131296409) and com_dortero_text_short_url (2131296408) are next to
     * each other in value but are separate ids.
     */
    public static final int com_dortero_short_url=2131296409;
    public static final int com_dortero_text_short_url=2131296408;
    public static final int com_dortero_text_amount=2131296481;
    public static final int com_dortero_transaction_id=2131296483;
    public static final int com_dortero_edit_card_serial=2131296401;
    public static final int com_dortero_img_app_icon=2131296426;
    public static final int com_dortero_text_username=2131296427;
    /**
     * This name uses the spelling captchar, like com_dortero_layout_captchar (2131296405), while
     * com_dortero_layout_capchar on the next line holds 2131296440.
     */
    public static final int com_dortero_edit_captchar=2131296403;
    public static final int com_dortero_layout_capchar=2131296440;
    public static final int com_dortero_btn_logout=2131296429;
    public static final int com_dortero_text_login_error=2131296415;
    public static final int com_dortero_btn_confirm_bank=2131296411;
    public static final int com_dortero_text_bank_confirm=2131296410;
    public static final int com_dortero_txt_error=2131296433;
    public static final int com_dortero_text_syntax=2131296394;
    /**
     * picker_subtitle, at 2131296383, fills the only gap in the com_facebook run. Together with
     * the com_dortero run, that leaves every value from 2131296368 to 2131296486 taken, with no
     * free slot inside it.
     */
    public static final int picker_subtitle=2131296383;
    public static final int com_dortero_btn_pay=2131296406;
    /**
     * The com_facebook ids fill 2131296368 to 2131296388. The com_dortero ids mostly run from
     * 2131296389 to 2131296486, so a new id has to avoid both runs.
     */
    public static final int com_facebook_picker_title_bar=2131296382;
    public static final int com_facebook_picker_divider=2131296380;
    public static final int com_facebook_picker_done_button=2131296379;
    public static final int com_facebook_picker_top_bar=2131296378;
    public static final int com_facebook_picker_list_section_header=2131296377;
    public static final int com_facebook_picker_checkbox_stub=2131296376;
    public static final int com_facebook_picker_title=2131296375;
    public static final int com_facebook_picker_profile_pic_stub=2131296374;
    public static final int com_facebook_picker_image=2131296373;
    public static final int com_facebook_picker_checkbox=2131296372;
    public static final int com_facebook_search_bar_view=2131296384;
    public static final int com_facebook_picker_activity_circle=2131296369;
    public static final int com_facebook_picker_title_bar_stub=2131296381;
    public static final int com_facebook_picker_row_activity_circle=2131296371;
    public static final int com_facebook_picker_search_text=2131296385;
    public static final int com_facebook_usersettingsfragment_login_button=2131296388;
    public static final int com_facebook_usersettingsfragment_profile_name=2131296387;
    public static final int com_facebook_usersettingsfragment_logo_image=2131296386;
    public static final int com_facebook_picker_list_view=2131296368;
    public static final int com_facebook_login_activity_progress_bar=2131296370;
    public static final int bottom=2131296280;
    public static final int top=2131296281;
    public static final int lineSpace=2131296438;
    public static final int chathead_textview=2131296480;
    public static final int chathead_imageview=2131296477;
    public static final int com_dortero_btn_facebook=2131296444;
    public static final int com_dortero_btn_google=2131296445;
    public static final int com_dortero_btn_twitter=2131296446;
    public static final int com_dortero_text_version=2131296447;
    public static final int com_dortero_imgViewExit=2131296417;
    public static final int com_dortero_btn_back=2131296390;
    public static final int com_dortero_btn_virified=2131296412;
    public static final int com_dortero_btn_resend_email=2131296413;
    public static final int com_dortero_edit_card_code=2131296402;
    public static final int com_dortero_img_virtual_currency_icon=2131296470;
    public static final int com_dortero_virtual_currency_name=2131296469;
    public static final int com_dortero_indicator=2131296418;
    public static final int com_dortero_pager=2131296419;
    public static final int imgLogoKul=2131296449;
    public static final int com_dortero_transaction_time=2131296484;
    public static final int layoutTopExit=2131296416;
    /**
     * card_name and card_logo (2131296431 and 2131296430) have no com_dortero prefix, yet they sit
     * inside the com_dortero run, as do lineSpace, layoutTopExit, imgLogoCmn, imgLogoKul and
     * fragment_container.
     */
    public static final int card_name =2131296431;
    public static final int card_logo =2131296430;

    public static final int imgLogoCmn =2131296448;
    public static final int com_dortero_loading=2131296423;

    public static final int com_dortero_btn_back_login=2131296436;
    public static final int com_dortero_btn_back_register=2131296437;

    public static final int fragment_container =2131296421;
    public static final int com_dortero_card_info_container=2131296407;
    public static final int com_dortero_list_sms_amount=2131296425;
    /**
     * com_appota_text_lang takes 2131296466, which is inside the com_dortero run, so a value range
     * alone does not show which prefix an id carries.
     */
    public static final int com_appota_text_lang=2131296466;

    public static final int com_dortero_btn_forgot=2131296442;
    /**
     * com_dortero_btn_forgot (2131296442) and com_dortero_btn_forget (2131296435) are separate views.
     * Swapping the names finds a different widget.
     */
    public static final int com_dortero_btn_forget=2131296435;

    /**
     * com_dortero_layout_captchar (2131296405) and com_dortero_layout_capchar (2131296440) are also
     * separate ids despite the near-identical spelling.
     */
    public static final int com_dortero_layout_captchar=2131296405;
    /**
     * LayoutIds has a constant with the same name but a different value. Using the wrong class's
     * constant gives an unrelated resource.
     */
    public static final int com_dortero_activity_login=2131296414;
    /**
     * com_dortero_btn_login (2131296441), com_dortero_btn_forgot (2131296442) and
     * com_dortero_btn_quick_login (2131296443) hold consecutive values.
     */
    public static final int com_dortero_btn_login=2131296441;
    public static final int com_dortero_btn_quick_login=2131296443;
    public static final int com_dortero_text_choose_payment=2131296453;
    public static final int com_dortero_text_pay_via_sms=2131296424;

    /**
     * com_dortero_list_sms_type (2131296462), com_dortero_img_flag (2131296463) and
     * com_dortero_text_lang (2131296464) are consecutive, and com_appota_img_flag and
     * com_appota_text_lang follow them at 2131296465 and 2131296466.
     */
    public static final int com_dortero_list_sms_type=2131296462;
    public static final int com_dortero_img_flag=2131296463;
    public static final int com_dortero_text_lang=2131296464;
    public static final int com_dortero_header_line=2131296467;

    public static final int com_dortero_btn_switch=2131296428;
    public static final int com_dortero_btn_payment=2131296473;
    /**
     * The three radio ids take 2131296458, 2131296459 and 2131296460, in the same order as they
     * are declared.
     */
    public static final int com_dortero_radio_male=2131296458;
    public static final int com_dortero_radio_female=2131296459;
    public static final int com_dortero_radio_other=2131296460;
    public static final int com_dortero_text_virtual_amount=2131296482;

    public static final int com_dortero_transaction_amount=2131296485;

    /**
     * com_appota_img_flag (2131296465) and com_dortero_img_flag (2131296463) are two distinct views,
     * as are com_appota_text_lang and com_dortero_text_lang.
     */
    public static final int com_appota_img_flag=2131296465;
    public static final int com_dortero_check_unlink=2131296471;
    public static final int com_dortero_forgetpass=2131296420;
    public static final int com_dortero_fragment_forget=2131296432;
    /**
     * com_dortero_layout_top holds 2131296389, the lowest value in the com_dortero run, directly
     * after the last com_facebook value, 2131296388.
     */
    public static final int com_dortero_layout_top=2131296389;
    public static final int com_dortero_list_bank_amount=2131296395;
    public static final int com_dortero_list_paypal_amount=2131296422;
    public static final int com_dortero_spn_bank=2131296472;
    public static final int com_dortero_spn_card=2131296400;
    public static final int com_dortero_spn_lang=2131296450;
    public static final int com_dortero_text_payment_error=2131296399;
    public static final int com_dortero_transaction_type=2131296486;
    public static final int com_dortero_user_name=2131296452;
    public static final int layoutLogo=2131296396;
    /**
     * normal is 2131296257, one above none (2131296256), which is the lowest value in the class.
     */
    public static final int normal=2131296257;

    // Views of com_dortero_activity_webview_payment, numbered above the others.
    public static final int webViewPayment=2131296680;
    /**
     * pgLoading, at 2131296681, is the highest value in the class, so an id numbered above it
     * clashes with nothing declared here.
     */
    public static final int pgLoading=2131296681;

}
