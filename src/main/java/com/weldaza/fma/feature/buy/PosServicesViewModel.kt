/*
 * Decides what selecting a catalog entry leads to and publishes that decision as a one-off
 * ItemSelectionState event. itemSelected fetches the subscriber's profile check in viewModelScope
 * and then posts a state; reselectItem repeats this for the container held by the last posted
 * state.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import kotlinx.coroutines.launch
import app.params.GetClientProfileParam
import selection.ItemSelectionState

class PosServicesViewModel(private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo) :
    ViewModel() {

    val selectionResult = SingleLiveEvent<ItemSelectionState>()

    fun itemSelected(item: CatalogItemOrPackageContainer) {
        viewModelScope.launch {
            val info = getSubscriberClientHasRequiredInfo.invoke(GetClientProfileParam())
            val catalogItem = item.item
            val catalogPackage = item.`package`
            selectionResult.postValue(
                when {
                    info.isRequiredInfoMissing() -> {
                        ItemSelectionState.MissingInfo(item, info.missingRequiredInfo())
                    }
                    info.isSuspended() -> ItemSelectionState.Unavailable(item)
                    info.isNotSubscribed() -> ItemSelectionState.NotSubscribed(item)
                    catalogItem != null -> ItemSelectionState.Service(catalogItem)
                    catalogPackage != null -> {
                        if (catalogPackage.isContract()) {
                            ItemSelectionState.Contract(catalogPackage)
                        } else {
                            ItemSelectionState.PackageItem(catalogPackage)
                        }
                    }
                    else -> ItemSelectionState.Unknown(item)
                }
            )
        }
    }

    // Runs the selection check again for the last selected item, if any.
    fun reselectItem() {
        // Returns without doing anything when no state has been posted yet.
        val container = selectionResult.value?.container ?: return
        itemSelected(container)
    }
}
