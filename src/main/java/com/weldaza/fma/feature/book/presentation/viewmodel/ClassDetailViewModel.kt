package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.entity.BookingStatus
import app.entity.ClassEntity
import app.entity.LiveEditState
import app.mapper.toClassSession
import app.settings.GetSiteSettingsParam
import com.mindbodyonline.syrenix.domain.SyreNixState
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.data.remote.service.ClassesService
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import messages.BookingMessages
import params.VisitCancellationParams
import repository.ClassRepository
import settings.BookingState
import settings.ClassAvailability

/**
 * One class of the selected location's schedule (saved state "classId", "isEnrollment"), what the
 * member may do with it (book, join or leave the waitlist, cancel) and which parts of its detail show.
 */
class ClassDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val classesService: ClassesService,
    private val classRepository: ClassRepository,
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getSiteSettings: GetSiteSettings,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getVisitCancellationState: GetVisitCancellationState,
) : ViewModel() {

    /**
     * A missing "classId" falls back to 0, which reload then looks up like any other id.
     */
    private val classId: Long = savedStateHandle["classId"] ?: 0L

    private val classSource = MutableLiveData<ClassEntity>()
    val classEntity: LiveData<ClassEntity> = classSource

    /** What the location lets members do with its classes. */
    val availability = MutableLiveData<ClassAvailability>()

    private val syreNixSource = MutableLiveData<SyreNixState>()
    val syreNixState: LiveData<SyreNixState> = syreNixSource

    /** The message of the last failed load or action. */
    val error = MutableLiveData<String?>()

    /** The cancellation state of the member's booking, which picks the cancel message. */
    val bookingSettings = BookingSettings()

    /** The location's partner booking page, for its Fitmetrix classes. */
    val callback = BookingCallback()

    /** The location lets members add classes to their calendar (the secondary action). */
    var isAddToCalendarEnabled = false
        private set

    /**
     * These Refs are handed to the show* callbacks, so each callback sees the current value, not a
     * copy taken when it was built.
     */
    private val isEnrollment = Ref.BooleanRef().apply { element = savedStateHandle["isEnrollment"] ?: false }
    private val syreNixDone = Ref.BooleanRef()
    /**
     * Starts as null; computeSpotReservationVisible tests for == true, so null counts as no
     * reservation.
     */
    private val isThereSpotReservation = Ref.ObjectRef<Boolean>()

    /** The text of the primary action (a string id), [com.weldaza.yogagalleryllc.R.string.empty_message] when there is none. */
    val messageId: LiveData<Int?> = classEntity.map {
        BookingMessages.getMessageId(it, bookingSettings.getMessageValue(),
            availability.value?.bookingState is BookingState.Fitmetrix, callback.execute() != null)
    }

    /**
     * Each source updates its own Refs and recomputes from all of them; a Ref whose source has not
     * emitted yet stays false.
     */
    val showActions = MediatorLiveData<Boolean>().also { result ->
        val classMobileSignUpEnabled = Ref.BooleanRef()
        val enrollmentMobileSignUpEnabled = Ref.BooleanRef()
        val isFitmetrix = Ref.BooleanRef()
        val isMessage = Ref.BooleanRef()
        result.addSource(availability, ShouldShowActionsAvailabilityCallback(classMobileSignUpEnabled,
            enrollmentMobileSignUpEnabled, isFitmetrix, result, syreNixDone, isEnrollment, isMessage)::invoke)
        result.addSource(classEntity, ShouldShowActionsMessageCallback(isMessage, this, isFitmetrix, result,
            syreNixDone, isEnrollment, enrollmentMobileSignUpEnabled, classMobileSignUpEnabled)::invoke)
    }

    val showPrimaryAction = MediatorLiveData<Boolean>().also { result ->
        result.addSource(messageId, ShouldShowPrimaryActionCallback(result)::invoke)
    }

    /**
     * Add to calendar depends on availability, the class and pick-a-spot, so it recomputes when
     * any of the three emits.
     */
    val showSecondaryAction = MediatorLiveData<Boolean>().also { result ->
        val isFitmetrix = Ref.BooleanRef()
        val isBookMultipleEnabled = Ref.BooleanRef()
        val isBookable = Ref.BooleanRef()
        val isSyreNixEnabled = Ref.BooleanRef()
        val isBookedOrWaitlisted = Ref.BooleanRef()
        result.addSource(availability, ShouldShowSecondaryActionAvailabilityCallback(isFitmetrix, isBookMultipleEnabled,
            isEnrollment, result, isBookable, isSyreNixEnabled, this, isBookedOrWaitlisted)::invoke)
        result.addSource(classEntity, ShouldShowSecondaryActionClassCallback(isBookable, isBookedOrWaitlisted, result,
            isBookMultipleEnabled, isFitmetrix, isSyreNixEnabled, this)::invoke)
        result.addSource(syreNixState, ShouldShowSecondaryActionSyreNixCallback(isSyreNixEnabled, result,
            isBookMultipleEnabled, isBookable, isFitmetrix, this, isBookedOrWaitlisted)::invoke)
    }

    val showSpotReservation = MediatorLiveData<Boolean>().also { result ->
        val isClassBooked = Ref.BooleanRef()
        val isSyreNixEnabled = Ref.BooleanRef()
        result.addSource(classEntity, ShouldShowSpotReservationClassCallback(isClassBooked, result, isSyreNixEnabled,
            isThereSpotReservation)::invoke)
        result.addSource(syreNixState, ShouldShowSpotReservationSyreNixCallback(isSyreNixEnabled, result, isClassBooked,
            isThereSpotReservation)::invoke)
    }

    val showStaff = MediatorLiveData<Boolean>().also { result ->
        val showStaffSetting = Ref.BooleanRef()
        val staffMasked = Ref.BooleanRef()
        result.addSource(availability, ShouldShowStaffAvailabilityCallback(showStaffSetting, result, staffMasked)::invoke)
        result.addSource(classEntity, ShouldShowStaffClassCallback(staffMasked, result, showStaffSetting)::invoke)
    }

    init {
        // The partner page and availability are set before reload, so the first class emission
        // already computes the message with them. If any step throws, later steps are skipped and
        // only the error shows.
        launchCatching {
            val gym = getSelectedGymInfo.findSelectedGymInfo()
            val site = getSiteSettings.getSettings(GetSiteSettingsParam(gym.siteId.toString()))
            callback.url = (gym.fitmetrixInfo as? LiveEditState.Enabled)?.fitmetrixUrl
            isAddToCalendarEnabled = gym.settings.addToCalendarEnabled
            availability.value = ClassAvailability(gym.settings, site, gym.fitmetrixInfo)
            // The app's backend offers no pick-a-spot rooms.
            postSyreNixState(SyreNixState.Disabled)
            reload()
        }
    }

    /** Whether the class offers pick-a-spot, and the member's spot; the actions wait for it. */
    fun postSyreNixState(state: SyreNixState) {
        // Any state but Loading counts as settled, Disabled included, so the actions are no longer
        // held back.
        syreNixDone.element = state !is SyreNixState.Loading
        // Only an Enabled state carries a reservation.
        isThereSpotReservation.element = (state as? SyreNixState.Enabled)?.reservation != null
        syreNixSource.value = state
    }

    /** Books the class or joins its waitlist, or cancels the booking or leaves the waitlist, as the class's state has it. */
    fun primaryAction() = launchCatching {
        // Does nothing until a class has loaded.
        val entity = classSource.value ?: return@launchCatching
        val siteId = getSelectedGymInfo.findSelectedGymInfo().siteId.toString()
        // Caught by launchCatching and shown through error.
        val userId = getSelectedIdentityUserId()?.value ?: throw DataNotFoundException("No member is signed in")
        // A booking is cancelled by its visit id and a waitlist entry by its waitlist id; any
        // other status books the class normally.
        when (val state = entity.bookabilityState) {
            is BookingStatus.BookedState -> classRepository.cancelClass(siteId, userId, state.visitId.toString(), isWaitlist = false)
            is BookingStatus.WaitlistedState -> classRepository.cancelClass(siteId, userId, state.waitlistId.toString(), isWaitlist = true)
            is BookingStatus.WaitlistableState -> classRepository.bookClass(siteId, userId, entity.id, isWaitlist = true)
            else -> classRepository.bookClass(siteId, userId, entity.id, isWaitlist = false)
        }
        // Reloads so the state and message match the result; if the action throws, the reload is
        // skipped.
        reload()
    }

    private suspend fun reload() {
        val gym = getSelectedGymInfo.findSelectedGymInfo()
        // Fetches the location's whole list with no filters and keeps only the one class whose id
        // matches classId.
        val entity = classesService.getClasses(gym.siteId.toString(), gym.id, emptyList())
            .firstOrNull { it.id.toLong() == classId }?.toClassSession()
            ?: throw DataNotFoundException("No class $classId")
        // Set before classSource so messageId reads the fresh value; it is null for any class that
        // is not booked, waitlisted ones included.
        bookingSettings.cancellation = (entity.bookabilityState as? BookingStatus.BookedState)
            ?.let { getVisitCancellationState(VisitCancellationParams(it.visitId)) }
        classSource.value = entity
    }

    private fun launchCatching(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                // Cleared at the start of each run so an earlier failure does not stay on screen.
                error.value = null
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Falls back to the exception's class name when it has no message.
                error.value = e.message ?: e.javaClass.simpleName
            }
        }
    }

    /** What the class's messages depend on: the cancellation state of the member's booking, once known. */
    class BookingSettings {
        internal var cancellation: VisitCancellationState? = null

        fun getMessageValue(): VisitCancellationState? = cancellation
    }

    /** The location's partner page where its Fitmetrix classes are booked: [execute] gives its address, null when it has none. */
    class BookingCallback {
        internal var url: String? = null

        fun execute(): String? = url
    }

    /**
     * Pure functions of the Refs' current values, shared by the show* callbacks.
     */
    companion object {
        /** Actions show once pick-a-spot is settled, when there is an action and the location takes sign-ups of this kind in the app. */
        fun computeActionsVisible(
            syreNixDone: Ref.BooleanRef,
            isEnrollment: Ref.BooleanRef,
            enrollmentMobileSignUpEnabled: Ref.BooleanRef,
            classMobileSignUpEnabled: Ref.BooleanRef,
            isMessage: Ref.BooleanRef,
        ): Boolean = syreNixDone.element && isMessage.element &&
            if (isEnrollment.element) enrollmentMobileSignUpEnabled.element else classMobileSignUpEnabled.element

        /**
         * Add to calendar shows, where the location allows it and the class is not booked on a
         * partner page, for a class the member holds, or one they may book when several may be
         * booked at once and no spot is to be picked first.
         */
        fun computeSecondaryActionVisible(
            isBookMultipleEnabled: Ref.BooleanRef,
            isBookable: Ref.BooleanRef,
            isFitmetrix: Ref.BooleanRef,
            isSyreNixEnabled: Ref.BooleanRef,
            viewModel: ClassDetailViewModel,
            isBookedOrWaitlisted: Ref.BooleanRef,
        ): Boolean = viewModel.isAddToCalendarEnabled && !isFitmetrix.element &&
            (isBookedOrWaitlisted.element || isBookMultipleEnabled.element && isBookable.element && !isSyreNixEnabled.element)

        /** The member's spot shows for a booked class with pick-a-spot where they hold one. */
        fun computeSpotReservationVisible(
            isClassBooked: Ref.BooleanRef,
            isSyreNixEnabled: Ref.BooleanRef,
            isThereSpotReservation: Ref.ObjectRef<Boolean>,
        ): Boolean = isClassBooked.element && isSyreNixEnabled.element && isThereSpotReservation.element == true

        /** Staff show when the location shows them and the class's are not masked. */
        fun computeStaffVisible(showStaffSetting: Ref.BooleanRef, staffMasked: Ref.BooleanRef): Boolean =
            showStaffSetting.element && !staffMasked.element
    }
}
