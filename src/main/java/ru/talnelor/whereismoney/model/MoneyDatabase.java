/*
 * Keeps expenses, categories, a shopping list and a password hash in one SQLite file through an
 * SQLiteOpenHelper. The constructor opens the writable database and keeps it in db, and every
 * later call uses that handle. Expenses live in the money table and are updated and deleted by
 * their time value. Categories live in categories, where cid holds the id that expenses reference
 * through category_id. getCategories fills an empty table with standard categories from resources,
 * while getBuys returns two default items without storing them. importFromFile and exportToCsv
 * move expenses to and from semicolon-separated files in the Download folder, translating between
 * category names and ids.
 */
package ru.talnelor.whereismoney.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.provider.BaseColumns;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import ru.talnelor.whereismoney.R;

public class MoneyDatabase extends SQLiteOpenHelper {
	private static final String DBNAME = "money.db";

	/**
	 * Supplies resources for default categories, colours and buy items, and the context for
	 * toasts.
	 */
	Context context;
	/**
	 * Shared handle for all queries; onCreate also assigns it when the helper creates the file.
	 */
	SQLiteDatabase db;

	public MoneyDatabase(Context context) {
		// Schema version 2: opening an older file runs onUpgrade before the constructor returns.
		super(context, DBNAME, null, 2);
		this.context = context;
		// Opening here runs onCreate or onUpgrade if needed, so the tables exist before any other
		// method is called.
		db = getWritableDatabase();
	}

	/**
	 * Checked items end up before unchecked ones, and each group keeps its order. Example: [u1,
	 * c1, u2, c2] becomes [c1, u1, u2, c2], then [c1, u1, c2, u2], then [c1, c2, u1, u2]. Because
	 * swap moves only name and checked, the objects stay at their positions and marked flags do
	 * not travel with the items.
	 */
	public static void moveCheckedFirst(ArrayList<BuyItem> list) {
		if (list.size() < 2)
			return;

		// swaps a checked item with an unchecked predecessor and steps back
		int i = 0;
		while (i < list.size()) {
			if (list.get(i).checked) {
				if (i > 0 && !list.get(i - 1).checked) {
					BuyItem.swap(list.get(i), list.get(i - 1));
					i--;
					continue;
				}
			}
			i++;
		}
	}

