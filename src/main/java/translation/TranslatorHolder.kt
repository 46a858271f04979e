/*
 * Holds a list of TypeAttributeTranslator instances as a read-only property.
 */
package translation

import kotlin.reflect.jvm.internal.impl.types.TypeAttributeTranslator

class TranslatorHolder(translators: List<TypeAttributeTranslator>) {

    val translators = translators

}
