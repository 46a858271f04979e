/*
 * Checks that the app's ErrorType and ErrorTypeConstructor copies give the same text as
 * kotlin-reflect's internal ones, and that roundDoubleToInt clamps to the Int range.
 */
package app

import app.errors.ErrorType
import app.errors.ErrorTypeConstructor
import math.numeric.roundDoubleToInt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

class ReflectCopiesTest {

    @Test
    fun errorTypeCopiesGiveKotlinReflectsMessages() {
        val kind = ErrorTypeKind.UNRESOLVED_TYPE
        val real = ErrorUtils.createErrorType(kind, "Studio")

        // Constructors built from the same kind and argument must print the same text.
        assertEquals(ErrorUtils.INSTANCE.createErrorTypeConstructor(kind, "Studio").toString(),
            ErrorTypeConstructor(kind, "Studio").toString())
        val copy = ErrorType(real.constructor, real.memberScope, kind, emptyList(), false, "Studio")
        assertEquals(real.debugMessage, copy.getMessage())
        // A nullable copy is marked nullable and keeps the same message.
        val nullable = copy.makeNullableAsSpecified(true) as ErrorType
        assertTrue(nullable.isMarkedNullable)
        assertEquals(copy.getMessage(), nullable.getMessage())
    }

    @Test
    fun roundingClampsToTheIntRange() {
        // 3e9 exceeds Int.MAX_VALUE and clamps to it, negative infinity clamps to Int.MIN_VALUE,
        // and 2.5 rounds up to 3.
        assertEquals(Int.MAX_VALUE, roundDoubleToInt(3e9))
        assertEquals(Int.MIN_VALUE, roundDoubleToInt(Double.NEGATIVE_INFINITY))
        assertEquals(3, roundDoubleToInt(2.5))
    }
}
