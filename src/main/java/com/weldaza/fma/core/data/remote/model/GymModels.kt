/*
 * Plain holders for owner and location data from the backend. CheckUser carries the owner's state,
 * Gym is one entry of the location list, and GymInfo holds a location's details, nesting Contacts,
 * GymSettings, GymLiveEdit and PromoGroup. Almost every field is nullable, so each reader must
 * choose its own fallback for a missing value. The exceptions are Contact's siteId and locationId,
 * which must always be present. GymInfo's siteId and siteLocationId default to 0 when not given,
 * so a 0 there means unset rather than a real id. Gym carries its id and locationId as strings but
 * studioId as an Int.
 */
package com.weldaza.fma.core.data.remote.model

import com.weldaza.fma.model.Promo
import com.weldaza.fma.model.WapGlobalSettings

/**
 * The app owner's state: whether the app is enabled, its version state ("obsolete", "deprecated"
 * or current) and its global settings.
 */
data class CheckUser(val settings: WapGlobalSettings?, val enabled: Boolean, val versionState: String?)

/**
 * One of the owner's locations as the location list sends it.
 */
data class Gym(
    val id: String?,
    val studio: String?,
    val country: String?,
    val state: String?,
    val city: String?,
    val address: String?,
    val locationName: String?,
    val studioId: Int?,
    val locationId: String?,
    val latitude: Double?,
    val longitude: Double?,
    val favorite: Boolean?,
)

/**
 * A location's details: contacts, settings, live-edit link and promotions.
 */
data class GymInfo(
    val contacts: Contacts?,
    val settings: GymSettings?,
    val liveEdit: GymLiveEdit?,
    val promoGroups: List<PromoGroup>?,
    val siteId: Long = 0,
    val siteLocationId: Int = 0,
)

/**
 * Wraps a single Contact, and both the wrapper and the contact may be null, so a location can
 * arrive with no contact details at all.
 */
data class Contacts(val contact: Contact?)

/**
 * Every field except siteId and locationId defaults to null, so a Contact can be built from those
 * two ids alone. Both ids are strings here, while GymInfo holds the site as a Long and the
 * location as an Int, so callers must convert between them. Business hours are one free text per
 * weekday, with no format imposed by this class. extraLinks holds further labeled URLs beyond the
 * website, and latitude and longitude may each be missing on its own.
 */
data class Contact(
    val title: String? = null,
    val address: String? = null,
    val address2: String? = null,
    val comments: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val phone: String? = null,
    val email: String? = null,
    val website: String? = null,
    val monday: String? = null,
    val tuesday: String? = null,
    val wednesday: String? = null,
    val thursday: String? = null,
    val friday: String? = null,
    val saturday: String? = null,
    val sunday: String? = null,
    val extraLinks: List<ExtraLink>? = null,
    val siteId: String,
    val locationId: String,
)

/**
 * A labeled link in which either the URL or the label may be null, so a reader must handle a link
 * without a target or without text.
 */
data class ExtraLink(val url: String?, val label: String?)

/**
 * A location's live-edit link data: an id, a URL and the button label, each of which may be null.
 */
data class GymLiveEdit(val idgyms: String?, val fitmetrixUrl: String?, val buttonName: String?)

/**
 * A titled group of promotions. The id, title and promo list may each be null, so a group can
 * arrive with no promos or without an id to key it by.
 */
data class PromoGroup(val id: Long?, val title: String?, val promos: List<Promo>?)

/**
 * A location's app settings; every value may be missing.
 */
data class GymSettings(
    val feedbackEmail: String? = null,
    val mboTabsDenyListString: String? = null,
    val serviceCategoriesIdsFilterString: String? = null,
    val disableAddToCalendar: Boolean? = null,
    val allowAppointmentsSignUp: Boolean? = null,
    val enableAppointments: Boolean? = null,
    val recurringReservations: Boolean? = null,
    val enableBuyServicesTab: Boolean? = null,
    val barcodeType: String? = null,
    val sortAppointmentsByDate: Boolean? = null,
    val getServicesSortOrder: String? = null,
    val disableCCPayments: Boolean? = null,
    val allowMobileSignUp: Boolean? = null,
    val disableReviewsTab: Boolean? = null,
    val enableForum: Boolean? = null,
    val enableClasses: Boolean? = null,
    val enableCreateAccount: Boolean? = null,
    val allowEditProfile: Boolean? = null,
    val allowWorkshopsSignUp: Boolean? = null,
    val enableWorkshops: Boolean? = null,
    val disableGpsSignIn: Boolean? = null,
    val hideIdCard: Boolean? = null,
    val perkvilleEnabled: Boolean? = null,
    val boutiquesEnabled: Boolean? = null,
    val trainingEnabled: Boolean? = null,
    val omneoEnabled: Boolean? = null,
    val enableGiftCards: Boolean? = null,
    val showWorkshopsInClassesTab: Boolean? = null,
    val appointmentsDescriptionLines: Int? = null,
    val disableMboTabsAppointments: Boolean? = null,
    val disableMboTabsClasses: Boolean? = null,
    val disableMboTabsWorkshops: Boolean? = null,
    val filterScheduledClasses: Boolean? = null,
    val disableMboTabsManagement: Boolean? = null,
    val enableWhatsHotTab: Boolean? = null,
    val filterScheduledCamps: Boolean? = null,
    val androidEnabled: Boolean? = null,
    val appointmentsDaysAhead: Int? = null,
    val androidMboUpcomingEnabled: Boolean? = null,
    val androidPackageRenewalEnabled: Boolean? = null,
    val androidEnableNextAppointmentSlider: Boolean? = null,
    val groupAppointmentsPrograms: Boolean? = null,
    val hideAppointmentLength: Boolean? = null,
    val hideScheduleFilter: Boolean? = null,
    val hideCanceledClasses: Boolean? = null,
    val androidEnableUAT: Boolean? = null,
    val hideMap: Boolean? = null,
    val hideClassRoomInformation: Boolean? = null,
    val enableLiveEdit: Boolean? = null,
    val demoGymLinkUrl: String? = null,
    val hideUserPhoto: Boolean? = null,
    val hideMembershipProfileInfo: Boolean? = null,
    val instructorNameAvailable: Boolean? = null,
    val selfCheckInAlarmMin: Int? = null,
    val selfCheckInRadius: Int? = null,
    val selfCheckInCard: Boolean? = null,
    val classDurationAvailable: Boolean? = null,
    val spaceInClassAvailable: Boolean? = null,
    val clientRecentScansNewsfeedItemEnabled: Boolean? = null,
    val enableMessengerAi: Boolean? = null,
    val autopayFirst: Boolean? = null,
    val autopayLabel: String? = null,
    val autopaySubheader: String? = null,
    val nonAutopayLabel: String? = null,
    val nonAutopaySubheader: String? = null,
    val androidEarlyBirdCheckinEnabled: Boolean? = null,
    val messengerAiToken: String? = null,
)
