/*
 * Declares a voice transfer's lifecycle (init, start, setData, stop, destroy) plus listener
 * removal.
 */
package voice;

public interface VoiceTransferController {
    // 设置共用的数据，第一个参数为传入的音频数据，第二个参数为传入数据的实际长度
    void setData(byte[] data, int length);

    void removeListener(VoiceTransferListener listener);

    void destroy();

    // 初始化识别器与音频配置
    void init();

    // 开始转换
    void start();

    // 停止转换
    void stop();
}
