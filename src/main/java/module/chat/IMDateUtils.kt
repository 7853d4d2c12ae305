package module.chat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Short time labels for chat rows: today "HH:mm", yesterday "Yesterday HH:mm", this year "MM-dd HH:mm", else the full date. */
object IMDateUtils {
    fun getTimestampString(date: Date?): String {
        date ?: return ""
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { time = date }
        val sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
        val days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)
        val pattern = when {
            sameYear && days == 0 -> "HH:mm"
            sameYear && days == 1 -> "'Yesterday' HH:mm"
            sameYear -> "MM-dd HH:mm"
            else -> "yyyy-MM-dd HH:mm"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }
}
