package com.ralnenix.ogkit.navigation

/**
 * A URL that leads to the shop of another country.
 */
class CountryChangeResult(val country: String) : UrlResult()
