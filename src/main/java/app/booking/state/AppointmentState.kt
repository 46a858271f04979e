/*
 * Models the outcomes of loading, saving, cancelling, confirming, rescheduling and checking an
 * appointment as a closed set of states, so a when over them can be exhaustive.
 */
package app.booking.state

import app.profile.ProfileCreationEligibility
import com.weldaza.fma.model.Appointment

sealed class AppointmentState {
    object Idle : AppointmentState()
    /**
     * This is a plain class, not a data class, so two instances holding the same appointment are
     * not equal.
     */
    class AppointmentLoaded(val appointment: Appointment) : AppointmentState()
    class LoadFailed(val exception: Throwable) : AppointmentState()
    object Saving : AppointmentState()
    object Saved : AppointmentState()
    class ProfileCreationRequired(val canCreateProfile: ProfileCreationEligibility) : AppointmentState()
    object Cancelled : AppointmentState()
    class SaveFailed(val exception: Throwable) : AppointmentState()
    class CancelFailed(val exception: Throwable) : AppointmentState()
    object Confirmed : AppointmentState()
    object Rescheduled : AppointmentState()
    object Checked : AppointmentState()
    object Empty: AppointmentState()
    class AppointmentConflict(val appointment: Appointment): AppointmentState()
}
