/*
 * Translates gym settings between the remote GymSettings model and GymSettingsEntity. The remote
 * model has nullable fields, many of them phrased as disable or hide flags. The entity holds
 * non-null values phrased positively. Reading fills each missing value with a default and inverts
 * the negative flags. Writing inverts them back, joins the two id lists into comma strings, and
 * sets fixed values for remote fields the entity has no counterpart for. toGymSettings takes the
 * LiveEditState alongside the entity because the live-edit switch is kept there rather than in the
 * settings entity.
 */
package app.mapper

import app.entity.GymSettingsEntity
import app.entity.LiveEditState
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.core.data.remote.model.NonAutopaysLabel
import com.weldaza.fma.core.data.remote.model.toAutoPayLabel
import com.weldaza.fma.core.data.remote.model.toLabelString
import com.weldaza.fma.core.data.remote.model.toNonAutopaysLabel
import com.weldaza.fma.core.domain.ServiceSortOrder

/**
 * A null receiver yields GymSettingsEntity() with whatever defaults that constructor declares, and
 * these need not match the per-field fallbacks used below for a non-null object.
 */
internal fun GymSettings?.toGymSettingsEntity(): GymSettingsEntity {
    if(this == null) {
        return GymSettingsEntity()
    }
    // Parses comma-separated integer ids, dropping unparseable entries and zeros alike, since both
    // become 0 before the filter. Example: "1,abc,0, 5" splits to 1, abc, 0 and " 5". Only "1"
    // parses, because nothing is trimmed, giving [1]. An empty string goes [""] → [0] → empty
    // list.
    val mboTabsDenyList = mboTabsDenyListString
        ?.split(",")
        ?.map { it.toIntOrNull() ?: 0 }
        ?.filter { it != 0 }
        ?: emptyList()

    // Keeps ids as strings, without trimming or parsing, and removes only empty segments, so
    // "a,,b," becomes [a, b] and an empty string becomes an empty list.
    val serviceCategoriesIdsFilter = serviceCategoriesIdsFilterString
        ?.split(",")
        ?.filter { it.isNotEmpty() }
        ?: emptyList()
    // Only the exact strings "alphabetically" and "price_desc" select those orders. Null,
    // "price_asc" and any other spelling or casing fall back to PRICE_ASCENDING.
    val sortOrder = when (getServicesSortOrder) {
        "alphabetically" -> ServiceSortOrder.ALPHABETICALLY
        "price_desc" -> ServiceSortOrder.PRICE_DESCENDING
        else -> ServiceSortOrder.PRICE_ASCENDING
    }
    // Only a null label takes the default here. A non-null string is left entirely to
    // toAutoPayLabel, and likewise to toNonAutopaysLabel on the next line.
    val autopayLabelValue = autopayLabel?.toAutoPayLabel() ?: AutopaysLabel.Autopays
    val nonAutopayLabelValue = nonAutopayLabel?.toNonAutopaysLabel() ?: NonAutopaysLabel.PricingOptions

    // A missing boolean turns its feature on or makes it visible. Positive flags test != false, so
    // null gives true. Disable and hide flags test != true, so null also gives true once inverted.
    // The exceptions are messengerAiEnabled, which defaults to false, and autopayFirst, which
    // defaults to true. Missing numbers and strings get fixed defaults such as radius 100, alarm
    // 10, barcode "code39", zero for the appointment counts and empty text.
    return GymSettingsEntity(
        appointmentsDescriptionLines = appointmentsDescriptionLines ?: 0,
        appointmentsDaysAhead = appointmentsDaysAhead ?: 0,
        addToCalendarEnabled = disableAddToCalendar != true,
        appointmentsSignUpAllowed = allowAppointmentsSignUp != false,
        appointmentsEnabled = enableAppointments != false,
        recurringReservationsEnabled = recurringReservations != false,
        buyServicesTabEnabled = enableBuyServicesTab != false,
        ccPaymentsEnabled = disableCCPayments != true,
        mobileSignUpAllowed = allowMobileSignUp != false,
        reviewsTabEnabled = disableReviewsTab != true,
        classesEnabled = enableClasses != false,
        createAccountEnabled = enableCreateAccount != false,
        editProfileAllowed = allowEditProfile != false,
        workshopsSignUpAllowed = allowWorkshopsSignUp != false,
        workshopsEnabled = enableWorkshops != false,
        gpsSignInEnabled = disableGpsSignIn != true,
        idCardVisible = hideIdCard != true,
        perkvilleEnabled = perkvilleEnabled != false,
        workshopsInClassesTabShown = showWorkshopsInClassesTab != false,
        mboTabsAppointmentsEnabled = disableMboTabsAppointments != true,
        mboTabsClassesEnabled = disableMboTabsClasses != true,
        mboTabsWorkshopsEnabled = disableMboTabsWorkshops != true,
        mboTabsManagementEnabled = disableMboTabsManagement != true,
        whatsHotTabEnabled = enableWhatsHotTab != false,
        androidEnabled = androidEnabled != false,
        feedbackEmail = feedbackEmail ?: "",
        groupAppointmentsPrograms = groupAppointmentsPrograms != false,
        mboTabsDenyList = mboTabsDenyList,
        serviceCategoriesIdsFilter = serviceCategoriesIdsFilter,
        appointmentLengthVisible = hideAppointmentLength != true,
        scheduleFilterVisible = hideScheduleFilter != true,
        canceledClassesVisible = hideCanceledClasses != true,
        spaceInClassAvailable = spaceInClassAvailable != false,
        classDurationAvailable = classDurationAvailable != false,
        classRoomInformationVisible = hideClassRoomInformation != true,
        instructorNameAvailable = instructorNameAvailable != false,
        mapVisible = hideMap != true,
        membershipProfileInfoVisible = hideMembershipProfileInfo != true,
        userPhotoVisible = hideUserPhoto != true,
        appointmentsSortedByDate = sortAppointmentsByDate != false,
        barcodeType = barcodeType ?: "code39",
        servicesSortOrder = sortOrder,
        selfCheckInRadius = selfCheckInRadius ?: 100,
        selfCheckInAlarmMin = selfCheckInAlarmMin ?: 10,
        autopayFirst = autopayFirst ?: true,
        autopayLabel = autopayLabelValue,
        autopaySubheader = autopaySubheader ?: "",
        nonAutopayLabel = nonAutopayLabelValue,
        nonAutopaySubheader = nonAutopaySubheader ?: "",
        messengerAiEnabled = enableMessengerAi ?: false,
        messengerAiToken = messengerAiToken ?: ""
    )
}


