/*
 * Holds app-wide shared values: the load-state codes, one list of images picked by the user, the
 * server endpoint addresses for login, tasks, faults, messages, heartbeat and version checks, and
 * an input filter that strips spaces. Every member is static and none is final, so any class can
 * read or reassign them, and the change is seen everywhere at once.
 */
package app.adapter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

import manager.lhy.com.filemanager.model.bean.Image;

/**
 * 应用常用
 *
 */
public class AppConstants {
    /**
     * The four states are distinct ints from 0 to 3, so a screen can keep a single int and compare
     * it against these names.
     */
    public static int STATE_IDLE = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_SUCCESS = 2;
    public static int STATE_FAILED = 3;

    /**
     * One list for the whole process: it starts empty and keeps whatever callers add until they
     * remove it.
     */
    public static List<Image> selectedImages = new ArrayList<>();

    public static String loginUrl= "http://203.0.113.10:8083/patrolAPP/iniInterface/login.do";
    public static String taskListUrl = "http://203.0.113.10:8083/patrolAPP/iniInterface/taskList.do";
    public static String heartbeatUrl="http://203.0.113.10:8083/patrolAPP/iniInterface/heartbeat.do";
    public static String historyNewsUrl="http://203.0.113.10:8083/patrolAPP/iniInterface/historyNews.do";
    public static String uploadTaskListUrl="http://203.0.113.10:8083/patrolAPP/iniInterface/uploadtaskList.do";
    public static String historyFaultUrl="http://203.0.113.10:8083/patrolAPP/iniInterface/historyFault.do";
    public static String updateFaultUrl="http://203.0.113.10:8083/patrolAPP/iniInterface/updateFault.do";
    public static String taskSituationUrl="http://203.0.113.10:8083/patrolAPP/iniInterface/taskSituation.do";
    public static String concentByUserIdUrl="http://203.0.113.10:8083/patrolAPP/iniInterface/concentByuserid.do";

    /**
     * The version check and download addresses use a different host from the task endpoints above;
     * the download address ends in a slash and serves as a prefix.
     */
    public static String versionCheckUrl="http://203.0.113.20/register/getVersion.do";
    public static String versionDownloadUrl="http://203.0.113.20/register/version/";

    /**
     * 不让输入空格
     */
    public static InputFilter spaceFilter = new InputFilter(){
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // When typed or pasted text holds a space, the text without spaces is inserted
            // instead, so "a b" becomes "ab"; returning null below makes InputFilter accept the
            // source unchanged.
            if (source.toString().contains(" ")) {
                return source.toString().replace(" ", "");
            }
            return null;
        }
    };
}
