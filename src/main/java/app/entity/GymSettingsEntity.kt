package app.entity

import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.data.remote.model.NonAutopaysLabel
import com.weldaza.fma.core.domain.ServiceSortOrder

/**
 * A location's app settings. Every value has the default used when the server sends none:
 * features are on and sections visible unless the studio turns them off.
 */
data class GymSettingsEntity(
    val appointmentsDescriptionLines: Int = 0,
    val appointmentsDaysAhead: Int = 0,
    val addToCalendarEnabled: Boolean = true,
    val appointmentsSignUpAllowed: Boolean = true,
    val appointmentsEnabled: Boolean = true,
    val recurringReservationsEnabled: Boolean = true,
    val buyServicesTabEnabled: Boolean = true,
    val ccPaymentsEnabled: Boolean = true,
    val mobileSignUpAllowed: Boolean = true,
    val reviewsTabEnabled: Boolean = true,
    val classesEnabled: Boolean = true,
    val createAccountEnabled: Boolean = true,
    val editProfileAllowed: Boolean = true,
    val workshopsSignUpAllowed: Boolean = true,
    val workshopsEnabled: Boolean = true,
    val gpsSignInEnabled: Boolean = true,
    val idCardVisible: Boolean = true,
    val perkvilleEnabled: Boolean = true,
    val workshopsInClassesTabShown: Boolean = true,
    val mboTabsAppointmentsEnabled: Boolean = true,
    val mboTabsClassesEnabled: Boolean = true,
    val mboTabsWorkshopsEnabled: Boolean = true,
    val mboTabsManagementEnabled: Boolean = true,
    val whatsHotTabEnabled: Boolean = true,
    val androidEnabled: Boolean = true,
    val feedbackEmail: String = "",
    val groupAppointmentsPrograms: Boolean = true,
    val mboTabsDenyList: List<Int> = emptyList(),
    val serviceCategoriesIdsFilter: List<String> = emptyList(),
    val appointmentLengthVisible: Boolean = true,
    val scheduleFilterVisible: Boolean = true,
    val canceledClassesVisible: Boolean = true,
    val spaceInClassAvailable: Boolean = true,
    val classDurationAvailable: Boolean = true,
    val classRoomInformationVisible: Boolean = true,
    val instructorNameAvailable: Boolean = true,
    val mapVisible: Boolean = true,
    val membershipProfileInfoVisible: Boolean = true,
    val userPhotoVisible: Boolean = true,
    val appointmentsSortedByDate: Boolean = true,
    val barcodeType: String = "code39",
    val servicesSortOrder: ServiceSortOrder = ServiceSortOrder.PRICE_ASCENDING,
    val selfCheckInRadius: Int = 100,
    val selfCheckInAlarmMin: Int = 10,
    val autopayFirst: Boolean = true,
    val autopayLabel: AutopaysLabel = AutopaysLabel.Autopays,
    val autopaySubheader: String = "",
    val nonAutopayLabel: NonAutopaysLabel = NonAutopaysLabel.PricingOptions,
    val nonAutopaySubheader: String = "",
    val messengerAiEnabled: Boolean = false,
    val messengerAiToken: String = "",
)
