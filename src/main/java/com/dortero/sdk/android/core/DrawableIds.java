/*
 * Holds int drawable id constants with no methods; callers read the fields and pass them on.
 * Values range from 2130837504 to 2130837888 and each is distinct, but they are not consecutive
 * across the class. Several groups form contiguous runs, with jumps between the groups. Arithmetic
 * over a run is valid only inside that run, and only while its members keep their current values.
 */
package com.dortero.sdk.android.core;

public final class DrawableIds {

	/**
	 * The three ab_ entries take the lowest values, 2130837504 to 2130837506. The next field jumps
	 * to 2130837607.
	 */
	public static final int ab_background_textured_kul = 2130837504;

	public static final int ab_stacked_solid_kul = 2130837505;

	public static final int ab_transparent_kul = 2130837506;

	/**
	 * The four btn_cab_done_ entries run from 2130837607 to 2130837610 in declaration order. The
	 * two cab_background_ entries after them take 2130837616 and 2130837617.
	 */
	public static final int btn_cab_done_default_kul = 2130837607;

	public static final int btn_cab_done_focused_kul = 2130837608;

	public static final int btn_cab_done_kul = 2130837609;

	public static final int btn_cab_done_pressed_kul = 2130837610;

	public static final int cab_background_bottom_kul = 2130837616;

	public static final int cab_background_top_kul = 2130837617;

	/**
	 * From here up to the com_dortero_ block, values rise by one per field from 2130837623 to
	 * 2130837654, except for the single entry at 2130837888 declared in the middle. The next block
	 * continues at 2130837655, so 2130837623 to 2130837721 forms one unbroken run.
	 */
	public static final int com_facebook_button_blue = 2130837623;

	public static final int com_facebook_button_blue_focused = 2130837624;

	public static final int com_facebook_button_blue_normal = 2130837625;

	public static final int com_facebook_button_blue_pressed = 2130837626;

	public static final int com_facebook_button_check = 2130837627;

	public static final int com_facebook_button_check_off = 2130837628;

	public static final int com_facebook_button_check_on = 2130837629;

	public static final int com_facebook_button_grey_focused = 2130837630;

	public static final int com_facebook_button_grey_normal = 2130837631;

	public static final int com_facebook_button_grey_pressed = 2130837632;

	public static final int com_facebook_close = 2130837633;

	public static final int com_facebook_inverse_icon = 2130837634;

	public static final int com_facebook_list_divider = 2130837635;

	public static final int com_facebook_list_section_header_background = 2130837636;

	public static final int com_facebook_loginbutton_silver = 2130837637;

	public static final int com_facebook_logo = 2130837638;

	/**
	 * At 2130837888 this is the highest value in the class and lies far outside the run around it.
	 * Its neighbours in the source, 2130837638 and 2130837639, are adjacent to each other without
	 * it.
	 */
	public static final int com_facebook_picker_default_separator_color = 2130837888;

	public static final int com_facebook_picker_item_background = 2130837639;

	public static final int com_facebook_picker_list_focused = 2130837640;

	public static final int com_facebook_picker_list_longpressed = 2130837641;

	public static final int com_facebook_picker_list_pressed = 2130837642;

	public static final int com_facebook_picker_list_selector = 2130837643;

	public static final int com_facebook_picker_list_selector_background_transition = 2130837644;

	public static final int com_facebook_picker_list_selector_disabled = 2130837645;

	public static final int com_facebook_picker_magnifier = 2130837646;

	public static final int com_facebook_picker_top_button = 2130837647;

	public static final int com_facebook_place_default_icon = 2130837648;

	public static final int com_facebook_profile_default_icon = 2130837649;

	public static final int com_facebook_profile_picture_blank_portrait = 2130837650;

	public static final int com_facebook_profile_picture_blank_square = 2130837651;

	public static final int com_facebook_top_background = 2130837652;

	public static final int com_facebook_top_button = 2130837653;

