// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.utils

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.CopyOnWriteArrayList

/** A list that tells its [Callback]s of each change made through it. */
open class DataSourceArrayList<T> : ArrayList<T>, Parcelable {
  private val callbacks = CopyOnWriteArrayList<Callback>()

  constructor() : super()

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  protected constructor(parcel: Parcel) : super() {
    super.addAll(parcel.readArrayList(javaClass.classLoader) as Collection<T>)
  }

  fun addCallback(callback: Callback) {
    callbacks += callback
  }

  fun removeCallback(callback: Callback) {
    callbacks -= callback
  }

  /** Replaces the contents with those of [list]. */
  fun set(list: List<T>) {
    super.clear()
    super.addAll(list)
    callbacks.forEach { it.listInvalid(this) }
  }

  override fun add(element: T): Boolean {
    super.add(element)
    callbacks.forEach { it.listItemAdded(this, size - 1) }
    return true
  }

  override fun add(index: Int, element: T) {
    super.add(index, element)
    callbacks.forEach { it.listItemAdded(this, index) }
  }

  override fun addAll(elements: Collection<T>): Boolean {
    val from = size
    super.addAll(elements)
    callbacks.forEach { it.listItemsAdded(this, from, size) }
    return elements.isNotEmpty()
  }

  override fun set(index: Int, element: T): T {
    val old = super.set(index, element)
    callbacks.forEach { it.listItemChanged(this, index) }
    return old
  }

  override fun removeAt(index: Int): T {
    callbacks.forEach { it.beforeListItemRemoved(this, index) }
    val old = super.removeAt(index)
    callbacks.forEach { it.listItemRemoved(this, index) }
    return old
  }

  override fun remove(element: T): Boolean {
    val index = indexOf(element)
    if (index >= 0) removeAt(index)
    return index >= 0
  }

  /** Removes the items from [fromIndex] to [toIndex], exclusive. */
  override fun removeRange(fromIndex: Int, toIndex: Int) {
    callbacks.forEach { it.beforeListItemsRemoved(this, fromIndex, toIndex) }
    super.removeRange(fromIndex, toIndex)
    callbacks.forEach { it.listItemsRemoved(this, fromIndex, toIndex) }
  }

  override fun clear() {
    super.clear()
    callbacks.forEach { it.listInvalid(this) }
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeList(this)
  }

  /** Told of the changes of a list; a range runs from `from` to `to`, exclusive. */
  interface Callback {
    fun listInvalid(data: MutableList<*>)
    fun listItemChanged(data: MutableList<*>, index: Int)
    fun listItemAdded(data: MutableList<*>, index: Int)
    fun listItemsAdded(data: MutableList<*>, from: Int, to: Int)
    fun beforeListItemRemoved(data: MutableList<*>, index: Int)
    fun beforeListItemsRemoved(data: MutableList<*>, from: Int, to: Int)
    fun listItemRemoved(data: MutableList<*>, index: Int)
    fun listItemsRemoved(data: MutableList<*>, from: Int, to: Int)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<DataSourceArrayList<Any?>> {
      override fun createFromParcel(source: Parcel) = DataSourceArrayList<Any?>(source)
      override fun newArray(size: Int) = arrayOfNulls<DataSourceArrayList<Any?>>(size)
    }
  }
}
