/*
 * Sets the locale "de-AT" on the LocaleChooser from the graph and checks four effects. The chooser
 * reports it, and a registered listener hears it once. The JVM default locale becomes language de
 * with country AT. A context wrapped by the chooser has that locale first in its configuration.
 */
package extension.misc

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import skeleton.misc.LocaleChooser

@RunWith(RobolectricTestRunner::class)
class ExtLocaleChooserTest {

    @Test
    fun theChosenLanguageIsStoredSetToldAndPutIntoActivityContexts() {
        val chooser = GlobalContext.get().get<LocaleChooser>()
        val heard = ArrayList<String>()
        chooser.add(object : LocaleChooser.Listener {
            override fun onLocaleChanged(locale: String) { heard += locale }
        })

        chooser.setLocale("de-AT")

        assertEquals("de-AT", chooser.locale)
        assertEquals(listOf("de-AT"), heard)
        // The tag "de-AT" is expected to become Locale("de", "AT"), split into language and
        // country at the hyphen.
        assertEquals(Locale("de", "AT"), Locale.getDefault())
        assertEquals(Locale("de", "AT"), chooser.wrapContext(RuntimeEnvironment.getApplication()).resources.configuration.locales[0])
    }
}
