/*
 * Holds the video library configuration: one list of id items that both setters fill and
 * getVideoClipList searches by id. The list sits in a settings value delegate and is exposed only
 * through a getter, so the setters change its contents but never swap the list object. Instances
 * can be rebuilt from a Parcel through CREATOR, and they are allowed only when the license
 * includes the video library feature.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.Feature
import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

class UiConfigVideoLibrary : ImglySettings {

  private var videoClipListsValue by value(DataSourceIdItemList<AbstractIdItem>(),
      true, RevertStrategy.PRIMITIVE, true)

  val videoClipLists: DataSourceIdItemList<AbstractIdItem> get() = videoClipListsValue

  @JvmOverloads
  constructor(parcel: Parcel? = null) : super(parcel)

  fun setVideoClipLists(value: List<AbstractIdItem>) {
    videoClipLists.set(value)
  }

  /**
   * Vararg form that copies the array into a list before making the same set call as the list
   * form.
   */
  fun setVideoClipLists(vararg value: AbstractIdItem) {
    videoClipLists.set(listOf(*value))
  }

  /**
   * Returns null when no item in the list matches the given id.
   */
  fun getVideoClipList(id: String?): AbstractIdItem? = videoClipLists.findById(id)

  /**
   * This method and the next always return false, whatever the list holds, so this configuration
   * is never reported as changed or as holding non-default values.
   */
  override fun hasChanges(): Boolean = false
  override fun hasNonDefaults(): Boolean = false
  override fun isAllowedWithLicensed() = hasFeature(Feature.VIDEO_LIBRARY)


  @ImglyEvents
  object Event {
    private const val CLASS = "UiConfigVideoLibrary"
    const val CONFIG_DIRTY = "$CLASS.CONFIG_DIRTY"
  }


  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<UiConfigVideoLibrary> {
      // The parcel goes to the constructor, which passes it to the ImglySettings parent to restore
      // the stored values.
      override fun createFromParcel(source: Parcel) = UiConfigVideoLibrary(source)
      override fun newArray(size: Int) = arrayOfNulls<UiConfigVideoLibrary?>(size)
    }
  }
}
