// Replacement of the maker's SyreNix SDK (com.mindbodyonline.syrenix.api), written from its callers
// in this project: only the members they use.
package com.mindbodyonline.syrenix.api

object SyreNixApi {
    /**
     * The SyreNix backend the SDK talks to.
     */
    enum class Environment {
        STAGING
    }
}
