/*
 * Backs a gym-picker screen: it loads gym locations, ranks them by distance from the map's current
 * center, and runs Places autocomplete searches alongside a name filter over the loaded gyms. It
 * also starts app initialization for the gym the user picks and reports the outcome as a single
 * state event. Loaded entities, camera moves and the focused gym each feed a mediator that
 * rebuilds the displayed list whenever any of them changes. A rebuild with no focused gym marks
 * the first item and moves the target to it. The autocomplete session token is shared:
 * searchPlaces creates it and the place fetch in selectLocationAutocomplete clears it.
 */
package com.weldaza.fma.feature.location.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.entity.WapLocationEntity
import breadcrumb.BreadcrumbCategories
import breadcrumb.BreadcrumbFeatures
import breadcrumb.BreadcrumbLogger
import breadcrumb.BreadcrumbRegions
import breadcrumb.Screen
import breadcrumb.Screens
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.location.util.LocationPickerUtils
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import java.text.DecimalFormat
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.AutocompleteItem
import model.LocationItem
import model.LocationState
import params.FavoriteStatusUpdate
import query.WapLocationsQuery
import result.InitializationResult
import status.BreadcrumbStatus

class LocationPickerV2ViewModel(
    private val getWapLocations: GetWapLocationsV2,
    private val initializeApplicationData: InitializeApplicationData,
    private val updateLocationFavoriteStatus: UpdateLocationFavoriteStatus,
    private val placesClient: PlacesClient
) : ViewModel() {

    /**
     * Created lazily by searchPlaces and reset to null after fetchPlace finishes, so all
     * keystrokes and the following fetch share one session.
     */
    private var sessionToken: AutocompleteSessionToken? = null
    /**
     * The most recent search coroutine; Places listeners compare their own job against it by
     * identity so that only the latest search posts results.
     */
    private var searchJob: Job? = null
    /**
     * Only the first successful load decides hasSingleLocation; a failed load leaves this true, so
     * the next successful one still decides it.
     */
    private var isInitialLoad = true
    /**
     * Shows distances with at most one decimal place, e.g. 3.14 becomes "3.1" and 2.0 becomes "2".
     */
    private val decimalFormat = DecimalFormat("#.#")

    // Source data
    private val locationsLiveData = MutableLiveData<List<WapLocationEntity>>()
    private val mapLatLngData = MutableLiveData<LatLng>()
    private val targetLatLngData = MutableLiveData<LatLng>()
    private val focusedLocationData = MutableLiveData<WapLocationEntity?>()
    private val hasSingleLocationData = MutableLiveData<Boolean>()
    private val autocompleteData = MutableLiveData<List<AutocompleteItem>>()
    private val stateEvent = SingleLiveEvent<LocationState>()

    // Read-only views
    private val stateLiveData: LiveData<LocationState> = stateEvent
    private val mapLatLngLiveData: LiveData<LatLng> = mapLatLngData
    private val targetLatLngLiveData: LiveData<LatLng> = targetLatLngData
    private val autocompleteLiveData: LiveData<List<AutocompleteItem>> = autocompleteData
    private val hasSingleLocationLiveData: LiveData<Boolean> = hasSingleLocationData

    // Mediator
    private val locationsMediator = MediatorLiveData<List<LocationItem>>()

    val autocompleteResults: LiveData<List<AutocompleteItem>>
        get() = autocompleteLiveData

    val targetLatLng: LiveData<LatLng>
        get() = targetLatLngLiveData

    val mapLatLng: LiveData<LatLng>
        get() = mapLatLngLiveData

    /**
     * Exposed as MediatorLiveData rather than LiveData, so callers see the mutable mediator type.
     */
    val locations: MediatorLiveData<List<LocationItem>>
        get() = locationsMediator

    val state: LiveData<LocationState>
        get() = stateLiveData

    val hasSingleLocation: LiveData<Boolean>
        get() = hasSingleLocationLiveData

    /**
     * The three locals are captured by the source callbacks and act as the mediator's memory. Each
     * callback stores its own latest value and rebuilds from all three, so the list reflects the
     * newest locations, center and focus whatever order they arrive in.
     */
    init {
        // Latest values delivered to the mediator by each source
        var latestLocations: List<WapLocationEntity>? = null
        var latestLatLng: LatLng? = null
        var latestFocusedLocation: WapLocationEntity? = null
        locationsMediator.addSource(locationsLiveData) { locations ->
            latestLocations = locations
            locationsMediator.value = buildLocationItems(latestLocations, latestLatLng, latestFocusedLocation)
        }
        locationsMediator.addSource(mapLatLngLiveData) { latLng ->
            latestLatLng = latLng
            locationsMediator.value =
                buildLocationItems(latestLocations, latestLatLng, latestFocusedLocation)
        }
        locationsMediator.addSource(focusedLocationData) { locationEntity ->
            latestFocusedLocation = locationEntity
            locationsMediator.value = buildLocationItems(latestLocations, latestLatLng, latestFocusedLocation)
        }

        // Loads locations as soon as the ViewModel is created; the mediator builds items once it
        // is observed.
        refresh()
    }

    /**
     * centersFound is read from the mediator's current list, so it is 0 until that list has been
     * built.
     */
    private fun logBreadcrumb(
        status: String,
        screen: Screen,
        breadcrumbRegion: String,
        favoriteSelected: Boolean,
        permission: Boolean = false,
        errorMessage: String? = null
    ) {
        BreadcrumbLogger.logFeature(
            category = BreadcrumbCategories.locationSelection(),
            breadcrumbType = NewRelicLog.BreadcrumbType.FEATURE,
            region = breadcrumbRegion,
            screen = screen,
            feature = BreadcrumbFeatures.gymSelection(),
            status = status,
            errorMessage = errorMessage,
            favoriteSelected = favoriteSelected,
            centersFound = locationsMediator.value?.size ?: 0,
            permission = permission
        )
    }

    /**
     * Failures become an Error state and leave locationsLiveData unchanged, so the previous list
     * stays on screen.
     */
    private fun refresh() {
        viewModelScope.launch {
            try {
                val results = getWapLocations(WapLocationsQuery())
                if (isInitialLoad) {
                    isInitialLoad = false
                    hasSingleLocationData.postValue(results.size == 1)
                }
                locationsLiveData.postValue(results)
            } catch (exception: Exception) {
                stateEvent.postValue(LocationState.Error(exception))
            }
        }
    }

    private fun updateTargetLatLng(lat: Double, lng: Double) {
        var target = LatLng(lat, lng)
        // Compares against the value already delivered; a value posted but not yet dispatched is
        // not seen here.
        targetLatLng.value?.let {
            // Nudge a target equal to the current one so it differs slightly
            if (lat == it.latitude && lng == it.longitude) {
                // The same target again, e.g. (40.0, -75.0), is posted as (40.0000001,
                // -74.9999999), so the new value never equals the previous one.
                target = LatLng(lat + .0000001, lng + .0000001)
            }
        }
        targetLatLngData.postValue(target)
    }

    private fun updateMapLatLng(lat: Double, lng: Double) {
        var latLng = LatLng(lat, lng)
        val currentLatLng = mapLatLng.value
        // With no center yet, both null-safe reads give null and the comparison is false, so the
        // first center is posted unchanged.
        if (lat == currentLatLng?.latitude && lng == currentLatLng?.longitude) {
            // Nudge a center equal to the current one so it differs slightly
            latLng = LatLng(lat + .0000001, lng + .0000001)
        }
        mapLatLngData.postValue(latLng)
    }

    /**
     * With a center, each location gets a distance and a formatted label and the list is sorted
     * nearest first. Without one, the label is "", the distance 0.0 and the source order is kept.
     * Null locations give an empty list. This runs inside the mediator callbacks, so its target
     * update is a side effect of every rebuild.
     */
    private fun buildLocationItems(
        locations: List<WapLocationEntity>?,
        mapLatLng: LatLng?,
        focusedLocation: WapLocationEntity?
    ): List<LocationItem> {
        val sortedItems = if (mapLatLng != null) {
            locations
                ?.map { location ->
                    val distanceInMiles =
                        LocationPickerUtils.calculateDistanceInMiles(
                            mapLatLng,
                            location.latitude,
                            location.longitude
                        )
                    val formattedDistance = decimalFormat.format(distanceInMiles)
                    // Focus is matched by id, so a refreshed entity with the same id keeps its
                    // focus.
                    val isFocused = focusedLocation?.id == location.id
                    LocationItem(
                        location,
                        formattedDistance,
                        distanceInMiles,
                        isFocused
                    )
                }
                ?.sortedWith { o1, o2 -> compareValues(o1.distance, o2.distance) }
        } else {
            locations?.map { location ->
                val isFocused = focusedLocation?.id == location.id
                LocationItem(
                    location,
                    "",
                    0.0,
                    isFocused
                )
            }
        } ?: emptyList()
        // With no explicit focus the first item is chosen. For distances 0.4 and 2.1 miles, the
        // 0.4-mile gym is marked focused and the target moves to its coordinates.
        if (focusedLocation == null) {
            sortedItems.firstOrNull()?.let { item ->
                updateTargetLatLng(item.location.latitude, item.location.longitude)
                item.isFocused = true
            }
        }
        return sortedItems
    }

    fun onCameraMoved(latitude: Double, longitude: Double) {
        updateMapLatLng(latitude, longitude)
    }

    /**
     * An empty query clears the results without calling onComplete. Otherwise onComplete runs only
     * after a successful, still-current search has posted its results.
     */
    fun searchPlaces(query: String, onComplete: () -> Unit) {
        if (query.isEmpty()) {
            autocompleteData.postValue(listOf())
        } else {
            // One session token is reused for all keystrokes until a place is fetched. The fetch
            // handlers then clear it, so the next search starts a new session.
            if (sessionToken == null) {
                sessionToken = AutocompleteSessionToken.newInstance()
            }
            // Cancelling the previous job stops only the coroutine that builds the request. A
            // Places task that has already started still runs its listeners, which post nothing
            // once a later search has replaced it.
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                // Captures this coroutine's own job so the Places listeners can tell whether a
                // newer search has replaced it.
                val job = coroutineContext[Job]
                val request = FindAutocompletePredictionsRequest.builder()
                    .setQuery(query)
                    .setSessionToken(sessionToken)
                    .build()
                placesClient.findAutocompletePredictions(request)
                    .addOnSuccessListener { response ->
                        if (searchJob !== job) return@addOnSuccessListener
                        val results = mutableListOf<AutocompleteItem>()

                        // Filters the mediator's distance-sorted list, so matching gyms appear
                        // nearest first; before the list is built there are no gym matches.
                        val locations = locationsMediator.value
                        // Filter results by name only
                        val filteredLocations = locations?.filter {
                            // Case-insensitive substring match, e.g. query "park" matches "Oak
                            // Park Gym".
                            it.location.locationName.contains(query, true)
                        }
                        // Convert facilities into autocomplete items
                        filteredLocations?.let { items ->
                            results.addAll(
                                items.map {
                                    AutocompleteItem.Facility(
                                        it.location.locationName,
                                        it.location.address,
                                        it.location.latitude,
                                        it.location.longitude
                                    )
                                }
                            )
                        }
                        // Convert google places prediction
                        results.addAll(
                            response.autocompletePredictions.map {
                                AutocompleteItem.GooglePlace(
                                    it.getPrimaryText(null).toString(),
                                    it.getSecondaryText(null).toString(),
                                    it.placeId
                                )
                            }
                        )
                        autocompleteData.postValue(results)
                        onComplete()
                    }
                    .addOnFailureListener { exception ->
                        exception.printStackTrace()
                        // The stack trace is printed even for a replaced search; only the clearing
                        // of results is skipped.
                        if (searchJob !== job) return@addOnFailureListener
                        autocompleteData.postValue(listOf())
                    }
            }
        }
    }

    /**
     * Logs a started breadcrumb, posts Loading, then maps the initialization result to both a
     * breadcrumb and a state. The Loading result posts state without a breadcrumb, and any result
     * not matched by the listed cases is logged and reported as Restart.
     */
    fun selectGym(
        gym: WapLocationEntity,
        screen: Screen,
        breadcrumbRegion: String,
        permissionGranted: Boolean = false
    ) {
        logBreadcrumb(
            BreadcrumbStatus.started(),
            screen,
            breadcrumbRegion,
            gym.isFavorite,
            permission = permissionGranted
        )
        viewModelScope.launch {
            stateEvent.postValue(LocationState.Loading)
            val params = InitializeApplicationData.Params.SelectedLocation(gym.id)
            when (val result = initializeApplicationData(params)) {
                is InitializationResult.Success -> {
                    logBreadcrumb(
                        BreadcrumbStatus.success(),
                        screen,
                        breadcrumbRegion,
                        gym.isFavorite,
                        permission = permissionGranted
                    )
                    stateEvent.postValue(LocationState.Success)
                }

                is InitializationResult.Reauth -> {
                    logBreadcrumb(
                        BreadcrumbStatus.failure(),
                        screen,
                        breadcrumbRegion,
                        favoriteSelected = gym.isFavorite,
                        permission = permissionGranted,
                        errorMessage = "Reauth"
                    )
                    stateEvent.postValue(LocationState.Reauth)
                }

                is InitializationResult.Error -> {
                    logBreadcrumb(
                        BreadcrumbStatus.failure(),
                        screen,
                        breadcrumbRegion,
                        favoriteSelected = gym.isFavorite,
                        permission = permissionGranted,
                        errorMessage = result.exception.message
                    )
                    stateEvent.postValue(LocationState.Error(result.exception))
                }

                is InitializationResult.Loading -> {
                    stateEvent.postValue(LocationState.Loading)
                }

                else -> {
                    logBreadcrumb(
                        BreadcrumbStatus.failure(),
                        screen,
                        breadcrumbRegion,
                        gym.isFavorite,
                        permission = permissionGranted,
                        errorMessage = "Restart"
                    )
                    stateEvent.postValue(LocationState.Restart)
                }
            }
        }
    }

    /**
     * Both branches clear the focus and then move the map center. The rebuild that follows focuses
     * the gym nearest the new center and moves the target to it.
     */
    fun selectLocationAutocomplete(
        autocompleteItem: AutocompleteItem,
        region: String,
        permission: Boolean
    ) {
        BreadcrumbLogger.logInteraction(
            category = BreadcrumbCategories.locationSearch(),
            breadcrumbType = NewRelicLog.BreadcrumbType.INTERACTION,
            region = region,
            screen = Screens.locationSearch(),
            feature = BreadcrumbFeatures.autocompleteSelection(),
            centersFound = locationsMediator.value?.size ?: 0,
            permission = permission
        )
        when (autocompleteItem) {
            is AutocompleteItem.GooglePlace -> {
                // Only the coordinates are requested, because that is all the success handler
                // reads.
                val placeFields = listOf(Place.Field.LOCATION)
                val request = FetchPlaceRequest.builder(autocompleteItem.placeId, placeFields)
                    .setSessionToken(sessionToken)
                    .build()
                placesClient.fetchPlace(request)
                    .addOnSuccessListener { response ->
                        sessionToken = null
                        // A place returned without a location leaves the map and the focus
                        // unchanged.
                        response.place.location?.let { latLng ->
                            clearFocusedLocation()
                            onCameraMoved(latLng.latitude, latLng.longitude)
                        }
                    }
                    .addOnFailureListener { exception ->
                        // The session ended with the fetch, so the next search starts a new one.
                        sessionToken = null
                        exception.printStackTrace()
                    }
            }

            is AutocompleteItem.Facility -> {
                clearFocusedLocation()
                onCameraMoved(autocompleteItem.latitude, autocompleteItem.longitude)
            }
        }
    }

    /**
     * Uses the raw loaded order rather than the distance-sorted list. Does nothing until locations
     * have loaded.
     */
    fun selectFirstGym() {
        locationsLiveData.value?.firstOrNull()?.let { first ->
            selectGym(
                first,
                Screens.locationList(),
                BreadcrumbRegions.defaultRegion()
            )
        }
    }

    /**
     * Uses the sorted list, so the camera recenters on the gym nearest the current center; an
     * unchanged center is nudged by updateMapLatLng.
     */
    fun centerOnFirstResult() {
        locations.value?.firstOrNull()?.location?.let {
            onCameraMoved(it.latitude, it.longitude)
        }
    }

    /**
     * With focus cleared, the next rebuild focuses the first item automatically.
     */
    fun clearFocusedLocation() {
        focusedLocationData.postValue(null)
    }

    fun favoriteLocation(location: WapLocationEntity) {
        // Launched outside viewModelScope, so it is not tied to this ViewModel's lifetime. The new
        // flag is the inverse of the entity's current isFavorite, and refresh reloads the list to
        // show it.
        GlobalScope.launch {
            updateLocationFavoriteStatus(FavoriteStatusUpdate(location.id, !location.isFavorite))
            refresh() // Refresh list with updates
        }
    }

    /**
     * The target is posted before the focused entity. When the focused entity's rebuild runs, it
     * keeps this focus and does not move the target again.
     */
    fun focusLocation(location: WapLocationEntity) {
        updateTargetLatLng(location.latitude, location.longitude)
        focusedLocationData.postValue(location)
    }
}
