/*
 * Checks the profile's liability-waiver agreement field. It fetches the current waiver through
 * getLiabilityWaiver on every call and fails with WaiverNotAccepted only when that waiver is both
 * visible and required and the field holds NO.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

class LiabilityWaiverValidator(private val getLiabilityWaiver: GetLiabilityWaiver) :
    ProfileFieldValidator<LiabilityWaiverAgreementState> {

    object WaiverNotAccepted : ProfileEditorValidator.Error

    override suspend fun validate(
        field: FieldEditor<LiabilityWaiverAgreementState>,
        mode: ProfileFieldValidator.ValidationMode,
    ): ValidationResult {
        val waiver = getLiabilityWaiver()

        // A hidden or optional waiver always passes, and the mode argument is ignored.
        return if (waiver.isVisible && waiver.isRequired) {
            if (field.value == LiabilityWaiverAgreementState.NO) {
                ValidationResult.Invalid(WaiverNotAccepted)
            } else {
                ValidationResult.Valid
            }
        } else {
            ValidationResult.Valid
        }
    }
}
