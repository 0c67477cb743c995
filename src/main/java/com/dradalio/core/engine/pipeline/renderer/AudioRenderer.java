/*
 * Plays PCM audio through a PcmAudioDevice: onConnect opens the device with the connected format,
 * renderBuffer writes each sample's bytes to it, and canStart, canStop and canRelease start, stop
 * and release the device before deferring to the parent's lifecycle. Every device call happens
 * under deviceLock. renderBuffer maps the device's write result onto AudioErrorCode constants by
 * comparing it with each constant's low word, and releases the sample on every path. Through
 * AsyncPinnedRenderer it also inherits sample discarding during a pause-and-prepare cycle.
 */
package com.dradalio.core.engine.pipeline.renderer;

import android.content.Context;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import device.AudioDevice;
import device.PcmAudioDevice;
import app.registry.ComponentRegistry;
import media.timing.TraceLatch;
import app.util.PayUtilsKt;

import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * 处理音频输出
 */
public class AudioRenderer extends AsyncPinnedRenderer {

    /**
     * Serialises every call on device across onConnect, renderBuffer and the lifecycle methods.
     */
    public final Object deviceLock = new Object( );
    /**
     * The constructor stores a PcmAudioDevice here and every method casts back to PcmAudioDevice,
     * so another implementation stored in this field makes those casts throw ClassCastException.
     */
    public AudioDevice device;

    public AudioRenderer ( Context context, String name ) {
        super( name );

        this.device = new PcmAudioDevice( );

    }

    @Override
    public boolean acceptConnection ( KTVMediaFormat format, boolean isCollaborationNode ) {
        return true;
    }

    @Override
    public NodeConnectedResult onConnect ( final KTVMediaFormat format ) {
        synchronized ( deviceLock ) {
            // Connection succeeds only when the device opens with the format's audio part; a false
            // return falls through to CONNECTED_FAILED after the lock is released.
            if ( ( ( PcmAudioDevice ) device ).open( format.audioFormat ) ) {
                return NodeConnectedResult.CONNECTED_SUCCESS;
            }
        }

        return NodeConnectedResult.CONNECTED_FAILED;
    }

    @Override
    public ResultCode renderBuffer ( MediaSample sample ) {
        // The sample is released in the finally block whatever is returned or thrown, so this
        // method owns it from the moment it is called.
        try {
            // 0. 检查状态是否正常
            if ( canTransitionTo( State.StateValue.STATE_STOP ) ) {
                // 已经停止的状态，播放器已经out of service，直接结束
                return PipeLineErrorCode.SUCCESS;
            }
            // Tested after the STOP check, so a node that can reach both states returns SUCCESS
            // instead of NODE_IN_ERROR_STATE.
            if ( canTransitionTo( State.StateValue.STATE_ERROR ) ) {
                return AudioErrorCode.NODE_IN_ERROR_STATE;
            }

            // 1. 获取数据指针和数据大小，检查数据是否有效
            final int size = sample.getFlags( );
            // The byte count is read from getFlags; a negative count yields a
            // PARAMETER_ERROR-class code and zero returns before the buffer or device is touched.
            if ( size < 0 ) {
                // 要播放的数据包不正确
                return AudioErrorCode.MEDIA_PACKAGE_AVAILABLE_SIZE_ERROR;
            } else if ( size == 0 ) {
                // 占位数据
                return PipeLineErrorCode.SUCCESS;
            } else {
                // 2. 将数据传送到播放端口
                ByteBuffer buffer = sample.getBuffer( );
                // Position goes to 0 and the limit to the size so the device sees exactly size
                // bytes; a size above the capacity makes limit throw IllegalArgumentException.
                buffer.rewind( );
                buffer.limit( sample.getFlags( ) );
                final int result;
                // The write runs under deviceLock so it cannot overlap a stop, release or open of
                // the device.
                synchronized ( deviceLock ) {
                    result = ( ( PcmAudioDevice ) device ).write( buffer );
                }
                // Restoring the limit to capacity leaves the whole buffer usable again, whatever
                // write returned.
                buffer.limit( buffer.capacity( ) );

                // Each device error is recognised by comparing the int result with a constant's
                // low word, a short widened to int; the checks run in declaration order and the
                // first match is returned.
                if ( result == AudioErrorCode.DEVICE_NOT_PREPARE.getLowWord( ) ) {
                    return AudioErrorCode.DEVICE_NOT_PREPARE;
                }
                if ( result == AudioErrorCode.DEVICE_NOT_RUNNING.getLowWord( ) ) {
                    return AudioErrorCode.DEVICE_NOT_RUNNING;
                }
                if ( result == AudioErrorCode.DEVICE_INVALID_OPERATION.getLowWord( ) ) {
                    return AudioErrorCode.DEVICE_INVALID_OPERATION;
                }
                if ( result == AudioErrorCode.DEVICE_BAD_VALUE.getLowWord( ) ) {
                    return AudioErrorCode.DEVICE_BAD_VALUE;
                }
                if ( result == AudioErrorCode.DEVICE_DEAD.getLowWord( ) ) {
                    return AudioErrorCode.DEVICE_DEAD;
                }
                if ( result == AudioErrorCode.DEVICE_GENERAL_ERROR.getLowWord( ) ) {
                    return AudioErrorCode.DEVICE_GENERAL_ERROR;
                }

                // Any result that matches none of the six device codes, whatever its value, is
                // treated as success.
                return PipeLineErrorCode.SUCCESS;
            }
        } finally {
            // 调用完成后释放
            sample.release( );
        }
    }

