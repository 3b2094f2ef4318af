/*
 * Base for parts bound to a BasePDFReader. attach binds only while unbound and registers with
 * ComponentManager. detach runs onDetach first, then drops the reader, and unregisters only when
 * asked.
 */
package cn.norvavio.pdf.viewer.lifecycle;

import cn.norvavio.pdf.viewer.BasePDFReader;

public abstract class ReaderComponent
{
    protected BasePDFReader reader = null;

    public void attach(BasePDFReader reader)
    {
        if (this.reader != null)
        {
            return;
        }
        this.reader = reader;
        ComponentManager.getInstance().register(this);
    }

    public void detach(boolean unregister)
    {
        onDetach();
        reader = null;
        if (unregister)
        {
            ComponentManager.getInstance().unregister(this);
        }
    }

    protected abstract void onDetach();

}
