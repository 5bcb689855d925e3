/*
 * Immutable record of one configured country, as CountryConfig builds it.
 */
package optional.i18n

import androidx.annotation.Keep

@Keep
data class CountryEntry(
    val code: String,
    val host: String,
    val locale: String,
    val name: String,
    val aliases: List<String>? = emptyList(),
    val flagResId: Int?
)
