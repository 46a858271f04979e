@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import org.koin.core.definition.indexKey
import org.koin.core.module.Module
import kotlin.reflect.KClass
import org.koin.core.instance.InstanceFactory

/**
 * Registers an additional KClass with an existing definition
 *
 * @param clazz The KClass to be assigned to the existing definition
 */
infix fun Pair<Module, InstanceFactory<*>>.registerDefinition(clazz: KClass<*>): Pair<Module, InstanceFactory<*>> {
    // The existing definition's class list gets the new class appended, so the definition also
    // reports it as a secondary type.
    this.second.beanDefinition.secondaryTypes = this.second.beanDefinition.secondaryTypes + clazz

    // The key pairs the new class with the definition's existing qualifier and scope values.
    val key = indexKey(
        clazz,
        this.second.beanDefinition.qualifier,
        this.second.beanDefinition.scopeQualifier
    )

    // The mapping is added to the same module, so lookups by the new class resolve to the original
    // definition.
    this.first.saveMapping(key, this.second, true)

    // Returning the pair lets further registerDefinition calls be chained with infix syntax.
    return this
}
