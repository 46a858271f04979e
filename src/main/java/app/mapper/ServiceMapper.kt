package app.mapper

import app.entity.ServiceDetail
import app.model.ServiceData
import com.weldaza.fma.core.data.remote.model.toAutoPayLabel
import com.weldaza.fma.core.data.remote.model.toNonAutopaysLabel
import com.weldaza.fma.core.domain.ServiceSortOrder

/**
 * Maps a [ServiceData] into a [ServiceDetail]. The comma-separated location and
 * staff id strings are split into lists; zero or invalid location ids and empty
 * staff ids are dropped.
 */
internal fun ServiceData.toServiceDetail(): ServiceDetail {
    // Splitting an empty string yields one empty element, which toIntOrNull turns into null and is
    // dropped; "3,0,x,7" becomes [3, 7].
    val locationIdsList = locationIds.split(",").mapNotNull {
        val value = it.toIntOrNull()
        // A null from a non-numeric part passes this check but mapNotNull still drops it, so only
        // zero needs the explicit test.
        if (value != 0) value else null
    }

    // Unlike location ids, staff ids stay strings and are not parsed; "a,,b" becomes ["a", "b"]
    // and an empty source gives an empty list.
    val staffsList = staffIds.split(",").filter { it.isNotEmpty() }

    // ServiceSortOrder.valueOf throws IllegalArgumentException when serviceSortOrder does not
    // exactly match a constant name.
    return ServiceDetail(
        id = id,
        businessId = businessId,
        name = name,
        serviceCategoryId = serviceCategoryId,
        multiPerAppt = multiPerAppt,
        price = price,
        description = description,
        enablePricing = enablePricing,
        programIds = programIds,
        defaultAppointmentLength = defaultAppointmentLength,
        downPayment = downPayment,
        maxController = maxController,
        bindingTypeId = bindingTypeId,
        classSeasonIds = classSeasonIds,
        startDate = startDate,
        endDate = endDate,
        currencyId = currencyId,
        prepayRequired = prepayRequired,
        unitsToBook = unitsToBook,
        expirationUnit = expirationUnit,
        expirationLength = expirationLength,
        firstVisitOnly = firstVisitOnly,
        doNotSellOnline = doNotSellOnline,
        maxBookingPerUnitValue = maxBookingPerUnitValue,
        maxBookingPerUnitType = maxBookingPerUnitType,
        downPayAsPercent = downPayAsPercent,
        locationRestricted = locationRestricted,
        locationIds = locationIdsList,
        staffIds = staffsList,
        visible = visible,
        modifiedDate = modifiedDate,
        featured = featured,
        ada = ada,
        classConfig = classConfig,
        emailBilling = emailBilling,
        emailPayroll = emailPayroll,
        plRedeemEnabled = plRedeemEnabled,
        plCloseOnFailed = plCloseOnFailed,
        plSkipPending = plSkipPending,
        plAddPayViaWeb = plAddPayViaWeb,
        description2 = description2,
        serviceSortOrder = ServiceSortOrder.valueOf(serviceSortOrder),
        promoMaxUses = promoMaxUses,
        promoSalePrice = promoSalePrice,
        autopays = autopays,
        autopayLabel = autopayLabel.toAutoPayLabel(),
        autopayDescription = autopayDescription,
        nonAutopayLabel = nonAutopayLabel.toNonAutopaysLabel(),
        nonAutopayDescription = nonAutopayDescription,
        forcePrice = forcePrice,
        script = script
    )
}
