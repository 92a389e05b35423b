// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.backend.model

/** Delivers one event key to the listeners of an [EventSetInterface]; the generated adapters implement it. */
interface EventCall {
  fun call(eventCall: EventSetInterface)
  fun callInMainThread(eventCall: EventSetInterface)
  fun callOnWorkerThread(eventCall: EventSetInterface)
}

/**
 * The listener side of an event: its objects by index, null past the last, read under a lock. It also
 * implements the adapter's Synchrony, MainThread or WorkerThread interface.
 */
interface EventSetInterface {
  fun readLock(): Boolean
  fun readUnlock()
  operator fun get(index: Int): Any?
}
