/*
 * Lists the selected location's service categories and hands a picked row to the view model as a
 * catalog item or package, showing the view model's verdict in a text line. Once the view exists
 * it first loads the gym settings for the AutoPay label, then builds the adapter and starts
 * collecting categories. The refresh button restarts that collection with a forced refresh. A
 * failure of either load puts the could-not-load text in the selection line.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.entity.SettingChange
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogPackage
import com.weldaza.fma.feature.buy.domain.interactor.GetCategoriesWithContracts
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.yogagalleryllc.R
import formatter.CategoryTextFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import params.CategoryParams
import selection.ItemSelectionState

/**
 * The buy list: the selected location's service categories (with its AutoPay row) and what comes
 * of picking one. A category's catalog is the sales SDK's own screen; here a category row stands
 * for one service of it and the AutoPay row for one contract.
 */
class PosServicesFragment : FMAFragment() {

    private val viewModel: PosServicesViewModel by viewModel()
    private val getCategoriesWithContracts: GetCategoriesWithContracts by inject()
    private val getGymSettings: GetGymSettings by inject()
    /**
     * Kept so that each new load can cancel the previous collection before starting its own.
     */
    private var categoriesJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pos_services, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val selection = view.requireViewById<TextView>(R.id.pos_selection)
        val list = view.requireViewById<RecyclerView>(R.id.pos_categories)
        list.layoutManager = LinearLayoutManager(requireContext())
        // Each selection result is turned into text by describe for as long as the view lives.
        viewModel.selectionResult.observe(viewLifecycleOwner) { selection.text = it.describe() }
        view.requireViewById<Button>(R.id.pos_reselect).setOnClickListener { viewModel.reselectItem() }

        // The adapter needs the AutoPay label, so it is built only after the settings load; until
        // then the list has no adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            val label = try {
                getGymSettings.getSettings().autopayLabel
            } catch (e: Exception) {
                selection.setText(R.string.sorry_we_could_not_load_this)
                return@launch
            }
            val adapter = CategoriesAdapter(label) { item, autopaysLabel ->
                val name = CategoryTextFormatter.format(item, requireContext(), autopaysLabel).text
                // A category row becomes a catalog item with its id and formatted text as name;
                // the AutoPay row becomes a contract package keyed by its gym id. As an expression
                // this when must cover every SettingChange case.
                viewModel.itemSelected(
                    when (item) {
                        is SettingChange.SiteCategory -> CatalogItemOrPackageContainer(item = CatalogItem(item.id, name))
                        is SettingChange.AutoPay -> CatalogItemOrPackageContainer(`package` = CatalogPackage(item.gymId, name, contract = true))
                    }
                )
            }
            list.adapter = adapter
            fun load(refresh: Boolean) {
                // Without the cancel, a refresh would run beside the earlier collection, and both
                // would write items into the same adapter.
                categoriesJob?.cancel()
                categoriesJob = viewLifecycleOwner.lifecycleScope.launch {
                    // catch sees only failures from upstream; after one the flow ends and the
                    // adapter keeps the items it last received.
                    getCategoriesWithContracts(CategoryParams(refresh))
                        .catch { selection.setText(R.string.sorry_we_could_not_load_this) }
                        .collect { adapter.setItems(it) }
                }
            }
            view.requireViewById<Button>(R.id.pos_refresh).setOnClickListener { load(refresh = true) }
            // The first load passes refresh = false; only the refresh button asks for a forced
            // refresh.
            load(refresh = false)
        }
    }

    /**
     * Maps each selection state to its text; MissingInfo joins its missing entries with commas,
     * for example "a, b".
     */
    private fun ItemSelectionState.describe(): String = when (this) {
        is ItemSelectionState.MissingInfo -> getString(R.string.pos_missing_info, missing.joinToString())
        is ItemSelectionState.Unavailable -> getString(R.string.pos_unavailable)
        is ItemSelectionState.NotSubscribed -> getString(R.string.pos_not_subscribed)
        is ItemSelectionState.Unknown -> getString(R.string.pos_unknown)
        is ItemSelectionState.Service -> getString(R.string.pos_service, item.name)
        is ItemSelectionState.Contract -> getString(R.string.pos_contract, pkg.name)
        is ItemSelectionState.PackageItem -> getString(R.string.pos_package, pkg.name)
    }
}
