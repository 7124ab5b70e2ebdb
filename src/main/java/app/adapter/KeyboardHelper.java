/*
 * Hides the soft keyboard either for a whole activity, through its window's root view, or for one
 * given view.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public class KeyboardHelper {

    public static void hideKeyboard(Activity activity) {
        // The decor view is the window's top view, so its token identifies the activity's window.
        hideSoftInput(activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
