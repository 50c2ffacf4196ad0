/*
 * Drives the app under Robolectric the way a user would: each test starts MainActivity from a
 * launcher intent, taps views found by their text through StartApp.find, presses volume keys, and
 * reads back what the shadows recorded. The open helper taps a start-screen button, checks that
 * the started intent names the expected screen, builds that screen from the intent and keeps its
 * controller in opened for assertSpeechReleased. Expected texts are not hard-coded but derived
 * from the same rows the screens read, queried straight from MainActivity.mySQLiteDatabase, and
 * from Vasi's functions. Tests share MainActivity's static database, context and shared
 * preferences, so a screen opened twice in one test sees what the first copy saved.
 */
package com.example.dimos.blindfoldchesstraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, through its screens as the app joins them: taps, keys, what is shown, saved and spoken. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Toast the puzzle screens show when they open; the opening audio test checks that it shows on
     * first open and not after enough key presses have been counted.
     */
    private static final String HINT = "Use volume keys for audio training";
    /**
     * Set before every test by startApp, so each test begins with the start screen created,
     * started and resumed.
     */
    private MainActivity main;
    /**
     * Controller of the screen last opened through open; the audio tests hand it to
     * assertSpeechReleased to destroy that screen.
     */
    private ActivityController<? extends Activity> opened;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start and resume, and the first test's counts
        // show that the puzzle tables exist once this returns.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /** Taps a button of the start screen and starts the screen that its intent names. */
    private <T extends Activity> T open(String button, Class<T> screen) {
        // find returns null when no view shows the text, so a wrong button name fails here with a
        // NullPointerException, not an assertion message.
        StartApp.find(main.getWindow().getDecorView(), button).performClick();
        // The shadow hands back the next intent the start screen fired; if the tap started nothing
        // it is null and getComponent throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A fresh activity is built from the fired intent, so whatever the start screen put in it
        // reaches the new screen as on a device.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened = controller;
        return controller.get();
    }

    /** Destroys the screen and checks that its first and its current speech engine are shut down. */
    private static void assertSpeechReleased(ActivityController<? extends Activity> screen, TextToSpeech first, TextToSpeech current) {
        // destroy runs onDestroy; first and current are checked separately so that an engine the
        // screen made in place of the first one must be shut down too.
        screen.destroy();
        assertTrue(shadowOf(first).isShutdown());
        assertTrue(shadowOf(current).isShutdown());
    }

    /**
     * Table and column names are concatenated into the SQL because placeholders bind only values.
     * If no row matches, moveToFirst leaves no row and getString throws. For example
     * pgn("openingpuzzles", "halfmoves", 11, 1) is the puzzle the opening screen shows as Level 1
     * Puzzle 1.
     */
    private static String pgn(String table, String level, int value, int index) {
        try (Cursor cursor = MainActivity.mySQLiteDatabase.rawQuery("SELECT pgn FROM " + table + " WHERE _index = ? AND " + level + " = ?",
                new String[]{String.valueOf(index), String.valueOf(value)})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /**
     * Builds "level:count " for each group in the order the query returns them, with a space after
     * every pair including the last, which is why the expected strings end in a space.
     */
    private static String counts(String table, String level) {
        StringBuilder counts = new StringBuilder();
        try (Cursor cursor = MainActivity.mySQLiteDatabase.rawQuery("SELECT " + level + ", COUNT(*) FROM " + table + " GROUP BY " + level, null)) {
            while (cursor.moveToNext()) counts.append(cursor.getInt(0)).append(':').append(cursor.getInt(1)).append(' ');
        }
        return counts.toString();
    }

    /**
     * A down event and then an up event, like one real press, so a screen that reacts to either
     * one sees the press once.
     */
    private static void press(Activity screen, int key) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    /**
     * Everything the engine has spoken so far, in order; it grows over the whole test, which is
     * why tests compare subList ranges.
     */
    private static List<String> spoken(TextToSpeech tts) {
        return shadowOf(tts).getSpokenTextList();
    }

    /**
     * The shadow engine does not report readiness on its own; this makes US English available and
     * then calls the screen's own init listener with SUCCESS, as a real engine would once ready.
     */
    private static void initSpeech(TextToSpeech tts) {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private static int piecesShown(RelativeLayout diagram) {
        // Counts the children of the diagram's second child, the layer of piece views; with fewer
        // than two children nothing is drawn and 0 is returned, e.g. 32 for the start position.
        return diagram.getChildCount() < 2 ? 0 : ((ViewGroup) diagram.getChildAt(1)).getChildCount();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * xhdpi fixes the density at 2, so a size that was scaled by the density again would come out
     * twice as large and miss the 0.5 pixel tolerance.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void startBuildsBothTablesFromTheAssetsAndShowsTheMenu() {
        // Ten levels of 50 opening puzzles each, for 11 to 20 half moves, and ten levels of 50
        // endgames, for 5 to 14 pieces.
        assertEquals("11:50 12:50 13:50 14:50 15:50 16:50 17:50 18:50 19:50 20:50 ", counts("openingpuzzles", "halfmoves"));
        assertEquals("5:50 6:50 7:50 8:50 9:50 10:50 11:50 12:50 13:50 14:50 ", counts("endgamepuzzles", "pieces"));
        // A failed build shows a toast, as the next test shows, so no toast here means the build
        // went through.
        assertEquals(0, ShadowToast.shownToastCount());
        List<String> texts = StartApp.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Blindfold Chess Training", "Opening Puzzles", "Endgame Puzzles",
                "Description", "Credits", "version 1.0")));
        // ghostFontSize is in pixels: the title and the version are not scaled by the density again.
        assertEquals(MainActivity.ghostFontSize * 0.8, ((TextView) StartApp.find(main.getWindow().getDecorView(), "Blindfold Chess Training")).getTextSize(), 0.5);
        assertEquals(MainActivity.ghostFontSize * 0.6, ((TextView) StartApp.find(main.getWindow().getDecorView(), "version 1.0")).getTextSize(), 0.5);
    }

    @Test
    public void aFailedFirstBuildIsNotKeptAndTheNextStartBuildsAgain() {
        Context app = MainActivity.applicationContext;
        // Closing and deleting the database forces the next helper to build both tables again.
        MainActivity.mySQLiteDatabase.close();
        app.deleteDatabase("myDatabase");
        // The build reads its assets through MainActivity.applicationContext, not the context
        // given to the helper, so the throwing wrapper goes there.
        MainActivity.applicationContext = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("assets unreadable");
            }
        };
        assertThrows(RuntimeException.class, () -> new MyDBHelper(app).getReadableDatabase());
        // The toast text is the exception's toString, class name and message.
        assertTrue(ShadowToast.showedToast("java.lang.IllegalStateException: assets unreadable"));

        MainActivity.applicationContext = app;
        // A new helper with the real context rebuilds the database; full counts show that the
        // failed attempt left no half-filled tables behind.
        MainActivity.mySQLiteDatabase = new MyDBHelper(app).getReadableDatabase();
        assertEquals("5:50 6:50 7:50 8:50 9:50 10:50 11:50 12:50 13:50 14:50 ", counts("endgamepuzzles", "pieces"));
    }

    @Test
    public void openingPuzzlesShowSolveWrapAndReopenWhereLeft() throws Exception {
        OpeningPuzzles screen = open("Opening Puzzles", OpeningPuzzles.class);
        String pgn = pgn("openingpuzzles", "halfmoves", 11, 1);
        List<String> moves = Vasi.apomonoseKiniseisApoPGN(pgn);
        // Level 1 holds puzzles of 11 half moves; the label counts the 10 that are shown, the 11th
        // being the answer.
        assertEquals("Level 1 (10 Half Moves) Puzzle 1", text(screen.levelTV) + " " + text(screen.puzzleTV));
        assertTrue(text(screen.positionDescriptionTV).startsWith("First Moves\n1." + moves.get(0) + " " + moves.get(1) + " 2."));
        // The description ends with the tenth half move, index 9, followed by a space; the answer
        // is not listed.
        assertTrue(text(screen.positionDescriptionTV).endsWith(" " + moves.get(9) + " "));
        // With the board box ticked the diagram first shows all 32 pieces of the starting
        // position.
        assertEquals(32, piecesShown(screen.diagramL));

        screen.boardCB.performClick();
        assertEquals(View.GONE, screen.diagramL.getVisibility());
        // getBoolean defaults to true here, so reading false proves that the tap wrote the
        // setting.
        assertFalse(MainActivity.sharedPreferences.getBoolean("openingBoardCB", true));

        // The 11th half move is White's 6th; the board shows the position after the first ten.
        screen.solutionB.performClick();
        assertEquals("6." + moves.get(10), text(screen.bestMoveTV));
        // The solution shows the diagram even though the board box was just unticked.
        assertEquals(View.VISIBLE, screen.diagramL.getVisibility());
        // pareFenMetaTonDeikti counts from 0, so index 9 is the position after the tenth half
        // move.
        assertEquals(Vasi.plithosKomatiwn(Vasi.pareFenMetaTonDeikti(pgn, 9)), piecesShown(screen.diagramL));

        // Going back from the first puzzle of the first level wraps to the last puzzle of the last
        // level, and forward from there wraps back.
        screen.previousPuzzleIM.performClick();
        assertEquals("Level 10 (19 Half Moves) Puzzle 50", text(screen.levelTV) + " " + text(screen.puzzleTV));
        screen.nextPuzzleIM.performClick();
        assertEquals("Level 1 (10 Half Moves) Puzzle 1", text(screen.levelTV) + " " + text(screen.puzzleTV));
        screen.previousLevelIM.performClick();
        assertEquals("Level 10 (19 Half Moves)", text(screen.levelTV));
        // Two steps forward from level 10 go to level 1 and then level 2, and the next puzzle is
        // 2, so the answer is half move 12 of row 2.
        screen.nextLevelIM.performClick();
        screen.nextLevelIM.performClick();
        screen.nextPuzzleIM.performClick();

        // The 12th half move is Black's 6th.
        screen.solutionB.performClick();
        // Half move n is move (n + 1) / 2, White's when n is odd: 11 gives "6.", 12 gives "6...".
        assertEquals("6..." + Vasi.apomonoseKiniseisApoPGN(pgn("openingpuzzles", "halfmoves", 12, 2)).get(11), text(screen.bestMoveTV));

        // A fresh screen opens on the level, puzzle and board setting left by the one before, read
        // back from the saved preferences.
        OpeningPuzzles again = open("Opening Puzzles", OpeningPuzzles.class);
        assertEquals("Level 2 (11 Half Moves) Puzzle 2", text(again.levelTV) + " " + text(again.puzzleTV));
        assertFalse(again.boardCB.isChecked());
        assertEquals(View.GONE, again.diagramL.getVisibility());
    }

    @Test
    public void openingAudioSpeaksMovesThenSolutionThenNextPuzzle() throws Exception {
        OpeningPuzzles screen = open("Opening Puzzles", OpeningPuzzles.class);
        assertTrue(ShadowToast.showedToast(HINT));
        TextToSpeech tts = screen.positionTTS;
        initSpeech(tts);
        // Thirteen phrases: "First Moves", the ten shown half moves, "Best Move" and the answer.
        List<String> phrases = Vasi.parousiasiKinisewn(pgn("openingpuzzles", "halfmoves", 11, 1));
        assertEquals(13, phrases.size());

        press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
        press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
        // Volume down speaks the next phrase; volume up, pressed at phrase 1, goes back and speaks
        // "First Moves" again.
        press(screen, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(List.of("First Moves", phrases.get(1), "First Moves"), spoken(tts));
        // Eleven more downs speak phrases 1 to 11, ending on "Best Move"; the solution button
        // stays until the answer itself is spoken.
        for (int i = 1; i < 12; i++) press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(View.VISIBLE, screen.solutionB.getVisibility());
        press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
        // The spoken list's index 2 is the "First Moves" said by volume up, so indexes 2 to 14 are
        // the thirteen phrases in order.
        assertEquals(phrases, spoken(tts).subList(2, 15));
        assertEquals(View.GONE, screen.solutionB.getVisibility());
        assertEquals(View.VISIBLE, screen.bestMoveTV.getVisibility());

        // Once the solution shows, volume up says nothing and volume down opens the next puzzle;
        // with more than three presses counted, it comes without the hint.
        press(screen, KeyEvent.KEYCODE_VOLUME_UP);
        // Still 15 texts: volume up added nothing once the answer had been spoken.
        assertEquals(15, spoken(tts).size());
        ShadowToast.reset();
        press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals("next puzzle", shadowOf(tts).getLastSpokenText());
        assertEquals("Puzzle 2", text(screen.puzzleTV));
        assertFalse(ShadowToast.showedToast(HINT));
        assertSpeechReleased(opened, tts, screen.positionTTS);
    }

    @Test
    public void endgamePuzzlesShowSolveWrapAndReopenWhereLeft() throws Exception {
        EndgamePuzzles screen = open("Endgame Puzzles", EndgamePuzzles.class);
        String pgn = pgn("endgamepuzzles", "pieces", 5, 1);
        String fen = Vasi.pareFenMetaTonDeikti(pgn, 0);
        boolean white = Vasi.paizounTaLeyka(fen);
        assertEquals("Level 1 (5 Pieces) Puzzle 1", text(screen.levelTV) + " " + text(screen.puzzleTV));
        assertTrue(text(screen.positionDescriptionTV).startsWith(white ? "White to play\nWhite pieces: K" : "Black to play\nBlack pieces: K"));
        assertEquals(Vasi.perigrafiThesis(fen), text(screen.positionDescriptionTV));
        assertEquals(0, piecesShown(screen.diagramL));

        screen.boardCB.performClick();
        assertEquals(View.GONE, screen.diagramL.getVisibility());
        assertFalse(MainActivity.sharedPreferences.getBoolean("endgameBoardCB", true));

        screen.solutionB.performClick();
        assertEquals((white ? "1." : "1...") + Vasi.apomonoseKiniseisApoPGN(pgn).get(1), text(screen.bestMoveTV));
        assertEquals(View.VISIBLE, screen.diagramL.getVisibility());
        assertEquals(5, piecesShown(screen.diagramL));

        screen.previousPuzzleIM.performClick();
        assertEquals("Level 10 (14 Pieces) Puzzle 50", text(screen.levelTV) + " " + text(screen.puzzleTV));
        screen.nextLevelIM.performClick();
        assertEquals("Level 1 (5 Pieces) Puzzle 50", text(screen.levelTV) + " " + text(screen.puzzleTV));
        screen.nextPuzzleIM.performClick();
        assertEquals("Level 2 (6 Pieces) Puzzle 1", text(screen.levelTV) + " " + text(screen.puzzleTV));
        screen.previousLevelIM.performClick();
        screen.previousLevelIM.performClick();
        assertEquals("Level 10 (14 Pieces) Puzzle 1", text(screen.levelTV) + " " + text(screen.puzzleTV));

        EndgamePuzzles again = open("Endgame Puzzles", EndgamePuzzles.class);
        assertEquals("Level 10 (14 Pieces) Puzzle 1", text(again.levelTV) + " " + text(again.puzzleTV));
        assertFalse(again.boardCB.isChecked());
    }

    @Test
    public void endgameAudioSpeaksThePositionThenSolutionThenNextPuzzle() throws Exception {
        EndgamePuzzles screen = open("Endgame Puzzles", EndgamePuzzles.class);
        TextToSpeech tts = screen.positionTTS;
        initSpeech(tts);
        List<String> phrases = Vasi.parousiasiThesewn(pgn("endgamepuzzles", "pieces", 5, 1));
        // Five piece phrases plus five others: side to move, the two side headings, "Best Move"
        // and the answer.
        assertEquals(5 + 5, phrases.size());

        // Nine downs speak phrases 0 to 8, ending on "Best Move", and the solution button is still
        // shown.
        for (int i = 0; i < 9; i++) press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(View.VISIBLE, screen.solutionB.getVisibility());
        // Pressed at phrase 8, volume up starts again from the first phrase instead of stepping
        // back one.
        press(screen, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(phrases.get(0), shadowOf(tts).getLastSpokenText());
        for (int i = 1; i < 10; i++) press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
        // Spoken index 9 is the phrase said by volume up, so indexes 9 to 18 are the ten phrases
        // in order.
        assertEquals(phrases, spoken(tts).subList(9, 19));
        assertEquals(View.GONE, screen.solutionB.getVisibility());
        assertEquals(5, piecesShown(screen.diagramL));

        press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals("next puzzle", shadowOf(tts).getLastSpokenText());
        assertEquals("Puzzle 2", text(screen.puzzleTV));
        // Every press is counted and saved, volume up included: 9 + 1 + 9 + 1 = 20.
        assertEquals(20, MainActivity.sharedPreferences.getInt("endgameNumberOfVolumeKeyPressed", 0));
        assertSpeechReleased(opened, tts, screen.positionTTS);
    }

    @Test
    public void descriptionAndCreditsShowTheirTexts() {
        List<String> description = StartApp.texts(open("Description", Description.class).findViewById(android.R.id.content));
        assertEquals("Description", description.get(0));
        assertTrue(description.get(1).startsWith("Improve your blindfold thinking by solving chess puzzles without diagrams."));

        View credits = open("Credits", Credits.class).findViewById(android.R.id.content);
        List<String> texts = StartApp.texts(credits);
        // The first four visible texts of the credits screen are its heading and the author lines.
        assertEquals(List.of("Credits", "\nJohn Doe", "Mathematician, Android Developer, FIDE National Instructor", "john.doe@mail.example\n"),
                texts.subList(0, 4));
        // The fifth text is the view carrying the link; it is looked up again by that text to read
        // its spans.
        TextView link = (TextView) StartApp.find(credits, texts.get(4));
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals("http://chesspresso.sourceforge.net", spans[0].getURL());
        // A movement method must be set for taps on the link span to open it.
        assertTrue(link.getMovementMethod() != null);
    }

    @Test
    public void trainingGivesEndgamePuzzlesUpToTheDemoLimit() throws Exception {
        // Training is built straight from an intent, because the start screen has no button for
        // it.
        ActivityController<Training> controller = Robolectric.buildActivity(Training.class, new Intent(main, Training.class)).setup();
        Training screen = controller.get();
        TextToSpeech tts = screen.positionTTS;
        String pgn = pgn("endgamepuzzles", "pieces", 5, 1);
        boolean white = Vasi.paizounTaLeyka(Vasi.pareFenMetaTonDeikti(pgn, 0));
        assertEquals("Level 1 (5 Pieces) Puzzle 1", text(screen.levelTV) + " " + text(screen.puzzleTV));
        assertEquals(Vasi.perigrafiThesis(Vasi.pareFenMetaTonDeikti(pgn, 0)), text(screen.positionDescriptionTV));

        initSpeech(screen.positionTTS);
        press(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
        // The first volume-down phrase is the side to move, as on the endgame screen.
        assertEquals(white ? "White to play" : "Black to play", shadowOf(screen.positionTTS).getLastSpokenText());
        screen.solutionB.performClick();
        assertEquals((white ? "1." : "1...") + Vasi.apomonoseKiniseisApoPGN(pgn).get(1), text(screen.bestMoveTV));
        assertEquals(5, piecesShown(screen.diagramL));

        screen.nextLevelIM.performClick();
        screen.nextLevelIM.performClick();
        screen.nextPuzzleIM.performClick();
        assertEquals("Level 3 (7 Pieces) Puzzle 2", text(screen.levelTV) + " " + text(screen.puzzleTV));
        // Level 3 holds 7 pieces; going past it shows the toast and returns to level 1, puzzle 1.
        screen.nextLevelIM.performClick();
        assertTrue(ShadowToast.showedToast("For puzzles with more than 7 pieces, install BLINDFOLD CHESS TRAINING PRO"));
        assertEquals("Level 1 (5 Pieces) Puzzle 1", text(screen.levelTV) + " " + text(screen.puzzleTV));
        screen.previousLevelIM.performClick();
        // Going back from level 1 stays on level 1 here instead of wrapping to the last level.
        assertEquals("Level 1 (5 Pieces) Puzzle 1", text(screen.levelTV) + " " + text(screen.puzzleTV));
        assertSpeechReleased(controller, tts, screen.positionTTS);
    }
}
