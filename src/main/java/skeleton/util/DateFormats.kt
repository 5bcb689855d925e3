/*
 * Shared date formatters, built once with the default locale when the object is first used.
 */
package skeleton.util

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {

    val dayMonth = SimpleDateFormat("dd MMM", Locale.getDefault())
    val dayMonthYear = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

}
