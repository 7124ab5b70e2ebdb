/*
 * Bridges BackgroundTask to RxJava: one static call wraps the task in an Observable and subscribes
 * to it at once.
 */
package app.adapter;

import android.util.Log;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a BackgroundTask's work on the io pool and hands its result to the main thread. A failure
 * in the work is logged and no result is delivered.
 */
public class TaskRunner {

    public static <P, R> void execute(final BackgroundTask<P, R> task) {
        // fromCallable defers the work until subscribe, and subscribeOn then runs it on an io
        // thread; observeOn delivers onPostExecute on the main thread.
        Observable.fromCallable(() -> task.doInBackground(task.getParam()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task::onPostExecute, e -> Log.e("TaskRunner", "task failed", e));
    }
}
