/*
 * Builds a wallet profile item from a sale's description, date and purchase amount.
 */
package app.mapper

import app.entity.SaleItemEntity
import com.weldaza.fma.feature.profile.presentation.WalletSource

fun SaleItemEntity.toProfileItem() = WalletSource.ProfileItem(
    label = description,
    date = saleDate,
    balance = purchaseAmount
)
