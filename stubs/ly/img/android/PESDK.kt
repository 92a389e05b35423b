// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android

import android.content.Context
import android.net.Uri

object PESDK {
  private var appContext: Context? = null

  /** Records the application context; the host calls it when it starts. */
  @JvmStatic
  fun init(context: Context) {
    appContext = context.applicationContext
  }

  @JvmStatic
  fun getAppContext(): Context = appContext ?: throw IllegalStateException("PESDK.init was not called")
}

enum class Feature { VIDEO_LIBRARY }

enum class SourceType {
  VIDEO, UNKNOWN;

  companion object {
    /**
     * Reads the start of what [uri] opens to: an MP4/3GP/MOV `ftyp` box at byte 4 or a WebM/Matroska
     * EBML header is a video, anything else is not. Never throws.
     */
    @JvmStatic
    fun detectTypeSafe(uri: Uri): SourceType = try {
      val head = ByteArray(8)
      val read = PESDK.getAppContext().contentResolver.openInputStream(uri)!!.use { it.readNBytes(head, 0, 8) }
      when {
        read == 8 && String(head, 4, 4, Charsets.US_ASCII) == "ftyp" -> VIDEO
        read >= 4 && head.copyOf(4).contentEquals(byteArrayOf(0x1A, 0x45, 0xDF.toByte(), 0xA3.toByte())) -> VIDEO
        else -> UNKNOWN
      }
    } catch (e: Exception) {
      UNKNOWN
    }
  }
}
