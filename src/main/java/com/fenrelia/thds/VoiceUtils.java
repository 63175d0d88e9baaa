package com.fenrelia.thds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.fenrelia.bean.ResponseModel;
import com.fenrelia.bean.voice.StartRecordModel;

import java.io.File;

/**
 * Voice for the engine: recording to a file in the app's cache, playing a file, and the music
 * volume. The XunFei (speech recognition) channel has no SDK here and answers an error.
 */
public class VoiceUtils extends BaseUtils {
    private MediaRecorder recorder;
    private MediaPlayer player;
    private String recordPath;

    /**
     * Any earlier recorder is released without stop before the new one is made, so at most one
     * recorder is held.
     */
    public synchronized ResponseModel<String> startRecord(StartRecordModel model) {
        if (model.isXunFei()) {
            return ResponseModel.buildStartRecordError("speech recognition is not available");
        }
        stopRecorder();
        try {
            File file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            // MediaRecorder must be set up in this order (source, format, encoder, file) before
            // prepare. Any other order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Set only after start succeeds, so a failed start leaves the earlier path.
            recordPath = file.getAbsolutePath();
            return ResponseModel.buildOk(recordPath);
        } catch (Exception e) {
            // Releases the half-built recorder so the next start finds none held.
            stopRecorder();
            return ResponseModel.buildStartRecordError(String.valueOf(e.getMessage()));
        }
    }

    /** The recorded file's path. */
    public synchronized ResponseModel<String> stopRecord() {
        if (recorder == null) {
            return ResponseModel.buildStopVoiceError();
        }
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example when
            // stopped right after start. The finally still releases the recorder.
            recorder.stop();
            return ResponseModel.buildOk(recordPath);
        } catch (Exception e) {
            return ResponseModel.buildStopVoiceError();
        } finally {
            stopRecorder();
        }
    }

    public synchronized ResponseModel<String> playVoice(String path) {
        // Any playing clip is released first, even when the new path is then rejected.
        stopPlayer();
        if (path == null || !new File(path).exists()) {
            return ResponseModel.buildPlayVoiceError(path);
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            // prepare blocks until the file is ready to play.
            player.prepare();
            player.start();
            return ResponseModel.buildOk(path);
        } catch (Exception e) {
            stopPlayer();
            return ResponseModel.buildPlayVoiceError(path);
        }
    }

    public synchronized ResponseModel<String> stopVoice() {
        stopPlayer();
        return ResponseModel.buildOk();
    }

    public void setVolume(int volume) {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Clamped to 0..max. For example, with max 15 a volume of 20 sets 15 and -3 sets 0. Flags
        // 0 shows no volume UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(volume, max)), 0);
    }

    public int getVolume() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void stopRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
