package app.mapper

import app.entity.GymSettingsEntity
import app.model.ServiceData
import com.weldaza.fma.core.data.remote.model.toLabelString

/**
 * Convert GymSettingsEntity to ServiceData
 */
fun GymSettingsEntity.toServiceData(): ServiceData = ServiceData(
    id = appointmentsDescriptionLines,
    businessId = appointmentsDaysAhead,
    name = addToCalendarEnabled,
    serviceCategoryId = appointmentsSignUpAllowed,
    multiPerAppt = appointmentsEnabled,
    price = recurringReservationsEnabled,
    description = buyServicesTabEnabled,
    enablePricing = ccPaymentsEnabled,
    programIds = mobileSignUpAllowed,
    defaultAppointmentLength = reviewsTabEnabled,
    downPayment = classesEnabled,
    maxController = createAccountEnabled,
    bindingTypeId = editProfileAllowed,
    classSeasonIds = workshopsSignUpAllowed,
    startDate = workshopsEnabled,
    endDate = gpsSignInEnabled,
    currencyId = idCardVisible,
    prepayRequired = perkvilleEnabled,
    unitsToBook = workshopsInClassesTabShown,
    expirationUnit = mboTabsAppointmentsEnabled,
    expirationLength = mboTabsClassesEnabled,
    firstVisitOnly = mboTabsWorkshopsEnabled,
    doNotSellOnline = mboTabsManagementEnabled,
    maxBookingPerUnitValue = whatsHotTabEnabled,
    maxBookingPerUnitType = androidEnabled,
    downPayAsPercent = feedbackEmail,
    locationRestricted = groupAppointmentsPrograms,
    locationIds = mboTabsDenyList.joinToString(","),
    staffIds = serviceCategoriesIdsFilter.joinToString(","),
    visible = appointmentLengthVisible,
    modifiedDate = scheduleFilterVisible,
    featured = canceledClassesVisible,
    ada = spaceInClassAvailable,
    classConfig = classDurationAvailable,
    emailBilling = classRoomInformationVisible,
    emailPayroll = instructorNameAvailable,
    plRedeemEnabled = mapVisible,
    plCloseOnFailed = membershipProfileInfoVisible,
    plSkipPending = userPhotoVisible,
    plAddPayViaWeb = appointmentsSortedByDate,
    description2 = barcodeType,
    serviceSortOrder = servicesSortOrder.name,
    promoMaxUses = selfCheckInRadius,
    promoSalePrice = selfCheckInAlarmMin,
    autopays = autopayFirst,
    autopayLabel = autopayLabel.toLabelString(),
    autopayDescription = autopaySubheader,
    nonAutopayLabel = nonAutopayLabel.toLabelString(),
    nonAutopayDescription = nonAutopaySubheader,
    forcePrice = messengerAiEnabled,
    script = messengerAiToken
)
