package cn.norvavio.pdf.share.util;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/**
 * Text typed by key events that reach an input connection without going through the IME.
 */
public final class KeyEventUtil {
    private KeyEventUtil() {
    }

    /**
     * The text the key event types: the characters of an ACTION_MULTIPLE event with
     * KEYCODE_UNKNOWN, else the key's character with the event's meta state (e.g. "A" for shift+a).
     * Null when the key types nothing (arrows, function keys, dead keys).
     */
    public static String getText(KeyEvent event) {
        if (event == null) {
            return null;
        }
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE && event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
            return event.getCharacters();
        }
        int unicodeChar = event.getUnicodeChar();
        if (unicodeChar == 0 || (unicodeChar & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            return null;
        }
        return new String(Character.toChars(unicodeChar));
    }
}
