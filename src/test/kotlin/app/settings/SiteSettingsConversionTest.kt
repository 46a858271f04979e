/*
 * Checks that the setting entries of one site convert into a single SiteSettings, with defaults
 * for entries that are missing or of the wrong type, and from there into location settings. An
 * empty list, or entries from two sites, throw IllegalStateException. Barcode names map to ZXing
 * formats.
 */
package app.settings

import app.entity.SiteSettingsEntity.SiteSettingsFactory.newBooleanSetting
import app.entity.SiteSettingsEntity.SiteSettingsFactory.newIntSetting
import app.entity.SiteSettingsEntity.SiteSettingsFactory.newStringSetting
import app.settings.convert.toBarcodeFormat
import app.settings.convert.toLocationMboSettings
import app.settings.convert.toSiteSettings
import com.google.zxing.BarcodeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.Locale

class SiteSettingsConversionTest {

    @Test
    fun settingsOfOneSiteWithDefaultsForWhatIsMissing() {
        val settings = listOf(
            newStringSetting("12", "StudioCountryCode", "CA"),
            newBooleanSetting("12", "AppointmentRequestsOnly", true),
            newIntSetting("12", "ClassSignInWindowInMinutes", 45),
            // another type under a known name gives the default
            newStringSetting("12", "UseRegionCurrency", "1")
        ).toSiteSettings(Locale.US)

        // From the entries come site 12, country CA, the true flag and the window of 45. "en-US"
        // comes from the Locale.US argument, and the other values are defaults.
        assertEquals(
            SiteSettings("12", "en-US", "CA", 0, "US", true, false, false, false, false, 45, 0),
            settings
        )
        // Only StudioLocale is given, so the location settings get a sign-in window of 20 and
        // appointment booking turned on.
        val mbo = listOf(newStringSetting("12", "StudioLocale", "fr-CA")).toSiteSettings(Locale.US)
            .toLocationMboSettings()
        assertEquals(20, mbo.classSignInWindowInMinutes)
        assertEquals(true, mbo.appointmentBookingEnabled)
    }

    @Test
    fun emptyOrMixedSitesAreRefused() {
        val empty = assertThrows(IllegalStateException::class.java) { emptyList<Nothing>().toSiteSettings() }
        assertEquals("Cannot create SiteSettings from empty list", empty.message)
        assertThrows(IllegalStateException::class.java) {
            // Entries for sites "1" and "2" in one list are refused.
            listOf(newIntSetting("1", "UseRegionCurrency", 1), newIntSetting("2", "UseRegionCurrency", 1))
                .toSiteSettings()
        }
    }

    @Test
    fun barcodeFormatByNameElseCode39() {
        assertEquals(BarcodeFormat.EAN_13, "ean13".toBarcodeFormat())
        assertEquals(BarcodeFormat.CODE_128, "code128".toBarcodeFormat())
        // Names match only in lower case, so "EAN13" in capitals falls back to CODE_39.
        assertEquals(BarcodeFormat.CODE_39, "EAN13".toBarcodeFormat())
    }
}
