/*
 * Books and cancels class visits through the booking API, choosing a waitlist endpoint or a
 * regular visit endpoint from a flag. HTTP error responses reach callers as the app's API error,
 * built from the exception with Gson; other exceptions pass through unchanged.
 */
package com.weldaza.fma.feature.book.data

import apierror.ApiErrorConverter
import app.booking.api.BookingApi
import com.google.gson.Gson
import repository.ClassRepository
import api.request.BookClassRequest
import retrofit2.HttpException

class ClassRepositoryImpl(
    private val classService: BookingApi,
    private val gson: Gson
) : ClassRepository {

    override suspend fun cancelClass(
        siteId: String,
        userId: String,
        visitId: String,
        isWaitlist: Boolean
    ) {
        try {
            // True removes the user from the class's waitlist; false cancels a confirmed visit.
            if (isWaitlist) {
                classService.removeFromWaitlist(siteId = siteId, userId = userId, visitId = visitId)
            } else {
                classService.cancelVisit(siteId = siteId, userId = userId, visitId = visitId)
            }
        } catch (e: HttpException) {
            // Turn the HTTP failure into the app's own API error
            throw ApiErrorConverter.convert(e, gson)
        }
    }

    override suspend fun bookClass(
        siteId: String,
        userId: String,
        classId: Long,
        isWaitlist: Boolean
    ) {
        try {
            // The booking call and the waitlist call share the same request body, which holds only
            // the class id.
            val bookClassRequest = BookClassRequest(classId = classId)
            if (isWaitlist) {
                classService.addToWaitlist(siteId, userId, bookClassRequest)
            } else {
                classService.bookVisit(siteId, userId, bookClassRequest)
            }
        } catch (e: HttpException) {
            // Turn the HTTP failure into the app's own API error
            throw ApiErrorConverter.convert(e, gson)
        }
    }

}
