package app.data.repository

import app.entity.StaffEntity

interface StaffRepository {
    /**
     * Returns all staff at a site.
     */
    suspend fun fetchAllStaff(siteId: String): List<StaffEntity>
    /**
     * Returns one staff member; throws when it is not found.
     */
    suspend fun fetchStaff(staffId: Long, siteId: String, source: SiteSettingsSource? = null): StaffEntity
}
