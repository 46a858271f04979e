/*
 * Builds one Room database and exposes each of its DAOs and cache services as a separate single,
 * so consumers ask for the DAO type, not the database.
 */
package com.weldaza.fma

import androidx.room.Room
import app.di.module
import com.weldaza.fma.core.data.cache.CacheDatabase
import com.weldaza.fma.core.data.cache.InMemorySiteDataStore
import com.weldaza.fma.core.data.cache.SiteDataStore
import com.weldaza.fma.core.data.cache.SubscriberInfoCache
import org.koin.android.ext.koin.androidContext

/**
 * The local store: the Room database with its DAOs and cache services, and the in-memory caches.
 */
val cacheModule = module {
    // Created lazily on the first request with the application context; every DAO below comes from
    // this one instance.
    single { Room.databaseBuilder(androidContext(), CacheDatabase::class.java, CacheDatabase.NAME).build() }
    single { get<CacheDatabase>().provinceDao() }
    single { get<CacheDatabase>().serviceCategoryDao() }
    single { get<CacheDatabase>().subscriberUserProfileDao() }
    single { get<CacheDatabase>().userSiteDao() }
    single { get<CacheDatabase>().wapGlobalSettingsDao() }
    single { get<CacheDatabase>().wapLocationDao() }
    single { get<CacheDatabase>().wapLocationInfoDao() }
    single { get<CacheDatabase>().siteSettingsDao() }
    single { get<CacheDatabase>().passesDao() }
    single { get<CacheDatabase>().staffCacheService() }
    single { get<CacheDatabase>().tabCacheService() }
    single { get<CacheDatabase>().subscriberClientCache() }
    single { get<CacheDatabase>().userBusinessLinkService() }
    // Bound under the SiteDataStore interface, so requests must use that type.
    single<SiteDataStore> { InMemorySiteDataStore() }
    // One shared instance for every consumer.
    single { SubscriberInfoCache() }
}
