/*
 * Days of the week in Monday-first order, so Monday has ordinal zero.
 */
package skeleton.util

enum class WeekDay {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
