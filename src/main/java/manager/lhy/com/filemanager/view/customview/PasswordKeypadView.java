/*
 * Builds a numeric PIN pad in code: a centred text line above four rows of three buttons, with one
 * click listener for every key. Each press updates the held password and its masked display, then
 * reports the new value through the PathListener set with setOnValidatePasswordListener. clear()
 * resets the password and the display without telling the listener, and enableKeyType turns every
 * key on or off, Delete included.
 */
package manager.lhy.com.filemanager.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PathListener;

/**
 * 数字密码键盘：每按一个键把当前的数字交给PathListener，删空时交出""，超出长度时交出null
 */
public class PasswordKeypadView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_LENGTH = 6;
    private static final String DELETE = "Delete";
    private final TextView passwordView;
    private final List<Button> keys = new ArrayList<>();
    private String password = "";
    private PathListener listener;

    public PasswordKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        passwordView = new TextView(context);
        passwordView.setGravity(Gravity.CENTER);
        passwordView.setTextSize(28);
        addView(passwordView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Twelve labels fill four rows of three; the empty label keeps the bottom-left cell as an
        // invisible button that still takes its space, so 0 sits in the middle column.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                // Height 0 with weight 1 makes the four rows share equally the height left under
                // the text line; the keys split each row's width into thirds the same way.
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            Button key = new Button(context);
            key.setText(labels[i]);
            key.setVisibility(labels[i].isEmpty() ? INVISIBLE : VISIBLE);
            key.setOnClickListener(this);
            keys.add(key);
            row.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnValidatePasswordListener(PathListener listener) {
        this.listener = listener;
    }

    public void setPasswordNumberTextColor(int color) {
        passwordView.setTextColor(color);
    }

    public void enableKeyType(boolean enabled) {
        for (Button key : keys) {
            key.setEnabled(enabled);
        }
    }

    public String getPassword() {
        return password;
    }

    public void clear() {
        password = "";
        passwordView.setText("");
    }

    @Override
    public void onClick(View v) {
        // Keys are told apart only by their label, so the Delete button's text must stay equal to
        // DELETE.
        String key = ((Button) v).getText().toString();
        // Delete is checked first, so it still works when the password is full; on an empty
        // password it leaves "" and the listener is told "".
        if (key.equals(DELETE)) {
            password = password.isEmpty() ? "" : password.substring(0, password.length() - 1);
        } else if (password.length() < MAX_LENGTH) {
            password += key;
        } else {
            // With six digits held, a further digit changes nothing and leaves the display as it
            // is; the listener gets null instead, e.g. for a seventh press after 471125.
            if (listener != null) {
                listener.onPathChosen(null);
            }
            return;
        }
        // Every character becomes one mask symbol, so the display is always as long as the
        // password.
        passwordView.setText(password.replaceAll(".", "\u25CF"));
        if (listener != null) {
            listener.onPathChosen(password);
        }
    }
}
