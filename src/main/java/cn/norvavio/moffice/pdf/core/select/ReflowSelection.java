/*
 * Builds per-page reflow text objects for the reflow document's current layout and answers
 * selection queries against them: text extraction, hit testing, selection rectangles and drawing.
 * Each public method is synchronized and first calls ensurePagesLoaded, which rebuilds the page
 * list whenever the document's version number changes. Positions are TextPosition values holding
 * an absolute page number, the index the page is shown from, and a character index. The list index
 * is the page number minus the layout's first page. startOffset and endOffset restrict hits to the
 * text the layout actually shows.
 */
package cn.norvavio.moffice.pdf.core.select;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;
import cn.norvavio.moffice.pdf.core.reflow.ReflowDocument;
import cn.norvavio.moffice.pdf.core.reflow.ReflowLayout;
import cn.norvavio.moffice.pdf.core.reflow.ReflowSource;

import pdfs.apps.pdfs.apps.editores.appes.PageAnnotations;

import java.util.ArrayList;
import java.util.List;

public class ReflowSelection extends SelectionBase
{
	/**
	 * One entry per page from the layout's first to last page, so page number p sits at index p
	 * minus getFirstPage().
	 */
	private List<PDFReflowTextPage> pages = new ArrayList<PDFReflowTextPage>();
	private ReflowDocument reflowDocument;
	private ReflowSource pageSource;
	/**
	 * Layout version the pages were built for; Integer.MAX_VALUE means nothing is loaded, so the
	 * next ensurePagesLoaded call rebuilds.
	 */
	private int loadedVersion = Integer.MAX_VALUE;
	private ReflowLayout reflowInfo;
	/**
	 * Reused scratch for mapping one view point into page coordinates in hitTest; only touched
	 * inside the synchronized methods.
	 */
	private float[] pointBuffer = new float[2];
	/**
	 * Character bounds of the visible text, startOffset on the first loaded page and endOffset on
	 * the last; hitTest drops hits outside them.
	 */
	private int startOffset, endOffset;

	public ReflowSelection(ReflowDocument pdfReflowDocument)
	{
		reflowDocument = pdfReflowDocument;
		pageSource = pdfReflowDocument.getSource();
	}

	/**
	 * Returns true when pages for the current version are ready, rebuilding them from the layout
	 * after a version change, and false when the layout has no pages.
	 */
	private boolean ensurePagesLoaded()
	{
		int newVersion = reflowDocument.getVersion();
		if (newVersion == loadedVersion) {
			return true;
		}
		clearPages();
		reflowInfo = reflowDocument.getLayout();
		
		int first = reflowInfo.getFirstPage();
		int last = reflowInfo.getLastPage();
		// The version is not recorded here, so loadedVersion stays at the sentinel, every later
		// call retries the load, and callers fall back to their empty result.
		if (reflowInfo.getPageCount() == 0) {
			return false;
		}
		loadedVersion = newVersion;
		
		// A negative version flips the offset's slot: for version -3 and offset 120 the call is
		// setOffset(0, 120, true), for version 3 it is setOffset(120, 0, false).
		boolean reverse = (newVersion < 0);
		for (int i = first; i <= last; i++)
		{
			PDFPageReflow ref = PDFPageReflow.create(pageSource.getDocument(), i,
					pageSource.getSettings());
			
			float y = reflowInfo.getPageInfo(i - first).offset;
			ref.setOffset(reverse ? 0 : y, reverse ? y : 0, reverse);
			PDFReflowTextPage page = new PDFReflowTextPage(ref);
			pages.add(page);
		}
		
		// Turn the layout's start and end indices into character indices on the first and last
		// loaded pages.
		PDFReflowTextPage page = pages.get(0);
		startOffset = page.getStartCharIndex(reflowInfo.getStartIndex());
		page = pages.get(pages.size() - 1);
		endOffset = page.getEndCharIndex(reflowInfo.getEndIndex());
		
		return true;
	}
	
	public void clearPages()
	{
		PDFReflowTextPage page;
		int i, count = pages.size();
		for (i = 0; i < count; i++) {
			page = pages.get(i);
			page.release();
			// The reflow object is released together with its page, since ensurePagesLoaded
			// creates both as a pair.
			page.getReflow().release();
		}
		pages.clear();
		loadedVersion = Integer.MAX_VALUE;
		reflowInfo = null;
	}
	
	@Override
	public synchronized void reset()
	{
		clearPages();
	}
	
	@Override
	public synchronized String getText(TextPosition start, TextPosition end)
	{
		if (!ensurePagesLoaded()) {
			return "";
		}
		
		StringBuilder buffer = new StringBuilder();
		// Pages after the start page begin at char 0, and pages before the end page pass -1 as the
		// end index; the positions must refer to the loaded layout, since the page number picks
		// the list entry.
		for (int i = start.getPage(); i <= end.getPage(); i++) {
			PDFReflowTextPage page = pages.get(i - reflowInfo.getFirstPage());
			buffer.append(page.getText(i == start.getPage() ? start.getCharIndex() : 0,
					i == end.getPage() ? end.getCharIndex() : -1));		
		}
		return buffer.toString();
	}

