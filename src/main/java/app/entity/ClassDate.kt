package app.entity

import android.os.Parcelable
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

/**
 * When a class or visit takes place: a whole day with no set time, or a start and end time.
 */
sealed class ClassDate : Parcelable {
    /**
     * A whole day with no time or zone, unlike TimeRange, whose ends keep their own zones.
     */
    @Parcelize
    data class DateOnly(val date: LocalDate) : ClassDate()

    @Parcelize
    data class TimeRange(val start: ZonedDateTime, val end: ZonedDateTime) : ClassDate()
}
