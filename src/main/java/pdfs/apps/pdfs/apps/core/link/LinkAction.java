package pdfs.apps.pdfs.apps.core.link;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;

/**
 * What a link on a page does: go to a destination in the document, or open a URI.
 *
 * Canonical home of LinkAction: the import under pdfs.apps.pdfs.apps.core.action points here.
 */
public class LinkAction {

    public enum LinkType {
        GoTo,
        URI
    }

    private final LinkType type;
    private final PDFDestination destination;
    private final String uri;

    private LinkAction(LinkType type, PDFDestination destination, String uri) {
        this.type = type;
        this.destination = destination;
        this.uri = uri;
    }

    public static LinkAction ofDestination(PDFDestination destination) {
        return new LinkAction(LinkType.GoTo, destination, null);
    }

    public static LinkAction ofUri(String uri) {
        return new LinkAction(LinkType.URI, null, uri);
    }

    public LinkType getType() {
        return type;
    }

    /** Null unless the type is GoTo. */
    public PDFDestination getDestination() {
        return destination;
    }

    /** Null unless the type is URI. */
    public String getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return "LinkAction " + type + " " + (type == LinkType.URI ? uri : destination);
    }
}
