/*
 * Represents one video clip in the library together with the VideoSource it comes from. A missing
 * id is replaced by a random UUID string, and a missing preview by an image source built from the
 * video itself, so every clip ends up with an id and a preview. The parent gets null as the name.
 * The video source is parceled after the parent's fields and read back in that order.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable

import java.util.UUID

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.ui.video_library.R

open class VideoClipItem : AbstractIdItem {

  val videoSource: VideoSource

  @JvmOverloads
  constructor(id: String?, videoSource: VideoSource, previewSource: ImageSource? = null)
      : super(
      id ?: UUID.randomUUID().toString(), null, previewSource
      ?: ImageSource.create(videoSource)) {
    this.videoSource = videoSource
  }

  /**
   * Always generates a random id, so two clips made this way from the same source get different
   * ids.
   */
  @JvmOverloads
  constructor(videoSource: VideoSource, previewSource: ImageSource? = null) : this(null, videoSource, previewSource)

  override fun getLayout() = R.layout.imgly_list_item_video_clip

  /** Parcelable stuff**/

  override val isSelectable: Boolean get() = true

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(videoSource, flags)
  }

  protected constructor(parcel: Parcel) : super(parcel) {
    // Throws if the parcel holds null here, so a parceled clip must always carry a video source.
    videoSource = parcel.readParcelable<VideoSource>(VideoSource::class.java.classLoader)!!
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VideoClipItem> =
        object : Parcelable.Creator<VideoClipItem> {
          override fun createFromParcel(source: Parcel): VideoClipItem =
              VideoClipItem(source)

          override fun newArray(size: Int): Array<VideoClipItem?> = arrayOfNulls(size)
        }
  }
}
