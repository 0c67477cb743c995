/*
 * Enumerates outcomes of pin connection attempts, as returned by connectTo and connectWithFormat
 * in Pin, each with a short code. It also maps media-format comparison results onto these
 * outcomes. Only CONNECTED_SUCCESS counts as success; every other value names a failure reason.
 */
package com.dradalio.core.engine.pipeline;

import com.dradalio.core.engine.pipeline.base.KTVMediaFormatMatcher;

public enum NodeConnectedResult {

    CONNECTED_FAILED((short) 0),// 连接失败

    CONNECTED_SUCCESS((short) 1),// 已经连接成功

    NODE_STATE_NOT_MATCHED((short) 2),// 节点状态不匹配

    CHANNEL_NOT_MATCHED((short) 3),// 音频声道不匹配

    BIT_WIDTH_NOT_MATCHED((short) 4),// 音频位宽不匹配

    SAMPLE_RATE_NOT_MATCHED((short) 5),// 音频采样率不匹配

    ALLOCATOR_NOT_CREATED((short) 6),// 内存分配器未创建

    MAJOR_TYPE_NOT_MATCHED((short) 7),// 格式大类型不匹配

    FORMAT_TYPE_NOT_OFFER((short) 8),// 格式类型未指定

    FORMAT_TYPE_NOT_MATCHED((short) 9),// 格式类型不匹配

    EXTRA_DATA_NOT_OFFER((short) 10),// 媒体格式额外数据未指定

    RANGE_NOT_SPECIFIC((short) 11),// 媒体数据范围未指定

    RANGE_INVALIDATE((short) 12),// 媒体数据范围非法

    EGL_CONTEXT_INVALIDATE((short) 13),// EGL CONTEXT 非法

    SUB_TYPE_NOT_MATCHED((short) 14),// 媒体数据子类型不匹配

    PIN_TYPE_NOT_MATCHED((short) 15),// INPUT PIN 和 OUTPUT PIN 类型不一致

    PIN_ALREADY_CONNECTED((short) 16),// PIN 已经连接

    UPSTREAM_INPUT_PIN_NOT_CONNECTED((short) 17),// 上游INPUT PIN 未连接

    NO_AVAILABLE_OUTPUT_PIN((short) 18),// 无可用的OUTPUT PIN

    NO_AVAILABLE_INPUT_PIN((short) 19),// 无可用的INPUT PIN

    ENGINE_STATE_NOT_MATCHED((short) 20),// 管线状态不匹配

    NODE_NOT_IN_GRAPH((short) 21);// 有节点尚未添加到图中

    /**
     * Codes run 0 to 21 in declaration order, matching each ordinal. getValue returns this stored
     * code, so inserting a constant shifts ordinals but not the existing codes.
     */
    private short mValue;

    private NodeConnectedResult(short value) {
        mValue = value;
    }

    public short getValue() {
        return mValue;
    }

    /**
     * Identity test against CONNECTED_SUCCESS; null returns false.
     */
    public static boolean isConnectSuccess(NodeConnectedResult result) {
        return result == NodeConnectedResult.CONNECTED_SUCCESS;
    }

    /**
     * Covers all nine CompareResult values, and each mismatch maps to its matching connection
     * reason. For example, MEDIA_FORMAT_FORMAT_TYPE_NOT_SPECIFIC becomes FORMAT_TYPE_NOT_OFFER
     * (code 8). A null argument throws NullPointerException at the switch.
     */
    public static NodeConnectedResult mediaFormatCompareResultToConnectedResult(
            KTVMediaFormatMatcher.CompareResult matchResult) {

        // This default survives only for MEDIA_FORMAT_MATCHED_FAILED, which has no specific
        // counterpart.
        NodeConnectedResult connectResult = NodeConnectedResult.CONNECTED_FAILED;

        switch (matchResult) {

            case MEDIA_FORMAT_CHANNEL_NOT_MATCHED:
                connectResult = NodeConnectedResult.CHANNEL_NOT_MATCHED;
                break;
            case MEDIA_FORMAT_SUB_TYPE_NOT_MATCHED:
                connectResult = NodeConnectedResult.SUB_TYPE_NOT_MATCHED;
                break;
            case MEDIA_FORMAT_BIT_WIDTH_NOT_MATCHED:
                connectResult = NodeConnectedResult.BIT_WIDTH_NOT_MATCHED;
                break;
            case MEDIA_FORMAT_MAJOR_TYPE_NOT_MATCHED:
                connectResult = NodeConnectedResult.MAJOR_TYPE_NOT_MATCHED;
                break;
            case MEDIA_FORMAT_SAMPLE_RATE_NOT_MATCHED:
                connectResult = NodeConnectedResult.SAMPLE_RATE_NOT_MATCHED;
                break;
            case MEDIA_FORMAT_MATCHED:

                connectResult = NodeConnectedResult.CONNECTED_SUCCESS;
                break;

            case MEDIA_FORMAT_MATCHED_FAILED:
                break;

            case MEDIA_FORMAT_RANGE_INVALIDATE:
                connectResult = NodeConnectedResult.RANGE_INVALIDATE;
                break;

            case MEDIA_FORMAT_FORMAT_TYPE_NOT_SPECIFIC:
                connectResult = NodeConnectedResult.FORMAT_TYPE_NOT_OFFER;
                break;
        }
        return connectResult;
    }
}
