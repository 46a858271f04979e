/*
 * Turns one service record into gym settings in a single pass. Most values are passed straight
 * into a constructor parameter. Only the two comma-separated id strings, the sort-order name and
 * the two label fields are converted first. ServiceSortOrder.valueOf throws
 * IllegalArgumentException when the string matches no constant name exactly.
 */
package app.mapper

import app.entity.GymSettingsEntity
import app.model.ServiceData
import com.weldaza.fma.core.data.remote.model.toAutoPayLabel
import com.weldaza.fma.core.data.remote.model.toNonAutopaysLabel
import com.weldaza.fma.core.domain.ServiceSortOrder

/**
 * Maps a [ServiceData] into a [GymSettingsEntity]. The comma-separated location and
 * staff id strings are split into lists; zero or invalid location ids and empty
 * staff ids are dropped.
 */
internal fun ServiceData.toGymSettingsEntity(): GymSettingsEntity {
    // Example: "1,0,abc,3" splits into four parts. "1" and "3" parse, "0" is dropped by the zero
    // check, and "abc" gives null and is discarded, so the result is [1, 3]. An empty string or "
    // 2" (with a space) also yields no id.
    val locationIdsList = locationIds.split(",").mapNotNull {
        val value = it.toIntOrNull()
        // Returning null for zero makes mapNotNull drop it together with unparsable parts.
        if (value != 0) value else null
    }

    // Blank entries such as the middle of "5,,7" are removed, but the remaining ids are kept as
    // untrimmed strings.
    val staffsList = staffIds.split(",").filter { it.isNotEmpty() }

    // Each parameter takes the service field listed beside it; only the lists, sort order and
    // labels were derived above.
    return GymSettingsEntity(
        appointmentsDescriptionLines = id,
        appointmentsDaysAhead = businessId,
        addToCalendarEnabled = name,
        appointmentsSignUpAllowed = serviceCategoryId,
        appointmentsEnabled = multiPerAppt,
        recurringReservationsEnabled = price,
        buyServicesTabEnabled = description,
        ccPaymentsEnabled = enablePricing,
        mobileSignUpAllowed = programIds,
        reviewsTabEnabled = defaultAppointmentLength,
        classesEnabled = downPayment,
        createAccountEnabled = maxController,
        editProfileAllowed = bindingTypeId,
        workshopsSignUpAllowed = classSeasonIds,
        workshopsEnabled = startDate,
        gpsSignInEnabled = endDate,
        idCardVisible = currencyId,
        perkvilleEnabled = prepayRequired,
        workshopsInClassesTabShown = unitsToBook,
        mboTabsAppointmentsEnabled = expirationUnit,
        mboTabsClassesEnabled = expirationLength,
        mboTabsWorkshopsEnabled = firstVisitOnly,
        mboTabsManagementEnabled = doNotSellOnline,
        whatsHotTabEnabled = maxBookingPerUnitValue,
        androidEnabled = maxBookingPerUnitType,
        feedbackEmail = downPayAsPercent,
        groupAppointmentsPrograms = locationRestricted,
        mboTabsDenyList = locationIdsList,
        serviceCategoriesIdsFilter = staffsList,
        appointmentLengthVisible = visible,
        scheduleFilterVisible = modifiedDate,
        canceledClassesVisible = featured,
        spaceInClassAvailable = ada,
        classDurationAvailable = classConfig,
        classRoomInformationVisible = emailBilling,
        instructorNameAvailable = emailPayroll,
        mapVisible = plRedeemEnabled,
        membershipProfileInfoVisible = plCloseOnFailed,
        userPhotoVisible = plSkipPending,
        appointmentsSortedByDate = plAddPayViaWeb,
        barcodeType = description2,
        servicesSortOrder = ServiceSortOrder.valueOf(serviceSortOrder),
        selfCheckInRadius = promoMaxUses,
        selfCheckInAlarmMin = promoSalePrice,
        autopayFirst = autopays,
        autopayLabel = autopayLabel.toAutoPayLabel(),
        autopaySubheader = autopayDescription,
        nonAutopayLabel = nonAutopayLabel.toNonAutopaysLabel(),
        nonAutopaySubheader = nonAutopayDescription,
        messengerAiEnabled = forcePrice,
        messengerAiToken = script
    )
}
