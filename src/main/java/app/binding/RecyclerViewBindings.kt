/*
 * Data binding hands the bound list to a ListAdapter; any other adapter makes this return null.
 */
package app.binding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

@BindingAdapter("list")
fun <T> RecyclerView.setList(list: List<T>?): Unit? {
    val adapter = adapter as? ListAdapter<T, *>
    return adapter?.submitList(list)
}
