package com.weldaza.fma.core.data.cache

/**
 * A cached site setting with the type of its value: Category holds an Int, Site a String and
 * Location a Boolean.
 */
sealed class SiteSettingCacheEntity {
    abstract val siteId: String
    abstract val name: String

    data class Category(override val siteId: String, override val name: String, val value: Int) :
        SiteSettingCacheEntity()

    data class Site(override val siteId: String, override val name: String, val value: String) :
        SiteSettingCacheEntity()

    data class Location(override val siteId: String, override val name: String, val value: Boolean) :
        SiteSettingCacheEntity()

    /**
     * Each factory fixes the value's type: ofInt builds Category, ofString Site and ofBoolean
     * Location, returning the base type so callers need not name the subclass.
     */
    companion object {
        fun ofInt(siteId: String, name: String, value: Int): SiteSettingCacheEntity = Category(siteId, name, value)

        fun ofString(siteId: String, name: String, value: String): SiteSettingCacheEntity = Site(siteId, name, value)

        fun ofBoolean(siteId: String, name: String, value: Boolean): SiteSettingCacheEntity =
            Location(siteId, name, value)
    }
}
