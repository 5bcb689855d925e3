package extension.settings

import de.psdev.licensesdialog.model.Notices

/**
 * Provides notice data to the [HandleShowLicensesSetting].
 */
interface LicenseManager {

    /***
     * Adds the [Provider] to the list of providers.
     *
     * @param provider The provider to add
     */
    fun add(provider: Provider)

    /***
     * Removes the [Provider] from the list of providers.
     *
     * @param provider The provider to remove
     */
    fun remove(provider: Provider)

    /***
     * Provides the notices shown by the [HandleShowLicensesSetting].
     */
    fun getNotices(): Notices?

    /***
     * Contains information about a single notice.
     *
     * @property name The name of the library
     * @property url The url of the library
     * @property copyright The copyright notice of the library
     * @property license The license of the library
     */
    data class ExtNotice(
        val name: String,
        val url: String,
        val copyright: String,
        val license: ExtLicense
    )

    /***
     * Provides a list of notices.
     */
    fun interface Provider {
        // HandleShowLicensesSetting throws when the manager's getNotices returns null, so at least
        // the notice data has to be available before the licenses are opened.
        fun getNotices(): List<ExtNotice>
    }
}
