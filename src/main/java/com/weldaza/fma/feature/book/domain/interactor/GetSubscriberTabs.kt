/*
 * Builds the ordered list of booking tabs for the selected location from the gym settings flow.
 * For each settings emission it either keeps fixed default tabs that pass the class, appointment
 * and workshop flags, or observes the location's tabs from the product repository and narrows them
 * per category, deny list and enable flag. `invoke` needs a non-null param, and `flatMapLatest`
 * drops the previous inner flow whenever settings change. Both paths sort the result by each tab's
 * `order`.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import app.mapper.toSingleDayEnrollments
import app.entity.FlowUseCase
import app.entity.GymSettingsEntity
import app.entity.TabType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import params.ApiCallWrapper
import query.ItemsQuery
import app.data.repository.CategorySource
import app.data.repository.ProductRepository

/**
 * Provides list of subscriber tabs for a gym.
 *
 * Considers gym settings (class, appointment, and enrollment) and network settings
 */
class GetSubscriberTabs(
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val subscriberTabRepository: ProductRepository,
    private val getGymSettings: GetGymSettings,
) : FlowUseCase<ApiCallWrapper, List<TabType>> {
    /**
     * Provides a flow of the available tabs.
     *
     * @param param whether the tabs should be fetched from the network and whether hidden tabs are included
     * @return A flow of an ordered list of tabs
     * @throws IllegalArgumentException if [param] is null
     */
    override fun invoke(param: ApiCallWrapper?): Flow<List<TabType>> {
        // A null param throws as soon as `invoke` runs, before any flow is returned or collected.
        return param?.let { safeParam ->
            getGymSettings().flatMapLatest { settings ->
                if (settings.mboTabsManagementEnabled) {
                    // If settings emit again, the running repository observation is cancelled and
                    // a new one starts with the new settings.
                    getNetworkTabs(settings, safeParam)
                } else {
                    // The local branch emits one list per settings emission and makes no
                    // repository call.
                    flowOf(filterTabsBySettings(settings))
                }
            }
        } ?: throw IllegalArgumentException()
    }

    /**
     * Starts from one default instance of each of the four tab kinds; both enrollment kinds depend
     * on `workshopsEnabled`, so they appear or vanish together.
     */
    private fun filterTabsBySettings(settings: GymSettingsEntity) =
        listOf(
            TabType.TabClasses.instance,
            TabType.TabAppointments.instance,
            TabType.TabEnrollments.instance,
            TabType.TabSingleDayEnrollments.instance,
        ).filter {
            // Any other `TabType` subtype is dropped by the `else` branch.
            when (it) {
                is TabType.TabClasses -> settings.classesEnabled
                is TabType.TabAppointments -> settings.appointmentsEnabled
                is TabType.TabEnrollments -> settings.workshopsEnabled
                is TabType.TabSingleDayEnrollments -> settings.workshopsEnabled
                else -> false
            }
        }.sortedWith(TabOrderComparator())

    /**
     * The subscriber id is read inside the `flow` builder, so it is read again on each collection
     * rather than when this method is called. `forceNetwork` selects the network-only category
     * source; otherwise the repository gets null and uses its default.
     */
    private fun getNetworkTabs(
        settings: GymSettingsEntity,
        param: ApiCallWrapper,
    ): Flow<List<TabType>> =
        flow {
            // Every list the repository emits is passed through the mapping below and forwarded,
            // so the result updates with the repository.
            emitAll(
                subscriberTabRepository
                    .observeSubscriberTabs(
                        query =
                            ItemsQuery(
                                subscriberId = getSelectedLocationSubscriberId.getSubscriberId().toLong(),
                                filterDisabledTabs = true,
                                includeDisabledTabs = param.includeHidden,
                            ),
                        categorySource = if (param.forceNetwork) CategorySource.NetworkOnlyPolicy else null,
                    ).map { tabs: List<TabType> ->

                        val appointments =
                            when {
                                // With the per-category flag on, only repository appointment tabs
                                // with at least one group id survive, and the category may end up
                                // empty. With the flag off, the repository tabs are ignored and
                                // the single default instance is used.
                                settings.mboTabsAppointmentsEnabled -> tabs.filter { it is TabType.TabAppointments && it.groupIds.isNotEmpty() }
                                else -> listOf(TabType.TabAppointments.instance)
                            }

                        val classes =
                            when {
                                // Classes follow the same rule as appointments, with their own
                                // flag.
                                settings.mboTabsClassesEnabled -> tabs.filter { it is TabType.TabClasses && it.groupIds.isNotEmpty() }
                                else -> listOf(TabType.TabClasses.instance)
                            }

                        val enrollments =
                            when {
                                settings.mboTabsWorkshopsEnabled -> {
                                    // A tab is kept only if it has at least one group id. Each
                                    // kept tab may yield a single-day tab; tabs whose mapping
                                    // returns null produce none.
                                    val multiDayEnrollments = tabs.filterIsInstance<TabType.TabEnrollments>().filter { it.groupIds.isNotEmpty() }
                                    // Each enrollment tab may also yield a matching single-day enrollment tab
                                    val singleDayEnrollments = multiDayEnrollments.mapNotNull { it.toSingleDayEnrollments() }
                                    // The concatenation order matters only for tabs with equal
                                    // `order`, which keep this relative position after the stable
                                    // sort.
                                    multiDayEnrollments + singleDayEnrollments
                                }

                                else ->
                                    listOf(
                                        TabType.TabSingleDayEnrollments.instance,
                                        TabType.TabEnrollments.instance,
                                    )
                            }

                        (classes + appointments + enrollments)
                            .filter {
                                // Single-day enrollment tabs are hidden by their negated id
                                if (it is TabType.TabSingleDayEnrollments) {
                                    it.id !in settings.mboTabsDenyList.map { id -> -id }
                                } else {
                                    it.id !in settings.mboTabsDenyList
                                }
                            }.filter {
                                // The enable flags apply after the deny list, so a disabled
                                // category is removed even when the repository returned tabs for
                                // it.
                                when (it) {
                                    is TabType.TabAppointments -> settings.appointmentsEnabled
                                    is TabType.TabClasses -> settings.classesEnabled
                                    is TabType.TabEnrollments -> settings.workshopsEnabled
                                    is TabType.TabSingleDayEnrollments -> settings.workshopsEnabled
                                    else -> false
                                }
                            }.sortedWith(NetworkTabOrderComparator())
                    },
            )
        }

    /**
     * Ascending by `order`; `sortedWith` is stable, so ties keep their classes, appointments,
     * enrollments sequence.
     */
    private class NetworkTabOrderComparator : Comparator<TabType> {
        override fun compare(
            a: TabType,
            b: TabType,
        ) = compareValues(a.order, b.order)
    }

    private class TabOrderComparator : Comparator<TabType> {
        override fun compare(
            a: TabType,
            b: TabType,
        ) = compareValues(a.order, b.order)
    }
}
