package com.ralnenix.ogkit.base.environment

/**
 * Offers the user every environment of the provider, in its order.
 */
class DefaultUserFacingEnvironmentsProvider(
    private val environmentsProvider: EnvironmentsProvider,
) : UserFacingEnvironmentsProvider {
    override fun getUserFacingEnvironments(): ArrayList<Environment> = ArrayList(environmentsProvider.environments)
}
