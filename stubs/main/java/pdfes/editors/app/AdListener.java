package pdfes.editors.app;

/**
 * Stand-in for the ad SDK's result callback (pdfes.editors.app, not served). The stand-in only
 * ever calls {@link #onAdFailed}.
 */
public interface AdListener {
    /** The ad was shown and the user closed it. */
    void onAdClosed(String placement);

    /** No ad was shown; reason is {@link AdCenter#NO_AD} here. */
    void onAdFailed(String placement, String reason);
}
