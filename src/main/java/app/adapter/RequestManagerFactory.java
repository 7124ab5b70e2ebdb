/*
 * Plugs into Glide's RequestManagerRetriever, which calls build when it needs a request manager.
 * build returns a GlideRequests made from the same glide, lifecycle, tree node and context, so
 * each manager it builds has that type.
 */
package app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class RequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @NonNull
  @Override
  public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode rootRequestManagerTreeNode, @NonNull Context context) {
    return new GlideRequests(glide, lifecycle, rootRequestManagerTreeNode, context);
  }
}
