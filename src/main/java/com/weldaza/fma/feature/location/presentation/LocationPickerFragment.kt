/*
 * Drives the location picker's plain views from LocationPickerV2ViewModel. Buttons and rows only
 * call view-model methods, and the view model's LiveData streams redraw the views: a status line,
 * the map centre and target as text, suggestion buttons and location rows. Every observer is tied
 * to the view lifecycle, and each suggestion or location emission rebuilds its container from
 * scratch. When the view model reports a single location, the fragment selects it itself.
 */
package com.weldaza.fma.feature.location.presentation

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import breadcrumb.BreadcrumbRegions
import breadcrumb.Screens
import com.google.android.gms.maps.model.LatLng
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationPickerV2ViewModel
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.yogagalleryllc.R
import model.AutocompleteItem
import model.LocationItem
import model.LocationState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The location picker: the studio's locations by distance from the map centre, search over them
 * and over places, favourites, and the choice of the location the app is for. The map is shown as
 * its centre and target; picking a suggestion or the nearest location moves it.
 */
class LocationPickerFragment : FMAFragment() {

    /**
     * Koin creates this lazily on first use and scopes it to the fragment, so it outlives view
     * recreation while the observers below are re-attached.
     */
    private val viewModel: LocationPickerV2ViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_location_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each view is looked up once and captured by the listeners and observers below;
        // requireViewById throws if the layout lacks the id.
        val state = view.requireViewById<TextView>(R.id.location_state)
        val query = view.requireViewById<EditText>(R.id.location_query)
        val suggestions = view.requireViewById<LinearLayout>(R.id.location_suggestions)
        val list = view.requireViewById<LinearLayout>(R.id.location_list)
        // Worked out once per view creation and shared by every suggestion button's click.
        val region = BreadcrumbRegions.defaultRegion()

        view.requireViewById<Button>(R.id.location_search).setOnClickListener {
            // The callback does nothing here; suggestions reach the screen only through the
            // autocompleteResults observer below.
            viewModel.searchPlaces(query.text.toString()) {}
        }
        view.requireViewById<Button>(R.id.location_nearest).setOnClickListener { viewModel.centerOnFirstResult() }

        viewModel.state.observe(viewLifecycleOwner) { state.text = it.describe() }
        // LiveData hands its latest value to a new observer, so this runs again with the last
        // value whenever the view is recreated.
        viewModel.hasSingleLocation.observe(viewLifecycleOwner) { single -> if (single) viewModel.selectFirstGym() }
        viewModel.mapLatLng.observe(viewLifecycleOwner) {
            // Coordinates are shown to four places, e.g. 40.712776, -74.005974 becomes "40.7128,
            // -74.0060".
            view.requireViewById<TextView>(R.id.location_map).text = getString(R.string.location_map_centre, it.text())
        }
        viewModel.targetLatLng.observe(viewLifecycleOwner) {
            view.requireViewById<TextView>(R.id.location_target).text = getString(R.string.location_map_target, it.text())
        }
        viewModel.autocompleteResults.observe(viewLifecycleOwner) { items ->
            suggestions.removeAllViews()
            // The old buttons were removed just above, so each emission replaces the suggestions
            // rather than adding to them.
            items.forEach { item ->
                suggestions.addView(Button(requireContext()).apply {
                    // Facilities show name and address, places show their primary and secondary
                    // text, each through its own string format.
                    text = when (item) {
                        is AutocompleteItem.Facility -> getString(R.string.location_suggestion_facility, item.name, item.address)
                        is AutocompleteItem.GooglePlace -> getString(R.string.location_suggestion_place, item.primaryText, item.secondaryText)
                    }
                    // Keeps names and addresses in the case they were written, whatever
                    // capitalisation the button theme would apply.
                    isAllCaps = false
                    setOnClickListener { viewModel.selectLocationAutocomplete(item, region, permission = false) }
                })
            }
        }
        viewModel.locations.observe(viewLifecycleOwner) { items ->
            list.removeAllViews()
            // Rows are inflated fresh for every item on each emission, so focus, favourite and
            // distance changes show up only when the list is emitted again.
            items.forEach { list.addView(row(it, list)) }
        }
    }

    /** A location's row: its name and distance (tap to focus the map on it), favourite, select. */
    private fun row(item: LocationItem, parent: ViewGroup): View =
        layoutInflater.inflate(R.layout.item_location, parent, false).apply {
            val location = item.location
            requireViewById<TextView>(R.id.location_name).apply {
                // Favourites get their name wrapped in the favourite format before the distance is
                // added.
                val name = if (location.isFavorite) getString(R.string.location_favorite_name, location.locationName) else location.locationName
                // An empty formattedDistance leaves the name bare; otherwise, e.g. "Downtown" and
                // "1.2 mi" are joined by the distance format.
                text = if (item.formattedDistance.isEmpty()) name else getString(R.string.location_distance, name, item.formattedDistance)
                setTypeface(null, if (item.isFocused) Typeface.BOLD else Typeface.NORMAL)
                setOnClickListener { viewModel.focusLocation(location) }
            }
            requireViewById<Button>(R.id.location_favorite).apply {
                // The label offers the opposite of the current state; the new state shows only
                // once locations emits again.
                setText(if (location.isFavorite) R.string.location_unfavorite else R.string.location_favorite)
                setOnClickListener { viewModel.favoriteLocation(location) }
            }
            requireViewById<Button>(R.id.location_select).setOnClickListener {
                // Unlike suggestions, this takes a fresh default region at tap time and tags the
                // choice with the location-list screen.
                viewModel.selectGym(location, Screens.locationList(), BreadcrumbRegions.defaultRegion())
            }
        }

    /**
     * Kotlin's format uses the default locale, so the decimal separator follows the device's
     * setting.
     */
    private fun LatLng.text() = "%.4f, %.4f".format(latitude, longitude)

    /**
     * An error whose exception has no message shows the error format with an empty detail.
     */
    private fun LocationState.describe(): String = when (this) {
        LocationState.Loading -> getString(R.string.loading)
        LocationState.Success -> getString(R.string.location_selected)
        LocationState.Reauth -> getString(R.string.splash_reauth)
        LocationState.Restart -> getString(R.string.location_restart)
        is LocationState.Error -> getString(R.string.location_error, exception.message.orEmpty())
    }
}
