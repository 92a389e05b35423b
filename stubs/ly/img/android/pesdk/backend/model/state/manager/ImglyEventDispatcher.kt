// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import ly.img.android.pesdk.backend.model.EventCall
import ly.img.android.pesdk.backend.model.EventSetInterface

object ImglyEventDispatcher {
  /** Event key to its adapter; each generated adapter puts itself here when its class is initialized. */
  @JvmField
  val eventInterfaces: MutableMap<String, EventCall> = ConcurrentHashMap()

  private val worker = Executors.newSingleThreadExecutor()

  /**
   * Loads the adapter of [key] (its static block registers it) and hands each of [eventSets] to it: on
   * this thread, the main thread or a worker thread, by the adapter interface that the set implements.
   */
  fun dispatch(key: String, eventSets: List<EventSetInterface>) {
    val adapterName = "ly.img.android.events.\$EventCall_" + key.replace('.', '_')
    Class.forName(adapterName)
    val adapter = eventInterfaces.getValue(key)
    val (synchrony, mainThread, workerThread) =
        listOf("Synchrony", "MainThread", "WorkerThread").map { Class.forName("$adapterName\$$it") }
    for (eventSet in eventSets) {
      if (synchrony.isInstance(eventSet)) adapter.call(eventSet)
      if (mainThread.isInstance(eventSet)) Handler(Looper.getMainLooper()).post { adapter.callInMainThread(eventSet) }
      if (workerThread.isInstance(eventSet)) worker.execute { adapter.callOnWorkerThread(eventSet) }
    }
  }
}
