package app.mapper

import app.entity.GymSettingsEntity
import app.model.ServiceData
import com.weldaza.fma.core.data.remote.model.toLabelString

/**
 * Convert GymSettingsEntity to ServiceData
 */
fun GymSettingsEntity.toAccountModel(): ServiceData = ServiceData(
    id = id,
    gymId = gymId,
    merchantName = name,
    merchantEmail = email,
    merchantPhone = phone,
    merchantAddress = address,
    merchantCity = city,
    merchantState = state,
    merchantPostalCode = postalCode,
    merchantCountry = country,
    merchantLatitude = latitude,
    merchantLongitude = longitude,
    merchantTimezone = timezone,
    accountName = bankName,
    accountNumber = accountNumber,
    accountToken = routingNumber,
    accountType = cardType,
    accountLastFour = cardLastFour,
    accountExpiryMonth = expirationMonth,
    accountExpiryYear = expirationYear,
    accountHolderName = holderName,
    accountAddress = billingAddress,
    accountCity = billingCity,
    accountState = billingState,
    accountPostalCode = billingPostalCode,
    accountCountry = billingCountry,
    isDefault = isDefault,
    allowedCategoryTypes = categoryIds.joinToString(","),
    allowedVisitTypes = productIds.joinToString(","),
    accountCreatedAt = createdAt,
    accountUpdatedAt = updatedAt,
    accountDeletedAt = deletedAt,
    isActive = active,
    isLocked = locked,
    isVerified = verified,
    isPrimary = primary,
    accountStatus = status,
    accountNotes = notes,
    accountExternalId = externalId,
    accountReferenceId = referenceId,
    linkedGymSettingsId = settingsId,
    statusType = statusType.name,
    achVerified = flagA,
    isAutopay = flagB,
    accountId = accountId,
    autopayBankName = autopayLabel.toLabelString(),
    autopayToken = autopayId,
    autoPayAccountString = nonAutopayLabel.toLabelString(),
    autoPayCompleteFlag = nonAutopayFlag,
    remainingUnpaidCount = extra,
    unpaidDates = extraList
)
