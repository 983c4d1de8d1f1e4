/*
 * Three int ids, 2131492864 to 2131492866, declared out of value order.
 */
package com.dortero.sdk.android.core;

public final class ValueIds {

    public static final int com_dortero_banks = 2131492866;

    public static final int com_dortero_card_type = 2131492864;

    public static final int com_dortero_lang = 2131492865;

}
