package app.di

import org.koin.core.module.Module

/**
 * Builds a Module and applies the declaration block to it as receiver.
 */
fun module(
    createdAtStart: Boolean = false,
    moduleDeclaration: Module.() -> Unit
): Module {
    val module = Module(createdAtStart)
    // The declaration runs once, here, before the module is returned.
    module.moduleDeclaration()
    return module
}
