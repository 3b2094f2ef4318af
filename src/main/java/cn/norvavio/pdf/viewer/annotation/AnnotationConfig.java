/*
 * Holds fixed settings for the annotation module: a debug switch, a dash pattern, and sizes scaled
 * by screen density. On a density-2 screen, for example, unitSize is 2 and smallSize is 10.
 */
package cn.norvavio.pdf.viewer.annotation;

import cn.norvavio.pdf.share.ScreenInfo;

/**
 * 记录Annotation 模块的全局的配置信息
 */
public class AnnotationConfig {

    public final static boolean debugMode = false;

    public final static float[] dashPattern = new float[] { 2.0f, 6.0f, 9.0f, 14.0f };

    /** 标注模块的标准单位长度 */
    public final static float unitSize = 1.0f * ScreenInfo.getDensity();

    public final static float smallSize = 5.0f * ScreenInfo.getDensity();
    public final static float mediumSize = 6.0f * ScreenInfo.getDensity();
    public final static float largeSize = 6.0f * ScreenInfo.getDensity();

}
