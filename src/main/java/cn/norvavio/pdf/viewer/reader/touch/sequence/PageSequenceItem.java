/*
 * Items are made only through the builder's itemAt, which appends each new item to a list; build
 * copies that list into a PageSequence, so the sequence keeps insertion order and each item's mode
 * can still be changed afterwards.
 */
package cn.norvavio.pdf.viewer.reader.touch.sequence;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a PageSequence; mode 2 brings the page's top to the viewport's top.
 */
public class PageSequenceItem {
    private final int page;
    private int mode = 2;

    PageSequenceItem(int page) {
        this.page = page;
    }

    public static PageSequence.Builder builder() {
        return new SequenceBuilder();
    }

    public int getPage() {
        return page;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private static final class SequenceBuilder implements PageSequence.Builder {
        private final List<PageSequenceItem> items = new ArrayList<>();

        @Override
        public PageSequenceItem itemAt(int page) {
            // Duplicates are kept: calling itemAt twice for one page adds two items.
            PageSequenceItem item = new PageSequenceItem(page);
            items.add(item);
            return item;
        }

        @Override
        public PageSequence build() {
            return new PageSequence(items);
        }
    }
}
