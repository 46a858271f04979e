/*
 * Finds payment methods for a query, either once or as a Flow, checks whether one exists by unique
 * id and site, and clears them.
 */
package app.data.repository

import query.PaymentMethodQuery
import app.entity.PaymentMethod2
import kotlinx.coroutines.flow.Flow

interface PaymentMethodRepository {
    suspend fun findPaymentMethods(
        findPaymentMethodsParam: PaymentMethodQuery,
        source: SiteSettingsSource
    ): List<PaymentMethod2>

    suspend fun clearPaymentMethods()

    suspend fun hasPaymentMethod(uniqueId: String, siteId: Int): Boolean
    fun observePaymentMethods(
        findPaymentMethodsParam: PaymentMethodQuery,
        source: SiteSettingsSource
    ): Flow<List<PaymentMethod2>>
}
