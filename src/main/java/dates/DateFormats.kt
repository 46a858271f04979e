package dates

import com.mindbodyonline.connect.utils.time.FastDateFormat

/**
 * The date-time texts the services send and take.
 */
object DateFormats {
    /** 2024-03-01T18:30:00 */
    val ISO_DATETIME_FORMAT: FastDateFormat = FastDateFormat.getInstance("yyyy-MM-dd'T'HH:mm:ss")

    /** 18:30:00 */
    val ISO_TIME_FORMAT: FastDateFormat = FastDateFormat.getInstance("HH:mm:ss")
}
