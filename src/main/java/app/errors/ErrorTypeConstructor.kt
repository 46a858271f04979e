/*
 * Type constructor for error types. It keeps an error kind and its format arguments, and builds a
 * display message once, at construction. The init block formats the kind's debug message with the
 * arguments and then wraps that text in the error-type debug template; toString returns the
 * result. It has no parameters or supertypes, is not denotable, refines to itself, and reports the
 * shared error class as its declaration descriptor.
 */
package app.errors

import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

class ErrorTypeConstructor(
    private val kind: ErrorTypeKind,
    vararg formatParams: String
) : TypeConstructor {
    private val formatParams: Array<out String>
    private val message: String
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): TypeConstructor {
        return this
    }

    override fun getDeclarationDescriptor(): ClassifierDescriptor {
        return ErrorUtils.INSTANCE.errorClass
    }

    override fun isDenotable(): Boolean {
        return false
    }

    fun getKind(): ErrorTypeKind {
        return kind
    }

    /**
     * Throws if i is outside the given format arguments, for example index 1 when only one
     * argument was passed.
     */
    fun getFormatParam(i: Int): String {
        return formatParams[i]
    }

    override fun getParameters(): List<TypeParameterDescriptor> {
        return emptyList()
    }

    override fun getSupertypes(): Collection<KotlinType> {
        return emptyList()
    }

    override fun getBuiltIns(): KotlinBuiltIns {
        val builtIns: DefaultBuiltIns.Companion = DefaultBuiltIns.Companion
        return builtIns.instance
    }

    override fun toString(): String {
        return message
    }

    init {
        this.formatParams = formatParams
        val format: String = ErrorEntity.ERROR_TYPE.debugText
        val kindMessage: String = String.format(kind.debugMessage, *formatParams)
        // Formats in two passes: first the kind's text, then that text placed into the error-type
        // template.
        message = String.format(format, kindMessage)
    }
}
