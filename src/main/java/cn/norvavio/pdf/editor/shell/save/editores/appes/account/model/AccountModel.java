package cn.norvavio.pdf.editor.shell.save.editores.appes.account.model;

import cn.norvavio.pdf.editor.shell.save.editores.appes.task.UploadTask;

/**
 * The builder of the cloud-target check the Save As view model hands out.
 */
public class AccountModel extends UploadTask.Builder {
}