	public static final int com_facebook_usersettingsfragment_background_gradient = 2130837654;

	/**
	 * From here through com_dortero_vpi__tab_unselected_pressed_holo, the values are contiguous,
	 * 2130837655 to 2130837721, in declaration order.
	 */
	public static final int com_dortero_ab_color = 2130837655;

	public static final int com_dortero_bg = 2130837656;

	public static final int com_dortero_bg_box = 2130837657;

	public static final int com_dortero_bg_edit_text = 2130837658;

	public static final int com_dortero_bg_main_layout = 2130837659;

	public static final int com_dortero_bg_payment_method = 2130837660;

	public static final int com_dortero_bg_spinner = 2130837661;

	public static final int com_dortero_black_trans_bg = 2130837662;

	public static final int com_dortero_btn_blue = 2130837663;

	public static final int com_dortero_btn_blue_click = 2130837664;

	public static final int com_dortero_btn_exit = 2130837665;

	public static final int com_dortero_btn_exit_normal = 2130837666;

	public static final int com_dortero_btn_exit_pressed = 2130837667;

	public static final int com_dortero_btn_facebook = 2130837668;

	public static final int com_dortero_btn_google = 2130837669;

	public static final int com_dortero_btn_green = 2130837670;

	public static final int com_dortero_btn_green_click = 2130837671;

	public static final int com_dortero_btn_red = 2130837672;

	public static final int com_dortero_btn_red_click = 2130837673;

	public static final int com_dortero_btn_sms_left = 2130837674;

	public static final int com_dortero_btn_sms_right = 2130837675;

	public static final int com_dortero_btn_white = 2130837676;

	public static final int com_dortero_btn_white_click = 2130837677;

	public static final int com_dortero_button_click = 2130837678;

	public static final int com_dortero_circular = 2130837679;

	public static final int com_dortero_dark_line = 2130837680;

	public static final int com_dortero_darker_line = 2130837681;

	public static final int com_dortero_ic_arrow = 2130837682;

	public static final int com_dortero_ic_back = 2130837683;

	public static final int com_dortero_ic_bank = 2130837684;

	public static final int com_dortero_ic_card = 2130837685;

	public static final int com_dortero_ic_down = 2130837686;

	public static final int com_dortero_ic_dropdown = 2130837687;

	public static final int com_dortero_ic_facebook = 2130837688;

	public static final int com_dortero_ic_google = 2130837689;

	public static final int com_dortero_ic_google_play = 2130837690;

	public static final int com_dortero_ic_keyboard = 2130837691;

	public static final int com_dortero_ic_kul_logo = 2130837692;

	public static final int com_dortero_ic_loading = 2130837693;

	public static final int com_dortero_ic_payment = 2130837694;

	public static final int com_dortero_ic_refresh = 2130837695;

	public static final int com_dortero_ic_sms = 2130837696;

	public static final int com_dortero_ic_textfield_email = 2130837697;

	public static final int com_dortero_ic_textfield_pass = 2130837698;

	public static final int com_dortero_ic_textfield_phone = 2130837699;

	public static final int com_dortero_ic_textfield_username = 2130837700;

	public static final int com_dortero_ic_twitter = 2130837701;

	public static final int com_dortero_ic_user = 2130837702;

	public static final int com_dortero_logo_cmn = 2130837703;

	/**
	 * At 2130837704 this field is one below com_dortero_number_0, so subtracting 2130837705 from
	 * its value gives -1. Code that turns a digit id back into a digit must exclude it.
	 */
	public static final int com_dortero_logo_kul = 2130837704;

	/**
	 * com_dortero_number_N equals 2130837705 + N for N from 0 to 9; for example, com_dortero_number_3 is
	 * 2130837708. That arithmetic holds only while the ten constants stay adjacent and in order.
	 */
	public static final int com_dortero_number_0 = 2130837705;

	public static final int com_dortero_number_1 = 2130837706;

	public static final int com_dortero_number_2 = 2130837707;

