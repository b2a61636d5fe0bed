/*
 * Filesystem helpers for the app. They build its storage paths: a root under external storage when
 * it is mounted, otherwise under the data directory, plus audio and music subfolders created on
 * demand and an image-cache path. They also total the size of directory trees, format byte counts,
 * and create or delete files and trees. Deletion has several contracts. deleteFiles keeps going
 * and only prints exceptions, deleteDir stops at the first failure and returns false, and
 * deleteFileIfExists touches regular files only.
 */
package com.bx.infrastructure.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bx.infrastructure.common.AppContext;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * Totals the byte lengths of all regular files below path, recursing through subdirectories.
     * The directory entries themselves add nothing.
     */
    public static long getSize(String path) {
        File file = new File(path);

        long size = calculateSize(file);

        return size;
    }


    /**
     * 计算文件大小
     *
     * @param file
     * @return
     */
    public static long calculateSize(File file) {
        long totalSize = 0;

        try {
            // listFiles returns null for a plain file or an unreadable directory. The exception
            // that follows is swallowed, so such a path counts as 0 at its own level, while totals
            // already added by nested calls are kept.
            File[] files = file.listFiles();
            for (File child : files) {
                if (child.isDirectory()) {
                    totalSize += calculateSize(child);
                } else {
                    totalSize += child.length();
                }
            }
        }catch (Exception e){

        }
        return totalSize;
    }


    /**
     * 把文件大小的字节转换成单位
     *
     * @param size
     * @param megaByte
     * @return
     */
    public static String formatSize(double size, int megaByte) {

        String formatSize = "0";
        DecimalFormat formater = new DecimalFormat("#0.00");

        // megaByte picks the unit: 1 is bytes, 2 is KB, 4 is GB, and any other value is MB. For
        // example, 1572864 with 3 gives 1572864 / 1048576 = 1.5, formatted "1.50M". The separator
        // follows the default locale.
        switch (megaByte) {
            case 1:
                formatSize = formater.format(size) + "B";
                break;
            case 2:
                formatSize = formater.format(size / 1024) + "K";
                break;
            case 4:
                formatSize = formater.format(size / (1024 * 1024 * 1024)) + "G";
                break;
            default:
                formatSize = formater.format(size / (1024 * 1024)) + "M";
                break;
        }

        return formatSize;

    }

    /**
     * 把文件大小的字节转换成单位
     *
     * @param size
     * @param megaByte
     * @return
     */
    public static String formatSize(long size, int megaByte) {
        return formatSize((double) size, megaByte);
    }

    /**
     * Deletes the contents of the given path recursively; the path itself is
     * deleted only when deleteSelf is set.
     */
    public static void deleteFiles(String path, boolean deleteSelf) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                // Children are always deleted, including their own contents. deleteSelf only
                // governs the path that was passed in.
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFiles(files[i].getAbsolutePath(), true);
                    }
                }
                // A directory is removed only once it is empty, so if any child could not be
                // deleted, its parent stays as well.
                if (deleteSelf && (!file.isDirectory() || file.listFiles().length == 0)) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final String getAudioDir() {
        return getAppSubDir("audio/");
    }

    /**
     * Uses the music directory's content only when it holds exactly one entry. Zero entries,
     * several entries, or a failed listing all return defaultPath. Calling this creates the music
     * directory if it is missing.
     */
    public static final String getMusicPathOrDefault(String defaultPath) {
        String musicPath = "";
        String musicDir = getMusicDir();

        try {
            File file = new File(musicDir);
            File[] files = file.listFiles();
            if(files.length == 1) {
                musicPath = files[0].getAbsolutePath();

            } else {
                musicPath = defaultPath;
            }
        } catch (Exception e) {
            musicPath = defaultPath;
        }

        return musicPath;
    }

    public static final String getMusicDir() {
        return getAppSubDir("music/");
    }

    public static final String getImageCachePath() {
        // The image-cache directory itself is not created here.
        String cacheDir = AppContext.getContext().getExternalCacheDir()
                + File.separator + "image-cache";

        return cacheDir;
    }

    public static final String getAppRootDir() {
        // The result is either the external storage root or the data directory plus "/data/",
        // followed by the package name and a trailing separator. Callers append subfolder names
        // directly.
        String path = isSdCardMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/" :
                                          Environment.getDataDirectory().getAbsolutePath() + "/data/";
        path += getAppContext().getPackageName() + File.separator;

        return path;
    }
    
    /**
     * dirName should end with "/", as "audio/" and "music/" do, so the returned path works as a
     * prefix for file names. The directory is created first, and the result of that attempt is not
     * checked.
     */
    public static final String getAppSubDir(String dirName) {
        String path = getAppRootDir();
        ensureDir(path + dirName);
        return path + dirName;
    }

    public static final boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static final Context getAppContext() {
        return AppContext.getContext();
    }

    /**
     * Returns true when anything already exists at dir, even a regular file. Otherwise returns
     * whether mkdirs created it along with any missing parents.
     */
    public static final boolean ensureDir(String dir) {
        File file = new File(dir);
        if(!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    public static final boolean deleteFileIfExists(File file){
        // Returns false for null and true for a path that does not exist. For an existing entry it
        // returns true only if it is a regular file and the delete succeeds, so an existing
        // directory always gives false.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * An empty or null path counts as already deleted and returns true.
     */
    public static final boolean deleteByPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        File file = new File(filePath);
        return deleteFileIfExists(file);
    }

    public static final boolean fileExists(File file) {
        return file != null && file.exists();
    }
    /**
     * Deletes the tree depth-first and returns false at the first file or subdirectory that fails.
     * Entries already removed stay removed. Null or a non-directory returns false, and a missing
     * path returns true.
     */
    public static final boolean deleteDir(File dirToDelete) {
        if (dirToDelete == null) {
            return false;
        } else if (!dirToDelete.exists()) {
            return true;
        } else if (!dirToDelete.isDirectory()) {
            return false;
        } else {
            File[] files = dirToDelete.listFiles();
            // A null listing, meaning an I/O error, is handled the same as an empty directory:
            // only the directory itself is deleted.
            if (files != null && files.length != 0) {
                File[] children = files;
                int count = files.length;

                for(int index = 0; index < count; ++index) {
                    File aFile = children[index];
                    if (aFile.isFile()) {
                        if (!aFile.delete()) {
                            return false;
                        }
                    } else if (aFile.isDirectory() && !deleteDir(aFile)) {
                        return false;
                    }
                }

                return dirToDelete.delete();
            } else {
                return dirToDelete.delete();
            }
        }
    }

    /**
     * filePath must contain a parent directory, because getParentFile is used without a null
     * check. Missing parents are created first, then the file if it is absent.
     */
    public static File createFile(final String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * Returns true for null, empty, or whitespace-only strings. For example, "  " is blank, while
     * " a" is not.
     */
    private static boolean isBlank(String str) {
        if (null == str) {
            return !false;
        }
        int length = str.length();
        for (int index = 0; index < length; index++) {
            if (!Character.isWhitespace(str.charAt(index))
                    ) {
                return false;
            }
        }
        return true;
    }

    /**
     * Blank paths give null, which isFileExists reports as false and deleteDirectory as a failure.
     */
    public static File toFileIfNotBlank(String filePath) {
        return isBlank(filePath) ? null : new File(filePath);
    }

    public static boolean isFileExists(String filePath) {
        return fileExists(toFileIfNotBlank(filePath));
    }

    public static boolean deleteDirectory(String directoryPath) {
        return deleteDir(toFileIfNotBlank(directoryPath));
    }

}
