/*
 * Delivers the entries of an EventSetInterface to listeners of the "UiConfigVideoLibrary" event. A
 * static initializer hands one instance to ImglyEventDispatcher.eventInterfaces under that key.
 * Each entry point then locks the set for reading, fetches entries by index until one is null, and
 * passes each to the matching Synchrony, MainThread or WorkerThread method, which the set object
 * itself must implement.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_UiConfigVideoLibrary implements EventCall {

    public interface Synchrony<T> {
        void $callEvent_UiConfigVideoLibrary(T ev);
    }

    public interface MainThread<T> {
        void $callEvent_UiConfigVideoLibrary_MAIN_TREAD(T ev);
    }

    public interface WorkerThread<T> {
        void $callEvent_UiConfigVideoLibrary_WORKER_THREAD(T ev);
    }

    static {
        // Runs once, when the class is initialized, so the key is only present after this class
        // has been loaded.
        ImglyEventDispatcher.eventInterfaces.put(
                "UiConfigVideoLibrary",
                new $EventCall_UiConfigVideoLibrary());
    }

    @Override
    public void call(EventSetInterface eventCall) {
        // If readLock returns false, nothing is delivered and readUnlock is skipped.
        if(eventCall.readLock()) {
            try {
                int n = 0;
                while (true) {
                    // Starts at index 0 and stops at the first null: with two entries, get(0) and
                    // get(1) are delivered and get(2) ends the loop.
                    final Object eventInManager = eventCall.get(n++);
                    if (eventInManager == null) {
                        break;
                    }
                    ((Synchrony)eventCall).$callEvent_UiConfigVideoLibrary(eventInManager);
                }
            } finally {
                // This is in finally so the read lock is released even when a callback throws.
                eventCall.readUnlock();
            }
        }
    }

    @Override
    public void callInMainThread(EventSetInterface eventCall) {
        if(eventCall.readLock()) {
            try {
                int n = 0;
                while (true) {
                    final Object eventInManager = eventCall.get(n++);
                    if (eventInManager == null) {
                        break;
                    }
                    ((MainThread)eventCall).$callEvent_UiConfigVideoLibrary_MAIN_TREAD(eventInManager);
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
                    ((WorkerThread)eventCall).$callEvent_UiConfigVideoLibrary_WORKER_THREAD(eventInManager);
                }
            } finally {
                eventCall.readUnlock();
            }
        }
    }
}
