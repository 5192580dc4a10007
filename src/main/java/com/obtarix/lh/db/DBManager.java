/*
 * Gives the whole process one point of access to the database that DBHelper builds. getInstance
 * lazily makes one manager, which opens a writable handle when it is constructed and keeps it in
 * db for all later calls. addTestResult writes test results, and searchTestResult reads them back
 * through queryTestResult. The user methods query or change the User table, and every read closes
 * its cursor in finally. Most methods swallow exceptions and return an empty list, false or null
 * instead.
 */
package com.obtarix.lh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obtarix.lh.bean.TestResultBean;
import com.obtarix.lh.bean.User;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private DBHelper helper;
	private SQLiteDatabase db;
    /**
     * volatile makes the instance written inside the lock visible to threads that read it outside
     * the lock in getInstance.
     */
    private static volatile DBManager dbm;

    public static DBManager getInstance(Context context) {
        if (dbm == null) {
            synchronized (DBManager.class) {
                if (dbm == null) {
                    // The application context is kept instead of the caller's, so the long-lived
                    // singleton does not hold on to an activity.
                    dbm = new DBManager(context.getApplicationContext());
                }
            }
        }
        return dbm;
    }

    private DBManager(Context context)
	{
		if (helper == null)
		{
			helper = new DBHelper(context);
		}
		openDB();
	}
	
	private SQLiteDatabase openDB()
	{
		// getWritableDatabase creates the file and runs DBHelper.onCreate on first use, so the
		// tables and seed accounts exist before any method here runs.
		db = helper.getWritableDatabase();

		return db;
	}
	
	public void closeDB()
	{
		if (helper != null)
		{
			helper.close();
		}

		helper = null;
        // Clearing the static reference makes the next getInstance build a fresh manager with a
        // newly opened database. A caller that keeps this instance still has its db field pointing
        // at the closed handle.
        dbm = null;
	}


    public SQLiteDatabase getDb(){
        return db;
    }



	
	public void addTestResult(TestResultBean result){
	    Log.e("Arthur","====addTestResult=====");
        String status = " " + result.getResultState();
		// Values are bound as arguments rather than pasted into the SQL. The state goes in as the
		// text built above, not as the int.
		db.execSQL("insert into TestResult(project,result,conclusion,testTime,unit,user,resultState,note,probability) values(?,?,?,?,?,?,?,?,?)", new Object[] {result.getProject(), result.getResult(), result.getConclusion(), result.getTestTime(),result.getUnit(),result.getUser(),status,
                result.getNote(),result.getProbability()});
	}

    public List<TestResultBean> searchTestResult(String time, String name){

		Cursor cursor = null;
		List<TestResultBean> searchList = new ArrayList<>();
		String sql;
		// The name factory sees results from every user, while any other name sees only rows whose
		// user column equals it. Both match time as a substring, so a time of 12 matches any
		// testTime containing 12 anywhere.
		if("factory".equals(name)){
			sql = "SELECT * FROM TestResult where testTime like ?";
			cursor = db.rawQuery(sql, new String[]{"%" + time + "%"});
		}else {
			sql = "SELECT * FROM TestResult where user = ? and testTime like ?";
			cursor = db.rawQuery(sql, new String[]{name, "%" + time + "%"});
		}
		Log.e("哈哈","=======sql======"+sql);
		try {
			// This logging call also moves the cursor, so the moveToLast that follows repeats the
			// same move.
			Log.e("哈哈","=======游标======"+cursor.moveToLast());
			cursor.moveToLast();
			// With no rows, reading at the invalid position throws. The catch swallows the
			// exception and the list comes back empty.
			TestResultBean testResult = queryTestResult(cursor);
			searchList.add(testResult);
			// Walking from the last row back to the first returns rows in the reverse of the
			// cursor's order.
			while (cursor.moveToPrevious()) {
				testResult = queryTestResult(cursor);
				searchList.add(testResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return searchList;
	}

	/**
	 * Reads only the cursor's current row, so the caller must have positioned it. Columns are
	 * looked up by name, so the query must select all of them.
	 */
	private TestResultBean queryTestResult(Cursor cursor){
		TestResultBean result = new TestResultBean();
		result.setId(cursor.getInt(cursor.getColumnIndex("id")));
		result.setProject(cursor.getString(cursor.getColumnIndex("project")));
		result.setResult(cursor.getString(cursor.getColumnIndex("result")));
		result.setConclusion(cursor.getString(cursor.getColumnIndex("conclusion")));
		result.setTestTime(cursor.getString(cursor.getColumnIndex("testTime")));
		result.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
		result.setUser(cursor.getString(cursor.getColumnIndex("user")));
		result.setResultState(cursor.getInt(cursor.getColumnIndex("resultState")));
		result.setNote(cursor.getString(cursor.getColumnIndex("note")));
		result.setProbability(cursor.getString(cursor.getColumnIndex("probability")));
		return result;
	}


	/**
	 * 查询所有用户信息
	 */
	public List<User> queryAllUser() {
		Cursor cursor = null;
		List<User> searchList = new ArrayList<>();
		try {
			cursor = db.rawQuery("select * from User", null);
			while (cursor.moveToNext()) {
				User user = new User();
				user.setId(cursor.getInt(cursor.getColumnIndex("id")));
				user.setName(cursor.getString(cursor.getColumnIndex("userName")));
				user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
				user.setMode(cursor.getInt(cursor.getColumnIndex("mode")));
				user.setProblem(cursor.getString(cursor.getColumnIndex("problem")));
				user.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
				searchList.add(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return searchList;
	}

	/**
	 * 检测用户名和密码是否正确
	 */
	public Boolean loginCheck(String userName, String password) {
		boolean matched = false;
		Cursor cursor = null;
		try {
			// A match needs both fields to be equal. The first row found is enough, and any
			// failure returns false.
			cursor = db.rawQuery("select * from User where userName = ? and password =  ?",
					new String[]{userName, password});
			if (cursor.moveToNext()) {
				matched = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return matched;
	}

	/**
	 * 注册时检测用户名是否已存在
	 */
	public Boolean userCheck(String userName) {
		boolean exists = false;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from User where userName = ?",
					new String[]{userName});
			if (cursor.moveToNext()) {
				exists = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return exists;
	}

	public User searchUser(String userName) {
		User user = null;
		Cursor cursor = null;
		try {
			// Returns a User built from the first matching row, or null when there is none or the
			// query fails.
			cursor = db.rawQuery("select * from User where userName = ? ", new String[]{userName});
			if (cursor.moveToNext()) {
				user = new User();
				user.setId(cursor.getInt(cursor.getColumnIndex("id")));
				user.setName(cursor.getString(cursor.getColumnIndex("userName")));
				user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
				user.setMode(cursor.getInt(cursor.getColumnIndex("mode")));
				user.setProblem(cursor.getString(cursor.getColumnIndex("problem")));
				user.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
			} else {
				user = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return user;
	}

	/**
	 * 添加用户账号
	 */
	public boolean addUser(String userName, String password,int mode, String problem, String answer) {
		boolean added = false;
		Cursor cursor = null;
		try {
			String sql = "select * from User where userName=?";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(userName)});
			// The insert runs only when no row has this name, so the result is false both for an
			// existing name and for a failure.
			if (!cursor.moveToNext()) {
				sql = "insert into User(userName,password,mode,problem,answer) values(?,?,?,?,?)";
				db.execSQL(sql, new Object[]{userName, password, mode, problem, answer});
				added = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			added = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return added;
	}


	/**
	 * 修改用户密码
	 */
	public boolean updateUser(String userName, String newPassword) {
		try {
			String sql = "update User set password = ? where userName = ?";
			// execSQL reports no row count, so true comes back even when no user has this name.
			db.execSQL(sql, new Object[]{newPassword, userName});
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
