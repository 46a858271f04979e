/*
 * Resolves the Koin container for an Android component: its own when it is a KoinComponent,
 * otherwise the global one.
 */
package koin.ext

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

fun ComponentCallbacks.getKoin(): Koin {
    return if (this is KoinComponent) getKoin()
    else GlobalContext.get()
}
