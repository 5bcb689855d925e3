/*
 * Returns environments as an ArrayList, leaving the choice of which ones to implementations.
 */
package com.ralnenix.ogkit.base.environment

public interface UserFacingEnvironmentsProvider {
    public fun getUserFacingEnvironments(): ArrayList<Environment>
}
