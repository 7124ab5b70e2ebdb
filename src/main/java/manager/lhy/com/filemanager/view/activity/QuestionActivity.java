/*
 * Lets the user pick a security question from a fixed string array and then either store an answer
 * for it or, when started with the "tag" extra equal to 3, check a typed answer against the stored
 * one. Focusing the question field opens a dropdown list. Tapping an item records its index in
 * mPosition and closes the popup, and closing clears focus so the next focus opens the list again.
 * In check mode, the done button finishes and posts a KeyValue on the event bus when both the
 * index and the answer match. Otherwise it saves the index and the trimmed answer, then opens
 * AppLockActivity.
 */
package manager.lhy.com.filemanager.view.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.adapter.EventBus;
import app.adapter.KeyValue;
import app.adapter.KeyboardHelper;
import app.adapter.PreferenceHelper;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.utils.Firebase;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.view.customview.RippleView;

/**
 * 设置或验证密保问题的界面
 */

public class QuestionActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {
    // 密保问题的输入框
    private EditText questionText;
    /**
     * Holds the answer text; its trimmed form is what gets stored and what gets compared when
     * checking.
     */
    private EditText answerText;
    private TextView titleView;
    // 问题的下拉框
    private PopupWindow mPopupWindow;
    // 显示的列表
    private ListView mListView;
    // 问题
    private String[] questions;
    /**
     * Index into questions for the chosen question; initData replaces the -1 with the stored index
     * or with 0.
     */
    private int mPosition = -1;   // 表示没有设置问题
    /**
     * Only the value 3 selects checking in onRippleComplete; 0 also shows the skip button, and any
     * other value hides it but still saves on done.
     */
    private int tag = 0;   // 0表示显示跳过按钮，3表示验证密保答案

