/*
 * Runs the same render-side checks as the audio renderer without any device: renderBuffer returns
 * early for stop and error states, rejects negative sizes, accepts a zero size, and releases every
 * sample it receives in a finally block. It also defines its own error-code enum, whose constants
 * pack a pipeline error, a class code looked up in the component registry under this class's name
 * and a per-constant code, with a device code ORed into the low 16 bits.
 */
package com.dradalio.core.engine.pipeline.renderer;

import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import app.registry.ComponentRegistry;
import media.timing.TraceLatch;
import app.util.PayUtilsKt;

import java.nio.ByteBuffer;
import java.util.Vector;

public class AsyncStubRenderer extends AsyncAbstractRenderer {
    @Override
    public boolean acceptConnection ( KTVMediaFormat format, boolean isCollaborationNode ) {
        return true;
    }

    @Override
    public NodeConnectedResult onConnect ( final KTVMediaFormat format ) {
        throw null;
    }

    @Override
    public ResultCode renderBuffer ( MediaSample sample ) {
        // The finally block releases the sample on every exit, including the early returns and any
        // thrown exception, so this method takes ownership of the sample.
        try {
            // 0. 检查状态是否正常
            if ( canTransitionTo( State.StateValue.STATE_STOP ) ) {
                // 已经停止的状态，播放器已经out of service，直接结束
                return PipeLineErrorCode.SUCCESS;
            }
            // Checked after the STOP test, so a node that can reach both states returns SUCCESS
            // rather than an error.
            if ( canTransitionTo( State.StateValue.STATE_ERROR ) ) {
                return StubErrorCode.NODE_IN_ERROR_STATE;
            }

            // 1. 获取数据指针和数据大小，检查数据是否有效
            final int size = sample.getFlags( );
            // The size comes from getFlags; a negative value maps to
            // MEDIA_PACKAGE_AVAILABLE_SIZE_ERROR, whose pipeline code is PARAMETER_ERROR.
            if ( size < 0 ) {
                // 要播放的数据包不正确
                return StubErrorCode.MEDIA_PACKAGE_AVAILABLE_SIZE_ERROR;
            } else if ( size == 0 ) {
                // 占位数据
                return PipeLineErrorCode.SUCCESS;
            } else {
                // Rewind puts the position at 0 and the limit is set to the size, so only the
                // first size bytes are exposed; a size above the capacity makes limit throw
                // IllegalArgumentException.
                ByteBuffer buffer = sample.getBuffer( );
                buffer.rewind( );
                buffer.limit( sample.getFlags( ) );

                throw null;
            }
        } finally {
            // 调用完成后释放
            sample.release( );
        }
    }

    @Override
    public Vector<KTVMediaFormat> getSupportedFormats ( ) {
        Vector<KTVMediaFormat> FORMAT_PCM = new Vector<>( );

        throw null;
    }

    @Override
    public boolean canRelease ( ) {
        throw null;
    }

    @Override
    public boolean canStart ( TraceLatch latch ) {
        throw null;
    }

    @Override
    public boolean canStop ( TraceLatch latch ) {
        throw null;
    }

    /**
     * 错误代码类型
     */
    public enum StubErrorCode implements ResultCode {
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
         * These device codes are negative shorts; the constructor masks them with 0xFFFF, so -3
         * becomes 0xFFFD before the OR and the sign does not spread into the upper bits of the
         * long.
         */
        DEVICE_INVALID_OPERATION( PipeLineErrorCode.DEVICE_ERROR, ( short ) 5, ( short ) -3 ),
        DEVICE_BAD_VALUE( PipeLineErrorCode.DEVICE_ERROR, ( short ) 6, ( short ) -2 ),
        DEVICE_DEAD( PipeLineErrorCode.DEVICE_ERROR, ( short ) 7, ( short ) -6 ),
        DEVICE_GENERAL_ERROR( PipeLineErrorCode.DEVICE_ERROR, ( short ) 8, ( short ) -1 ),
        ;

        /**
         * Computed once per constant in the constructor and returned as is by getCodeValue.
         */
        public final long packedCode;

        /**
         * 指定上游错误代码，PipeLine内部代码值
         *
         * @param upperErrorCode 上游错误代码
         * @param codeValue      代码值
         */
        StubErrorCode ( PipeLineErrorCode upperErrorCode, short codeValue, short deviceErrorCode ) {
            // shortValue is called on the registry's entry for this class's name while the enum
            // initialises, so that lookup has to yield a non-null number before any constant is
            // first used.
            this.packedCode = PayUtilsKt.packErrorCode(
                    upperErrorCode,
                    ComponentRegistry.instance.classCodes.get( AsyncStubRenderer.class.getName( ) ).shortValue( ),
                    codeValue
            ) | ( 0xFFFF & deviceErrorCode );
        }

        @Override
        public long getCodeValue ( ) {
            return packedCode;
        }

        @Override
        public short getPipeLineErrorCodeValue ( ) {
            // The pipeline-level error is read back from the high word of the packed code.
            return PayUtilsKt.getHighWord( packedCode );
        }

        @Override
        public boolean isSuccess ( ) {
            // Only the high word is compared with SUCCESS's, so the class and device parts in the
            // lower bits never affect the result.
            return getPipeLineErrorCodeValue( ) == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue( );
        }
    }

    /**
     * Passes a null node name to the parent.
     */
    protected AsyncStubRenderer ( ) {
        super( null );
    }
}
