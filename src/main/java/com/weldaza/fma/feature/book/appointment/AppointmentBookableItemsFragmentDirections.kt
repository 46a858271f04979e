/*
 * Builds the navigation actions that leave the bookable items screen. Each companion factory wraps
 * its arguments in a private NavDirections class. That class reports a fixed action id and packs
 * the stored values into a Bundle only when getArguments is called. The two actions differ only in
 * their target destination and in whether a region string is carried. equals and hashCode cover
 * every field, so two actions built from the same values compare equal and hash alike.
 */
package com.weldaza.fma.feature.book.appointment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.yogagalleryllc.R
import java.io.Serializable

class AppointmentBookableItemsFragmentDirections {
    companion object {
        /**
         * Returns the action to the appointment detail destination; region and scheduleItem may be
         * null and are kept as given.
         */
        fun toAppointmentDetailFragment(
            appointmentVisitId: Long,
            siteId: Long,
            region: String?,
            scheduleItem: ScheduleItem?,
            isModal: Boolean,
        ): NavDirections = ToAppointmentDetailFragmentAction(appointmentVisitId, siteId, region,
            scheduleItem, isModal)

        /**
         * Takes the same arguments as the detail factory except region, and targets the legacy
         * schedule detail destination.
         */
        fun toScheduleAppointmentDetailLegacy(
            appointmentVisitId: Long,
            siteId: Long,
            scheduleItem: ScheduleItem?,
            isModal: Boolean,
        ): NavDirections = ToScheduleAppointmentDetailLegacyAction(appointmentVisitId, siteId,
            scheduleItem, isModal)
    }

    /**
     * Holds the values unchanged until the navigation component asks for the action id or the
     * arguments.
     */
    private class ToAppointmentDetailFragmentAction(
        private val appointmentVisitId: Long,
        private val siteId: Long,
        private val region: String?,
        private val scheduleItem: ScheduleItem?,
        private val isModal: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_appointmentBookableItemsFragment_to_appointmentDetailFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("appointmentVisitId", this.appointmentVisitId)
            result.putLong("siteId", this.siteId)
            // The branch is picked from the declared type of ScheduleItem, not from the value, so
            // a null scheduleItem is still written under the key as null. If the type were neither
            // Parcelable nor Serializable, the key would be left out of the Bundle.
            if (Parcelable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
                result.putParcelable("scheduleItem", this.scheduleItem as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
                result.putSerializable("scheduleItem", this.scheduleItem as Serializable?)
            }
            result.putBoolean("isModal", this.isModal)
            // A null region is stored as an explicit null entry under "region", not omitted.
            result.putString("region", this.region)
            return result
        }

        /**
         * Checks the exact runtime class first, so the cast below cannot fail.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val otherArgs = other as ToAppointmentDetailFragmentAction

            if (appointmentVisitId != otherArgs.appointmentVisitId) return false
            if (siteId != otherArgs.siteId) return false
            if (region != otherArgs.region) return false
            if (scheduleItem != otherArgs.scheduleItem) return false
            return isModal == otherArgs.isModal
        }

        /**
         * Each step multiplies by 31 before adding the next field, and a null region or
         * scheduleItem adds 0. For example, with all earlier terms equal, isModal true gives a
         * hash exactly 1 greater than false.
         */
        override fun hashCode(): Int {
            var result = appointmentVisitId.hashCode()
            result = 31 * result + siteId.hashCode()
            result = 31 * result + (region?.hashCode() ?: 0)
            result = 31 * result + (scheduleItem?.hashCode() ?: 0)
            // The flag contributes 1 or 0
            result = 31 * result + (if (isModal) 1 else 0)
            return result
        }

        override fun toString(): String =
            "ActionAppointmentBookableItemsFragmentToAppointmentDetailFragment(" +
                    "appointmentVisitId=$appointmentVisitId, siteId=$siteId, region=$region, " +
                    "scheduleItem=$scheduleItem, isModal=$isModal)"
    }

    /**
     * Carries the same fields as the detail action except region, so its Bundle has no region key.
     */
    private class ToScheduleAppointmentDetailLegacyAction(
        private val appointmentVisitId: Long,
        private val siteId: Long,
        private val scheduleItem: ScheduleItem?,
        private val isModal: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_appointmentBookableItemsFragment_to_scheduleAppointmentDetailFragmentLegacy

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("appointmentVisitId", this.appointmentVisitId)
            result.putLong("siteId", this.siteId)
            // Uses the same type-based choice as the detail action, with the same handling of a
            // null scheduleItem.
            if (Parcelable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
                result.putParcelable("scheduleItem", this.scheduleItem as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
                result.putSerializable("scheduleItem", this.scheduleItem as Serializable?)
            }
            result.putBoolean("isModal", this.isModal)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val otherArgs = other as ToScheduleAppointmentDetailLegacyAction

            if (appointmentVisitId != otherArgs.appointmentVisitId) return false
            if (siteId != otherArgs.siteId) return false
            if (scheduleItem != otherArgs.scheduleItem) return false
            return isModal == otherArgs.isModal
        }

        /**
         * Uses the same 31-multiplier scheme as the detail action, over four fields instead of
         * five.
         */
        override fun hashCode(): Int {
            var result = appointmentVisitId.hashCode()
            result = 31 * result + siteId.hashCode()
            result = 31 * result + (scheduleItem?.hashCode() ?: 0)
            // The flag contributes 1 or 0
            result = 31 * result + (if (isModal) 1 else 0)
            return result
        }

        override fun toString(): String =
            "ActionAppointmentBookableItemsFragmentToScheduleAppointmentDetailFragmentLegacy(" +
                    "appointmentVisitId=$appointmentVisitId, siteId=$siteId, " +
                    "scheduleItem=$scheduleItem, isModal=$isModal)"
    }
}
