// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.backend.decoder

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.DrawableRes

/** An image from a drawable resource, or a video's preview frame. */
data class ImageSource(val resourceId: Int, val videoSource: VideoSource?) : Parcelable {
  /** The drawable to show; null for a video, whose frames only the SDK's renderer (not here) draws. */
  fun getDrawable(context: Context): Drawable? = if (resourceId != 0) context.getDrawable(resourceId) else null

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(resourceId)
    dest.writeParcelable(videoSource, flags)
  }

  companion object {
    @JvmStatic
    fun create(@DrawableRes resourceId: Int) = ImageSource(resourceId, null)

    @JvmStatic
    fun create(videoSource: VideoSource) = ImageSource(0, videoSource)

    @JvmField
    val CREATOR = object : Parcelable.Creator<ImageSource> {
      @Suppress("DEPRECATION")
      override fun createFromParcel(source: Parcel) =
          ImageSource(source.readInt(), source.readParcelable(VideoSource::class.java.classLoader))
      override fun newArray(size: Int) = arrayOfNulls<ImageSource>(size)
    }
  }
}
