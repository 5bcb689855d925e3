/*
 * Resolves the resource id named ic_flag_ followed by the country code.
 */
package optional.i18n

import skeleton.system.ResourceData

class CountryResLoader(
    private val resourceData: ResourceData,
) {
    fun flagResourceId(countryCode: String?): Int {
        return resourceData.resolve("ic_flag_${countryCode}")
    }
}
