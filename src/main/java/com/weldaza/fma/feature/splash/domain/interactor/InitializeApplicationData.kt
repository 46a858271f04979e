package com.weldaza.fma.feature.splash.domain.interactor

import app.data.repository.CategorySource
import app.data.repository.ProductRepository
import app.data.repository.SettingsRepository
import app.data.repository.SiteSettingsRepository
import app.owner.OwnerIdProvider
import app.storage.SelectedLocationStorage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import query.ItemsQuery
import query.LocationQuery
import result.InitializationResult

/**
 * Prepares the app's data for a location before its screens are shown: fetches the location's
 * info, its site's settings and its book tabs into the cache, then makes it the selected location.
 * A failed fetch gives [InitializationResult.Error] and leaves the selection as it was.
 */
class InitializeApplicationData(
    private val getOwnerId: OwnerIdProvider,
    private val settingsRepository: SettingsRepository,
    private val siteSettingsRepository: SiteSettingsRepository,
    private val productRepository: ProductRepository,
    private val selectedLocationStorage: SelectedLocationStorage,
) {

    sealed class Params {
        /** The app starts with the location that is already selected, else the owner's first. */
        object AppStart : Params()

        data class SelectedLocation(val locationId: Long) : Params()
    }

    suspend operator fun invoke(params: Params): InitializationResult = try {
        val gymId = when (params) {
            // With no selection the owner's first location is taken; an empty list makes first()
            // throw, which gives Error.
            Params.AppStart -> selectedLocationStorage.selectedGymId.value
                ?: settingsRepository.getLocationListSuspend(LocationQuery(getOwnerId())).first().id
            is Params.SelectedLocation -> params.locationId
        }
        val refresh = CategorySource.ForceRefreshPolicy()
        val info = settingsRepository.getLocationSuspend(gymId.toInt(), refresh)
        siteSettingsRepository.getSiteSettings(info.siteId.toString(), refresh)
        // first() waits for one emission, so the tabs are cached before the selection changes.
        productRepository.observeSubscriberTabs(ItemsQuery(info.siteId), refresh).first()
        // Written last, so a failed fetch above leaves the previous selection in place.
        selectedLocationStorage.writeSelectedGymId(gymId)
        InitializationResult.Success
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        InitializationResult.Error(e)
    }
}
