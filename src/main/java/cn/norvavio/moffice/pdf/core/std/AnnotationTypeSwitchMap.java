/*
 * Builds, once at class load, a lookup table from each PDFAnnotation.Type ordinal to a fixed case
 * number from 1 to 14, so a switch can branch on a plain int instead of on the enum. Any type left
 * out keeps the array default of 0, which none of the case numbers 1 to 14 use. Lookups index the
 * table with type.ordinal().
 */
package cn.norvavio.moffice.pdf.core.std;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

// Maps annotation types to their case indices in a switch.
class AnnotationTypeSwitchMap
{
  /**
   * Sized from the enum's constant count at load time, so every ordinal is in range. Each slot is
   * addressed by position, not by case number: Underline's slot holds 2 wherever Underline sits in
   * the enum order.
   */
  static final int[] $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type = new int[PDFAnnotation.Type.values().length];

  static
  {
    // Each assignment has its own try so that a constant missing from the loaded enum throws
    // NoSuchFieldError for that entry only. The catch leaves that slot at 0, and the later entries
    // are still filled.
    try
    {
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.Highlight.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.Underline.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.Squiggly.ordinal()] = 3;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.StrikeOut.ordinal()] = 4;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.Text.ordinal()] = 5;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.Line.ordinal()] = 6;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.Square.ordinal()] = 7;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.Circle.ordinal()] = 8;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.Polygon.ordinal()] = 9;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.PolyLine.ordinal()] = 10;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.Stamp.ordinal()] = 11;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.Caret.ordinal()] = 12;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.Ink.ordinal()] = 13;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      // FreeTextTypewriter takes the last number, 14. Mapping another type needs its own try block
      // with the next unused number, so that existing case numbers stay the same.
      $SwitchMap$cn$wps$moffice$pdf$core$annot$PDFAnnotation$Type[PDFAnnotation.Type.FreeTextTypewriter.ordinal()] = 14;
    }
    catch (NoSuchFieldError e)
    {
    }
  }
}
