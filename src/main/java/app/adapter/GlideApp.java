package app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * 描    述：Glide Application 写法
 */
public final class GlideApp {

    @NonNull
    public static GlideRequests with(@NonNull final Context context) {
        // The cast holds only if Glide.with returns a GlideRequests for this context.
        return (GlideRequests) Glide.with(context);
    }
}
