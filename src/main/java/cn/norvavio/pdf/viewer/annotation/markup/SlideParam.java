package cn.norvavio.pdf.viewer.annotation.markup;

public class SlideParam {
    /**
     * Each field has a SerializedName key. Defaults are -1 for color and weight and 30 for width. toString
     * leaves out width and fontSize.
     */
    @com.google.gson.annotations.SerializedName("SlideParam_color")
    public int color = -1;
    @com.google.gson.annotations.SerializedName("SlideParam_weight")
    public float weight = -1;
    @com.google.gson.annotations.SerializedName("SlideParam_isSharpFont")
    public boolean isSharpFont;
    @com.google.gson.annotations.SerializedName("SlideParam_width")
    public int width = 30;
    @com.google.gson.annotations.SerializedName("SlideParam_fontSize")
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
