// Stand-in for Google's Places service, which needs an API key and the network: a PlacesClient of
// the real Places SDK that answers place autocomplete and place lookups from a small local list of
// places. Its other calls fail with UnsupportedOperationException.
package places

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.PlacesStatusCodes
import java.lang.reflect.Proxy

/** One place the local client knows. */
data class LocalPlace(
    val id: String,
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double
)

/**
 * Calls not overridden throw UnsupportedOperationException, unlike the real client, which asks the
 * Places service.
 */
class LocalPlacesClient(
    private val places: List<LocalPlace> = DEFAULT_PLACES
) : PlacesClient by unsupportedCalls() {

    /**
     * Predicts the places whose name or address has a word starting with each word of the query,
     * in list order; a blank query predicts none.
     */
    override fun findAutocompletePredictions(
        request: FindAutocompletePredictionsRequest
    ): Task<FindAutocompletePredictionsResponse> {
        // The request's location bias, restriction and country filters are ignored here; the
        // Places service uses them.
        val queryWords = words(request.query.orEmpty())
        val predictions = places
            .filter { place ->
                val placeWords = words("${place.name} ${place.address}")
                queryWords.isNotEmpty() &&
                    queryWords.all { word -> placeWords.any { it.startsWith(word, ignoreCase = true) } }
            }
            .map { place ->
                AutocompletePrediction.builder(place.id)
                    .setPrimaryText(place.name)
                    .setSecondaryText(place.address)
                    .setFullText("${place.name}, ${place.address}")
                    .build()
            }
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions))
    }

    /** Gives the place with the request's id, holding only the fields asked for. */
    override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val place = places.find { it.id == request.placeId }
            ?: return Tasks.forException(
                ApiException(Status(PlacesStatusCodes.NOT_FOUND, "No place with id ${request.placeId}"))
            )
        val fields = request.placeFields
        // Asked-for fields beyond these four stay null, unlike the Places service, which fills
        // them.
        val builder = Place.builder()
        if (Place.Field.ID in fields) builder.setId(place.id)
        if (Place.Field.DISPLAY_NAME in fields) builder.setDisplayName(place.name)
        if (Place.Field.FORMATTED_ADDRESS in fields) builder.setFormattedAddress(place.address)
        if (Place.Field.LOCATION in fields) builder.setLocation(LatLng(place.latitude, place.longitude))
        return Tasks.forResult(FetchPlaceResponse.newInstance(builder.build()))
    }

    private fun words(text: String) = text.split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }

    companion object {
        val DEFAULT_PLACES = listOf(
            LocalPlace("local-chicago", "Chicago", "Chicago, IL, USA", 41.8781, -87.6298),
            LocalPlace("local-lincoln-park", "Lincoln Park", "Chicago, IL, USA", 41.9214, -87.6513),
            LocalPlace("local-evanston", "Evanston", "Evanston, IL, USA", 42.0451, -87.6877),
            LocalPlace("local-austin", "Austin", "Austin, TX, USA", 30.2672, -97.7431),
            LocalPlace("local-zilker-park", "Zilker Park", "2100 Barton Springs Rd, Austin, TX, USA", 30.2669, -97.7729),
            LocalPlace("local-san-francisco", "San Francisco", "San Francisco, CA, USA", 37.7749, -122.4194),
            LocalPlace("local-golden-gate-park", "Golden Gate Park", "San Francisco, CA, USA", 37.7694, -122.4862),
            LocalPlace("local-new-york", "New York", "New York, NY, USA", 40.7128, -74.0060),
            LocalPlace("local-central-park", "Central Park", "New York, NY, USA", 40.7829, -73.9654),
            LocalPlace("local-seattle", "Seattle", "Seattle, WA, USA", 47.6062, -122.3321),
            LocalPlace("local-london", "London", "London, UK", 51.5072, -0.1276)
        )
    }
}

/** Answers every PlacesClient call that the local client does not override by failing. */
private fun unsupportedCalls(): PlacesClient =
    Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { _, method, _ ->
        throw UnsupportedOperationException("Places call ${method.name} is not served locally")
    } as PlacesClient
