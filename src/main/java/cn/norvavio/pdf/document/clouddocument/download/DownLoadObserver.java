/*
 * Base RxJava observer for download progress: it keeps the subscription handle and the latest
 * DownloadManagerInfo so subclasses can read it in onComplete or onError.
 */
package cn.norvavio.pdf.document.clouddocument.download;

import cn.norvavio.pdf.document.clouddocument.download.downloadUtils.DownloadManagerInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 文件下载监听
 */
public abstract class DownLoadObserver implements Observer<DownloadManagerInfo> {
    protected Disposable disposable;
    /**
     * Stays null until the first onNext arrives, so subclasses must check it before use.
     */
    protected DownloadManagerInfo downloadInfo;

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(DownloadManagerInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onComplete() {

    }
}
