// Replacement of the maker's SyreNix SDK (com.mindbodyonline.syrenix.ui.cache), written from its
// callers in this project: only the members they use.
package com.mindbodyonline.syrenix.ui.cache

/**
 * Keeps the drawables made from SyreNix icons.
 */
interface IconDrawableCache
