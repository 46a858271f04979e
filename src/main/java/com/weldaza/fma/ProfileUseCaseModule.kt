/*
 * Registers the profile feature's use cases, most of them as factories, so each injection gets its
 * own instance and its dependencies are resolved only then. The three singles here
 * (SubscriberGatewayService, GetPendingSubscriberClientProfileUpdate and GetSpotReservations) each
 * keep one instance for the app's lifetime. Arguments resolve by type across all modules in
 * appModules. The SubscriberGatewayService imported here is the app.data.repository class, which
 * is distinct from the remote service of that name in remoteModule.
 */
package com.weldaza.fma

import app.data.repository.SubscriberGatewayService
import app.di.module
import com.mindbodyonline.syrenix.domain.usecase.GetSpotReservations
import com.weldaza.fma.feature.login.domain.interactor.GetCountries
import com.weldaza.fma.feature.login.domain.interactor.GetProvinces
import com.weldaza.fma.feature.profile.domain.interactor.GetAllowCreateSubscriberClientProfileSetting
import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetEditSubscriberClientProfileView
import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.GetPendingSubscriberClientProfileUpdate
import com.weldaza.fma.feature.profile.domain.interactor.GetPreviousVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetPurchaseHistory
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.GetReviews
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import com.weldaza.fma.feature.profile.domain.interactor.GetUniqueAppSiteIds
import com.weldaza.fma.feature.profile.domain.interactor.GetUpcomingVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetUserRegion
import com.weldaza.fma.feature.profile.domain.interactor.GetUserSiteIds
import com.weldaza.fma.feature.profile.domain.interactor.GetUserSites
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsRequestBuilder
import com.weldaza.fma.feature.profile.domain.interactor.StoreOrUploadPendingLiabilityWaiverSignature
import org.koin.android.ext.koin.androidContext

/**
 * The profile's use cases: the member's client profile and its editor, visits, purchases, card,
 * sites and the liability waiver.
 */
val profileUseCaseModule = module {
    // the client profile at the selected site
    single { SubscriberGatewayService() }
    // Built anew on each get(); its three dependencies resolve from other modules at that moment.
    factory { GetConnectUserProfile(get(), get(), get()) }
    factory { GetSelectedConnectUserProfile(get(), get(), get()) }
    factory { GetSubscriberClientCheckInId(get(), get()) }
    factory { GetSelectedSubscriberClientCheckInId(get(), get()) }
    factory { GetSubscriberClientProfile(get(), get(), get(), get()) }
    // The Selected variants have their own dependency lists; they are separate bindings, not
    // aliases of the unselected ones.
    factory { GetSelectedSubscriberClientProfile(get(), get(), get()) }

    // the profile editor and its form data
    factory { GetRequiredSubscriberProfileFields(get(), get()) }
    factory { GetReferralTypes(get(), get(), get()) }
    factory { GetGenderOptions(get(), get()) }
    // GetCountries and GetProvinces come from the login feature's package but are bound here.
    factory { GetCountries(get()) }
    factory { GetProvinces(get()) }
    factory { GetUserRegion(get(), get(), get()) }
    factory { GetLiabilityWaiver(get(), get()) }
    // Receives the application context directly, not through a resolved binding, plus four
    // resolved dependencies.
    factory { StoreOrUploadPendingLiabilityWaiverSignature(androidContext(), get(), get(), get(), get()) }
    factory { GetAllowCreateSubscriberClientProfileSetting(get(), get()) }
    // A single, unlike its neighbours: every use case injecting it gets the same instance, so
    // anything it holds is shared by all of them.
    single { GetPendingSubscriberClientProfileUpdate() }
    factory { GetSelectedSubscriberClientProfileEditorState(get(), get(), get(), get()) }
    // Twelve dependencies are resolved by type; a missing binding for any of them fails only when
    // this factory first runs.
    factory { GetEditSubscriberClientProfileView(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }

    // visits and reviews
    factory { GetVisitsRequestBuilder(get(), get()) }
    // GetUpcomingVisits takes three dependencies and GetPreviousVisits two; both are rebuilt on
    // each request.
    factory { GetUpcomingVisits(get(), get(), get()) }
    factory { GetPreviousVisits(get(), get()) }
    factory { GetReviews(get(), get()) }
    // A single with no arguments, shared app-wide.
    single { GetSpotReservations() }
    // Its six dependencies are resolved afresh on each request, since this is a factory.
    factory { GetProfileScheduleVisits(get(), get(), get(), get(), get(), get()) }

    // purchases, card and sites
    factory { GetPurchaseHistory(get(), get(), get()) }
    factory { GetSubscriberCreditCard(get(), get()) }
    factory { GetUserSites(get(), get()) }
    factory { GetUniqueAppSiteIds(get()) }
    factory { GetUserSiteIds(get(), get()) }
}
