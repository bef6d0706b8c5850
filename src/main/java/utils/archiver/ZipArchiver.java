package utils.archiver;

import android.text.TextUtils;

import c.a.a.a.b_2;
import c.a.a.c.a_2;
import c.a.a.e.f;

import java.io.File;

public class ZipArchiver extends BaseArchiver {


    @Override
    public void doUnArchiver(String path, final String targetPath,String password,final IArchiverListener listener) {
        if(TextUtils.isEmpty(path) || TextUtils.isEmpty(targetPath)){
            return;
        }
        File zipFile = new File(path);
        if(!zipFile.exists()) {
            return;
        }
        b_2 zipFile1;
        try {
            zipFile1 = new b_2(path);
            zipFile1.a("GBK");
            if (!zipFile1.c()) {
                throw new a_2("文件不合法!");
            }
            File destDir = new File(targetPath);
            if (destDir.isDirectory() && !destDir.exists()) {
                destDir.mkdir();
            }
            if (zipFile1.b()) {
                zipFile1.a(password.toCharArray());
            }
            if (listener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStartArchiver();


                    }
                });
            }
            final int total = zipFile1.a().size();

            f fileHeader;


            for (int i = 0; i < zipFile1.a().size(); i++) {
                fileHeader = (f) zipFile1.a().get(i);
                zipFile1.a(fileHeader, targetPath);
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
        }catch (a_2 e){
            e.printStackTrace();
        }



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
