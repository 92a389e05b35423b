// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ly.img.android.PESDK

/** A context that belongs to the editor activity. */
interface ImgLyContext {
  val activity: ImgLyActivity
}

/** The editor activity. */
open class ImgLyActivity : Activity(), ImgLyContext {
  private val pendingResults = HashMap<Int, OnActivityResult>()
  private var nextRequestCode = 1

  override val activity: ImgLyActivity get() = this

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    PESDK.init(this)
  }

  /** Starts [intent] for a result and hands that result to [callback]. */
  fun getActivityResult(intent: Intent, callback: OnActivityResult) {
    val requestCode = nextRequestCode++
    pendingResults[requestCode] = callback
    @Suppress("DEPRECATION")
    startActivityForResult(intent, requestCode)
  }

  @Deprecated("Deprecated in Android")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    pendingResults.remove(requestCode)?.onActivityResult(resultCode, data)
        ?: @Suppress("DEPRECATION") super.onActivityResult(requestCode, resultCode, data)
  }

  interface OnActivityResult {
    fun onActivityResult(resultCode: Int, data: Intent?)
  }
}
