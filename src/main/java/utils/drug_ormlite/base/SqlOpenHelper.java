/*
 * Opens one SQLite database file through OrmLite, creates the five entity tables when that file is
 * first made, and hands out one DAO per entity. Callers get the shared helper from getHelper and
 * then ask it for a DAO; each DAO is built on first request and reused by later calls on the same
 * helper. clearTable empties a table by dropping and recreating it. OrmLite failures are printed
 * rather than thrown, so a DAO getter can return null.
 */
package utils.drug_ormlite.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrolin.doctor.ui.learning.entity.ReadHistory;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import utils.drug_ormlite.entity.Company;
import utils.drug_ormlite.entity.DrugInfo;
import utils.drug_ormlite.entity.DrugSearch;
import utils.drug_ormlite.entity.DrugSearchHistory;

/**
 * 数据库操作
 *
 */

public class SqlOpenHelper extends OrmLiteSqliteOpenHelper {
    /**
     * File name of the database on the device; changing it makes the helper open a different file,
     * for which onCreate runs again.
     */
    public static final String DB_NAME = "drug.db";
    /**
     * Shared helper kept for the life of the process once getHelper has built it.
     */
    private static SqlOpenHelper instance;

    public SqlOpenHelper(Context context) {
        // A null cursor factory keeps the platform default, and the schema version passed here is
        // 1.
        super(context, DB_NAME, null, 1);
    }

    /**
     * The first caller's context builds the helper; every later call returns that same object and
     * ignores the context it is given.
     */
    public static synchronized SqlOpenHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (SqlOpenHelper.class) {
                if (instance == null)
                    instance = new SqlOpenHelper(context);
            }
        }

        return instance;
    }

    /**
     * Passing true lets the drop ignore a missing table, so clearing a table that was never made
     * still ends with an empty one; every existing row is lost. If recreation throws, the trace is
     * printed and the table may be left absent.
     */
    public void clearTable(Class clazz) {
        try {
            TableUtils.dropTable(getConnectionSource(), clazz, true);
            TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * Each DAO stays null until its getter first succeeds; a failed getDao leaves it null, so the
     * next call tries again.
     */
    private Dao<Company, Integer> CDao;
    private Dao<DrugInfo, Integer> DIDao;
    private Dao<ReadHistory, Integer> DReadingDao;
    private Dao<DrugSearch, Integer> DSDao;
    private Dao<DrugSearchHistory, Integer> DshDao;

    public Dao<Company, Integer> getCDao() {
        if (CDao == null) {
            try {
                CDao = getDao(Company.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return CDao;
    }

    public Dao<DrugInfo, Integer> getDIDao() {
        if (DIDao == null) {
            try {
                DIDao = getDao(DrugInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return DIDao;
    }

    public Dao<ReadHistory, Integer> getDReadingDao() {
        if (DReadingDao == null) {
            try {
                DReadingDao = getDao(ReadHistory.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return DReadingDao;
    }

    public Dao<DrugSearch, Integer> getDSDao() {
        if (DSDao == null) {
            try {
                DSDao = getDao(DrugSearch.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return DSDao;
    }

    public Dao<DrugSearchHistory, Integer> getDshDao() {
        if (DshDao == null) {
            try {
                DshDao = getDao(DrugSearchHistory.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return DshDao;
    }

    /**
     * Runs when the database file is first created; createTableIfNotExists leaves any table that
     * already exists untouched.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, ReadHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, Company.class);
            TableUtils.createTableIfNotExists(connectionSource, DrugSearch.class);
            TableUtils.createTableIfNotExists(connectionSource, DrugInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, DrugSearchHistory.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }
}
