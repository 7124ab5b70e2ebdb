/*
 * Picks one of two password screens, a pattern fragment or a numeric one, and shows it in the
 * framelayout container. The boolean "tag" extra decides: when it is false the pattern screen is
 * shown, and when it is true the stored "Pwd_Type" preference chooses. Both fragments are built
 * lazily, kept in fields and reused. Each show call first hides whichever fragments already exist,
 * so only the requested one stays visible.
 */
package manager.lhy.com.filemanager.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import app.adapter.PasswordNumberFragment;
import app.adapter.PatternPasswordFragment;
import app.adapter.PreferenceHelper;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;

public class DrawPwdActivity extends BaseActivity{

   private PasswordNumberFragment passwordFragment;
   private PatternPasswordFragment  patternFragment;
    private FrameLayout frameLayout;

   private boolean tagFlag;
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_drawpwd);
        // Defaults to false when the caller passes no "tag" extra, which sends initData straight
        // to the pattern screen.
        tagFlag=getIntent().getBooleanExtra("tag",false);
    }

    @Override
    protected void initView() {
        frameLayout=findViewById(R.id.framelayout);

    }

    @Override
    protected void initData() {
        if (tagFlag){
            // Only the exact value "pattern" selects the pattern screen; any other stored value
            // falls through to the numeric one.
            if (PreferenceHelper.getString(getApplicationContext(), "Pwd_Type").equals("pattern")){
                showPatternFragment();
            }else {
                showPasswordFragment();
            }
        }else {
            showPatternFragment();
        }


    }

    @Override
    protected void initListeners() {

    }
  public void showPatternFragment(){
      FragmentManager fm=getSupportFragmentManager();
      FragmentTransaction ft=fm.beginTransaction();
      if (patternFragment==null){
          // The fragment receives tagFlag once, at creation.
          patternFragment=new PatternPasswordFragment(tagFlag);
          ft.add(R.id.framelayout,patternFragment);
      }
      hideFragments(ft);
      ft.show(patternFragment);
      ft.commit();
  }
    public void showPasswordFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (passwordFragment == null) {
            passwordFragment = new PasswordNumberFragment();
            ft.add(R.id.framelayout, passwordFragment);
        }
        hideFragments(ft);
        ft.show(passwordFragment);
        ft.commit();

    }


    public void hideFragments(FragmentTransaction ft){
      if (patternFragment!=null){
          ft.hide(patternFragment);
      }
      if (passwordFragment!=null){
          ft.hide(passwordFragment);}

    }

}
