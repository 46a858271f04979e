/*
 * Builds SiteSettings from a flat list of named, typed setting entities and turns SiteSettings
 * into LocationMBOSettings. toSiteSettings requires a non-empty list with a single siteId. It then
 * looks up each setting by name and reads it through the OrDefault helpers, so a missing name and
 * a value of the wrong subtype both give the default.
 */
package app.settings.convert

import app.entity.SiteSettingsEntity
import app.settings.SiteSettings
import com.weldaza.fma.model.LocationMBOSettings
import java.util.Locale

/**
 * The fifth argument is negated, so appointmentRequestsOnly = true passes false.
 */
fun SiteSettings.toLocationMboSettings(): LocationMBOSettings{
    return LocationMBOSettings(
        this.siteId,
        this.locationCountryCode,
        this.useRegionCurrency,
        this.classSignInWindowInMinutes,
        !this.appointmentRequestsOnly,
        this.appointmentStartByBookTime,
        this.studioCountryCode
    )
}
/**
 * An empty list gives size 0 and a list with ids "a" and "b" gives size 2, so both fail the check
 * and first() runs only when there is exactly one distinct id.
 */
fun List<SiteSettingsEntity>.siteIdOf(): String {
    val siteIds = this.map { it.siteId }.toSet()
    check(siteIds.size == 1) { "All SiteSettingEntity elements must share a siteId for conversion to SiteSettings" }
    return siteIds.first()
}

/**
 * If a name appears twice, the earlier entry wins.
 */
fun List<SiteSettingsEntity>.findByName(name: String): SiteSettingsEntity? =
    this.firstOrNull { it.name == name }

/**
 * Gives the default for null and for any other subtype, and the two helpers below follow the same
 * pattern.
 */
fun SiteSettingsEntity?.stringOrDefault(default: String): String =
    if (this is SiteSettingsEntity.StringSiteSettingsEntity) this.value else default

fun SiteSettingsEntity?.intOrDefault(default: Int): Int =
    if (this is SiteSettingsEntity.IntSiteSettingsEntity) this.value else default

fun SiteSettingsEntity?.booleanOrDefault(default: Boolean): Boolean =
    if (this is SiteSettingsEntity.BooleanSiteSettingsEntity) this.value else default

fun List<SiteSettingsEntity>.toSiteSettings(
    // Supplies the locale and country values for settings missing from the list.
    fallbackLocale: Locale = Locale.getDefault()
): SiteSettings {
    // Catches an empty list here with its own message before siteIdOf's check would fail it.
    check(this.isNotEmpty()) { "Cannot create SiteSettings from empty list" }
    // Enforce single siteId
    val siteId = this.siteIdOf()

    // The default is the fallback locale's language tag, for example "en-US".
    val studioLocale = this.findByName("StudioLocale")
        .stringOrDefault(fallbackLocale.toLanguageTag())

    val studioCountryCode = this.findByName("StudioCountryCode")
        .stringOrDefault(fallbackLocale.country)

    // This is read as an Int, so a BooleanSiteSettingsEntity stored under this name still gives 0.
    val useRegionCurrency = this.findByName("UseRegionCurrency")
        .intOrDefault(0)

    val locationCountryCode = this.findByName("LocationCountryCode")
        .stringOrDefault(fallbackLocale.country)

    val appointmentRequestsOnly = this.findByName("AppointmentRequestsOnly")
        .booleanOrDefault(false)

    val appointmentStartByBookTime = this.findByName("AppointmentStartByBookTime")
        .booleanOrDefault(false)

    val substituteInRed = this.findByName("SubstituteInRed")
        .booleanOrDefault(false)

    val clientDocumentsEnabled = this.findByName("ClientDocumentsEnabled")
        .booleanOrDefault(false)

    val allowNewClientsToCreateAccounts = this.findByName("AllowNewClientsToCreateAccounts")
        .booleanOrDefault(false)

    val classSignInWindowInMinutes = this.findByName("ClassSignInWindowInMinutes")
        .intOrDefault(20)

    val classSelfSignInLookAheadWindowInMinutes = this.findByName("ClassSelfSignInLookAheadWindowInMinutes")
        .intOrDefault(0)

    // Unlike the other flags, this one defaults to true.
    val showClassDetails = this.findByName("ShowClassDetails").booleanOrDefault(true)

    // The arguments are positional and follow SiteSettings' constructor order.
    return SiteSettings(
        siteId,
        studioLocale,
        studioCountryCode,
        useRegionCurrency,
        locationCountryCode,
        appointmentRequestsOnly,
        appointmentStartByBookTime,
        substituteInRed,
        clientDocumentsEnabled,
        allowNewClientsToCreateAccounts,
        classSignInWindowInMinutes,
        classSelfSignInLookAheadWindowInMinutes,
        showClassDetails,
    )
}
