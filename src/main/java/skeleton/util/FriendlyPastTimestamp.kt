/*
 * Models a past time at falling precision: clock time, yesterday, weekday, day and month, or full
 * date.
 */
package skeleton.util

sealed class FriendlyPastTimestamp {
    data class DayTime(val hours: Int, val minutes: Int) : FriendlyPastTimestamp()
    /**
     * Yesterday carries no fields, so it is a single object.
     */
    object Yesterday : FriendlyPastTimestamp()
    data class Weekday(val weekDay: WeekDay) : FriendlyPastTimestamp()
    data class DayMonth(val day: Int, val month: Month) : FriendlyPastTimestamp()
    data class DayMonthYear(val day: Int, val month: Month, val year: Int) : FriendlyPastTimestamp()
}
