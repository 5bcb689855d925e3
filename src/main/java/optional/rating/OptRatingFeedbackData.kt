/*
 * Builds the feedback email address, subject and body from string resources. Each match of
 * DEFAULT_DATA_PATTERN is replaced with the value of the provider registered under the match's
 * first group. Providers given to the constructor are registered at once, and add and remove
 * change the set later. An unknown key or a null value becomes empty text.
 */
package optional.rating

import java.util.regex.Matcher
import app.R
import skeleton.system.ResourceData
import skeleton.util.Strings

class OptRatingFeedbackData(
    private val resourceData: ResourceData,
    private val providers: List<CustomDataProvider>
) {
    /**
     * Keyed by provider key. If the list holds duplicate keys, associateBy keeps the last
     * provider.
     */
    private val customDataProviders: MutableMap<String, CustomDataProvider> =
        providers.associateBy { it.key }.toMutableMap()

    val email: String
        get() = resourceData.getString(R.string.rating_email)

    val emailBody: String
        get() {
            var emailBody = resourceData.getString(R.string.rating_email_body)

            val sb = StringBuffer()
            val pattern = skeleton.util.Strings.DEFAULT_DATA_PATTERN
            val matcher = pattern.matcher(emailBody)
            while (matcher.find()) {
                // quoteReplacement keeps $ and \ in values literal, so a value such as "$5" is not
                // read as a group reference.
                matcher.appendReplacement(sb, Matcher.quoteReplacement(replaceCustomData(matcher)))
            }
            // Copies the text after the last match. If nothing matched, the whole body is copied
            // unchanged.
            matcher.appendTail(sb)
            emailBody = sb.toString()

            return emailBody
        }

    fun replaceCustomData(matcher: Matcher): String {
        val key = matcher.group(1) ?: ""
        // An unregistered key or a null value yields empty text, so the placeholder disappears
        // from the output.
        return customDataProviders[key]?.value ?: ""
    }

    fun add(provider: CustomDataProvider) {
        customDataProviders[provider.key] = provider
    }

    fun remove(provider: CustomDataProvider) {
        // Removes the entry only if it still holds this provider. A provider that add has since
        // replaced under the same key stays registered.
        if (customDataProviders[provider.key] != provider) {
            return
        }

        customDataProviders.remove(provider.key)
    }

    interface CustomDataProvider {
        val key: String
        val value: String?
    }

    val emailSubject: String
        get() {
            val raw = resourceData.getString(R.string.rating_email_subject)
            return Strings.replaceMatches(raw, skeleton.util.Strings.DEFAULT_DATA_PATTERN) { matcher ->
                replaceCustomData(matcher)
            }
        }
}
