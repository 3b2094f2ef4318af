package cn.norvavio.pdf.editor.shell.text;

import cn.norvavio.pdf.viewer.gesture2.ViewController;

public interface TextObjectListener {
    void onTextObjectChanged(ViewController textObject);
}
