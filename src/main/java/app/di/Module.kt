package app.di

import org.koin.core.module.Module as DependencyModule

/**
 * Builds a DependencyModule and applies the declaration block to it as receiver.
 */
fun module(
    createdAtStart: Boolean = false,
    moduleDeclaration: DependencyModule.() -> Unit
): DependencyModule {
    val module = DependencyModule(createdAtStart)
    // The declaration runs once, here, before the module is returned.
    module.moduleDeclaration()
    return module
}