    // 不设置密保问题，点击直接跳过的
    private RippleView ignoreView;
    //设置密保问题，完成按钮
    private RippleView doneView;
    private RippleView rv_back;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_question);
        // Read here because initView uses it to decide whether the skip button is visible; a
        // missing extra gives 0.
        tag = getIntent().getIntExtra("tag", 0);
    }

    @Override
    protected void initView() {
        rv_back = (RippleView) findViewById(R.id.rv_back);
        ignoreView = (RippleView) findViewById(R.id.rv_ignore);
        doneView = (RippleView) findViewById(R.id.rv_done);
        titleView = (TextView) findViewById(R.id.tv_title);
        questionText = (EditText) findViewById(R.id.tv_question);
        answerText = (EditText) findViewById(R.id.et_answer);

        rv_back.setOnRippleCompleteListener(this);
        ignoreView.setOnRippleCompleteListener(this);
        doneView.setOnRippleCompleteListener(this);

        // Skipping is offered only on the first-time setup path, never when checking.
        if (tag==0){
            ignoreView.setVisibility(View.VISIBLE);
        }else {
            ignoreView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        setupQuestionFocus();
        titleView.setText("Secret Protection");
        //设定回答的长度，最长20个字符
        answerText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        //取出密保的问题
        questions = getResources().getStringArray(R.array.question);

        // A stored index of 0 or more restores that question; a negative value, including the -1
        // default when nothing is stored, falls back to the first question. For example, a stored
        // 2 sets mPosition to 2 and shows questions[2]; the stored index must lie within the
        // array.
        if (PreferenceHelper.getInt(this, "Question_possion", -1) >= 0) {
            mPosition = PreferenceHelper.getInt(this, "Question_possion", -1);
            questionText.setText(questions[PreferenceHelper.getInt(this, "Question_possion", -1)]);
        } else {
            mPosition = 0;   // 默认选择第一个问题
            questionText.setText(questions[0]);
        }

    }

    @Override
    protected void initListeners() {

    }


    /**
     * 选择问题的
     */
    private void setupQuestionFocus() {
        // The keyboard is hidden on every focus change, gained or lost; the popup is built on the
        // first focus and reused after that.
        questionText.setOnFocusChangeListener((v, hasFocus) -> {

            KeyboardHelper.hideKeyboard(this);
            if (hasFocus) {
                if (mPopupWindow != null) {
                    try {
                        // Any exception thrown while showing is printed and dropped, so a focus
                        // change cannot crash the screen.
                        mPopupWindow.showAsDropDown(v);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                } else {
                    showQuestionPopup(v);
                }
            }

        });
    }

    /**
     * 显示密保问题
     */
    private void showQuestionPopup(View v) {

        View content = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        mListView = (ListView) content.findViewById(R.id.lv_question);
        // The adapter is built from the same array that the click handler indexes, so a list
        // position is also a question index.
        mListView.setAdapter(new ArrayAdapter(this, R.layout.spinner_dropdown_tv, questions));
        mListView.setOnItemClickListener((parent, view, position, id) -> {   // 几号问题
            // The choice is logged through the Firebase helper before mPosition and the field are
            // updated.
            Firebase.getInstance(this).logAction("设置密保问题界面", "点击选择第" + position + "问题");
            mPosition = position;
            // 设置第position的问题
            questionText.setText(questions[position]);
            mPopupWindow.dismiss();
        });


        // Being focusable, with the background drawable set below, lets a touch outside the popup
        // close it.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setTouchInterceptor((v1, event) -> {
            // Returning false passes every touch on to normal handling, so list clicks still
            // arrive.
            return false;
        });
        // 当PopupWindow关闭的时候,EditText失去焦点
        mPopupWindow.setOnDismissListener(() -> {
            questionText.clearFocus();
        });

        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_white_radian_showder));
        try {
            mPopupWindow.showAsDropDown(v);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    /**
     * 保存密保的问题
     */
    private void saveAnswer() {
        // 保存密保问题和答案
        PreferenceHelper.putInt(this, "Question_possion", mPosition);
        // The answer is trimmed before saving and before comparing, so surrounding spaces never
        // matter; the input filter caps it at 20 characters.
        PreferenceHelper.putString(this, "Question_answer", answerText.getText().toString().trim());
    }

    /**
     * 取出答案来验证答案
     */
    private void verifyAnswer() {

        // Both the trimmed answer and the question index must match. On a mismatch nothing happens
        // and no message is shown.
        String mAnswer = PreferenceHelper.getString(this, "Question_answer");
        if (mAnswer.equals(answerText.getText().toString().trim())
                && PreferenceHelper.getInt(this, "Question_possion") == mPosition) {
            finish();
            // Posts a KeyValue keyed "QuestionActivity" with an empty value, after finish() has
            // been requested, so bus subscribers learn that the check passed.
            EventBus.getInstance().post(new KeyValue("QuestionActivity", ""));
        }
    }

    /**
     * 判断是否输入了答案
     */
    private boolean hasAnswer() {
        // 判断EditText是否为空，但是不判断值的是否的正确
        if (TextUtils.isEmpty(answerText.getText())) {
            // Null or zero-length text counts as no answer. Whitespace-only text passes this
            // check, although it is saved as an empty string after trimming.
            return false;
        }
        return true;
    }


    @Override
    public void onRippleComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_back:
                finish();
                break;
            case R.id.rv_done:
                // Needs a non-empty answer and a chosen question; failing either shows the toast
                // below instead.
                if (hasAnswer() && mPosition != -1) {
                    if (tag==3){
                        verifyAnswer();
                    }else {
                        saveAnswer();
                        // After a successful save, the lock screen opens and this screen closes,
                        // so going back does not return here.
                        startActivity(new Intent(QuestionActivity.this,AppLockActivity.class));
                        finish();
                    }
                }else {
                    showToast("You have not set password protection settings yet");
                }
                break;
            case R.id.rv_ignore:
                // Skipping writes no preferences at all.
                startActivity(new Intent(QuestionActivity.this,AppLockActivity.class));
                finish();
                break;
        }
    }
}
