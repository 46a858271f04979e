/*
 * Seeds the profile editor state from a stored profile by wrapping each value in
 * FieldEditor.Field, one for each editable field.
 */
package app.mapper

import app.entity.GenderOption
import app.entity.ReferralOption
import app.entity.SubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.UserRegion
import com.weldaza.fma.feature.profile.domain.toFlag
import com.weldaza.fma.feature.profile.presentation.FieldEditor
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

/**
 * State and country come from the region argument, not from the profile, and gender and referral
 * come straight from the caller and may be null; the terms-of-service field is the liability
 * release converted by toFlag.
 */
fun SubscriberClientProfile.toProfileEditorState(
    region: UserRegion,
    referredBy: ReferralOption?,
    gender: GenderOption?
): SubscriberClientProfileEditorState {
    return SubscriberClientProfileEditorState(
        termsOfService = FieldEditor.Field(this.liabilityRelease.toFlag()),
        mobilePhone = FieldEditor.Field(this.mobilePhone),
        workPhone = FieldEditor.Field(this.workPhone),
        homePhone = FieldEditor.Field(this.homePhone),
        addressState = FieldEditor.Field(region.state),
        addressLine1 = FieldEditor.Field(this.addressLine),
        addressCity = FieldEditor.Field(this.city),
        addressCountry = FieldEditor.Field(region.country),
        addressPostalCode = FieldEditor.Field(this.postalCode),
        emergencyContactName = FieldEditor.Field(this.emergencyContactInfoName),
        emergencyContactRelationship = FieldEditor.Field(this.emergencyContactInfoRelationship),
        emergencyContactPhone = FieldEditor.Field(this.emergencyContactInfoPhone),
        emergencyContactEmail = FieldEditor.Field(this.emergencyContactInfoEmail),
        birthDate = FieldEditor.Field(this.birthDate),
        gender = FieldEditor.Field(gender),
        referredBy = FieldEditor.Field(referredBy),
        firstName = FieldEditor.Field(this.firstName),
        middleName = FieldEditor.Field(this.middleName),
        lastName = FieldEditor.Field(this.lastName),
        isEmailOptIn = FieldEditor.Field(this.emailOptIn),
    )
}
