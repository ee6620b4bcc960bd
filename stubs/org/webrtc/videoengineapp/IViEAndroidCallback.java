package org.webrtc.videoengineapp;

/**
 * Stand-in: the callback interface of the native video/XMPP engine (a device library that is not
 * available here). The engine calls these from its own threads.
 */
public interface IViEAndroidCallback {
    void OnRosterChanged(String roster);

    void OnPreIncomingCall(String jid);

    void OnIncomingCall(String jid);

    void OnStateChange(String state);

    void OnTextMessage(String from, String message);

    void OnPingTimeout();

    void OnPingAck();

    void OnStopCall();

    void OnCallAccepted();

    void OnNoAudioData(int ms);

    void OnNoVideoData(int ms);

    void OnWatchdogTimeout(int reason);

    void OnCallDestroy();

    int UpdateStats(int frameRateI, int bitRateI, int packetLoss, int frameRateO, int bitRateO);

    int PlayBackStats(int filesize, int cursize, int during, int curplaytime);
}
