package cn.norvavio.pdf.picture.data;

/**
 * One picture of a new PDF: where it is read from (a file path or a content URI), its turn in
 * degrees clockwise and its filter (see EditPresenter). Turn and filter are applied when the
 * picture is drawn and when it is saved.
 */
public class PictureData {
    private final String path;
    private int rotation;
    private int filter;

    public PictureData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Adds degrees to the turn, kept within 0..359.
     */
    public void rotate(int degrees) {
        rotation = ((rotation + degrees) % 360 + 360) % 360;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public PictureData copy() {
        PictureData copy = new PictureData(path);
        copy.rotation = rotation;
        copy.filter = filter;
        return copy;
    }

    public boolean sameState(PictureData other) {
        return other != null && path.equals(other.path) && rotation == other.rotation
                && filter == other.filter;
    }
}
