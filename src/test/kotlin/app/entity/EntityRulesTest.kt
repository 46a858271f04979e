/*
 * Pins down rules kept on the entity classes. These are how NumericValue compares and converts its
 * raw text, when a class passes its cutoff or has ended, when a visit's check-in opens, and which
 * tab types allow switching. Time cases build entities from Samples with ranges placed around
 * ZonedDateTime.now(). Each case leaves several minutes either side of the boundary it tests, so a
 * slow run does not flip the result.
 */
package app.entity

import java.time.LocalDate
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class EntityRulesTest {

    @Test
    fun numericValueKeepsTheRawTextForEqualityAndConversion() {
        // Both sides carry the text "7", and equality goes by that text.
        assertEquals(NumericValue.fromInt(7), NumericValue.fromString("7"))
        assertEquals(NumericValue.fromLong(7L).hashCode(), NumericValue("7").hashCode())
        // Leading zeros count: "7" and "07" are different values even though both parse to 7.
        assertNotEquals(NumericValue("7"), NumericValue("07"))
        // 3 000 000 000 is above Int.MAX_VALUE (2 147 483 647). toLong keeps the value, while
        // toInt throws NumberFormatException instead of wrapping.
        assertEquals(3_000_000_000L, NumericValue("3000000000").toLong())
        assertTrue(runCatching { NumericValue("3000000000").toInt() }.exceptionOrNull() is NumberFormatException)
        // orDefault(null) returns the very same default instance, not a new one, and its text is
        // "0".
        assertSame(NumericValue.getDefault(), NumericValue.orDefault(null))
        assertEquals(NumericValue("0"), NumericValue.orDefault(null))
    }

    @Test
    fun classCutoffIsAnHourBeforeTheStart() {
        val now = ZonedDateTime.now()
        assertTrue(Samples.classEntity(Samples.timeRange(now.plusMinutes(90))).isBeforeCutoff())
        assertFalse(Samples.classEntity(Samples.timeRange(now.plusMinutes(30))).isBeforeCutoff())
        // A date without a time counts as before the cutoff, even when the date is today.
        assertTrue(Samples.classEntity(ClassDate.DateOnly(LocalDate.now())).isBeforeCutoff())
        assertTrue(Samples.classEntity(Samples.timeRange(now.minusMinutes(90))).hasEnded())
        // A date-only class three days past does not count as ended by this rule.
        assertFalse(Samples.classEntity(ClassDate.DateOnly(LocalDate.now().minusDays(3))).hasEnded())
    }

    @Test
    fun checkInOpensAnHourBeforeTheVisitEnds() {
        val now = ZonedDateTime.now()
        // Starts in 10 minutes and ends in 50: the end is less than an hour away.
        val soon = Samples.visit(Samples.timeRange(now.plusMinutes(10), 40))
        assertTrue(soon.isCheckInOpen)
        assertFalse(soon.isStarted)
        // Starts in 30 minutes and ends in 90: the end is more than an hour away, so check-in
        // stays shut.
        assertFalse(Samples.visit(Samples.timeRange(now.plusMinutes(30), 60)).isCheckInOpen)
        assertTrue(Samples.visit(Samples.timeRange(now.minusMinutes(5), 60)).isStarted)
        // A visit with only a date never reaches the check-in window in this case.
        assertFalse(Samples.visit(ClassDate.DateOnly(LocalDate.now())).isCheckInOpen)
    }

    @Test
    fun onlyScheduleTabsAllowSwitching() {
        // The four schedule tabs are passed as their shared instance objects. A link tab and null
        // are both refused.
        assertTrue(TabType.isSwitchAllowed(TabType.TabClasses.instance))
        assertTrue(TabType.isSwitchAllowed(TabType.TabAppointments.instance))
        assertTrue(TabType.isSwitchAllowed(TabType.TabEnrollments.instance))
        assertTrue(TabType.isSwitchAllowed(TabType.TabSingleDayEnrollments.instance))
        assertFalse(TabType.isSwitchAllowed(TabType.TabLink(9, "Shop", 5, "https://shop")))
        assertFalse(TabType.isSwitchAllowed(null))
    }
}
