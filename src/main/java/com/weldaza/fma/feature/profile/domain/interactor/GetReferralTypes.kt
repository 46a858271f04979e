package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.SiteRepository
import app.entity.ReferralOption
import app.entity.UseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation

class GetReferralTypes(
    private val getSelectedLocation: GetSelectedLocation,
    private val repository: SiteRepository,
    private val getRequiredFields: GetRequiredSubscriberProfileFields
): UseCase<Unit, List<ReferralOption>> {
    override suspend operator fun invoke(param: Unit?): List<ReferralOption> {
        val fields = getRequiredFields()
        // Referral options are only loaded when the site asks for a referral; otherwise the list
        // is empty and no site request is made.
        if(!fields.referredBy) return emptyList()
        // siteId is converted with toInt, so a non-numeric id throws here.
        val currentSite = getSelectedLocation.findSelectedLocation().siteId.toInt()
        return repository.getReferralTypes(currentSite)
    }
}
