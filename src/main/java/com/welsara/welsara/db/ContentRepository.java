package com.welsara.welsara.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains methods that use database access objects and provides all
 * requested data for clients.
 * 
 * 
 */
public class ContentRepository {
	private static final Logger log = LoggerFactory
			.getLogger(ContentRepository.class);
	
	/**
	 * Words whose difficult_state exceeds this value also appear in the review list.
	 */
	private static final Integer DIFFICULT_THRESHOLD = 2;
	/**
	 * Added to the threshold to get the state a word jumps to when answered wrongly; with 2 and 3
	 * that is 5.
	 */
	private static final Integer PENALTY_STEP = 3;

	private DatabaseHelper helper;
	private SQLiteDatabase database;
	
	/**
	 * Id of the review word list, whose queries and counts follow different rules.
	 */
	private static final Integer REVIEW_LIST_ID = 11;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public ContentRepository(Context context) {
		helper = DatabaseHelper.getInstance(context);
		database = helper.getWritableDatabase();
		// Write-ahead logging lets reads run while a write is in progress; synchronous OFF makes
		// writes skip waiting for disk sync.
		database.enableWriteAheadLogging();
		database.execSQL("PRAGMA synchronous = OFF");
	}

	/**
	 * Updates row in word list table by id. If some input parameters are null -
	 * then columns are not updated.
	 * 
	 * @param wordListId
	 * @param title
	 * @param isAvailable
	 * @param posted
	 * @param completed
	 * @param completedWords
	 * @param totalWords
	 * @return
	 */
	public int updateWordList(Integer wordListId, String title,
			Boolean isAvailable, Boolean posted, Boolean completed, Integer completedWords,
			Integer totalWords) {
		// Only non-null fields are written; all null gives empty values.
		ContentValues values = wordListValues(title, isAvailable, posted,
				completed, completedWords, totalWords);
		String[] args = { String.valueOf(wordListId) };
		String whereClause = "_id = ?";
		int rowsUpdated = database.update("word_lists", values,
				whereClause, args);

		return rowsUpdated;
	}

	/**
	 * Returns content values for word list based on input parameters. If any
	 * input parameter is null then appropriate values are not added to
	 * ContentValues object.
	 * 
	 * @param title
	 * @param isAvailable
	 * @param posted
	 * @param completed
	 * @param completedWords
	 * @param totalWords
	 * @return
	 */
	private ContentValues wordListValues(String title, Boolean isAvailable,
			Boolean posted, Boolean completed, Integer completedWords,
			Integer totalWords) {
		ContentValues values = new ContentValues();
		if (title != null) {
			values.put("title", title);
		}
		if (isAvailable != null) {
			values.put("is_available", isAvailable);
		}
		if (posted != null) {
			values.put("is_posted", posted);
		}
		if (completed != null) {
			values.put("is_completed", completed);
		}
		if (completedWords != null) {
			values.put("completed_words", completedWords);
		}
		if (totalWords != null) {
			values.put("total_words", totalWords);
		}
		return values;
	}

	/**
	 * Query word lists
	 */
	public WordListCursor queryWordLists() {

		String sql = "SELECT * FROM word_lists";

		Cursor cursor = database.rawQuery(sql, null);

		WordListCursor wordListCursor = new WordListCursor(cursor);

		return wordListCursor;
	}

	/**
	 * Returns word list data
	 * 
	 * @param wordListId must be >= 1
	 */
	public WordListData getWordList(Integer wordListId) {
		// Ids below 1 throw; a missing row returns null instead.
		if (wordListId < 1) {
			throw new IndexOutOfBoundsException(String.format(
					"idWordList = %s, it must be >= 1", wordListId));
		}
		WordListData data = null;
		String sql = "SELECT * FROM word_lists WHERE _id = ?";
		String[] args = new String[] { wordListId.toString() };

		Cursor cursor = database.rawQuery(sql, args);
		WordListCursor wListCursor = new WordListCursor(cursor);
		// Only the first matching row is used; the cursor is closed either way.
		if (wListCursor.getCount() >= 1) {
			data = wListCursor.getItem(0);
		}
		wListCursor.close();

		return data;
	}