	/**
	 * The text is encoded with the platform default charset. Each byte is masked to 0 to 255 and
	 * padded to two hex digits, so byte 0x0A becomes "0a" and the result is always 64 characters.
	 * Returns null if no SHA-256 provider exists.
	 */
	public static String sha256Hex(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(text.getBytes());
			byte[] digest = md.digest();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				String hex = Integer.toHexString(digest[i] & 0xFF);
				if (hex.length() == 1)
					sb.append('0');
				sb.append(hex);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Both bounds are strict, so an expense stamped exactly at startDate or endDate is left out.
	 */
	public ArrayList<Expense> getExpensesBetween(long startDate, long endDate) {
		ArrayList<Expense> arrMoney = new ArrayList<Expense>();
		Cursor cursor = db.query("money", null, "time>? AND time<?",
				new String[] { startDate + "", endDate + "" }, null, null, null);
		readExpenses(cursor, arrMoney);
		cursor.close();
		return arrMoney;
	}

	/**
	 * A null or empty name maps to 0. Otherwise the first category whose title matches exactly
	 * supplies its id. Failing that, a category is created with the current time in millis,
	 * or one above the highest id in the list, as its id and is added to both the list and the
	 * table.
	 */
	private long findOrAddCategoryId(String catName,
			ArrayList<Category> arrCategories) {
		if (catName == null || catName.length() == 0)
			return 0;
		for (int j = 0; j < arrCategories.size(); j++) {
			Category catInfo = arrCategories.get(j);
			if (catInfo.title.equals(catName))
				return catInfo.id;
		}
		long catId = System.currentTimeMillis();
		// Kept above every listed id, so two categories added in one millisecond stay apart.
		for (int j = 0; j < arrCategories.size(); j++)
			catId = Math.max(catId, arrCategories.get(j).id + 1);
		// Colours cycle through cat_colors by the list size; with 5 colours and 7 categories the
		// new one gets index 7 % 5 = 2.
		TypedArray catColors = context.getResources().obtainTypedArray(
				R.array.cat_colors);
		int catColor = catColors.getColor(arrCategories.size()
				% catColors.length(), 0);
		catColors.recycle();
		Category newCat = new Category(catId, catName, catColor);
		arrCategories.add(newCat);
		insertCategory(newCat);
		return catId;
	}

	/**
	 * Removes every expense and rebuilds the table with the same columns onCreate uses.
	 */
	public void recreateExpenseTable() {
		db.execSQL("DROP TABLE IF EXISTS money");
		db.execSQL("CREATE TABLE "
				+ "money"
				+ " ("
				+ BaseColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "money"
				+ " REAL,"
				+ "time"
				+ " INTEGER,"
				+ "category_id"
				+ " INTEGER,"
				+ "comment"
				+ " TEXT"
				+ ");");
	}

	/**
	 * The row is found by its old time value, so the time column acts as the key. Every row with
	 * that time is overwritten, and the new values may move it to another time.
	 */
	public void updateExpense(long originalDate, Expense money) {
		ContentValues cv = expenseValues(money);
		db.update("money", cv, "time=?",
				new String[] { String.valueOf(originalDate) });
	}

	/**
	 * Removes every expense whose time equals the given millisecond value.
	 */
	public void deleteExpense(String time) {
		db.delete("money", "time=?", new String[] { time });
	}

	/**
	 * The whole table is rebuilt and refilled in list order; _ID numbering restarts, but cid keeps
	 * each category's own id.
	 */
	public void replaceCategories(ArrayList<Category> arrCategories) {
		db.execSQL("DROP TABLE IF EXISTS categories");
		db.execSQL("CREATE TABLE "
				+ "categories"
				+ " ("
				+ BaseColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "name"
				+ " TEXT,"
				+ "color"
				+ " INTEGER,"
				+ "cid"
				+ " INTEGER"
				+ ");");
		for (Category cat : arrCategories) {
			insertCategory(cat);
		}
	}

	public void insertCategory(Category category) {
		ContentValues cv = categoryValues(category);
		db.insert("categories", null, cv);
	}

	/**
	 * Column indexes are looked up once per cursor. An empty cursor adds nothing, and the caller
	 * closes the cursor.
	 */
	private void readExpenses(Cursor cursor, ArrayList<Expense> arrExpenses) {
		if (cursor.moveToFirst()) {
			int moneyIdx = cursor.getColumnIndex("money");
			int timeIdx = cursor.getColumnIndex("time");
			int catIdIdx = cursor.getColumnIndex("category_id");
			int commentIdx = cursor.getColumnIndex("comment");
			do {
				Expense money = new Expense(cursor.getDouble(moneyIdx),
						cursor.getLong(timeIdx), cursor.getLong(catIdIdx),
						cursor.getString(commentIdx));
				arrExpenses.add(money);
			} while (cursor.moveToNext());
		}
	}

	public void insertExpense(Expense money) {
		ContentValues cv = expenseValues(money);
		db.insert("money", null, cv);
	}

	/**
	 * Returns -1 if the file is missing or reading fails, otherwise the number of rows inserted.
	 * Both tables are dropped before any line is read, so the old data is gone even when no row
	 * imports.
	 */
	public int importFromFile(final String fileName) {
		int result = -1;
		File sdcard = Environment.getExternalStorageDirectory();
		File file = new File(sdcard, "/Download/" + fileName);
		if (!file.exists()) {
			Toast.makeText(context, context.getString(R.string.err_file_notfound),
					Toast.LENGTH_LONG).show();
			return result;
		}
		db.execSQL("DROP TABLE IF EXISTS money");
		db.execSQL("DROP TABLE IF EXISTS categories");
		db.execSQL("CREATE TABLE "
				+ "money"
				+ " ("
				+ BaseColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "money"
				+ " REAL,"
				+ "time"
				+ " INTEGER,"
				+ "category_id"
				+ " INTEGER,"
				+ "comment"
				+ " TEXT"
				+ ");");
		db.execSQL("CREATE TABLE "
				+ "categories"
				+ " ("
				+ BaseColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "name"
				+ " TEXT,"
				+ "color"
				+ " INTEGER,"
				+ "cid"
				+ " INTEGER"
				+ ");");
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;
			result = 0;
			boolean firstLine = true;
			while ((line = br.readLine()) != null) {
				// ';' is tried first, into at most four fields so a comment keeps its ';'. A line
				// without any ';' is split on ',' instead.
				String[] tokens = line.split(";", 4);
				if (tokens.length == 1) {
					tokens = line.split(",");
				}
				// The first line is a header, the one exportToCsv writes, and is never imported.
				if (firstLine) {
					firstLine = false;
					continue;
				}
				final Calendar cal = Calendar.getInstance();
				// Same pattern as the export; kk is the 1 to 24 hour.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd kk:mm:ss",
						Locale.getDefault());
				try {
					cal.setTime(sdf.parse(tokens[0]));
				} catch (ParseException e) {
					// date was not parsable, drop that row
					e.printStackTrace();
					continue;
				}
				final double amount;
				try {
					amount = Double.valueOf(tokens[1]);
				} catch (RuntimeException e) {
					// amount missing or not a number, drop that row
					e.printStackTrace();
					continue;
				}
				// Zero amounts are skipped and not counted.
				if (amount == 0)
					continue;

				// Categories are re-read for every row, so a name added by an earlier row is found
				// again. On the first row the freshly emptied table is seeded with the standard
				// categories, so imported names that match them reuse their ids.
				final ArrayList<Category> arrCategories = getCategories();
				// A row without a category column gets category 0, as an empty name does.
				long categoryId = findOrAddCategoryId(tokens.length > 2 ? tokens[2] : null, arrCategories);

				// Only a four-field line keeps its comment; shorter lines, and ','-split lines
				// with more than four fields, get an empty comment.
				if (tokens.length == 4) {
					insertExpense(new Expense(amount, cal.getTimeInMillis(),
							categoryId, tokens[3]));
				} else {
					insertExpense(new Expense(amount, cal.getTimeInMillis(),
							categoryId, ""));
				}
				result++;
			}
			br.close();
		} catch (IOException e) {
			result = -1;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * When the table is empty, each standard name gets its array index as id (0, 1, 2 and so on)
	 * and a cycled colour, and is inserted. The first standard category therefore has id 0, the
	 * same id findOrAddCategoryId returns for an empty name.
	 */
	public ArrayList<Category> getCategories() {
		final ArrayList<Category> arrCategories = new ArrayList<Category>();
		Cursor cursor = db.query("categories", null, null, null, null,
				null, null);
		if (cursor.moveToFirst()) {
			int categoryNameIdx = cursor.getColumnIndex("name");
			int colorIdx = cursor.getColumnIndex("color");
			int catIdIdx = cursor.getColumnIndex("cid");
			do {
				Category catInfo = new Category(cursor.getLong(catIdIdx),
						cursor.getString(categoryNameIdx),
						cursor.getInt(colorIdx));
				arrCategories.add(catInfo);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			TypedArray catColors = context.getResources().obtainTypedArray(
					R.array.cat_colors);
			String[] standardCategories = context.getResources()
					.getStringArray(R.array.arr_categories);
			for (int i = 0; i < standardCategories.length; i++) {
				int selectedColor = catColors.getColor(i
						% catColors.length(), 0);
				Category catInfo = new Category(i, standardCategories[i],
						selectedColor);
				arrCategories.add(catInfo);
				insertCategory(catInfo);
			}
		}
		return arrCategories;
	}

	/**
	 * With an empty table the two default items are returned but not saved until saveBuys runs.
	 * Either list is reordered so checked items come first.
	 */
	public ArrayList<BuyItem> getBuys() {
		ArrayList<BuyItem> arrBuys = null;
		Cursor cursor = db.query("buys", null, null, null, null,
				null, null);
		if (cursor.moveToFirst()) {
			arrBuys = new ArrayList<BuyItem>(cursor.getCount());
			int buyNameIdx = cursor.getColumnIndex("name");
			int checkedIdx = cursor.getColumnIndex("checked");
			do {
				BuyItem buyInfo = new BuyItem(cursor.getString(buyNameIdx),
						cursor.getInt(checkedIdx) != 0);
				arrBuys.add(buyInfo);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			arrBuys = new ArrayList<BuyItem>(4);
			arrBuys.add(new BuyItem(context.getString(R.string.apple), false));
			arrBuys.add(new BuyItem(context.getString(R.string.coffee), false));
		}
		moveCheckedFirst(arrBuys);
		return arrBuys;
	}

	/**
	 * Replaces the whole table, storing items in list order with checked written as 1 or 0.
	 */
	public void saveBuys(ArrayList<BuyItem> arrBuys) {
		recreateBuysTable();
		for (BuyItem buyInfo : arrBuys) {
			ContentValues cv = new ContentValues();
			cv.put("name", buyInfo.name);
			cv.put("checked", buyInfo.checked ? 1 : 0);
			db.insert("buys", null, cv);
		}
	}

	/**
	 * Stores only the hash, in a table rebuilt so it holds a single row. Returns 0 on success, or
	 * 1 when an SQLException occurs.
	 */
	public int savePassword(String password) {
		int result = 1;
		password = sha256Hex(password);
		try {
			db.execSQL("DROP TABLE IF EXISTS " + "pwd");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + "pwd" + " ("
					+ "pwd" + " TEXT" + ");");
			ContentValues cv = new ContentValues();
			cv.put("pwd", password);
			db.insert("pwd", null, cv);
			result = 0;
		} catch (SQLException e) {
		}
		return result;
	}

	private ContentValues expenseValues(Expense expense) {
		ContentValues cv = new ContentValues();
		cv.put("money", expense.amount);
		cv.put("time", expense.date);
		cv.put("category_id", expense.categoryId);
		cv.put("comment", expense.comment);
		return cv;
	}

	private ContentValues categoryValues(Category category) {
		ContentValues cv = new ContentValues();
		cv.put("name", category.title);
		cv.put("color", category.color);
		cv.put("cid", category.id);
		return cv;
	}

	public void recreateBuysTable() {
		db.execSQL("DROP TABLE IF EXISTS " + "buys");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "buys"
				+ " (" + "name" + " TEXT,"
				+ "checked" + " INTEGER"
				+ ");");
	}

	/**
	 * Returns 0 on success or when there are no expenses, in which case no file is written.
	 * Returns 3 when createNewFile throws, yet writing is still attempted. Returns 2 when the file
	 * cannot be opened, and 1 for other I/O or runtime errors. Lines end in CRLF.
	 */
	public int exportToCsv() {
		int result = 0;
		Cursor cursor = db.query("money", null, null, null, null,
				null, null);
		if (cursor.moveToFirst()) {
			int amountIdx = cursor.getColumnIndex("money");
			int dateIdx = cursor.getColumnIndex("time");
			int categoryIdIdx = cursor.getColumnIndex("category_id");
			int commentIdx = cursor.getColumnIndex("comment");

			Calendar cal = null;

			final ArrayList<Category> arrCategories = getCategories();
			// categories keyed by their id
			final android.support.v4.util.LongSparseArray<Category> catMap = new android.support.v4.util.LongSparseArray<Category>(
					2 + arrCategories.size());
			for (int i = 0; i < arrCategories.size(); i++) {
				Category cat = arrCategories.get(i);
				catMap.put(cat.id, cat);
			}
			final File exportDir = new File(
					Environment.getExternalStorageDirectory(), "/Download");
			if (!exportDir.exists())
				exportDir.mkdir();

			// The file name carries the app name and the current time, for example a time of
			// 14:05:09 appears as 14.05.09.
			cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			final String catFilename = new StringBuilder()
					.append(context.getString(R.string.app_name)).append('_')
					.append(DateFormat.format("yyyy.MM.dd_kk.mm.ss", cal).toString())
					.append(".csv").toString();
			final File outFile = new File(exportDir, "/" + catFilename);
			try {
				outFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				result = 3;
			}
			try {
				FileOutputStream out = new FileOutputStream(outFile);
				out.write((new StringBuilder()).append(
						"time;money;category;comment").toString().getBytes());
				out.write('\r');
				out.write('\n');
				do {
					// One Calendar is reused for every row and reset to that row's time.
					cal.setTimeInMillis(cursor.getLong(dateIdx));
					StringBuilder sb = new StringBuilder();
					sb.append(DateFormat.format("yyyy.MM.dd kk:mm:ss", cal).toString())
							.append(';').append(cursor.getDouble(amountIdx))
							.append(';');
					// An id with no matching category is written as its number, so importing it
					// later creates a category with that number as its name.
					if (catMap.get(cursor.getLong(categoryIdIdx)) != null) {
						Category scat = catMap.get(cursor
								.getLong(categoryIdIdx));
						sb.append(scat.title).append(';');
					} else {
						sb.append(cursor.getLong(categoryIdIdx)).append(';');
					}
					sb.append(cursor.getString(commentIdx));
					out.write(sb.toString().getBytes());
					out.write('\r');
					out.write('\n');
				} while (cursor.moveToNext());
				cursor.close();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				result = 2;
			} catch (IOException e) {
				e.printStackTrace();
				result = 1;
			} catch (RuntimeException e) {
				e.printStackTrace();
				result = 1;
			}
		}
		return result;
	}

	/**
	 * Returns the stored hash, or null when none is stored. A query on a missing table throws
	 * SQLiteException, so that path creates the table and returns null.
	 */
	public String getPassword() {
		Cursor cursor = null;
		try {
			cursor = db.query("pwd", null, null, null, null, null,
					null);
			String savedPassword = null;
			if (cursor.moveToFirst()) {
				savedPassword = cursor.getString(cursor
						.getColumnIndex("pwd"));
			}
			if (cursor != null) {
				cursor.close();
			}
			return savedPassword;
		} catch (SQLiteException e) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + "pwd"
					+ " (" + "pwd" + " TEXT" + ");");
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
	}

