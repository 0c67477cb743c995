/*
 * A keyed integer option that views can observe through data binding and that can be passed in a
 * Parcel. Setting value notifies bound listeners. The Parcel code writes and restores key and
 * value in the same order.
 */
package com.dradalio.app.model.main.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

@Keep
data class Option(val key: String) : BaseObservable(), Parcelable {
    @get:Bindable
    var value = 0
        set(value) {
            field = value
            // Runs after the field is stored, so listeners read the new value.
            notifyPropertyChanged(44)
        }

    override fun toString(): String {
        return "Option(key='$key', `val`=$value)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
            override fun createFromParcel(parcel: Parcel): Option {
                // Reads fields in the order writeToParcel wrote them: key, then value. A null key
                // string throws.
                return Option(parcel.readString()!!).apply { value = parcel.readInt() }
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }

        private fun testAdd(): Option {
            return Option("Option${(1..1000).random()}")
        }

        /**
         * Returns four options with random keys from Option1 to Option1000, and keys may repeat.
         */
        fun testAddList(): List<Option> {
            val options = arrayListOf<Option>()
            for (i in 0..3) {
                options.add(testAdd())
            }
            return options
        }
    }
}
