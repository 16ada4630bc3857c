/*
 * When playback completes, rewinds the media player to the start; it does not start playback again
 * itself.
 */
package com.webapp.hbkj.fragment;

import android.media.MediaPlayer;

class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureFragment fragment;

    ReplayOnCompletionListener(CaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
