/*
 * Reads the studio's branding values from string resources through Application.instance. Each call
 * returns whatever text the built resources hold, with no caching or checking.
 */
package app.branding

import com.weldaza.fma.Application
import com.weldaza.yogagalleryllc.R

/**
 * The studio's branding, read from the app's branding resources.
 */
object BrandingConfig {
    /**
     * AppConfig.siteId() also reports this value to analytics as the site id.
     */
    fun ownerId(): String = Application.instance.getString(R.string.branding_owner_id)

    fun supportUrl(): String = Application.instance.getString(R.string.branding_support_url)

    fun faqUrl(): String = Application.instance.getString(R.string.branding_faq_url)

    fun contactUrl(): String = Application.instance.getString(R.string.branding_contact_url)
}
