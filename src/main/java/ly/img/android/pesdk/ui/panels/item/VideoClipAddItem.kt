/*
 * Defines the fixed "add" entry of the video library list: a non-selectable item with a constant
 * id, the add label and the add icon, drawn with the category icon layout. Parceling writes
 * nothing beyond the parent's fields.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.video_library.R

open class VideoClipAddItem : AbstractIdItem {

  constructor() :
      super(ID, R.string.vesdk_video_library_button_add, ImageSource.create(R.drawable.imgly_icon_add))

  override fun getLayout() = R.layout.imgly_list_item_video_clip_category_icon

  /**
   * Only the class and the id are compared, so any two add items built with the public constructor
   * are equal because they share the same id.
   */
  override fun equals(other: Any?) = other is VideoClipAddItem && id == other.id

  /** Parcelable stuff**/

  override val isSelectable: Boolean get() = false

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }

  protected constructor(parcel: Parcel) : super(parcel)

  companion object {
    private const val ID = "imgly_add_video_clip"

    @JvmField
    val CREATOR: Parcelable.Creator<VideoClipAddItem> = object : Parcelable.Creator<VideoClipAddItem> {
      override fun createFromParcel(source: Parcel): VideoClipAddItem = VideoClipAddItem(source)
      override fun newArray(size: Int): Array<VideoClipAddItem?> = arrayOfNulls(size)
    }
  }

}
