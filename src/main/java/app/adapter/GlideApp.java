package app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import app.adapter.am;

/**
 * 描    述：Glide Application 写法
 */
public final class GlideApp {

    @NonNull
    public static GlideRequests with(@NonNull final Context context) {
        // The cast holds only if am.a_9 returns a GlideRequests for this context.
        return (GlideRequests) am.a_9(context);
    }
}
