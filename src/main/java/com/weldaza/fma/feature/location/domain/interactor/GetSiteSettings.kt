package com.weldaza.fma.feature.location.domain.interactor

import app.data.repository.CategorySource
import app.data.repository.SiteSettingsRepository
import app.settings.SiteSettings
import app.settings.convert.toSiteSettings
import app.settings.GetSiteSettingsParam

/**
 * A site's settings, from the cache (else the backend), or from the backend when a refresh is
 * asked for.
 */
class GetSiteSettings(private val repository: SiteSettingsRepository) {
    /**
     * Without forceRefresh, takeIf yields null and the repository uses its default policy. Only a
     * forced refresh passes NetworkOnlyPolicy.
     */
    suspend fun getSettings(param: GetSiteSettingsParam): SiteSettings =
        repository.getSiteSettings(param.siteId, CategorySource.NetworkOnlyPolicy.takeIf { param.forceRefresh })
            .toSiteSettings()
}
