/*
 * Keeps the local table of server codes matched to a spreadsheet on the server.
 * checkServerCodeUpdate, once storage permission is granted, compares the newest CodeUpdate row's
 * version with one built from the current date string. When there is no row or the versions
 * differ, it records the new version and calls updateServerCode. That method downloads the
 * spreadsheet and, when the file arrives, parses it and bulk-inserts the rows through CodeDao.
 */
package com.rentaria.servercode;

import android.content.Context;

import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.fileuploaddownload.download.DownInfo;
import com.rentaria.fileuploaddownload.download.Download;
import com.rentaria.fileuploaddownload.download.HttpProgressOnNextListener;
import com.rentaria.servercode.bean.CodeUpdate;
import com.rentaria.servercode.dao.CodeDao;
import com.rentaria.servercode.dao.CodeUpdateDao;
import com.rentaria.util.LogUtils;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.excel.ExcelUtils;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class ServerCodeUpdate
{
    private CodeDao     codeDao;
    
    private CodeUpdateDao cuDao;
    
    private Context       mContext;
    
    public ServerCodeUpdate(Context context)
    {
        this.mContext = context;
        codeDao = new CodeDao(context);
        cuDao = new CodeUpdateDao(context);
    }
    
    /**
     * Joins the first three hyphen-separated parts of DateUtils.getNow(FORMAT_SHORT) and parses
     * the result, so a string "12-34-56" gives 123456. It throws if there are fewer than three
     * parts or the joined digits do not fit an int.
     */
    private int genrateCodeUpdateVersion()
    {
        String defaultFormat = DateUtils.FORMAT_SHORT;
        String[] split = DateUtils.getNow(defaultFormat).split("-");
        int version = Integer.valueOf(split[0]+split[1]+split[2]);
        return version;
    }
    
    private void updateServerCode()
    {
        // Only onNext acts; the start, complete and progress callbacks are empty.
        DownInfo mDownInfo = new DownInfo(ApiConstants.getSDFileDir("code.xlsx"), "resources/excel/code.xlsx?server=image",
                new HttpProgressOnNextListener<DownInfo>()
        {
            
            @Override
            public void onStart()
            {
                
            }
            
            @Override
            public void onComplete()
            {
            }
            
            @Override
            public void onNext(DownInfo downInfo)
            {
                // subscribeOn picks the io scheduler for the source, and observeOn moves parsing,
                // inserting and logging to a new thread.
                Observable.just(downInfo)
                       .subscribeOn(rx.schedulers.Schedulers.io())
                       .observeOn(Schedulers.newThread())
                       .map(new Func1<DownInfo, Integer>()
                       {
                           
                           @Override
                           public Integer call(DownInfo downInfo)
                           {
                               // Returns the number of rows created, or 0 if the bulk insert
                               // throws, which BaseDao logs.
                               return codeDao.insert(ExcelUtils.readServerCodeExcel(downInfo.getSavePath()));
                           }
                       })
                       .subscribe(new Action1<Integer>()
                       {
                           
                           @Override
                           public void call(Integer integer)
                           {
                               LogUtils.e("更新數量："+integer);
                           }
                       });
            }
            
            @Override
            public void updateProgress(long readLength, long countLength)
            {
                
            }
        });
        Download.getInstance().startDown(mDownInfo);
    }
    
    public void checkServerCodeUpdate()
    {
        // Computed before the permission prompt, so the comparison uses the version from the
        // moment of this call.
        final int newestVersion = genrateCodeUpdateVersion();
        TedPermissionUtils.checkSDCardRW(mContext, new PermissionListener()
        {
            
            @Override
            public void onPermissionGranted()
            {
                // The empty string only seeds the chain; the bare subscribe() is what runs the two
                // map steps.
                Observable.just("")
                       .subscribeOn(rx.schedulers.Schedulers.io())
                       .observeOn(Schedulers.newThread())
                       .map(new Func1<String, CodeUpdate>()
                       {
                           
                           @Override
                           public CodeUpdate call(String obj)
                           {
                               // Null on an empty table or a failed query, and both lead to the
                               // insert branch.
                               return cuDao.queryLastUpdateInfo();
                           }
                       })
                       .map(new Func1<CodeUpdate, Integer>()
                       {
                           
                           @Override
                           public Integer call(CodeUpdate cu)
                           {
                               if(cu != null)
                               {
                                   if(cu.getVersion() != newestVersion)
                                   {
                                       // Old codes are deleted before the download starts, so
                                       // CodeDao lookups find nothing until onNext inserts the new
                                       // rows.
                                       codeDao.truncateTab();
                                       cu.setVersion(newestVersion);
                                       // Only the version changes; updateTime, which
                                       // queryLastUpdateInfo sorts on, keeps its earlier value.
                                       cuDao.update(cu);
                                       updateServerCode();
                                   }
                               }else{
                                   // First run: creates row id 1 with use status 1, the value of
                                   // CodeUpdate.STATUS_USED.
                                   cuDao.insert(new CodeUpdate(1, newestVersion, new Date(), 1));
                                   updateServerCode();
                               }
                               return 0;
                           }
                       })
                       .subscribe();
            }
            
            // On denial nothing is written or downloaded.
            @Override
            public void onPermissionDenied(List<String> deniedPermissions)
            {
                
            }
        });
        
    }
    
}
