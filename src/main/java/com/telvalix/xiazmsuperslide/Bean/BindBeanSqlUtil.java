/*
 * Keeps bindings in one table of a SQLite database, one row per binding, with the details
 * flattened to a pack_name column. add writes through replace, so saving a bean with an existing
 * id or bindID overwrites that row. The search methods share one query that rebuilds beans ordered
 * by sort_num, then id. The helper is a lazy singleton tied to the application context from MyApp.
 */
package com.telvalix.xiazmsuperslide.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvalix.xiazmsuperslide.AD.MyApp;
import com.telvalix.xiazmsuperslide.ActionSDK.ActionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the bindings in one SQLite table. A bindID names at most one row.
 */
public class BindBeanSqlUtil extends SQLiteOpenHelper {
    private static final String TABLE = "bind_bean";
    /**
     * The order matters: query reads columns by these indexes, 0 for id through 6 for pack_name.
     */
    private static final String[] COLUMNS = {"id", "bind_id", "bind_name", "sort_num", "time", "action_enum", "pack_name"};
    private static BindBeanSqlUtil sInstance;
    private final Context mContext;

    private BindBeanSqlUtil(Context context) {
        // Raising this version runs onUpgrade, which changes nothing.
        super(context, "bind_bean.db", null, 1);
        mContext = context;
    }

    /**
     * Synchronized so that two threads cannot each build a helper.
     */
    public static synchronized BindBeanSqlUtil getInstance() {
        // The helper belongs to the running app.
        if (sInstance == null || sInstance.mContext != MyApp.getContext()) {
            // A helper built for an earlier application object is closed before it is replaced.
            if (sInstance != null) {
                sInstance.close();
            }
            sInstance = new BindBeanSqlUtil(MyApp.getContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on bind_id is what makes replace in add overwrite a row with the same bindID.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, bind_id TEXT UNIQUE NOT NULL, bind_name TEXT, sort_num INTEGER, time TEXT, action_enum TEXT, pack_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts the binding, or replaces the row with the same id or bindID.
     */
    public void add(BindBean bean) {
        ContentValues values = new ContentValues();
        // Without an id, AUTOINCREMENT assigns one, and the bean's own id stays null.
        if (bean.getId() != null) {
            values.put("id", bean.getId());
        }
        values.put("bind_id", bean.getBindID());
        values.put("bind_name", bean.getBindName());
        values.put("sort_num", bean.getSortNum());
        values.put("time", bean.getTime());
        // Stored by constant name and read back with valueOf.
        values.put("action_enum", bean.getActionEnum().name());
        values.put("pack_name", bean.getDetailBean() == null ? null : bean.getDetailBean().getPack_name());
        // replace deletes any row that clashes on id or bind_id, then inserts this one. Saving a
        // bean read with id 3 keeps id 3. A fresh bean whose bindID matches row 3 removes row 3
        // and is inserted under a new id.
        getWritableDatabase().replace(TABLE, null, values);
    }

    public List<BindBean> searchAll() {
        return query(null, null);
    }

    public BindBean searchByID(String bindID) {
        List<BindBean> list = query("bind_id = ?", new String[]{bindID});
        // Null when no row has that bindID; the unique column allows at most one.
        return list.isEmpty() ? null : list.get(0);
    }

    public void delByID(String bindID) {
        getWritableDatabase().delete(TABLE, "bind_id = ?", new String[]{bindID});
    }

    private List<BindBean> query(String selection, String[] args) {
        List<BindBean> list = new ArrayList<>();
        // Rows with the same sort_num fall back to insertion order by id.
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "sort_num, id");
        while (cursor.moveToNext()) {
            String packName = cursor.getString(6);
            list.add(new BindBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getString(4),
                    ActionEnum.valueOf(cursor.getString(5)), packName == null ? null : new DetailBean(packName)));
        }
        cursor.close();
        return list;
    }
}
