package app.util2;

import app.util.PayUtilsKt;

/**
 * 检查文本工具
 */
public final class TextCheck {

    /**
     * 检查文本是否有效
     *
     * @param text 文本内容
     * @return 是否有效
     */
    public static boolean isValid(String text) {
        // Validity is decided entirely by PayUtilsKt.isNotBlank.
        return PayUtilsKt.isNotBlank(text);
    }
}
