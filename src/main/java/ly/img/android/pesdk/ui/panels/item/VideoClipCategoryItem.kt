/*
 * Represents a named video library category that holds a list of VideoClipItem entries. The eight
 * public constructors differ in three ways: a string resource id or a literal name, a list or
 * varargs, and whether a preview image is given. With a preview, the category uses the picture
 * layout. Without one, it falls back to the category icon and the icon layout. Each constructor
 * puts the clips into a new DataSourceArrayList. The clip list and the layout id are written to
 * the parcel after the parent's fields and read back in that same order.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.StringRes

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.linker.ConfigMap
import ly.img.android.pesdk.ui.video_library.R
import ly.img.android.pesdk.utils.DataSourceArrayList

open class VideoClipCategoryItem : AbstractIdItem {

  /**
   * Chosen by the constructor and parceled too, so a restored category keeps the layout it was
   * built with.
   */
  private val layout: Int
  protected val data: DataSourceArrayList<VideoClipItem>

  constructor(id: String, @StringRes name: Int, previewSource: ImageSource?, data: List<VideoClipItem>) :
      super(id, name, previewSource) {
    this.data = DataSourceArrayList()
    this.data.set(data)
    this.layout = R.layout.imgly_list_item_video_clip_category
  }

  constructor(id: String, @StringRes name: Int, previewSource: ImageSource?, vararg data: VideoClipItem) :
      super(id, name, previewSource) {
    this.data = DataSourceArrayList()
    this.data.set(listOf(*data))
    this.layout = R.layout.imgly_list_item_video_clip_category
  }

  constructor(id: String, name: String, previewSource: ImageSource?, data: List<VideoClipItem>) :
      super(id, name, previewSource) {
    this.data = DataSourceArrayList()
    this.data.set(data)
    this.layout = R.layout.imgly_list_item_video_clip_category
  }

  constructor(id: String, name: String, previewSource: ImageSource?, vararg data: VideoClipItem) :
      super(id, name, previewSource) {
    this.data = DataSourceArrayList()
    this.data.set(listOf(*data))
    this.layout = R.layout.imgly_list_item_video_clip_category
  }

  constructor(id: String, @StringRes name: Int, data: List<VideoClipItem>) :
      super(id, name, ImageSource.create(R.drawable.imgly_icon_video_category)) {
    this.data = DataSourceArrayList()
    this.data.set(data)
    this.layout = R.layout.imgly_list_item_video_clip_category_icon
  }

  constructor(id: String, @StringRes name: Int, vararg data: VideoClipItem) :
      super(id, name, ImageSource.create(R.drawable.imgly_icon_video_category)) {
    this.data = DataSourceArrayList()
    this.data.set(listOf(*data))
    this.layout = R.layout.imgly_list_item_video_clip_category_icon
  }

  constructor(id: String, name: String, data: List<VideoClipItem>) :
      super(id, name, ImageSource.create(R.drawable.imgly_icon_video_category)) {
    this.data = DataSourceArrayList()
    this.data.set(data)
    this.layout = R.layout.imgly_list_item_video_clip_category_icon
  }

  constructor(id: String, name: String, vararg data: VideoClipItem) :
      super(id, name, ImageSource.create(R.drawable.imgly_icon_video_category)) {
    this.data = DataSourceArrayList()
    this.data.set(listOf(*data))
    this.layout = R.layout.imgly_list_item_video_clip_category_icon
  }

  /**
   * Only delegates to the parent with the type parameter given explicitly.
   */
  override fun <T : AbstractAsset> getData(configMap: ConfigMap<T>): T? = super.getData<T>(configMap)

  /**
   * This is the category's own list, not a copy, so edits to it change the category.
   */
  fun getVideoClipList(): ArrayList<VideoClipItem> = data

  override fun getLayout() = layout

  /**
   * Two categories are equal only when both their ids and their clip lists are equal, so editing
   * one category's list can make it unequal to a category that matched before.
   */
  override fun equals(other: Any?) = other is VideoClipCategoryItem && id == other.id && data == other.data

  /**
   * Uses only the clip list, which keeps the hash consistent with equals, because equal categories
   * always have equal lists.
   */
  override fun hashCode(): Int = data.hashCode()

  /** Parcelable stuff**/

  override val isSelectable: Boolean get() = true

  override fun describeContents() = 0

  /**
   * The parcel constructor reads the list and then the layout right after the parent's fields, so
   * these two writes must keep this order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(data, flags)
    dest.writeInt(layout)
  }

  protected constructor(parcel: Parcel) : super(parcel) {
    // The VideoClipItem class loader is passed so the list's items can be unparceled, and the
    // non-null assertion throws if this slot holds null.
    data = parcel.readParcelable<DataSourceArrayList<VideoClipItem>>(VideoClipItem::class.java.classLoader)!!
    layout = parcel.readInt()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VideoClipCategoryItem> =
        object : Parcelable.Creator<VideoClipCategoryItem> {
          override fun createFromParcel(source: Parcel): VideoClipCategoryItem =
              VideoClipCategoryItem(source)

          override fun newArray(size: Int): Array<VideoClipCategoryItem?> = arrayOfNulls(size)
        }
  }

}
