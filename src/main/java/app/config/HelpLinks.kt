/*
 * Reads help URLs from branding config once and exposes them to Java as static fields.
 */
package app.config

import app.branding.BrandingConfig

object HelpLinks {
    @JvmField
    val supportUrl = BrandingConfig.supportUrl()
    @JvmField
    val faqUrl = BrandingConfig.faqUrl().ifEmpty { "https://help.example/faq/brandedapp/Android/" }
    @JvmField
    val contactUrl = BrandingConfig.contactUrl()
}
