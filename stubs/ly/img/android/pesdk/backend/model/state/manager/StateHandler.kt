// Stand-in for the editor SDK core that this module plugs into (not part of this module).
package ly.img.android.pesdk.backend.model.state.manager

import kotlin.reflect.KClass
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.EventSetInterface

/** One instance of each state and settings class of an editor session, and the listeners of its events. */
class StateHandler {
  private val states = HashMap<Class<*>, ImglyState>()
  private val eventSets = HashMap<String, MutableList<EventSetInterface>>()

  @Synchronized
  operator fun <T : ImglyState> get(type: KClass<T>): T = type.java.cast(states.getOrPut(type.java) {
    type.java.getDeclaredConstructor().newInstance().also { it.stateHandler = this }
  })

  /** The licence check. No licence can be had here, so every feature is refused. */
  @Suppress("UNUSED_PARAMETER")
  fun hasFeature(feature: Feature): Boolean = false

  /** Registers [eventSet] for the event [key]. */
  @Synchronized
  fun registerEvent(key: String, eventSet: EventSetInterface) {
    eventSets.getOrPut(key) { ArrayList() } += eventSet
  }

  fun dispatch(key: String) {
    val listeners = synchronized(this) { eventSets[key]?.toList() } ?: return
    ImglyEventDispatcher.dispatch(key, listeners)
  }
}
