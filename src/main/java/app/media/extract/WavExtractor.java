/*
 * Implements Extractor for a single-track WAV file through WavFileReader, exposing its PCM data as
 * track 0. Opening copies the audio format, turns the data length into an end position, and sets a
 * step of one sample period in nanoseconds. readSampleData, under a lock, writes silence when the
 * offset position is still negative, otherwise reads real audio, and once the reader returns
 * nothing pads silence up to the end position. The TimeValue and Delta fields are reused holders,
 * and getSampleTime and getTrackDuration hand out those same mutable objects.
 */
package app.media.extract;

import android.media.MediaFormat;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.media.audio.utils.ByteBufferHelper;
import com.dradalio.core.engine.media.audio.wav.WavFileReader;
import com.dradalio.core.engine.media.extractor.Extractor;

import media.timing.AudioTimeUtils;

import media.timing.TimeValue;
import media.timing.TimeValue.Delta;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class WavExtractor implements Extractor {

    public KTVAudioFormat audioFormat;
    public WavFileReader wavReader;

    /**
     * Offset added to the current position before reading and subtracted from the reader's
     * position afterwards; it starts at zero.
     */
    public final Delta readInfo;
    public final TimeValue seekPosition;
    public final TimeValue seekTarget;
    /**
     * Length of the chunk last returned by readSampleData, reported by getTrackDuration.
     */
    public final Delta outputInfo;
    /**
     * Scratch holder that receives the data length as a duration in setDataSource2.
     */
    public Delta tempInfo;
    /**
     * Total audio length; reads at or past it return -1.
     */
    public final TimeValue endPosition;
    public Delta chunkInfo;
    public final TimeValue writePosition;
    /**
     * One sample period, e.g. 1,000,000,000 / 44,100 = 22,675 ns at 44.1 kHz.
     */
    public final TimeValue stepSize;
    /**
     * Position of the next data to be returned, reported by getSampleTime.
     */
    public final TimeValue currentPosition;

    /**
     * Held for the whole of readSampleData so the shared holders are updated by one read at a
     * time.
     */
    public final Object lock;

    public WavExtractor() {
        this.audioFormat = new KTVAudioFormat();
        this.wavReader = new WavFileReader();

        this.readInfo = new Delta(0);
        this.seekPosition = new TimeValue(0);
        this.seekTarget = new TimeValue(0);
        this.outputInfo = new Delta(0);
        this.tempInfo = new Delta(0);
        this.endPosition = new TimeValue(0);
        this.chunkInfo = new Delta(0);
        this.writePosition = new TimeValue(0);
        this.stepSize = new TimeValue(0);
        this.currentPosition = new TimeValue(0);
        this.lock = new Object();
    }

    @Override
    public boolean setDataSource2(String url) {
        try {
            // A reader that fails to open leaves the format and positions untouched.
            if (!wavReader.open(url)) return false;

            KTVAudioFormat.copyFrom(this.audioFormat, wavReader.format);
            AudioTimeUtils.bytesToDuration(this.wavReader.dataLength, this.audioFormat, this.tempInfo);
            this.endPosition.nanos = this.tempInfo.nanos;
            // Integer division truncates; a sampleRate of zero throws ArithmeticException, which
            // the catch turns into false.
            this.stepSize.nanos = (1000_000_000L) / this.audioFormat.sampleRate;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 只提供对应音轨号为 0 的时长. */
    @Override
    public Delta getTrackDuration(int trackIndex) {
        return this.outputInfo;
    }

    /** 只提供对应音轨号为 0 的当前时刻. */
    @Override
    public TimeValue getSampleTime(int trackIndex) {
        return this.currentPosition;
    }

    @Override
    public int readSampleData(int trackIndex, ByteBuffer byteBuf, int offset) {
        synchronized (this.lock) {
            // seekPosition becomes current + readInfo + one step, while chunkInfo keeps current +
            // readInfo without the step.
            this.seekPosition.nanos = this.currentPosition.nanos;
            this.seekPosition.addDuration(this.readInfo);
            this.chunkInfo.nanos = this.seekPosition.nanos;
            this.seekPosition.addTime(this.stepSize);

            // Example: readInfo of -1 s at position 0 gives chunkInfo -1 s, so its absolute value,
            // 1 s of silence, is written, limited by buffer room.
            if (this.seekPosition.isNegative()) {
                this.chunkInfo.nanos = Math.abs(this.chunkInfo.nanos);
                int outputLen = this.readPcmChunk(this.chunkInfo, byteBuf, offset);
                AudioTimeUtils.bytesToDuration(outputLen, this.audioFormat, this.chunkInfo);
                this.currentPosition.nanos += this.chunkInfo.nanos;
                this.outputInfo.nanos = this.chunkInfo.nanos;
                return outputLen;
            }

            int outputLen = this.wavReader.readAudio(byteBuf);
            if (outputLen > 0) {
                this.outputInfo.nanos = this.wavReader.chunkPosition.nanos;
                this.writePosition.nanos = this.wavReader.readPosition.nanos;
                this.currentPosition.nanos = this.writePosition.nanos;
                // Undoes the readInfo offset so the position is in the caller's time.
                this.currentPosition.nanos -= this.readInfo.nanos;

                return outputLen;
            }

            // 判断时长是否达到末尾或者超出末尾
            this.currentPosition.addTime(this.stepSize);
            if (this.currentPosition.isAtLeast(this.endPosition)) return -1;

            // Pads the remaining gap between the reader's end and the computed end with silence.
            this.chunkInfo.nanos = this.endPosition.nanos - this.currentPosition.nanos;
            outputLen = this.readPcmChunk(this.chunkInfo, byteBuf, offset);
            // Zero means there was no room for even one whole frame, treated as end of stream.
            if (outputLen == 0) return -1;

            AudioTimeUtils.bytesToDuration(outputLen, this.audioFormat, this.chunkInfo);
            this.currentPosition.nanos += this.chunkInfo.nanos;
            this.outputInfo.nanos = this.chunkInfo.nanos;
            return outputLen;
        }
    }

    @Override
    public boolean seekToTime(int trackIndex, TimeValue time, int mode) {
        // wav 只存在一个音轨
        if (trackIndex != 0) throw new IllegalArgumentException("wav only one track");

        this.seekTarget.nanos = time.nanos;
        this.seekTarget.addDuration(this.readInfo);
        // Times before the file start are clamped to zero.
        if (this.seekTarget.isNegative()) this.seekTarget.nanos = 0;
        this.currentPosition.nanos = this.seekTarget.nanos;

        try {
            this.wavReader.seek(this.seekTarget);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 只提供对应音轨号为 0 的轨道格式信息. */
    @Override
    public MediaFormat getMediaFormat(int trackIndex) {
        if (trackIndex != 0) throw new IllegalArgumentException("wav only one track");

        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", this.wavReader.header.length, this.wavReader.header.flags);
        format.setInteger(MediaFormat.KEY_PCM_ENCODING, KTVAudioFormat.getSampleSizeCode(this.wavReader.format.bitPerSample));
        return format;
    }

    @Override
    public int getTrackCount() {
        return 1;
    }

    @Override
    public int getSampleFlags(int trackIndex) {
        return 0;
    }

    /** Writes silence for the given duration, aligned to whole frames, and returns the aligned length. */
    public final int readPcmChunk(Delta duration, ByteBuffer byteBuf, int offset) {
        // Example: 16-bit stereo gives a 4-byte frame, so a 1,003-byte duration with 2,000 bytes
        // of room yields 1,003 / 4 = 250 frames, or 1,000 bytes.
        int readLen = AudioTimeUtils.durationToBytes(duration, this.audioFormat);
        final int outputSize = byteBuf.limit() - offset;
        final int outputLen = Math.min(readLen, outputSize);
        final int frameSize = this.audioFormat.bitPerSample.getBytes() * this.audioFormat.channels;
        final int unalignedLen = outputLen / frameSize;
        final int alignedLen = unalignedLen * frameSize;
        // alignedLen is bounded by the limit, while the zero fill is also bounded by the capacity;
        // alignedLen is returned either way.
        final int zeroLen = Math.min(byteBuf.capacity() - offset, alignedLen);
        if (zeroLen > 0) {
            if (!byteBuf.isDirect()) {
                // A heap buffer is filled at its current position, while a direct buffer is zeroed
                // from offset and then positioned just past the zeros.
                byteBuf.put(new byte[zeroLen], 0, zeroLen);
            } else {
                ByteBufferHelper.setMemoryZero(byteBuf, offset, zeroLen);
                ((Buffer) byteBuf).position(offset + zeroLen);
            }
        }
        return alignedLen;
    }

    @Override
    public void release() {
        // Only the file stream is closed; format and position holders are kept.
        WavFileReader reader = this.wavReader;
        try {
            FileInputStream inputStream = reader.fileStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even when close threw.
            reader.fileStream = null;
        }
    }
}
