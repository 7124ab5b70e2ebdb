/*
 * Serves a file manager's screens with media, file, app, storage and vault data, drawn from a
 * shared MediaStoreHelper and from the DAOs that FileManagerApplication exposes. Most methods hand
 * TaskRunner a BackgroundTask. Its doInBackground calls a local query(), and its onPostExecute
 * casts the untyped result to the concrete list or map type and passes it to deliver(), which
 * forwards it to the caller's ResultCallback if one was given. getStorageSize and getCategorySizes
 * instead do their work on the caller's thread. countCategories answers twice: once straight away
 * with zero counts, and once with real counts. The static cacheSize links loadUncompressedImages,
 * which writes it, to getCacheSize, which reads it.
 */
package manager.lhy.com.filemanager.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import app.adapter.AppInfo;
import app.adapter.AppLockBean;
import app.adapter.CompressImg;
import app.adapter.FileEntry;
import app.adapter.LogItem;
import app.adapter.FileItem;
import app.adapter.ImgFolderBean;
import app.adapter.ItemSummary;
import app.adapter.DocumentItem;
import app.adapter.ScreenSize;
import app.adapter.SelectableRecord;
import app.adapter.SelectableMedia;
import app.adapter.VaultEntity;
import app.adapter.ResultCallback;
import app.adapter.FileOperationApi;
import app.adapter.ObjectCallback;
import app.adapter.ItemCallback;
import app.adapter.FileUtils;
import app.adapter.CacheCleaner;
import app.adapter.MediaStoreHelper;
import app.adapter.FileSizeUtils;
import app.adapter.Counter;
import app.adapter.TaskRunner;
import app.adapter.BackgroundTask;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.app.FileManagerApplication;
import manager.lhy.com.filemanager.model.bean.Image;
import manager.lhy.com.filemanager.model.bean.SelectImageDao;
import manager.lhy.com.filemanager.model.bean.SelectVideoDao;
import manager.lhy.com.filemanager.model.bean.VaultEntityDao;
import manager.lhy.com.filemanager.model.bean.Video;

public class AppActionImpl implements FileOperationApi {
    private static final String TAG = "ContentValues";
    /**
     * Set once by the constructor. cleanJunk, getCategorySizes and loadApks take their own Context
     * parameter, which hides this field inside those methods; loadVaultFolders uses this field.
     */
    private Context context;
    /**
     * Obtained once through MediaStoreHelper.getInstance in the constructor. Every media and file
     * query below goes through it, mostly from inside BackgroundTask bodies.
     */
    private MediaStoreHelper dataManager;
    public static int typeImage =0;
    public static int typeVideo =0;
    public static int typeMusic =0;
    public static int typeApk =0;
    public static int typeDoc =0;
    public AppActionImpl(Context context){
        this.context = context;
        dataManager = MediaStoreHelper.getInstance(context);
    }

