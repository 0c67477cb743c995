/*
 * Turns a click in one emoji grid page into a string posted to the panel's selectedEmoji: "delete"
 * for the delete cell or any cell past the last emoji, otherwise the emoji's text.
 */
package app.ui.panel;

import android.view.View;
import android.widget.AdapterView;

public class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    public final EmojiPanel.EmojiPageAdapter adapter;

    public EmojiItemClickListener(EmojiPanel.EmojiPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index uses the panel's currentPage, which PageChangeListener keeps up to date; with
        // pageSize 20, cell 3 on page 2 gives 43.
        int selected = adapter.outer.currentPage * adapter.outer.pageSize + position;
        // 尝试构建一个表情实例

        // 1.选中了删除按钮
        if (position == adapter.outer.pageSize) {
            adapter.outer.selectedEmoji.setValue("delete");
        }
        // 2.选中了空白区域
        else if (selected >= EmojiUtils.count()) {
            adapter.outer.selectedEmoji.setValue("delete");
        }
        // 3.选中了正常表情
        else {
            EmojiUtils.EmojiInfo emojiInfo = EmojiUtils.emojiList.get(selected);
            // toChars gives one char for a BMP code point and a surrogate pair above it; the loop
            // joins them into the emoji string.
            char[] emojiChars = Character.toChars(emojiInfo.codePoint);
            StringBuilder emojiBuilder = new StringBuilder(Character.toString(emojiChars[0]));
            for (int i = 1; i < emojiChars.length; i++) {
                emojiBuilder.append(emojiChars[i]);
            }
            adapter.outer.selectedEmoji.setValue(emojiBuilder.toString());
        }
    }
}
