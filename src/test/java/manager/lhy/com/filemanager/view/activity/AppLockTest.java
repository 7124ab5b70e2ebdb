/*
 * Robolectric tests for the app lock. They cover setting a pattern or PIN in DrawPwdActivity, the
 * security answer in QuestionActivity, locking apps in AppLockActivity, and the lock window shown
 * over a locked app. Stored values are read back through PreferenceHelper keys and locked apps
 * through the AppLockBean DAO; the lock window is found among the window manager's views. Tests
 * that seed preferences do so before Host.boot, so the app starts with them.
 */
package manager.lhy.com.filemanager.view.activity;

import static manager.lhy.com.filemanager.testing.Background.waitUntil;
import static manager.lhy.com.filemanager.testing.Ui.draw;
import static manager.lhy.com.filemanager.testing.Ui.idle;
import static manager.lhy.com.filemanager.testing.Ui.press;
import static manager.lhy.com.filemanager.testing.Ui.ripple;
import static manager.lhy.com.filemanager.testing.Ui.tap;
import static manager.lhy.com.filemanager.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.adapter.AppLockBean;
import app.adapter.EventBus;
import app.adapter.KeyValue;
import app.adapter.PreferenceHelper;
import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.app.FileManagerApplication;
import manager.lhy.com.filemanager.model.bean.AppLockBeanDao;
import manager.lhy.com.filemanager.testing.Background;
import manager.lhy.com.filemanager.testing.Host;
import manager.lhy.com.filemanager.view.service.SessionRelativeLayout;

