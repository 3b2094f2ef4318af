/*
 * Delayed task posted by onSizeSettled that passes the fragment's current configuration to
 * onConfigurationApplied.
 */
package cn.norvavio.pdf.editor.shell.toolbar;

class ConfigChangeTask implements Runnable {
    final BaseToolBarFragment fragment;

    ConfigChangeTask(BaseToolBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onConfigurationApplied(fragment.getResources().getConfiguration());
    }
}
