/*
 * Enumerates pipeline result codes, each storing its code masked to 12 bits in the top 16 bits of
 * a long. isSuccess reports whether those top 16 bits are zero, which among these constants holds
 * only for SUCCESS.
 */
package com.dradalio.core.engine.pipeline.base.errorcode;

import app.util.PayUtilsKt;

import media.pipeline.api.ResultCode;

public enum PipeLineErrorCode implements ResultCode {
    SUCCESS((short) 0x0000),
    ALLOCATOR_ERROR((short) 0x0001),
    CODEC_ERROR((short) 0x0002),
    INPUT_DATA_ERROR((short) 0x0003),
    PARAMETER_ERROR((short) 0x0004),
    STATE_ERROR((short) 0x0005),
    DEVICE_ERROR((short) 0x0006),
    ENGINE_ERROR((short) 0x0007),
    PROCESSOR_ERROR((short) 0x0008);


    private final long mValue;

    PipeLineErrorCode(short pipeline_error) {
        // Masks to the low 12 bits and shifts into bits 48 to 59; for example CODEC_ERROR, 0x0002,
        // becomes 0x0002_0000_0000_0000L.
        mValue = (long) (pipeline_error & 0x0fff) << 48;
    }

    @Override
    public long getCodeValue() {
        return mValue;
    }

    @Override
    public short getPipeLineErrorCodeValue() {
        return PayUtilsKt.getHighWord(mValue);
    }

    /**
     * Enum codes carry no external, node error or node ID parts, so these three getters return 0.
     */
    public short getExternalErrorCodeValue() {
        return 0;
    }

    public short getNodeErrorCodeValue() {
        return 0;
    }

    public short getNodeID() {
        return 0;
    }

    public boolean isSamePipeLineErrorCode(ResultCode resultCode) {
        return resultCode.getPipeLineErrorCodeValue() == getPipeLineErrorCodeValue();
    }

    @Override
    public boolean isSuccess() {
        // The mask keeps only bits 48 to 63; SUCCESS stores 0 there, while PARAMETER_ERROR stores
        // 0x0004 and so is not a success.
        boolean result = ((mValue & ~0xffff_ffff_ffffL) == 0L);

        return result;
    }
}
