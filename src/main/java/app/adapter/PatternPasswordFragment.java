/*
 * Draws and checks an unlock pattern inside DrawPwdActivity, in one of two modes fixed by the
 * isSetMode argument. With the flag true, each finished pattern from MaterialLockView is compared
 * with the pattern saved under "Pwd", and a match opens AppLockActivity. With it false, the user
 * draws a new pattern twice, and a matching pair is saved under "Pwd" with "Pwd_Type" set to
 * "pattern". onCreateView reads the flag, binds the views and then wires the lock view, which
 * reports each pattern back through onPathChosen. firstPattern carries the first drawing between
 * the two entries, and the reset link clears it.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.facebook.FacebookSdk;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.view.activity.AppLockActivity;
import manager.lhy.com.filemanager.view.activity.DrawPwdActivity;
import manager.lhy.com.filemanager.view.activity.QuestionActivity;
import manager.lhy.com.filemanager.view.customview.MaterialLockView;

@SuppressLint("ValidFragment")
public class PatternPasswordFragment extends LazyFragment implements PathListener {

    private TextView changeModeView;
    private TextView resetView;
    private TextView titleText;
    private MaterialLockView lockView;
    /**
     * Holds the first drawing in the two-entry flow until the second one is compared with it; null
     * means the next valid pattern is taken as a first entry. In the flag-true flow it is
     * overwritten with the saved pattern on each attempt.
     */
    private String firstPattern = null;
    /**
     * Set only once the two entries match, just before it is written to preferences.
     */
    private String confirmedPattern = null;
    /**
     * Read from the arguments in onCreateView; true selects checking against the saved pattern,
     * false selects drawing and confirming a new one.
     */
    private boolean isSetMode;
    private DrawPwdActivity activity;


    /**
     * The mode is fixed at construction and kept in the arguments, so a fragment that the
     * framework recreates through the default constructor keeps it.
     */
    public PatternPasswordFragment() {
    }

    /**
     * Stores the mode under the "isSetMode" key, which onCreateView reads back.
     */
    public PatternPasswordFragment(boolean isSetMode) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isSetMode", isSetMode);
        setArguments(arguments);
    }

    @Override
    public void loadData() {

    }



    /*=============显示Fragment============*/

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pattern, null);
        activity = (DrawPwdActivity) getActivity();
        // Read before bindViews, whose visibility choices depend on it.
        isSetMode = getArguments().getBoolean("isSetMode");
        // bindViews must run before initPatternLock and bindClickListeners, which use the views it
        // looks up; initPatternLock's visibility settings then override the ones bindViews made.
        bindViews(view);
        initPatternLock();
        bindClickListeners();
        return view;
    }

    /*================Fragment点击监听================*/
    private void bindClickListeners() {
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the two-entry flow over: the prompt, the drawn dots and both stored
                // patterns return to their initial state, and the mode-switch link comes back in
                // place of the reset link.
                showFirstPatternHint();
                lockView.clear();
                firstPattern = null;
                confirmedPattern = null;
                resetView.setVisibility(View.GONE);
                changeModeView.setVisibility(View.VISIBLE);
            }
        });
        changeModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeModeView.setVisibility(View.VISIBLE);
                resetView.setVisibility(View.GONE);
                // Hands the screen to the activity's other password input; this fragment does
                // nothing more here.
                activity.showPasswordFragment();
            }
        });
    }


    /*======================对Fragment中的控件进行初始化============================*/
    private void initPatternLock() {
        // Finished patterns reach onPathChosen through this listener.
        lockView.setOnValidatePasswordListener(this);
        lockView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                titleText.setText(R.string.release_finger);
            }
        });

        // In the two-entry flow only the mode-switch link stays visible at first; with the flag
        // true both links stay hidden, as bindViews left them.
        showFirstPatternHint();
        if(!isSetMode){
            changeModeView.setVisibility(View.VISIBLE);
            resetView.setVisibility(View.GONE);
        }

        // 下划线
        changeModeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // setFlags replaces every paint flag, so both links are drawn underlined and anti-aliased
        // and with no other flags.
        resetView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

    /*======================实例化Fragment中的控件============================*/
    private void bindViews(View view) {

        titleText = (TextView) view.findViewById(R.id.tv_set_pattern);
        changeModeView = (TextView) view.findViewById(R.id.tv_chang_model);
        resetView = (TextView) view.findViewById(R.id.tv_reset);
        lockView = (MaterialLockView) view.findViewById(R.id.mlv);
        if(isSetMode){
            changeModeView.setVisibility(View.GONE);
            resetView.setVisibility(View.GONE);
        } else {
            changeModeView.setVisibility(View.VISIBLE);
            resetView.setVisibility(View.VISIBLE);
        }

    }

    /*=============================实现接口PathListener中的方法==============================*/
    @Override
    public void onPathChosen(String pwdPattern) {

        if (isSetMode) {

            // The saved pattern is read fresh for each attempt and compared as a whole string with
            // the drawn one.
            firstPattern = PreferenceHelper.getString(FacebookSdk.getApplicationContext(), "Pwd");
            if (firstPattern.equals(pwdPattern)) {
                Intent intent = new Intent(getActivity(), AppLockActivity.class);
                startActivity(intent);
                // The host activity is finished so it does not stay behind AppLockActivity.
                getActivity().finish();

            } else {
                // Pattern does not match the saved one, retry
                titleText.setText(R.string.pattern_try_again);
                // The shake runs only when the saved password is of the pattern type; otherwise
                // only the retry text is shown.
                if(PreferenceHelper.getString(FacebookSdk.getApplicationContext(), "Pwd_Type").equals("pattern")){
                    showWrongPatternAnimation();
                }

            }

        } else {

            // A pattern string shorter than four characters is rejected before either entry is
            // stored, so it never becomes firstPattern; for example, a three-character string
            // shows the at-least-4 error and the flow stays at the same step.
            if (pwdPattern.length() < 4) { // 设置的图案点数小于4

                changeModeView.setVisibility(View.VISIBLE);
                resetView.setVisibility(View.GONE);
                showWrongPatternAnimation();
                titleText.setText(R.string.error_at_least_4);

            } else {

                if (firstPattern == null) {
                    // 第一次输入图案设置
                    resetView.setVisibility(View.VISIBLE);
                    changeModeView.setVisibility(View.GONE);
                    firstPattern = pwdPattern;
                    // Clearing the grid leaves it empty for the confirming drawing.
                    lockView.clear();
                    titleText.setText(R.string.confirm_pattern);
                } else {
                    // 确认按理图案设置
                    if (firstPattern.equals(pwdPattern)) { // 第二次设置的图案无误
                        showFirstPatternHint();
                        lockView.clear();
                        // firstPattern is cleared before saving, so any later entry would start a
                        // fresh pair.
                        firstPattern = null;
                        confirmedPattern = pwdPattern;
                        PreferenceHelper.putString(getActivity(), "Pwd",confirmedPattern);
                        // This type value is what the flag-true flow checks before shaking on a
                        // wrong attempt.
                        PreferenceHelper.putString(getActivity(), "Pwd_Type","pattern");


                        // An empty stored answer, or none at all given the "" default, sends the
                        // user to QuestionActivity with tag 0; otherwise the user goes straight to
                        // AppLockActivity.
                        if(PreferenceHelper.getString(FacebookSdk.getApplicationContext(), "Question_answer","").equals("")){
                            Intent intent=new Intent(getActivity(), QuestionActivity.class);
                            intent.putExtra("tag",0);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), AppLockActivity.class);
                            startActivity(intent);
                        }
                        activity.finish();

                    } else {
                        // Two patterns not the same, retry
                        titleText.setText(R.string.pattern_try_again);
                        // firstPattern is kept, so each further drawing is compared with the same
                        // first entry until the reset link clears it.
                        resetView.setVisibility(View.VISIBLE);
                        changeModeView.setVisibility(View.GONE);
                        showWrongPatternAnimation();
                    }
                }
            }
        }

    }

    /*=================================当第一次设置图案时，密码区域提示=============================*/

    private void showFirstPatternHint() {
        titleText.setText(R.string.first_pattern);
    }


    /*======================当图案设置错误时，密码区域显示动画=============================*/

    public void showWrongPatternAnimation() {
        // The shake animation is loaded from resources for each wrong attempt.
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Input is blocked while shaking, so no new pattern can be drawn mid-animation.
                lockView.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lockView.setEnabled(true);
                // The wrong pattern stays visible until the shake ends, and then the grid is
                // emptied for the next try.
                lockView.clearPattern();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        lockView.startAnimation(shake);
        // Set right after the animation starts, so the shaking pattern is drawn in the wrong-state
        // style.
        lockView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
    }




}
