/*
 * Finds near-identical photos with a 64-bit average hash. computeHashes shrinks each photo's
 * MediaStore micro thumbnail to 8x8 and turns each pixel to gray. It sets a bit for each pixel at
 * or above the mean and stores the packed long through setDateAdded. groupDuplicates then compares
 * photos pairwise by Hamming distance and gathers close matches. Both steps change the caller's
 * list, removing photos without a thumbnail and photos already matched.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ImageDuplicateFinder {

    private static final String TAG = ImageDuplicateFinder.class.getSimpleName();

    public static List<PhotoGroup> groupDuplicates(Context context, List<MediaItem> photos) {
        List<PhotoGroup> groups = new ArrayList<>();
        computeHashes(context, photos);
        for (int i = 0; i < photos.size(); i++) {
            MediaItem mediaItem = photos.get(i);
            List<MediaItem> duplicateList = new ArrayList<>();
            for (int j = i + 1; j < photos.size(); j++) {
                MediaItem nextPicture = photos.get(j);
                // The hashes are read back through getDateAdded because computeHashes stored them
                // there.
                int distance = hammingDistance(mediaItem.getDateAdded(), nextPicture.getDateAdded());
                // Fewer than 5 differing bits out of 64 counts as a duplicate: a distance of 4
                // matches, 5 does not.
                if (distance < 5) {
                    duplicateList.add(nextPicture);
                    // Removing the match keeps it out of later groups. The j-- then revisits index
                    // j, which now holds the next photo.
                    photos.remove(nextPicture);
                    j--;
                }
            }
            // The group holds the photos matched to photo i but not photo i itself. A group is
            // added for each outer photo, even one with no match.
            PhotoGroup photoGroup = new PhotoGroup();
            photoGroup.setPhotos(duplicateList);
            groups.add(photoGroup);
        }
        return groups;
    }

    /**
     * Shrinks each micro thumbnail to 8x8 so the hash sees exactly 64 pixels. Photos with no
     * thumbnail have no hash and are taken out of the list, so they are never grouped.
     */
    private static void computeHashes(Context context, List<MediaItem> photos) {
        List<MediaItem> unhashed = new ArrayList<>();
        for (MediaItem photo : photos) {
            Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), photo.getId(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
            if (bitmap == null) {
                unhashed.add(photo);
                continue;
            }
            float scaleWidth = (float) 8 / bitmap.getWidth();
            float scaleHeight = (float) 8 / bitmap.getHeight();
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, false);
            long hash = computeHash(newbmp);
            photo.setDateAdded(hash);
            bitmap.recycle();
            newbmp.recycle();
        }
        // Removal waits until after the loop, because removing inside a for-each over the same
        // list throws ConcurrentModificationException.
        photos.removeAll(unhashed);
    }

    private static long computeHash(Bitmap bmp) {
        double[][] identifier = building1DArray(bmp);
        double average = average(identifier);
        return buildFingerPrint(identifier, average);
    }

    private static long buildFingerPrint(double[][] identifier, double average) {
        long chsum = 0, finalsum = 0;
        int len = identifier[0].length;
        int len1 = identifier.length;
        byte[] vec = new byte[len * len1];
        StringBuilder stringBuilder = new StringBuilder();
        for (int row = 0; row < len; row++) {
            for (int col = 0; col < len1; col++) {
                if (identifier[row][col] >= average) {
                    vec[len1 * row + col] = 1;
                    stringBuilder.append("1");
                } else {
                    vec[len1 * row + col] = 0;
                    stringBuilder.append("0");
                }
            }
        }
        Log.d(TAG, "getFingerPrint: " + stringBuilder.toString());
        // Bit k of vec ends up at bit 63 - k of the hash. The first 32 passes fill the low word
        // from vec[63] down to vec[32], and the rest fill the high word from vec[31] down to
        // vec[0]. If only vec[0] is 1, the hash is 1L << 63.
        for (int counter = 0; counter < 64; counter++) {
            if (counter < 32) {
                chsum += ((long) vec[63 - counter] << counter);
            } else {
                finalsum += ((long) vec[63 - counter] << (counter - 32));
            }
        }
        return (finalsum << 32) + chsum;
    }

    private static double average(double[][] identifier) {
        int len = identifier[0].length;
        int len1 = identifier.length;
        double sum = 0;
        for (int i = 0; i < len; i++) {
            for (int j = 0; j < len1; j++) {
                sum += identifier[i][j];
            }
        }
        return sum / (len * len1);
    }

    private static double[][] building1DArray(Bitmap bmp) {
        int[] dim = {8, 8};
        double[][] identifier = new double[dim[0]][dim[1]];
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                identifier[row][col] = getGray(bmp.getPixel(row, col));
            }
        }
        return identifier;
    }

    private static double getGray(int pixel) {
        int red = (pixel >> 16) & 0xff;
        int green = (pixel >> 8) & 0xff;
        int blue = pixel & 0xff;
        // Weighted luminance: pure red (255, 0, 0) gives 76.5 and white gives 255.
        double gray = (red * .3) + (green * .59) + (blue * .11);
        return gray;
    }

    private static int hammingDistance(long x, long y) {
        int dis = 0;
        long resule = x ^ y;
        // Each resule &= resule - 1 clears the lowest set bit, so the loop runs once per differing
        // bit. For example, 0b1011 against 0b0001 gives 0b1010 and a distance of 2.
        while (resule != 0) {
            dis++;
            resule &= resule - 1;
        }
        return dis;
    }
}
