// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.utils

import android.net.Uri
import java.io.File
import java.io.IOException
import java.net.URL
import ly.img.android.PESDK
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

object DownloadUtils {
  /**
   * An http(s) [uri] is downloaded into the app's cache and the Uri of that copy returned; any other is
   * returned as it is. Null when the download fails.
   */
  @Suppress("UNUSED_PARAMETER")
  fun downloadIfNeeded(stateHandler: StateHandler, uri: Uri): Uri? {
    if (uri.scheme != "http" && uri.scheme != "https") return uri
    return try {
      val file = File.createTempFile("download", "-" + uri.lastPathSegment, PESDK.getAppContext().cacheDir)
      URL(uri.toString()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
      Uri.fromFile(file)
    } catch (e: IOException) {
      null
    }
  }

  /** As for a Uri; a failed download throws an IOException. */
  fun downloadIfNeeded(stateHandler: StateHandler, source: VideoSource): VideoSource =
      VideoSource.create(downloadIfNeeded(stateHandler, source.uri) ?: throw IOException("Download of ${source.uri} failed"))
}
