package com.ralnenix.ogkit.ui.theme

import com.ralnenix.appkit.l10n.OGL10n

/** What the OGKit theme gives its content: the texts. */
interface OGThemeConfiguration {
    val ogL10n: OGL10n
}

class DefaultOGThemeConfiguration(override val ogL10n: OGL10n) : OGThemeConfiguration
