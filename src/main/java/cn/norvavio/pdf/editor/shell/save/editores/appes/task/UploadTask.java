/*
 * Answers, off the main thread, whether fileName is already taken in a cloud target by choosing a
 * SaveAsUtils check from type. Builder copies type and the target ids onto a new task but sets no
 * file name; that comes from setFileName on the returned task before call runs.
 */
package cn.norvavio.pdf.editor.shell.save.editores.appes.task;

import cn.norvavio.pdf.editor.shell.save.SaveAsUtils;

/**
 * Answers whether a PDF named fileName is already in the cloud target folder, so the user can be
 * asked before it is replaced.
 */
public class UploadTask extends SaveTask {

    @Override
    public Boolean call() {
        // Only type decides which fields are read: 5000 uses groupId and parentId, 5001 and 5002
        // use targetId, and any other type, 5003 and 5004 included, answers false with no look-up.
        switch (type) {
            case 5000:
                return SaveAsUtils.hasPdfNamed(groupId, parentId, fileName);
            case 5001:
                return SaveAsUtils.hasDropboxFile(targetId, fileName);
            case 5002:
                return SaveAsUtils.isFileDuplicate(targetId, fileName);
            default:
                return false;
        }
    }

    public static class Builder {
        private int type;
        private String targetId;
        private long groupId;
        private long parentId;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setParentId(long parentId) {
            this.parentId = parentId;
            return this;
        }

        /**
         * Each call returns a fresh task, so one Builder can build several; fields never set stay
         * 0 or null.
         */
        public SaveTask build() {
            UploadTask task = new UploadTask();
            task.setType(type);
            task.setTargetId(targetId);
            task.setGroupId(groupId);
            task.setParentId(parentId);
            return task;
        }
    }
}
