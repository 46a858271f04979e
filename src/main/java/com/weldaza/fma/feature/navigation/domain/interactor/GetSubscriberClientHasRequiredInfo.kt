package com.weldaza.fma.feature.navigation.domain.interactor

import app.data.repository.SiteRepository
import app.data.repository.SubscriberClientRepository
import app.entity.RequiredFields
import app.entity.SubscriberClientProfile
import app.entity.UseCase
import app.params.GetClientProfileParam
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import java.time.LocalDate

/**
 * Whether the signed-in member's client at the selected site has what the site asks for: the
 * profile fields it requires, and its liability waiver signed where it requires one.
 */
class GetSubscriberClientHasRequiredInfo(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val subscriberClientRepository: SubscriberClientRepository,
    private val siteRepository: SiteRepository,
) : UseCase<GetClientProfileParam, SubscriberClientInfoStatus> {

    /**
     * param is never read. The user and the site come from the current selection.
     */
    override suspend fun invoke(param: GetClientProfileParam?): SubscriberClientInfoStatus {
        // Signed out gives no profile, nothing missing and not suspended, so only isNotSubscribed
        // is true.
        val userId = getSelectedIdentityUserId() ?: return SubscriberClientInfoStatus(null, emptyList(), false)
        // The site is read only once a signed-in user is known.
        val siteId = getSelectedLocationSubscriberId.getSubscriberId()
        // No client at this site gives the same status as signed out.
        val profile = subscriberClientRepository.getSubscriberClientProfile(userId, siteId)
            ?: return SubscriberClientInfoStatus(null, emptyList(), false)
        // Both site lookups take an Int, and toInt keeps only the low 32 bits of the Long id. The
        // waiver counts only where the site requires it and liabilityRelease is false.
        return SubscriberClientInfoStatus(
            profile,
            siteRepository.getRequiredFields(siteId.toInt()).missingIn(profile),
            siteRepository.getLiabilityWaiver(siteId.toInt()).isRequired && !profile.liabilityRelease,
        )
    }

    /** The required fields left blank (a missing birth date is read as LocalDate.MAX). */
    private fun RequiredFields.missingIn(p: SubscriberClientProfile) = listOf(
        "address" to (address && p.addressLine.isBlank()),
        "state" to (state && p.state.isBlank()),
        "city" to (city && p.city.isBlank()),
        "postalCode" to (postalCode && p.postalCode.isBlank()),
        "homePhone" to (homePhone && p.homePhone.isBlank()),
        "firstName" to (firstName && p.firstName.isBlank()),
        "middleName" to (middleName && p.middleName.isBlank()),
        "lastName" to (lastName && p.lastName.isBlank()),
        "birthDate" to (birthDate && p.birthDate == LocalDate.MAX),
        "mobilePhone" to (mobilePhone && p.mobilePhone.isBlank()),
        "workPhone" to (workPhone && p.workPhone.isBlank()),
        "emergencyContact" to (emergencyContact && p.emergencyContactInfoName.isBlank()),
        "gender" to (gender && p.gender.isBlank()),
        "referredBy" to (referredBy && p.referredBy.isBlank()),
    ).filter { it.second }.map { it.first }
}

/**
 * The member's client at the selected site: none (signed out or no client there), the required
 * fields it lacks, and whether it is held back until the site's required waiver is signed.
 */
class SubscriberClientInfoStatus(
    private val profile: SubscriberClientProfile?,
    private val missing: List<String>,
    private val waiverUnsigned: Boolean,
) {
    /**
     * True both when signed out and when the member has no client at the site.
     */
    fun isNotSubscribed(): Boolean = profile == null

    /**
     * Holds only the fields the site requires and the profile leaves blank.
     */
    fun isRequiredInfoMissing(): Boolean = missing.isNotEmpty()

    fun missingRequiredInfo(): List<String> = missing

    /**
     * Suspended here means only that a required waiver is unsigned.
     */
    fun isSuspended(): Boolean = waiverUnsigned
}
