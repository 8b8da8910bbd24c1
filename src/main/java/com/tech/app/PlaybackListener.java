package com.tech.app;

// Notified by SoundPlayer when a sound reaches its end
public interface PlaybackListener {
 /**
  * mediaId is the id passed to SoundPlayer.play for the sound that ended.
  */
 void onMediaEnded(int mediaId);
}
