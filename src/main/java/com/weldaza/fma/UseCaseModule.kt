/*
 * Registers the shared use cases and the stores they read. SelectedLocationStorage,
 * FavoriteLocationIdRepository, PasswordAuthorizationRepository, DispatcherProvider and
 * ReportForcedLogoutEvents are singles; every other binding is a factory, built anew on each
 * get(). Application.onCreate fetches ReportForcedLogoutEvents right after startKoin and invokes
 * it, so its two dependencies must resolve at launch.
 */
package com.weldaza.fma

import app.di.module
import app.storage.SelectedLocationStorage
import com.weldaza.fma.core.domain.interactor.AppVersionCode
import com.weldaza.fma.core.domain.interactor.AppVersionNumber
import com.weldaza.fma.core.domain.interactor.AppVersionTag
import com.weldaza.fma.core.domain.interactor.GetBlockedReviewIds
import com.weldaza.fma.core.domain.interactor.ReportForcedLogoutEvents
import com.weldaza.fma.core.domain.interactor.ReportReviewAbuse
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.book.appointment.domain.interactor.GetBookableTimes
import com.weldaza.fma.feature.book.domain.interactor.BookableSettingsInteractor
import com.weldaza.fma.feature.book.domain.interactor.GetSubscriberTabs
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.buy.domain.interactor.GetCategories
import com.weldaza.fma.feature.buy.domain.interactor.GetCategoriesWithContracts
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedConnectUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetUserBusinessLink
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.GetSelectedSubscriberClientState
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocations
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.navigation.domain.interactor.WapLocationsUseCase
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.PurgePasses
import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import com.weldaza.fma.feature.reviews.domain.interactor.GetUserRelationToReview
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteDown
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteUp
import com.weldaza.fma.feature.staff.domain.interactor.GetAllStaff
import org.koin.android.ext.koin.androidContext
import repository.FavoriteLocationIdRepository
import repository.PasswordAuthorizationRepository

/**
 * The use cases (interactors) over the repositories, and the stores of the member's choices.
 */
val useCaseModule = module {
    // Must stay a single. SelectedLocationStorage reads preferences once into its StateFlow at
    // construction, so a second instance would not see gym ids written through the first.
    single { SelectedLocationStorage(androidContext()) }
    // One instance is shared by every consumer of PasswordAuthorizationRepository.
    single { PasswordAuthorizationRepository(get()) }

    // the selected location
    factory { GetSelectedGymId(get()) }
    factory { GetGymInfo(get()) }
    // GetSelectedGymInfo takes two dependencies and GetSelectedLocation three, each resolved per
    // request.
    factory { GetSelectedGymInfo(get(), get()) }
    factory { GetSelectedLocation(get(), get(), get()) }
    factory { GetSelectedLocationSubscriberId(get()) }
    factory { GetSiteSettings(get()) }
    // GetGymSettings lives in the profile package but is bound here, with four dependencies.
    factory { GetGymSettings(get(), get(), get(), get()) }

    // the signed-in member
    factory { GetUserLoginStatus(get()) }
    factory { GetSelectedIdentityUserId(get()) }
    factory { GetSelectedConnectUserId(get()) }
    factory { GetUserBusinessLink(get()) }
    // GetSelectedSubscriberClientId comes from the familyaccounts domain package, not its
    // interactor package, and takes three dependencies.
    factory { GetSelectedSubscriberClientId(get(), get(), get()) }
    factory { GetPrimaryUserIdentityInfo(get()) }
    factory { GetSelectedUserIdentityInfo(get()) }
    // PurgePasses is rebuilt on each request from its one dependency.
    factory { PurgePasses(get()) }

    // booking and buying
    factory { GetSubscriberTabs(get(), get(), get()) }
    factory { GetVisitCancellationState(get(), get(), get()) }
    // GetAllStaff takes two dependencies, resolved when a screen asks for it.
    factory { GetAllStaff(get(), get()) }
    factory { GetBookableTimes(get(), get()) }
    factory { BookableSettingsInteractor(get()) }
    factory { GetCategories(get()) }
    factory { GetCategoriesWithContracts(get(), get()) }

    // locations
    single { FavoriteLocationIdRepository(androidContext()) }
    // WapLocationsUseCase takes three dependencies and is built fresh on each get().
    factory { WapLocationsUseCase(get(), get(), get()) }
    factory { GetWapLocations(get()) }
    factory { UpdateLocationFavoriteStatus(get()) }
    factory { GetQuickPickerLocations(get(), get(), get()) }
    // GetSubscriberClientHasRequiredInfo and GetSelectedSubscriberClientState each take four
    // dependencies by type.
    factory { GetSubscriberClientHasRequiredInfo(get(), get(), get(), get()) }
    factory { GetSelectedSubscriberClientState(get(), get(), get(), get()) }

    // reviews
    factory { GetReview(get()) }
    factory { GetUserRelationToReview(get()) }
    factory { ReviewVoteUp(get()) }
    factory { ReviewVoteDown(get()) }
    factory { GetBlockedReviewIds(get(), get()) }
    // ReportReviewAbuse takes four dependencies, the most in this reviews group.
    factory { ReportReviewAbuse(get(), get(), get(), get()) }

    // the app
    factory { AppVersionCode() }
    // The app-version use cases take no arguments; a new instance is built on each request.
    factory { AppVersionNumber() }
    factory { AppVersionTag() }
    // One DispatcherProvider serves the whole container, so every consumer gets the same instance.
    single { DispatcherProvider() }
    // Must be a single. Application.onCreate starts this instance, and a factory would give later
    // callers a different object.
    single { ReportForcedLogoutEvents(get(), get()) }
}
