package jo

import com.urbanairship.UAirship
import java.util.Locale
import optional.i18n.I18nFeature
import skeleton.system.ResourceData

/** Airship speaks the app's language: a locale change becomes its locale override. */
class AirshipLocaleListener(private val resourceData: ResourceData) : I18nFeature.Listener {

    override fun onLocaleChanged(locale: String?) {
        UAirship.shared { it.setLocaleOverride(locale?.let { tag -> Locale.forLanguageTag(tag.replace('_', '-')) }) }
    }

    override fun onCountryChanged(code: String?) = Unit
}
