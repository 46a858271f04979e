package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.SettingsRepository
import app.entity.FlowUseCase
import app.entity.GymSettingsEntity
import app.entity.NumericValue
import app.owner.OwnerIdProvider
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import query.LocationQuery
import subscriber.SiteSettings

/**
 * The app settings of the selected location (a stream that follows the selection, or once), and
 * for a site whether a member may start a client profile there.
 */
class GetGymSettings(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getGymInfo: GetGymInfo,
    private val settingsRepository: SettingsRepository,
    private val getOwnerId: OwnerIdProvider,
) : FlowUseCase<Unit, GymSettingsEntity> {

    /**
     * Emits again whenever the selected gym info changes.
     */
    override fun invoke(param: Unit?): Flow<GymSettingsEntity> = getSelectedGymInfo().map { it.settings }

    suspend fun getSettings(): GymSettingsEntity = getSelectedGymInfo.findSelectedGymInfo().settings

    /**
     * From the site's first location (null: the selected location): its create-account setting and
     * the studio's web page.
     */
    suspend operator fun invoke(siteId: NumericValue?): SiteSettings {
        val info = siteId?.let { site ->
            getGymInfo.loadGymInfo(settingsRepository.getLocationListSuspend(LocationQuery(getOwnerId())).first { it.siteId == site.toLong() }.id)
        } ?: getSelectedGymInfo.findSelectedGymInfo()
        return SiteSettings(
            isSiteEnabled = info.settings.createAccountEnabled,
            siteLinkUrl = info.contactInfo.website.ifEmpty { null },
            siteLinkName = info.contactInfo.name.ifEmpty { null },
        )
    }
}
