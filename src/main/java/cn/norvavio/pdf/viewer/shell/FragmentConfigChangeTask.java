package cn.norvavio.pdf.viewer.shell;

import android.content.res.Configuration;

/**
 * Posted by ShellFragment.onConfigurationChanged, so the new configuration is applied once the
 * layout has settled.
 */
class FragmentConfigChangeTask implements Runnable {
    final ShellFragment<?> fragment;
    final Configuration config;

    FragmentConfigChangeTask(ShellFragment<?> fragment, Configuration config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.onConfigurationApplied(config);
        }
    }
}
