package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDate

/**
 * A cached account of the person who books.
 */
@Entity(tableName = "booking_user")
data class BookingEntity(
    @PrimaryKey val identityUserId: String,
    val userName: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String,
    val status: String,
    val type: String,
    val gender: String,
    val birthDate: LocalDate,
    val address: String,
    val city: String,
    val postalCode: String,
    val clientId: String,
    val createdDate: String,
    val isVerified: Boolean,
)
