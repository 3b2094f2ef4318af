package cn.norvavio.pdf.viewer.annotation.markup;

public class SlideParam {
    /**
     * Each field has a c_2 key. Defaults are -1 for color and weight and 30 for width. toString
     * leaves out width and fontSize.
     */
    @c.e.d.a.c_2("SlideParam_color")
    public int color = -1;
    @c.e.d.a.c_2("SlideParam_weight")
    public float weight = -1;
    @c.e.d.a.c_2("SlideParam_isSharpFont")
    public boolean isSharpFont;
    @c.e.d.a.c_2("SlideParam_width")
    public int width = 30;
    @c.e.d.a.c_2("SlideParam_fontSize")
    public float fontSize;

    @Override
    public String toString() {
        return "SlideParam{" +
                "color=" + color +
                ", weight=" + weight +
                ", isSharpFont=" + isSharpFont +
                '}';
    }
}
