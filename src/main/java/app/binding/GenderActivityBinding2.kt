/*
 * Data binding for the gender form screen. It casts the inflated views out of a bindings array,
 * tracks what changed in the mDirtyFlags bit mask, and in executeBindings pushes view model and
 * activity values into the views. Setting the activity or the view model, or a change in one of
 * the three observed live values, sets a bit and requests a rebind. executeBindings then clears
 * the mask and refreshes only the views whose bits are set. The secondSex value selects the first
 * two items, firstSex selects the last two, and formValid enables the confirm button.
 */
package app.binding

import android.os.Build
import android.util.DisplayMetrics
import android.util.SparseIntArray
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Placeholder
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.functions.SexualItemBindingAdapter
import app.holder.ClickHolder
import app.livedata.BooleanLiveData
import app.livedata.StringLiveData
import app.onboarding.GenderFormViewModel
import app.onboarding.GenderSelectClickHandler
import app.onboarding.SexualSelectClickHandler
import app.util.AppUtils
import app.view.ViewExtensionsKt.setOnClickDebounced
import com.dradalio.app.R
import com.dradalio.app.model.UserSex
import com.dradalio.app.ui.activity.login.GenderActivity
import com.dradalio.app.ui.feature.widget.base.button.HfButton
import com.dradalio.app.widgets.SexualItemView

class GenderActivityBinding2 : GenderActivityBinding {
    /**
     * Bits: 0x1 secondSex, 0x2 firstSex, 0x4 formValid, 0x8 activity, 0x10 view model, and 0x20
     * for the initial full bind. Every mask tested in executeBindings includes 0x20.
     */
    var mDirtyFlags: Long = -1L
    val confirmButton: HfButton

