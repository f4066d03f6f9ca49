/*
 * Plays one resource at a time through a single MediaPlayer, optionally looping. play and
 * playLooped create an already-prepared player and pass it to prepare, which first stops and
 * releases the previous player and then starts the new one by calling onPrepared directly. The
 * stopped flag, set by stop and cleared by prepare, keeps onPrepared from starting playback after
 * stop.
 */
package com.galreria.funny;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayer implements MediaPlayer.OnPreparedListener {

    private Context context;
    private MediaPlayer player;
    private boolean stopped = false;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void play(int resId) {
        playLooped(resId, false);
    }

    public void playLooped(int resId, boolean looping) {
        try {
            // MediaPlayer.create returns null when the resource cannot be opened; prepare then
            // throws on setOnPreparedListener, that exception is caught there, and no player is
            // left.
            prepare(MediaPlayer.create(context, resId), looping, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prepare(MediaPlayer player,
                         boolean looping, boolean async) {
        // The old player is released before the new one is stored, so at most one native player is
        // held.
        stop();
        stopped = false;

        try {
            this.player = player;
            this.player.setOnPreparedListener(this);
            this.player.setLooping(looping);

            if (async) {
                this.player.prepareAsync();
            } else {
                // already prepared: onPrepared will not come
                onPrepared(this.player);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        stopped = true;

        try {
            if (player != null) {
                player.stop();
                player.release();
            }

            // A released MediaPlayer cannot be reused, so the reference is dropped right after
            // release.
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!stopped) {
            try {
                // The isPlaying check prevents a second start if onPrepared is reached again for
                // the same player.
                if (player != null && !player.isPlaying()) {
                    player.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
