// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.ui.panels.item

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.linker.ConfigMap
import ly.img.android.pesdk.ui.adapter.DataSourceInterface

/** A list entry with an id, a name (text or string resource) and a preview. Equal by class and id. */
abstract class AbstractIdItem : DataSourceInterface, Parcelable {
  val id: String
  val preview: ImageSource?
  private val name: String?
  @StringRes
  private val nameRes: Int

  constructor(id: String, @StringRes name: Int, preview: ImageSource?) {
    this.id = id
    this.name = null
    this.nameRes = name
    this.preview = preview
  }

  constructor(id: String, name: String?, preview: ImageSource?) {
    this.id = id
    this.name = name
    this.nameRes = 0
    this.preview = preview
  }

  @Suppress("DEPRECATION")
  protected constructor(parcel: Parcel) {
    id = parcel.readString()!!
    name = parcel.readString()
    nameRes = parcel.readInt()
    preview = parcel.readParcelable(ImageSource::class.java.classLoader)
  }

  fun getName(context: Context): String? = name ?: if (nameRes != 0) context.getString(nameRes) else null

  /** The asset of [configMap] with this item's id. */
  open fun <T : AbstractAsset> getData(configMap: ConfigMap<T>): T? = configMap[id]

  override fun equals(other: Any?) = other?.javaClass == javaClass && (other as AbstractIdItem).id == id

  override fun hashCode() = id.hashCode()

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
    dest.writeInt(nameRes)
    dest.writeParcelable(preview, flags)
  }
}
