/*
 * Base for a unit of work whose input is fixed at construction; subclasses supply the work and
 * what to do with its result.
 */
package app.adapter;

/**
 * A task built with a parameter: TaskRunner hands the parameter to doInBackground off the main
 * thread and its result to onPostExecute on the main thread.
 */
public abstract class BackgroundTask<P, R> {
    private final P param;

    public BackgroundTask(P param) {
        this.param = param;
    }

    /**
     * Package-private so that TaskRunner can pass the stored parameter into doInBackground.
     */
    P getParam() {
        return param;
    }

    public abstract R doInBackground(P param);

    public abstract void onPostExecute(R result);
}
