package cn.draritro.gamesdk.k3.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a short sound from a raw resource.
 */
public class SoundManager {
    private static SoundManager instance;
    private final Context context;

    private SoundManager(Context context) {
        // The application context keeps the singleton from holding an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is used; later ones are ignored.
     */
    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    public void play(int rawResId) {
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        // create gives null when the resource cannot be played, and nothing plays.
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each play has its own player, so sounds can overlap and each is released
                    // when it ends.
                    mp.release();
                }
            });
            player.start();
        }
    }
}