	public static final int com_dortero_number_3 = 2130837708;

	public static final int com_dortero_number_4 = 2130837709;

	public static final int com_dortero_number_5 = 2130837710;

	public static final int com_dortero_number_6 = 2130837711;

	public static final int com_dortero_number_7 = 2130837712;

	public static final int com_dortero_number_8 = 2130837713;

	public static final int com_dortero_number_9 = 2130837714;

	/**
	 * The seven com_dortero_vpi__tab_ entries follow the digits at 2130837715 to 2130837721, in
	 * declaration order, and close the long unbroken run.
	 */
	public static final int com_dortero_vpi__tab_indicator = 2130837715;

	public static final int com_dortero_vpi__tab_selected_focused_holo = 2130837716;

	public static final int com_dortero_vpi__tab_selected_holo = 2130837717;

	public static final int com_dortero_vpi__tab_selected_pressed_holo = 2130837718;

	public static final int com_dortero_vpi__tab_unselected_focused_holo = 2130837719;

	public static final int com_dortero_vpi__tab_unselected_holo = 2130837720;

	public static final int com_dortero_vpi__tab_unselected_pressed_holo = 2130837721;

	/**
	 * After 2130837721 the values jump to 2130837753. custom_tab_indicator and its divider take
	 * 2130837753 and 2130837754.
	 */
	public static final int custom_tab_indicator = 2130837753;

	public static final int custom_tab_indicator_divider = 2130837754;

	/**
	 * ic_launcher, 2130837777, stands alone, with no other field within dozens of values on either
	 * side.
	 */
	public static final int ic_launcher = 2130837777;

	public static final int list_focused_kul = 2130837831;

	/**
	 * logo_kul_payment and logo_kul_payment_1 are two separate ids, 2130837832 and 2130837833.
	 * Together with list_focused_kul at 2130837831 they form a three-value run.
	 */
	public static final int logo_kul_payment = 2130837832;

	public static final int logo_kul_payment_1 = 2130837833;

	/**
	 * From here the fields are spread out: 2130837837, then 2130837839, then 2130837842, then the
	 * four progress_ entries at 2130837843 to 2130837846.
	 */
	public static final int menu_dropdown_panel_kul = 2130837837;

	public static final int panel_background = 2130837839;

	public static final int pressed_background_kul = 2130837842;

	public static final int progress_bg_kul = 2130837843;

	public static final int progress_horizontal_kul = 2130837844;

	public static final int progress_primary_kul = 2130837845;

	public static final int progress_secondary_kul = 2130837846;

	/**
	 * rect_edit_text and selectable_background_kul take 2130837852 and 2130837854, and no field
	 * here uses 2130837853.
	 */
	public static final int rect_edit_text = 2130837852;

	public static final int selectable_background_kul = 2130837854;

	/**
	 * The five spinner_ entries are consecutive, 2130837858 to 2130837862, in declaration order.
	 */
	public static final int spinner_ab_default_kul = 2130837858;

	public static final int spinner_ab_disabled_kul = 2130837859;

	public static final int spinner_ab_focused_kul = 2130837860;

	public static final int spinner_ab_pressed_kul = 2130837861;

	public static final int spinner_background_ab_kul = 2130837862;

	public static final int tab_indicator_ab_kul = 2130837866;

	/**
	 * The six tab state entries are not consecutive. The selected ones are 2130837869, 2130837870
	 * and 2130837872, and each unselected one is exactly 6 higher than its selected counterpart;
	 * for example, 2130837870 pairs with 2130837876. That offset holds only while these six values
	 * stay as they are.
	 */
	public static final int tab_selected_focused_kul = 2130837869;

	public static final int tab_selected_kul = 2130837870;

	public static final int tab_selected_pressed_kul = 2130837872;

	public static final int tab_unselected_focused_kul = 2130837875;

	public static final int tab_unselected_kul = 2130837876;

	public static final int tab_unselected_pressed_kul = 2130837878;

}
