/*
 * A PagerAdapter base that builds each page by inflating one layout, binding it with data binding
 * and letting the subclass fill it through bindItem. The page view itself is the key object that
 * instantiateItem returns. That is why isViewFromObject compares by identity and destroyItem casts
 * the key back to a View.
 */
package cn.norvavio.pdf.share.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseViewPagerAdapter<Data, B extends ViewDataBinding> extends PagerAdapter {
    protected LayoutInflater inflater;
    private List<Data> items;
    private int layoutId;

    /**
     * Leaves items null, so getCount returns 0 and getItem returns null.
     */
    public BaseViewPagerAdapter() {
    }

    public BaseViewPagerAdapter(int layoutId, List<Data> items) {
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size(): 0;
    }

    public Data getItem(int position) {
        return items != null ? items.get(position): null;
    }

    protected android.view.View createItemView(int position, ViewGroup container) {
        Data item = getItem(position);
        // The inflater is created from the first container's context and reused for every later
        // page.
        if (inflater == null) {
            inflater = LayoutInflater.from(container.getContext());
        }
        // Inflates without attaching so that instantiateItem can add the view itself; bindItem is
        // called even if bind returned null.
        B binding = DataBindingUtil.bind(inflater.inflate(layoutId, container, false));
        bindItem(binding, item, position);
        return binding != null ? binding.getRoot(): null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        android.view.View view = createItemView(position, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((android.view.View)object);
    }

    protected abstract void bindItem(B binding, Data item, int position);

    @Override
    public boolean isViewFromObject(android.view.View view, Object object) {
        return view == object;
    }

}
