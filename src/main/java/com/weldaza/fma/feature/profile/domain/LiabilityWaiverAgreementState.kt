package com.weldaza.fma.feature.profile.domain

/**
 * Whether the member has agreed to the studio's liability waiver.
 */
enum class LiabilityWaiverAgreementState {
    YES,
    NO,
}

/** true means agreed. */
fun Boolean.toFlag(): LiabilityWaiverAgreementState =
    if (this) LiabilityWaiverAgreementState.YES else LiabilityWaiverAgreementState.NO
