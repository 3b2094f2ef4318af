package cn.norvavio.pdf.document.model.editores.appes;

import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.entites.Right;
import cn.norvavio.pdf.document.fileBrowse.allDocument.SelectedPathManager;
import cn.norvavio.pdf.document.model.Selectable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Wraps documents so they can be picked in choose mode. A wrapper starts selected when its path
 * is already among the picked paths.
 */
public final class SelectableConverter {

    private SelectableConverter() {
    }

    public static List<DocumentEntity> toSelectables(List<? extends DocumentEntity> list) {
        List<DocumentEntity> result = new ArrayList<>(list.size());
        List<String> picked = SelectedPathManager.getInstance().getPaths();
        for (DocumentEntity entity : list) {
            if (entity instanceof Selectable) {
                result.add(entity);
            } else {
                SelectableDocument document = new SelectableDocument(entity);
                document.setSelected(picked.contains(entity.getPath()));
                result.add(document);
            }
        }
        return result;
    }

    /**
     * A document with a selected flag; everything else is read from the wrapped document.
     */
    static final class SelectableDocument implements DocumentEntity, Selectable {
        private final DocumentEntity entity;
        private boolean selected;

        SelectableDocument(DocumentEntity entity) {
            this.entity = entity;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int type() {
            return entity.type();
        }

        @Override
        public boolean exists() {
            return entity.exists();
        }

        @Override
        public int getItemType() {
            return entity.getItemType();
        }

        @Override
        public String getFormatDate() {
            return entity.getFormatDate();
        }

        @Override
        public String getFromWhere() {
            return entity.getFromWhere();
        }

        @Override
        public Date getModifyDate() {
            return entity.getModifyDate();
        }

        @Override
        public String getName() {
            return entity.getName();
        }

        @Override
        public String getPath() {
            return entity.getPath();
        }

        @Override
        public Right getRight() {
            return entity.getRight();
        }

        @Override
        public long getSize() {
            return entity.getSize();
        }

        @Override
        public String getSpecialFolder() {
            return entity.getSpecialFolder();
        }

        @Override
        public boolean isFolder() {
            return entity.isFolder();
        }

        @Override
        public boolean isDirectory() {
            return entity.isDirectory();
        }

        @Override
        public boolean isTag() {
            return entity.isTag();
        }

        @Override
        public DocumentEntity[] list() {
            return entity.list();
        }
    }
}
