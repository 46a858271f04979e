/*
 * Wraps a numeric value kept as its raw string so it can pass through a Parcel before any numeric
 * type is fixed. The companion builds instances from an Int, Long or String and supplies a shared
 * zero default, while toInt and toLong parse the string on demand.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Representation of numeric value before assigned a numeric type.
 */
class NumericValue(val value: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality and hashCode use only the string, so "7" and "07" are unequal even though toInt
     * gives 7 for both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NumericValue) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }

    /**
     * Parsing runs on every call and throws NumberFormatException for text such as "1.5", or for
     * "3000000000", which is beyond the Int range.
     */
    fun toInt(): Int {
        return value.toInt()
    }

    fun toLong(): Long {
        return value.toLong()
    }

    /**
     * Writes only the string; createFromParcel reads it back with readString and fails with !! if
     * the Parcel holds null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    class NumericValueCreator : Parcelable.Creator<NumericValue> {
        override fun createFromParcel(parcel: Parcel): NumericValue {
            return NumericValue(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NumericValue?> {
            return arrayOfNulls(size)
        }
    }

    companion object NumericValueFactory {
        @JvmField
        val CREATOR: Parcelable.Creator<NumericValue> = NumericValueCreator()
        /**
         * A single shared instance, so getDefault returns the same object each time, and orDefault
         * substitutes it only for null.
         */
        private val ZERO = NumericValue("0")

        fun fromInt(value: Int): NumericValue = NumericValue(value.toString())
        fun fromLong(value: Long): NumericValue = NumericValue(value.toString())
        fun fromString(value: String): NumericValue = NumericValue(value)
        fun getDefault(): NumericValue = ZERO
        fun orDefault(value: NumericValue?): NumericValue {
            return value ?: getDefault()
        }
    }
}
