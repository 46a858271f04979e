/*
 * Room converters, registered on CacheDatabase, in pairs that turn a type into a text column and
 * back; Room picks a pair by its parameter and return types.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.TypeConverter
import app.model.ServiceData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weldaza.fma.model.Promo
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Column forms of the cache rows' non-SQL types: dates as ISO text, amounts as plain decimal text,
 * id lists as comma-separated text, settings and promos as JSON.
 */
class CacheConverters {
    /**
     * One shared Gson serves every JSON converter and maps fields by reflection.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromLocalDate(value: LocalDate): String = value.toString()

    @TypeConverter
    fun toLocalDate(value: String): LocalDate = LocalDate.parse(value)

    /**
     * toPlainString avoids exponent form, so 1E+3 is stored as 1000 and reads back with the same
     * numeric value.
     */
    @TypeConverter
    fun fromBigDecimal(value: BigDecimal): String = value.toPlainString()

    @TypeConverter
    fun toBigDecimal(value: String): BigDecimal = BigDecimal(value)

    @TypeConverter
    fun fromIntList(value: List<Int>?): String? = value?.joinToString(",")

    /**
     * Empty pieces are dropped, so 1,,2 reads as [1, 2] and an empty list comes back empty; a
     * piece that is not an integer throws.
     */
    @TypeConverter
    fun toIntList(value: String?): List<Int>? = value?.split(",")?.filter { it.isNotEmpty() }?.map { it.toInt() }

    @TypeConverter
    fun fromServiceData(value: ServiceData): String = gson.toJson(value)

    @TypeConverter
    fun toServiceData(value: String): ServiceData = gson.fromJson(value, ServiceData::class.java)

    @TypeConverter
    fun fromPromos(value: List<Promo>): String = gson.toJson(value)

    @TypeConverter
    fun toPromos(value: String): List<Promo> = gson.fromJson(value, object : TypeToken<List<Promo>>() {}.type)
}
