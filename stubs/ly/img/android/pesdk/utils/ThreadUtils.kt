// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

object ThreadUtils {
  private val sequence = Executors.newSingleThreadExecutor()

  /** Runs [block] on the main thread and returns once it ran. */
  fun syncWithMainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) return block()
    val done = CountDownLatch(1)
    Handler(Looper.getMainLooper()).post {
      try {
        block()
      } finally {
        done.countDown()
      }
    }
    done.await()
  }

  /** Work for a worker thread; invoking it queues it behind all that was queued before. */
  abstract class SequencedThreadRunnable(val name: String) : Runnable {
    operator fun invoke() = sequence.execute(this)
  }
}
