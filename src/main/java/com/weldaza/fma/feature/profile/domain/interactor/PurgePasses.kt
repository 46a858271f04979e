package com.weldaza.fma.feature.profile.domain.interactor

import app.entity.UseCase
import com.weldaza.fma.core.data.cache.PassesDao

/**
 * Drops every cached pass, so the next read asks the backend (after a purchase).
 */
class PurgePasses(private val passesDao: PassesDao) : UseCase<Unit, Unit> {
    /**
     * Nothing is fetched again here; the cache stays empty until the next read.
     */
    override suspend fun invoke(param: Unit?) = passesDao.deleteAllPasses()
}
