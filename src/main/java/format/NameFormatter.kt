package format

import app.entity.StaffEntity
import app.util.formatFullName

/** A staff member's name as the booking screens show it: "Ana Reyes". */
object NameFormatter {
    /**
     * Delegates wholly to formatFullName from app.util.
     */
    fun format(staff: StaffEntity): String = staff.formatFullName()
}
