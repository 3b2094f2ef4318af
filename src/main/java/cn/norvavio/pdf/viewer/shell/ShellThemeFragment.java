/*
 * Shell fragment variant whose immersion bar takes its navigation bar color from the theme's
 * reader window background attribute, uses the top bar as the title bar and runs full screen with
 * a dark status font.
 */
package cn.norvavio.pdf.viewer.shell;

import android.databinding.ViewDataBinding;

import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.theme.ThemeUtil;
import cn.norvavio.pdf.viewer.util.ThemeColorUtils;

import com.gyf.immersionbar.ImmersionBar;

public abstract class ShellThemeFragment<T extends ViewDataBinding> extends ShellFragment<T> {
    @Override
    protected void configureImmersionBar(ImmersionBar immersionBar) {
        int color = ThemeUtil.getThemeColor(R.styleable.reader_window_background_color);
        immersionBar.titleBar(getTopBarView())
                .navigationBarColor(ThemeColorUtils.resolveColor(color))
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .statusBarDarkFont(true)
                .fullScreen(true);
    }
}
