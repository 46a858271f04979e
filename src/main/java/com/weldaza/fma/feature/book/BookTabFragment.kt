/*
 * Shows the selected location's schedule tabs as pages of a pager. Each tab is titled with the
 * studio's name for it, or a default for its kind. After the view is inflated, the fragment sets
 * up the adapter, the tab strip and a lifecycle-bound collection of the tab list. Each list the
 * flow emits replaces the adapter's tabs.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import app.entity.TabType
import app.remoteconfig.RemoteFlagRule
import app.schedule.ScheduleTabsAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.weldaza.fma.feature.book.domain.interactor.GetSubscriberTabs
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.yogagalleryllc.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import params.ApiCallWrapper

/**
 * The book tab: the selected location's schedule tabs, one page each, following the location.
 */
class BookTabFragment : FMAFragment() {

    /**
     * Koin resolves this on first use, inside the collection below.
     */
    private val getSubscriberTabs: GetSubscriberTabs by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_book_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if the layout lacks the pager, rather than failing later on null.
        val pager = ViewCompat.requireViewById<ViewPager2>(view, R.id.book_pager)
        // The remote flag rule is read once per view, so a flag change shows only when the view is
        // made again.
        val adapter = ScheduleTabsAdapter(this, isBookTabClassesV2Enabled = get<RemoteFlagRule>()())
        pager.adapter = adapter
        // A position with no tab yet gets a null title.
        TabLayoutMediator(ViewCompat.requireViewById<TabLayout>(view, R.id.book_tabs), pager) { tab, position ->
            tab.text = adapter.getTab(position)?.let(::title)
        }.attach()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled on stop, so
            // the tabs are fetched again on every return.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // a failed load leaves the tabs as they were
                getSubscriberTabs(ApiCallWrapper()).catch { }.collect(adapter::setTabs)
            }
        }
    }

    /** The studio's name for the tab, else the name of its kind. */
    private fun title(tab: TabType): String = when (tab) {
        is TabType.TabClasses -> tab.name ?: getString(R.string.book_tab_classes)
        is TabType.TabAppointments -> tab.name ?: getString(R.string.book_tab_appointments)
        is TabType.TabEnrollments -> tab.name ?: getString(R.string.book_tab_enrollments)
        is TabType.TabSingleDayEnrollments -> tab.name ?: getString(R.string.book_tab_single_day_enrollments)
        is TabType.TabLink -> tab.name ?: getString(R.string.book_tab_link)
    }
}
