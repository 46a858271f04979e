package app.data.repository

import app.entity.StaffEntity

interface StaffRepository {
    /**
     * Returns all staff at a site.
     */
    suspend fun getStaffList(siteId: String): List<StaffEntity>
    /**
     * Returns one staff member, or null if not found.
     */
    suspend fun getStaff(staffId: Long, siteId: String, source: SiteSettingsSource): StaffEntity?
}
