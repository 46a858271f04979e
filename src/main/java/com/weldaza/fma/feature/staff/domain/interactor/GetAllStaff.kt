/*
 * Looks up the selected location's site id on each call and fetches that site's full staff list
 * from StaffRepository.
 */
package com.weldaza.fma.feature.staff.domain.interactor

import app.data.repository.StaffRepository
import app.entity.StaffEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/**
 * Every staff member of the selected location's site.
 */
class GetAllStaff(
    private val staffRepository: StaffRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) {
    /**
     * Passes the raw id value; nothing is cached here, so every call asks the repository.
     */
    suspend fun execute(): List<StaffEntity> =
        staffRepository.fetchAllStaff(getSelectedLocationSubscriberId.getSubscriberId().value)
}
