package app.di

import definitions.definitionKey
import injection.DependencyModule
import kotlin.reflect.KClass
import org.koin.core.instance.c_2

/**
 * Registers an additional KClass with an existing definition
 *
 * @param clazz The KClass to be assigned to the existing definition
 */
infix fun Pair<DependencyModule, c_2<*>>.registerDefinition(clazz: KClass<*>): Pair<DependencyModule, c_2<*>> {
    // The existing definition's class list gets the new class appended, so the definition also
    // reports it as a secondary type.
    this.second.c().g(this.second.c().f() + clazz)

    // The key pairs the new class with the definition's existing qualifier and scope values.
    val key = definitionKey(
        clazz,
        this.second.c().d(),
        this.second.c().e()
    )

    // The mapping is added to the same module, so lookups by the new class resolve to the original
    // definition.
    this.first.registerMapping(key, this.second, true)

    // Returning the pair lets further registerDefinition calls be chained with infix syntax.
    return this
}
