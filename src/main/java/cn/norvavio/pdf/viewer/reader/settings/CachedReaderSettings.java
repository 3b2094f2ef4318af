/*
 * Reader settings read from a JSON file whose path the app's path provider gives for a fixed key.
 * The first instance loads the file into a static cache shared by all instances, falling back to
 * defaults when the read returns null; the getters only read that cache. save writes the cache
 * back as JSON, and after a successful save, apply calls onApply, which reloads the cache from the
 * file.
 */
package cn.norvavio.pdf.viewer.reader.settings;

import com.google.gson.Gson;

import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;
import cn.norvavio.pdf.viewer.reader.settings.model.SettingsData;

import pdfs.apps.common.util.FileSizeFormatter;
import pdfs.apps.common.io.JsonFileReader;
import pdfs.apps.pdfs.apps.editores.appes.PageAnnotations;

final class CachedReaderSettings extends ReaderSettings {

    private static SettingsData cachedSettings;

    private final String settingsKey;

    CachedReaderSettings() {
        settingsKey = "/_setting_config";
        if (cachedSettings == null) {
            synchronized (CachedReaderSettings.class) {
                String json = AppConfigRegistry.getInstance().getPathProvider().getPath(settingsKey);
                SettingsData data = JsonFileReader.read(json, SettingsData.class);
                if (data == null) {
                    data = new SettingsData();
                }

                // Checked again under the lock: another thread may have filled the cache while
                // this one waited, and that thread's result is kept.
                if (cachedSettings == null) {
                    cachedSettings = data;
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see
     * cn.norvavio.pdf.viewer.reader.settings.ReaderSettings#onApply()
     */
    @Override
    protected void onApply() {
        // Reloads the cache from the file just written, so getters on every instance read it.
        synchronized (CachedReaderSettings.class) {
            String json = AppConfigRegistry.getInstance().getPathProvider().getPath(settingsKey);
            SettingsData data = JsonFileReader.read(json, SettingsData.class);
            // A null read falls back to defaults, so the getters always have a cache to read.
            cachedSettings = data != null ? data : new SettingsData();
        }
    }

    @Override
    public PageAnnotations getBackgroundMode() {
        // The background is derived from the theme style rather than stored separately.
        return PageAnnotations.getBGFromMode(getThemeStyle());
    }

    @Override
    public int getThemeStyle() {
        return cachedSettings.getThemeStyle();
    }

    @Override
    public int getThemeResource() {

        return cachedSettings.getThemeResource();
    }

    @Override
    public int getLayoutMode() {
        return cachedSettings.getLayoutMode();
    }

    @Override
    public boolean isScrollLocked() {
        return cachedSettings.isScrollLocked();
    }

    @Override
    public int getBrightness() {
        return cachedSettings.getBrightness();
    }

    /* (non-Javadoc)
     * @see cn.norvavio.pdf.viewer.reader.settings.ReaderSettings#save()
     */
    @Override
    protected boolean save() {
        final String value = AppConfigRegistry.getInstance().getPathProvider().getPath(settingsKey);
        // A plain Gson ignores @Expose, so every non-transient field is written.
        Gson gson = new Gson();
        // The writer's result decides whether apply goes on to reload the cache.
        return FileSizeFormatter.writeText(value, gson.toJson(cachedSettings));
    }
}
