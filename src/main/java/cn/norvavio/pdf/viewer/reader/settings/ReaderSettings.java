/*
 * Settings API for the reader; create returns the cached implementation, and apply ties saving to
 * reloading.
 */
package cn.norvavio.pdf.viewer.reader.settings;

import pdfs.apps.pdfs.apps.editores.appes.PageAnnotations;

public abstract class ReaderSettings {

	public static ReaderSettings create() {
        return new CachedReaderSettings();
    }

    /**
     * @param save whether the settings are written out; on success the cache is dropped
     */
    public void apply(boolean save) {
        // With save false nothing happens; a failed write skips onApply and leaves the cache as it
        // was.
        if (save) {
            if (save()) {
                onApply();
            }
        }
    }

    protected abstract void onApply();

    public abstract PageAnnotations getBackgroundMode();

    public abstract int getThemeStyle();


    public abstract int getThemeResource();

    public abstract int getLayoutMode();

    public abstract boolean isScrollLocked();

    public abstract int getBrightness();

    protected abstract boolean save();
}
