/*
 * Turns the callback-based remote data source into suspending calls. Each method suspends in
 * suspendCancellableCoroutine and gives the data source a success listener and an error listener
 * that share one continuation. The success listener maps the response to an app entity and resumes
 * with it; the error listener resumes with the mapped API error instead. Because a continuation
 * may be resumed only once, each listener pair is built fresh per call and only one of the pair
 * should fire.
 */
package app.client

import app.entity.LiabilityWaiver
import app.entity.ReferralOption
import app.entity.RequiredFields
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.model.GetClientReferralTypesResponse
import com.weldaza.fma.model.GetRequiredClientFieldsResponse
import com.mindbodyonline.domain.LiabilityRelease
import datasource.ClientRemoteDataSource
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import mapping.toLiabilityInfo
import mapping.toRequiredFields
import mapping.toApiError

class RemoteClientRepository(
    private val remote: ClientRemoteDataSource
) : ClientRepository {

    /**
     * Suspends until one of the two listeners resumes the continuation.
     */
    override suspend fun getLiabilityRelease(siteId: Int): LiabilityWaiver = suspendCancellableCoroutine { cont ->
        remote.getLiabilityRelease(siteId, ReleaseListener(cont), ReleaseErrorListener(cont))
    }

    override suspend fun getRequiredClientFields(siteId: Int): RequiredFields = suspendCancellableCoroutine { cont ->
        remote.getRequiredClientFields(siteId, RequiredFieldsListener(cont), RequiredFieldsErrorListener(cont))
    }

    override suspend fun getClientReferralTypes(siteId: Int): List<ReferralOption> =
        suspendCancellableCoroutine { cont ->
            remote.getClientReferralTypes(siteId, ReferralTypesListener(cont), ReferralTypesErrorListener(cont))
        }

    /**
     * onResponse delegates to handleRelease, which maps the release with toLiabilityInfo and
     * resumes the waiting caller.
     */
    private class ReleaseListener(private val continuation: CancellableContinuation<LiabilityWaiver>) :
        Response.Listener<LiabilityRelease> {
        override fun onResponse(response: LiabilityRelease) =
            handleRelease(response)

        fun handleRelease(release: LiabilityRelease) = continuation.resume(release.toLiabilityInfo())
    }

    /**
     * Volley errors are converted with toApiError, so callers see the mapped exception, not the
     * VolleyError.
     */
    private class ReleaseErrorListener(private val continuation: CancellableContinuation<LiabilityWaiver>) :
        Response.ErrorListener {
        override fun onErrorResponse(e: VolleyError) = continuation.resumeWithException(e.toApiError())
    }

    /**
     * Same pattern as ReleaseListener, applied to required client fields.
     */
    private class RequiredFieldsListener(private val continuation: CancellableContinuation<RequiredFields>) :
        Response.Listener<GetRequiredClientFieldsResponse> {
        override fun onResponse(response: GetRequiredClientFieldsResponse) =
            handleRequiredFields(response)

        fun handleRequiredFields(response: GetRequiredClientFieldsResponse) =
            continuation.resume(response.toRequiredFields())
    }

    /**
     * Its continuation type must match RequiredFieldsListener's, since both resume the same
     * suspended call.
     */
    private class RequiredFieldsErrorListener(private val continuation: CancellableContinuation<RequiredFields>) :
        Response.ErrorListener {
        override fun onErrorResponse(e: VolleyError) = continuation.resumeWithException(e.toApiError())
    }

    private class ReferralTypesListener(private val continuation: CancellableContinuation<List<ReferralOption>>) :
        Response.Listener<GetClientReferralTypesResponse> {
        override fun onResponse(response: GetClientReferralTypesResponse) =
            handleReferralTypes(response)

        /**
         * Each raw referral type is wrapped in a ReferralOption in the same order; an empty
         * response list resumes with an empty list.
         */
        fun handleReferralTypes(response: GetClientReferralTypesResponse) =
            continuation.resume(response.clientReferralTypes.map { ReferralOption(it) })
    }

    /**
     * The three error listeners differ only in their continuation's type, which must match the
     * value the paired success listener resumes with.
     */
    private class ReferralTypesErrorListener(private val continuation: CancellableContinuation<List<ReferralOption>>) :
        Response.ErrorListener {
        override fun onErrorResponse(e: VolleyError) = continuation.resumeWithException(e.toApiError())
    }
}