	/**
	 * Leaves an empty pwd table, so getPassword then returns null; SQL errors are ignored.
	 */
	public void clearPassword() {
		try {
			db.execSQL("DROP TABLE IF EXISTS " + "pwd");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + "pwd"
					+ " (" + "pwd" + " TEXT" + ");");
		} catch (SQLException e) {
		}
	}

	@Override
	public void onCreate(SQLiteDatabase mdb) {
		db = mdb;
		db.execSQL("CREATE TABLE "
				+ "money"
				+ " ("
				+ BaseColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "money"
				+ " REAL,"
				+ "time"
				+ " INTEGER,"
				+ "category_id"
				+ " INTEGER,"
				+ "comment"
				+ " TEXT"
				+ ");");
		db.execSQL("CREATE TABLE "
				+ "categories"
				+ " ("
				+ BaseColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "name"
				+ " TEXT,"
				+ "color"
				+ " INTEGER,"
				+ "cid"
				+ " INTEGER"
				+ ");");
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "buys"
				+ " ("
				+ "name"
				+ " TEXT," + "checked"
				+ " INTEGER" + ");");
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "pwd"
				+ " ("
				+ "pwd"
				+ " TEXT"
				+ ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch (oldVersion) {
		case 1:
			if (newVersion == 2) {
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "buys"
						+ " ("
						+ "name"
						+ " TEXT," + "checked"
						+ " INTEGER" + ");");
			}
			break;
		default:
			db.execSQL("DROP TABLE IF EXISTS " + "money");
			db.execSQL("DROP TABLE IF EXISTS " + "categories");
			onCreate(db);
		}
	}
}
