/*
 * Extracts a zip archive with zip4j into a target directory. It reports start, per-entry progress
 * and end to an optional listener through the inherited Handler.
 */
package utils.archiver;

import android.text.TextUtils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;

public class ZipArchiver extends BaseArchiver {


    @Override
    public void doUnArchiver(String path, final String targetPath,String password,final IArchiverListener listener) {
        // Empty paths or a missing file return silently, without any listener callback.
        if(TextUtils.isEmpty(path) || TextUtils.isEmpty(targetPath)){
            return;
        }
        File zipFile = new File(path);
        if(!zipFile.exists()) {
            return;
        }
        ZipFile zipFile1;
        try {
            zipFile1 = new ZipFile(path);
            // Entry names are decoded as GBK.
            zipFile1.setFileNameCharset("GBK");
            if (!zipFile1.isValidZipFile()) {
                throw new ZipException("文件不合法!");
            }
            File destDir = new File(targetPath);
            if (!destDir.exists()) {
                // mkdir creates only the final directory, so its parent must already exist.
                destDir.mkdir();
            }
            // The password is applied only to encrypted archives.
            if (zipFile1.isEncrypted()) {
                zipFile1.setPassword(password.toCharArray());
            }
            if (listener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStartArchiver();


                    }
                });
            }
            // Progress reports finalI + 1 of total, e.g. three entries give 1/3, 2/3, 3/3.
            final int total = zipFile1.getFileHeaders().size();

            FileHeader fileHeader;


            for (int i = 0; i < zipFile1.getFileHeaders().size(); i++) {
                fileHeader = (FileHeader) zipFile1.getFileHeaders().get(i);
                zipFile1.extractFile(fileHeader, targetPath);
                final int finalI =i;

                if (listener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgressArchiver(finalI +1,total);


                        }
                    });
                }
            }
        }catch (ZipException e){
            // On a zip error, including the one thrown for an invalid file, the method returns
            // here, so onEndArchiver is never posted.
            e.printStackTrace();
            return;
        }



        // Posted after all extractions finish on the same Handler, so it runs after every progress
        // callback posted above.
        if(listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEndArchiver();


                }
            });
        }


    }

    @Override
    public void doArchiver(File[] file, String targetPath) {

    }
}
