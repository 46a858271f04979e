/*
 * Typed site settings, each pairing a site id and name with a Boolean, Int or String value. The
 * companion's factory functions only call the matching subclass constructor.
 */
package app.entity

/**
 * Every subclass shown overrides siteId and name with its own constructor properties and passes
 * the same values up, so the base getters and the overrides return equal values.
 */
sealed class SiteSettingsEntity(private val siteIdValue: String, private val nameValue: String) {
    open val siteId: String
        get() = siteIdValue
    open val name: String
        get() = nameValue

    /**
     * Data-class equality compares siteId, name and value, so a Boolean and an Int setting sharing
     * an id and name are never equal.
     */
    data class BooleanSiteSettingsEntity(override val siteId: String,
                                         override val name: String,
                                         val value: Boolean) : SiteSettingsEntity(siteId, name)
    data class IntSiteSettingsEntity(override val siteId: String,
                                     override val name: String,
                                     val value: Int) : SiteSettingsEntity(siteId, name)
    data class StringSiteSettingsEntity(override val siteId: String,
                                        override val name: String,
                                        val value: String) : SiteSettingsEntity(siteId, name)

    companion object SiteSettingsFactory {
        fun newBooleanSetting(siteId: String, name: String, value: Boolean): BooleanSiteSettingsEntity {
            return BooleanSiteSettingsEntity(siteId, name, value)
        }
        fun newIntSetting(siteId: String, name: String, value: Int): IntSiteSettingsEntity {
            return IntSiteSettingsEntity(siteId, name, value)
        }
        fun newStringSetting(siteId: String, name: String, value: String): StringSiteSettingsEntity {
            return StringSiteSettingsEntity(siteId, name, value)
        }
    }
}
