/*
 * Keeps a sorted set of licence providers that can change at runtime. Each call to getNotices
 * gathers their current notices into a fresh Notices list.
 */
package tj

import de.psdev.licensesdialog.model.Notice
import de.psdev.licensesdialog.model.Notices
import extension.settings.LicenseManager
import skeleton.util.SortedSet

/** Gathers the notices of all its providers into one [Notices] list. */
class LicenseManagerImpl(private val providers: SortedSet<LicenseManager.Provider>) : LicenseManager {

    override fun add(provider: LicenseManager.Provider) = providers.add(provider)

    override fun remove(provider: LicenseManager.Provider) = providers.remove(provider)

    override fun getNotices() = Notices().apply {
        // Notices are added in the set's iteration order, one Notice for each entry a provider
        // returns.
        providers.flatMap { it.getNotices() }.forEach {
            addNotice(Notice(it.name, it.url, it.copyright, it.license.value))
        }
    }
}
