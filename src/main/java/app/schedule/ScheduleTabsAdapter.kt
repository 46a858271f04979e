/*
 * Feeds a ViewPager2 one page fragment per tab and rebuilds the pages whenever setTabs replaces
 * the list. createFragment picks the fragment class from the tab's type and attaches the tab's
 * group ids as arguments. getItemId and containsItem both map tabs through itemId(), so the pager
 * can keep or drop fragments as the list changes.
 */
package app.schedule

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.entity.TabType
import app.mapper.itemId
import com.weldaza.fma.feature.book.classes.BookTabClassesFragment
import com.weldaza.fma.views.fragments.ScheduleAppointments
import com.weldaza.fma.views.fragments.ScheduleClasses
import com.weldaza.fma.views.fragments.ScheduleEnrollments
import com.weldaza.fma.views.fragments.ScheduleMainAbstract
import com.weldaza.fma.views.fragments.ScheduleSingleDayEnrollments

class ScheduleTabsAdapter(
    fragment: Fragment,
    private val isBookTabClassesV2Enabled: Boolean
) : FragmentStateAdapter(fragment) {

    private var tabs: List<TabType> = emptyList()

    // Passes the tab's program ids to the page fragment as a comma-separated string
    private fun createArguments(tab: TabType): Bundle {
        // For example, groupIds [3, 7] become "3,7", while a link tab has an empty list and so
        // gets an empty string.
        val programIds = when (tab) {
            is TabType.TabAppointments -> tab.groupIds
            is TabType.TabClasses -> tab.groupIds
            is TabType.TabEnrollments -> tab.groupIds
            is TabType.TabSingleDayEnrollments -> tab.groupIds
            is TabType.TabLink -> emptyList<Int>()
        }
        val arguments = Bundle()
        arguments.putString(ScheduleMainAbstract.ARG_PROGRAM_IDS, programIds.joinToString(","))
        return arguments
    }

    fun getTab(position: Int): TabType? = tabs.getOrNull(position)

    /**
     * Must agree with getItemId, because FragmentStateAdapter uses this to decide whether a saved
     * fragment still belongs to a current tab.
     */
    override fun containsItem(itemId: Long): Boolean = tabs.any { it.itemId() == itemId }

    override fun createFragment(position: Int): Fragment {
        // Indexes directly, so a position outside the list throws, unlike getTab, which returns
        // null.
        val fragment = when (tabs[position]) {
            is TabType.TabAppointments -> ScheduleAppointments()
            is TabType.TabClasses -> {
                // The flag is fixed at construction, so switching it needs a new adapter.
                if (isBookTabClassesV2Enabled) {
                    BookTabClassesFragment()
                } else {
                    ScheduleClasses()
                }
            }
            is TabType.TabEnrollments -> ScheduleEnrollments()
            is TabType.TabSingleDayEnrollments -> ScheduleSingleDayEnrollments()
            is TabType.TabLink -> Fragment()
        }
        fragment.arguments = createArguments(tabs[position])
        return fragment
    }

    /**
     * Replaces the whole list and reports a full change; item count stays zero until the first
     * call.
     */
    fun setTabs(tabs: List<TabType>) {
        this.tabs = tabs
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tabs.size

    override fun getItemId(position: Int): Long = tabs[position].itemId()
}
