/*
 * Models each kind of tab as a subtype of a sealed class, so the set of kinds is closed. Every
 * subtype passes its id, optional title and sort order up to the base class. Four subtypes expose
 * a shared default through their companion, and the base companion decides which tabs allow
 * switching.
 */
package app.entity

/**
 * Title is private, so callers read a tab's label only through the subtype's own name property,
 * while id and order stay public.
 */
sealed class TabType(val id: Int, private val title: String?, val order: Int) {

    /**
     * class/appointment tab
     */
    data class TabClasses(val tabId: Int, val name: String?, val sortOrder: Int, val groupIds: List<Int>) : TabType(tabId, name, sortOrder) {
        companion object {
            /**
             * Default with id 1000, no name, sort order 0 and no group ids; instance returns this
             * same object on every read.
             */
            private val DEFAULT = TabClasses(1000, null, 0, emptyList())
            val instance: TabClasses
                get() = DEFAULT
        }
    }

    /**
     * class/appointment tab
     */
    data class TabAppointments(val tabId: Int, val name: String?, val sortOrder: Int, val groupIds: List<Int>) : TabType(tabId, name, sortOrder) {
        companion object {
            private val DEFAULT = TabAppointments(1001, null, 1, emptyList())

            val instance: TabAppointments
                get() = DEFAULT
        }
    }

    /**
     * enrollment tab
     */
    data class TabEnrollments(val tabId: Int, val name: String?, val sortOrder: Int, val groupIds: List<Int>) : TabType(tabId, name, sortOrder) {
        companion object {
            private val DEFAULT = TabEnrollments(1002, null, 2, emptyList())


            val instance: TabEnrollments
                get() = DEFAULT
        }
    }

    /**
     * single-day enrollment tab
     */
    data class TabSingleDayEnrollments(val tabId: Int, val name: String?, val sortOrder: Int, val groupIds: List<Int>) : TabType(tabId, name, sortOrder) {
        companion object {
            /**
             * Id -1002 differs from the enrollment default's 1002, and sort order 3 places it
             * after that tab.
             */
            private val DEFAULT = TabSingleDayEnrollments(-1002, null, 3, emptyList())

            val instance: TabSingleDayEnrollments
                get() = DEFAULT
        }
    }

    /**
     * link tab
     */
    data class TabLink(val tabId: Int, val name: String?, val sortOrder: Int, val data: String?) : TabType(tabId, name, sortOrder) {
        companion object {
            private val DEFAULT = TabLink(4, null, 4, null)
        }
    }

    companion object {

        /**
         * Returns true for the classes, appointments, enrollments and single-day enrollment tabs,
         * and false for null or a link tab.
         */
        fun isSwitchAllowed(tab: TabType?): Boolean {
            if (tab == null) {
                return false
            } else if (tab is TabClasses) {
                return true
            } else if (tab is TabAppointments) {
                return true
            } else if (tab is TabEnrollments) {
                return true
            } else if (tab is TabSingleDayEnrollments) {
                return true
            } else if (tab is TabLink) {
                return false
            }
            return false
        }
    }
}
