package app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Makes the manager retriever build GlideRequests, passing every argument through unchanged.
 */
final class RequestManagerFactory implements ManagerRetriever.Factory {
  @NonNull
  @Override
  public ImageRequestManager build(@NonNull GlideComponents glideComponents, @NonNull ManagerTreeNode rootRequestManagerTreeNode,
      @NonNull ManagerLifecycle lifecycle, @NonNull Context context) {
    return new GlideRequests(glideComponents, rootRequestManagerTreeNode, lifecycle, context);
  }
}
