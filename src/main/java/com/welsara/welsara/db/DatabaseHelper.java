package com.welsara.welsara.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Класс, предоставляющий доступ к базе данных приложения.
 * <p>Реализован паттерн Singleton и счетчик на вызовы {@link #getReadableDatabase()}, {@link #getWritableDatabase()} и {@link #close()}.
 * Это позволяет обеспечить одновременное использование базы данных сразу несколькими компонентами приложения.
 * В итоге {@link #close()} вызовет родительский метод, только когда этот будет последним вызовом в текущей работе.
 * <p>При создании или обновлении базы данных её файл копируется из assets.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final Logger logger = LoggerFactory.getLogger(DatabaseHelper.class);

    /**
     * One shared helper per process; the open counter only balances if every component uses this
     * instance.
     */
    private static DatabaseHelper instance;
    private static File databaseFile;
    private int openCount;
    private boolean created;
    private boolean upgraded;
    private Context context;

    private DatabaseHelper(Context context) {
        super(context, "WelsaRa.db", null, 2);
        created = false;
        upgraded = false;
        openCount = 0;
        this.context = context;
        SQLiteDatabase db = null;
        try {
            // Opening the database here is what triggers onCreate or onUpgrade, which only set
            // flags; the real work follows after the connection is closed.
            db = super.getReadableDatabase();
            if (db != null) db.close();
            // The path must be set before copyDatabaseFromAssets, which writes to it.
            databaseFile = context.getDatabasePath("WelsaRa.db");
            // The asset copy replaces the file only after the connection is closed, so no open
            // handle points at the overwritten file.
            if (created) copyDatabaseFromAssets();
            if (upgraded) onAfterUpgrade();
        } catch (SQLiteException e) {
            logger.error("Failed to get database", e);
        } finally {
            if (db != null && db.isOpen()) db.close();
        }
    }

    /**
     * Получить объект {@link DatabaseHelper}.
     * @param context контекст
     * @return объект {@link DatabaseHelper}
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (null == instance) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Вызывается при создании базы данных в дополнение к базовому вызову.
     * @param db экземпляр базы данных
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        created = true;
    }

    /**
     * Вызывается при изменении версии базы данных в дополнение к базовому вызову.
     * @param db экземпляр базы данных
     * @param oldVersion старая версия
     * @param newVersion новая версия
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Setting created makes an upgrade also replace the file with the copy from assets.
        created = true;
        upgraded = true;
    }

    /**
     * Вызывается при изменении версии базы данных в дополнение к базовому вызову.
     * @param db экземпляр базы данных
     * @param oldVersion старая версия
     * @param newVersion новая версия
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade is handled exactly like an upgrade: the file is copied again from assets.
        onUpgrade(db, oldVersion, newVersion);
    }

    private void onAfterUpgrade() {
        //ToDo: действия, которые нужно будет сделать после миграции на более новую версию.
    }

    /**
     * Метод, вызывающийся при каждом открытии базы данных.
     * @param db экземпляр {@link android.database.sqlite.SQLiteDatabase}
     */
    @Override
    public synchronized void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    // Each component's get raises the counter, whether or not the database was already open; close
    // lowers it and only the last close really closes the database.
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        openCount++;
        return db;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        openCount++;
        return db;
    }

    @Override
    public synchronized void close() {
        openCount--;
        // A close without a matching get drives the counter below zero, and the connection then
        // stays open.
        if (openCount == 0)
            //Закрываем соединение с базой данных только если закончили все операции с ней
            super.close();
    }

    private void copyDatabaseFromAssets() {
        InputStream in = null;
        OutputStream out = null;
        AssetManager assets = context.getResources().getAssets();
        try {
            in = assets.open("WelsaRa.db");
            out = new FileOutputStream(databaseFile);
            //transfer bytes from in to out
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) { logger.error("Failed to open database from assets", e);
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    logger.error("Failed to close input stream", e);
                }
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                    logger.error("Failed to close output stream", e);
                }
        }
        // The version is written even if the copy failed, so the next start will not try to copy
        // again.
        setDatabaseVersion();
        created = false;
    }

    private void setDatabaseVersion() {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            db.execSQL("PRAGMA user_version = 2");
        } catch (SQLiteException e) {
            logger.error("Failed set database version", e);
        } finally {
            if (db != null && db.isOpen()) db.close();
        }
    }

}
