/*
 * Wires the booking feature: the class service and the repository as shared singles, and five view
 * models scoped to their owner.
 */
package com.weldaza.fma

import app.di.module
import com.weldaza.fma.core.data.remote.service.ClassesService
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentBookableTimesViewModel
import com.weldaza.fma.feature.book.data.ClassRepositoryImpl
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassLocationViewModel
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassUserViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import repository.ClassRepository
import retrofit2.Retrofit

/**
 * The booking screens: the class schedule service, class booking, and the view models of the
 * appointment times and the class detail.
 */
val bookingModule = module {
    // Depends on the Retrofit single from remoteModule; create() runs once, on the first request.
    single { get<Retrofit>().create(ClassesService::class.java) }
    // Bound only under ClassRepository, so asking for ClassRepositoryImpl does not resolve.
    single<ClassRepository> { ClassRepositoryImpl(get(), get()) }
    // params.get() takes a value the caller passes when requesting the view model; without it,
    // creation fails.
    viewModel { params -> AppointmentBookableTimesViewModel(params.get(), get(), get()) }
    viewModel { params -> ClassDetailViewModel(params.get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ClassLocationViewModel() }
    viewModel { ClassStaffViewModel() }
    viewModel { ClassUserViewModel() }
}
