/*
 * Measures a file or a whole folder tree in bytes and converts byte counts to B, KB, MB or GB,
 * rounded to two decimals. getSize picks between the file and folder paths. getDirectorySize
 * recurses and sums getFileLength for each file. convertSize and formatSize divide by powers of
 * 1024 and round through a DecimalFormat whose decimal separator is fixed to a dot.
 */
package app.adapter;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * 类    描 述：获得文件(或文件夹)大小的工具类
*/
public class FileSizeUtils {

    private static final String TAG = FileSizeUtils.class.getSimpleName();
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

    /**
     * 调用此方法自动计算指定文件或指定文件夹的大小
     *
     * @param filePath 文件路径
     * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
     * @return double值的大小
     */
    public static double getSize(final String filePath, final int sizeType) {
        // Stays 0 when measuring throws, so a failure is reported as an empty file.
        float blockSize = 0;
        try {
            final File file = new File(filePath);
            if (file.isDirectory()) {
                //计算文件夹的大小
                blockSize = getDirectorySize(file);
            } else {
                //计算文件的大小
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "获取文件大小失败!" + e.toString() + "   " + filePath);
        }
        return convertSize(blockSize, sizeType);
    }

    /**
     * 获取单个文件的大小，文件不存在时创建它
     */
    private static long getFileLength(final File file) throws Exception {

        long blockSize = 0;
        FileInputStream fis = null;
        if (file.exists()) {
            // Opening the stream makes an unreadable file throw here, which getSize catches and
            // treats as 0; the size itself comes from file.length().
            fis = new FileInputStream(file);
            blockSize = file.length();
            Log.i(TAG, "getFileSize: " + file.getAbsolutePath() + "  size" + blockSize);
        } else {
            // The created empty file is reported as 0 bytes.
            file.createNewFile();
            Log.i(TAG, "获取文件大小不存在!");
        }
        if (fis != null) {
            fis.close();
        }

        return blockSize;
    }

    /**
     * 递归获取文件夹大小
     */
    public static long getDirectorySize(final File file) throws Exception {

        long size = 0;
        // listFiles yields null for an unreadable folder, which counts as 0.
        final File[] fileList = file.listFiles();
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                //如果下面还有文件
                if (fileList[i].isDirectory()) {
                    // Subfolders recurse, so the total covers the whole tree; an exception from
                    // any single file ends the whole sum.
                    size = size + getDirectorySize(fileList[i]);
                } else {
                    size = size + getFileLength(fileList[i]);
                }
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public static double convertSize(final float blockSize, final int sizeType) {

        double sizebyte = 0;
        // #.00 keeps exactly two decimals, and fixing the separator to a dot lets Double.valueOf
        // parse the text in any locale.
        final DecimalFormat df = new DecimalFormat("#.00");
        //Defines the symbols to be used for formatting numbers.
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        //Decimal separator.
        symbols.setDecimalSeparator('.');
        //Applies the previously defined DecimalFormatSymbols to this format.
        df.setDecimalFormatSymbols(symbols);

        // Example: 1,572,864 bytes with SIZETYPE_MB gives 1.5; an unknown sizeType leaves sizebyte
        // at 0.
        switch (sizeType) {
            case SIZETYPE_B:
                sizebyte = Double.valueOf(df.format(blockSize));
                break;
            case SIZETYPE_KB:
                sizebyte = Double.valueOf(df.format((double) blockSize / 1024));
                break;
            case SIZETYPE_MB:
                sizebyte = Double.valueOf(df.format((double) blockSize / (1024 * 1024)));
                break;
            case SIZETYPE_GB:
                sizebyte = Double.valueOf(df.format((double) blockSize / (1024 * 1024 * 1024)));
                break;

            default:
                break;
        }

        return Double.parseDouble(df.format(sizebyte));
    }

    /**
     * 合适测转换文件大小
     */
    public static String formatSize(final float blockSize) {

        final DecimalFormat df = new DecimalFormat("#.00");
        //Defines the symbols to be used for formatting numbers.
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        //Decimal separator.
        symbols.setDecimalSeparator('.');
        //Applies the previously defined DecimalFormatSymbols to this format.
        df.setDecimalFormatSymbols(symbols);

        // Tries GB, then MB, then KB, and takes the first unit whose two-decimal value is not
        // zero; 5,000,000 bytes gives 0.00 GB, so the result is 4.77 MB.
        double gb = Double.valueOf(df.format((double) blockSize / (1024 * 1024 * 1024)));
        String filesize = "";
        if(gb==0){
            double mb = Double.valueOf(df.format((double) blockSize / (1024 * 1024)));
            if(mb==0){
                double kb =  Double.valueOf(df.format((double) blockSize / 1024));
                if(kb ==0){
                    filesize = "0 KB";
                }else{
                    // The double is joined as it is, so a value of 1.50 shows as 1.5 KB.
                    filesize = kb+" KB";
                }
            }else{
                filesize = mb+" MB";
            }
        }else{
            filesize = gb+" GB";
        }
        return filesize;
    }

}
