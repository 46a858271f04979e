/*
 * Registers the waiver view models and builds validators fresh on each request. The text-field
 * validators carry named qualifiers because several of them share a type.
 */
package com.weldaza.fma

import app.di.module
import app.entity.RequiredFields
import com.weldaza.fma.feature.profile.LiabilityWaiverSignatureViewModel
import com.weldaza.fma.feature.profile.LiabilityWaiverViewModel
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverValidator
import com.weldaza.fma.feature.profile.presentation.ProvinceValidator
import com.weldaza.fma.feature.profile.presentation.ReferralTypeValidator
import com.weldaza.fma.feature.profile.presentation.RegexValidator
import com.weldaza.fma.feature.profile.presentation.StringDisallowListValidator
import com.weldaza.fma.feature.profile.presentation.StringPresenceValidator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named

/**
 * The profile screens: the waiver view models and the checks of the edit-profile fields, the
 * text fields' checks named after their field.
 */
val profileScreensModule = module {
    viewModel { LiabilityWaiverViewModel(get()) }
    viewModel { LiabilityWaiverSignatureViewModel(get(), get(), get()) }
    factory { LiabilityWaiverValidator(get()) }
    factory { ProvinceValidator(get(), get()) }
    factory { ReferralTypeValidator(get(), get()) }
    // The disallow list holds only "N/A", paired with the first-name property reference.
    factory(named("firstName")) { StringDisallowListValidator(listOf("N/A"), get(), RequiredFields::firstName) }
    // lastName and city both bind StringPresenceValidator, so an unqualified get() cannot tell
    // them apart; callers use named("lastName") or named("city").
    factory(named("lastName")) { StringPresenceValidator(get(), RequiredFields::lastName) }
    factory(named("city")) { StringPresenceValidator(get(), RequiredFields::city) }
    // Allows an optional leading +, then 7 to 20 digits, spaces, parentheses or hyphens. "+44 20
    // 7946" has 10 characters after the +, so it fits when the whole text is matched.
    factory(named("mobilePhone")) { RegexValidator(get(), Regex("\\+?[0-9 ()-]{7,20}"), RequiredFields::mobilePhone) }
    factory(named("postalCode")) { RegexValidator(get(), Regex("[A-Za-z0-9 -]{3,10}"), RequiredFields::postalCode) }
}
