/*
 * Binds each repository interface to one implementation as an app-wide single, resolving
 * constructor arguments by type from the cache and remote modules. Several interfaces map to
 * classes with different names, such as ProductRepository to SubscriberTabRepositoryImpl and
 * FamilyAccountRepository to UserBusinessLinkRepositoryImpl. This file, not the names, decides
 * which class a caller receives.
 */
package com.weldaza.fma

import app.data.repository.CheckInRepository
import app.data.repository.ClientCardRepository
import app.data.repository.ContractRepository
import app.data.repository.CountryRepository
import app.data.repository.FamilyAccountRepository
import app.data.repository.MembershipRepository
import app.data.repository.PassRepository
import app.data.repository.ProductRepository
import app.data.repository.ReviewRepository
import app.data.repository.SessionManager
import app.data.repository.SettingsRepository
import app.data.repository.SiteRepository
import app.data.repository.SiteSettingsRepository
import app.data.repository.StaffRepository
import app.data.repository.SubscriberClientRepository
import app.data.repository.SubscriberInfoRepository
import app.data.repository.VisitCancellationRepository
import app.di.module
import com.weldaza.fma.core.data.ClientCardRepositoryImpl
import com.weldaza.fma.core.data.CountryRepositoryImpl
import com.weldaza.fma.core.data.MembershipRepositoryImpl
import com.weldaza.fma.core.data.PointOfSaleRepositoryImpl
import com.weldaza.fma.core.data.ReviewRepositoryImpl
import com.weldaza.fma.core.data.SessionManagerImpl
import com.weldaza.fma.core.data.SettingsRepositoryImpl
import com.weldaza.fma.core.data.SiteSettingsRepositoryImpl
import com.weldaza.fma.core.data.StaffRepositoryImpl
import com.weldaza.fma.core.data.SubscriberClientCheckInIdRepositoryImpl
import com.weldaza.fma.core.data.SubscriberClientProfileRepositoryImpl
import com.weldaza.fma.core.data.SubscriberInfoRepositoryImpl
import com.weldaza.fma.core.data.SubscriberProfileConfigurationRepositoryImpl
import com.weldaza.fma.core.data.SubscriberTabRepositoryImpl
import com.weldaza.fma.core.data.UserBusinessLinkRepositoryImpl
import com.weldaza.fma.core.data.UserPassesRepositoryImpl
import com.weldaza.fma.core.data.VisitCancellationRepositoryImpl
import com.weldaza.fma.core.data.cache.CacheDatabase
import com.weldaza.fma.core.functional.CallCoalescer

/**
 * The repositories, each over its services from the remote module and its DAOs and caches from
 * the cache module.
 */
val dataModule = module {
    // Declared here rather than in cacheModule, yet it still comes from the same CacheDatabase
    // single.
    single { get<CacheDatabase>().saleItemDao() }
    // Callers must request ContractRepository; the PointOfSaleRepositoryImpl type itself is not
    // bound.
    single<ContractRepository> { PointOfSaleRepositoryImpl(get(), get()) }
    // CallCoalescer is built inline rather than resolved, so this repository owns a private
    // instance that no other binding shares.
    single<SiteSettingsRepository> { SiteSettingsRepositoryImpl(get(), get(), get(), CallCoalescer()) }
    single<StaffRepository> { StaffRepositoryImpl(get(), get()) }
    single<CheckInRepository> { SubscriberClientCheckInIdRepositoryImpl(get(), get()) }
    single<SubscriberClientRepository> { SubscriberClientProfileRepositoryImpl(get(), get(), get()) }
    single<SubscriberInfoRepository> { SubscriberInfoRepositoryImpl(get(), get()) }
    single<SiteRepository> { SubscriberProfileConfigurationRepositoryImpl(get(), get()) }
    single<ProductRepository> { SubscriberTabRepositoryImpl(get(), get()) }
    single<FamilyAccountRepository> { UserBusinessLinkRepositoryImpl(get(), get()) }
    single<PassRepository> { UserPassesRepositoryImpl(get(), get()) }
    // Four dependencies are resolved by type. Because singles are created lazily, a missing one
    // surfaces only when SettingsRepository is first requested.
    single<SettingsRepository> { SettingsRepositoryImpl(get(), get(), get(), get()) }
    single<CountryRepository> { CountryRepositoryImpl(get(), get()) }
    single<MembershipRepository> { MembershipRepositoryImpl(get(), get()) }
    // Its three dependencies are resolved when VisitCancellationRepository is first requested.
    single<VisitCancellationRepository> { VisitCancellationRepositoryImpl(get(), get(), get()) }
    single<ReviewRepository> { ReviewRepositoryImpl(get()) }
    single<ClientCardRepository> { ClientCardRepositoryImpl(get()) }
    // One SessionManager instance lives for the whole container, so all callers share whatever it
    // holds.
    single<SessionManager> { SessionManagerImpl(get()) }
}
