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
    private val constructor: TypeConstructor,
    private val memberScope: MemberScope,
    private val kind: ErrorTypeKind,
    private val arguments: List<TypeProjection> = emptyList(),
    private val isMarkedNullable: Boolean = false,
    vararg formatParams: String
) : SimpleType() {
    private val formatParams: Array<out String>
    private val message: String

    // kotlin-reflect's shaded classes carry no Kotlin metadata, so their properties are Java getters.
    override fun getConstructor(): TypeConstructor = constructor
    override fun getMemberScope(): MemberScope = memberScope
    override fun getArguments(): List<TypeProjection> = arguments
    override fun isMarkedNullable(): Boolean = isMarkedNullable

    override fun getAttributes(): TypeAttributes {
        // The companion is read as a value: qualified, the name would mean the nested class.
        val registry: TypeAttributes.Companion = TypeAttributes.Companion
        return registry.empty
    }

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
        message = String.format(kind.debugMessage, *formatParams)
    }
}
