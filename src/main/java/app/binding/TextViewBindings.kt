/*
 * Data binding adapters for a TextView's compound drawables and text appearance; a null tint or
 * style leaves the view as it is.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter
import util.getColorCompat

@BindingAdapter("drawableTint")
fun TextView.setDrawableTint(colorRes: Int?) {
    colorRes?.let {
        val tintColor = context.getColorCompat(it)
        // Empty drawable slots are skipped.
        compoundDrawablesRelative.filterNotNull().forEach { drawable ->
            drawable.setTint(tintColor)
        }
    }
}

@BindingAdapter("drawableEnd")
fun TextView.setDrawableEnd(drawable: Drawable?) {
    with(compoundDrawablesRelative) {
        // Indexes follow start, top, end, bottom, so only the end slot changes.
        setCompoundDrawablesRelativeWithIntrinsicBounds(this[0], this[1], drawable, this[3])
    }
}

@BindingAdapter("textAppearanceCompat")
fun TextView.setTextAppearanceCompat(styleRes: Int?) {
    styleRes?.let {
        TextViewCompat.setTextAppearance(this, it)
    }
}
