package com.elnoria.hschefu.supplier.util

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Date text helpers. Dates compare by their yyyy-MM-dd part; text that does not parse counts as
 * the epoch.
 */
object TimeUtils {

    /**
     * Re-formats time from one pattern to another, e.g. "2019-05-01 10:20:30" to "2019-05-01".
     * Text that does not parse gives "".
     */
    fun dateFormat(time: String?, fromPattern: String, toPattern: String): String {
        return try {
            SimpleDateFormat(toPattern).format(SimpleDateFormat(fromPattern).parse(time))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * True when date is later than now.
     */
    fun isDateOneBigger(date: String?): Boolean {
        return toMillis(date) > System.currentTimeMillis()
    }

    /**
     * True when date1 is later than date2.
     */
    fun isDateOneBigger(date1: String?, date2: String?): Boolean {
        return toMillis(date1) > toMillis(date2)
    }

    /**
     * Milliseconds since the epoch, as text, to yyyy-MM-dd HH:mm:ss.
     */
    fun stampToDate(millis: String): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(millis.toLong()))
    }

    private fun toMillis(date: String?): Long {
        return try {
            SimpleDateFormat("yyyy-MM-dd").parse(date).time
        } catch (e: Exception) {
            0L
        }
    }
}
