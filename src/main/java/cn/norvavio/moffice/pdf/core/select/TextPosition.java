/*
 * Immutable value naming one character by page, page text start index and character index;
 * Selection adds startIndex and charIndex to get an offset into the page text. equals and hashCode
 * compare all three fields, so positions can serve as set or map keys.
 */
package cn.norvavio.moffice.pdf.core.select;

/**
 * A character in the document: its 1-based page, the index the page's laid-out text starts at,
 * and the character's index.
 */
public class TextPosition {
    private final int page;
    private final int startIndex;
    private final int charIndex;

    public TextPosition(int page, int startIndex, int charIndex) {
        this.page = page;
        this.startIndex = startIndex;
        this.charIndex = charIndex;
    }

    public int getPage() {
        return page;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getCharIndex() {
        return charIndex;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is also false for null, so equals(null) returns false.
        if (!(o instanceof TextPosition)) {
            return false;
        }
        TextPosition other = (TextPosition) o;
        return page == other.page && startIndex == other.startIndex && charIndex == other.charIndex;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields equals compares, so equal positions hash alike; for example
        // (2, 0, 5) gives (62 + 0) * 31 + 5 = 1927.
        return (page * 31 + startIndex) * 31 + charIndex;
    }

    @Override
    public String toString() {
        return "TextPosition page " + page + " start " + startIndex + " char " + charIndex;
    }
}
