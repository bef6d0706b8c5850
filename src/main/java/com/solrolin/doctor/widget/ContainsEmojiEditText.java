/*
 * Text field that undoes any edit inserting two or more chars when any of them falls outside the
 * allowed ranges: it shows a toast, restores the text from before the edit, and puts the cursor at
 * the end. beforeTextChanged saves the text, onTextChanged checks the inserted span, and the
 * restoring setText runs the same watcher again. The isRestoring flag makes that nested pass skip
 * both steps and clear itself in onTextChanged.
 */
package com.solrolin.doctor.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框，若输入内容里包含emoji表情则恢复输入前的内容并且toast提示
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    /**
     * True only between the restoring setText call and the nested onTextChanged that clears it.
     */
    private boolean isRestoring;
    private int cursorPosition;
    private String lastText;

    private Context context;

    public ContainsEmojiEditText(final Context context) {
        super(context);
        this.context = context;
        initWatcher();

    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWatcher();

    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWatcher();
    }

    private void initWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!isRestoring) {
                    cursorPosition = ContainsEmojiEditText.this.getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isRestoring) {
                    if (count >= 2) {//表情符号的字符长度最小为2
                        // Reads the inserted text from the start of the change,
                        // taking count chars.
                        CharSequence input = s.subSequence(start, start + count);
                        // Only the inserted chars are checked. One-char insertions are never
                        // checked at all.
                        if (containsEmoji(input.toString())) {
                            isRestoring = true;
                            Toast.makeText(context, "暂不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                            // This setText re-enters the watcher with isRestoring true, so the
                            // saved text is not overwritten by the restore.
                            ContainsEmojiEditText.this.setText(lastText);
                            Editable editable = ContainsEmojiEditText.this.getText();
                            if (editable instanceof Spannable) {
                                // The cursor goes to the end of the restored text.
                                Selection.setSelection(editable, editable.length());
                            }
                        }
                    }
                }else {
                    isRestoring = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Returns true at the first char that isValidChar rejects. An empty string returns false. A
     * char holds 16 bits, so the 0x10000–0x10FFFF range can never match. Each half of a surrogate
     * pair (0xD800–0xDFFF) therefore counts as invalid, as do controls below 0x20 other than tab,
     * LF and CR, and 0xFFFE–0xFFFF.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isValidChar(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }


}
