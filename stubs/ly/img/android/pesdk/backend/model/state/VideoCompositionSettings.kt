// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/** The clips of the video being edited, in order. */
class VideoCompositionSettings @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {
  private val parts = ArrayList<VideoPart>()

  val videoParts: List<VideoPart> get() = synchronized(parts) { parts.toList() }

  fun addCompositionPart(part: VideoPart) {
    synchronized(parts) { parts += part }
  }

  class VideoPart(val videoSource: VideoSource) {
    constructor(uri: Uri) : this(VideoSource.create(uri))
  }
}
