// Replacement of the maker's SyreNix SDK (com.mindbodyonline.syrenix.api), written from its callers
// in this project: only the members they use.
package com.mindbodyonline.syrenix.api

import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Icon storage that downloads over the given client and keeps the responses in the given disk cache.
 */
class OkHttpIconStorage(
    private val httpClient: OkHttpClient,
    private val cache: Cache
) : IconStorage
