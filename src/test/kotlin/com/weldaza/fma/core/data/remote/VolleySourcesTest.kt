/*
 * Covers remote sources built on Volley: reads of a site's liability waiver, required client
 * fields and referral types through the ClientRepository from Koin, and uploading a signed waiver
 * through MbLocationService. The upload reports through Volley listener callbacks, which a local
 * helper turns into a blocking Result, and its effect is then read back through the Retrofit
 * profile service.
 */
package com.weldaza.fma.core.data.remote

import app.client.ClientRepository
import app.entity.LiabilityWaiver
import backend.BackendStandIn
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.BackendFixture
import com.weldaza.fma.core.data.remote.exception.ApiError
import com.weldaza.fma.signInMember
import connect.ConnectUserService
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import location.MbLocationService
import mapping.toApiError
import mapping.unwrap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The Volley side of the remote layer through the app's Koin modules against the backend
 * stand-in: a site's client settings through RemoteClientRepository, and accepting the waiver.
 */
@RunWith(RobolectricTestRunner::class)
class VolleySourcesTest {

    /**
     * signedIn = false lets the repository reads run with no member session; the waiver test signs
     * in for itself first.
     */
    @get:Rule val fixture = BackendFixture(inMemoryCache = false, signedIn = false)
    private val koin get() = GlobalContext.get()

    @Test
    fun clientRepositoryReadsTheSitesClientSettings() = runBlocking {
        val repository = koin.get<ClientRepository>()

        val waiver = repository.getLiabilityRelease(5731)
        // The expected value copies the text from the result, so this equality pins only the
        // visible and required flags; the text is checked by its opening words next.
        assertEquals(LiabilityWaiver(isVisible = true, isRequired = true, text = waiver.text), waiver)
        assertTrue(waiver.text.startsWith("I take part at my own risk"))
        assertEquals(false, repository.getLiabilityRelease(5732).isRequired)
        repository.getRequiredClientFields(5731).let {
            assertTrue(it.birthDate && it.mobilePhone && it.address && it.emergencyContact)
            assertEquals(false, it.workPhone)
        }
        assertEquals(listOf("Friend", "Web search", "Walked by"), repository.getClientReferralTypes(5731).map { it.code })

        // An unknown site makes the repository throw an ApiError carrying both the 404 status and
        // the SiteNotFound code.
        val error = runCatching { repository.getRequiredClientFields(9) }.exceptionOrNull() as ApiError
        assertEquals(404 to "SiteNotFound", error.code to error.errorCode)
    }

    @Test
    fun acceptingTheWaiverShowsInTheProfile() = runBlocking {
        signInMember()
        val service = koin.get<MbLocationService>()
        val signature = File.createTempFile("signature", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val profiles = koin.get<ConnectUserService>()
        val user = BackendStandIn.MEMBER_ID
        assertEquals(false, profiles.getUserProfile("5731", "5731", user).unwrap()?.isLiabilityRelease)

        // Bridges the callbacks: the success listener completes the future with success and the
        // error listener with the VolleyError converted by toApiError; get blocks up to ten
        // seconds and throws a TimeoutException if neither listener runs.
        fun accept(clientId: String): Result<Unit> {
            val result = CompletableFuture<Result<Unit>>()
            service.acceptWaiver(signature, "5731", clientId, Response.Listener { result.complete(Result.success(it)) },
                Response.ErrorListener { e: VolleyError -> result.complete(Result.failure(e.toApiError())) })
            return result.get(10, TimeUnit.SECONDS)
        }

        assertTrue(accept("100015").isSuccess)
        assertEquals(true, profiles.getUserProfile("5731", "5731", user).unwrap()?.isLiabilityRelease)
        // Client id 9 is unknown, so the upload fails with ClientNotFound.
        assertEquals("ClientNotFound", (accept("9").exceptionOrNull() as ApiError).errorCode)
    }
}
