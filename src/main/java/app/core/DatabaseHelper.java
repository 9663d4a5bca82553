/*
 * Sets up and queries the app's bundled SQLite database. The constructor compares the stored app
 * version with the installed one and deletes the database file after an upgrade. Whenever no file
 * exists, it copies a fresh one from assets and writes default settings. openDatabase must be
 * called before any query, because it fills the static database and dbManager fields that the
 * other methods use. Reads go through xUtils' DbManager with entity classes, while writes and
 * deletes use the raw SQLiteDatabase. Both point at the same file name and version 2.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

import ug.smart.items.ExamRegular;
import ug.smart.items.ExamRule;
import ug.smart.items.FallibleQuestion;
import ug.smart.items.Question;
import ug.smart.items.Record;

//操作Sqlite数据库的类
public class DatabaseHelper {
    /**
     * Static, so every DatabaseHelper instance, and callers such as the delete callbacks, share
     * the handle set by the latest openDatabase call.
     */
    public static SQLiteDatabase database;
    public static DbManager dbManager;
    public DbOpenHelper helper;
    public Context context;

    public DatabaseHelper(Context context) {
		this.context = context;
		String FILE_PATH = context.getDatabasePath("DTSS_DB.db").getParent() + "/";
		String FILE_NAME = context.getDatabasePath("DTSS_DB.db").getPath();
		//本地代码升级了就删除数据库重新导入
			SharedPreferences settings = context.getSharedPreferences("SaveSetting",context.MODE_PRIVATE);
			int oldVersionCode = settings.getInt("VersionCode", 0);
			// getVersionCode returns -1 on failure, which is below the default 0, so a failed
			// lookup never deletes the file. For example, stored 5 with installed 6 deletes the
			// file, which forces a fresh copy below.
			if (oldVersionCode < this.getVersionCode()) {
				//删除原数据库
				File f = new File(FILE_NAME);
				f.delete();
			}

	      // check database exists
	      File f = new File(FILE_NAME);
	      // The file is missing either on the first run or because the version check just deleted
	      // it. In both cases the defaults below are rewritten, so an upgrade also resets these
	      // settings.
	      if (!f.exists())

        {
            //第一次使用安装默认配置
            try {
				SharedPreferences PrefStorage = this.context.getSharedPreferences("SaveSetting", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = PrefStorage.edit();
				editor.putBoolean("config_autocheck",true);
				editor.putBoolean("config_auto2next",true);
				editor.putBoolean("config_auto2addwrongset",true);
				editor.putBoolean("config_checkbyrandom",true);
				editor.putInt("config_textsize2",18);
				editor.putInt("config_textsize",14);
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
            // The installed version is stored before the copy. If the copy then fails, the missing
            // file still triggers a new copy on the next start, without another version-based
            // delete.
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("VersionCode", this.getVersionCode());
            editor.commit();

        	
          // mkdir's result is only printed; the copy below proceeds either way.
          if ((new File(FILE_PATH).mkdir()))
          {
              System.out.println("创建成功");
            }
            else
          {
              System.out.println("创建失败");
            }
          try {
        	  //把assets文件夹下的数据库文件转换成流
            InputStream is = context.getAssets().open("shopurluq1708153781307.db");
            FileOutputStream fos = new FileOutputStream(f);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop, and each pass writes only the
            // len bytes actually read.
            while((len = is.read(buffer)) > 0){
              //把流里面的数据写到手机随卡的程序文件夹下
              fos.write(buffer, 0, len);
            }
            fos.flush();
            fos.close();
            is.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
            // A partial copy is removed, so the next start copies again.
            f.delete();
          }
        }
    }

	//app版本号
	public int getVersionCode()
	{
		int versionCode = -1;
		try
		{
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		}
		catch (Exception e)
		{
		}
		return versionCode;
	}

	/**
	 * Uses the same file name and version as DbOpenHelper, so both access paths open one database.
	 * If anything in the try throws, the catch falls back to getReadableDatabase and logs the
	 * error, and dbManager keeps whatever value it had.
	 */
	public void openDatabase(){
		helper = new DbOpenHelper(context);
		try{
			DbManager.DaoConfig config=new DbManager.DaoConfig();
			config.setDbName("DTSS_DB.db");
			config.setDbVersion(2);
			dbManager=x.getDb(config);
			database=helper.getWritableDatabase();

		}catch(Exception e){
			database=helper.getReadableDatabase();
			Log.i("open-->",e.toString());
		}
	}

	//关闭数据库的方法
    public void closeDatabase(){
    	// Closes only the raw handle; dbManager is not closed here.
    	database.close();
    }


    //储存成绩
	public int saveRecord(String carNo, int course, int areacode, int result) {
		// The cursor only counts matching rows. This makes the method an insert-or-update keyed by
		// option, param and car_type.
		Cursor cursor = database.query("t_record",
				new String[] { "*" }, "option=? and param=? and car_type=?",
				new String[] { String.valueOf(course), String.valueOf(areacode), carNo }, null, null, null);

		ContentValues values = new ContentValues();
		values.put("record", result);

		int n = -1;
		//如果之前没有具体样式，则插入一个新的
		if (cursor.getCount() == 0) {
			values.put("car_type", carNo);
			values.put("param", areacode);
			values.put("option", course);
			// insert returns the new row id, or -1 on failure. The update below returns the number
			// of rows changed, so one existing record gives 1.
			n = (int) database.insert("t_record", null, values);
		}
		//否则更新
		else
			n = database.update("t_record", values,
					"option=? and param=? and car_type=?", new String[] { String.valueOf(course), String.valueOf(areacode), carNo });
		cursor.close();
		return n;
	}


    //查询成绩
	public int getRecordValue(String cartype, int course, int areacode) throws DbException {
		int re = 0;
		try{
			Selector selector = dbManager.selector(Record.class);
			selector.where("option", "=", course );
			selector.and("param", "=", areacode );
			selector.and("car_type", "=", cartype );

			// findFirst yields null when no row matches. The resulting NullPointerException is
			// swallowed, so a missing record reads as 0.
			Record data = (Record) selector.findFirst();
			re =(int) data.getRecord();
		}catch(NullPointerException ignored){}
		return re;
	}

	//查询考试规则
	public ExamRule getExamRule(String cartype) throws DbException {
		Selector selector = dbManager.selector(ExamRule.class);
		selector.where("car_type", "=", cartype);
		selector.and("course", "=", "kemu1");

		// Yields null when no rule row matches this car type.
		return (ExamRule) selector.findFirst();
	}

	//获得模拟考试章节规则
	public List<ExamRegular> getRegularExams(String cartype) throws DbException {
		Selector<ExamRegular> selector = dbManager.selector(ExamRegular.class);
		selector.where("car_type", "=", cartype);
		selector.and("course", "=", "kemu1");
		selector.and("areacode", "=",0 );
		Log.i("sql",selector+"");
		Selector<ExamRegular> selector2 = dbManager.selector(ExamRegular.class);
		selector2.where("car_type", "=", cartype);
		selector2.and("course", "=", "kemu1");
		selector2.and("areacode", "=",0 );
		return  selector2.findAll();
	}
	//获得模拟考试所有的章节ID
	public List<Integer> getChapterIds(String cartype) throws DbException {
		List<Integer> list = new ArrayList<>();
		List<ExamRegular> regularList=getRegularExams(cartype);
		// Rows keep the order findAll returned them in, with one id per rule row, so a chapter
		// listed twice appears twice.
		for(ExamRegular item:regularList){
			list.add(item.getChapter_id());
		}
		return list;
	}

	/** Orders by SQLite's RANDOM(), which Selector.orderBy would quote as a column name. */
	public static void orderByRandom(Selector<?> selector) {
		selector.orderBy("RANDOM()");
		// orderBy appended its entry at the end. Replacing the last element therefore swaps
		// exactly that entry for one whose SQL text is the bare expression.
		selector.getOrderByList().set(selector.getOrderByList().size() - 1, new Selector.OrderBy("RANDOM()") {
			@Override
			public String toString() {
				return "RANDOM()";
			}
		});
	}

	//获得易错题目表
	public List<Question> getFallibleQuestions(String cartype) throws DbException {
		Selector<Question> selector = dbManager.selector(Question.class);
        List<Object> ids = new ArrayList<>();

		Selector<FallibleQuestion> selector2 = dbManager.selector(FallibleQuestion.class);
		selector2.where("car_type", "=", cartype);

		List<FallibleQuestion> list =selector2.findAll();
		for(FallibleQuestion item:list)
		{
			ids.add(item.getQuestion_id());
		}

		// IN only tests membership, so a question id stored several times in the fallible table
		// still selects that question once.
		selector.where(WhereBuilder.b("question_id", "IN", ids));

		return selector.findAll();
	}

	//添加一个易错题
	public void addFallibleQuestion(String cartype,int question_id) {
		ContentValues cv = new ContentValues();
		cv.put("car_type", cartype);
		cv.put("question_id",question_id);
		database.insert("t_fallible_question",null,cv);
	}
	//删除一个易错题
	public void removeFallibleQuestion(String cartype,int question_id) {
		// Removes every row with this car type and question id, so duplicate entries all go at
		// once.
		database.delete("t_fallible_question", "car_type=? and question_id=?", new String[]{cartype,String.valueOf(question_id)});
	}

	/**
	 * XORs each byte with the key repeated cyclically, so byte i uses key[i % key.length], then
	 * decodes the result as UTF-8. The input array is overwritten in place. Null input, empty
	 * input or any exception yields null.
	 */
	public static String xorDecrypt(byte[] bytes)
	{
		String s = null;
		try
		{
			if ((bytes != null) && (bytes.length != 0))
			{
				byte[] key = "NovabyteLab1_Pen".getBytes("UTF-8");
				for (int i = 0; i < bytes.length; i++)
					bytes[i] = ((byte)(key[(i % key.length)] ^ bytes[i]));
				s = new String(bytes, "UTF-8");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return s;
	}

	
}
