/*
 * Checks the branches of three mappers: toLoginResult picks a LoginResult by the server's error
 * type, toGlobalSettings reads the video tab setting as all, no or one site, and toWapUserState
 * derives a version state from the version string of a CheckUser. Each case changes only the input
 * that its branch depends on.
 */
package com.weldaza.fma.core.data.repository

import app.entity.LoginResult
import app.entity.SiteSelection
import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.data.remote.model.LoginError
import com.weldaza.fma.core.domain.WapVersionStateEntity
import com.weldaza.fma.model.WapGlobalSettings
import mapping.toGlobalSettings
import mapping.toLoginResult
import mapping.toWapUserState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The branching rules of the remote-to-domain mappers in `mapping`. */
class MappingRulesTest {

    /**
     * Only the type varies; the names and country are carried into the migration results, and the
     * last argument, detail, appears only in the result for a null type.
     */
    private fun loginError(type: String?) = LoginError(type, "maya", "Maya", "Lopez", "US", "detail").toLoginResult()

    @Test
    fun loginErrorsByServerType() {
        assertEquals(LoginResult.LoginErrorMigrationRequired("maya", "Maya", "Lopez", "US"), loginError("migration-required"))
        assertEquals(LoginResult.LoginErrorManualMigrationRequired("maya", "Maya", "Lopez", "US"), loginError("manual-migration-required"))
        // unauthorized maps to an attempt result with a count of 0.
        assertEquals(LoginResult.LoginErrorAttempt(0), loginError("unauthorized"))
        assertEquals(LoginResult.LoginErrorDefault, loginError("account-unverified"))
        assertEquals(LoginResult.LoginErrorBlocked, loginError("account-locked"))
        assertEquals(LoginResult.LoginErrorExpired, loginError("external-authentication-failure"))
        assertEquals(LoginResult.LoginErrorUnknown("detail"), loginError(null))
    }

    @Test
    fun videoTabSiteSelectionAndVersionState() {
        fun videoTab(value: String?) =
            WapGlobalSettings(videoTab = value).toGlobalSettings(1042).videoTab
        assertEquals(SiteSelection.AllSites, videoTab(WapGlobalSettings.VIDEO_TAB_ALL_VALUE))
        assertEquals(SiteSelection.NoSites, videoTab(WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE))
        // A numeric value selects that single site; text that is not a number, such as yoga, and
        // null both fall back to NoSites.
        assertEquals(SiteSelection.SingleSite(5731), videoTab("5731"))
        assertEquals(SiteSelection.NoSites, videoTab("yoga"))
        assertEquals(SiteSelection.NoSites, videoTab(null))

        // An obsolete version also sets hideHomeScreen; a null version string counts as active.
        val obsolete = CheckUser(null, true, "obsolete").toWapUserState(1042)
        assertEquals(WapVersionStateEntity.VERSION_OBSOLETE, obsolete.versionState)
        assertTrue(obsolete.settings.hideHomeScreen)
        assertEquals(WapVersionStateEntity.VERSION_DEPRECATED, CheckUser(null, true, "deprecated").toWapUserState(1).versionState)
        assertEquals(WapVersionStateEntity.VERSION_ACTIVE, CheckUser(null, true, null).toWapUserState(1).versionState)
    }
}