/**
 * Writes every value as non-null, so defaults chosen while reading come out as explicit values in
 * the remote model.
 */
internal fun GymSettingsEntity.toGymSettings(fitmetrixEntity: LiveEditState): GymSettings {
    // The when is exhaustive over the enum, so a new ServiceSortOrder constant will not compile
    // until it gets a string here. "price_asc" is read back as ascending only through the reader's
    // fallback.
    val sortOrderString = when (servicesSortOrder) {
        ServiceSortOrder.ALPHABETICALLY -> "alphabetically"
        ServiceSortOrder.PRICE_ASCENDING -> "price_asc"
        ServiceSortOrder.PRICE_DESCENDING -> "price_desc"
    }

    // Each negative remote flag is the negation of its entity field, which undoes the inversion
    // done when reading. Lists are joined with commas: [1, 5] becomes "1,5", and an empty list
    // becomes an empty string, which the reader turns back into an empty list. Remote fields with
    // no entity counterpart, such as enableForum, boutiquesEnabled or demoGymLinkUrl, get fixed
    // values.
    return GymSettings(
        feedbackEmail = feedbackEmail,
        mboTabsDenyListString = mboTabsDenyList.joinToString(","),
        serviceCategoriesIdsFilterString = serviceCategoriesIdsFilter.joinToString(","),
        disableAddToCalendar = !addToCalendarEnabled,
        allowAppointmentsSignUp = appointmentsSignUpAllowed,
        enableAppointments = appointmentsEnabled,
        recurringReservations = recurringReservationsEnabled,
        enableBuyServicesTab = buyServicesTabEnabled,
        barcodeType = barcodeType,
        sortAppointmentsByDate = appointmentsSortedByDate,
        getServicesSortOrder = sortOrderString,
        disableCCPayments = !ccPaymentsEnabled,
        allowMobileSignUp = mobileSignUpAllowed,
        disableReviewsTab = !reviewsTabEnabled,
        enableForum = true,
        enableClasses = classesEnabled,
        enableCreateAccount = createAccountEnabled,
        allowEditProfile = editProfileAllowed,
        allowWorkshopsSignUp = workshopsSignUpAllowed,
        enableWorkshops = workshopsEnabled,
        disableGpsSignIn = !gpsSignInEnabled,
        hideIdCard = !idCardVisible,
        perkvilleEnabled = perkvilleEnabled,
        boutiquesEnabled = false,
        trainingEnabled = false,
        omneoEnabled = false,
        enableGiftCards = false,
        showWorkshopsInClassesTab = workshopsInClassesTabShown,
        appointmentsDescriptionLines = appointmentsDescriptionLines,
        disableMboTabsAppointments = !mboTabsAppointmentsEnabled,
        disableMboTabsClasses = !mboTabsClassesEnabled,
        disableMboTabsWorkshops = !mboTabsWorkshopsEnabled,
        filterScheduledClasses = true,
        disableMboTabsManagement = !mboTabsManagementEnabled,
        enableWhatsHotTab = whatsHotTabEnabled,
        filterScheduledCamps = true,
        androidEnabled = androidEnabled,
        appointmentsDaysAhead = appointmentsDaysAhead,
        androidMboUpcomingEnabled = false,
        androidPackageRenewalEnabled = false,
        androidEnableNextAppointmentSlider = false,
        groupAppointmentsPrograms = groupAppointmentsPrograms,
        hideAppointmentLength = !appointmentLengthVisible,
        hideScheduleFilter = !scheduleFilterVisible,
        hideCanceledClasses = !canceledClassesVisible,
        androidEnableUAT = false,
        hideMap = !mapVisible,
        hideClassRoomInformation = !classRoomInformationVisible,
        enableLiveEdit = fitmetrixEntity is LiveEditState.Enabled,
        demoGymLinkUrl = "buy_services",
        hideUserPhoto = !userPhotoVisible,
        hideMembershipProfileInfo = !membershipProfileInfoVisible,
        instructorNameAvailable = instructorNameAvailable,
        selfCheckInAlarmMin = selfCheckInAlarmMin,
        selfCheckInRadius = selfCheckInRadius,
        selfCheckInCard = false,
        classDurationAvailable = classDurationAvailable,
        spaceInClassAvailable = spaceInClassAvailable,
        clientRecentScansNewsfeedItemEnabled = true,
        enableMessengerAi = messengerAiEnabled,
        autopayFirst = autopayFirst,
        autopayLabel = autopayLabel.toLabelString(),
        autopaySubheader = autopaySubheader,
        nonAutopayLabel = nonAutopayLabel.toLabelString(),
        nonAutopaySubheader = nonAutopaySubheader,
        androidEarlyBirdCheckinEnabled = false,
        messengerAiToken = messengerAiToken
    )
}
