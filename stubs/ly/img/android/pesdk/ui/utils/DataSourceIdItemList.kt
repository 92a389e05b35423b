// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.ui.utils

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.utils.DataSourceArrayList

/** A [DataSourceArrayList] of items that are found by their id. */
class DataSourceIdItemList<T : AbstractIdItem> : DataSourceArrayList<T> {
  constructor() : super()

  private constructor(parcel: Parcel) : super(parcel)

  /** The first item with this id, null when none has it. */
  fun findById(id: String?): T? = firstOrNull { it.id == id }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<DataSourceIdItemList<AbstractIdItem>> {
      override fun createFromParcel(source: Parcel) = DataSourceIdItemList<AbstractIdItem>(source)
      override fun newArray(size: Int) = arrayOfNulls<DataSourceIdItemList<AbstractIdItem>>(size)
    }
  }
}
