package calendars

import java.util.Calendar
import skeleton.util.Month

/** A calendar at the start of the given day; a null year keeps the current one. */
fun calendarOf(day: Int, month: Month, year: Int?): Calendar = Calendar.getInstance().apply {
    clear()
    set(year ?: Calendar.getInstance().get(Calendar.YEAR), month.ordinal, day)
}
