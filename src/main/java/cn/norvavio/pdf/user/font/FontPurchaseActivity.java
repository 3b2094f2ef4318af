package cn.norvavio.pdf.user.font;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norvavio.mobile.modulepay.task.BasePayManager;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.util.LoginNavigator;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.callback.JsonCallback;
import cn.norvavio.pdf.user.font.adapter.FontPurchaseAdapter;
import cn.norvavio.pdf.user.font.model.FontInfo;
import cn.norvavio.pdf.user.login2.PayApi;
import cn.norvavio.pdf.user.login2.PurchaseParams;
import cn.norvavio.pdf.user.login2.SkuMeasureQueue;
import cn.norvavio.pdf.user.model.SkuInfo;
import cn.norvavio.pdf.user.model.SkuListResponse;
import cn.norvavio.pdf.user.payment.PayUtils;

/**
 * Font shop: lists the font packages of the font store with their store prices, marks the
 * packages the permit server says the user owns, and buys a package through the pay module. A
 * package that becomes owned is returned to the caller under KEY_PKG_ID.
 */
@Route(path = FontPurchaseActivity.PATH)
public class FontPurchaseActivity extends BaseActivity implements FontPurchaseAdapter.FontClickListener {

    public static final String PATH = "/user/font/FontPurchaseActivity";
    /** Result extra: the id of the package that became owned. */
    public static final String KEY_PKG_ID = "pkg_id";
    /** Where the shop was opened from ("me_font", "fuc_font", ...). */
    public static final String KEY_FROM = "from";
    /** The font check error that sent the user here, when opened for a result. */
    public static final String KEY_ERROR_CODE = "error_code";
    /** Request code the editor's font pages read the result under. */
    public static final int REQUEST_CODE = 10087;

    private FontPurchaseAdapter adapter;
    private BasePayManager payHelper;
    private FontPurchaseHelper purchaseHelper;

    public static void launch(String from) {
        ARouter.getInstance().build(PATH)
                .withString(KEY_FROM, from)
                .navigation();
    }

    public static void startForResult(Fragment fragment, String errorCode) {
        Intent intent = new Intent(fragment.getContext(), FontPurchaseActivity.class);
        intent.putExtra(KEY_FROM, "fuc_font");
        intent.putExtra(KEY_ERROR_CODE, errorCode);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void setBindLayout() {
        setContentView(R.layout.activity_font_purchase_layout);
        KSToolbar titleBar = findViewById(R.id.font_purchase_title_bar);
        titleBar.setTitle(getString(R.string.fill_business_font));
        titleBar.setOnLeftButtonClickListener(v -> onBackPressed());
    }

    @Override
    protected void initView() {
        payHelper = PayUtils.getInstance().createGooglePay();
        purchaseHelper = new FontPurchaseHelper(this, payHelper);
        adapter = new FontPurchaseAdapter(this, new SkuMeasureQueue(payHelper, this));
        adapter.setClickListener(this);
        RecyclerView list = findViewById(R.id.font_purchase_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        loadFonts();
    }

    private void loadFonts() {
        showLoadProgress(true);
        PayApi.queryFontPackage(new JsonCallback<SkuListResponse>() {
            @Override
            public void onSuccess(SkuListResponse response) {
                dismissLoadProgress();
                if (!isFinishing()) {
                    adapter.getItems().clear();
                    adapter.getItems().addAll(toFontInfos(response));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(okhttp3.Call call, int code) {
                super.onFailure(call, code);
                dismissLoadProgress();
            }

            @Override
            public void onFailure(okhttp3.Call call, Exception e) {
                super.onFailure(call, e);
                dismissLoadProgress();
            }
        });
    }

    /** One row per package; the package's SKU is the product whose price is shown. */
    static List<FontInfo> toFontInfos(SkuListResponse response) {
        List<FontInfo> fonts = new ArrayList<>();
        if (response == null || response.getData() == null) {
            return fonts;
        }
        for (SkuListResponse.SkuPackage pkg : response.getData()) {
            FontInfo info = new FontInfo();
            info.setFontId(pkg.getPackageId());
            info.setFontName(pkg.getPackageName());
            info.setFileSize(pkg.getPackageSize());
            SkuInfo product = new SkuInfo();
            product.setSkuId(pkg.getSkuId());
            product.setSkuName(pkg.getPackageName());
            info.setProduct(product);
            fonts.add(info);
        }
        return fonts;
    }

    @Override
    public void onFontClick(FontInfo info) {
        if (TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())) {
            LoginNavigator.startLogin(this, 10002);
            return;
        }
        if (info.getProduct() == null) {
            return;
        }
        final PurchaseParams params = new PurchaseParams();
        params.skuId = info.getProduct().getSkuId();
        params.skuName = info.getProduct().getSkuName();
        params.skuType = info.getProduct().getSkuType();
        // 1: an in-app product, consumed once the order server confirms it.
        params.mode = 1;
        purchaseHelper.setPackageId(info.getFontId());
        if (!payHelper.isReady()) {
            payHelper.attach(this, (code, msg) -> {
                if (code == 0) {
                    purchaseHelper.startPurchase(FontPurchaseActivity.this, params, true);
                } else {
                    purchaseHelper.onStepResult(code);
                }
            });
        } else {
            purchaseHelper.startPurchase(this, params, true);
        }
    }

    /** The package is owned now: the caller gets it back, and the list shows it owned. */
    void onPackageOwned(String packageId) {
        setResult(RESULT_OK, new Intent().putExtra(KEY_PKG_ID, packageId));
        adapter.notifyDataSetChanged();
    }

    void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (payHelper != null) {
            payHelper.release();
        }
        super.onDestroy();
    }
}
