/*
 * Receives partial text, final text and error details from recognition.
 */
package voice;

public interface VoiceTransferListener {
    void onRecognizing(String text);
    // 识别结果回调
    void onRecognized(String text);
    // 错误回调
    void onError(String error);
}
