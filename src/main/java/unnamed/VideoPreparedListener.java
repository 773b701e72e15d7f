package unnamed;

import android.media.MediaPlayer;

import com.evnemex.impressiveneon.ui.ResultActivity;

/**
 * Plays the result video in a loop once it is ready.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ResultActivity activity;

    public VideoPreparedListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        activity.videoView.start();
    }
}