    /**
     * Reports total and available space for the volume holding path, in units of 1024³ bytes,
     * packed into a ScreenSize. It runs synchronously on the caller's thread. It checks only
     * whether external storage is mounted, not whether path itself lies on that storage.
     */
    @Override
    public void getStorageSize(String path, ResultCallback<Void> callback) {
        float totalSize = 0;
        float availableSize =0;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            StatFs statFs = new StatFs(path);
            float blockCount = statFs.getBlockCount();
            float blockSize = statFs.getBlockSize();
            // Example: 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, and dividing by
            // 1024 three times gives about 3.81.
            totalSize = blockCount*blockSize/1024/1024/1024;
            // getAvailableBlocks() returns an int, but multiplying it by the float blockSize makes
            // the product a float, so a large volume cannot overflow int arithmetic here; float
            // precision limits the result to about seven significant digits.
            availableSize = statFs.getAvailableBlocks()*blockSize/1024/1024/1024;
            Log.i(TAG,"getTotalOrAvailableSize: "+totalSize+" "+availableSize);
            ScreenSize screenSize = new ScreenSize();
            screenSize.setWidth(totalSize);
            // ScreenSize is used only as a pair: width carries the total and height carries the
            // available size. Readers of the callback must use the same mapping.
            screenSize.setHeight(availableSize);
            if(callback!=null){
                callback.onSuccess(screenSize);
            }
        }else {
            if(callback!=null){
                callback.onError("");
            }
        }
    }

    /**
     * path is not used; the task lists every video that MediaStoreHelper returns. Inside query,
     * the parameter named callback hides the outer ResultCallback. deliver has no such parameter,
     * so it reaches the method's own callback.
     */
    @Override
    public void loadVideos(String path, ResultCallback<Void> callback) {

        TaskRunner.execute(new BackgroundTask(null){

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<Video>) result);
            }
            public List<Video> query(Object callback) {
                return dataManager.getVideos();
            }
            public void deliver(List<Video> result) {
                if(callback!=null){
                    // A null or empty list goes to onError("") instead of onSuccess, so callers
                    // must treat "no videos" through the error path.
                    if(result!=null && result.size()>0){
                        callback.onSuccess(result);
                    }else{
                        callback.onError("");
                    }
                }

            }
        });
    }

    /**
     * Flattens the images of every folder from getImageFolders into one list, keeping folder order
     * and then in-folder order. path is not used. An empty result is reported through onError.
     */
    @Override
    public void loadAllImages(String path, ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(""){

            public List<Image> query(Object callback) {
                List<Image> allImages = new ArrayList<>();
                // 获取所有文件夹
                List<ImgFolderBean> folders = dataManager.getImageFolders();
                for (ImgFolderBean folder:folders) {
                    List<Image> images = dataManager.getImagesInDir(folder.getDir());
                    for (Image image:images) {
                        allImages.add(image);
                    }
                }
                return allImages;
            }

            public void deliver(List<Image> result) {
                if(callback!=null){
                    if(result.size()>0 && result!=null){
                        callback.onSuccess(result);
                    }else{
                        callback.onError("");
                    }
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<Image>)result);
            }
        });
    }

    /**
     * Lists music as DocumentItem objects from getMusics. path is not used, and an empty list goes
     * to onError rather than onSuccess.
     */
    @Override
    public void loadMusics(String path, ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(null){

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<DocumentItem>)result);
            }

            public List<DocumentItem> query(Object callback) {
                return dataManager.getMusics();
            }
            public void deliver(List<DocumentItem> result) {
                if(callback!=null){
                    if(result.size()>0 && result!=null){
                        callback.onSuccess(result);
                    }else{
                        callback.onError("");
                    }
                }

            }
        });
    }

    /**
     * Returns every installed app and flags with setSelect(true) those whose package name appears
     * in the app-lock table. Apps with no match keep whatever select value getInstalledApps gave
     * them. An empty app list is reported through onError.
     */
    @Override
    public void loadApps(String path, ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(path){

            public List<AppInfo> query(Object callback) {
                // 获取所有应用包名
                List<AppInfo> allApps = dataManager.getInstalledApps();
                // 获取已锁定应用包名
                List<AppLockBean> lockedApps = FileManagerApplication.getAppLockBeanDao().queryBuilder().list();
                // Nested scan costing apps × locked rows comparisons; for example, 120 apps and 3
                // locked rows make 360 equals calls. A duplicate locked row sets the same flag
                // again and does no harm. Each installed app must have a non-null package name,
                // because equals is called on it.
                for (AppInfo app : allApps) {
                    for (AppLockBean lockedApp : lockedApps) {
                        if (app.getApkPackageName().equals(lockedApp.getPackageName())) {
                            app.setSelect(true);
                        }
                    }
                }
                return allApps;
            }

            public void deliver(List<AppInfo> result) {
                if(callback!=null){
                    if(result.size()>0 && result!=null){
                        callback.onSuccess(result);
                    }else{
                        callback.onError("");
                    }
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<AppInfo>) result);
            }
        });
    }

    /**
     * Fetches file infos with type code 0, the same code countCategories counts as "Doc". An empty
     * result goes to onError.
     */
    @Override
    public void loadDocuments(String path, ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(path){

            public List<FileItem> query(Object callback) {
                return dataManager.getFileInfos(0);
            }
            public void deliver(List<FileItem> result) {
                if(callback!=null){
                    if(result.size()>0 && result!=null){
                        callback.onSuccess(result);
                    }else{
                        callback.onError("");
                    }
                }

            }

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<FileItem>)result);
            }
        });
    }

    /**
     * Fetches file infos with type code 2, the code countCategories counts as "Zip". An empty
     * result goes to onError.
     */
    @Override
    public void loadArchives(String path, ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(path){

            public List<FileItem> query(Object callback) {
                return dataManager.getFileInfos(2);
            }
            public void deliver(List<FileItem> result) {
                if(callback!=null){
                    if(result.size()>0 && result!=null){
                        callback.onSuccess(result);
                    }else{
                        callback.onError("");
                    }
                }

            }

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<FileItem>)result);
            }
        });
    }

    /**
     * Unlike the other list loaders, deliver does not check for emptiness: an empty download list
     * still reaches onSuccess.
     */
    @Override
    public void loadDownloads(String path, ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(path){

            public List<File> query(Object callback) {
                return dataManager.getDownloadFiles();
            }
            public void deliver(List<File> result) {
                if(callback!=null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<File>) result);
            }
        });
    }

    /**
     * Callers receive onSuccess twice. The first call comes from this method's own thread, with
     * eight zero-count items built right after the task is handed to TaskRunner. The second comes
     * from onPostExecute with the counted values. Both lists use the same order, so a caller can
     * replace the placeholders by position.
     */
    @Override
    public void countCategories(ResultCallback callback) {

        // Filled only after TaskRunner.execute returns, and used solely for the zero-count
        // placeholder answer; the task builds its own list.
        List<ItemSummary> itemList = new ArrayList<>();
        TaskRunner.execute(new BackgroundTask(""){

            public List<ItemSummary> query(Object callback) {
                // This local list hides the outer itemList, so the task's result never mixes with
                // the placeholders.
                List<ItemSummary> itemList = new ArrayList<>();
                //获取存储卡中的文件、文件夹
                List<Image> images = dataManager.getAllImages();
                // Videos and music are counted by dedicated count queries. Images, documents,
                // archives, APKs and downloads are counted by fetching the full lists and taking
                // their sizes.
                int countVideo = dataManager.countVideos();
                int countMusic = dataManager.countMusics();
                List<FileEntry> docs = dataManager.getFilesByType(0);
                List<FileEntry> zips = dataManager.getFilesByType(2);
                List<FileEntry> apks = dataManager.getFilesByType(1);
                //获取隐藏文件夹中的文件、文件夹
                List<SelectableRecord> imgs = FileManagerApplication.getSelectImageDao().queryBuilder().list();
                List<SelectableMedia> videos = FileManagerApplication.getSelectVideoDao().queryBuilder().list();

                int countImg = images.size();
                ItemSummary imageItem = new ItemSummary(R.drawable.icon_pic, "Image",countImg);
                ItemSummary videoItem = new ItemSummary(R.drawable.icon_video, "Video",countVideo);
                ItemSummary musicItem = new ItemSummary(R.drawable.icon_music, "Music",countMusic);
                int countApk = apks.size();
                ItemSummary apkItem = new ItemSummary(R.drawable.icon_app, "Apk",countApk);
                int countDoc = docs.size();
                ItemSummary docItem = new ItemSummary(R.drawable.icon_doc,"Doc",countDoc);
                int countZip = zips.size();
                ItemSummary zipItem = new ItemSummary(R.drawable.icon_zip, "Zip",countZip);
                List<File> list = dataManager.getDownloadFiles();
                int countDown = list.size();
                ItemSummary downloadItem = new ItemSummary(R.drawable.icon_download, "DownLoad",countDown);
                // The private-folder count adds the rows of both hidden tables; for example, 4
                // hidden images and 2 hidden videos give 6.
                int countPrivate = imgs.size()+videos.size();
                ItemSummary privacyItem = new ItemSummary(R.drawable.icon_privacy_folder, "Privacyfolder",countPrivate);

                // Fixed order: Image, Video, Music, Apk, Doc, Zip, DownLoad, Privacyfolder. The
                // placeholder list below and getCategorySizes use the same positions.
                itemList.add(imageItem);
                itemList.add(videoItem);
                itemList.add(musicItem);
                itemList.add(apkItem);
                itemList.add(docItem);
                itemList.add(zipItem);
                itemList.add(downloadItem);
                itemList.add(privacyItem);
                return itemList;
            }
            public void deliver(List<ItemSummary> result) {
                if(callback!=null){
                    callback.onSuccess(result);
                }

            }

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<ItemSummary>)result);
            }
        });

        // Same icons and labels as the task's items, but with count 0, so a screen can draw all
        // eight categories before the real counts arrive.
        ItemSummary imageItem = new ItemSummary(R.drawable.icon_pic, "Image",0);
        ItemSummary videoItem = new ItemSummary(R.drawable.icon_video, "Video",0);
        ItemSummary musicItem = new ItemSummary(R.drawable.icon_music, "Music",0);
        ItemSummary apkItem = new ItemSummary(R.drawable.icon_app, "Apk",0);
        ItemSummary docItem = new ItemSummary(R.drawable.icon_doc,"Doc",0);
        ItemSummary zipItem = new ItemSummary(R.drawable.icon_zip, "Zip",0);
        ItemSummary downloadItem = new ItemSummary(R.drawable.icon_download, "DownLoad",0);
        ItemSummary privacyItem = new ItemSummary(R.drawable.icon_privacy_folder, "Privacyfolder",0);

        itemList.add(imageItem);
        itemList.add(videoItem);
        itemList.add(musicItem);
        itemList.add(apkItem);
        itemList.add(docItem);
        itemList.add(zipItem);
        itemList.add(downloadItem);
        itemList.add(privacyItem);

        if(callback!=null){
            callback.onSuccess(itemList);
        }

    }

    /**
     * Runs synchronously on the caller's thread and totals the bytes of each category. For every
     * category it produces a readable size text and a size converted to SIZETYPE_GB, rounded to
     * two decimals, then builds colored ItemSummary entries in the same eight-slot order as
     * countCategories. The context parameter, not the field, supplies the colors.
     */
    @Override
    public List<ItemSummary> getCategorySizes(Context context, ItemCallback itemCallback, ObjectCallback objectCallback) {
        List<ItemSummary> itemList = new ArrayList<>();
        // The decimal separator is forced to '.' because Float.valueOf accepts only '.'. In a
        // locale that formats with ',', the formatted text would otherwise fail to parse.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        float videoSize = 0;
        float musicSize = 0;
        float apkSize = 0;
        float docSize = 0;
        float zipSize = 0;
        float privacySize = 0;
        float downLoadSize = 0;
        float imageSize = 0;
        //获取存储卡中的文件、文件夹
        List<Image> images = dataManager.getAllImagesWithCallback(itemCallback);
        for (Image image:images) {
            imageSize += FileSizeUtils.getSize(image.getImagePath(),FileSizeUtils.SIZETYPE_B);
        }
        String imageSizeText = FileSizeUtils.formatSize(imageSize);
        List<Video> videos = dataManager.getVideosWithCallback(objectCallback,itemCallback);
        for (Video video:videos) {
            // Video and music totals add the size stored on each item. Image, APK, document and
            // archive totals instead read each file's size from its path with SIZETYPE_B.
            videoSize += video.getSize();
        }
        String videoSizeText = FileSizeUtils.formatSize(videoSize);
        List<DocumentItem> musics = dataManager.getMusicsWithCallback(objectCallback,itemCallback);
        for (DocumentItem music:musics) {
            musicSize += music.getSize();
        }
        String musicSizeText = FileSizeUtils.formatSize(musicSize);
        List<FileEntry> apks = dataManager.getFilesByTypeWithCallback(1,objectCallback,itemCallback);
        for (FileEntry apk:apks) {
            apkSize += FileSizeUtils.getSize(apk.getPath(),FileSizeUtils.SIZETYPE_B);
        }
        String apkSizeText = FileSizeUtils.formatSize(apkSize);
        List<FileEntry> docs = dataManager.getFilesByTypeWithCallback(0,objectCallback,itemCallback);
        for (FileEntry doc:docs) {
            docSize += FileSizeUtils.getSize(doc.getPath(),FileSizeUtils.SIZETYPE_B);
        }
        String docSizeText = FileSizeUtils.formatSize(docSize);
        List<FileEntry> zips = dataManager.getFilesByTypeWithCallback(2,objectCallback,itemCallback);
        for (FileEntry zip:zips) {
            zipSize += FileSizeUtils.getSize(zip.getPath(),FileSizeUtils.SIZETYPE_B);
        }
        String zipSizeText = FileSizeUtils.formatSize(zipSize);
        //获取隐藏文件夹中的文件、文件夹
        List<SelectableRecord> imgs = FileManagerApplication.getSelectImageDao().queryBuilder().list();
        List<SelectableMedia> hiddenVideos = FileManagerApplication.getSelectVideoDao().queryBuilder().list();
        // Each hidden entry's file is built from the value getModifiedTime() returns. Every entry
        // has its own try/catch, so one failing entry is logged and skipped instead of aborting
        // the private-folder total.
        for (SelectableRecord image : imgs) {
            try {
                File file = new File(image.getModifiedTime());
                privacySize += FileSizeUtils.getDirectorySize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (SelectableMedia video:hiddenVideos) {
            try {
                File file = new File(video.getModifiedTime());
                privacySize += FileSizeUtils.getDirectorySize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<File> files = dataManager.getDownloadFiles();
        // Each download entry is sized with getDirectorySize. A failure on one entry is logged and
        // leaves the running total unchanged.
        for (File file:files) {
            try {
                downLoadSize += FileSizeUtils.getDirectorySize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        float convertPrivacySize = (float) FileSizeUtils.convertSize(privacySize,FileSizeUtils.SIZETYPE_B);
        float convertDownSize = (float) FileSizeUtils.convertSize(downLoadSize,FileSizeUtils.SIZETYPE_B);
        String privacySizeText = FileSizeUtils.formatSize(convertPrivacySize);
        String downloadSizeText = FileSizeUtils.formatSize(convertDownSize);

        // Worked example: if convertSize gives 1.2347 GB, "#0.00" formats it as "1.23" and
        // Float.valueOf yields 1.23f. Values below 0.005 GB round to 0.00.
        ItemSummary imageItem = new ItemSummary("Image", Float.valueOf(decimalFormat.format(FileSizeUtils.convertSize(imageSize,FileSizeUtils.SIZETYPE_GB))), context.getResources().getColor(R.color.img_color),imageSizeText);
        ItemSummary videoItem = new ItemSummary("Video", Float.valueOf(decimalFormat.format(FileSizeUtils.convertSize(videoSize,FileSizeUtils.SIZETYPE_GB))), context.getResources().getColor(R.color.video_color),videoSizeText);
        ItemSummary musicItem = new ItemSummary("Music", Float.valueOf(decimalFormat.format(FileSizeUtils.convertSize(musicSize,FileSizeUtils.SIZETYPE_GB))), context.getResources().getColor(R.color.music_color),musicSizeText);
        ItemSummary apkItem = new ItemSummary("App", Float.valueOf(decimalFormat.format(FileSizeUtils.convertSize(apkSize,FileSizeUtils.SIZETYPE_GB))), context.getResources().getColor(R.color.apk_color),apkSizeText);
        ItemSummary docItem = new ItemSummary("Doc", Float.valueOf(decimalFormat.format(FileSizeUtils.convertSize(docSize,FileSizeUtils.SIZETYPE_GB))), context.getResources().getColor(R.color.doc_color),docSizeText);
        ItemSummary zipItem = new ItemSummary("Zip", Float.valueOf(decimalFormat.format(FileSizeUtils.convertSize(zipSize,FileSizeUtils.SIZETYPE_GB))), context.getResources().getColor(R.color.zip_color),zipSizeText);
        ItemSummary downloadItem = new ItemSummary("DownLoad", Float.valueOf(decimalFormat.format(FileSizeUtils.convertSize(convertDownSize,FileSizeUtils.SIZETYPE_GB))), context.getResources().getColor(R.color.down_color),downloadSizeText);
        ItemSummary privacyItem = new ItemSummary("Privacyfolder", Float.valueOf(decimalFormat.format(FileSizeUtils.convertSize(convertPrivacySize,FileSizeUtils.SIZETYPE_GB))), context.getResources().getColor(R.color.privacy_color),privacySizeText);
        itemList.add(imageItem);
        itemList.add(videoItem);
        itemList.add(musicItem);
        itemList.add(apkItem);
        itemList.add(docItem);
        itemList.add(zipItem);
        itemList.add(downloadItem);
        itemList.add(privacyItem);
        return itemList;
    }

    /**
     * Depth-first recursive search that adds to resultList every regular file under folderPath
     * whose name contains query. Directories are descended into but never added, even when their
     * names match.
     */
    private void searchFiles(String folderPath, List<File> resultList, String query) {
        File dir = new File(folderPath);//根据指定目录地址创建文件对象
        File[] files = dir.listFiles();
        // 无法读取的目录返回 null
        if (files == null) {
            return;
        }
        // 遍历文件夹中的所有文件和文件夹
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isDirectory()) {
                // The child path is rebuilt as folderPath + "/" + name. If folderPath already ends
                // in '/', the path gets a doubled slash, which java.io.File still resolves.
                searchFiles(folderPath+"/"+file.getName(), resultList, query);
            } else {
                // String.contains is case-sensitive: "log" matches "catalog.txt" but not
                // "LOG.TXT". An empty query matches every file.
                if (file.getName().contains(query)) {
                    resultList.add(file);
                }
            }
        }
    }

    /**
     * In the background, collects the icons of installed apps, then runs the CacheCleaner passes
     * in order: junk files, Android data files, then freeStorage. The icon list is what reaches
     * onSuccess. The context parameter hides the field here.
     */
    @Override
    public void cleanJunk(Context context,ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask<Object, Object>(""){
            @Override
            public Object doInBackground(Object callback) {

                // Icons are gathered before any deletion runs, so the returned list reflects the
                // apps as listed at the start of the task.
                List<AppInfo> list = dataManager.getInstalledApps();
                List<Drawable> appIcons = new ArrayList<>();
                for (AppInfo appInfo: list) {
                    appIcons.add(appInfo.getIcon());
                }
                //根据不同目录的规则，删除相应的文件
                CacheCleaner.deleteJunkFiles(context);
                CacheCleaner.deleteAndroidDataFiles(context);
                CacheCleaner.freeStorage(context);
                return appIcons;
            }
            @Override
            public void onPostExecute(Object result) {
                if(callback!=null){
                    callback.onSuccess(result);
                }
            }

        });
    }

    /**
     * Searches for files by name under a root folder in the background and always delivers the
     * matching list, which may be empty, through onSuccess.
     */
    @Override
    public void findFiles(String[] params, ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(params){

            public List<File> query(String[] query) {
                List<File> list = new ArrayList<>();
                // params must hold the root path at index 0 and the name fragment at index 1.
                // Fewer than two elements throws ArrayIndexOutOfBoundsException in the task.
                // doInBackground casts its argument to String[], so any other argument type throws
                // ClassCastException.
                String path = query[0];
                String s = query[1];
                Log.i(TAG,"doInIOThread: "+path+"  query:"+s);
                searchFiles(path,list,s);
                Log.i(TAG,"doInIOThread: "+path+"  query:"+s+"  size:"+list.size());
                return list;
            }

            public void deliver(List<File> result) {
                if(callback!=null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                return query((String[]) callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<File>) result);
            }
        });
    }

    /**
     * Builds a timeline of items from the last seven days across images, videos, music and file
     * types 0 and 2. The items are sorted by time, and header rows (tag 0) are inserted wherever
     * the time description changes, so the list can be shown in sections.
     */
    @Override
    public void loadRecentFiles(ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(""){

            public List<LogItem> query(Object callback) {
                List<LogItem> items = new ArrayList<>();
                // The cut-off is the date seven days back, as produced and parsed by Counter; each
                // MediaStoreHelper call appends its matches to the shared items list.
                long since = Counter.parseDateTime(Counter.getDateAfterDays(-7));
                dataManager.getRecentImages(items,since);
                dataManager.getRecentVideos(items,since);
                dataManager.getRecentMusics(items,since);
                dataManager.getRecentFilesByType(items,since,0);
                dataManager.getRecentFilesByType(items,since,2);
                Log.i(TAG,"doInIOThread: " + items.size());
                // Sorting must come before header insertion. Headers are placed only between
                // adjacent items whose timeDescribe differs, so unsorted input would split one
                // group into several sections.
                FileUtils.sortItemsByTime(items);
                for (LogItem entity : items) {
                    Log.i(TAG,"doIn: "+entity.toString());
                }
                // The first header copies the first item's description. This gives the list a
                // leading section header and makes the loop below compare that header equal to the
                // first item.
                if (!items.isEmpty()) {
                    LogItem logItem = new LogItem();
                    logItem.setTag(0);
                    logItem.setTimeDescribe(items.get(0).getTimeDescribe());
                    items.add(0,logItem);
                }
                // Trace: [Today, Today, Yesterday] becomes [H(Today), Today, Today, Yesterday]. At
                // i=2, Today differs from Yesterday, so H(Yesterday) is inserted at index 3,
                // giving [H, T, T, H(Y), Y]. items.size() is re-read on every pass because the
                // list grows. Every item must have a non-null timeDescribe, or equals throws.
                for (int i = 0; i < items.size()-1; i++) {
                    String timeDescribe = items.get(i).getTimeDescribe();
                    String nextTimeDescribe = items.get(i + 1).getTimeDescribe();
                    if(!timeDescribe.equals(nextTimeDescribe)){
                        LogItem header = new LogItem();
                        header.setTag(0);
                        header.setTimeDescribe(items.get(i+1).getTimeDescribe());
                        items.add(i+1,header);
                        // Skips over the header just inserted, so the next comparison is header
                        // against the item it introduces, which always matches.
                        i++;
                    }
                }
                for (LogItem mItems:items) {
                    Log.i(TAG,"doInIOThread: "+mItems.toString());
                }
                return items;
            }
            public void deliver(List<LogItem> mItems) {
                if(callback!=null){
                    callback.onSuccess(mItems);
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<LogItem>) result);
            }
        });
    }

    /**
     * Shared by every instance and overwritten by each loadUncompressedImages run. getCacheSize reads whatever
     * value the latest run has reached, even if that run is still going.
     */
    static float cacheSize = 0;
    /**
     * Lists the paths of every image not yet recorded in the CompressImg table and delivers them
     * via onSuccess. While doing so it accumulates their total size, in KB, into the static
     * cacheSize.
     */
    @Override
    public void loadUncompressedImages(ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(""){
            public List<String> query(Object callback) {
                // Reset at the start of each run, so the total describes only the current scan.
                cacheSize = 0;
                List<CompressImg> compressImgs = FileManagerApplication.getCompressImgDao().queryBuilder().list();
                //获取所有文件夹
                List<ImgFolderBean> folders = dataManager.getImageFolders();
                List<Image> images = new ArrayList<>();
                List<String> strings = new ArrayList<>();
                // 遍历文件夹中的所有文件
                for (ImgFolderBean folder:folders) {
                    List<Image> folderImages = dataManager.getImagesInDir(folder.getDir());
                    for (Image image:folderImages) {
                        images.add(image);
                    }
                }
                Log.i(TAG,"doInIOThread: "+images.size());
                Log.i(TAG,"doInIOThread: "+compressImgs.size());
                for (Image image:images) {
                    Log.i("aaaaa","doInIOThread: "+image.getImagePath());
                    boolean flag = false;
                    // Linear scan of all compressed records for every image, costing images ×
                    // records path comparisons. An image counts as compressed if any record's path
                    // equals its path exactly.
                    for (CompressImg compressImg:compressImgs) {
                       if(compressImg.getPath().equals(image.getImagePath())){
                           flag=true;
                       }
                    }
                    if(!flag){
                        if(image.getImagePath()!=null){
                            strings.add(image.getImagePath());
                        }
                        // Sizes are added in KB. getCacheSize multiplies by 1024 to return to
                        // bytes.
                        cacheSize += FileSizeUtils.getSize(image.getImagePath(),FileSizeUtils.SIZETYPE_KB);
                        Log.i(TAG,"doInIOThread: "+cacheSize);
                    }
                }
                Log.i(TAG,"doInIOThread: "+compressImgs.size());
                Log.i(TAG,"doInIOThread: "+strings.size()+"  size"+cacheSize);
                // Clamps a non-positive total to exactly zero, so getCacheSize never reports a
                // negative size.
                if(cacheSize<=0){
                    cacheSize=0;
                }
                return strings;
            }
            public void deliver(List<String> list) {
                if(callback!=null){
                    callback.onSuccess(list);
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<String>) result);
            }
        });
    }

    /**
     * cacheSize holds kilobytes, so multiplying by 1024 restores bytes before conversion to MB.
     * For example, 2048 KB becomes 2,097,152 bytes. Called during a scan, it returns the partial
     * total reached so far.
     */
    public static float getCacheSize() {
        return (float) FileSizeUtils.convertSize(cacheSize*1024,FileSizeUtils.SIZETYPE_MB);
    }

    /**
     * 获取apk程序图标
     *
     * @param pm      PackageManager
     * @param apkPath apk path
     */
    public static Drawable getApkIcon(PackageManager pm, String apkPath) {
        // getPackageArchiveInfo reads an APK file that need not be installed, and returns null
        // when the file cannot be parsed. In that case the method returns null.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // The archive's ApplicationInfo does not point at the file yet; setting both source
            // dirs to apkPath lets loadIcon read the icon from that APK.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                return appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                Log.e("ApkIconLoader", e.toString());
            }
        }
        return null;
    }
    /**
     * Returns the vault folder rows of the given type. If none exist yet, it first creates the
     * default folder row inside the app's files directory and then queries again.
     */
    @Override
    public void loadVaultFolders(int type, ResultCallback<Void> callback) {
        Log.i("getVaultImgOrVideo","getVaultImgOrVideo: ");
        TaskRunner.execute(new BackgroundTask(type){

            public List<VaultEntity> query(Integer callback) {
                List<VaultEntity> list = null;
                Log.i("getVaultImgOrVideo","getVaultImgOrVideo: doInIOThread");
                try{
                    Log.i("getVaultImgOrVideo","doInIOThread: "+type);
                    list = FileManagerApplication.getVaultEntityDao().queryBuilder().where(VaultEntityDao.Properties.Type.eq(type)).list();
                    // When rows of this type already exist, they are returned without any file or
                    // insert work.
                    if(list!=null && list.size()>0){
                        return list;
                    }
                    // Type 0 gets the ".Photo" folder with name "Photo" and type 0. Every other
                    // type value gets the ".Video" folder stored with type 1. deleteFile is called
                    // on the folder path before the row is inserted.
                    if(type==0){
                        String path = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/.Photo";
                        dataManager.deleteFile(path);
                        VaultEntity vaultEntity = new VaultEntity(null,"Photo", path,0,0);
                        FileManagerApplication.getVaultEntityDao().insert(vaultEntity);
                    }else {
                        String path = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/.Video";
                        dataManager.deleteFile(path);
                        VaultEntity vaultEntity = new VaultEntity(null,"Video", path,0,1);
                        FileManagerApplication.getVaultEntityDao().insert(vaultEntity);
                    }
                    // The re-query returns the freshly inserted row together with any other rows
                    // of this type.
                    list = FileManagerApplication.getVaultEntityDao().queryBuilder().where(VaultEntityDao.Properties.Type.eq(type)).list();
                }catch (Exception e){
                    Log.i("getVaultImgOrVideo","doInIOThread: "+e.toString());
                }
                return list;
            }
            public void deliver(List<VaultEntity> result) {
                if(callback!=null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                // A vault page loads when its view is made and again when it resumes, so two loads
                // can run at once. One at a time, so the default row is created only once.
                synchronized (AppActionImpl.class) {
                    return query((Integer) callback);
                }
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<VaultEntity>) result);
            }
        });
    }



    /**
     * Delivers the image folder list from MediaStoreHelper unchanged, with no emptiness check.
     */
    @Override
    public void loadImageFolders(ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask("") {

            public List<ImgFolderBean> query(Object callback) {
                return dataManager.getImageFolders();
            }
            public void deliver(List<ImgFolderBean> list) {
                if(callback!=null){
                    callback.onSuccess(list);
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<ImgFolderBean>) result);
            }
        });
    }

    /**
     * query ignores its argument and reads the captured path directly. The images of that one
     * directory reach onSuccess even when the list is empty.
     */
    @Override
    public void loadImagesInFolder(String path, ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(path) {

            public List<Image> query(Object callback) {
                return dataManager.getImagesInDir(path);
            }
            public void deliver(List<Image> result) {
                if(callback!=null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<Image>) result);
            }
        });
    }

    /**
     * Returns the hidden-image rows whose FolderName equals folderPath exactly; a folder with no
     * rows yields an empty list on onSuccess.
     */
    @Override
    public void loadHiddenImages(String folderPath, ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(folderPath) {


            public List<SelectableRecord> query(String callback) {
                return FileManagerApplication.getSelectImageDao().queryBuilder().where(SelectImageDao.Properties.FolderName.eq(folderPath)).list();
            }
            public void deliver(List<SelectableRecord> list) {
                if(callback!=null){
                    callback.onSuccess(list);
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                return query((String) callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<SelectableRecord>) result);
            }
        });
    }

    /**
     * Loads every video and groups it with groupVideosByFolder; the resulting map, keyed by
     * String, is delivered as is.
     */
    @Override
    public void loadVideosByFolder(ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask("") {

            public Map<String, List<Video>> query(Object callback) {
                List<Video> videoList = dataManager.getVideos();
                //根据文件夹分组
                return dataManager.groupVideosByFolder(videoList);
            }
            public void deliver(Map<String, List<Video>> list) {
                if(callback!=null){
                    callback.onSuccess(list);
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((Map<String, List<Video>>) result);
            }
        });
    }

    /**
     * Same lookup as loadHiddenImages, but against the hidden-video table, filtered by exact
     * FolderName match.
     */
    @Override
    public void loadHiddenVideos(String folderPath, ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(folderPath) {

            public List<SelectableMedia> query(String callback) {
                return FileManagerApplication.getSelectVideoDao().queryBuilder().where(SelectVideoDao.Properties.FolderName.eq(folderPath)).list();
            }
            public void deliver(List<SelectableMedia> list) {
                if(callback!=null){
                    callback.onSuccess(list);
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                return query((String) callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<SelectableMedia>) result);
            }
        });
    }

    /**
     * Lists files with type code 1, the code countCategories counts as "Apk", and attaches each
     * file's icon read from the archive. An empty list is reported through onError.
     */
    @Override
    public void loadApks(Context context, String path, ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(path) {

            public List<FileItem> query(Object callback) {
                List<FileItem> result = dataManager.getFileInfos(1);
                PackageManager pm = context.getPackageManager();
                for (FileItem info:result) {
                    // getApkIcon returns null for an unparseable APK, or on running out of memory,
                    // so entries may carry a null drawable.
                    info.setDrawable(getApkIcon(pm,info.getFilePath()));
                }
                return result;
            }

            public void deliver(List<FileItem> result) {
                if(callback!=null){
                    if(result.size()>0 && result!=null){
                        callback.onSuccess(result);
                    }else{
                        callback.onError("");
                    }
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((List<FileItem>) result);
            }
        });
    }

    /**
     * Collects paths of files changed in the last eight hours from images, videos, music and file
     * types 0 and 1, then delivers them through onSuccess. This differs from loadRecentFiles,
     * which uses types 0 and 2.
     */
    @Override
    public void loadNewFilePaths(ResultCallback<Void> callback) {
        TaskRunner.execute(new BackgroundTask(""){
            public ArrayList<String> query(Object callback) {
                // 8 × 60 × 60 × 1000 = 28,800,000 ms, which fits in int before it is subtracted
                // from the long clock value.
                long since = System.currentTimeMillis() - 8 * 60 * 60 * 1000;
                ArrayList<String> paths = new ArrayList<>();
                dataManager.getRecentImagePaths(paths,since);
                dataManager.getRecentVideoPaths(paths,since);
                dataManager.getRecentMusicPaths(paths,since);
                dataManager.getRecentFilePathsByType(paths,since,0);
                dataManager.getRecentFilePathsByType(paths,since,1);
                return paths;
            }
            public void deliver(ArrayList<String> paths) {
                if(callback!=null){
                    callback.onSuccess(paths);
                }
            }

            @Override
            public Object doInBackground(Object callback) {
                return query(callback);
            }

            @Override
            public void onPostExecute(Object result) {
                deliver((ArrayList<String>) result);
            }
        });
    }
}
