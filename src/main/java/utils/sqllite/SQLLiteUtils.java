/*
 * Keeps a local SQLite cache of doctor records in one table, plus a helper that fills a
 * verification-code field from recent SMS. All methods share the static helper and database
 * handle. open must run before insertDoctor or updateDoctor, while queryDoctor opens the database
 * itself and closes it after reading rows. getDoctorCV is the one mapping from a Doctor to columns
 * for both insert and update, and queryDoctor reads the same columns back by index in the order
 * the Doctor constructor takes them. getSmsFromPhone asks for SMS permission first and reads the
 * inbox only once it is granted.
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

import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLLiteUtils {

    /**
     * Content provider URI for all SMS messages; getSmsFromPhone queries it with a sender and age
     * filter.
     */
    public static Uri SMS_INBOX = Uri.parse("content://sms/");
    /**
     * Shared by every static method and replaced on each open, so close acts on whichever helper
     * was opened last.
     */
    private static DatabaseHelper mDbHelper;
    /**
     * Writable handle from the latest open; it is null until open has run once, so insert and
     * update fail before that.
     */
    private static SQLiteDatabase mDb;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        private final String TAG = DatabaseHelper.class.getSimpleName();
        /**
         * Used as both the database file name and the table name, so every query in the outer
         * class passes this constant as its table.
         */
        public static final String DATABASE_NAME = "solrolin_doctor";

        /**
         * Raising this makes SQLite call onUpgrade, which only logs and leaves the table as it
         * was.
         */
        private static final int DATABASE_VERSION = 1;
        /**
         * teamId is the only key and is assigned automatically; userId has no unique constraint,
         * so inserting the same doctor twice gives two rows and updateDoctor then changes both.
         */
        private static final String CREATE_SYSMSG_TABLE = "create table if not exists solrolin_doctor (teamId integer primary key autoincrement,"
                + "userId text ," + "hospitalId text ," + "account text ,"
                + "headImageUrl text," + "accountType text," +
                "birthday text ," + "realName text ,"
                + "sex text ," + "linkphone text ,"
                + "jobTitle text ," + "department text ,"
                + "hospitalName text ," + "intro text,"
                + "tag text,"+
                "adept text,"+"recommend text,"+"recipeId text,"+"assistant text,"+"firstLetterOfName text,"
                +"averageScore float ,"+"distance float,"+"evaluateCount integer,"+"evaluateScore integer,"
                +"diagnoseCount integer,"+"price double,"
                +"useStatus integer"
                +");";

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created; "if not exists" keeps a repeated
            // run from failing.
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
        // Each call builds a new helper and replaces the shared one.
        mDbHelper = new DatabaseHelper(context);
        // On first use this creates the file and table through onCreate; it throws if the database
        // cannot be opened for writing.
        mDb = mDbHelper.getWritableDatabase();
    }

    /**
     * close
     */
    public static void close() {
        // mDb is not cleared here, so insert and update need another open before they are used
        // again.
        mDbHelper.close();
    }

    /**
     * @param doctor doctor
     * @return content values of the doctor
     */
    private static ContentValues getDoctorCV(Doctor doctor) {
        // teamId is left out, so SQLite assigns it on insert and update does not overwrite it.
        ContentValues cv = new ContentValues();
        cv.put("userId", doctor.userId);
        cv.put("hospitalId", doctor.hospitalId);
        cv.put("account", doctor.account);
        cv.put("headImageUrl", doctor.headImageUrl);
        cv.put("accountType", doctor.accountType);
        cv.put("birthday", doctor.birthday);
        cv.put("realName", doctor.realName);
        cv.put("sex", doctor.sex);
        cv.put("linkphone", doctor.linkphone);
        cv.put("jobTitle", doctor.jobTitle);
        cv.put("department", doctor.department);
        cv.put("hospitalName", doctor.hospitalName);
        cv.put("intro", doctor.intro);
        cv.put("tag", doctor.tag);
        cv.put("adept", doctor.adept);
        cv.put("recommend", doctor.recommend);
        cv.put("recipeId", doctor.recipeId);
        cv.put("assistant", doctor.sectionId);
        cv.put("firstLetterOfName", doctor.firstLetterOfName);
        cv.put("averageScore", doctor.averageScore);
        cv.put("distance", doctor.distance);
        cv.put("evaluateCount", doctor.evaluateCount);
        cv.put("evaluateScore", doctor.evaluateScore);
        cv.put("diagnoseCount", doctor.diagnoseCount);
        cv.put("price", doctor.price);
        cv.put("useStatus", doctor.useStatus);
        return cv;
    }

    /**
     * insert a doctor
     *
     * @param doctor doctor
     */
    public static long insertDoctor(Doctor doctor) {
        ContentValues contentValues = getDoctorCV(doctor);
        // Returns the new row id, or -1 when SQLite rejects the row; open must have been called
        // first.
        return mDb.insert(DatabaseHelper.DATABASE_NAME, null, contentValues);
    }

    public static long updateDoctor(Doctor doctor) {
        ContentValues contentValues = getDoctorCV(doctor);
        String wheresql = "userId=?";
        String[] whereval = {String.valueOf(doctor.userId)};
        // Returns the number of rows changed; 0 means no stored doctor has this userId, and
        // nothing is inserted in that case.
        long result = mDb.update(DatabaseHelper.DATABASE_NAME, contentValues,
                wheresql, whereval);
        return result;
    }


    /**
     * query doctors
     *
     * @return list of doctors
     */
    public static List<Doctor> queryDoctor(Context context) {
        // Opens its own connection, so callers need not call open first.
        open(context);
        // Counts sqlite_master entries of type table with the doctor table's name, giving 1 when
        // the table exists and 0 otherwise.
        String sql = "select count(*) as c from sqlite_master where type ='table' and name ='"
                + DatabaseHelper.DATABASE_NAME + "';";
        List<Doctor> doctors = new ArrayList<Doctor>();
        // check table exist
        Cursor cursor = mDb.rawQuery(sql, null);
        if (cursor == null) {
            // Callers get null here rather than an empty list, so they must handle both.
            return null;
        }
        boolean tableExist = false;
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            if (count > 0) {
                tableExist = true;
            }
            // Only the first row of the count query is read.
            break;
        }
        cursor.close();
        if (tableExist) {
            // This column order fixes the indices below: 0 to 18 are read as text, 19 and 20 as
            // float, 21 to 23 as int, 24 as double and 25 as int.
            Cursor dbCursor = mDb.query(DatabaseHelper.DATABASE_NAME,
                    new String[]{"userId", "hospitalId", "account", "headImageUrl",
                            "accountType", "birthday", "realName", "sex", "linkphone", "jobTitle",
                            "department", "hospitalName", "intro", "tag","adept","recommend","recipeId"
                            ,"assistant","firstLetterOfName","averageScore","distance","evaluateCount"
                            ,"evaluateScore","diagnoseCount","price","useStatus"},
                    null,
                    null,
                    null,
                    null, null, null);
            if (dbCursor != null) {
                while (dbCursor.moveToNext()) {
                    // Adding a column means adding it to the schema, getDoctorCV, the projection
                    // above and this constructor call at the same index.
                    Doctor doctor = new Doctor(
                            dbCursor.getString(0),
                            dbCursor.getString(1),
                            dbCursor.getString(2),
                            dbCursor.getString(3),
                            dbCursor.getString(4),
                            dbCursor.getString(5),
                            dbCursor.getString(6),
                            dbCursor.getString(7),
                            dbCursor.getString(8),
                            dbCursor.getString(9),
                            dbCursor.getString(10),
                            dbCursor.getString(11),
                            dbCursor.getString(12),
                            dbCursor.getString(13),
                            dbCursor.getString(14),
                            dbCursor.getString(15),
                            dbCursor.getString(16),
                            dbCursor.getString(17),
                            dbCursor.getString(18),
                            dbCursor.getFloat(19),
                            dbCursor.getFloat(20),
                            dbCursor.getInt(21),
                            dbCursor.getInt(22),
                            dbCursor.getInt(23),
                            dbCursor.getDouble(24),
                            dbCursor.getInt(25)
                            );
                    doctors.add(doctor);
                }
                dbCursor.close();
                // The database is closed only on this path; when the table is missing it stays
                // open.
                close();
            }
        }
        // Empty when the table exists but has no rows.
        return doctors;
    }

    /**
     * Puts a six-digit code from a recent message into et_validateCode, after the SMS permission
     * check passes.
     */
    public static void getSmsFromPhone(final Context context, final EditText et_validateCode) {
        TedPermissionUtils.checkSMS(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                ContentResolver cr = context.getContentResolver();
                String[] projection = new String[]{"body"};
                // Only messages from the fixed sender address received in the last six minutes
                // match: 1000 * 60 * 6 is 360000 ms taken off the current time.
                String where = " address = '106900000000' AND date >  "
                        + (System.currentTimeMillis() - 1000 * 60 * 6);
                // Newest first, so the single moveToNext below lands on the latest matching
                // message.
                Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
                if (null == cur)
                    return;
                if (cur.moveToNext()) {
                    String number = cur.getString(cur.getColumnIndex("body"));
                    // 这里我是要获取自己短信服务号码中的验证码~~
                    Pattern pattern = Pattern.compile("[0-9]{6}");
                    // find takes the first run of six digits and needs no word boundary, so a body
                    // containing 1234567 yields 123456.
                    Matcher matcher = pattern.matcher(number);
                    if (matcher.find()) {
                        String res = matcher.group().toString();
                        et_validateCode.setText(res);
                    }
                }
                cur.close();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        });
    }
}
