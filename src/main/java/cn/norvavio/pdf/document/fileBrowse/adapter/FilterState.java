package cn.norvavio.pdf.document.fileBrowse.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * What a document list is filtered by: the search keyword (highlighted in the names) and the
 * picked labels. It also says whether a long press opens the file's actions.
 */
public final class FilterState {
    private String keyword;
    private final List<String> labels = new ArrayList<>();
    private boolean longClickEnabled = true;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Never null; empty when no label is picked. A copy: the filter screen edits the list it is
     * given, and only the labels it returns are set.
     */
    public List<String> getLabels() {
        return new ArrayList<>(labels);
    }

    /**
     * Null clears the labels.
     */
    public void setLabels(List<String> labels) {
        this.labels.clear();
        if (labels != null) {
            this.labels.addAll(labels);
        }
    }

    public List<String> getSelectedLabels() {
        return labels;
    }

    public boolean isLongClickEnabled() {
        return longClickEnabled;
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }
}
