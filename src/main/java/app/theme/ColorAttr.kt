package app.theme

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * The colour that the context's theme gives the attribute.
 */
@ColorInt
fun Context.resolveColorAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    // A colour resource reference is looked up; otherwise data holds the colour itself, 0 if
    // nothing resolved.
    return if (value.resourceId != 0) getColor(value.resourceId) else value.data
}
