/*
 * Shows a short message through one shared Toast. Each call reuses it, so new text replaces the
 * current message instead of queuing another toast. The work runs through Activity.runOnUiThread,
 * so the context must be an Activity. A Handler cancels the toast after durationMillis, cutting
 * the LENGTH_LONG duration to 600 ms.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast = null;
    private static int gravity = 0;
    private static int durationMillis = 600; // 弹出时长，单位：毫秒

    private static void showToastOnUi(final Context context, final String string) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(context.getApplicationContext(), string,
                            Toast.LENGTH_LONG);
                    // A gravity of 0 keeps the default position.
                    if (gravity != 0) {
                        toast.setGravity(gravity, 0, 0);
                    }
                } else {
                    toast.setText(string);
                    toast.setDuration(Toast.LENGTH_LONG);
                    if (gravity != 0) {
                        toast.setGravity(gravity, 0, 0);
                    }

                }

                toast.show();
                // This Handler is created inside the UI-thread runnable, so it uses the main
                // looper and the cancel also runs there.
                Handler requestHandler = new Handler();
                requestHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, durationMillis);
            }
        };
        if (context != null)
            ((Activity) context).runOnUiThread(r);
    }

    public static void showToast(final Context context, final String string) {
        showToastOnUi(context, string);
    }
}
