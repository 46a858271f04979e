/*
 * Declares the Room database behind the cache: the row types it holds, the converters for their
 * non-SQL columns and the DAOs the repositories get from it. Room generates the implementation,
 * and NAME holds the file name for building it. The schema is version 1 and is not exported. A
 * change to any listed entity therefore needs a version bump and a migration, or a destructive
 * rebuild, before Room will open the database.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.model.SocialLinkData
import com.weldaza.fma.core.data.cache.entities.BookingEntity
import com.weldaza.fma.core.data.cache.entities.CachedClientProfile
import com.weldaza.fma.core.data.cache.entities.CachedPass
import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethod
import com.weldaza.fma.core.data.cache.entities.CachedStaff
import com.weldaza.fma.core.data.cache.entities.PromoGroupCacheEntity
import com.weldaza.fma.core.data.cache.entities.ProvinceEntity
import com.weldaza.fma.core.data.cache.entities.SaleItemCacheEntity
import com.weldaza.fma.core.data.cache.entities.ServiceCategoryEntity
import com.weldaza.fma.core.data.cache.entities.SiteSettingRow
import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity
import com.weldaza.fma.core.data.cache.entities.SubscriberUserProfileEntity
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import com.weldaza.fma.core.data.cache.entities.WapGlobalSettingsEntity
import com.weldaza.fma.core.data.cache.entities.WapLocationEntity
import com.weldaza.fma.core.data.cache.entities.WapLocationInfoCacheEntity

/**
 * The app's local store: every cache row and the DAOs over them.
 */
@Database(
    entities = [
        ProvinceEntity::class, ServiceCategoryEntity::class, SubscriberUserProfileEntity::class,
        UserSiteEntity::class, WapGlobalSettingsEntity::class, WapLocationEntity::class,
        WapLocationInfoCacheEntity::class, SocialLinkData::class, PromoGroupCacheEntity::class,
        SiteSettingRow::class, CachedPass::class, CachedStaff::class, SubscriberTabEntity::class,
        CachedClientProfile::class, UserBusinessLinkEntity::class, CachedPaymentMethod::class,
        SaleItemCacheEntity::class, BookingEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Applies CacheConverters to every entity and DAO in this database.
 */
@TypeConverters(CacheConverters::class)
abstract class CacheDatabase : RoomDatabase() {
    abstract fun provinceDao(): ProvinceDao
    abstract fun serviceCategoryDao(): ServiceCategoryDao
    abstract fun subscriberUserProfileDao(): SubscriberUserProfileDao
    abstract fun userSiteDao(): UserSiteDao
    abstract fun wapGlobalSettingsDao(): WapGlobalSettingsDao
    abstract fun wapLocationDao(): WapLocationDao
    abstract fun wapLocationInfoDao(): WapLocationInfoDao
    abstract fun siteSettingsDao(): SiteSettingsDao
    abstract fun passesDao(): PassesDao
    abstract fun staffCacheService(): StaffCacheService
    abstract fun tabCacheService(): TabCacheService
    abstract fun subscriberClientCache(): SubscriberClientCache
    abstract fun userBusinessLinkService(): CachedUserBusinessLinkService
    abstract fun saleItemDao(): SaleItemDao

    companion object {
        const val NAME = "cache.db"
    }
}
