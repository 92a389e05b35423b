/*
 * Routes the event registered as "UiStateVideoLibrary." from an EventSetInterface to its
 * listeners. The static block stores a single instance in ImglyEventDispatcher.eventInterfaces.
 * Each dispatch method guards a loop with the set's read lock and pulls entries at indexes 0, 1, 2
 * and so on until one is null. It forwards each entry to the Synchrony, MainThread or WorkerThread
 * callback that the set object implements.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_UiStateVideoLibrary_ implements EventCall {

    public interface Synchrony<T> {
        void $callEvent_UiStateVideoLibrary_(T ev);
    }

    public interface MainThread<T> {
        void $callEvent_UiStateVideoLibrary__MAIN_TREAD(T ev);
    }

    public interface WorkerThread<T> {
        void $callEvent_UiStateVideoLibrary__WORKER_THREAD(T ev);
    }

    static {
        ImglyEventDispatcher.eventInterfaces.put(
                "UiStateVideoLibrary.",
                new $EventCall_UiStateVideoLibrary_());
    }

    @Override
    public void call(EventSetInterface eventCall) {
        if(eventCall.readLock()) {
            try {
                int n = 0;
                while (true) {
                    // An empty set returns null at index 0, so no callback runs and the lock is
                    // released straight away.
                    final Object eventInManager = eventCall.get(n++);
                    if (eventInManager == null) {
                        break;
                    }
                    ((Synchrony)eventCall).$callEvent_UiStateVideoLibrary_(eventInManager);
                }
            } finally {
                // Releases the lock on both a normal exit and an exception from a callback, which
                // then propagates to the caller.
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
                    ((MainThread)eventCall).$callEvent_UiStateVideoLibrary__MAIN_TREAD(eventInManager);
                }
            } finally {
                eventCall.readUnlock();
            }
        }
    }

    @Override
    public void callOnWorkerThread(EventSetInterface eventCall) {
        // callOnWorkerThread follows the same lock, loop and unlock order as call and differs only
        // in the callback it invokes.
        if(eventCall.readLock()) {
            try {
                int n = 0;
                while (true) {
                    final Object eventInManager = eventCall.get(n++);
                    if (eventInManager == null) {
                        break;
                    }
                    ((WorkerThread)eventCall).$callEvent_UiStateVideoLibrary__WORKER_THREAD(eventInManager);
                }
            } finally {
                eventCall.readUnlock();
            }
        }
    }
}
