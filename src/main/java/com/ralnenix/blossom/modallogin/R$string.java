/*
 * Holds the shared app_commit_id and one identifier for the modal login title.
 */
package com.ralnenix.blossom.modallogin;

public final class R$string {
    public static int app_commit_id = 0x7f13002b;
    public static int modal_login_title = 0x7f1301cc;

    private R$string() {}
}
