package cn.norvavio.pdf.share.external.listener;

/**
 * Told by ExternalBroadcastManager when removable storage goes away.
 *
 * Canonical home of ExternalStateListener: the import under share.external.callback points here.
 */
public interface ExternalStateListener {
    void onMediaUnmounted();
}
