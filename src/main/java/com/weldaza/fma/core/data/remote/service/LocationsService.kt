package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.data.remote.model.Gym
import com.weldaza.fma.core.data.remote.model.GymInfo
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The app owner and its locations.
 */
interface LocationsService {
    /** The owner's app state and global settings. */
    @GET("rest/owners/{ownerId}")
    suspend fun getCheckUser(@Path("ownerId") ownerId: Int): CheckUser

    /** The owner's locations. */
    @GET("rest/owners/{ownerId}/gyms")
    suspend fun getGyms(@Path("ownerId") ownerId: Int): List<Gym>

    /** One location's details. */
    @GET("rest/gyms/{gymId}")
    suspend fun getGymInfo(@Path("gymId") gymId: Int): GymInfo
}
