package cn.norvavio.pdf.editor.shell.save.editores.appes.saver;

/**
 * The OneDrive folder listing as the Save As view model hands it out (getUploadSaver).
 */
public class FieldInfo extends UploadSaver {
    public FieldInfo(String key) {
        super(key);
    }
}