    /**
     * Passes 9 as the count of bound views, and sViewsWithIds for the views known only by id, to
     * k.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 9, sViewsWithIds))

    /**
     * The 3 matches the three observed live values, local field ids 0 to 2. The indices 6, 7 and 8
     * come from sViewsWithIds.
     */
    private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) : super(bindingComponent, view, 3, bindings[8] as Placeholder, bindings[4] as SexualItemView, bindings[3] as SexualItemView, bindings[7] as TextView, bindings[6] as TextView, bindings[2] as SexualItemView, bindings[1] as SexualItemView) {
        (bindings[0] as ConstraintLayout).setTag(null)
        confirmButton = bindings[5] as HfButton
        confirmButton.setTag(null)
        sexualItemFirst.setTag(null)
        sexualItemSecond.setTag(null)
        sexualItemThird.setTag(null)
        sexualItemFourth.setTag(null)
        // Stores this binding on the root view under R.id.gr.
        view.setTag(R.id.gr, this)
        // 0x20 alone marks every binding dirty, so the first pass sets up all views.
        synchronized(this) { mDirtyFlags = 0x20L }
        requestRebind()
    }

    override fun executeBindings() {
        val flag: Long
        // The mask is copied and cleared under the lock. A change that arrives during binding then
        // sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            flag = mDirtyFlags
            mDirtyFlags = 0
        }
        val activity = this.activity
        val viewModel = this.viewModel
        var nextClickListener: ClickHolder? = null
        var itemHeight = 0
        var firstClickListener: ClickHolder? = null
        var secondSex_m: Boolean = false
        var formValidViewDataBinding0: Boolean = false
        var textFemale: String? = null
        var thirdClickListener: ClickHolder? = null
        var secondSex_f: Boolean = false
        var fourthClickListener: ClickHolder? = null
        var textMale: String? = null
        var secondClickListener: ClickHolder? = null
        var firstSex_f: Boolean = false
        var firstSex_m: Boolean = false

        // The sex strings are needed whenever a sex value, the view model or the initial bind is
        // dirty. For example, with flag 0x1 this block, the 0x31 block and the selection update of
        // the first two items run, and the listeners are left as they were.
        if (flag and 0x33L != 0L) {
            textFemale = UserSex.FEMALE.sex
            textMale = UserSex.MALE.sex
        }
        if (flag and 0x28L != 0L) {
            if (activity != null) {
                nextClickListener = activity.nextClickListener
            }
        }
        if (flag and 0x37L != 0L) {
            if (flag and 0x31L != 0L) {
                val secondSex = if (viewModel != null) viewModel.secondSex else null
                // Observes secondSex under local id 0, so its changes come back through
                // onFieldChange as bit 0x1.
                updateLiveDataRegistration(0, secondSex)
                val secondSexValue = if (secondSex != null) secondSex.value as String? else null
                // A null value leaves both flags false, so neither item shows as selected.
                if (secondSexValue != null) {
                    secondSex_m = secondSexValue.equals(textMale)
                    secondSex_f = secondSexValue.equals(textFemale)
                }
            }
            if (flag and 0x32L != 0L) {
                val firstSex = if (viewModel != null) viewModel.firstSex else null
                updateLiveDataRegistration(1, firstSex)
                val firstSexValue = if (firstSex != null) firstSex.value as String? else null
                if (firstSexValue != null) {
                    firstSex_m = firstSexValue.equals(textMale)
                    firstSex_f = firstSexValue.equals(textFemale)
                }
            }
            // With no view model no listeners are built, and the items get no click listener.
            if (flag and 0x30L != 0L && viewModel != null) {
                firstClickListener = ClickHolder(SexualSelectClickHandler(viewModel, UserSex.MALE))
                val windowManager = AppUtils.appContext.getSystemService("window") as WindowManager
                val displayMetrics = DisplayMetrics()
                // From API 30 the current window bounds give the height; older versions read the
                // display metrics.
                if (Build.VERSION.SDK_INT >= 30) {
                    val rect = windowManager.currentWindowMetrics.bounds
                    itemHeight = rect.height()
                } else {
                    windowManager.defaultDisplay.getMetrics(displayMetrics)
                    itemHeight = displayMetrics.heightPixels
                }
                // The item height is 14.6% of the screen height, so a 2000 px screen gives 292.
                itemHeight = (itemHeight * 0.146).toInt()

                // The last two items select the gender and the first two select the sexual choice,
                // matching which live value drives their selection.
                fourthClickListener = ClickHolder(GenderSelectClickHandler(viewModel, UserSex.FEMALE))
                thirdClickListener = ClickHolder(GenderSelectClickHandler(viewModel, UserSex.MALE))
                secondClickListener = ClickHolder(SexualSelectClickHandler(viewModel, UserSex.FEMALE))
            }
            if (flag and 0x34L != 0L) {
                val formValid = if (viewModel != null) viewModel.formValid else null
                updateLiveDataRegistration(2, formValid)
                val formValidValue = if (formValid != null) formValid.value as Boolean? else null
                // A null form valid value unboxes to false, which keeps the confirm button
                // disabled.
                formValidViewDataBinding0 = safeUnbox(formValidValue)
            }
        }
        if (flag and 0x34L != 0L) {
            confirmButton.setEnabled(formValidViewDataBinding0)
        }
        if (flag and 0x28L != 0L) {
            // With no activity set, a null listener is passed.
            setOnClickDebounced(confirmButton, nextClickListener?.clickListener)
        }
        if (flag and 0x31L != 0L) {
            sexualItemFirst.setSelected(secondSex_m)
            sexualItemSecond.setSelected(secondSex_f)
        }
        // Listeners, icons, labels and heights are rebound only when the view model changes or on
        // the first pass, not on live value changes.
        if (flag and 0x30L != 0L) {
            setOnClickDebounced(sexualItemFirst, firstClickListener?.clickListener)
            SexualItemBindingAdapter.bindSexualItem(sexualItemFirst, AppCompatResources.getDrawable(sexualItemFirst.getContext(), R.drawable.ql), itemHeight, null, sexualItemFirst.getResources().getString(R.string.xy))
            setOnClickDebounced(sexualItemSecond, secondClickListener?.clickListener)
            SexualItemBindingAdapter.bindSexualItem(sexualItemSecond, AppCompatResources.getDrawable(sexualItemSecond.getContext(), R.drawable.qm), itemHeight, null, sexualItemSecond.getResources().getString(R.string.y0))
            setOnClickDebounced(sexualItemThird, thirdClickListener?.clickListener)
            SexualItemBindingAdapter.bindSexualItem(sexualItemThird, AppCompatResources.getDrawable(sexualItemThird.getContext(), R.drawable.ql), itemHeight, null, sexualItemThird.getResources().getString(R.string.xy))
            setOnClickDebounced(sexualItemFourth, fourthClickListener?.clickListener)
            SexualItemBindingAdapter.bindSexualItem(sexualItemFourth, AppCompatResources.getDrawable(sexualItemFourth.getContext(), R.drawable.qm), itemHeight, null, sexualItemFourth.getResources().getString(R.string.y0))
        }
        if (flag and 0x32L != 0L) {
            sexualItemThird.setSelected(firstSex_m)
            sexualItemFourth.setSelected(firstSex_f)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any bit set, including the initial 0x20, means a bind is still pending.
            return mDirtyFlags != 0L
        }
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // The local ids are the ones given to updateLiveDataRegistration. An unknown id returns
        // false, so no rebind follows.
        when (localFieldId) {
            0 -> {
                return onChangeViewModelSecondSex(`object` as StringLiveData?, fieldId)
            }
            1 -> {
                return onChangeViewModelFirstSex(`object` as StringLiveData?, fieldId)
            }
            2 -> {
                return onChangeViewModelFormValid(`object` as BooleanLiveData?, fieldId)
            }
        }
        return false
    }

    // Field id 0 means every property of the observed value changed
    private fun onChangeViewModelSecondSex(ViewModelSecondSex: StringLiveData?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            // Returning true tells the framework to schedule a rebind; any other field id is
            // ignored.
            return true
        }
        return false
    }

    /**
     * Same pattern as the method above, with bit 0x2 for firstSex.
     */
    private fun onChangeViewModelFirstSex(ViewModelFirstSex: StringLiveData?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Same pattern, with bit 0x4 for formValid, which refreshes only the confirm button's enabled
     * state.
     */
    private fun onChangeViewModelFormValid(ViewModelFormValid: BooleanLiveData?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    // Variable ids of the activity and view model variables
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Any other id returns false, so the caller knows the variable was not taken.
        if (26 == variableId) {
            setActivity(variable as GenderActivity?)
        } else if (45 == variableId) {
            setViewModel(variable as GenderFormViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override
    /**
     * Bit 0x8 refreshes only the confirm button's click listener.
     */
    fun setActivity(Activity: GenderActivity?) {
        this.activity = Activity
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(26)
        requestRebind()
    }

    override
    /**
     * Bit 0x10 makes the next pass re-read all three live values and rebuild every item listener
     * and height.
     */
    fun setViewModel(ViewModel: GenderFormViewModel?) {
        this.viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(45)
        requestRebind()
    }

    companion object {
        /**
         * Maps views that have no binding expressions to their slots in the bindings array. These
         * are the two TextViews at 6 and 7 and the Placeholder at 8.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.a7v, 6)
            sViewsWithIds.put(R.id.a7r, 7)
            sViewsWithIds.put(R.id.n7, 8)
        }
    }
}
