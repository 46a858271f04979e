package com.weldaza.fma.feature.profile.presentation.mapper

import app.entity.Country
import app.entity.GenderOption
import app.entity.LiabilityWaiver
import app.entity.Province2
import app.entity.ReferralOption
import app.entity.RequiredFields
import app.params.GetEditSubscriberClientProfileViewParam
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.MemberProfile
import com.weldaza.fma.feature.profile.presentation.FieldEditor.Field
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import java.time.LocalDate

/** An editor with every field empty (an unknown birth date is LocalDate.MAX) and the waiver not agreed. */
fun emptyProfileEditorState() = SubscriberClientProfileEditorState(
    termsOfService = Field(LiabilityWaiverAgreementState.NO), mobilePhone = Field(""), workPhone = Field(""),
    homePhone = Field(""), addressState = Field(null), addressLine1 = Field(""), addressCity = Field(""),
    addressCountry = Field(null), addressPostalCode = Field(""), emergencyContactName = Field(""),
    emergencyContactRelationship = Field(""), emergencyContactPhone = Field(""), emergencyContactEmail = Field(""),
    birthDate = Field(LocalDate.MAX), gender = Field(null), referredBy = Field(null), firstName = Field(""),
    middleName = Field(""), lastName = Field(""), isEmailOptIn = Field(false),
)

/**
 * The editor of a new client profile: the member's unsaved edits, else the member's name in an
 * empty editor.
 */
fun pendingProfileState(member: MemberProfile, pending: SubscriberClientProfileEditorState?): SubscriberClientProfileEditorState =
    pending ?: emptyProfileEditorState().copy(firstName = Field(member.firstName), lastName = Field(member.lastName))

/** The stored client's editor, or the member's unsaved edits of it when there are any. */
fun mergeProfileEditorState(
    fromClient: SubscriberClientProfileEditorState,
    pendingState: SubscriberClientProfileEditorState?,
): SubscriberClientProfileEditorState = pendingState ?: fromClient

/** The editor screen's state for [editorState] with the form's loaded data and the member's name header. */
@Suppress("LongParameterList")
fun buildProfileEditorState(
    editorState: SubscriberClientProfileEditorState,
    param: GetEditSubscriberClientProfileViewParam,
    requiredFields: RequiredFields,
    genderOptions: List<GenderOption>,
    referralOptions: List<ReferralOption>,
    countries: List<Country>,
    states: List<Province2>,
    member: MemberProfile,
    liabilityWaiver: LiabilityWaiver,
): ProfileEditorState = ProfileEditorState.ProfileEditor(
    fullName = member.toFullNameUi(param.emptyFullName, param.emptyFullNameColor, param.fullNameColor),
    editorState = editorState,
    requiredFields = requiredFields,
    liabilityWaiver = liabilityWaiver,
    countries = countries,
    states = states,
    genderOptions = genderOptions,
    referralOptions = referralOptions,
)
