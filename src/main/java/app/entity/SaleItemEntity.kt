/*
 * Parcelable record of one sale: description, date and amount. writeToParcel and SaleItemCreator
 * must handle the fields in the same order.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date

data class SaleItemEntity
(
        val description: String,
        val saleDate: Date,
        val purchaseAmount: BigDecimal
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        // Date and BigDecimal go through writeSerializable; createFromParcel casts
        // readSerializable results in this exact order, so reordering either side makes a cast
        // throw.
        dest.writeSerializable(saleDate)
        dest.writeSerializable(purchaseAmount)
    }

    class SaleItemCreator : Parcelable.Creator<SaleItemEntity> {
        /**
         * The description is asserted non-null with !!, so a null string in the Parcel throws
         * here.
         */
        override fun createFromParcel(source: Parcel): SaleItemEntity =
            SaleItemEntity(
                source.readString()!!,
                source.readSerializable() as Date,
                source.readSerializable() as BigDecimal)

        override fun newArray(size: Int) = arrayOfNulls<SaleItemEntity>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SaleItemEntity> = SaleItemEntity.SaleItemCreator()
    }
}
