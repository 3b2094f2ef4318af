package cn.norvavio.pdf.viewer.reader.touch.sequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pages (1-based) to lay out again after the document's pages changed, each with how to show
 * it; the read manager goes to the first one.
 */
public class PageSequence {

    /**
     * Collects the items; itemAt adds one for a page and returns it.
     */
    public interface Builder {
        Object itemAt(int page);

        PageSequence build();
    }

    private final List<PageSequenceItem> items;

    PageSequence(List<PageSequenceItem> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public List<PageSequenceItem> getItems() {
        return items;
    }

    public PageSequenceItem getFirst() {
        return items.isEmpty() ? null : items.get(0);
    }
}
