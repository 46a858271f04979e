/*
 * Checks how request objects become Retrofit query maps: which fields appear, under which keys,
 * and how their values are written.
 */
package api.request

import com.weldaza.fma.core.data.remote.service.params.ClassVisitStatus
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class QueryMapTest {

    @Test
    fun classVisitsQuerySendsOnlyTheSetFields() {
        // A UTC time whose expected "after" value is sent as a plain local date-time, with no zone
        // or offset.
        val after = ZonedDateTime.of(2024, 3, 1, 18, 30, 0, 0, ZoneId.of("UTC"))
        val query = ClassVisitsRequest(
            userId = "u1",
            includeWaitlist = true,
            ownerId = 5711,
            after = after,
            pageSize = 25,
            classIds = listOf("4", "5"),
            classVisitStatus = ClassVisitStatus.BOOKED,
        ).toQueryMap()
        // Neither userId nor classIds appear, page comes out as "1" though the request sets none,
        // and BOOKED is written as "Booked".
        assertEquals(
            mapOf(
                "includeWaitlist" to "true",
                "OwnerId" to "5711",
                "after" to "2024-03-01T18:30:00",
                "page" to "1",
                "pageSize" to "25",
                "classVisits.status" to "Booked",
            ),
            query
        )
    }

    @Test
    fun genderOptionsQueryLeavesTheSiteToThePath() {
        // siteId gives no entry, and the flags stay Booleans rather than strings.
        assertEquals(
            mapOf("includeInactive" to false, "includeSystem" to true),
            GetGenderOptionsRequest(siteId = 12, includeInactive = false, includeSystem = true).toQueryMap()
        )
    }

    @Test
    fun userUpdateQueryJoinsTheSubscriberIds() {
        // subscriberIds are joined with commas, and userId stays out of the map.
        assertEquals(
            mapOf("active" to true, "subscriberIds" to "12,40"),
            UserUpdateRequest("u1", isActive = true, subscriberIds = intArrayOf(12, 40)).toQueryMap()
        )
        // With only a user id the map is empty, so unset optional fields add no keys.
        assertEquals(emptyMap<String, Any>(), UserUpdateRequest("u1").toQueryMap())
    }
}
