/*
 * Singleton OrmLite helper for the ServerCode.db SQLite file holding the Code and CodeUpdate
 * tables. BaseDao subclasses get their Dao objects through getDBDao, which caches one per entity
 * class. Tables are created if missing. Raising DB_VERSION drops both tables and recreates them
 * empty, so the next checkServerCodeUpdate call finds no CodeUpdate row and downloads the codes
 * again.
 */
package com.rentaria.servercode.sqllite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rentaria.servercode.bean.Code;
import com.rentaria.servercode.bean.CodeUpdate;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ServerCodeDBHelper extends OrmLiteSqliteOpenHelper
{

    private static final String DB_NAME             = "ServerCode.db";
    
    /**
     * Raising this runs onUpgrade, which wipes both tables.
     */
    private static final int    DB_VERSION          = 2;
    
    private static ServerCodeDBHelper instance;

    private Map<String, Dao>    daos                = new HashMap<String, Dao>();

    /**
     * 
     * define:服务器错误码数据库助手类
     *           <p/>
     */
    private ServerCodeDBHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The first caller's context builds the instance; contexts passed later are ignored.
     */
    public static synchronized ServerCodeDBHelper getHelper(Context context)
    {
        if (instance == null)
        {
            synchronized (ServerCodeDBHelper.class)
            {
                if (instance == null)
                    instance = new ServerCodeDBHelper(context);
            }
        }
        return instance;
    }

    @Override
    public void close()
    {
        super.close();
        for (String key : daos.keySet())
        {
            Dao dao = daos.get(key);
        }
    }

    @SuppressWarnings("rawtypes")
    public synchronized Dao getDBDao(Class clazz) throws SQLException
    {
        Dao dao = null;
        // Keyed by simple class name, so two entity classes sharing a simple name would share one
        // cached Dao.
        String className = clazz.getSimpleName();

        if (daos.containsKey(className))
        {
            dao = daos.get(className);
        } else
        {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        try
        {
            TableUtils.createTableIfNotExists(connectionSource, Code.class);
            TableUtils.createTableIfNotExists(connectionSource, CodeUpdate.class);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion)
    {
        try
        {
            // The true flag ignores errors when a table is absent; onCreate then rebuilds both
            // tables empty.
            TableUtils.dropTable(connectionSource, Code.class, true);
            TableUtils.dropTable(connectionSource, CodeUpdate.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

}
