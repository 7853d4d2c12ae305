/*
 * Works with dates held as three-element integer lists of year, month (1 to 12) and day, using
 * GregorianCalendar in the device's default time zone. Some methods build such a list from now,
 * from a day offset or from a Date. Others read a list back into a calendar to step forward a day,
 * count the days between two lists or look up a weekday name in a string resource array.
 * getMonthDifferenceValue works on Dates directly and counts calendar months.
 */
package module.common.utils

import android.content.Context

import com.module.common.R

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class CalendarUtils {
    companion object {
        fun getTodayCalendar(): MutableList<Int>? {
            val dates = mutableListOf<Int>()
            val date = Date()
            val calendar = GregorianCalendar()
            calendar.time = date
            dates.add(calendar.get(Calendar.YEAR))
            // Calendar.MONTH is zero-based, so January (0) is stored as 1, and every reader
            // subtracts 1 again.
            dates.add(calendar.get(Calendar.MONTH) + 1)
            dates.add(calendar.get(Calendar.DAY_OF_MONTH))

            return dates
        }

        fun getTomorrowCalendar(): MutableList<Int> {
            val dates = mutableListOf<Int>()
            val date = Date()
            val calendar = GregorianCalendar()
            calendar.time = date
            // add rolls over month and year ends, so December 31 becomes January 1 of the next
            // year.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            dates.add(calendar.get(Calendar.YEAR))
            dates.add(calendar.get(Calendar.MONTH) + 1)
            dates.add(calendar.get(Calendar.DAY_OF_MONTH))

            return dates
        }

        fun getBeforeCalendar(dayNumber: Int): MutableList<Int> {
            val dates = mutableListOf<Int>()
            val date = Date()
            val calendar = GregorianCalendar()
            calendar.time = date
            // A dayNumber of 0 yields today, and a negative one yields a future date.
            calendar.add(Calendar.DAY_OF_MONTH, -dayNumber)
            dates.add(calendar.get(Calendar.YEAR))
            dates.add(calendar.get(Calendar.MONTH) + 1)
            dates.add(calendar.get(Calendar.DAY_OF_MONTH))

            return dates
        }

        fun getNextDate(startDates: MutableList<Int>): MutableList<Int> {

            val dates = mutableListOf<Int>()
            // The calendar starts at now, so only year, month and day are replaced and the time of
            // day is kept; the list needs at least three elements.
            val calendar = GregorianCalendar()
            calendar.set(Calendar.YEAR, startDates[0])
            calendar.set(Calendar.MONTH, startDates[1] - 1)
            calendar.set(Calendar.DAY_OF_MONTH, startDates[2])
            // February 28 of a non-leap year steps to March 1.
            calendar.add(Calendar.DATE, 1)
            dates.add(calendar.get(Calendar.YEAR))
            dates.add(calendar.get(Calendar.MONTH) + 1)
            dates.add(calendar.get(Calendar.DAY_OF_MONTH))

            return dates
        }

        fun getCurrentYear(): Int {
            val calendar = GregorianCalendar()

            return calendar.get(Calendar.YEAR)
        }

        /**
         * The millisecond gap is divided by 86,400,000 (1000 * 60 * 60 * 24) and rounded to the
         * nearest whole day. A check-out three days after check-in gives 3; a check-out before check-in gives a
         * negative count.
         */
        fun getDifferDay(checkOutDate: MutableList<Int>, checkInDate: MutableList<Int>): Int {
            val to = GregorianCalendar()
            // set keeps the current time of day on both calendars, so the gap is close to whole
            // days, and rounding absorbs an hour lost or gained to daylight saving.
            to.set(checkOutDate[0], checkOutDate[1] - 1, checkOutDate[2])

            val from = GregorianCalendar()
            from.set(checkInDate[0], checkInDate[1] - 1, checkInDate[2])

            return Math.round((to.timeInMillis - from.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt()
        }

        fun getWeekByDate(context: Context, dates: MutableList<Int>): String {
            val calendar = GregorianCalendar()
            calendar.set(Calendar.YEAR, dates.get(0))
            calendar.set(Calendar.MONTH, dates.get(1) - 1)
            calendar.set(Calendar.DAY_OF_MONTH, dates.get(2))

            // The array is indexed Sunday first, so it needs seven entries in that order.
            val weeks = context.resources.getStringArray(R.array.weeks)

            when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> {
                    return weeks[0]
                }

                Calendar.MONDAY -> {
                    return weeks[1]
                }

                Calendar.TUESDAY -> {
                    return weeks[2]
                }

                Calendar.WEDNESDAY -> {
                    return weeks[3]
                }

                Calendar.THURSDAY -> {
                    return weeks[4]
                }

                Calendar.FRIDAY -> {
                    return weeks[5]
                }

                Calendar.SATURDAY -> {
                    return weeks[6]
                }
            }
            return weeks.get(6)
        }

        fun getCalendarByDate(date: Date?): MutableList<Int> {

            val dates = mutableListOf<Int>()
            val calendar = GregorianCalendar()
            calendar.time = date

            dates.add(calendar.get(Calendar.YEAR))
            dates.add(calendar.get(Calendar.MONTH) + 1)
            dates.add(calendar.get(Calendar.DAY_OF_MONTH))

            return dates
        }

        fun getMonthDifferenceValue(startDate: Date?, endDate: Date): Int {
            val startCalendar = GregorianCalendar()
            val endCalendar = GregorianCalendar()

            startCalendar.time = startDate
            endCalendar.time = endDate

            val yearDifferenceValue = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)
            // Days are ignored: November to February of the next year gives 1 - 10 + 12 = 3, and
            // the last day of one month to the first of the next gives 1.
            return endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH) + (yearDifferenceValue * 12)
        }
    }
}
