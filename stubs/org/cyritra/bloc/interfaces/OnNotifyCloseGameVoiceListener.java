// Stand-in for the Bloc community SDK's listener (outside code).
package org.cyritra.bloc.interfaces;

public interface OnNotifyCloseGameVoiceListener {
    void closeVoice(boolean close);
}
