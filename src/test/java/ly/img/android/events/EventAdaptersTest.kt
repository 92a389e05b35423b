/*
 * Checks how ImglyEventDispatcher hands an event to listeners through the adapter classes it loads
 * by key. Each test registers Listener subclasses with a StateHandler, fires an event by assigning
 * selectedCategory or by calling dispatchEvent, and then reads what each listener recorded and on
 * which thread. The adapter interface a listener implements decides the thread. Synchrony runs on
 * the caller. MainThread waits until the main Looper is idled. WorkerThread runs on the
 * dispatcher's single worker, so that case is polled against a deadline.
 */
package ly.img.android.events

import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import ly.img.android.events.`$EventCall_UiConfigVideoLibrary` as Config
import ly.img.android.events.`$EventCall_UiConfigVideoLibrary_CONFIG_DIRTY` as ConfigDirty
import ly.img.android.events.`$EventCall_UiStateVideoLibrary_` as State
import ly.img.android.events.`$EventCall_UiStateVideoLibrary__SELECTED_CATEGORY_CHANGED` as SelectedCategory
import ly.img.android.pesdk.backend.model.EventSetInterface
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary
import ly.img.android.pesdk.ui.model.state.UiStateVideoLibrary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventAdaptersTest {
  /**
   * The adapter is expected to read objects by index until get returns null, which happens past
   * the last vararg and at any null passed in. Setting lockGranted to false makes readLock refuse,
   * and unlocks counts the readUnlock calls.
   */
  open class Listener(private vararg val objects: String?) : EventSetInterface {
    var lockGranted = true
    var unlocks = 0
    /**
     * These are copy-on-write lists because the main-thread and worker deliveries append to them
     * while the test thread reads.
     */
    val heard = CopyOnWriteArrayList<String>()
    val threads = CopyOnWriteArrayList<Thread>()

    override fun readLock() = lockGranted

    override fun readUnlock() {
      unlocks++
    }

    override fun get(index: Int) = objects.getOrNull(index)

    /**
     * The object "throw" makes check fail with IllegalStateException before anything is recorded.
     */
    fun hear(event: String) {
      check(event != "throw")
      heard += event
      threads += Thread.currentThread()
    }
  }

  class SyncListener(vararg objects: String?) : Listener(*objects), SelectedCategory.Synchrony<String>,
      State.Synchrony<String>, Config.Synchrony<String>, ConfigDirty.Synchrony<String> {
    override fun `$callEvent_UiStateVideoLibrary__SELECTED_CATEGORY_CHANGED`(ev: String) = hear(ev)
    override fun `$callEvent_UiStateVideoLibrary_`(ev: String) = hear(ev)
    override fun `$callEvent_UiConfigVideoLibrary`(ev: String) = hear(ev)
    override fun `$callEvent_UiConfigVideoLibrary_CONFIG_DIRTY`(ev: String) = hear(ev)
  }

  class MainListener : Listener("main"), SelectedCategory.MainThread<String> {
    override fun `$callEvent_UiStateVideoLibrary__SELECTED_CATEGORY_CHANGED_MAIN_TREAD`(ev: String) = hear(ev)
  }

  class WorkerListener : Listener("worker"), SelectedCategory.WorkerThread<String> {
    override fun `$callEvent_UiStateVideoLibrary__SELECTED_CATEGORY_CHANGED_WORKER_THREAD`(ev: String) = hear(ev)
  }

  private val stateHandler = StateHandler()

  /**
   * Registers for SELECTED_CATEGORY_CHANGED and assigns 0 once, so exactly one delivery runs.
   * Tests pass a new StateHandler so each listener is kept apart from the others.
   */
  private fun <T : Listener> selectWith(listener: T, handler: StateHandler = stateHandler): T {
    handler.registerEvent(UiStateVideoLibrary.Event.SELECTED_CATEGORY_CHANGED, listener)
    handler[UiStateVideoLibrary::class].selectedCategory = 0
    return listener
  }

  @Test
  fun aListenerHearsEveryAssignmentOnItsThread() {
    val sync = SyncListener("sync")
    val main = MainListener()
    val worker = WorkerListener()
    listOf(sync, main, worker).forEach { stateHandler.registerEvent(UiStateVideoLibrary.Event.SELECTED_CATEGORY_CHANGED, it) }
    // Assigning the same value twice still gives two deliveries per listener, so the event follows
    // each assignment and not only a change.
    repeat(2) { stateHandler[UiStateVideoLibrary::class].selectedCategory = 1 }
    assertEquals(listOf("sync", "sync"), sync.heard)
    assertEquals(setOf(Thread.currentThread()), sync.threads.toSet())
    assertEquals(emptyList<String>(), main.heard)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(listOf("main", "main"), main.heard)
    assertEquals(setOf(Looper.getMainLooper().thread), main.threads.toSet())
    val deadline = System.currentTimeMillis() + 10_000
    while (worker.heard.size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(10)
    assertEquals(listOf("worker", "worker"), worker.heard)
    worker.threads.forEach { assertNotEquals(Looper.getMainLooper().thread, it) }
  }

  @Test
  fun theOtherAdaptersDeliverTheirKeys() {
    val listener = SyncListener("heard")
    // Adapter names come from the key with '.' turned into '_'. For example,
    // "UiStateVideoLibrary." loads $EventCall_UiStateVideoLibrary_, the class aliased as State
    // here. Each key is heard once because the listener is registered once per key.
    val keys = listOf("UiStateVideoLibrary.", "UiConfigVideoLibrary", UiConfigVideoLibrary.Event.CONFIG_DIRTY)
    keys.forEach { stateHandler.registerEvent(it, listener) }
    keys.forEach { stateHandler[UiConfigVideoLibrary::class].dispatchEvent(it) }
    assertEquals(listOf("heard", "heard", "heard"), listener.heard)
  }

  @Test
  fun deliveryNeedsTheLockStopsAtNullAndAlwaysUnlocks() {
    val refused = selectWith(SyncListener("a").apply { lockGranted = false }, StateHandler())
    assertEquals(listOf(0, 0), listOf(refused.heard.size, refused.unlocks))
    val stopped = selectWith(SyncListener("a", null, "b"), StateHandler())
    assertEquals(listOf("a"), stopped.heard)
    val throwing = SyncListener("throw", "b")
    assertThrows(IllegalStateException::class.java) { selectWith(throwing, StateHandler()) }
    assertEquals(listOf(0, 1), listOf(throwing.heard.size, throwing.unlocks))
  }
}
