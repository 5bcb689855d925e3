/*
 * Turns a message date into a short label relative to now. Today's dates show the clock time,
 * yesterday shows a localized word, and dates less than seven days back in the same year show a
 * weekday name. Older dates in the same year show day and month, and anything else shows day,
 * month and year. formatTimestamp first classifies the calendar into a FriendlyPastTimestamp case,
 * then renders that case with string resources or the shared DateFormats patterns. Each check
 * reads a fresh Calendar.getInstance(), so the result depends on the clock and default time zone
 * at the moment of the call.
 */
package optional.inbox

import android.content.Context
import app.R
import calendars.calendarOf
import dates.getMonth
import java.util.Calendar
import skeleton.util.DateFormats
import skeleton.util.FriendlyPastTimestamp.DayMonth
import skeleton.util.FriendlyPastTimestamp.DayMonthYear
import skeleton.util.FriendlyPastTimestamp.DayTime
import skeleton.util.FriendlyPastTimestamp.Weekday
import skeleton.util.FriendlyPastTimestamp.Yesterday
import skeleton.util.WeekDay

/**
 * InboxMessageDateFormatter converts and formats the inbox message sent date into a human friendly string.
 */
class InboxMessageDateFormatter(private val context: Context) {

    companion object {
        /**
         * Compares only year, month and day-of-month fields, so two instants on the same calendar
         * date match whatever their times.
         */
        private fun isSameDay(calendar1: Calendar, calendar2: Calendar): Boolean {
            return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)
        }
    }

    /**
     * Formats the given timestamp into a human friendly string.
     *
     * @param calendar the timestamp calendar
     * @return a human friendly string representation of the given timestamp.
     */
    fun formatTimestamp(calendar: Calendar): String {
        // Branches are tested top to bottom and the first match wins; a date from yesterday is
        // caught here before the weekday branch could claim it.
        val friendlyPastTimestamp = when {
            isSameDay(calendar, Calendar.getInstance()) -> DayTime(
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
            )
            // Adding -1 to DAY_OF_MONTH rolls across month and year boundaries, so on 1 March this
            // compares against the last day of February.
            isSameDay(calendar, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }) -> Yesterday
            // Needs the same calendar year, so a late-December date seen in early January falls
            // through to DayMonthYear. Example: today is day-of-year 10 and the message is day 5,
            // so 10 - 5 = 5 < 7 gives Weekday.
            calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) &&
                Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) < 7 -> Weekday(
                when (calendar.get(Calendar.DAY_OF_WEEK)) {
                    Calendar.MONDAY -> WeekDay.MONDAY
                    Calendar.TUESDAY -> WeekDay.TUESDAY
                    Calendar.WEDNESDAY -> WeekDay.WEDNESDAY
                    Calendar.THURSDAY -> WeekDay.THURSDAY
                    Calendar.FRIDAY -> WeekDay.FRIDAY
                    Calendar.SATURDAY -> WeekDay.SATURDAY
                    Calendar.SUNDAY -> WeekDay.SUNDAY
                    else -> throw IllegalArgumentException("Illegal day of week value: ${calendar.get(Calendar.DAY_OF_WEEK)}")
                },
            )
            // Same year but seven or more days back, so the year is left out.
            calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) -> DayMonth(
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.getMonth(),
            )
            else -> DayMonthYear(calendar.get(Calendar.DAY_OF_MONTH), calendar.getMonth(), calendar.get(Calendar.YEAR))
        }
        // DayTime renders as zero-padded 24-hour time, for example 9 hours and 5 minutes gives
        // "09:05".
        return when (friendlyPastTimestamp) {
            is DayTime -> "%02d:%02d".format(friendlyPastTimestamp.hours, friendlyPastTimestamp.minutes)
            is Yesterday -> context.getString(R.string.date_yesterday)
            is Weekday -> context.getString(
                when (friendlyPastTimestamp.weekDay) {
                    WeekDay.MONDAY -> R.string.date_monday
                    WeekDay.TUESDAY -> R.string.date_tuesday
                    WeekDay.WEDNESDAY -> R.string.date_wednesday
                    WeekDay.THURSDAY -> R.string.date_thursday
                    WeekDay.FRIDAY -> R.string.date_friday
                    WeekDay.SATURDAY -> R.string.date_saturday
                    WeekDay.SUNDAY -> R.string.date_sunday
                },
            )
            is DayMonth -> DateFormats.dayMonth.format(
                calendarOf(friendlyPastTimestamp.day, friendlyPastTimestamp.month, null).time,
            )
            is DayMonthYear -> DateFormats.dayMonthYear.format(
                calendarOf(
                    friendlyPastTimestamp.day,
                    friendlyPastTimestamp.month,
                    friendlyPastTimestamp.year,
                ).time,
            )
        }
    }
}
