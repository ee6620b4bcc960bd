/*
 * Checks the app's command layer against the engine object from ViEAndroidJavaAPIPlayFile.get,
 * whose GetSentCommands list holds each line sent, under Robolectric. Tests note the list size
 * before sending and index from it, so commands sent earlier do not matter. Other tests cover the
 * expiry check at start, replies to text messages injected through the engine's callback, jid and
 * nickname rules, and analytics logging with the encode and decode round trip.
 */
package com.miladex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.flurry.android.FlurryAgent;
import com.miladex.analytics.Analytics;
import com.miladex.camera.LocalMonitor;
import com.miladex.event.EventBus;
import com.miladex.login.Nickname;
import com.miladex.remote.RemoteEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.videoengineapp.IViEAndroidCallback;
import org.webrtc.videoengineapp.ViEAndroidJavaAPIPlayFile;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    /**
     * Fetched again on each call; the asserts treat it as the full record of sent lines, each
     * ending with a newline.
     */
    private List<String> sent() {
        return ViEAndroidJavaAPIPlayFile.get(RuntimeEnvironment.getApplication()).GetSentCommands();
    }

    @Test
    public void commandsReachTheEngineAndRemoteMessagesParse() {
        // Earlier commands, such as any sent at app start, stay below this index, so only the four
        // sent below are checked.
        int n = sent().size();
        Command.sendRemote("peer", Command.FIRE_ALARM);
        Command.sendRemote("peer", Command.ALARM_MSG, "hi");
        Command.send(Command.ENABLE_VB);
        Command.send("setrelay");
        // A remote command becomes "send", the peer and the message with the VSKYREMOTE prefix;
        // data follows after "&&&". Local commands are sent bare. Every line ends with a newline.
        assertEquals("send peer VSKYREMOTEfirealarm\n", sent().get(n));
        assertEquals("send peer VSKYREMOTEalarmmsg&&&hi\n", sent().get(n + 1));
        assertEquals("enablevb\n", sent().get(n + 2));
        assertEquals("setrelay\n", sent().get(n + 3));

        // Parsing reverses the format: the prefix is stripped, the text before "&&&" is the
        // message and the text after it is the data.
        Command cmd = Command.getRemoteCommand("VSKYREMOTEsendlmstatus&&&1");
        assertEquals(Command.SEND_LM_STATUS, cmd.message);
        assertEquals("1", cmd.data);
        // Without "&&&" the data is empty, not null; text without the prefix gives a null message
        // and an empty remote message.
        assertEquals("", Command.getRemoteCommand("VSKYREMOTEenablelm").data);
        assertNull(Command.getRemoteCommand("hello").message);
        assertEquals("", Command.getRemoteMessage("hello"));
    }

    @Test
    public void theAppStartChecksTheExpiryBeforeAnyScreenAndStopsTheEngine() {
        // Under test, shouldStart answers false and the signaling thread is told to stop. No login
        // is left in progress, and checkValid(null) reports DATE_EXPIRED.
        assertFalse(DateManager.shouldStart());
        assertTrue(sent().contains(Command.STOP_SIGNALING_THREAD));
        assertFalse(((VieApplication) RuntimeEnvironment.getApplication()).isLoginProgress());
        assertFalse(DateManager.isValid());
        assertEquals(DateManager.DATE_EXPIRED, DateManager.checkValid(null));
        // A second call answers the same, so the check can be repeated.
        assertFalse(DateManager.shouldStart());
        assertTrue(sent().contains(Command.STOP_SIGNALING_THREAD));
    }

    @Test
    public void thisPhoneAnswersOtherDevicesAndTellsTheScreens() {
        final List<Object> told = new ArrayList<>();
        // The subscriber is matched by its onEventMainThread parameter type, so only
        // RemoteDeviceEvent posts reach this list.
        EventBus.register(new EventBus.EventSubscriber() {
            public void onEventMainThread(RemoteEvents.RemoteDeviceEvent e) {
                told.add(e);
            }
        });
        // Calling the callback feeds in messages as if they came from the peer "tom/cam1%%a".
        IViEAndroidCallback engine = ViEAndroidJavaAPIPlayFile.get(RuntimeEnvironment.getApplication()).GetCallback();
        engine.OnTextMessage("tom/cam1%%a", "VSKYREMOTEenablelm");
        assertTrue(LocalMonitor.get().isEnabled());
        // With the monitor on, a status request is answered to the same sender with sendlmstatus
        // and data 1.
        engine.OnTextMessage("tom/cam1%%a", "VSKYREMOTErequestlmstatus");
        assertEquals("send tom/cam1%%a VSKYREMOTEsendlmstatus&&&1\n", sent().get(sent().size() - 1));
        engine.OnTextMessage("tom/cam1%%a", "VSKYREMOTEdisablelm");
        assertFalse(LocalMonitor.get().isEnabled());
        // The three incoming messages yield exactly two posted events.
        assertEquals(2, told.size());
    }

    @Test
    public void theOlderSettingsNamesReadTheAccountAndKeepAMadeNickname() {
        // The older key PREF_USERNAME supplies the user part. The jid is the user, a slash, "Dev",
        // four digits and a trailing 1. The second call returning the same jid shows the made
        // nickname is stored, not made again.
        Prefs.put("PREF_USERNAME", "tom");
        String jid = Command.getJid();
        assertTrue(jid, jid.matches("tom/Dev\\d{4}1"));
        assertEquals(jid, Command.getJid());
    }

    @Test
    public void nicknameRules() {
        // The "+" makes a name invalid, and so does an eighth character. getValid turns "+" into
        // "0", cuts names to seven characters and makes "Dev" plus four digits from an empty name.
        // display drops the trailing 1, getFromJid reads the part between "/" and "%%", and
        // setDisplay adds the 1 back.
        assertTrue(Nickname.isValid("tom1"));
        assertFalse(Nickname.isValid("tom+"));
        assertFalse(Nickname.isValid("abcdefgh"));
        assertEquals("tom0", Nickname.getValid("tom+"));
        assertEquals("abcdefg", Nickname.getValid("abcdefghi"));
        assertTrue(Nickname.getValid("").matches("Dev\\d{4}"));
        assertTrue(Nickname.getDefault().matches("Dev\\d{4}1"));
        assertEquals("tom", Nickname.display("tom1"));
        Nickname nick = Nickname.getFromJid("u/tom1%%x");
        assertEquals("tom", nick.getDisplay());
        nick.setDisplay("bob");
        assertEquals("bob1", nick.getNick());
    }

    @Test
    public void analyticsReachFlurryAndEncodingRoundTrips() {
        Analytics.logEvent("GEOFENCE_EXCEPTION", "GEOFENCE_NOT_AVAILABLE", "add");
        Analytics.logSwitch("BUTTON_ALARM_MODE", true);
        List<String> log = FlurryAgent.getLog();
        // The order of parameters in the logged map is not fixed, so both orders are accepted.
        assertTrue(log.contains("GEOFENCE_EXCEPTION {label=GEOFENCE_NOT_AVAILABLE, type=add}")
                || log.contains("GEOFENCE_EXCEPTION {type=add, label=GEOFENCE_NOT_AVAILABLE}"));
        // A boolean switch value of true is logged as enabled=1.
        assertTrue(log.contains("BUTTON_ALARM_MODE {enabled=1}"));
        // Encoding with a key hides the text, and decoding with the same key gives back the
        // original.
        String encoded = Analytics.encode("me@example.com", "key");
        assertFalse(encoded.contains("me@"));
        assertEquals("me@example.com", Analytics.decode(encoded, "key"));
    }
}
