package com.weldaza.fma.core.data

import app.client.ClientsService
import app.data.repository.ClientCardRepository
import app.data.repository.SiteSettingsSource
import app.entity.NumericValue
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.ClientCreditCard
import java.util.concurrent.ConcurrentHashMap

/**
 * The card a client keeps on file at a site, from the backend and kept in memory by site and client.
 */
class ClientCardRepositoryImpl(private val clientsService: ClientsService) : ClientCardRepository {

    /**
     * Keyed by site id then client id. It is concurrent because reads and network stores can run
     * on different coroutines at once.
     */
    private val cards = ConcurrentHashMap<Pair<String, String>, ClientCreditCard>()

    override suspend fun getClientCreditCard(
        clientId: SubscriberClientId,
        siteId: NumericValue,
        source: SiteSettingsSource?,
    ): ClientCreditCard {
        val key = siteId.value to clientId.value
        return source.read({ cards[key] }) { store ->
            clientsService.getClientCreditCard(siteId.value, clientId.value).also { if (store) cards[key] = it }
        }
    }

    /**
     * After this, a read with no policy misses and asks the backend again.
     */
    override suspend fun clearClientCards() = cards.clear()
}
