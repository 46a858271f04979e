package translation

import kotlin.reflect.jvm.internal.impl.types.v0_2

/**
 * Exposes the list passed to the constructor as translators, without filtering or reordering it.
 */
class TranslatorHolder(translators: List<v0_2>) {

    val translators = translators

}
