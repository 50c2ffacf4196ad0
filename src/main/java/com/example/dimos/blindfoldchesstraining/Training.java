/*
 * Shows one endgame puzzle at a time. It picks the puzzle by piece count and puzzle index, reads
 * its PGN text from the SQLite table endgamepuzzles, and builds the whole screen in code around
 * that text: level and puzzle navigation, a spoken-style position description, an optional board,
 * and a Solution button. The piece count and index live in fields and are also persisted through
 * MainActivity.editor. Every navigation path stores them, then reruns startAppLife, which reloads
 * the PGN and rebuilds the screen. The volume keys drive a single TextToSpeech engine that reads
 * the entries of Vasi.parousiasiThesewn(PGN) in turn and reveals the solution at the last one.
 */
package com.example.dimos.blindfoldchesstraining;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Holds the puzzle state shared by the click listeners, the key handler and the speech narration.
 */
public class Training extends AppCompatActivity {

    // parakatw stoixeia tou activity
    // Εισαγωγή δεδομένων
    static Context applicationContext;
    /**
     * Text of the current puzzle, reloaded by getPGNfromDB on every startAppLife; it is an empty
     * string when no matching row is found, and every view and spoken line is derived from it.
     */
    String PGN;
    /**
     * The navigation listeners keep numberOfPieces within 5..31 and puzzleIndex within 1..50,
     * wrapping at both ends; numberOfVolumeKeyPressed is a persisted count of volume presses that
     * controls the hint toast.
     */
    int numberOfPieces, puzzleIndex, numberOfVolumeKeyPressed;

    // Σχεδίαση διεπαφής χρήστη
    // διαχείρηση των puzzles
    RelativeLayout diagramL;

