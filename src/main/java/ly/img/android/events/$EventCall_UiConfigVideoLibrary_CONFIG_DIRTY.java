/*
 * Fans out the "UiConfigVideoLibrary.CONFIG_DIRTY" event to the entries of an EventSetInterface.
 * Loading the class registers one shared instance with ImglyEventDispatcher.eventInterfaces. The
 * methods call, callInMainThread and callOnWorkerThread each take the set's read lock and read
 * entries by increasing index until get yields null. They hand every entry to the matching
 * callback interface and release the lock in a finally block.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_UiConfigVideoLibrary_CONFIG_DIRTY implements EventCall {

    /**
     * The set passed to call is cast to this interface at its first non-null entry, so a set that
     * does not implement it throws ClassCastException there. MainThread and WorkerThread work the
     * same way for the other two methods.
     */
    public interface Synchrony<T> {
        void $callEvent_UiConfigVideoLibrary_CONFIG_DIRTY(T ev);
    }

    public interface MainThread<T> {
        void $callEvent_UiConfigVideoLibrary_CONFIG_DIRTY_MAIN_TREAD(T ev);
    }

    public interface WorkerThread<T> {
        void $callEvent_UiConfigVideoLibrary_CONFIG_DIRTY_WORKER_THREAD(T ev);
    }

    static {
        ImglyEventDispatcher.eventInterfaces.put(
                "UiConfigVideoLibrary.CONFIG_DIRTY",
                new $EventCall_UiConfigVideoLibrary_CONFIG_DIRTY());
    }

    @Override
    public void call(EventSetInterface eventCall) {
        // A false readLock skips the whole dispatch, including the unlock.
        if(eventCall.readLock()) {
            try {
                int n = 0;
                while (true) {
                    // n is incremented inside the call, so the next pass reads the following
                    // index.
                    final Object eventInManager = eventCall.get(n++);
                    if (eventInManager == null) {
                        break;
                    }
                    ((Synchrony)eventCall).$callEvent_UiConfigVideoLibrary_CONFIG_DIRTY(eventInManager);
                }
            } finally {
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
                    ((MainThread)eventCall).$callEvent_UiConfigVideoLibrary_CONFIG_DIRTY_MAIN_TREAD(eventInManager);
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
                    ((WorkerThread)eventCall).$callEvent_UiConfigVideoLibrary_CONFIG_DIRTY_WORKER_THREAD(eventInManager);
                }
            } finally {
                eventCall.readUnlock();
            }
        }
    }
}
