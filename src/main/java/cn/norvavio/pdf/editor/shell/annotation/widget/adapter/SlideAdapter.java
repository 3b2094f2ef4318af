/*
 * Shows one circular swatch per colour in a horizontal list and tracks which one is marked. Views
 * are built in code at 36 dp square, with a sixth of that as margin; at density 3 that is 108 px
 * with 18 px on each side. The marked index, -1 for none, gets a 3 dp blue ring when bound. Both a
 * tap and setSelectedColor move the mark and rebind every row.
 */
package cn.norvavio.pdf.editor.shell.annotation.widget.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.viewer.annotation.markup.AnnotationStyle;

/**
 * The annotation panel's row of colour swatches. A tap picks the colour: the listener gets a
 * style with id 4 and that colour.
 */
public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.SwatchHolder> {
    private final int[] colors;
    private final StyleListener listener;
    private int selected = -1;

    public SlideAdapter(int[] colors, StyleListener listener) {
        this.colors = colors;
        this.listener = listener;
    }

    /**
     * With duplicate colours the last match is marked; no match leaves -1, so nothing is marked.
     */
    public void setSelectedColor(int color) {
        selected = -1;
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                selected = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        int size = (int) (36 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 6, size / 6, size / 6, size / 6);
        view.setLayoutParams(params);
        return new SwatchHolder(view);
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, final int position) {
        // A fresh drawable on each bind means a row that is no longer marked loses its old ring.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(colors[position]);
        if (position == selected) {
            swatch.setStroke((int) (3 * holder.itemView.getResources().getDisplayMetrics().density), 0xFF3F86F5);
        }
        holder.itemView.setBackground(swatch);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mark moves and the rows rebind before the listener is told; with a null
                // listener the tap only moves the mark.
                selected = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onStyleSelected(new AnnotationStyle(4, colors[position]));
                }
            }
        });
    }

    static class SwatchHolder extends RecyclerView.ViewHolder {
        SwatchHolder(View itemView) {
            super(itemView);
        }
    }

    public interface StyleListener {
        void onStyleSelected(AnnotationStyle style);
    }
}
