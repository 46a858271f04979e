package app.owner

import app.branding.BrandingConfig
import app.storage.OwnerIdStorage
import app.entity.Callback

/**
 * Prefers the stored owner id. The branding value is read only when storage reports none.
 */
class OwnerIdProvider(private val ownerIdStorage: OwnerIdStorage) : Callback<Unit, Int> {
    override fun invoke(param: Unit?): Int {
        val ownerId = ownerIdStorage.readOwnerId()
        // -1 means no stored owner id, so fall back to the configured one
        return if (ownerId == -1) {
            BrandingConfig.ownerId().toInt()
        } else {
            ownerId
        }
    }
}
