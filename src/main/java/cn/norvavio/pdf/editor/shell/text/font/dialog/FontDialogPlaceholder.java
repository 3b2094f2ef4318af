package cn.norvavio.pdf.editor.shell.text.font.dialog;

/**
 * 占位
 */
class FontDialogPlaceholder {
}
