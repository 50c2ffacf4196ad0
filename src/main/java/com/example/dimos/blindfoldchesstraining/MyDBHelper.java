/*
 * Creates the puzzle tables on first open and fills them from two PGN asset files, each split into
 * games by Vasi.hwrisePGNs. Every game becomes a row with a running _index within its group.
 * Endgame rows are grouped by the value stored in pieces, and opening rows by how many entries
 * Vasi.apomonoseKiniseisApoPGN returns. onUpgrade drops both tables and rebuilds them the same
 * way.
 */
package com.example.dimos.blindfoldchesstraining;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class MyDBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "myDatabase";
	private static final int DATABASE_VERSION = 1;
	private static final String DROPPENDGAMEPUZZLES="DROP TABLE IF EXISTS endgamepuzzles;";
	private static final String CREATEENDGAMEPUZZLES="CREATE TABLE endgamepuzzles (_index INTEGER NOT NULL, pgn VARCHAR(500) NOT NULL, pieces INTEGER NOT NULL, UNIQUE (_index, pieces));";
	private static final String DROPPOPENINGPUZZLES="DROP TABLE IF EXISTS openingpuzzles;";
	private static final String CREATEOPENINGPUZZLES="CREATE TABLE openingpuzzles (_index INTEGER NOT NULL, pgn VARCHAR(500) NOT NULL, halfmoves INTEGER NOT NULL, UNIQUE (_index, halfmoves));";

	public MyDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Needs MainActivity.applicationContext to be set first, or this throws.
			AssetManager assetManager=MainActivity.applicationContext.getAssets();
			//endgame puzzles
			db.execSQL(CREATEENDGAMEPUZZLES);
			InputStream inputStream = assetManager.open("endgame_puzzles.pgn");
			// Reads the whole asset into memory as one string with the platform default charset.
			String endgamePgns = IOUtils.toString(inputStream);
			inputStream.close();
			ArrayList<String> endgamePgnArr = Vasi.hwrisePGNs(endgamePgns);
			// Slot n minus 5 counts the rows seen so far for a pieces value n, so n must lie
			// between 5 and 14. For example, the first and second games with 6 get _index 1 and 2
			// from slot 1, which keeps (_index, pieces) unique.
			int[] endgamePopIndex = new int[10];
			for (int i = 0; i < endgamePgnArr.size(); i++) {
				String currentPGN = endgamePgnArr.get(i);
				int numOfPieces = Vasi.plithosKomatiwn(Vasi.pareFenMetaTonDeikti(currentPGN,0));
				endgamePopIndex[numOfPieces - 5]++;
				// The values are bound to placeholders, so PGN text with quotes is stored as it
				// is.
				String query = "INSERT INTO endgamepuzzles (_index, pgn, pieces) VALUES (?, ?, ?)";
				db.execSQL(query, new Object[]{endgamePopIndex[numOfPieces - 5], currentPGN, numOfPieces});
			}
			//opening puzzles
			db.execSQL(CREATEOPENINGPUZZLES);
			inputStream = assetManager.open("opening_puzzles.pgn");
			String openingPgns = IOUtils.toString(inputStream);
			inputStream.close();
			ArrayList<String> openingPgnArr = Vasi.hwrisePGNs(openingPgns);
			// Same scheme offset by 11, so halfmoves must lie between 11 and 20; a game with 13
			// entries counts in slot 2.
			int[] openingPopIndex = new int[10];
			for (int i = 0; i < openingPgnArr.size(); i++) {
				String currentPGN = openingPgnArr.get(i);
				int numOfHalfMoves = Vasi.apomonoseKiniseisApoPGN(currentPGN).size();
				openingPopIndex[numOfHalfMoves - 11]++;
				String query = "INSERT INTO openingpuzzles (_index, pgn, halfmoves) VALUES (?, ?, ?)";
				db.execSQL(query, new Object[]{openingPopIndex[numOfHalfMoves - 11], currentPGN, numOfHalfMoves});
			}
		} catch (Exception e) {
			Toast.makeText(MainActivity.applicationContext, String.valueOf(e), Toast.LENGTH_LONG).show();
			// Thrown on, so the half-built tables are rolled back and the next open builds them again.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// A RuntimeException thrown by onCreate is not an SQLException, so it passes through
			// this catch.
			db.execSQL(DROPPENDGAMEPUZZLES);
			db.execSQL(DROPPOPENINGPUZZLES);
			onCreate(db);  
		} catch (SQLException e) {
			Toast.makeText(MainActivity.applicationContext, String.valueOf(e), Toast.LENGTH_LONG).show();
		}
	}
}
