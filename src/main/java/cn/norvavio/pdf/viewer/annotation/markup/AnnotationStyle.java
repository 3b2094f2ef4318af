/*
 * Holds a tool style keyed by an id: size, color, weight, bold, italic and level. It is made
 * either through Builder, which insists that an id be set, or through constructors that set the
 * id, one main setting and the italic flag.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import pdfs.apps.editores.appes.DebugCheck;

public class AnnotationStyle {

    public static class Builder {
        private int id;
        private int size = 30;
        private int color = 0;

        /**
         * In the Builder, weight and level default to -1, while the public no-argument constructor
         * leaves both at 0.
         */
        private float weight = -1f;
        private boolean bold = false;
        private boolean italic = false;
        private int level = -1;

        public Builder() {
            this.id = -1;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public AnnotationStyle build() {
            // setId must be called first, because the Builder constructor sets id to -1.
            DebugCheck.assertTrue(id != -1);
            AnnotationStyle style = new AnnotationStyle();
            style.id = id;
            style.size = size;
            style.color = color;
            style.weight = weight;
            style.bold = bold;
            style.italic = italic;
            style.level = level;
            return style;
        }
    }

    public int size = 30;
    public int color;
    public int id;
    public int level;
    public float weight;
    public boolean bold;
    public boolean italic;

    public AnnotationStyle() {
    }

    public AnnotationStyle(int id, int color) {
        this(id, color, false);
    }

    public AnnotationStyle(int id, boolean bold) {
        this(id, bold, false);
    }

    /**
     * The third argument is stored as italic.
     */
    public AnnotationStyle(int id, int color, boolean shape) {
        this.id = id;
        this.color = color;
        this.italic = shape;
    }

    public AnnotationStyle(int id, float weight, boolean shape) {
        this.id = id;
        this.weight = weight;
        this.italic = shape;
    }

    public AnnotationStyle(int id, boolean bold, boolean shape) {
        this.id = id;
        this.bold = bold;
        this.italic = shape;
    }

}
