/*
 * Shared helper that applies the io-then-main-thread scheduler pair to any Observable through
 * compose().
 */
package app.adapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * Upstream work runs on the io pool, and results arrive on the Android main thread.
     */
    public static <T> Observable.Transformer<T, T> ioMainTransformer() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
