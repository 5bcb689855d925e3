/*
 * Holds int identifiers for account and country-change strings as public static fields on a class
 * that cannot be instantiated.
 */
package com.ralnenix.blossom.account;

public final class R$string {
    public static int account_buttonLogin = 0x7f13001b;
    public static int account_customerAccountEntry_subtitle = 0x7f13001c;
    public static int account_customerAccountEntry_title = 0x7f13001d;
    public static int account_toolbar_title = 0x7f130021;
    public static int app_commit_id = 0x7f13002b;
    public static int countrychange_disclaimer = 0x7f13009f;
    /**
     * Values do not follow name order: regionChanged_accessibility holds 0x7f130099, below
     * disclaimer's 0x7f13009f, even though its name sorts after it.
     */
    public static int countrychange_regionChanged_accessibility = 0x7f130099;
    public static int countrychange_screen_title = 0x7f1300a0;

    private R$string() {}
}
