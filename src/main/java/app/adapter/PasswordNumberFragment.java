/*
 * Runs a two-step numeric PIN setup inside DrawPwdActivity. The keypad reports each entry through
 * onPathChosen. The first full entry reveals the next link, which stores it as firstPassword and
 * asks for it again. A second entry equal to the first is saved to preferences as the lock code of
 * type "number", and the user then goes to the security question screen or the app-lock list. The
 * reset, mode-change and next links are shown or hidden so that only the action valid for the
 * current step is visible.
 */
package app.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import manager.lhy.com.filemanager.view.customview.PasswordKeypadView;

public class PasswordNumberFragment extends LazyFragment implements PathListener
{
	private TextView nextText,resetText,changeModeText,titleText;
	private PasswordKeypadView keypad;
	/**
	 * Non-null only between tapping next and a matching or reset second entry; it selects which
	 * branch onPathChosen takes.
	 */
	private String firstPassword = null;
	private String pendingPassword = null;
	private DrawPwdActivity activity;
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		View view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_number,null);
		activity=(DrawPwdActivity)getActivity();
		bindViews(view);
		setupKeypad();
		setListeners();
		return view;
	}
	@Override
	public void loadData()
	{

	}

	private void setListeners()
	{
		resetText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Returns to the first step: both stored entries are dropped and only the
				// mode-change link stays visible.
				resetTitle();
				keypad.clear();
				firstPassword = null;
				pendingPassword = null;
				resetText.setVisibility(View.GONE);
				changeModeText.setVisibility(View.VISIBLE);
				nextText.setVisibility(View.GONE);
			}
		});
		changeModeText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				resetText.setVisibility(View.GONE);
				changeModeText.setVisibility(View.VISIBLE);
				nextText.setVisibility(View.GONE);
				// Hands over to pattern input through the host activity, which must be a
				// DrawPwdActivity since onCreateView casts to it.
				activity.showPatternFragment();
			}
		});
		nextText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Keeps the current entry as the value to confirm and clears the keypad for the
				// repeat.
				firstPassword = keypad.getPassword();
				keypad.clear();
				resetText.setVisibility(View.VISIBLE);
				changeModeText.setVisibility(View.GONE);
				nextText.setVisibility(View.GONE);
				titleText.setText(R.string.again_pin);
			}
		});
	}

	private void setupKeypad()
	{
		// Registers this fragment as the keypad's listener; setFlags replaces the paint flags, so
		// only underline and anti-aliasing remain set on the two links.
		keypad.setOnValidatePasswordListener(this);
		changeModeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
		resetText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
		keypad.setPasswordNumberTextColor(getResources().getColor(R.color.main_btn_bg));
		resetTitle();
	}

	private void bindViews(View view)
	{
		changeModeText=(TextView)view.findViewById(R.id.tv_chang_model);
		resetText=(TextView)view.findViewById(R.id.tv_reset);
		titleText=(TextView)view.findViewById(R.id.tv_set_pattern);
		nextText=(TextView)view.findViewById(R.id.tv_next);
		keypad=(PasswordKeypadView)view.findViewById(R.id.lnv);
	}

	@Override
	public void onPathChosen(String password)
	{
		if(firstPassword==null)
		{
			// First step: null counts as a rejected entry and shakes, empty puts the links back to
			// the start state, and any other value offers the next link.
			if (password == null)
			{
				showErrorShake();
			}
			else if(TextUtils.isEmpty(password))
			{
				nextText.setVisibility(View.GONE);
				changeModeText.setVisibility(View.VISIBLE);
				resetText.setVisibility(View.GONE);
			}
			else
			{
				nextText.setVisibility(View.VISIBLE);
				resetText.setVisibility(View.GONE);
				changeModeText.setVisibility(View.GONE);
				titleText.setText(R.string.first_pin);
			}
		}
		else
		{
			// Second step. A mismatch only counts as an error when it is null or its length equals
			// the first entry's; e.g. with first "1234", "12" is ignored while "1243" shows the
			// wrong-PIN title and shakes.
			if (firstPassword.equals(password))
			{
				resetTitle();
				// The keypad is cleared 200 ms later on the view's message queue; getView() must
				// be non-null at this point.
				getView().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if (keypad != null)
						{
							keypad.clear();
						}
					}
				}, 200);
				firstPassword = null;
				pendingPassword = password;
				// The confirmed code and its type are stored; the next screen depends on whether a
				// security answer is already saved.
				PreferenceHelper.putString(getActivity(),"Pwd",pendingPassword);
				PreferenceHelper.putString(getActivity(),"Pwd_Type","number");
				if(PreferenceHelper.getString(FacebookSdk.getApplicationContext(),"Question_answer","").equals(""))
				{
					Intent intent=new Intent(getActivity(), QuestionActivity.class);
					intent.putExtra("tag",0);
					startActivity(intent);
				}
				else
				{
					startActivity(new Intent(getActivity(), AppLockActivity.class));
				}
			}
			else if(password == null || firstPassword.length()==password.length())
			{
				titleText.setText(R.string.error_wrong_pin);
				showErrorShake();
			}
		}
	}

	private void resetTitle()
	{
		titleText.setText(R.string.first_pin);
	}

	public void showErrorShake()
	{
		// During the shake the keypad and next link are disabled; at its end both are enabled
		// again and the entry is cleared, so the user types afresh.
		Animation animHorizontal = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		animHorizontal.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				nextText.setEnabled(false);
				keypad.enableKeyType(false);
			}
			@Override
			public void onAnimationEnd(Animation animation)
			{
				keypad.enableKeyType(true);
				nextText.setEnabled(true);
				keypad.clear();
			}
			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});
		keypad.startAnimation(animHorizontal);
		nextText.setVisibility(View.GONE);
		changeModeText.setVisibility(View.GONE);
		resetText.setVisibility(View.VISIBLE);
	}
}
