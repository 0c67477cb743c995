/*
 * Reads PCM or float WAV files. open parses the fixed 44-byte header into a PacketHeader, fills
 * format and records the total data duration; readAudio then streams frame-aligned chunks, and
 * seek jumps to a time. Positions are TimeValue objects converted through AudioTimeUtils with the
 * current format, so open has to succeed before readAudio or seek is called. readPosition advances
 * by each full chunk and is set to the total duration once a read comes up short.
 */
package com.dradalio.core.engine.media.audio.wav;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;

import app.packet.PacketHeader;

import media.timing.AudioTimeUtils;
import media.timing.TimeValue;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public class WavFileReader {
    public FileInputStream fileStream;
    public PacketHeader header;
    public KTVAudioFormat format=new KTVAudioFormat();
    public final TimeValue readPosition = new TimeValue(0);
    public final TimeValue.Delta chunkPosition=new TimeValue.Delta(0);
    public TimeValue.Delta  chunkInfo = new TimeValue.Delta(0);
    public final TimeValue startPosition = new TimeValue(0);
    public  TimeValue.Delta  seekInfo = new TimeValue.Delta(0);

    public int dataLength = 0;
    public int readAudio(ByteBuffer buffer) {
        int size=-1;
        try {
            buffer.rewind();
            // Limit the read to a whole number of frames
            int maxBytes = (int) ((long) (buffer.capacity() / format.bitPerSample.getBytes()) / format.channels * 1000L * 1000L * 1000L / format.sampleRate * format.sampleRate / 1000L / 1000L / 1000L * format.channels * format.bitPerSample.getBytes());
            // Rounding passes through nanoseconds. For a 4096-byte buffer of 16-bit stereo at
            // 44100 Hz: 1024 frames, times 1e9 over 44100 truncates to 23219954, times 44100 over
            // 1e9 truncates to 1023 frames, so 4092 bytes are read.
            buffer.limit(maxBytes);
            size = fileStream.getChannel().read(buffer);
            if (size <= 0) {
                // An empty read, including end of file, counts as zero duration.
                chunkInfo.nanos=0;
            } else {
                AudioTimeUtils.bytesToDuration(size, format, chunkInfo);
            }
            chunkPosition.nanos= chunkInfo.nanos;

            // Only a full-size read advances the position. A short read means the data ran out, so
            // the position jumps to the total duration held in startPosition.
            if (size == maxBytes) {
                readPosition.addDuration(chunkPosition);
            } else {
                readPosition.nanos= startPosition.nanos;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public boolean seek(TimeValue ts) throws IOException {
        seekInfo.nanos = ts.nanos - 0;
        int maxSeekPosition = AudioTimeUtils.durationToBytes(seekInfo, format);
        // Clamped to the data length, then offset past the 44-byte header. readPosition is rebuilt
        // from the clamped offset, so seeking past the end lands at the total duration.
        long seekPosition=Math.min((long) maxSeekPosition, (long) dataLength);
        seekPosition+=44;
        fileStream.getChannel().position(seekPosition);
        readPosition.nanos=0;
        AudioTimeUtils.bytesToDuration((int)(seekPosition - 44),format,chunkInfo);
        readPosition.addDuration( chunkInfo);
        return true;
    }
    public boolean open(String path) throws IOException {
        fileStream=new FileInputStream(path);
        // Treats everything after a 44-byte header as audio; a file of 44 bytes or fewer is
        // rejected.
        dataLength=fileStream.available()-44;
        if (dataLength<=0)return false;
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(44).order(ByteOrder.nativeOrder());
        FileChannel audioChannel = fileStream.getChannel();
        audioChannel.read(byteBuffer,0);
        // Reads the header at absolute position 0, then moves the channel to the start of data,
        // ready for readAudio.
        audioChannel.position(44);
        PacketHeader packetHeader=new PacketHeader();
        if (byteBuffer != null && byteBuffer.capacity() >= 44) {
            byteBuffer.rewind();
            // Canonical WAV layout: the RIFF tag, size skipped, WAVE tag, fmt tag, chunk size
            // skipped, then format code at 20, channels at 22, sample rate at 24, byte rate and
            // block align skipped, bits per sample at 34, the data tag at 36 and the data size at
            // 40 skipped.
            byteBuffer.get(packetHeader.header, 0, 4);
            byteBuffer.getInt();
            byteBuffer.get(packetHeader.address, 0, 4);
            byteBuffer.get(packetHeader.token, 0, 4);
            byteBuffer.getInt();
            packetHeader.port=byteBuffer.getShort();
            packetHeader.flags=byteBuffer.getShort();
            packetHeader.length=byteBuffer.getInt();
            byteBuffer.getInt();
            byteBuffer.getShort();
            packetHeader.version=byteBuffer.getShort();
            byteBuffer.get(packetHeader.checksum, 0, 4);
            byteBuffer.getInt();
        } else {
            packetHeader=null;
        }
        header=packetHeader;
        // Accepts only the canonical chunk order with the PCM or IEEE float format code; a file
        // with another chunk before data or another format code is rejected here.
        boolean available=packetHeader != null && new String(packetHeader.header).equals("RIFF") && new String(packetHeader.address).equals("WAVE") && new String(packetHeader.token).equals("fmt ") && new String(packetHeader.checksum).equals("data") && (header.port == WavFormatParser$FormatCode.WAVE_FORMAT_PCM.getFormatCodeValue() || header.port== WavFormatParser$FormatCode.WAVE_FORMAT_IEEE_FLOAT.getFormatCodeValue());
        if (!available)return false;
        format.sampleRate=header.length;
        format.channels=header.flags;
        KTVAudioFormat.BitPerSample bitPerSample = null;
        // 32 bits maps to float only with the IEEE float code; widths other than 8, 16, 24 or 32
        // leave bitPerSample null.
        switch (header.version) {
            case 8:
                bitPerSample = KTVAudioFormat.BitPerSample.PCM_8_BIT;
                break;
            case 16:
                bitPerSample = KTVAudioFormat.BitPerSample.PCM_16_BIT;
                break;
            case 24:
                bitPerSample = KTVAudioFormat.BitPerSample.PCM_24_BIT;
                break;
            case 32:
                boolean isfloat = header.port == WavFormatParser$FormatCode.WAVE_FORMAT_IEEE_FLOAT.getFormatCodeValue();
                bitPerSample = isfloat ? KTVAudioFormat.BitPerSample.PCM_FLOAT : KTVAudioFormat.BitPerSample.PCM_32_BIT;
                break;
        }
        format.bitPerSample=bitPerSample;
        // startPosition holds the whole file's duration, which readAudio uses when a read falls
        // short.
        AudioTimeUtils.bytesToDuration(dataLength,format,chunkInfo);
        startPosition.nanos= chunkInfo.nanos;
        readPosition.nanos=0;
        chunkPosition.nanos=0;
        return true;
    }
}
