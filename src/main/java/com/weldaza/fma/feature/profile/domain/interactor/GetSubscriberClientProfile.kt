/*
 * Builds a subscriber's profile for a user and site by starting three loads at once (connect user
 * profile, user–business link and subscriber client profile), then fetching a check-in id once the
 * link supplies its client id. A missing link or client profile yields ClientNotFound. Any other
 * exception becomes ClientError, while cancellation is rethrown. The forceRefresh flag becomes a
 * network-only policy for the connect and client profile loads and is passed as-is to the link
 * lookup.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetUserBusinessLink
import com.weldaza.fma.feature.profile.domain.SubscriberProfile
import app.entity.UseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import linkparams.UserBusinessLinkParam
import app.params.GetConnectUserParam
import app.params.GetSubscriberClientProfileParam
import app.params.SubscriberClientIdParams
import app.data.repository.CategorySource
import app.data.repository.SubscriberClientRepository
import result.ClientResult

class GetSubscriberClientProfile(
    private val repository: SubscriberClientRepository,
    private val getUserBusinessLink: GetUserBusinessLink,
    private val getConnectUserProfile: GetConnectUserProfile,
    private val getSubscriberClientCheckInId: GetSubscriberClientCheckInId,
) : UseCase<GetSubscriberClientProfileParam, ClientResult> {
    override suspend fun invoke(param: GetSubscriberClientProfileParam?): ClientResult {
        // This check sits outside the try, so a null param surfaces as an exception to the caller
        // rather than as ClientError.
        param ?: throw IllegalArgumentException(MISSING_PARAM)

        val identityUserId = param.identityUserId
        val siteId = param.siteId
        // A false flag passes a null policy, so the callees choose their own source.
        val policy: CategorySource? = if (param.forceRefresh) {
            CategorySource.NetworkOnlyPolicy
        } else {
            null
        }
        return try {
            // If any child fails, coroutineScope cancels its siblings and rethrows, and the catch
            // below turns that into ClientError.
            coroutineScope {
                // The connect profile, business link and client profile load in parallel
                val connectUserProfileAsync = async {
                    getConnectUserProfile(
                        GetConnectUserParam(
                            identityUserId,
                            policy,
                        ),
                    )
                }
                val userBusinessLinkAsync = async {
                    getUserBusinessLink(
                        UserBusinessLinkParam(
                            userId = identityUserId,
                            siteId = siteId,
                            forceRefresh = param.forceRefresh,
                        ),
                    )
                }
                val subscriberClientProfileAsync = async {
                    repository.getSubscriberClientProfile(
                        identityUserId = identityUserId,
                        siteId = siteId,
                        policy = policy,
                    )
                }

                // Returning early still waits for the other started loads to finish, because
                // coroutineScope only completes after all its children do.
                val userBusinessLink = userBusinessLinkAsync.await()
                    ?: return@coroutineScope ClientResult.ClientNotFound
                // This call needs clientId from the link, so it cannot start with the first three,
                // but it overlaps the remaining awaits.
                val clientCheckInIdAsync = async {
                    getSubscriberClientCheckInId(SubscriberClientIdParams(userBusinessLink.clientId))
                }
                val subscriberClientProfile = subscriberClientProfileAsync.await()
                    ?: return@coroutineScope ClientResult.ClientNotFound


                // There is no null check here, so whatever the connect profile call returns goes
                // straight into SubscriberProfile.
                val connectUserProfile = connectUserProfileAsync.await()
                val clientCheckInId = clientCheckInIdAsync.await()
                val subscriberProfile = SubscriberProfile(
                    userBusinessLink = userBusinessLink,
                    subscriberClientProfile = subscriberClientProfile,
                    connectUserProfile = connectUserProfile,
                    clientCheckInId = clientCheckInId,
                )
                return@coroutineScope ClientResult.ClientFound(subscriberProfile)
            }
        } catch (e: Exception) {
            // Rethrowing lets cancellation of the caller propagate instead of being reported as a
            // ClientError result.
            if (e is CancellationException) {
                throw e
            }
            ClientResult.ClientError(e)
        }
    }

    companion object {
        private const val MISSING_PARAM = "Missing param"
    }
}
