// Replacement of the maker's SyreNix SDK (its default icon drawable cache), written from its callers
// in this project: only the members they use.
package iconcache

import android.content.res.Resources
import com.mindbodyonline.syrenix.api.IconStorage
import com.mindbodyonline.syrenix.ui.cache.IconDrawableCache

/**
 * Drawable cache over an icon storage; drawables are made with the given resources.
 */
class DefaultIconDrawableCache(
    private val iconStorage: IconStorage,
    private val resources: Resources
) : IconDrawableCache