	/**
	 * Returns word list title
	 * 
	 * @param wordListId must be >= 1
	 */
	public String getWordListTitle(Integer wordListId) {
		if (wordListId < 1) {
			throw new IndexOutOfBoundsException(String.format(
					"idWordList = %s, it must be >= 1", wordListId));
		}
		String title = null;
		String sql = "SELECT * FROM word_lists WHERE _id = ?";
		String[] args = new String[] { wordListId.toString() };

		Cursor cursor = database.rawQuery(sql, args);
		if (cursor.moveToFirst()) {
			title = cursor.getString(cursor
					.getColumnIndex("title"));
		}
		cursor.close();

		// An unknown list or a null title both yield an empty string.
		return (title == null) ? "" : title;
	}

	/**
	 * Returns completed word lists sorted by word list id
	 */
	public WordListCursor queryWordListsSorted(SortOrder sortOrder) {

		String[] projection = { "_id",
				"title", "is_available",
				"is_posted",
				"is_completed",
				"completed_words",
				"total_words", };

		String selection = "is_completed = 1";

		String orderString = "";

		// ORDER_OFF leaves an empty order string, so rows come back in database order.
		switch (sortOrder) {
		case ORDER_ASC:
			orderString = "_id ASC";
			break;
		case ORDER_DESC:
			orderString = "_id DESC";
			break;
		default:
			break;
		}

		Cursor cursor = database.query(true, "word_lists",
				projection, selection, null, null, null, orderString, null);

		WordListCursor wordListCursor = new WordListCursor(cursor);

		return wordListCursor;
	}

	/**
	 * Returns completed word lists ids
	 * 
	 * @param sortOrder
	 * @return
	 */
	public ArrayList<Integer> getCompletedWordListIds(SortOrder sortOrder) {
		// Iteration goes through getItem, so every row is also cached until close.
		WordListCursor wordListCursor = queryWordListsSorted(sortOrder);
		ArrayList<Integer> wordListIds = new ArrayList<Integer>();
		for (WordListData data : wordListCursor) {
			wordListIds.add(data.getListId());
		}
		wordListCursor.close();

		return wordListIds;
	}

	/**
	 * Gets user scores for this word list
	 */
	public UserScore getScores(Integer wordListId) {
		// Ids below 1 return null instead of throwing.
		UserScore userScore = null;
		if (wordListId >= 1) {

			String[] projection = { "_id",
					"week_score",
					"all_score",
					"time_change_scores" };

			String selection = "_id = ?";

			String[] selectionArgs = { Integer.toString(wordListId) };

			String groupBy = null;
			String having = null;
			String orderBy = null;
			String limit = null;

			Cursor cursor = database.query(true, "scores",
					projection, selection, selectionArgs, groupBy, having,
					orderBy, limit);
			
			final int weekScore;
			final int allTimeScore;
			// Stays empty when no row exists, which leads to the current time below.
			String timeChangeScores = "";
			if (cursor.getCount() >= 1) {
				cursor.moveToFirst();
				weekScore = cursor.getInt(cursor.
						getColumnIndex("week_score"));
				allTimeScore = cursor.getInt(cursor.
						getColumnIndex("all_score"));
				timeChangeScores = cursor.getString(cursor.
						getColumnIndex("time_change_scores"));
			} else {
				weekScore = 0;
				allTimeScore = 0;
			}
			cursor.close();
			
			Date timeChangeScoresParsed;
			String time = timeChangeScores.trim();
			try {
				// Format must match the one written by updateScores, for example 2000-01-31
				// 13:05:00 UTC.
				timeChangeScoresParsed = TextUtils.isEmpty(time) ? new Date() : 
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US).parse(time);
			} catch (ParseException e) {
				log.error("Error to parse time string. Used current date time. ", e);
				timeChangeScoresParsed = new Date();
			}
			
			// A null or out-of-range stored value falls back to zero scores at the current time.
			try {
				userScore = new UserScore(weekScore, allTimeScore, timeChangeScoresParsed);
			} catch (NullPointerException | IllegalArgumentException e) {
				log.error("Error to create user stat from data. Create user stat with default parameters");
				userScore = new UserScore(0, 0, new Date());
			}
		}

