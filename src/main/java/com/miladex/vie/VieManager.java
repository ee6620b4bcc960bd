/*
 * Turns callbacks from the native video engine into application events. A lazily created singleton
 * holds one IViEAndroidCallback. Each of its methods logs the call and posts a matching event
 * object on EventBus, so screens and services can react without touching the engine. The roster
 * callback uses postSticky while the other forwarding callbacks use plain post. A watchdog timeout
 * kills the app instead of posting anything, and the two statistics callbacks only return 0.
 */
package com.miladex.vie;

import com.miladex.base.VApplication;
import com.miladex.base.VieApplication;
import com.miladex.event.CallAcceptedEvent;
import com.miladex.event.CallDestroyEvent;
import com.miladex.event.EventBus;
import com.miladex.event.IncomingCallEvent;
import com.miladex.event.NoAudioDataEvent;
import com.miladex.event.NoVideoDataEvent;
import com.miladex.event.PingAckEvent;
import com.miladex.event.PingTimeoutEvent;
import com.miladex.event.PreIncomingCallEvent;
import com.miladex.event.RosterChangeEvent;
import com.miladex.event.StateChangeEvent;
import com.miladex.event.StopCallEvent;
import com.miladex.event.TextMessageEvent;
import com.miladex.util.VLog;

import org.webrtc.videoengineapp.IViEAndroidCallback;

public class VieManager {

    private static VieManager _instance = null;
    private VieApplication _app;

    public static final String STATE_LOGIN_SUCCESSFUL = "LOGIN_SUCCESSFUL";
    public static final String STATE_NEED_OAUTH = "NEED_OAUTH";
    public static final String STATE_WRONG_PASSWORD = "WRONG_PASSWORD";

    private VieManager() {
        // The cast assumes the global context is a VieApplication, and any other Application class
        // makes construction throw ClassCastException.
        _app = (VieApplication) VApplication.context();
    }

    public static VieManager get() {
        // The instance is built on the first call, so the application context must already be
        // available by then.
        if (_instance == null) {
            _instance = new VieManager();

        }
        return _instance;
    }

    /**
     * One callback object per VieManager, so through get() every callback reaches one shared
     * instance that forwards it to EventBus.
     */
    public IViEAndroidCallback vieCallback = new IViEAndroidCallback() {
        @Override
        public void OnRosterChanged(String roster) {
            VLog.i("--OnRosterChanged");
            // This is the only callback posted with postSticky. The roster string goes into the
            // event unchanged.
            EventBus.postSticky(new RosterChangeEvent(roster));
        }

        @Override
        public void OnPreIncomingCall(String jid) {
            VLog.d("OnPreIncomingCall: " + jid);
            EventBus.post(new PreIncomingCallEvent(jid));
        }

        @Override
        public void OnIncomingCall(String jid) {
            VLog.d("OnIncomingCall: " + jid);
            EventBus.post(new IncomingCallEvent(jid));
        }

        @Override
        public void OnStateChange(String state) {
            VLog.d("OnStateChange: " + state);
            EventBus.post(new StateChangeEvent(state));
        }

        @Override
        public void OnTextMessage(String from, String message) {
            // The format-style overload fills the two %s slots with the sender and the message
            // text.
            VLog.i("OnTextMessage: from: %s, message: %s", from, message);
            EventBus.post(new TextMessageEvent(from, message));
        }

        @Override
        public void OnPingTimeout() {
            VLog.d("++++OnPingTimeout");
            EventBus.post(new PingTimeoutEvent());
        }

        @Override
        public void OnPingAck() {
            // This is the only forwarding callback with no log line, so ping acknowledgements
            // reach EventBus without writing to the log.
            EventBus.post(new PingAckEvent());
        }

        @Override
        public void OnStopCall() {
            VLog.d("OnStopCall");
            EventBus.post(new StopCallEvent());
        }

        @Override
        public void OnCallAccepted() {
            VLog.d("OnCallAccepted");
            EventBus.post(new CallAcceptedEvent());
        }

        @Override
        public void OnNoAudioData(int ms) {
            // The engine's millisecond count is logged at error level and passed on as is in
            // NoAudioDataEvent.
            VLog.e("OnNoAudioData: " + ms);
            EventBus.post(new NoAudioDataEvent(ms));
        }

        @Override
        public void OnNoVideoData(int ms) {
            VLog.e("OnNoVideoData: " + ms);
            EventBus.post(new NoVideoDataEvent(ms));
        }

        @Override
        public void OnWatchdogTimeout(int reason) {
            VLog.e("OnWatchdogTimeout: " + reason);
            // No event is posted here, and the reason code is only logged before the whole
            // application is killed.
            VApplication.killApp();
        }

        @Override
        public void OnCallDestroy() {
            VLog.d("OnCallDestroy");
            EventBus.post(new CallDestroyEvent());
        }

        @Override
        public int UpdateStats(int frameRateI, int bitRateI, int packetLoss,
                               int frameRateO, int bitRateO) {
            // All five frame-rate, bit-rate and packet-loss values are ignored and nothing is
            // forwarded.
            return 0;
        }

        @Override
        public int PlayBackStats(int filesize, int cursize, int during, int curplaytime) {
            // The playback size and time arguments are ignored in the same way.
            return 0;
        }

    };

}
