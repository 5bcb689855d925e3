package extension.settings

import de.psdev.licensesdialog.licenses.License

import fj.Apache2License
import fj.Bsd3ClauseLicense
import fj.MitLicense

/**
 * Each constant wraps the License instance used for the licenses dialog.
 */
enum class ExtLicense(val value: License) {
    Apache2(Apache2License(0)),
    BSD3Clause(Bsd3ClauseLicense()),
    MIT(MitLicense());
}