		return userScore;
	}

	/**
	 * Update user scores for this word list
	 */
	public int updateScores(Integer wordListId, UserScore userScore) {
		if (wordListId < 1) {
			throw new IndexOutOfBoundsException(String.format(
					"idWordList = %s, it must be >= 1", wordListId));
		}
		
		// Same pattern and locale that getScores parses with.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US);
		String time = formatter.format(userScore.getTime());
		
		// _id is rewritten to the same value it is matched on; with no scores row nothing is
		// updated and 0 is returned.
		ContentValues values = scoreValues(wordListId, userScore.getScoreThisWeek(), userScore.getScoreAllTime(), time);
		String[] args = { String.valueOf(wordListId) };
		String whereClause = "_id = ?";
		int rowsUpdated = database.update("scores", values,
				whereClause, args);
		return rowsUpdated;
	}

	/**
	 * Update information about word in database. If some parameter is null then
	 * this parameter is not updated
	 * 
	 * @param wordId
	 *            must be >= 1
	 * @param word
	 * @param idWordList
	 *            must be >= 1
	 * @param isCompleted
	 * @return
	 */
	public int updateWord(Integer wordId, String word, Integer idWordList,
			Boolean isCompleted, Integer difficultState) {
		// wordId must be non-null and >= 1; a null idWordList skips its check and is left
		// unchanged.
		if (wordId < 1) {
			throw new IndexOutOfBoundsException(String.format(
					"id = %s, it must be >= 1", wordId));
		}
		if (idWordList != null) {
			if (idWordList < 1) {
				throw new IndexOutOfBoundsException(String.format(
						"idWordList = %s, it must be >= 1", idWordList));
			}
		}

		ContentValues values = wordValues(word, idWordList, isCompleted,
				difficultState);
		String[] args = { String.valueOf(wordId) };
		String whereClause = "_id = ?";
		int rowsUpdated = database.update("words", values,
				whereClause, args);

		return rowsUpdated;
	}

	/**
	 * Updates difficulty of this word
	 * 
	 * @param wordId
	 * @param increase
	 * @return true if word difficulty was updated successfully, false in other
	 *         cases
	 */
	public boolean updateWordDifficulty(int wordId, boolean increase) {
		if (wordId < 1) {
			throw new IndexOutOfBoundsException(String.format(
					"id = %s, it must be >= 1", wordId));
		}
		boolean result = false;
		// Wrong answers move the state to threshold + step, 5 with the current constants.
		int newDifficultState = 0, difficultStatePenalized = DIFFICULT_THRESHOLD
				+ PENALTY_STEP, wordListDelta = 0;
		database.beginTransaction();
		try {
			// Read and write happen inside one transaction so the review count stays in step with the
			// word; an unknown id makes getWord return null and this throws, and the transaction is
			// still ended.
			WordsData wordData = getWord(wordId);
			int difficultState = wordData.getDifficultState();

			// Correct answer: states below the threshold reset to 0; higher states step down by one,
			// and reaching the threshold resets to 0 and removes the word from the review count.
			if (increase) {
				if (difficultState < DIFFICULT_THRESHOLD) {
					newDifficultState = 0;
				} else {
					difficultState--;
					if (difficultState <= DIFFICULT_THRESHOLD) {
						wordListDelta = -1;
						newDifficultState = 0;
					} else {
						newDifficultState = difficultState;
					}
				}
			}

			// Wrong answer: below threshold - 1 the state counts up; at threshold - 1 it jumps to the
			// penalized state and joins the review count; at or above the threshold it is set to the
			// penalized state again.
			if (!increase) {
				if (difficultState < DIFFICULT_THRESHOLD - 1) {
					newDifficultState = difficultState + 1;
				} else if (difficultState == DIFFICULT_THRESHOLD - 1) {
					newDifficultState = difficultStatePenalized;
					wordListDelta = 1;
				} else {
					newDifficultState = difficultStatePenalized;
				}
			}

			int rows = updateWord(wordData.getWordId(), null, null, null,
					newDifficultState);
			result = rows != 0;
			// The review list's total_words is kept in step with words entering or leaving the
			// difficult range.
			if (wordListDelta != 0) {
				WordListData wordListData = getWordList(REVIEW_LIST_ID);
				int totalWords = wordListData.getTotalWords();
				rows = updateWordList(wordListData.getListId(), null, null, null, null, null,
						totalWords + wordListDelta);
				result = result && rows != 0;
			}

			// Any update touching no rows rolls the whole transaction back.
			if (result) {
				database.setTransactionSuccessful();
			}
		} finally {
			database.endTransaction();
		}

		return result;
	}

	/**
	 * Marks this word as completed
	 * 
	 * @param wordId
	 * @return true if word was marked as completed, false in other cases
	 */
	public boolean markWordCompleted(int wordId) {
		if (wordId < 1) {
			throw new IndexOutOfBoundsException(String.format(
					"id = %s, it must be >= 1", wordId));
		}
		boolean result = false;
		database.beginTransaction();
		try {
			WordsData wordData = getWord(wordId);
			// Already completed words change nothing and return false.
			if (!wordData.getCompleted()) {
				int rows = updateWord(wordId, null, null, true, null);
				result = rows != 0;

				WordListData wordListData = getWordList(wordData.getWordListId());
				int completedWords = wordListData.getCompletedWords();
				// completed_words is capped at total_words, so it never exceeds the list size.
				if (completedWords < wordListData.getTotalWords()) {
					completedWords++;
				}
				rows = updateWordList(wordListData.getListId(), null, null, null, null,
						completedWords, null);
				result = result && rows != 0;
			}

			if (result) {
				database.setTransactionSuccessful();
			}
		} finally {
			database.endTransaction();
		}

		return result;
	}

	/**
	 * Resets this wordList
	 * 
	 * @param wordListId
	 *            must be >= 1
	 * @return
	 */
	public boolean resetWordList(int wordListId) {
		if (wordListId < 1) {
			throw new IndexOutOfBoundsException(String.format(
					"wordListId = %s, it must be >= 1", wordListId));
		}

		// Word flags and the list counter are cleared together, or not at all if an update throws.
		database.beginTransaction();
		try {
			ContentValues values = wordValues(null, null, false, null);
			String[] args = { String.valueOf(wordListId) };
			String wClause = "id_word_list = ?";
			database.update("words", values, wClause, args);

			// Only completed_words is reset; is_completed on the list itself stays as it was.
			values = wordListValues(null, null, null, null, 0, null);
			String wListClause = "_id = ?";
			database.update("word_lists", values, wListClause, args);

			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

		return true;
	}

	/**
	 * Returns content values for word based on input parameters. If any input
	 * parameter is null then appropriate values are not added to ContentValues
	 * object.
	 * 
	 * @param word
	 * @param idWordList
	 * @param isCompleted
	 * @return
	 */
	private ContentValues wordValues(String word, Integer idWordList,
			Boolean isCompleted, Integer difficultState) {
		ContentValues values = new ContentValues();
		if (word != null) {
			values.put("word", word);
		}
		if (idWordList != null) {
			values.put("id_word_list", idWordList);
		}
		if (isCompleted != null) {
			values.put("is_completed", isCompleted);
		}
		if (difficultState != null) {
			values.put("difficult_state", difficultState);
		}
		return values;
	}
	
	/**
	 * Returns content values for stats based on input parameters.
	 */
	private ContentValues scoreValues(Integer wordListId, 
			Integer weekScore, Integer allScore, String timeThisScore) {
		ContentValues values = new ContentValues();
		if (wordListId != null) {
			values.put("_id", wordListId);
		}
		
		if (weekScore != null) {
			values.put("week_score", weekScore);
		}
		
		if (allScore != null) {
			values.put("all_score", allScore);
		}
		
		if (timeThisScore != null) {
			values.put("time_change_scores", timeThisScore);
		}
		
		return values;
	}

	/**
	 * Query words
	 */
	public WordsDataCursor queryWords(Integer wordListId) {
		
		String sql;
		String[] sqlArgs;
		// The review list also pulls in words above the difficulty threshold from any list,
		// completed or not; other lists show only uncompleted words.
		if (wordListId.equals(REVIEW_LIST_ID)) {
			sql = "SELECT * FROM words WHERE id_word_list = ? OR difficult_state > ?";
			sqlArgs = new String[] { wordListId.toString(),
					DIFFICULT_THRESHOLD.toString() };
		} else {
			sql = "SELECT * FROM words WHERE id_word_list = ? AND is_completed = 0";
			sqlArgs = new String[] { wordListId.toString() };
		}

		Cursor cursor = database.rawQuery(sql, sqlArgs);
		
		WordsDataCursor wordsDataCursor = null;
		
		// Checking if cursor contains at least 1 row
		if (cursor.getCount() >= 1) {
			wordsDataCursor = new WordsDataCursor(cursor);
		} else {
			cursor.close();
		}
		
		// In case if cursor is empty, it is closed and null is returned
		return wordsDataCursor;
	}

	/**
	 * Returns word data
	 * 
	 * @param wordId
	 * @return
	 */
	public WordsData getWord(Integer wordId) {
		String sql = "SELECT * FROM words WHERE _id = ?";
		String[] sqlArgs = new String[] { wordId.toString() };
		Cursor cursor = database.rawQuery(sql, sqlArgs);

		WordsDataCursor wCursor = new WordsDataCursor(cursor);

		WordsData data = null;

		// An unknown id yields null; the cursor is closed before returning.
		if (wCursor.getCount() >= 1) {
			data = wCursor.getItem(0);
		}
		wCursor.close();

		return data;
	}

}
