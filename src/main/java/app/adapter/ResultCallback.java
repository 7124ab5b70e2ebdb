package app.adapter;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onError(String error);
}