    @Override
    public Vector<KTVMediaFormat> getSupportedFormats ( ) {
        Vector<KTVMediaFormat> FORMAT_PCM = new Vector<>( );
        // One PCM media format is built for each format the device lists; an empty list yields an
        // empty vector.
        for ( KTVAudioFormat format : ( ( PcmAudioDevice ) device ).supportedFormats ) {
            FORMAT_PCM.add( new KTVMediaFormat( KTVMediaFormat.MajorFormat.AUDIO, KTVMediaFormat.SubFormat.PCM_DATA, format, null ) );
        }
        return FORMAT_PCM;
    }

    @Override
    public boolean canRelease ( ) {
        // The device is released under the lock before the parent's release runs; the parent's
        // result is ignored and true is returned.
        synchronized ( deviceLock ) {
            ( ( PcmAudioDevice ) device ).release( );
        }
        super.canRelease( );
        return true;
    }

    @Override
    public boolean canStart ( TraceLatch latch ) {
        synchronized ( deviceLock ) {
            // A failed start still reaches the latch before returning false, and the parent's
            // canStart is then skipped.
            if ( !( ( PcmAudioDevice ) device ).start( ) ) {
                latch.arrive( this );
                return false;
            }
        }

        // The parent's result is ignored; true is returned once the device has started.
        super.canStart( latch );
        return true;
    }

    @Override
    public boolean canStop ( TraceLatch latch ) {
        synchronized ( deviceLock ) {
            // A failed stop reaches the latch itself and returns false without calling the parent;
            // otherwise the parent's result is returned.
            if ( !( ( PcmAudioDevice ) device ).stop( ) ) {
                latch.arrive( this );
                return false;
            }
        }
        return super.canStop( latch );
    }

    /**
     * 错误代码类型
     */
    public enum AudioErrorCode implements ResultCode {
        /**
         * 节点处于错误状态，不能接收数据.
         */
        NODE_IN_ERROR_STATE( PipeLineErrorCode.STATE_ERROR, ( short ) 1, ( short ) 0 ),
        /**
         * 数据包不正确.
         */
        MEDIA_PACKAGE_AVAILABLE_SIZE_ERROR( PipeLineErrorCode.PARAMETER_ERROR, ( short ) 2, ( short ) 0 ),
        /**
         * 设备未准备.
         */
        DEVICE_NOT_PREPARE( PipeLineErrorCode.STATE_ERROR, ( short ) 3, ( short ) 0x8001 ),
        /**
         * 设备未就绪.
         */
        DEVICE_NOT_RUNNING( PipeLineErrorCode.STATE_ERROR, ( short ) 4, ( short ) 0x8002 ),
        /**
         * Masking with 0xFFFF turns these negative shorts into 16-bit values, for example -2 into
         * 0xFFFE, before they are ORed into the packed code.
         */
        DEVICE_INVALID_OPERATION( PipeLineErrorCode.DEVICE_ERROR, ( short ) 5, ( short ) -3 ),
        DEVICE_BAD_VALUE( PipeLineErrorCode.DEVICE_ERROR, ( short ) 6, ( short ) -2 ),
        DEVICE_DEAD( PipeLineErrorCode.DEVICE_ERROR, ( short ) 7, ( short ) -6 ),
        DEVICE_GENERAL_ERROR( PipeLineErrorCode.DEVICE_ERROR, ( short ) 8, ( short ) -1 ),
        ;

        /**
         * Fixed per constant at construction; getCodeValue returns it and the word accessors read
         * its parts.
         */
        public final long packedCode;

        /**
         * 指定上游错误代码，PipeLine内部代码值
         *
         * @param upperErrorCode 上游错误代码
         * @param codeValue      代码值
         */
        AudioErrorCode ( PipeLineErrorCode upperErrorCode, short codeValue, short deviceErrorCode ) {
            // The registry entry for this class's name is read during enum initialisation, so it
            // has to be a non-null number by the time a constant is first used.
            this.packedCode = PayUtilsKt.packErrorCode(
                    upperErrorCode,
                    ComponentRegistry.instance.classCodes.get( AudioRenderer.class.getName( ) ).shortValue( ),
                    codeValue
            ) | ( 0xFFFF & deviceErrorCode );
        }

        /**
         * renderBuffer compares this low word with the device's write result to pick the matching
         * constant.
         */
        public short getLowWord ( ) {
            return PayUtilsKt.getLowWord( packedCode );
        }

        @Override
        public long getCodeValue ( ) {
            return packedCode;
        }

        @Override
        public short getPipeLineErrorCodeValue ( ) {
            // The high word carries the pipeline-level error, such as STATE_ERROR or DEVICE_ERROR.
            return PayUtilsKt.getHighWord( packedCode );
        }

        @Override
        public boolean isSuccess ( ) {
            // Success depends only on the high word; the class code and device code do not affect
            // it.
            return getPipeLineErrorCodeValue( ) == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue( );
        }
    }
}
