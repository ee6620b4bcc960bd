/*
 * Checks that callbacks on the video engine's callback object become bus events delivered to
 * subscriber methods on the main thread, that unregistering stops delivery, and that roster events
 * stay sticky for later subscribers. One test runs these steps in sequence, so the later
 * assertions depend on the events raised earlier.
 */
package com.miladex.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.webrtc.videoengineapp.IViEAndroidCallback;
import org.webrtc.videoengineapp.ViEAndroidJavaAPIPlayFile;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void engineCallbacksReachSubscribersOnTheMainThreadAndTheRosterStaysSticky() throws Exception {
        final List<String> got = new ArrayList<>();
        // Records the thread of each state-change delivery so that the main-looper check below can
        // compare it.
        final List<Thread> threads = new ArrayList<>();
        EventBus.EventSubscriber subscriber = new EventBus.EventSubscriber() {
            public void onEventMainThread(StateChangeEvent e) {
                got.add(e.state);
                threads.add(Thread.currentThread());
            }

            public void onEventMainThread(TextMessageEvent e) {
                got.add(e.from + ":" + e.message);
            }
        };
        EventBus.register(subscriber);
        final IViEAndroidCallback engine = ViEAndroidJavaAPIPlayFile.get(RuntimeEnvironment.getApplication()).GetCallback();
        // Raises two callbacks off the main thread; join makes sure both were raised before the
        // main looper is drained.
        Thread nativeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                engine.OnStateChange("LOGIN_SUCCESSFUL");
                engine.OnRosterChanged("roster-1");
            }
        });
        nativeThread.start();
        nativeThread.join();
        // This callback is raised on the test's own thread, which is the main looper thread here.
        // The expected order below puts this message ahead of the login state, so it is handled
        // while the two events from the other thread still wait in the main queue.
        engine.OnTextMessage("peer", "hi");
        ShadowLooper.idleMainLooper();
        assertEquals("[peer:hi, LOGIN_SUCCESSFUL]", got.toString());
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));

        EventBus.unregister(subscriber);
        engine.OnStateChange("OFF");
        // Still two entries, because the state change raised after unregister reaches no handler.
        assertEquals(2, got.size());

        final List<String> rosters = new ArrayList<>();
        // This subscriber handles only roster events and registers after "roster-1" was raised, so
        // its list can fill only from the stored sticky event.
        EventBus.registerSticky(new EventBus.EventSubscriber() {
            public void onEventMainThread(RosterChangeEvent e) {
                rosters.add(e.getRoster());
            }
        });
        assertEquals("[roster-1]", rosters.toString());
        assertEquals("roster-1", ((RosterChangeEvent) EventBus.getSticky(RosterChangeEvent.class)).getRoster());
    }
}
