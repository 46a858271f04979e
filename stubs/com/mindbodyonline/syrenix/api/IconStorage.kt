// Replacement of the maker's SyreNix SDK (com.mindbodyonline.syrenix.api), written from its callers
// in this project: only the members they use.
package com.mindbodyonline.syrenix.api

/**
 * Where SyreNix icons are kept once downloaded.
 */
interface IconStorage