    // audio training
    TextToSpeech positionTTS;
    /**
     * ttsIndex is the next entry of Vasi.parousiasiThesewn(PGN) to speak. ttsResult holds the
     * setLanguage result and keeps its int default of 0 until the engine's onInit has run.
     */
    int ttsIndex, ttsResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // κατακόρυφος προσανατολισμός οθόνης
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // έναρξη της ζωής του activity
        try {
            // Any exception thrown while loading the puzzle or building the views is shown as a
            // toast instead of ending the activity.
            startAppLife();
        }
        catch (Exception e) {
            Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // έναρξη της ζωής του activity
    private void startAppLife() throws Exception {

        // Εισαγωγή δεδομένων
        getSetStartingVariables();

        // περιορισμός σε έως 7 κομμάτια για την demo έκδοση
        if ((MainActivity.demoVersion) &&
                (numberOfPieces>7)){
            // Demo limit: a saved level above 7 pieces is replaced by 5 pieces, puzzle 1, and
            // reloaded through nextProblem. For example, a saved value of 9 pieces, puzzle 30
            // becomes 5 pieces, puzzle 1.
            Toast.makeText(applicationContext, "For puzzles with more than 7 pieces, install BLINDFOLD CHESS TRAINING PRO", Toast.LENGTH_LONG).show();
            numberOfPieces = 5;
            puzzleIndex = 1;
            nextProblem();
        }

        // Δημιουργία διεπαφής χρήστη
        designUI();
    }

    // ενέργεια στην παρακολούθηση πατήματος πλήκτρου
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // προκαθορισμένες τιμές
        boolean result = true;
        int action = event.getAction();
        int keyCode = event.getKeyCode();

        // Both volume keys return true for down and up actions alike, so the system volume never
        // changes on this screen; only ACTION_DOWN triggers the training action, and all other
        // keys take the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    // Each press is counted and committed at once, so the hint toast stops after
                    // three presses across launches.
                    numberOfVolumeKeyPressed++;
                    MainActivity.editor.putInt("numberOfVolumeKeyPressed", numberOfVolumeKeyPressed);
                    MainActivity.editor.commit();
                    try {
                        // solutionB is hidden only after the solution has been shown, so its
                        // visibility acts as the "solved" flag. Once solved, volume down moves to
                        // the next puzzle; before that, it speaks the next narration entry.
                        if (solutionB.getVisibility()==View.GONE) {
                            positionTTS.speak("next puzzle", TextToSpeech.QUEUE_FLUSH, null);
                            // performClick runs the same listener as a tap, including the wrap
                            // from puzzle 50 to the next level.
                            nextPuzzleIM.performClick();
                        }
                        else {
                            speak();
                        }
                    }
                    catch (Exception e) {
                        Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    numberOfVolumeKeyPressed++;
                    MainActivity.editor.putInt("numberOfVolumeKeyPressed", numberOfVolumeKeyPressed);
                    MainActivity.editor.commit();
                    // Volume up restarts the narration from the first entry, but only while the
                    // solution is still hidden.
                    if (solutionB.getVisibility()!=View.GONE) {
                        try {
                            ttsIndex = 0;
                            speak();
                        }
                        catch (Exception e) {
                            Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;

            default:
                result = super.dispatchKeyEvent(event);
                break;
        }

        return result;
    }

    // Εισαγωγή δεδομένων
    private void getSetStartingVariables() throws Exception {

        // αρχικοποίηση των συνολικών μεταβλητών
        applicationContext = getApplicationContext();

        // αρχικοποίηση τοπικών μεταβλητών
        stepSize = MainActivity.minDimension / 10;
        // On the first run the defaults give 5 pieces (Level 1), puzzle 1, and a press count of 0.
        numberOfPieces = MainActivity.sharedPreferences.getInt("numberOfPieces", 5);
        puzzleIndex = MainActivity.sharedPreferences.getInt("puzzleIndex", 1);
        numberOfVolumeKeyPressed = MainActivity.sharedPreferences.getInt("numberOfVolumeKeyPressed", 0);
        // The hint is repeated on every load until the volume keys have been pressed three times.
        if (numberOfVolumeKeyPressed < 3) {
            Toast.makeText(applicationContext, "Use volume keys for audio training", Toast.LENGTH_SHORT).show();
        }

        // άντληση του PGN από την βάση δεδομένων
        PGN = getPGNfromDB();

        // ευρετήριο για την αφήγηση
        ttsIndex = 0;
    }

    TextView levelTV, puzzleTV, positionDescriptionTV, bestMoveTV;
    ImageButton nextLevelIM, previousLevelIM, nextPuzzleIM, previousPuzzleIM;
    CheckBox boardCB;
    Button solutionB;
    /**
     * stepSize is one tenth of MainActivity.minDimension, because the board is drawn as a 10×10
     * grid of cells: 8 squares plus a border on each side. For example, with minDimension 1080,
     * each cell is 108 px and the board is 1080 px wide.
     */
    int stepSize;

    // Δημιουργία διεπαφής χρήστη
    private void designUI() throws Exception {

        // κεντρικό LinearLayout
        LinearLayout mainL = new LinearLayout(this);
        mainL.setGravity(Gravity.CENTER);
        mainL.setOrientation(LinearLayout.VERTICAL);

        // κοινές παράμετροι των στοιχείων σχεδίασης
        LinearLayout.LayoutParams lpWC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // LinearLayout για την διαχείρηση του κατάλληλου επιπέδου προχωρημένου training
        LinearLayout levelL = new LinearLayout(this);
        levelL.setGravity(Gravity.CENTER);
        levelL.setOrientation(LinearLayout.HORIZONTAL);
        mainL.addView(levelL, lpWC);

        // κουμπί προηγούμενου επιπέδου
        previousLevelIM = new ImageButton(this);
        previousLevelIM.setImageResource(R.drawable.ic_arrow_back_white_48dp);
        previousLevelIM.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previousLevelIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous level wraps from 5 pieces to 31. puzzleIndex is kept, so the same
                // puzzle number opens in the new level.
                if (numberOfPieces == 5) {
                    numberOfPieces = 31;
                }
                else {
                    numberOfPieces--;
                }
                nextProblem();
            }
        });
        // The arrow buttons are square, one eighth of minDimension; with 1080 this gives 135 px.
        LinearLayout.LayoutParams lpImgB = new LinearLayout.LayoutParams(MainActivity.minDimension / 8, MainActivity.minDimension / 8);
        levelL.addView(previousLevelIM, lpImgB);

