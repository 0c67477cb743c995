/*
 * Gives processors a single in-place hook: process runs processInPlace on the sample, then either
 * releases it or passes it on through inputPin.process. On a failing result or
 * PROCESS_SUCCESS_BUT_DO_NOT_DELIVER, the sample is released and that code is returned. Otherwise
 * the code returned from downstream is passed back. NodeErrorCode packs a pipeline error code,
 * this class's registered class code and a per-code value into one long.
 */
package com.dradalio.core.engine.pipeline.processor;

import app.registry.ComponentRegistry;
import app.util.PayUtilsKt;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;

/**
 * 就地处理器基类
 */
public abstract class AbstractProcessorInPlace extends AbstractProcessorWithSharedAllocator {

    public AbstractProcessorInPlace(String processorName, AllocateRule allocateRule) {
        super(processorName, allocateRule);
    }

    /**
     * 就地处理，实际处理逻辑
     */
    public abstract ResultCode processInPlace(MediaSample data);

    @Override
    public ResultCode process(MediaSample data) {
        ResultCode rc = processInPlace(data);
        if (!rc.isSuccess()) {
            //处理不成功，释放媒体包
            data.release();
            return rc;
        }
        // This code carries SUCCESS as its pipeline part, so it passes isSuccess above and needs
        // this separate identity check.
        if (rc == NodeErrorCode.PROCESS_SUCCESS_BUT_DO_NOT_DELIVER) {
            //处理成功，但是不需要发送给下游
            data.release();
            return rc;
        }
        return inputPin.process(data);
    }

    public enum NodeErrorCode implements ResultCode {
        PROCESS_SUCCESS_BUT_DO_NOT_DELIVER(PipeLineErrorCode.SUCCESS, (short) 0x01);

        private final long mValue;

        NodeErrorCode(PipeLineErrorCode pipeLineErrorCode, short run_out_of_buffer) {
            // The class code is looked up while the enum initializes. A null from the registry
            // makes shortValue throw, and the enum then fails to load.
            mValue = PayUtilsKt.packErrorCode(pipeLineErrorCode, ComponentRegistry.instance.classCodes.get(AbstractProcessorInPlace.class.getName()).shortValue(),
                    run_out_of_buffer);
        }

        @Override
        public long getCodeValue() {
            return mValue;
        }

        @Override
        public short getPipeLineErrorCodeValue() {
            return PayUtilsKt.getHighWord(mValue);
        }

        @Override
        public boolean isSuccess() {
            // Only the high word is compared, so any code whose pipeline part is SUCCESS counts as
            // success.
            return getPipeLineErrorCodeValue() == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue();
        }

        public boolean isSamePipeLineErrorCode(ResultCode other) {
            return getPipeLineErrorCodeValue() == other.getPipeLineErrorCodeValue();
        }

        /**
         * 获取外部自定义错误码值
         */
        public short getExternalErrorCodeValue() {
            return PayUtilsKt.getLowWord(mValue);
        }

        /**
         * 获取节点错误码类型
         */
        public short getNodeErrorCodeValue() {
            // Takes bits 16 to 31: for mValue 0x0000000500030000L this gives 3, and getNodeID
            // gives 5.
            return (short) ((mValue >> 16) & 0xFFFF);
        }

        /**
         * 获取节点ID值，位于第32到47位
         */
        public short getNodeID() {
            return (short) ((mValue >> 32) & 0xFFFF);
        }
    }

    public static class InPlaceOutputPin extends SharedAllocatorOutputPin {

        public InPlaceOutputPin(AbstractProcessorWithSharedAllocator owner, int index) {
            super(owner, index);
        }
    }

    public static class InPlaceInputPin extends SharedAllocatorInputPin {

        public InPlaceInputPin(AbstractProcessorWithSharedAllocator owner, int index) {
            super(owner, index);
        }
    }
}
