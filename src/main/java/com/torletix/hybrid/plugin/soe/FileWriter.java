/*
 * Writes byte arrays to files: writeFileSync appends to a given path on the calling thread, while
 * writeFileToSDCard starts a thread that builds a path under external storage, creates the folder
 * if needed, then appends or overwrites. Both are synchronized on the class, but for
 * writeFileToSDCard the lock covers only starting the thread, so separate calls write in no fixed
 * order. Failures never reach the caller.
 */
package com.torletix.hybrid.plugin.soe;

import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileWriter {
    public static synchronized void writeFileSync(String writeFilePath, byte[] writeByte) {
        // The true argument makes FileIOUtils append to any existing file rather than replace it.
        FileIOUtils.writeFileFromBytesByStream(writeFilePath, writeByte, true);
    }

    public static synchronized void writeFileToSDCard(final byte[] writeByte, final String filePathInSDCard, final String fileName, final boolean isAppend, final boolean isAutoLine) {
        /**
         * @param  writeByte            数据
         * @param  filePathInSDCard     文件在sd卡存的path 可为null 为null 直接放在sdcard的根目录
         * @param  fileName             文件名称 可为 null 可为空字符串 给出默认名 ，带后缀
         * @param  isAppend             当文件存在时，是否追加写入
         * @param  isAutoLine           是否自动换行
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If external storage is not mounted the thread ends without writing anything.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String dir ;
                    if (TextUtils.isEmpty(filePathInSDCard)) {
                        dir = Environment.getExternalStorageDirectory()+ File.separator ;
                    } else {
                        dir = Environment.getExternalStorageDirectory() + File.separator +filePathInSDCard+ File.separator ;
                    }

                    File file = new File(dir);
                    // b stays true when the folder already exists and is false only when mkdirs
                    // fails, in which case nothing is written.
                    boolean b = true;
                    if (!file.exists()) {
                        b = file.mkdirs() ;
                    }
                    if (!b) {
                        return ;
                    }

                    File srcFile ;
                    if (TextUtils.isEmpty(fileName)) {
                        // Example: path logs and a null name give logs/app_log.txt under external
                        // storage.
                        srcFile = new File(dir+"app_log.txt");
                    } else {
                        srcFile = new File(dir+fileName);
                    }

                    FileOutputStream fos = null;
                    RandomAccessFile access = null;
                    try {
                        if (isAppend) {
                            // rw mode creates the file if absent, and seeking to its length puts
                            // the write at the end; isAutoLine is honoured only in this branch.
                            access = new RandomAccessFile(srcFile,"rw");
                            access.seek(srcFile.length());
                            access.write(writeByte);
                            if (isAutoLine) {
                                access.write("\n".getBytes());
                            }
                        } else {

                            // Overwrites from the start, truncating any old content.
                            fos = new FileOutputStream(srcFile);
                            fos.write(writeByte);
                            fos.flush();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } finally {
                        try {
                            if (null != access) {
                                access.close();
                            }
                            if (null != fos){
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }) . start() ;

    }
}
