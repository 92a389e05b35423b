// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

abstract class ImglyState {
  /** The StateHandler that made this state; it carries the events. */
  internal var stateHandler: StateHandler? = null

  fun dispatchEvent(key: String) {
    stateHandler?.dispatch(key)
  }
}

abstract class Settings<T : Settings<T>> : ImglyState()

/** Settings whose delegated values go into a Parcel in order, and come back from it in the same order. */
abstract class ImglySettings(private val parcel: Parcel?) : Settings<ImglySettings>(), Parcelable {
  private val values = ArrayList<Value<*>>()

  /** A property delegate that starts at [initial], or at the next value of the Parcel this was made from. */
  @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
  protected fun <T> value(initial: T, callOnChange: Boolean, revertStrategy: RevertStrategy, inHistory: Boolean): ReadWriteProperty<Any?, T> =
      Value(if (parcel == null) initial else parcel.readValue(javaClass.classLoader) as T).also { values += it }

  open fun hasChanges(): Boolean = false

  open fun hasNonDefaults(): Boolean = false

  /** Whether the licence allows these settings; no licence can be had here. */
  open fun isAllowedWithLicensed(): Boolean = false

  fun hasFeature(feature: Feature): Boolean = stateHandler?.hasFeature(feature) ?: false

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    values.forEach { dest.writeValue(it.value) }
  }

  private class Value<T>(var value: T) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      this.value = value
    }
  }
}
