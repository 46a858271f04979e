/*
 * Checks staff name formatting: the formatted first and full names are trimmed and capitalised,
 * while joinNames trims and joins with one space but keeps the case.
 */
package app.util

import app.entity.StaffEntity
import org.junit.Assert.assertEquals
import org.junit.Test

class NameFormatterTest {

    @Test
    fun staffNamesAreTrimmedCapitalisedAndJoinedWithASpace() {
        val staff = StaffEntity(1, " anna ", "smith ", "", "", false)
        assertEquals("Anna", staff.formatFirstName())
        assertEquals("Anna Smith", staff.formatFullName())
        assertEquals("anna smith", staff.joinNames())
    }
}
