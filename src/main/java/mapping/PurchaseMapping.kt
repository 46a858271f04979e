/*
 * Turns a purchase into a sale item, reading its date from service text.
 */
package mapping

import app.entity.SaleItemEntity
import com.weldaza.fma.core.data.remote.model.Purchase
import dates.DateFormats

fun Purchase.toSaleItem() = SaleItemEntity(description, DateFormats.ISO_DATETIME_FORMAT.parse(saleDate), purchaseAmount)