	@Override
	public synchronized TextPosition[] hitTest(float x, float y, boolean includeClose,
			boolean twoHits)
	{	
		if (!ensurePagesLoaded()) {
			return null;
		}
		
		// One slot for a single character hit, two for the word bounds when twoHits is set.
		TextPosition hit[];
		if (twoHits) {
			hit = new TextPosition[2];
		} else {
			hit = new TextPosition[1];
		}
		PDFReflowTextPage page;
		int i, count = pages.size();
		int startIndex = 0;
		// Every page is tested and a later page's hit overwrites an earlier one in the same slot;
		// a slot stays null if no page gives a usable index.
		for (i = 0; i < count; i++)
		{
			page = pages.get(i);
			// Only the first page is shown from the layout's start index, the others from 0; the
			// same value selects the matrix and goes into the returned position.
			startIndex = i == 0 ? reflowInfo.getStartIndex() : 0;
			pointBuffer[0] = x;
			pointBuffer[1] = y;
			page.getViewToPageMatrix(startIndex).mapPoints(pointBuffer);
			int[] result;
			if (twoHits) {
				if ((result = page.hitTestWord(pointBuffer[0],
						pointBuffer[1], includeClose)) != null)
				{
					// The word's second index is lowered by one before it is stored.
					result[1]--;
				} else {
					continue;
				}
			} else {
				result = new int[] { page.hitTestChar(pointBuffer[0],
						pointBuffer[1], includeClose) };
				if (result[0] < 0) {
					continue;
				}
			}
			for (int k = 0; k < result.length; k++) {
				int c = result[k];
				if (-1 == c) {
					continue;
				}
				// With startOffset 5, a hit on char 3 of the first page is skipped, so that slot
				// keeps any earlier value or stays null.
				if (i == 0 && c < startOffset) {
					continue;
				}
				if (count - 1 == i && c > endOffset) {
					continue;
				}
				hit[k] = new TextPosition(reflowInfo.getFirstPage() + i, startIndex, c);
			}
		}
		return hit;
	}

	@Override
	public synchronized List<RectF> getSelectionRects(TextPosition start,
			TextPosition end)
	{
		List<RectF> rects = new ArrayList<RectF>();
		if (!ensurePagesLoaded()) {
			return rects;
		}
		
		for (int i = start.getPage(); i <= end.getPage(); i++) {
			PDFReflowTextPage page = pages.get(i - reflowInfo.getFirstPage());
			// The start page's matrix uses the start index stored in the position, later pages use
			// 0.
			int firstX = i == start.getPage() ? start.getStartIndex() : 0;
			RectF[] pageRects = page.getTextRects(i == start.getPage() ? start.getCharIndex() : 0,
					i == end.getPage() ? end.getCharIndex() : -1);
			Matrix matrix = page.getPageToViewMatrix(firstX);
			int j, count = pageRects.length;
			for (j = 0; j < count; j++) {
				matrix.mapRect(pageRects[j]);
				// SelectionBase's transformRect runs after the page-to-view mapping, and the
				// mapped rect objects themselves go into the result.
				transformRect(pageRects[j]);
				rects.add(pageRects[j]);
			}
		}
		return rects;
	}

	@Override
	public synchronized void draw(Canvas canvas, PageAnnotations annotations,
			float ratio, PointF scroll, List<RectF> rects, Paint rectPaint)
	{
		if (!ensurePagesLoaded()) {
			return;
		}
		
		// Save canvas.
		int viewW = canvas.getWidth();
		int viewH = canvas.getHeight();
		canvas.save();
		// The identity matrix lets page bounds and the scroll origin be given directly in canvas
		// pixels.
		canvas.setMatrix(null);
		
		// Draw page contents.
		int left = (int) (scroll.x * ratio - viewW * 0.5f);
		// The origin centers the scroll point: with scroll.x 500, ratio 2 and viewW 800, left is
		// 1000 - 400 = 600.
		int top = (int) (scroll.y * ratio - viewH * 0.5f);
		PDFReflowTextPage page;
		int i, count = pages.size();
		for (i = 0; i < count; i++) {
			page = pages.get(i);
			int startIndex = i == 0 ? reflowInfo.getStartIndex() : 0;
			Rect bounds = page.getReflow().getBounds();
			// The int bounds are scaled in place, each compound assignment truncating the product
			// back to an int.
			bounds.left *= ratio;
			bounds.right *= ratio;
			bounds.top *= ratio;
			bounds.bottom *= ratio;
			bounds.offset(-left, -top);
			page.getReflow().draw(canvas, startIndex, annotations, bounds);
		}
		
		// Translate matrix.
		canvas.translate(-left, -top);
		canvas.scale(ratio, ratio);
		
		// Draw rectangles.
		for (RectF r : rects) {
			canvas.drawRect(r, rectPaint);
		}
		
		// Restore canvas.
		canvas.restore();
	}
}
