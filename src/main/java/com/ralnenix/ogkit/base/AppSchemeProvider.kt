/*
 * Declares a single hook, registerAppScheme, with no arguments or result.
 */
package com.ralnenix.ogkit.base

public interface AppSchemeProvider {
    public fun registerAppScheme()
}
