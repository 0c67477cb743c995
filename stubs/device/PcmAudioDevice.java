// Stands in for the missing video engine core: the PCM output device of the audio renderer,
// played through an Android AudioTrack. write() returns the AudioTrack result (bytes written, or
// a negative AudioTrack error code).
package device;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class PcmAudioDevice implements AudioDevice {
    public final List<KTVAudioFormat> supportedFormats = Arrays.asList(
            new KTVAudioFormat(48000, 2, KTVAudioFormat.BitPerSample.PCM_16_BIT),
            new KTVAudioFormat(44100, 2, KTVAudioFormat.BitPerSample.PCM_16_BIT),
            new KTVAudioFormat(48000, 1, KTVAudioFormat.BitPerSample.PCM_16_BIT),
            new KTVAudioFormat(44100, 1, KTVAudioFormat.BitPerSample.PCM_16_BIT));

    public AudioTrack track;

    public boolean open(KTVAudioFormat format) {
        release();
        int channelMask = format.channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int encoding = format.bitPerSample == KTVAudioFormat.BitPerSample.PCM_FLOAT
                ? AudioFormat.ENCODING_PCM_FLOAT : AudioFormat.ENCODING_PCM_16BIT;
        int minSize = AudioTrack.getMinBufferSize(format.sampleRate, channelMask, encoding);
        if (minSize <= 0) {
            return false;
        }
        try {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, format.sampleRate, channelMask, encoding,
                    minSize * 2, AudioTrack.MODE_STREAM);
        } catch (IllegalArgumentException e) {
            track = null;
            return false;
        }
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            release();
            return false;
        }
        return true;
    }

    public int write(ByteBuffer buffer) {
        if (track == null) {
            return AudioTrack.ERROR_INVALID_OPERATION;
        }
        return track.write(buffer, buffer.remaining(), AudioTrack.WRITE_BLOCKING);
    }

    public boolean start() {
        if (track == null) {
            return false;
        }
        try {
            track.play();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public boolean stop() {
        if (track == null) {
            return false;
        }
        try {
            track.stop();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }
}
