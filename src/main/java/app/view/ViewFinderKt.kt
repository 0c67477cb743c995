/*
 * Builds read-only property delegates that find a view by ID on an Activity, View, DialogFragment,
 * Fragment or BaseDialog. Each extension hands its matching shared finder to requireView, which
 * wraps the lookup in a LazyValue and throws IllegalStateException when the lookup yields null.
 */
package app.view

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.dialog.BaseDialog
import kotlin.properties.ReadOnlyProperty

// For Activity
fun <V: View?> Activity.findActivityView(id: Int): ReadOnlyProperty<Activity, V> = requireView<Activity, V>(id, ActivityChildFinder.instance)

// For View
infix fun <V: View?> View.findViewOf(id: Int): ReadOnlyProperty<View, V> = requireView<View, V>(id, ViewChildFinder.instance)

// For DialogFragment
infix fun <V: View?> DialogFragment.findDialogFragmentView(id: Int): ReadOnlyProperty<DialogFragment, V> = requireView<DialogFragment, V>(id, DialogChildFinder.instance)

// For Fragment
infix fun <V: View?> Fragment.findFragmentView(id: Int): ReadOnlyProperty<Fragment, V> = requireView<Fragment, V>(id, FragmentChildFinder.instance)

// For BaseDialog
infix fun <V: View?> BaseDialog.findViewHolderView(id: Int): ReadOnlyProperty<BaseDialog, V> = requireView<BaseDialog, V>(id, ViewHolderChildFinder.instance)



/**
 * A missing ID 42 on property title gives "View ID 42 for 'title' not found."; the cast to V is
 * unchecked, so a wrong view type fails only where used.
 */
fun <T: Any, V: View?> requireView(id: Int, lookup: T.(Int) -> View?): LazyValue<T, V> = LazyValue { receiver, property ->
    lookup(receiver, id) as V? ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
}
