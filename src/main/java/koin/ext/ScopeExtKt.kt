/*
 * Picks the Koin scope for an Android component by checking, in order, for its own Android scope,
 * then a Koin scope component's scope, then the root scope of its Koin container, and finally the
 * global root scope.
 */
package koin.ext

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

fun ComponentCallbacks.getKoinScope(): Scope {
    return if (this is AndroidScopeComponent) this.scope
    else if (this is KoinScopeComponent) this.scope
    else if (this is KoinComponent) getKoin().scopeRegistry.rootScope
    else GlobalContext.get().scopeRegistry.rootScope
}
