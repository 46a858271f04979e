/*
 * Loads the bookable appointment times for one session type over a week from the selected date,
 * optionally narrowed to the selected staff, and publishes them through result as Loading, then
 * Success or Error. The first request comes from init and also fetches all staff in parallel. The
 * staff list is sorted by first name and kept, then used to fill the staff details of each
 * returned schedule item. selectStaff and selectDate change the stored selection, start a new
 * request that cancels any running one, and send analytics events.
 */
package com.weldaza.fma.feature.book.appointment.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import analytics.AppConfig
import config.ZoneConfig
import app.entity.StaffEntity
import format.NameFormatter
import request.BookableTimesRequest
import result.AvailabilityResult
import com.weldaza.fma.feature.book.appointment.domain.interactor.GetBookableTimes
import com.weldaza.fma.feature.staff.domain.interactor.GetAllStaff
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.util.DateUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.time.temporal.ChronoUnit
import java.util.Calendar

class AppointmentBookableTimesViewModel(
    savedStateHandle: SavedStateHandle,
    private val getAllStaff: GetAllStaff,
    private val getBookableTimes: GetBookableTimes
) : ViewModel() {

    /**
     * A null session type, or one whose id is 0, makes every request post the Error "Session type
     * not available" instead of calling the interactors.
     */
    private val sessionType: SessionType? = savedStateHandle.get<SessionType>("sessionType")

    private val mutableResult = MutableLiveData<AvailabilityResult>()
    val result: LiveData<AvailabilityResult> = mutableResult

    /**
     * Starts at the current moment, so the first range begins now rather than at midnight.
     */
    private val mutableSelectedDate = MutableLiveData<Calendar>(Calendar.getInstance())
    private val selectedDate: LiveData<Calendar> = mutableSelectedDate

    /**
     * Starts empty rather than null, so requests send an empty staffIds list until staff are
     * selected.
     */
    private val mutableSelectedStaff = MutableLiveData(listOf<StaffEntity>())
    val selectedStaff: LiveData<List<StaffEntity>> = mutableSelectedStaff

    /**
     * Filled by the first request (from init), or by the next one when that was replaced before it
     * got there; later requests reuse it to fill in staff details.
     */
    var staffList: List<StaffEntity> = emptyList()

    /** The latest request; a new one cancels it, so an earlier answer never replaces a later one. */
    private var requestJob: Job? = null

    init {
        requestBookableTimes(true)
    }

    private fun mapToStaffIds(staffEntities: List<StaffEntity>?): List<Long> =
        staffEntities?.map { staffEntity -> staffEntity.id } ?: emptyList()

    /**
     * Mutates the items' staff objects in place and returns the same list, so callers get back the
     * instance they passed in.
     */
    private fun applyStaffDetails(bookableScheduleItems: List<ScheduleItem>): List<ScheduleItem> {
        bookableScheduleItems.forEach { bookable ->
            bookable.staff?.let { scheduleItemStaff ->
                // Staff missing from the list keep only their id.
                val staff = staffList.firstOrNull { staffEntity ->
                    scheduleItemStaff.id == staffEntity.id
                } ?: return@let
                scheduleItemStaff.name = NameFormatter.format(staff)
                scheduleItemStaff.firstName = staff.firstName
                scheduleItemStaff.lastName = staff.lastName
                scheduleItemStaff.imageUrl = staff.imageUrl
            }
        }
        return bookableScheduleItems
    }

    /**
     * requestStaff is true only from init, so the staff list is fetched once (again only while it
     * is still empty) and then reused.
     */
    private fun requestBookableTimes(requestStaff: Boolean) {
        // Loading is posted before the previous job is cancelled, so each new selection shows
        // loading, even if it replaces one still running.
        mutableResult.postValue(AvailabilityResult.Loading)
        requestJob?.cancel()
        requestJob = viewModelScope.launch {
            sessionType
                ?.takeIf { it.id != 0L }
                ?.let { sessionType ->
                    selectedDate.value?.let { date ->
                        // The range starts at the selected date and ends a week later with hour and minute cleared
                        val endDate = date.clone() as Calendar
                        endDate.set(Calendar.HOUR_OF_DAY, 0)
                        endDate.set(Calendar.MINUTE, 0)
                        // Seconds and milliseconds are kept, so a Monday at 14:30:45 gives the
                        // following Monday at 00:00:45.
                        endDate.add(Calendar.DAY_OF_MONTH, 7)

                        // Both async calls are children of the same launch, so they run
                        // concurrently and are cancelled together with requestJob.
                        val allStaffRequest = if (requestStaff || staffList.isEmpty()) {
                            async {
                                getAllStaff.execute()
                            }
                        } else {
                            null
                        }
                        val bookableTimesRequest = async {
                            val params = BookableTimesRequest(
                                sessionType = sessionType,
                                startDate = DateUtils.format(date.time),
                                endDate = DateUtils.format(endDate.time),
                                staffIds = selectedStaff.value?.let { selectedStaffList ->
                                    mapToStaffIds(selectedStaffList)
                                }
                            )
                            getBookableTimes.execute(params)
                        }
                        // The staff list is awaited and stored before the times are handled, so
                        // applyStaffDetails sees the fresh list; a null staff answer leaves the
                        // old list in place.
                        allStaffRequest
                            ?.await()
                            ?.sortedWith(StaffNameComparator())
                            ?.let { staffMembers -> staffList = staffMembers }
                        // Only Success results get staff details filled in; any other result is
                        // forwarded unchanged.
                        when (val bookableTimesResult = bookableTimesRequest.await()) {
                            is AvailabilityResult.Success -> {
                                mutableResult.postValue(
                                    AvailabilityResult.Success(
                                        applyStaffDetails(bookableTimesResult.data)
                                    )
                                )
                            }

                            else -> {
                                mutableResult.postValue(bookableTimesResult)
                            }
                        }
                    } ?: mutableResult.postValue(
                        AvailabilityResult.Error("Selected date time can not be null")
                    )
                } ?: mutableResult.postValue(AvailabilityResult.Error("Session type not available"))
        }
    }

    /**
     * A null selection is stored as an empty list, and it is set synchronously before the request
     * starts, so the new request reads the new selection.
     */
    fun selectStaff(selectedStaff: List<StaffEntity>?) {
        mutableSelectedStaff.value = selectedStaff ?: emptyList()
        requestBookableTimes(false)

        val businessId = AppConfig.siteId()
        val zoneId = ZoneConfig.zoneId()

        // availableStaffCount is 0 while the first staff fetch has not yet finished.
        Analytics.trackStaffSelection(
            businessId = businessId,
            zoneId = zoneId,
            selectedStaffCount = this.selectedStaff.value?.size ?: 0,
            availableStaffCount = staffList.size
        )
    }

    /**
     * A null or empty string is ignored entirely: no state change, no request and no analytics.
     */
    fun selectDate(stringDate: String?) {
        if (!stringDate.isNullOrEmpty()) {
            mutableSelectedDate.value = DateUtils.parse(stringDate)
            requestBookableTimes(false)

            // Track analytics
            val referenceDate = Calendar.getInstance()
            val businessId = AppConfig.siteId()
            val zoneId = ZoneConfig.zoneId()
            // Whole days between the two dates, across a year end too (Jan 2 picked on Dec 30 gives 3).
            val daysDiff = ChronoUnit.DAYS.between(
                referenceDate.toInstant().atZone(referenceDate.timeZone.toZoneId()).toLocalDate(),
                (mutableSelectedDate.value as Calendar).let { it.toInstant().atZone(it.timeZone.toZoneId()).toLocalDate() }
            ).toInt()

            // Maps the Calendar weekday constant of the selected date to a lowercase English name
            // for analytics.
            val day: String? = when ((mutableSelectedDate.value as Calendar).get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> "sunday"
                Calendar.MONDAY -> "monday"
                Calendar.TUESDAY -> "tuesday"
                Calendar.WEDNESDAY -> "wednesday"
                Calendar.THURSDAY -> "thursday"
                Calendar.FRIDAY -> "friday"
                Calendar.SATURDAY -> "saturday"
                else -> null
            }

            Analytics.trackDateSelection(
                businessId = businessId,
                zoneId = zoneId,
                daysDiff = daysDiff,
                day = day
            )
        }
    }

    companion object
}
