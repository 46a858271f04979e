package app.data.repository

import app.entity.NumericValue
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.ClientCreditCard

/**
 * Repository for client credit card information.
 */
interface ClientCardRepository {
    /**
     * Retrieves the client credit card.
     *
     * @param clientId The client identifier
     * @param siteId The site identifier
     * @param source The data-source preference
     * @return ClientCreditCard
     */
    suspend fun getClientCreditCard(
        clientId: SubscriberClientId,
        siteId: NumericValue,
        source: SiteSettingsSource? = null
    ): ClientCreditCard

    /**
     * Clears client cards.
     */
    suspend fun clearClientCards()
}
