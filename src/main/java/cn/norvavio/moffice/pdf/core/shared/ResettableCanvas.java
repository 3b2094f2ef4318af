/*
 * Canvas that can be cleared of its bitmap, matrix, filter and density for reuse.
 */
package cn.norvavio.moffice.pdf.core.shared;

import android.graphics.Canvas;

public class ResettableCanvas extends Canvas
{
	public void reset()
	{
		setBitmap(null);
		setMatrix(null);
		setDrawFilter(null);
		setDensity(0);
	}
}
