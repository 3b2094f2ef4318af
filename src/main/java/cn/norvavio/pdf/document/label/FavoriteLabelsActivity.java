/*
 * Screen reached through an ARouter path that shows two swipeable tabs: favorite documents first,
 * then the tag list. setBindLayout must have run before initView, because initView uses the
 * binding it stores. Activity results received here are passed on to both fragments.
 */
package cn.norvavio.pdf.document.label;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.ActivityFavoriteLabelsBinding;
import cn.norvavio.pdf.document.label.favorite.FavoriteDocumentFragment;
import cn.norvavio.pdf.document.label.labelMainView.LabelListFragment;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.bottomnavigation.adpter.ViewPagerAdapter;
import cn.norvavio.pdf.share.util.DensityUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This path must match the one built in start(), or navigation will not find this screen.
 */
@Route(path = "/label/main/activity")
public class FavoriteLabelsActivity extends BaseActivity {
    private ActivityFavoriteLabelsBinding binding;
    /**
     * Titles are matched to fragments by position, so the title string array must follow this
     * order: favorites at index 0, labels at index 1.
     */
    private List<Fragment> mFragments = new ArrayList();

    public static void start(Context context) {
        ARouter.getInstance().build("/label/main/activity").navigation(context);
    }

    private void setupTabs() {
        // Underline sizes are converted from dp so they look the same on screens of any density.
        this.binding.tabLayout.setBottomLineWidth(DensityUtil.dp2px(this, 28));
        this.binding.tabLayout.setBottomLineHeight(DensityUtil.dp2px(this, 2));
        this.binding.tabLayout.setTextSize(16.0f);
        this.binding.tabLayout.setmTextColorUnSelect(getResources().getColor(R.color.reader_theme_night));
        this.binding.tabLayout.setBottomLineHeightBgResId(R.color.tool_document_tab_color);
        this.binding.tabLayout.setmTextColorSelect(getResources().getColor(R.color.tool_document_tab_color));
        // Tabs get equal widths, with the screen width passed as the total to divide.
        this.binding.tabLayout.setEqualTabWidth(true, DensityUtil.getScreenWidth(this));
    }

    @Override
    protected void initView() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        this.mFragments.add(FavoriteDocumentFragment.newInstance());
        this.mFragments.add(LabelListFragment.newInstance());
        adapter.setFragments(this.mFragments);
        this.binding.viewPager.setAdapter(adapter);
        this.binding.viewPager.setScanScroll(true);
        adapter.setTitles(Arrays.asList(getResources().getStringArray(R.array.favorite_label_document_title_array)));
        setupTabs();
        // The tabs are bound only after the adapter, its titles and the styling are set.
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);
        this.binding.titleBar.setOnLeftButtonClickListener(v -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment receives every result whatever its request code, so each fragment must
        // check requestCode itself.
        for (Fragment f : this.mFragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void setBindLayout() {
        // Sets the content view and keeps the binding that initView and setupTabs use.
        this.binding = (ActivityFavoriteLabelsBinding) DataBindingUtil.setContentView(this, R.layout.activity_favorite_and_labels_layout);
    }
}
