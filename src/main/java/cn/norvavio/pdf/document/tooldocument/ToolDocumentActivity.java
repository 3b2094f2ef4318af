/*
 * Hosts three tabs (recent, cloud and local documents) for choosing a file to run one tool on. The
 * tool name arrives as the "tool_document" extra and is given to every fragment. initView reads
 * binding, so it needs setBindLayout to have run first. The search button opens the cloud search
 * when the cloud tab is showing and the document search otherwise. Activity results are passed on
 * to all three fragments, a local broadcast closes the screen, and tab changes send analytics
 * events only for the compressor tool.
 */
package cn.norvavio.pdf.document.tooldocument;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.ActivityToolDocumentLayoutBinding;
import cn.norvavio.pdf.document.tooldocument.fragment.ToolCloudDocumentFragment;
import cn.norvavio.pdf.document.tooldocument.fragment.ToolLocalDocumentFragment;
import cn.norvavio.pdf.document.tooldocument.fragment.ToolRecentDocumentFragment;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.PDFTalLayout;
import cn.norvavio.pdf.share.ui.widgets.bottomnavigation.adpter.ViewPagerAdapter;
import cn.norvavio.pdf.share.util.DensityUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/tool/ToolDocumentActivity")
public class ToolDocumentActivity extends BaseActivity implements PDFTalLayout.TabSelectListener {
    /**
     * The list order is the tab order: 0 recent, 1 cloud, 2 local. openSearch and onTabSelected
     * depend on these indices.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ActivityToolDocumentLayoutBinding binding;
    private String toolDocumentName;
    /**
     * Registered in initFragments and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new ToolDocumentFinishReceiver(this);


    private void openSearch(String toolDocument) {
        // Index 1 is the cloud fragment added second in initFragments.
        if (binding.viewPager.getCurrentItem() == 1) {
            ARouter.getInstance().build("/tool/SearchCloudDocumentActivity").withString("tool_document", toolDocument)
                    .navigation();
        } else {
            ARouter.getInstance().build("/document/search/activity").withString("tool_document", toolDocument).navigation();
        }
    }

    /**
     * Sizes in dp are converted to pixels for this screen, and the tabs share the full screen
     * width equally.
     */
    private void setupTabLayout() {
        binding.tabLayout.setBottomLineWidth(DensityUtil.dp2px(this, 28));
        binding.tabLayout.setBottomLineHeight(DensityUtil.dp2px(this, 2));
        binding.tabLayout.setTextSize(16.0F);
        binding.tabLayout.setmTextColorUnSelect(getResources().getColor(R.color.reader_theme_night));
        binding.tabLayout.setBottomLineHeightBgResId(R.color.tool_document_tab_color);
        binding.tabLayout.setmTextColorSelect(getResources().getColor(R.color.tool_document_tab_color));
        binding.tabLayout.setEqualTabWidth(true, DensityUtil.getScreenWidth(this));
    }

    @Override
    protected void initView() {
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        toolDocumentName = getIntent().getStringExtra("tool_document");

        initFragments(toolDocumentName);

        pagerAdapter.setFragments(mFragments);
        // Titles are paired with mFragments by index, so the string array must keep the same
        // order.
        pagerAdapter.setTitles(Arrays.asList(getResources().getStringArray(R.array.tool_document_title_array)));
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setScanScroll(true);

        setupTabLayout();
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.toolbar.setOnLeftButtonClickListener(v -> finish());
        binding.toolbar.setOnRightButtonTwoClickListener(v -> openSearch(toolDocumentName));
        binding.tabLayout.setOnTabLayoutItemSelectListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment receives every result, so each must check the request code itself.
        for (Fragment item : mFragments) {
            item.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tool_document_layout);
    }

    private void initFragments(String toolDocumentName) {
        // All three fragments share this one Bundle instance.
        Bundle bundle = new Bundle();
        // Registering here means it happens once per initView, which matches the single unregister
        // in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter("local_broadcast_finish_tool_file_activity_kek"));
        Fragment recentFragment = ToolRecentDocumentFragment.newInstance();
        Fragment cloudFragment = ToolCloudDocumentFragment.newInstance();
        Fragment localFragment = ToolLocalDocumentFragment.newInstance();

        bundle.putString("tool_document", toolDocumentName);

        recentFragment.setArguments(bundle);
        cloudFragment.setArguments(bundle);
        localFragment.setArguments(bundle);

        mFragments.add(recentFragment);
        mFragments.add(cloudFragment);
        mFragments.add(localFragment);
    }

    @Override
    protected boolean isSupportImmersionBarInActivity() {
        return false;
    }

    @Override
    public void onTabSelected(int position) {
        // Only the compressor tool reports tab switches, and each of the three positions sends its
        // own event id.
        if (TextUtils.equals(toolDocumentName, "FileCompressor")) {
            switch (position) {
                case 0:
                    ShareTracker.getInstance().sendEvent(77);
                    break;
                case 1:
                    ShareTracker.getInstance().sendEvent(78);
                    break;
                case 2:
                    ShareTracker.getInstance().sendEvent(79);
                    break;
                default:
                    break;
            }
        }
    }
}
