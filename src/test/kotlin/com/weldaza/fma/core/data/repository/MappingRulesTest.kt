package com.weldaza.fma.core.data.repository

import app.entity.LoginError2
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

    private fun loginError(type: String?) = LoginError(type, "maya", "Maya", "Lopez", "US", "detail").toLoginResult()

    @Test
    fun loginErrorsByServerType() {
        assertEquals(LoginError2.LoginErrorMigrationRequired("maya", "Maya", "Lopez", "US"), loginError("migration-required"))
        assertEquals(LoginError2.LoginErrorManualMigrationRequired("maya", "Maya", "Lopez", "US"), loginError("manual-migration-required"))
        assertEquals(LoginError2.LoginErrorAttempt(0), loginError("unauthorized"))
        assertEquals(LoginError2.LoginErrorDefault, loginError("account-unverified"))
        assertEquals(LoginError2.LoginErrorBlocked, loginError("account-locked"))
        assertEquals(LoginError2.LoginErrorExpired, loginError("external-authentication-failure"))
        assertEquals(LoginError2.LoginErrorUnknown("detail"), loginError(null))
    }

    @Test
    fun videoTabSiteSelectionAndVersionState() {
        fun videoTab(value: String?) =
            WapGlobalSettings(videoTab = value).toGlobalSettings(1042).videoTab
        assertEquals(SiteSelection.AllSites, videoTab(WapGlobalSettings.VIDEO_TAB_ALL_VALUE))
        assertEquals(SiteSelection.NoSites, videoTab(WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE))
        assertEquals(SiteSelection.SingleSite(5731), videoTab("5731"))
        assertEquals(SiteSelection.NoSites, videoTab("yoga"))
        assertEquals(SiteSelection.NoSites, videoTab(null))

        val obsolete = CheckUser(null, true, "obsolete").toWapUserState(1042)
        assertEquals(WapVersionStateEntity.VERSION_OBSOLETE, obsolete.versionState)
        assertTrue(obsolete.settings.hideHomeScreen)
        assertEquals(WapVersionStateEntity.VERSION_DEPRECATED, CheckUser(null, true, "deprecated").toWapUserState(1).versionState)
        assertEquals(WapVersionStateEntity.VERSION_ACTIVE, CheckUser(null, true, null).toWapUserState(1).versionState)
    }
}
