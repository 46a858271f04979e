package com.weldaza.fma.core.domain

/**
 * Whether the installed app version is current, still allowed but deprecated, or obsolete.
 */
enum class WapVersionStateEntity {
    VERSION_ACTIVE,
    VERSION_DEPRECATED,
    /**
     * The only state in which the installed version is no longer allowed.
     */
    VERSION_OBSOLETE,
}
