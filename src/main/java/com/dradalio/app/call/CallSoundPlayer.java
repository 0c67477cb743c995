/*
 * Plays the looping call ringtone and a repeating vibration, and restarts them when the device's
 * ringer mode changes. Callers go through the shared instance and call play, which records the
 * type and switches. startSound then stops anything running, lazily creates the SoundPool, audio
 * and vibrator services, registers a ringer-mode receiver and begins loading the sound; playback
 * itself starts only in the load listener. stop releases the stream and sample, cancels vibration
 * and unregisters the receiver.
 */
package com.dradalio.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.dradalio.app.R;

import app.log2.AppLogger;

import app.util.AppUtils;

public class CallSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING, RING
    }

    public static CallSoundPlayer instance;
    public Context context;


    public AudioManager audioManager;

    public int soundId;

    public int streamId;

    /**
     * -1 means the SoundPool and AudioManager are not set up yet; the receiver ignores broadcasts
     * until startSound records a real mode here.
     */
    public int lastRingerMode = -1;

    /**
     * 播放参数
     */
    public RingerTypeEnum ringerType; // 当前播放的提醒类型
    public boolean loop;

    public boolean receiverRegistered;

    /**
     * 外部控制开关
     */
    public boolean soundEnabled = true;
    public boolean vibrateEnabled = true;


    public RingerModeReceiver ringerModeReceiver;

    /**
     * Playback happens here because SoundPool.load is asynchronous, and a sample cannot play until
     * this callback reports it loaded.
     */
    public SoundPool.OnLoadCompleteListener loadCompleteListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            boolean noError = status == 0;
            // Skips playing if stop has reset soundId, loading failed, or the phone left normal
            // mode meanwhile. The ring stream's volume is used for both channels; loop -1 repeats
            // until stopped, 0 plays once.
            if (soundId != 0 && noError && audioManager.getRingerMode() ==
                    AudioManager.RINGER_MODE_NORMAL) {
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                streamId = soundPool.play(soundId, streamVolume, streamVolume, 1, loop ? -1 : 0, 1);
            }
        }
    };

    public CallSoundPlayer() {
        context = AppUtils.appContext;
    }

    public static CallSoundPlayer getInstance() {
        if (instance == null) {
            synchronized (CallSoundPlayer.class) {
                if (instance == null) {
                    instance = new CallSoundPlayer();
                }
            }
        }

        return instance;
    }

    public SoundPool soundPool;

    public Vibrator vibrator;

    public class RingerModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on a real change from the last recorded mode, so repeated broadcasts for
            // the same mode do not restart the ring. It then replays with the last type and
            // switches, which checks again whether sound is allowed.
            if (lastRingerMode != -1 && lastRingerMode != audioManager.getRingerMode() && intent.getAction().equals("android.media.RINGER_MODE_CHANGED")) {
                lastRingerMode = audioManager.getRingerMode();
                play(ringerType, soundEnabled, vibrateEnabled);
            }

        }
    }

    public final void startSound(int resId) {
        // Stopping first clears any previous stream, sample, vibration and receiver, so a replay
        // never stacks a second ring.
        stop();

        if (soundPool == null) {
            // One stream at a time, on the ring stream; the pool is created once and reused after
            // stop, which only unloads samples.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            soundPool.setOnLoadCompleteListener(loadCompleteListener);
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            lastRingerMode = audioManager.getRingerMode();
        }

        if (vibrator == null) {
            vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        // 注册系统提醒模式变化（静音模式/振动模式/普通模式）广播接受者
        registerRingerReceiver(true);

        // sound
        if (soundEnabled && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            try {
                // If loading throws, soundId keeps the 0 that stop left.
                this.soundId = this.soundPool.load(context, resId, 1);
            } catch (Exception e) {
                AppLogger.INSTANCE.backend.getLogger().error("AVChatSoundPlayer", "load resource error: " + resId, e);
            }
        }

        // vibrator
        if (vibrateEnabled) {
            // Only the RING type vibrates; CONNECTING plays sound alone.
            boolean connect = ringerType == RingerTypeEnum.RING;
            if (connect) {
                AppLogger.INSTANCE.backend.getLogger().info("AVChatSoundPlayer", "start vibrate");
                if (this.vibrator != null && this.vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The pattern waits 1 s, vibrates 1 s, waits 1 s and vibrates 1 s, and
                        // repeat index 0 loops it until the cancel in stop.
                        this.vibrator.vibrate(VibrationEffect.createWaveform(new long[]{1000L, 1000L, 1000L, 1000L}, 0));
                    } else {
                        this.vibrator.vibrate(new long[]{1000L, 1000L, 1000L, 1000L}, 0);
                    }
                } else {
                    AppLogger.INSTANCE.backend.getLogger().info("AVChatSoundPlayer", "no vibrator");
                }
            }
        }
    }

    public synchronized void play(RingerTypeEnum type, boolean sound, boolean vibrate) {
        AppLogger.INSTANCE.backend.getLogger().info("AVChatSoundPlayer", "play type->" + type.name() + " sound enable " + sound + " vibrate enable " + vibrate);
        this.ringerType = type;
        this.soundEnabled = sound;
        this.vibrateEnabled = vibrate;
        int resId = 0;
        switch (type) {
            case CONNECTING:
            case RING:
                resId = R.raw.avchat_ring;
                // Both types use the same ringtone and loop, so with the current enum resId is
                // never 0.
                loop = true;
                break;
        }

        if (resId != 0) {
            startSound(resId);
        }
    }

    public final void registerRingerReceiver(boolean register) {
        if (ringerModeReceiver == null) {
            ringerModeReceiver = new RingerModeReceiver();
        }
        if (register) {
            this.receiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.media.RINGER_MODE_CHANGED");
            this.context.registerReceiver(this.ringerModeReceiver, intentFilter);
        } else {
            try {
                this.context.unregisterReceiver(this.ringerModeReceiver);
            } catch (IllegalArgumentException e) {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // the exception is printed and the flag is still cleared in finally.
                e.printStackTrace();
            } finally {
                this.receiverRegistered = false;
            }

        }
    }

    public void stop() {
        AppLogger.INSTANCE.backend.getLogger().info("AVChatSoundPlayer", "stop");
        if (this.soundPool != null) {
            if (this.streamId != 0) {
                this.soundPool.stop(this.streamId);
                this.streamId = 0;
            }

            if (this.soundId != 0) {
                this.soundPool.unload(this.soundId);
                this.soundId = 0;
            }
        }

        if (this.vibrator != null) {
            this.vibrator.cancel();
        }

        if (this.receiverRegistered) {
            this.registerRingerReceiver(false);
        }
    }
}
