package app.errors

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

// Simple type standing for an erroneous type; keeps its kind and the message formatted from it.
class ErrorType(
    override val constructor: TypeConstructor,
    override val memberScope: MemberScope,
    private val kind: ErrorTypeKind,
    override val arguments: List<TypeProjection> = emptyList(),
    override val isMarkedNullable: Boolean = false,
    vararg formatParams: String
) : SimpleType() {
    private val formatParams: Array<out String>
    private val message: String

    override val attributes: TypeAttributes
        get() = TypeAttributes.Empty

    fun getMessage(): String {
        return message
    }

    fun getKind(): ErrorTypeKind {
        return kind
    }

    /**
     * Passes the same formatParams, so the copy rebuilds the same message and only nullability
     * changes.
     */
    override fun makeNullableAsSpecified(newNullability: Boolean): SimpleType {
        return ErrorType(constructor, memberScope, kind, arguments, newNullability, *formatParams)
    }

    /**
     * Attributes stay Empty whatever is passed, so the same instance is returned.
     */
    override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType {
        return this
    }

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): ErrorType {
        return this
    }

    /**
     * Runs after the properties are declared, so message is set before any getter; a format
     * needing more arguments than formatParams throws MissingFormatArgumentException.
     */
    init {
        this.formatParams = formatParams
        val format: String = kind.debugMessage
        message = String.format(format, *formatParams)
    }
}
