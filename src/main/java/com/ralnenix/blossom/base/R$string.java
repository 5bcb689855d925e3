/*
 * Holds two int identifiers; app_commit_id matches the value used in the other classes.
 */
package com.ralnenix.blossom.base;

public final class R$string {
    public static int app_commit_id = 0x7f13002b;
    public static int retrieval_default_api_key_header = 0x7f1302c9;

    private R$string() {}
}
