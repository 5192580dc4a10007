/*
 * Creates and seeds the app's SQLite database, which holds a User table of accounts and a
 * TestResult table of recorded tests. SQLiteOpenHelper calls onCreate only when the database file
 * is first made. onCreate builds User, seeds it, then builds TestResult.
 */
package com.obtarix.lh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper
{
	public static final String DATABASE_NAME = "MissLan.db";
	private static final int DATABASE_VERSION = 1;


	public DBHelper(Context context)
	{
		// The one-argument form fixes the file name and version and passes a null cursor factory,
		// so the platform default is used.
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                    int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{	

		//创建用户表
		createUserTable(db);

		//创建检测数据表
	    createTestResult(db);
	}



	/**
	 * Every column except the autoincrement id is declared text, apart from resultState, which is
	 * integer.
	 */
	private void createTestResult(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("TestResult(");
		sql.append("id integer primary key autoincrement,");
		sql.append("project text, ");
		sql.append("result text,");
		sql.append("conclusion text,");
		sql.append("testTime text,");
		sql.append("unit text,");
		sql.append("user text,");
        sql.append("resultState integer,");
		sql.append("note text,");
        sql.append("probability text");
		sql.append(");");
		db.execSQL(sql.toString());
	}

	private void createUserTable(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists ");
		sql.append("User (");
		sql.append("id integer primary key autoincrement,");
		sql.append("userName text,");
		sql.append("password text,");
        sql.append("mode integer,");
		sql.append("problem text,");
		sql.append("answer text");
		sql.append(");");
		db.execSQL(sql.toString());
		// Seeding happens only inside table creation, so it runs once, when the file is new.
		// userName has no unique constraint, so calling initUser again would add a second copy of
		// each account.
		initUser(db);
	}


	/**
	 * Inserts three accounts with mode values 1, 0 and -1.
	 */
	public void initUser(SQLiteDatabase db)
	{
		db.execSQL("insert into User(userName,password,mode,problem,answer) values('admin','',1,'','');");
		db.execSQL("insert into User(userName,password,mode,problem,answer) values('super','2019',0,'','');");
		db.execSQL("insert into User(userName,password,mode,problem,answer) values('factory','666666',-1,'','');");
	}

	/**
	 * A version bump neither alters nor recreates any table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
