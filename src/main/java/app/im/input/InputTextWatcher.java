/*
 * Watches the chat edit text. onTextChanged records the range of each change and keeps the second
 * panel closed while typing. afterTextChanged checks whether that range added a panel emoji. If so
 * it rebuilds the whole text: emoji past 600 become bracketed names, EmojiCompat processes the
 * result, each panel emoji gets an EmojiSpan, and the text is set back with the cursor at the end.
 * The updating flag links both methods, since setText fires this watcher again.
 */
package app.im.input;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;
import androidx.lifecycle.LiveData;

import com.dradalio.app.im.widget.InputBar;

import app.livedata.IntLiveData;
import app.ui.panel.EmojiUtils;

public final class InputTextWatcher implements TextWatcher {
   /**
    * start and count are written in onTextChanged and read in the next afterTextChanged, marking
    * the characters just inserted.
    */
   public int start;
   public int count;
   /**
    * True only while afterTextChanged replaces the text, so the callbacks that replacement fires
    * return at once.
    */
   public boolean updating;
   public final InputBar inputBar;

   public InputTextWatcher(InputBar inputBar) {
      this.inputBar = inputBar;
   }

   @Override
   public void afterTextChanged(Editable s) {
      if (!this.updating) {
         int start = this.start;
         // Takes only the inserted characters; a pure deletion has count 0, gives an empty string,
         // and skips the rewrite.
         String inserted = s.subSequence(start, this.count + start).toString();
         boolean contains = false;
         // check whether the inserted text holds any emoji known to the panel
         if (inserted != null) {
            char[] chars = inserted.toCharArray();
            for (int index = 0; index < chars.length; index++) {
               if (Character.isHighSurrogate(chars[index])) {
                  continue;
               }
               int codePoint;
               if (Character.isLowSurrogate(chars[index])) {
                  // A low surrogate at index 0 or without a high surrogate before it is ignored.
                  if (index <= 0 || !Character.isSurrogatePair(chars[index - 1], chars[index])) {
                     continue;
                  }
                  codePoint = Character.toCodePoint(chars[index - 1], chars[index]);
               } else {
                  codePoint = chars[index];
               }
               if (EmojiUtils.spanMap.containsKey(codePoint)) {
                  contains = true;
                  break;
               }
            }
         }

         if (contains) {
            this.updating = true;
            String text = s.toString();
            CharSequence sequence;
            if (text != null) {
               char[] chars = text.toCharArray();
               StringBuilder builder = new StringBuilder();
               int emojiCount = 0;

               // The rebuild walks the whole text, not just the insertion, so emojiCount counts
               // every panel emoji in the field.
               for (int index = 0; index < chars.length; ++index) {
                  if (!Character.isHighSurrogate(chars[index])) {
                     int codePoint;
                     boolean isSurrogatePair;
                     if (Character.isLowSurrogate(chars[index])) {
                        // An unpaired low surrogate is skipped, so it never reaches appendChars.
                        if (index <= 0 || !Character.isSurrogatePair(chars[index - 1], chars[index])) {
                           continue;
                        }

                        codePoint = Character.toCodePoint(chars[index - 1], chars[index]);
                        isSurrogatePair = true;
                     } else {
                        codePoint = chars[index];
                        isSurrogatePair = false;
                     }

                     if (EmojiUtils.spanMap.containsKey(codePoint)) {
                        ++emojiCount;
                        char[] allChars = text.toCharArray();
                        if (allChars != null && allChars.length > 0) {
                           // beyond 600 emoji the rest are written as their bracketed name
                           if (emojiCount > 600) {
                              builder.append("[");
                              EmojiUtils.EmojiInfo info = EmojiUtils.spanMap.get(codePoint);
                              // If the map has no info for the code point, only "[]" is written.
                              if (info != null) {
                                 builder.append(EmojiUtils.context.getResources().getString(info.order));
                              }

                              builder.append("]");
                           } else {
                              builder = EmojiUtils.appendChars(isSurrogatePair, builder, chars, index);
                           }
                        } else {
                           builder = EmojiUtils.appendChars(isSurrogatePair, builder, chars, index);
                        }
                     } else {
                        builder = EmojiUtils.appendChars(isSurrogatePair, builder, chars, index);
                     }
                  }
               }

               sequence = builder != null ? builder.toString() : null;
            } else {
               sequence = null;
            }

            EditText editText = this.inputBar.getEt();

            try {
               // EmojiCompat.get throws when EmojiCompat is not set up; the exception is logged
               // and the rebuilt text is kept unprocessed.
               sequence = EmojiCompat.get().process(sequence);
            } catch (Exception e) {
               Log.d("AndroidEmoji", "ensure input:" + e.toString());
            }

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sequence);
            int emoji = 0;
            int spanStart = 0;

            for (int index = 0; index < sequence.length(); ++index) {
               if (Character.isHighSurrogate(sequence.charAt(index))) {
                  if (emoji == 0) {
                     continue;
                  }

                  spannableStringBuilder.setSpan(new EmojiUtils.EmojiSpan(emoji), spanStart, index, 33);
               } else {
                  if (Character.isLowSurrogate(sequence.charAt(index))) {
                     if (index > 0) {
                        int previous = index - 1;
                        if (Character.isSurrogatePair(sequence.charAt(previous), sequence.charAt(index))) {
                           int codePoint = Character.toCodePoint(sequence.charAt(previous), sequence.charAt(index));
                           if (EmojiUtils.spanMap.containsKey(codePoint)) {
                              // An emoji ending the text has no later character to close it, so
                              // its span is set here right away.
                              if (index == sequence.length() - 1) {
                                 spannableStringBuilder.setSpan(new EmojiUtils.EmojiSpan(codePoint), previous, index + 1, 33);
                              }

                              spanStart = previous;
                              emoji = codePoint;
                           }
                        }
                     }
                     // Skipping the reset below keeps emoji set until the following character
                     // decides the span.
                     continue;
                  }

                  if (sequence.charAt(index) != '\u200d') {
                     if (emoji == 0) {
                        continue;
                     }

                     spannableStringBuilder.setSpan(new EmojiUtils.EmojiSpan(emoji), spanStart, index, 33);
                  }
               }

               emoji = 0;
            }

            // Replaces all content, which fires this watcher again; updating makes those calls
            // return at once.
            editText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

            try {
               // The cursor moves to the end even when the emoji was inserted mid-text.
               this.inputBar.getEt().setSelection(this.inputBar.getEt().getText().length());
            } catch (Exception e) {
               e.printStackTrace();
            }

            this.updating = false;
         }
      }
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Changes made by the rewrite are not recorded, so start and count keep the user's own edit.
      if (!this.updating) {
         this.start = start;
         this.count = count;
         InputBarCallbacks chatCallback = this.inputBar.getChatCallback();
         LiveData panel;
         Integer value;
         boolean show;
         // show is true only when the second panel exists and its value is exactly 1.
         if (chatCallback != null && (panel = chatCallback.getSecondPanel()) != null
               && (value = (Integer) panel.getValue()) != null && value.intValue() == 1) {
            show = true;
         } else {
            show = false;
         }

         if (!show) {
            InputBarCallbacks callbacks = this.inputBar.getChatCallback();
            if (callbacks != null) {
               IntLiveData secondPanel = callbacks.getSecondPanel();
               if (secondPanel != null) {
                  // postValue applies 0 later on the main thread rather than now.
                  secondPanel.postValue(0);
               }
            }

            if (this.inputBar.getEt().getText() != null && this.inputBar.getEt().getText().length() > 0) {
               EditText editText = this.inputBar.getEt();
               InputBar inputBar = this.inputBar;
               // Action 4 reaches InputBarRunnable's default branch, re-enabling the edit text
               // through the host 100 ms later, and only when the field is not empty.
               editText.postDelayed(new InputBarRunnable(inputBar, 4), 100L);
            }
         }
      }
   }
}
