/*
 * Matching is case-sensitive, so keys like "EAN13" and any unknown string both become CODE_39.
 */
package app.settings.convert

import com.google.zxing.BarcodeFormat

fun String.toBarcodeFormat(): BarcodeFormat {
    return when (this) {
        "code39" -> BarcodeFormat.CODE_39
        "ean8" -> BarcodeFormat.EAN_8
        "ean13" -> BarcodeFormat.EAN_13
        "code128" -> BarcodeFormat.CODE_128
        else -> BarcodeFormat.CODE_39 // Default or unknown string
    }
}
