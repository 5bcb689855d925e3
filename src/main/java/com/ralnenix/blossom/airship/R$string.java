/*
 * Exposes three int identifiers, including the app_commit_id value that the other string classes
 * share.
 */
package com.ralnenix.blossom.airship;

public final class R$string {
    public static int app_commit_id = 0x7f13002b;
    public static int settings_action_copy = 0x7f1302ef;
    public static int toolbar_inbox = 0x7f130332;

    private R$string() {}
}
