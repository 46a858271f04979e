package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.UseCase
import app.settings.GetSiteSettingsParam
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings

/**
 * Whether the selected location's site lets its clients make (and keep up) their profile in the
 * app: its AllowNewClientsToCreateAccounts setting.
 */
class GetAllowCreateSubscriberClientProfileSetting(
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getSiteSettings: GetSiteSettings,
) : UseCase<Unit, Boolean> {
    /**
     * The selected location's subscriber id is read on every call, and any failure from
     * getSettings reaches the caller.
     */
    override suspend fun invoke(param: Unit?): Boolean =
        getSiteSettings.getSettings(GetSiteSettingsParam(getSelectedLocationSubscriberId.getSubscriberId().value))
            .allowNewClientsToCreateAccounts
}
