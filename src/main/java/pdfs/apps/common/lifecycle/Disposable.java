package pdfs.apps.common.lifecycle;

/**
 * Something that holds resources until dispose is called.
 *
 * Canonical home of Disposable: the import under pdfs.apps.base.lifecycle points here.
 */
public interface Disposable {
    void dispose();
}