/** Setting the lock's password and question, choosing the locked apps, and the lock window. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * A second app, not marked as a system one, so the lock list has one entry besides this app.
     */
    private static final String NOTES = "com.example.notes";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        // Overlay permission is granted so the app can add its lock window over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        PackageInfo notes = new PackageInfo();
        notes.packageName = NOTES;
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = NOTES;
        notes.applicationInfo.sourceDir = "/data/app/notes.apk";
        shadowOf(app.getPackageManager()).installPackage(notes);
    }

    /**
     * Gives null for a key never written, which the tests use to show that nothing was stored.
     */
    private String pref(String key) {
        return PreferenceHelper.getString(app, key);
    }

    private static DrawPwdActivity drawPwd() {
        return Robolectric.buildActivity(DrawPwdActivity.class).setup().get();
    }

    @Test
    public void aPatternDrawnTwiceIsStoredThenTheQuestionThenTheAppList() throws Exception {
        Host.boot();
        DrawPwdActivity drawing = drawPwd();
        View pad = drawing.findViewById(R.id.mlv);
        // The same four dots are drawn twice: the first draw sets the pattern and the second
        // confirms it, after which it is saved as its dot numbers and the screen finishes.
        draw(pad, 1, 2, 3, 6);
        assertEquals("Draw the pattern again to confirm", text(drawing, R.id.tv_set_pattern));
        draw(pad, 1, 2, 3, 6);
        assertEquals("1236", pref("Pwd"));
        assertEquals("pattern", pref("Pwd_Type"));
        assertTrue(drawing.isFinishing());

        // The question screen is built from the intent the drawing screen started, so it gets
        // whatever extras that intent carries.
        Intent asking = shadowOf(drawing).getNextStartedActivity();
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, asking).setup().get();
        ripple(question.findViewById(R.id.rv_done));
        // An empty answer is refused with a toast and nothing is stored.
        assertEquals("You have not set password protection settings yet", ShadowToast.getTextOfLatestToast());
        assertNull(pref("Question_answer"));

        ((EditText) question.findViewById(R.id.et_answer)).setText("Rex ");
        ripple(question.findViewById(R.id.rv_done));
        // The trailing space is trimmed before saving and Question_possion is stored as 0; the app
        // list screen opens next.
        assertEquals("Rex", pref("Question_answer"));
        assertEquals(0, PreferenceHelper.getInt(app, "Question_possion"));
        assertEquals(AppLockActivity.class.getName(), shadowOf(question).getNextStartedActivity().getComponent().getClassName());
    }

    /** Switches the screen to the PIN pad, types 4711 and goes on to the second entry. */
    private static ViewGroup firstPin(DrawPwdActivity drawing) {
        // Switches to the PIN pad and gives the change a second before typing.
        drawing.findViewById(R.id.tv_chang_model).performClick();
        idle(1);
        ViewGroup keypad = drawing.findViewById(R.id.lnv);
        press(keypad, "4", "7", "1", "1");
        // After four digits the next button is visible.
        assertEquals(View.VISIBLE, drawing.findViewById(R.id.tv_next).getVisibility());
        drawing.findViewById(R.id.tv_next).performClick();
        return keypad;
    }

    @Test
    public void aPinTypedTwiceIsStoredThenTheQuestion() throws Exception {
        Host.boot();
        DrawPwdActivity drawing = drawPwd();
        ViewGroup keypad = firstPin(drawing);
        // The label is looked up under the keypad's grandparent rather than the whole screen, so
        // the text read is the one next to the PIN pad.
        assertEquals("Enter the PIN again", text((View) keypad.getParent().getParent(), R.id.tv_set_pattern));
        press(keypad, "4", "7", "1", "1");

        assertEquals("4711", pref("Pwd"));
        assertEquals("number", pref("Pwd_Type"));
        assertEquals(QuestionActivity.class.getName(), shadowOf(drawing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondPinTypedPastItsLengthIsRefused() throws Exception {
        Host.boot();
        ViewGroup keypad = firstPin(drawPwd());
        // Seven digits are typed against the first PIN 4711; the screen reports a mismatch and no
        // PIN is stored.
        press(keypad, "4", "7", "1", "2", "5", "5", "5");
        assertEquals("The PINs don't match", text((View) keypad.getParent().getParent(), R.id.tv_set_pattern));
        assertNull(pref("Pwd"));
    }

    @Test
    public void aShortPatternOrADifferentSecondOneIsRefused() throws Exception {
        Host.boot();
        DrawPwdActivity drawing = drawPwd();
        View pad = drawing.findViewById(R.id.mlv);
        // Three dots fall short of the minimum of four.
        draw(pad, 1, 2, 3);
        assertEquals("Connect at least 4 dots", text(drawing, R.id.tv_set_pattern));
        // A second passes between attempts before the next one is drawn.
        idle(1);
        draw(pad, 1, 2, 3, 6);
        idle(1);
        // A valid first pattern 1236 followed by a different 7896 as its confirmation is rejected,
        // and nothing is saved.
        draw(pad, 7, 8, 9, 6);
        assertEquals("Wrong, try again", text(drawing, R.id.tv_set_pattern));
        assertNull(pref("Pwd"));
    }

    @Test
    public void thePatternScreenIsSetAfterTheScreenIsRecreated() throws Exception {
        Host.boot();
        // recreate() tears the screen down and builds it again, as on a configuration change; the
        // pad in the new instance must still save.
        DrawPwdActivity drawing = Robolectric.buildActivity(DrawPwdActivity.class).setup().recreate().get();
        View pad = drawing.findViewById(R.id.mlv);
        draw(pad, 1, 2, 3, 6);
        draw(pad, 1, 2, 3, 6);
        assertEquals("1236", pref("Pwd"));
    }

    @Test
    public void theRightAnswerInVerifyModeIsToldOnTheBus() throws Exception {
        // The answer and Question_possion are stored before boot, and the bus subscription is made
        // before the screen opens so the event is caught.
        PreferenceHelper.putString(app, "Question_answer", "Rex");
        PreferenceHelper.putInt(app, "Question_possion", 0);
        Host.boot();
        List<Object> told = new ArrayList<>();
        EventBus.getInstance().asObservable().subscribe(told::add);
        // The screen is opened with tag 3, the mode this test names verify.
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, new Intent(app, QuestionActivity.class).putExtra("tag", 3)).setup().get();
        ((EditText) question.findViewById(R.id.et_answer)).setText("Rex");
        ripple(question.findViewById(R.id.rv_done));
        assertTrue(question.isFinishing());
        // Every bus event is cast to KeyValue; the right answer finishes the screen and posts one
        // keyed QuestionActivity.
        assertTrue(told.stream().anyMatch(event -> ((KeyValue) event).getKey().equals("QuestionActivity")));
    }

    @Test
    public void tappingAnAppLocksItAndTappingAgainUnlocksIt() throws Exception {
        Host.boot();
        AppLockActivity locks = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        RecyclerView list = locks.findViewById(R.id.recycleview);
        assertEquals("App lock", text(locks, R.id.title));
        // The app list loads in the background; its two rows are this app, first, and the notes
        // app.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("FileManager", text(list.getChildAt(0), R.id.tv));

        // Row 1 is the notes app: the first tap locks it and the second unlocks it, each with a
        // toast and a DAO row added or removed, while this app's own entry stays locked.
        tap(list, 1);
        assertEquals("Application has been locked", ShadowToast.getTextOfLatestToast());
        assertTrue(locked(NOTES));
        tap(list, 1);
        assertEquals("Application has been unlocked", ShadowToast.getTextOfLatestToast());
        assertFalse(locked(NOTES));
        assertTrue(locked(app.getPackageName()));
    }

    private static boolean locked(String packageName) {
        // unique() gives the single row with that package name, or null when there is none.
        return FileManagerApplication.getAppLockBeanDao().queryBuilder()
                .where(AppLockBeanDao.Properties.packageNameProperty.eq(packageName)).unique() != null;
    }

    private void toFront(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // A millisecond back, so the service's next query, which ends at its own now, takes it in.
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // A second of idling gives the service time to query usage and act on the event.
        idle(1);
    }

    /** The lock window on the screen, laid out, or null when there is none. */
    private SessionRelativeLayout lockWindow() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            // A detached view means the window was removed, so it counts as gone; the layout at
            // 480 by 800 matters because the pattern gestures compute their points from the view's
            // width and height, which are zero before layout.
            if (view instanceof SessionRelativeLayout && view.isAttachedToWindow()) {
                view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 480, 800);
                return (SessionRelativeLayout) view;
            }
        }
        return null;
    }

    @Test
    public void theLockWindowGuardsALockedAppUntilThePatternOrTheAnswer() throws Exception {
        // The pattern 1236, the answer Rex and Question_possion 1 are seeded before boot, and the
        // notes app is locked.
        PreferenceHelper.putString(app, "Pwd", "1236");
        PreferenceHelper.putString(app, "Pwd_Type", "pattern");
        PreferenceHelper.putString(app, "Question_answer", "Rex");
        PreferenceHelper.putInt(app, "Question_possion", 1);
        Host.boot();
        FileManagerApplication.getAppLockBeanDao().insert(new AppLockBean(null, NOTES));

        toFront(NOTES);
        SessionRelativeLayout lock = lockWindow();
        // Dots 1,2,3,4 miss the stored 1236, so the error shows and the same window stays.
        draw(lock.findViewById(R.id.mlv), 1, 2, 3, 4);
        assertEquals("Wrong, try again", text(lock, R.id.tv_set_pattern));
        assertEquals(lock, lockWindow());
        // A second passes before the right pattern is drawn, which closes the window.
        idle(1);
        draw(lock.findViewById(R.id.mlv), 1, 2, 3, 6);
        assertNull(lockWindow());

        // Bringing the launcher forward and then the notes app again makes a fresh lock window
        // appear.
        toFront("com.example.launcher");
        toFront(NOTES);
        SessionRelativeLayout again = lockWindow();
        // The forget link switches to the security answer, and the right answer closes this window
        // too.
        again.findViewById(R.id.forget).performClick();
        ((EditText) again.findViewById(R.id.et_answer)).setText("Rex");
        ripple(again.findViewById(R.id.rv_done));
        assertNull(lockWindow());
    }

    @Test
    public void aLockFromTheHomeScreenClosedByTheBackKeyLeavesNoBackButtonOnTheNextLock() throws Exception {
        PreferenceHelper.putString(app, "Pwd", "1236");
        PreferenceHelper.putString(app, "Pwd_Type", "pattern");
        Host.boot();
        FileManagerApplication.getAppLockBeanDao().insert(new AppLockBean(null, NOTES));
        // Posting before a listener has subscribed, on its IO thread, would lose the event.
        waitUntil(Background::busListened);
        // The HomeFragment event brings up the lock window, and the one it shows has a visible
        // back button.
        EventBus.getInstance().post(new KeyValue("HomeFragment", true));
        idle(1);
        assertEquals(View.VISIBLE, lockWindow().findViewById(R.id.back).getVisibility());
        // A back key sent to the window's root closes the window.
        lockWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(lockWindow());

        // A lock for the notes app then shows no back button, so the home-screen state did not
        // carry over.
        toFront(NOTES);
        assertEquals(View.GONE, lockWindow().findViewById(R.id.back).getVisibility());
    }
}
