package app.mapper

import app.entity.GymSettingsEntity
import app.model.ServiceData
import com.weldaza.fma.core.data.remote.model.toLabelString

/**
 * Convert GymSettingsEntity to ServiceData
 */
fun GymSettingsEntity.toAccountModel(): ServiceData = ServiceData(
    id = appointmentsDescriptionLines,
    gymId = appointmentsDaysAhead,
    merchantName = addToCalendarEnabled,
    merchantEmail = appointmentsSignUpAllowed,
    merchantPhone = appointmentsEnabled,
    merchantAddress = recurringReservationsEnabled,
    merchantCity = buyServicesTabEnabled,
    merchantState = ccPaymentsEnabled,
    merchantPostalCode = mobileSignUpAllowed,
    merchantCountry = reviewsTabEnabled,
    merchantLatitude = classesEnabled,
    merchantLongitude = createAccountEnabled,
    merchantTimezone = editProfileAllowed,
    accountName = workshopsSignUpAllowed,
    accountNumber = workshopsEnabled,
    accountToken = gpsSignInEnabled,
    accountType = idCardVisible,
    accountLastFour = perkvilleEnabled,
    accountExpiryMonth = workshopsInClassesTabShown,
    accountExpiryYear = mboTabsAppointmentsEnabled,
    accountHolderName = mboTabsClassesEnabled,
    accountAddress = mboTabsWorkshopsEnabled,
    accountCity = mboTabsManagementEnabled,
    accountState = whatsHotTabEnabled,
    accountPostalCode = androidEnabled,
    accountCountry = feedbackEmail,
    isDefault = groupAppointmentsPrograms,
    allowedCategoryTypes = mboTabsDenyList.joinToString(","),
    allowedVisitTypes = serviceCategoriesIdsFilter.joinToString(","),
    accountCreatedAt = appointmentLengthVisible,
    accountUpdatedAt = scheduleFilterVisible,
    accountDeletedAt = canceledClassesVisible,
    isActive = spaceInClassAvailable,
    isLocked = classDurationAvailable,
    isVerified = classRoomInformationVisible,
    isPrimary = instructorNameAvailable,
    accountStatus = mapVisible,
    accountNotes = membershipProfileInfoVisible,
    accountExternalId = userPhotoVisible,
    accountReferenceId = appointmentsSortedByDate,
    linkedGymSettingsId = barcodeType,
    statusType = servicesSortOrder.name,
    achVerified = selfCheckInRadius,
    isAutopay = selfCheckInAlarmMin,
    accountId = autopayFirst,
    autopayBankName = autopayLabel.toLabelString(),
    autopayToken = autopaySubheader,
    autoPayAccountString = nonAutopayLabel.toLabelString(),
    autoPayCompleteFlag = nonAutopaySubheader,
    remainingUnpaidCount = messengerAiEnabled,
    unpaidDates = messengerAiToken
)
