package com.weldaza.fma.feature.profile.presentation

import app.entity.Country
import app.entity.GenderOption
import app.entity.Province2
import app.entity.ReferralOption
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import java.time.LocalDate

/**
 * The fields of a member's client profile as the profile editor shows and edits them.
 */
data class SubscriberClientProfileEditorState(
    val termsOfService: FieldEditor<LiabilityWaiverAgreementState>,
    val mobilePhone: FieldEditor<String>,
    val workPhone: FieldEditor<String>,
    val homePhone: FieldEditor<String>,
    val addressState: FieldEditor<Province2?>,
    val addressLine1: FieldEditor<String>,
    val addressCity: FieldEditor<String>,
    val addressCountry: FieldEditor<Country?>,
    val addressPostalCode: FieldEditor<String>,
    val emergencyContactName: FieldEditor<String>,
    val emergencyContactRelationship: FieldEditor<String>,
    val emergencyContactPhone: FieldEditor<String>,
    val emergencyContactEmail: FieldEditor<String>,
    val birthDate: FieldEditor<LocalDate>,
    val gender: FieldEditor<GenderOption?>,
    val referredBy: FieldEditor<ReferralOption?>,
    val firstName: FieldEditor<String>,
    val middleName: FieldEditor<String>,
    val lastName: FieldEditor<String>,
    val isEmailOptIn: FieldEditor<Boolean>,
)
