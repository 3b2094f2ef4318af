package cn.norvavio.pdf.share.network.http;

/**
 * Gives the base URL (scheme, host and optional leading path) of one server; request paths are
 * appended to it. {@link HttpClient} may still send the request elsewhere when the base URL
 * setting is given.
 */
public interface UrlProvider {

    String getBaseUrl();

    /** Base for providers; subclasses give getBaseUrl. */
    abstract class Base implements UrlProvider {
    }
}
