/*
 * Pairs a ViewModelStore with an optional saved-state registry owner. In the companion, of builds
 * a holder with no registry, while ofWithState passes on the given registry, which may still be
 * null.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

class ViewModelStoreHolder(
    private val store: ViewModelStore,
    private val stateRegistry: SavedStateRegistryOwner? = null
) {
    fun getStateRegistry(): SavedStateRegistryOwner? {
        return stateRegistry
    }

    fun getStore(): ViewModelStore {
        return store
    }

    /**
     * The companion is named Builder, so calls read ViewModelStoreHolder.of(owner) or
     * ViewModelStoreHolder.Builder.of(owner).
     */
    companion object Builder {
        fun of(storeOwner: ViewModelStoreOwner): ViewModelStoreHolder {
            return ViewModelStoreHolder(
                storeOwner.viewModelStore
            )
        }

        fun ofWithState(
            storeOwner: ViewModelStoreOwner,
            stateRegistry: SavedStateRegistryOwner?
        ): ViewModelStoreHolder {
            return ViewModelStoreHolder(
                storeOwner.viewModelStore,
                stateRegistry
            )
        }
    }
}
