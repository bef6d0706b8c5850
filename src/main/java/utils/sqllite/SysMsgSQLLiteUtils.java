/*
 * Stores system messages in a separate SQLite database and reads them back one page at a time, and
 * can also fill a field with a code from a recent SMS. As with the doctor cache, the helper and
 * database handle are static and shared: insertSysMsg needs an earlier open, while querySysMsg
 * opens the database itself and closes it after reading. getSmsFromPhone here does no permission
 * check and queries the inbox directly.
 */
package utils.sqllite;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

import com.solrolin.doctor.ui.doctor.entity.SystemMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SysMsgSQLLiteUtils {

    public static Uri SMS_INBOX = Uri.parse("content://sms/");
    private static DatabaseHelper mDbHelper;
    private static SQLiteDatabase mDb;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        private final String TAG = DatabaseHelper.class.getSimpleName();
        /**
         * Also the table name, as CREATE_SYSMSG_TABLE and the queries show.
         */
        public static final String DATABASE_NAME = "solrolin_doctor_sysmsg";

        private static final int DATABASE_VERSION = 1;
        /**
         * There is no "if not exists" here, and title, message and createTime are not null, so a
         * message with any of them null is rejected.
         */
        private static final String CREATE_SYSMSG_TABLE = "create table solrolin_doctor_sysmsg (recipeId integer primary key autoincrement,"
                + "title text not null,"
                + "message text not null,"
                + "createTime text not null,"
                + "url text"
                + ");";

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_SYSMSG_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion);
        }
    }

    /**
     * open
     *
     * @param context
     */
    public static void open(Context context) {
        mDbHelper = new DatabaseHelper(context);
        mDb = mDbHelper.getWritableDatabase();
    }

    /**
     * close
     */
    public static void close() {
        mDbHelper.close();
    }


    /**
     * insert a system message
     *
     * @param msg system message
     */
    public static long insertSysMsg(SystemMsg msg) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", msg.title);
        contentValues.put("message", msg.message);
        contentValues.put("createTime", msg.createTime);
        contentValues.put("url", msg.url);
        // Returns the new row id, or -1 when a not-null column was given null; open must have run
        // first.
        return mDb.insert(DatabaseHelper.DATABASE_NAME, null, contentValues);
    }


    /**
     * query one page of messages, newest first
     */
    public static List<SystemMsg> querySysMsg(Context context,int pageSize,int pageNum) {
        open(context);
        // createTime is text, so rows sort by string comparison, which follows time order only
        // when every value uses the same sortable format.
        String orderBy="createTime DESC";
        List<SystemMsg> msgs = new ArrayList<SystemMsg>();
                // The limit string is offset, then count: pageNum 1 with pageSize 20 gives "0 ,
                // 20", and pageNum 3 gives "40 , 20", so pages are numbered from 1.
                Cursor dbCursor = mDb.query(DatabaseHelper.DATABASE_NAME,
                    new String[]{"title", "message",
                            "createTime", "url"},
                    null,
                    null,
                    null,
                    null, orderBy, (pageNum-1)*pageSize + " , "+pageSize);
            if (dbCursor != null) {
                while (dbCursor.moveToNext()) {
                    // The constructor gets message, createTime, title and url in that order, taken
                    // from projection indices 1, 2, 0 and 3.
                    SystemMsg msg = new SystemMsg(dbCursor.getString(1),dbCursor.getString(2),dbCursor.getString(0),dbCursor.getString(3));
                    msgs.add(msg);
                }
                dbCursor.close();
                // The database is closed only when a cursor came back.
                close();
            }
        return msgs;
    }

    /**
     * The inbox is read at once, so the caller must already hold SMS read permission or the query
     * can throw a SecurityException.
     */
    public static void getSmsFromPhone(Context context,EditText et_validateCode) {
        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[] { "body" };
        String where = " address = '106900000000' AND date >  "
                + (System.currentTimeMillis() - 1000 * 60 * 6);
        // Same sender and six-minute window as the doctor version, newest first.
        Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
        if (null == cur)
            return;
        if (cur.moveToNext()) {
            String number = cur.getString(cur.getColumnIndex("body"));
            // 这里我是要获取自己短信服务号码中的验证码~~
            Pattern pattern = Pattern.compile("[0-9]{6}");
            // The first six consecutive digits in the newest body are used; with no such run the
            // field is left as it was.
            Matcher matcher = pattern.matcher(number);
            if (matcher.find()) {
                String res = matcher.group().toString();
                et_validateCode.setText(res);
            }
        }
        cur.close();
    }
}
