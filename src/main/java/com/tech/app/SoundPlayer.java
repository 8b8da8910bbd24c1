/*
 * Plays one bundled sound at a time from /res/ through a single Player, and reports its
 * end-of-media event to a PlaybackListener with an id given at play time. Asking for the file
 * already loaded rewinds and restarts it instead of opening a new player; any other file first
 * unhooks and closes the current player. release closes the player and clears the file name, so
 * the next play opens a new player.
 */
package com.tech.app;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class SoundPlayer implements PlayerListener {

    private Player player = null;
    private String fileName;
    private int mediaId; // Id passed to the listener when playback ends
    private PlaybackListener listener; // Callback interface

    // Constructor to set the listener
    public SoundPlayer(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Only END_OF_MEDIA is passed on; stops, errors and other player events are dropped.
     */
    public final void playerUpdate(Player thePlayer, String eventType, Object eventData) {
        if (eventType.equals(PlayerListener.END_OF_MEDIA)) {
            if (listener != null) {
                listener.onMediaEnded(mediaId); // Notify listener
            }
        }
    }

    /**
     * Returns null in every path. When the same file is replayed, the id argument is ignored and
     * the earlier id is still reported.
     */
    public final synchronized Player play(String filename, boolean continuousPlay, int id, String type) {
        boolean openNew = true;

        // Check if we need to open a new player
        if (fileName != null) {
            if (fileName.compareTo(filename) != 0) {
                openNew = true;
            } else {
                openNew = false;
            }
        }

        if (openNew) {
            // The player replaced here stops reporting, or its end would come with the new id
            if (player != null) {
                player.removePlayerListener(this);
            }
            release(); // Release existing player if any

            fileName = filename;
            this.mediaId = id; // Store the media ID
            InputStream is = this.getClass().getResourceAsStream("/res/" + filename);

            try {
                // If creation fails, fileName already holds the new name, so a repeat request for
                // it finds player null and plays nothing until another file is asked for or
                // release runs.
                player = Manager.createPlayer(is, type);
                player.realize();
                player.getControl("VolumeControl");

                player.prefetch();
                player.addPlayerListener(this);

                player.start();
                player.getDuration();

            } catch (Exception e) {
                System.out.println("Error" + e.toString());
            }
        } else {
            try {
                if (player != null) {
                    player.setMediaTime(0); // Reset position
                    player.start();
                }
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Errors from stopping or closing are swallowed so release can still clear its fields.
     */
    private synchronized static void closePlayer(Player player) {
        try {
            if (player.getState() == Player.STARTED) {
                try {
                    player.stop();
                } catch (Exception exception) {
                }
            }
            player.deallocate();
            player.close();
        } catch (Exception exception) {
        }
    }

    public final synchronized void release() {
        if (player != null) {
            closePlayer(player);
            player = null;
            fileName = null;
        }
    }
}
