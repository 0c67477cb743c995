/*
 * Targets a file through a FileChannel and counts written bytes in bytesWritten. canPrepare
 * obtains the channel from a FileOutputStream, stores it in outputChannel and truncates it to zero
 * length; any exception there is printed and makes canPrepare return false. Writing work is shaped
 * as cancellable actions made per owner by MediaPackageWritingActionCreator, with a failed write
 * recorded as FILE_WRITING_ERROR. WriterErrorCode packs a pipeline error, this class's registry
 * code and a code value, with no device part.
 */
package com.dradalio.core.engine.pipeline.renderer;

import media.pipeline.api.Checker;
import media.pipeline.api.ResultCode;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.action.CancellableActionPool;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import app.registry.ComponentRegistry;
import app.task3.ParallelTask;
import media.timing.TimeValue;
import media.timing.TraceLatch;
import app.util.PayUtilsKt;

import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class WavDataWriter extends BaseRenderer implements Checker {
    /**
     * Assigned by canPrepare before truncation, so it holds the channel even if truncate then
     * throws.
     */
    public FileChannel outputChannel;

    /**
     * Reset to 0 by canPrepare only after the channel was opened and truncated without error.
     */
    public int bytesWritten;

    /**
     * The writer exposes exactly one pin.
     */
    @Override
    public int getPinCount ( ) {
        return 1;
    }

    @Override
    public Pin getPin ( int i ) {
        return null;
    }

    @Override
    public ParallelTask.TaskBase<Boolean> check ( TimeValue time ) {
        if ( canTransitionTo( State.StateValue.STATE_PREPARED ) ) {
            throw null;
        }

        throw null;
    }

    @Override
    public boolean canPrepare ( ) {
        try {
            FileChannel channel = new FileOutputStream( ( String ) null ).getChannel();
            outputChannel = channel;
            // Truncating to 0 drops any content already in the file, so writing begins at an empty
            // file.
            channel.truncate( 0 );
        } catch ( Exception e ) {
            // Any failure while opening or truncating is printed and reported as a false prepare,
            // leaving bytesWritten untouched.
            e.printStackTrace( );

            return false;
        }

        bytesWritten = 0;

        throw null;
    }

    @Override
    public boolean canRelease ( ) {
        throw null;
    }

    @Override
    public boolean canStart ( TraceLatch latch ) {
        try {
            throw null;
        } catch ( Exception e ) {
            e.printStackTrace( );
            // On failure the latch is still reached before returning false.
            latch.arrive( this );
            return false;
        }
    }

    @Override
    public boolean canStop ( TraceLatch latch ) {
        throw null;
    }

    /**
     * One write as a cancellable pool action; resultCode starts as SUCCESS and getResult returns
     * whatever execute last stored.
     */
    public static class MediaPackageWritingAction extends CancellableActionPool.CancellableAction<ResultCode> {
        public ResultCode resultCode = PipeLineErrorCode.SUCCESS;

        @Override
        public ResultCode getResult ( ) {
            return resultCode;
        }

        @Override
        public void execute ( ) {
            try {
                throw null;
            } catch ( Exception e ) {
                // An exception during the write is recorded as FILE_WRITING_ERROR instead of
                // propagating.
                resultCode = WriterErrorCode.FILE_WRITING_ERROR;
                e.printStackTrace( );
            }

            throw null;
        }

        /**
         * Lets the action pool create a fresh writing action bound to the same owner each time
         * create is called.
         */
        public static class MediaPackageWritingActionCreator implements CancellableActionPool.CancellableActionCreator<ResultCode> {
            private final WavDataWriter mOwner;

            @Override
            public CancellableActionPool.CancellableAction<ResultCode> create ( ) {
                return new MediaPackageWritingAction( mOwner );
            }

            private MediaPackageWritingActionCreator ( WavDataWriter mOwner ) {
                this.mOwner = mOwner;
            }
        }

        private MediaPackageWritingAction ( WavDataWriter owner ) {
        }
    }



    protected WavDataWriter ( ) {
        // Passes a null name and mode 0, the BaseRenderer mode in which start and stop leave
        // allocators alone.
        super( null, 0 );
    }

    public enum WriterErrorCode implements ResultCode {
        /**
         * 文件写入错误.
         */
        FILE_WRITING_ERROR( PipeLineErrorCode.DEVICE_ERROR, ( short ) 1 ),
        /**
         * The enum holds a single constant.
         */
        ;

        public final long packedCode;

        /**
         * 指定上游错误代码，PipeLine内部代码值
         *
         * @param upperErrorCode 上游错误代码
         * @param codeValue      代码值
         */
        WriterErrorCode ( PipeLineErrorCode upperErrorCode, short codeValue ) {
            // No device code is ORed in, so the packed value is packErrorCode's result alone; the
            // registry entry for this class's name is read during enum initialisation and has to
            // be a non-null number by then.
            this.packedCode = PayUtilsKt.packErrorCode(
                    upperErrorCode,
                    ComponentRegistry.instance.classCodes.get( WavDataWriter.class.getName( ) ).shortValue( ),
                    codeValue
            );
        }

        @Override
        public long getCodeValue ( ) {
            return packedCode;
        }

        @Override
        public short getPipeLineErrorCodeValue ( ) {
            // The pipeline-level error, DEVICE_ERROR for the only constant, sits in the high word.
            return PayUtilsKt.getHighWord( packedCode );
        }

        @Override
        public boolean isSuccess ( ) {
            // Compares only the high word with SUCCESS's, so FILE_WRITING_ERROR is never a
            // success.
            return getPipeLineErrorCodeValue( ) == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue( );
        }
    }
}
