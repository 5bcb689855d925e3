package dates

import java.util.Calendar
import skeleton.util.Month

/** The calendar's month. */
fun Calendar.getMonth(): Month = Month.values()[get(Calendar.MONTH)]
