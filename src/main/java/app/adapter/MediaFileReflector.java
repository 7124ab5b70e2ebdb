/*
 * Looks up by reflection the getFileType method of android.media.MediaFile, its isAudioFileType,
 * isVideoFileType and isImageFileType checks, and the fileType field of MediaFile$MediaFileType.
 * The results are kept in fields for later reflective calls. loadMediaFileMethods must run before
 * any of these fields is used.
 */
package app.adapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 类    描 述：通过 MediaFile 获取到音、视、图的信息,并通过反射获取方法函数
 */
public class MediaFileReflector {
    Field fileTypeField;
    Method getFileTypeMethod;
    Method isAudioFileTypeMethod;
    Method isVideoFileTypeMethod;
    Method isImageFileTypeMethod;

    Class<?> mediaFileClass;
    Class<?> mediaFileTypeClass;

    String methodName = "getBoolean";
    String getFileTypeName = "getFileType";
    String isAudioFileTypeName = "isAudioFileType";
    String isVideoFileTypeName = "isVideoFileType";
    String isImageFileTypeName = "isImageFileType";

    /**
     * 通过反射加载 MediaFile 中判断音、视、图文件类型的方法
     */
    public void loadMediaFileMethods() {
        // All the lookups share one try block, so the first failure is printed and every handle
        // after it stays null.
        try {
            mediaFileClass = Class.forName("android.media.MediaFile");
            mediaFileTypeClass = Class.forName("android.media.MediaFile$MediaFileType");
            fileTypeField = mediaFileTypeClass.getField("fileType");
            // getFileType takes a path String, while the three checks take the int file type.
            getFileTypeMethod = mediaFileClass.getMethod(getFileTypeName, new Class[]{String.class});
            isAudioFileTypeMethod = mediaFileClass.getMethod(isAudioFileTypeName, new Class[]{int.class});
            isVideoFileTypeMethod = mediaFileClass.getMethod(isVideoFileTypeName, new Class[]{int.class});
            isImageFileTypeMethod = mediaFileClass.getMethod(isImageFileTypeName, new Class[]{int.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
