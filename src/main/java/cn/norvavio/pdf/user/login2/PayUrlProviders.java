/*
 * Resolves the base URLs of the three servers the pay requests use. The shared INSTANCE maps type
 * 1, 2 and 3 to its three UrlProvider objects, and each provider checks the app's environment
 * through DatabaseSettings on every getBaseUrl call, so a change of environment applies from the
 * next request.
 */
package cn.norvavio.pdf.user.login2;

import android.app.Application;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.database.settings.DatabaseSettings;
import cn.norvavio.pdf.share.network.http.UrlProvider;

public class PayUrlProviders {

    public static PayUrlProviders INSTANCE = new PayUrlProviders();

    private MopdfUrlProvider mopdfUrlProvider = new MopdfUrlProvider();

    private PdfPayUrlProvider pdfPayUrlProvider = new PdfPayUrlProvider();

    private ValueAddedUrlProvider valueAddedUrlProvider = new ValueAddedUrlProvider();

    /**
     * Host of the beta and pre-release servers: this machine, unless the system property
     * "pdf.pay.test_host" names another.
     */
    static String testHost() {
        return System.getProperty("pdf.pay.test_host", "127.0.0.1");
    }

    /**
     * Example: getUrlProvider(2) returns the PdfPayUrlProvider; any value outside 1 to 3 throws
     * IllegalArgumentException.
     */
    public UrlProvider getUrlProvider(int type) {
        switch (type) {
            case 1:
                return mopdfUrlProvider;
            case 2:
                return pdfPayUrlProvider;
            case 3:
                return valueAddedUrlProvider;
            default:
                throw new IllegalArgumentException("Wrong type");
        }
    }

    public final class MopdfUrlProvider extends UrlProvider.Base {

        /**
         * Read once, when INSTANCE builds this provider as PayUrlProviders loads, so the value
         * kept is whatever BaseApplication.getInstance() returned at that moment.
         */
        private final Application application = BaseApplication.getInstance();

        private MopdfUrlProvider() {

        }

        @Override
        public String getBaseUrl() {
            // Beta and pre-release both point at the test host on port 9028; testHost() is read
            // per call, so the system property can change it between requests.
            if (DatabaseSettings.isBetaEnv(application)) {
                return "https://" + testHost() + ":9028/v1";
            } else if (DatabaseSettings.isPreReleaseEnv(application)) {
                return "https://" + testHost() + ":9028/v1";
            } else {
                return "https://store.example/v1";
            }
        }
    }

    public final class PdfPayUrlProvider extends UrlProvider.Base {

        private final Application application;

        private PdfPayUrlProvider() {
            application = BaseApplication.getInstance();
        }

        @Override
        public String getBaseUrl() {
            // Same environment split as MopdfUrlProvider, with port 9026 for the test host.
            if (DatabaseSettings.isBetaEnv(application)) {
                return "https://" + testHost() + ":9026/v1";
            } else if (DatabaseSettings.isPreReleaseEnv(application)) {
                return "https://" + testHost() + ":9026/v1";
            } else {
                return "https://billing.example/v1";
            }
        }
    }

    public final class ValueAddedUrlProvider extends UrlProvider.Base {

        private final Application application;

        private ValueAddedUrlProvider() {
            application = BaseApplication.getInstance();
        }

        @Override
        public String getBaseUrl() {
            // Any environment other than the default uses the fixed test URL here; testHost() is
            // not consulted.
            if (!DatabaseSettings.isDefaultEnv(application)) {
                return "https://permits-test.example";
            } else {
                return "https://permits.example";
            }
        }
    }
}
