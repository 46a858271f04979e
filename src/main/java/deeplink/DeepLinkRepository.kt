package deeplink

import android.net.Uri

/**
 * Builds the links that open one class (event) of the studio in the app.
 */
class DeepLinkRepository {
    fun buildDeepLink(eventId: Long): Uri = Uri.Builder()
        .scheme(SCHEME)
        .authority(HOST)
        .appendPath(eventId.toString())
        .build()

    private companion object {
        const val SCHEME = "yogagalleryllc"
        const val HOST = "class"
    }
}