        // TextView για αναγραφή επιπέδου
        levelTV = new TextView(this);
        levelTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.65));
        levelTV.setTypeface(null, Typeface.BOLD);
        levelTV.setTextColor(Color.BLACK);
        levelTV.setGravity(Gravity.CENTER);
        // The level number is the piece count minus 4, so 5 pieces shows as Level 1 and 31 pieces
        // as Level 27.
        levelTV.setText("Level " + (numberOfPieces - 4) + " (" + numberOfPieces + " Pieces)");
        levelTV.setTextColor(MainActivity.textColor);
        levelL.addView(levelTV, lpWC);

        // κουμπί επόμενου επιπέδου
        nextLevelIM = new ImageButton(this);
        nextLevelIM.setImageResource(R.drawable.ic_arrow_forward_white_48dp);
        nextLevelIM.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nextLevelIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next level wraps from 31 pieces back to 5, again keeping the puzzle number.
                if (numberOfPieces == 31) {
                    numberOfPieces = 5;
                }
                else {
                    numberOfPieces++;
                }
                nextProblem();
            }
        });
        levelL.addView(nextLevelIM, lpImgB);

        // LinearLayout για την διαχείρηση του προβλήματος
        LinearLayout puzzleL = new LinearLayout(this);
        puzzleL.setGravity(Gravity.CENTER);
        puzzleL.setOrientation(LinearLayout.HORIZONTAL);
        mainL.addView(puzzleL, lpWC);

        // κουμπί προηγούμενου προβλήματος
        previousPuzzleIM = new ImageButton(this);
        previousPuzzleIM.setImageResource(R.drawable.ic_chevron_left_white_48dp);
        previousPuzzleIM.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previousPuzzleIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back from puzzle 1 moves to puzzle 50 of the previous level, wrapping
                // from 5 to 31. This makes the puzzles one continuous sequence across all levels.
                if (puzzleIndex == 1) {
                    if (numberOfPieces == 5) {
                        numberOfPieces = 31;
                    }
                    else {
                        numberOfPieces--;
                    }
                    puzzleIndex = 50;
                }
                else {
                    puzzleIndex--;
                }
                nextProblem();
            }
        });
        puzzleL.addView(previousPuzzleIM, lpImgB);

        // TextView για αναγραφή προβλήματος
        puzzleTV = new TextView(this);
        puzzleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.65));
        puzzleTV.setTypeface(null, Typeface.BOLD);
        puzzleTV.setTextColor(Color.BLACK);
        puzzleTV.setGravity(Gravity.CENTER);
        puzzleTV.setText("Puzzle " + puzzleIndex);
        puzzleTV.setTextColor(MainActivity.textColor);
        puzzleL.addView(puzzleTV, lpWC);

        // κουμπί επόμενου προβλήματος
        nextPuzzleIM = new ImageButton(this);
        nextPuzzleIM.setImageResource(R.drawable.ic_chevron_right_white_48dp);
        nextPuzzleIM.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nextPuzzleIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping forward from puzzle 50 moves to puzzle 1 of the next level, with 31
                // pieces wrapping to 5. The volume-down key reuses this path.
                if (puzzleIndex == 50) {
                    if (numberOfPieces==31) {
                        numberOfPieces = 5;
                    }
                    else {
                        numberOfPieces++;
                    }
                    puzzleIndex = 1;
                }
                else {
                    puzzleIndex++;
                }
                nextProblem();
            }
        });
        puzzleL.addView(nextPuzzleIM, lpImgB);

        // αναγραφή της περιγραφής της θέσης
        positionDescriptionTV = new TextView(this);
        positionDescriptionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.7));
        positionDescriptionTV.setTextColor(Color.BLACK);
        // The description is built from the FEN of the PGN after its first move is applied. The
        // first listed move therefore belongs to the setup, and the move to find is the second
        // one.
        positionDescriptionTV.setText(Vasi.perigrafiThesis(
                (Vasi.pareFENmetaTinKinisi(
                        Vasi.apomonoseFENapoPGN(
                                PGN),
                            Vasi.apomonoseKiniseisApoPGN(PGN).get(0)))));
        positionDescriptionTV.setTextColor(MainActivity.textColor);
        mainL.addView(positionDescriptionTV, lpWC);

        // CheckBox για την αναγραφή της σκακιέρας
        boardCB = new CheckBox(this);
        boardCB.setText("Chessboard");
        // The checkbox state is persisted under "boardCB" with a default of true. The drawable is
        // set by hand so that it matches the stored state.
        boolean wasChecked = MainActivity.sharedPreferences.getBoolean("boardCB", true);
        boardCB.setChecked(wasChecked);
        if (wasChecked) {
            boardCB.setButtonDrawable(android.R.drawable.checkbox_on_background);
        }
        else {
            boardCB.setButtonDrawable(android.R.drawable.checkbox_off_background);
        }
        // Toggling shows or hides the board container and commits the new state right away, so the
        // next rebuilt screen starts the same way.
        boardCB.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    boardCB.setButtonDrawable(android.R.drawable.checkbox_on_background);
                    diagramL.setVisibility(View.VISIBLE);
                    MainActivity.editor.putBoolean("boardCB", true);
                    MainActivity.editor.commit();
                }
                else {
                    boardCB.setButtonDrawable(android.R.drawable.checkbox_off_background);
                    diagramL.setVisibility(View.GONE);
                    MainActivity.editor.putBoolean("boardCB", false);
                    MainActivity.editor.commit();
                }
            }
        });
        boardCB.setTextColor(MainActivity.textColor);
        mainL.addView(boardCB, lpWC);

        // RelativeLayout για την τοποθέτηση της σκακιέρας
        diagramL = new RelativeLayout(applicationContext);
        // At first the container holds only the empty board; the pieces are added on top of it
        // when the solution is shown.
        diagramL.addView(chessboardLayout());
        if (!MainActivity.sharedPreferences.getBoolean("boardCB", true)) {
            diagramL.setVisibility(View.GONE);
        }
        mainL.addView(diagramL);

        // TextView για την αναγραφή της κατάλληλης κίνησης για το πρόβλημα
        bestMoveTV = new TextView(this);
        bestMoveTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.8));
        bestMoveTV.setTextColor(Color.BLACK);
        bestMoveTV.setGravity(Gravity.CENTER);
        // The best move stays hidden until the Solution button is pressed.
        bestMoveTV.setVisibility(View.GONE);
        bestMoveTV.setTextColor(MainActivity.textColor);
        mainL.addView(bestMoveTV);

        // κουμπί παρεμβολής λύσης
        solutionB = new Button(this);
        solutionB.setText("Solution");
        solutionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hiding solutionB also marks the puzzle as solved for dispatchKeyEvent and
                    // the narration. The checkbox is hidden as well, so the board can no longer be
                    // turned off.
                    boardCB.setVisibility(View.GONE);
                    solutionB.setVisibility(View.GONE);

                    String bestMove, fen, secondMove;

                    // τοποθέτηση της λύσης κάτω στη σκακιέρα
                    diagramL.addView(piecesLayout(Vasi.pareFENmetaTinKinisi(Vasi.apomonoseFENapoPGN(PGN), Vasi.apomonoseKiniseisApoPGN(PGN).get(0))));
                    diagramL.setVisibility(View.VISIBLE);

                    // αναγραφή της κατάλληλης κίνησης παρακάτω
                    bestMove = "";
                    fen = Vasi.pareFENmetaTinKinisi(Vasi.apomonoseFENapoPGN(PGN), Vasi.apomonoseKiniseisApoPGN(PGN).get(0));
                    secondMove = Vasi.apomonoseKiniseisApoPGN(PGN).get(1);
                    // The move number prefix depends on the side to move in that FEN. For example,
                    // if the second move is Kd5 and black is to move, the text becomes "1...Kd5";
                    // with white to move, it becomes "1.Kd5".
                    if (Vasi.paizounTaLeyka(fen)) {
                        bestMove += "1.";
                    }
                    else {
                        bestMove += "1...";
                    }
                    bestMove += secondMove;
                    bestMoveTV.setText(bestMove);
                    bestMoveTV.setVisibility(View.VISIBLE);
                }
                catch (Exception e) {
                    Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        solutionB.setTextColor(MainActivity.textColor);
        mainL.addView(solutionB, lpWC);

        // ΚΕΝΤΡΙΚΟ LAYOUT ΤΟΥ ACTIVITY
        ScrollView mainSV = new ScrollView(this);
        mainSV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mainSV.addView(mainL);
        mainSV.setBackgroundResource(MainActivity.backgroundId);
        setContentView(mainSV);

        // audio στοιχεία: μία μηχανή ομιλίας για όλη τη ζωή του activity, κλείνει στο onDestroy
        if (positionTTS == null) positionTTS = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    ttsResult = positionTTS.setLanguage(Locale.US);
                }
                else {
                    Toast.makeText(applicationContext, "Feature not Supported in Your Device", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // απελευθέρωση της μηχανής ομιλίας
    @Override
    protected void onDestroy() {
        // The engine is shut down here because it is kept for the whole life of the activity
        // rather than per puzzle.
        if (positionTTS != null) positionTTS.shutdown();
        super.onDestroy();
    }

    // άντληση της θέσεης από την βάση δεδομένων
    private String getPGNfromDB() {

        // παράμετροι ανάγνωσης της βάσης δεδομένων
        SQLiteDatabase sqLiteDatabase;
        // The placeholders are filled with fixed names and the two int fields. For example,
        // puzzleIndex 12 with 6 pieces gives SELECT pgn FROM endgamepuzzles WHERE _index = 12 AND
        // pieces = 6.
        String selectQuery = "SELECT $column FROM $table WHERE _index = $index AND pieces = $pieces";
        selectQuery = selectQuery.replace("$column", "pgn");
        selectQuery = selectQuery.replace("$table", "endgamepuzzles");
        selectQuery = selectQuery.replace("$index", String.valueOf(puzzleIndex));
        selectQuery = selectQuery.replace("$pieces", String.valueOf(numberOfPieces));

        // ανάγνωση της βάσης δεδομένων για την άντληση της PGN
        try {
            MyDBHelper sqLH = new MyDBHelper(applicationContext);
            sqLiteDatabase = sqLH.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            // Only the first matching row is used. The cursor and database are closed on both the
            // found and the not-found paths.
            if (cursor.moveToFirst()) {
                String pgn = cursor.getString(cursor.getColumnIndex("pgn"));
                cursor.close();
                sqLiteDatabase.close();
                return pgn;
            }
            cursor.close();
            sqLiteDatabase.close();
        }
        catch (SQLException e) {
            // After a database error, control falls through to the not-found toast and the empty
            // result.
            Toast.makeText(applicationContext, String.valueOf(e), Toast.LENGTH_LONG).show();
        }
        Toast.makeText(applicationContext, "den epilehthike pgn", Toast.LENGTH_LONG).show();
        // An empty PGN is returned when no row matches or the query fails; the callers then work
        // with that empty text.
        return "";
    }

    // φόρτωση επόμενου προβλήματος
    private void nextProblem() {
        try {
            // The reload reads the piece count and index from MainActivity.sharedPreferences
            // rather than from these fields. So the new values are written through
            // MainActivity.editor first; otherwise startAppLife would load the previous puzzle.
            MainActivity.editor.putInt("numberOfPieces", numberOfPieces);
            MainActivity.editor.putInt("puzzleIndex", puzzleIndex);
            MainActivity.editor.commit();
            startAppLife();
        }
        catch (Exception e) {
            Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // αφήγηση της θέσης
    private void speak() throws Exception {
        // If the language could not be set, narration is replaced by a toast. The default value 0
        // passes this check.
        if ((ttsResult == TextToSpeech.LANG_NOT_SUPPORTED) || (ttsResult == TextToSpeech.LANG_MISSING_DATA)) {
            Toast.makeText(applicationContext, "Feature not Supported in Your Device", Toast.LENGTH_LONG).show();
        }
        else {
            // On the last entry, the solution is revealed first and then that entry is spoken. For
            // example, with 4 entries, presses speak entries 0, 1 and 2, and the fourth press
            // shows the solution and speaks entry 3. ttsIndex then becomes 4, so further calls
            // speak nothing until volume up resets it.
            if (ttsIndex == (Vasi.parousiasiThesewn(PGN).size() - 1)) {
                solutionB.performClick();
                positionTTS.speak(Vasi.parousiasiThesewn(PGN).get(ttsIndex), TextToSpeech.QUEUE_FLUSH, null);
                ttsIndex++;
            }
            else {
                if (ttsIndex < Vasi.parousiasiThesewn(PGN).size()) {
                    positionTTS.speak(Vasi.parousiasiThesewn(PGN).get(ttsIndex), TextToSpeech.QUEUE_FLUSH, null);
                    ttsIndex++;
                }
            }
        }
    }

    // δημιουργία του layout της σκακιέρας
    private RelativeLayout chessboardLayout() throws Exception {

        // προετοιμασία του κυρίως RelativeLayout με την αλφαριθμητική αναπαράσταση
        RelativeLayout chessboardL = new RelativeLayout(applicationContext);

        // συνεχείς σταθερές κατασκευής της σκακιέρας
        RelativeLayout.LayoutParams lpIV;

        // κατασκευή της σκακιέρας
        String[][] alphaGraphics = Vasi.alphaSkakiera();
        // The 10×10 grid from Vasi.alphaSkakiera is drawn with row 0 at the bottom (topMargin
        // (9-i)*stepSize). Each entry is the name of a raw resource that is looked up by name.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                ImageView imageView = new ImageView(applicationContext);
                lpIV = new RelativeLayout.LayoutParams(stepSize, stepSize);
                lpIV.leftMargin = j * stepSize;
                lpIV.topMargin = (9 - i) * stepSize;
                imageView.setImageResource(MainActivity.resources.getIdentifier(alphaGraphics[i][j], "raw", getPackageName()));
                chessboardL.addView(imageView, lpIV);
            }
        }

        // επιστροφή αποτελέσματος - το ίδιο το σκακιερα
        return chessboardL;
    }

    // δημιουργία του layout των κομματιών της θέσης
    private RelativeLayout piecesLayout(String _fen) throws Exception {

        // προετοιμασία του κυρίως RelativeLayout με την αλφαριθμητική αναπαράσταση
        RelativeLayout piecesL = new RelativeLayout(applicationContext);

        // συνεχείς σταθερές κατασκευής της σκακιέρας
        RelativeLayout.LayoutParams lpIV;

        // τοποθέτηση των κομματιών, παραλείποντας τα κενά τετράγωνα
        String[][] alphaGraphics = Vasi.alphaKommatia(_fen);
        // The 8×8 piece grid is shifted one cell right and down from the board's origin, so it
        // lands inside the border. For example, i=0, j=0 is placed at left stepSize and top
        // 8*stepSize, the bottom-left square. Entries equal to "keno" are skipped, so empty
        // squares add no view.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                if (!alphaGraphics[i][j].equals("keno")) {
                    ImageView imageView = new ImageView(applicationContext);
                    lpIV = new RelativeLayout.LayoutParams(stepSize, stepSize);
                    lpIV.leftMargin = (j+1) * stepSize;
                    lpIV.topMargin = (8 - i) * stepSize;
                    imageView.setImageResource(MainActivity.resources.getIdentifier(alphaGraphics[i][j], "raw", getPackageName()));
                    piecesL.addView(imageView, lpIV);
                }
            }
        }

        // επιστροφή αποτελέσματος - τα ίδια τα κομμάτια
        return piecesL;
    }

}
