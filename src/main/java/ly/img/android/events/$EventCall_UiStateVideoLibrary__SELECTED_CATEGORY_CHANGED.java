/*
 * Dispatches the "UiStateVideoLibrary..SELECTED_CATEGORY_CHANGED" event, which is keyed by that
 * string in ImglyEventDispatcher.eventInterfaces once the static block runs. Each of its three
 * entry points reads an EventSetInterface under its read lock. It walks entries from index 0 until
 * get returns null and passes every one back to the set through Synchrony, MainThread or
 * WorkerThread, depending on the entry point. The set object is therefore both the source of the
 * entries and the receiver of the callbacks.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_UiStateVideoLibrary__SELECTED_CATEGORY_CHANGED implements EventCall {

    public interface Synchrony<T> {
        void $callEvent_UiStateVideoLibrary__SELECTED_CATEGORY_CHANGED(T ev);
    }

    public interface MainThread<T> {
        void $callEvent_UiStateVideoLibrary__SELECTED_CATEGORY_CHANGED_MAIN_TREAD(T ev);
    }

    public interface WorkerThread<T> {
        void $callEvent_UiStateVideoLibrary__SELECTED_CATEGORY_CHANGED_WORKER_THREAD(T ev);
    }

    static {
        // A single instance is stored and reused for every dispatch, so the class keeps no
        // per-call state; n is local to each call.
        ImglyEventDispatcher.eventInterfaces.put(
                "UiStateVideoLibrary..SELECTED_CATEGORY_CHANGED",
                new $EventCall_UiStateVideoLibrary__SELECTED_CATEGORY_CHANGED());
    }

    @Override
    public void call(EventSetInterface eventCall) {
        if(eventCall.readLock()) {
            try {
                int n = 0;
                while (true) {
                    final Object eventInManager = eventCall.get(n++);
                    if (eventInManager == null) {
                        break;
                    }
                    ((Synchrony)eventCall).$callEvent_UiStateVideoLibrary__SELECTED_CATEGORY_CHANGED(eventInManager);
                }
            } finally {
                eventCall.readUnlock();
            }
        }
    }

    @Override
    public void callInMainThread(EventSetInterface eventCall) {
        // The read lock is held across the whole index walk; a false result means no delivery and
        // no unlock.
        if(eventCall.readLock()) {
            try {
                int n = 0;
                while (true) {
                    final Object eventInManager = eventCall.get(n++);
                    if (eventInManager == null) {
                        break;
                    }
                    ((MainThread)eventCall).$callEvent_UiStateVideoLibrary__SELECTED_CATEGORY_CHANGED_MAIN_TREAD(eventInManager);
                }
            } finally {
                eventCall.readUnlock();
            }
        }
    }

    @Override
    public void callOnWorkerThread(EventSetInterface eventCall) {
        if(eventCall.readLock()) {
            try {
                int n = 0;
                while (true) {
                    final Object eventInManager = eventCall.get(n++);
                    if (eventInManager == null) {
                        break;
                    }
                    ((WorkerThread)eventCall).$callEvent_UiStateVideoLibrary__SELECTED_CATEGORY_CHANGED_WORKER_THREAD(eventInManager);
                }
            } finally {
                // Reached once readLock has succeeded, whether the loop ends at a null entry or a
                // callback throws.
                eventCall.readUnlock();
            }
        }
    }
}
