package com.weldaza.fma.feature.splash.domain.interactor

import app.storage.OwnerIdStorage

/**
 * Stores the owner id that the app was launched with, when its arguments carry a valid one.
 */
class ProcessOwnerIdUseCase(private val ownerIdStorage: OwnerIdStorage) {
    operator fun invoke(arguments: Map<String, String>) {
        // A missing or non-integer owner id is ignored, and the stored one is kept.
        arguments[ARG_OWNER_ID]?.toIntOrNull()?.let { ownerIdStorage.writeOwnerId(it) }
    }

    companion object {
        const val ARG_OWNER_ID = "ownerId"
    }
}
