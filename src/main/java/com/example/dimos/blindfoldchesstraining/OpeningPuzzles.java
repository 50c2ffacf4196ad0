/*
 * An Android activity runs an opening quiz. It loads one game record from the SQLite table
 * openingpuzzles, keyed by puzzle index (1 to 50) and half-move count (11 to 20), shows its text,
 * and on request reveals a board diagram with a numbered entry of its move list. Each navigation
 * button changes puzzleIndex or numberOfHalfMoves, stores both in the shared preferences and calls
 * startAppLife, which reads them back, reloads PGN and rebuilds every view. The volume keys drive
 * an audio mode: each press speaks the next entry of Vasi.parousiasiKinisewn(PGN) through
 * positionTTS. The last entry also triggers the Solution button, and the press after that moves on
 * to the next puzzle.
 */
package com.example.dimos.blindfoldchesstraining;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.PorterDuff;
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

public class OpeningPuzzles extends AppCompatActivity {

    /**
     * Side of one board cell in pixels. The diagram is a 10 by 10 grid of these cells, so it spans
     * about minDimension; for example, 1080 gives cells of 108.
     */
    int stepSize;

    ImageButton
            previousLevelIM,
            nextLevelIM,
            previousPuzzleIM,
            nextPuzzleIM;

    TextView
            levelTV,
            puzzleTV,
            positionDescriptionTV,
            bestMoveTV;

    CheckBox boardCB;

    RelativeLayout diagramL;

    Button solutionB;

    /**
     * Game record for the current puzzle, taken from getPGNfromDB. Every Vasi call below works
     * from it, and it is an empty string when no row was found.
     */
    String PGN;

    /**
     * numberOfHalfMoves stays within 11 to 20 and puzzleIndex within 1 to 50. ttsIndex is the next
     * list entry to speak and equals the list size once all entries are spoken. ttsResult keeps
     * the setLanguage result that speak checks.
     */
    int
            numberOfHalfMoves,
            puzzleIndex,
            numberOfVolumeKeyPressed,
            ttsIndex,
            ttsResult;

    TextToSpeech positionTTS;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Any exception while loading or building the screen is shown as a long toast, and the
        // activity stays open.
        try
        {
            startAppLife();
        }
        catch (Exception ex)
        {
            Toast.makeText(MainActivity.applicationContext,ex.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both volume keys are consumed for key down and key up, so they drive the audio training
     * instead of the system volume. All other keys get default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {

        boolean value;

        int action = keyEvent.getAction(),
                keyCode = keyEvent.getKeyCode();

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_VOLUME_UP:

                if (action == KeyEvent.ACTION_DOWN)
                {
                    // Each down press is counted and committed at once, so the count survives
                    // restarts and silences the startup hint after three presses.
                    numberOfVolumeKeyPressed ++;

                    MainActivity.editor.putInt("openingNumberOfVolumeKeyPressed",numberOfVolumeKeyPressed);
                    MainActivity.editor.commit();

                    // Volume up restarts the spoken sequence from the first entry, but only while
                    // the solution is still hidden. After the solution is revealed, it only counts
                    // the press.
                    if (solutionB.getVisibility() != View.GONE)
                    {
                        try
                        {
                            ttsIndex = 0;
                            speak();
                        }
                        catch (Exception ex)
                        {
                            Toast.makeText(MainActivity.applicationContext,ex.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // Returning true for ACTION_UP as well keeps the key release from reaching the
                // system.
                value = true;
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:

                if (action == KeyEvent.ACTION_DOWN)
                {
                    numberOfVolumeKeyPressed ++;

                    MainActivity.editor.putInt("openingNumberOfVolumeKeyPressed",numberOfVolumeKeyPressed);
                    MainActivity.editor.commit();

                    // solutionB becomes GONE either when speak reaches the last entry or when the
                    // user taps Solution, so the next volume down advances through nextPuzzleIM.
                    // That path also carries over to the next level after puzzle 50.
                    try
                    {
                        if (solutionB.getVisibility() == View.GONE) // if all moves have been spoken go to next puzzle
                        {
                            // QUEUE_FLUSH cuts off anything still being spoken, such as the final
                            // entry.
                            positionTTS.speak("next puzzle", TextToSpeech.QUEUE_FLUSH, null);
                            nextPuzzleIM.performClick();
                        }
                        else
                            speak();
                    }
                    catch (Exception ex)
                    {
                        Toast.makeText(MainActivity.applicationContext,ex.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
                value = true;
                break;

            default:
                value = super.dispatchKeyEvent(keyEvent);
                break;

        }

        return value;
    }

    /**
     * Order matters here. designUI reads PGN, numberOfHalfMoves and puzzleIndex into the new
     * views, so they must be loaded first.
     */
    private void startAppLife() throws Exception
    {
        getSetStartingVariables();

        designUI();

    }

    private void getSetStartingVariables() throws Exception
    {
        stepSize = MainActivity.minDimension / 10;

        // The defaults 11 and 1 open level 1, puzzle 1 on first launch.
        numberOfHalfMoves =  MainActivity.sharedPreferences.getInt("numberOfHalfMoves",11);

        puzzleIndex =  MainActivity.sharedPreferences.getInt("openingPuzzleIndex",1);

        numberOfVolumeKeyPressed = MainActivity.sharedPreferences.getInt("openingNumberOfVolumeKeyPressed",0);

        // The hint is shown on each load until the persisted press count reaches 3.
        if (numberOfVolumeKeyPressed < 3)
            Toast.makeText(MainActivity.applicationContext,"Use volume keys for audio training",Toast.LENGTH_SHORT).show();

        PGN = getPGNfromDB();

        // Resetting here makes a rebuilt puzzle start speaking from its first entry.
        ttsIndex = 0;


    }

    private void designUI() throws Exception
    {
        LinearLayout mainL = new LinearLayout(this);
        mainL.setGravity(Gravity.CENTER);
        mainL.setOrientation(LinearLayout.VERTICAL);
        // One WRAP_CONTENT params object is shared by several children of mainL and levelL.
        LinearLayout.LayoutParams buttonsLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);


        // levelL, 11-20
        LinearLayout levelL = new LinearLayout(this);
        levelL.setGravity(Gravity.CENTER);
        levelL.setOrientation(LinearLayout.HORIZONTAL);
        mainL.addView(levelL,buttonsLP);


        previousLevelIM = new ImageButton(this);
        previousLevelIM.setImageResource(R.drawable.ic_arrow_back_white_48dp);
        previousLevelIM.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previousLevelIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The level wraps within 11 to 20, so from 11 it jumps to 20. puzzleIndex is left
                // unchanged.
                if (numberOfHalfMoves == 11)
                    numberOfHalfMoves = 20;
                else
                    numberOfHalfMoves --;

                nextProblem();
            }
        });
        previousLevelIM.getBackground().setColorFilter(MainActivity.buttonColor, PorterDuff.Mode.MULTIPLY);
        levelL.addView(previousLevelIM,new LinearLayout.LayoutParams(MainActivity.minDimension / 8,MainActivity.minDimension / 8));


        levelTV = new TextView(this);
        levelTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.65));
        levelTV.setTypeface(null, Typeface.BOLD);
        levelTV.setGravity(Gravity.CENTER);
        // For example, 11 shows "Level 1 (10 Half Moves)" and 20 shows "Level 10 (19 Half Moves)".
        levelTV.setText("Level " + (numberOfHalfMoves - 10) + " (" + (numberOfHalfMoves - 1) + " Half Moves)");
        levelTV.setTextColor(MainActivity.textColor);
        levelL.addView(levelTV,buttonsLP);


        nextLevelIM = new ImageButton(this);
        nextLevelIM.setImageResource(R.drawable.ic_arrow_forward_white_48dp);
        nextLevelIM.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nextLevelIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Wraps the other way, from 20 back to 11.
                if (numberOfHalfMoves == 20)
                    numberOfHalfMoves = 11;
                else
                    numberOfHalfMoves ++;

                nextProblem();
            }
        });
        nextLevelIM.getBackground().setColorFilter(MainActivity.buttonColor, PorterDuff.Mode.MULTIPLY);
        levelL.addView(nextLevelIM,new LinearLayout.LayoutParams(MainActivity.minDimension / 8,MainActivity.minDimension / 8));



        // puzzleL, 1-50
        LinearLayout puzzleL = new LinearLayout(this);
        puzzleL.setGravity(Gravity.CENTER);
        puzzleL.setOrientation(LinearLayout.HORIZONTAL);
        mainL.addView(puzzleL,buttonsLP);


        previousPuzzleIM = new ImageButton(this);
        previousPuzzleIM.setImageResource(R.drawable.ic_chevron_left_white_48dp);
        previousPuzzleIM.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previousPuzzleIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stepping back from puzzle 1 lands on puzzle 50 of the previous level, with the
                // level wrapping as above. So (11 half moves, puzzle 1) becomes (20, 50).
                if (puzzleIndex == 1)
                {
                    if (numberOfHalfMoves == 11)
                        numberOfHalfMoves = 20;
                    else
                        numberOfHalfMoves --;

                    puzzleIndex = 50;

                }
                else
                    puzzleIndex --;

                nextProblem();

            }
        });
        previousPuzzleIM.getBackground().setColorFilter(MainActivity.buttonColor, PorterDuff.Mode.MULTIPLY);
        puzzleL.addView(previousPuzzleIM,new LinearLayout.LayoutParams(MainActivity.minDimension / 8,MainActivity.minDimension / 8));


        puzzleTV = new TextView(this);
        puzzleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.65));
        puzzleTV.setTypeface(null, Typeface.BOLD);
        puzzleTV.setGravity(Gravity.CENTER);
        puzzleTV.setText("Puzzle " + puzzleIndex);
        puzzleTV.setTextColor(MainActivity.textColor);
        puzzleL.addView(puzzleTV,buttonsLP);


        nextPuzzleIM = new ImageButton(this);
        nextPuzzleIM.setImageResource(R.drawable.ic_chevron_right_white_48dp);
        nextPuzzleIM.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nextPuzzleIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This mirrors the previous button: (20, 50) becomes (11, 1), and (14, 50) becomes
                // (15, 1).
                if (puzzleIndex == 50)
                {
                    if (numberOfHalfMoves == 20)
                        numberOfHalfMoves = 11;
                    else
                        numberOfHalfMoves ++;

                    puzzleIndex = 1;

                }
                else
                    puzzleIndex ++;

                nextProblem();

            }
        });
        nextPuzzleIM.getBackground().setColorFilter(MainActivity.buttonColor, PorterDuff.Mode.MULTIPLY);
        puzzleL.addView(nextPuzzleIM,new LinearLayout.LayoutParams(MainActivity.minDimension / 8,MainActivity.minDimension / 8));


        positionDescriptionTV = new TextView(this);
        positionDescriptionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.7));
        positionDescriptionTV.setText(Vasi.perigrafiKinisewn(PGN));
        positionDescriptionTV.setTextColor(MainActivity.textColor);
        mainL.addView(positionDescriptionTV,buttonsLP);

        boardCB = new CheckBox(this);
        boardCB.setText("Chessboard");
        // The openingBoardCB preference, default true, sets the checkbox here and the initial
        // visibility of diagramL below. The listener writes it back on every change.
        boolean check = MainActivity.sharedPreferences.getBoolean("openingBoardCB",true);
        boardCB.setChecked(check);
        // The button drawable is swapped by hand to match the checked state, here and in the
        // listener.
        if (check)
            boardCB.setButtonDrawable(android.R.drawable.checkbox_on_background);
        else
            boardCB.setButtonDrawable(android.R.drawable.checkbox_off_background);
        boardCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    boardCB.setButtonDrawable(android.R.drawable.checkbox_on_background);
                    diagramL.setVisibility(View.VISIBLE);

                    MainActivity.editor.putBoolean("openingBoardCB",true);
                    MainActivity.editor.commit();
                }
                else
                {
                    boardCB.setButtonDrawable(android.R.drawable.checkbox_off_background);
                    diagramL.setVisibility(View.GONE);

                    MainActivity.editor.putBoolean("openingBoardCB",false);
                    MainActivity.editor.commit();
                }
            }
        });
        boardCB.setTextColor(MainActivity.textColor);
        mainL.addView(boardCB,buttonsLP);


        // diagramL stacks the squares layout and then the pieces layout, and the later child draws
        // on top. Before the solution, the pieces come from a fixed FEN instead of from PGN.
        diagramL = new RelativeLayout(MainActivity.applicationContext);
        diagramL.addView(chessboardLayout());
        diagramL.addView(piecesLayout("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"));
        if (!MainActivity.sharedPreferences.getBoolean("openingBoardCB",true))
            diagramL.setVisibility(View.GONE);
        mainL.addView(diagramL);

        bestMoveTV = new TextView(this);
        bestMoveTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.8));
        bestMoveTV.setGravity(Gravity.CENTER);
        // Kept hidden until the Solution handler fills and shows it.
        bestMoveTV.setVisibility(View.GONE);
        bestMoveTV.setTextColor(MainActivity.textColor);
        mainL.addView(bestMoveTV);



        solutionB = new Button(this);
        solutionB.setText("Solution");
        solutionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try
                {
                    // Hiding solutionB is the state that dispatchKeyEvent reads. Once it is GONE,
                    // volume down advances to the next puzzle and volume up makes no sound.
                    boardCB.setVisibility(View.GONE);

                    solutionB.setVisibility(View.GONE);

                    // The old diagram is replaced, not updated. It is shown even if the checkbox
                    // was off, because the checkbox is hidden at the same moment.
                    diagramL.removeAllViews();
                    diagramL.addView(chessboardLayout());
                    diagramL.addView(piecesLayout(Vasi.pareFenMetaTonDeikti(PGN,numberOfHalfMoves - 2)));
                    diagramL.setVisibility(View.VISIBLE);

                    // For numberOfHalfMoves 11, the diagram uses Vasi.pareFenMetaTonDeikti(PGN, 9)
                    // and lastMove is list index 10, the 11th entry.
                    String bestMove, lastMove = Vasi.apomonoseKiniseisApoPGN(PGN).get(numberOfHalfMoves - 1);

                    bestMove = "";
                    // The best move is half move numberOfHalfMoves, so its move number is
                    // (numberOfHalfMoves + 1) / 2: 11 gives "6." and 12 gives "6...", depending on
                    // Vasi.paizounTaLeyka for the same position.
                    if (Vasi.paizounTaLeyka(Vasi.pareFenMetaTonDeikti(PGN,numberOfHalfMoves - 2)))
                        bestMove += (numberOfHalfMoves + 1)/2 + "." + lastMove;
                    else
                        bestMove += (numberOfHalfMoves + 1)/2 + "..." + lastMove;
                    bestMoveTV.setText(bestMove);
                    bestMoveTV.setVisibility(View.VISIBLE);
                }
                catch (Exception ex)
                {
                    Toast.makeText(MainActivity.applicationContext,ex.getMessage(),Toast.LENGTH_LONG).show();
                }

            }
        });
        solutionB.setTextColor(MainActivity.textColor);
        solutionB.getBackground().setColorFilter(MainActivity.buttonColor, PorterDuff.Mode.MULTIPLY);
        mainL.addView(solutionB,buttonsLP);


        // Made once and kept across rebuilds; onDestroy shuts it down.
        if (positionTTS == null) positionTTS = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // ttsResult is set only when initialisation succeeds, and speak checks it before
                // talking.
                if(status == TextToSpeech.SUCCESS){
                    ttsResult = positionTTS.setLanguage(Locale.US);
                }
                else
                    Toast.makeText(MainActivity.applicationContext,"Feature not Supported in Your Device",Toast.LENGTH_LONG).show();
            }
        });

        // The column sits in a ScrollView so it can scroll when it is taller than the screen.
        ScrollView mainSV = new ScrollView(this);
        mainSV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        mainSV.addView(mainL);

        mainSV.setBackgroundResource(MainActivity.backgroundId);

        // Each rebuild replaces the whole content view, and the view fields now point at the new
        // widgets.
        setContentView(mainSV);

    }

    @Override
    protected void onDestroy()
    {
        // The null check covers an exception thrown before designUI created the engine.
        if (positionTTS != null) positionTTS.shutdown();
        super.onDestroy();
    }

    /**
     * Reads pgn from the first row matching both the current puzzleIndex and numberOfHalfMoves.
     * The cursor is closed whether or not a row was found.
     */
    private String getPGNfromDB()
    {
        String select = "SELECT pgn FROM openingpuzzles WHERE _index = " + puzzleIndex + " AND halfmoves = " + numberOfHalfMoves;

        try
        {
            Cursor cr = MainActivity.mySQLiteDatabase.rawQuery(select,null);

            if (cr.moveToFirst())
            {
                String pgn = cr.getString(cr.getColumnIndex("pgn"));
                cr.close();
                return pgn;
            }
            cr.close();

        }
        catch (SQLException ex)
        {
            Toast.makeText(MainActivity.applicationContext,String.valueOf(ex),Toast.LENGTH_LONG).show();
        }

        // Reached when no row matched or the query threw SQLException. The caller then gets an
        // empty string.
        Toast.makeText(MainActivity.applicationContext,"den epilehthike pgn",Toast.LENGTH_LONG).show();
        return "";
    }

    /**
     * The commit must come before startAppLife, because getSetStartingVariables reads both values
     * back from sharedPreferences. Without it, the rebuild would load the previous puzzle again.
     */
    private void nextProblem()
    {
        try
        {
            MainActivity.editor.putInt("numberOfHalfMoves",numberOfHalfMoves);
            MainActivity.editor.putInt("openingPuzzleIndex", puzzleIndex);
            MainActivity.editor.commit();

            // This rebuilds the whole screen: it reloads PGN, resets ttsIndex to 0, and creates
            // new views; the TextToSpeech instance is kept.
            startAppLife();
        }
        catch (Exception ex)
        {
            Toast.makeText(MainActivity.applicationContext,ex.getMessage(),Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Speaks one entry per call and advances ttsIndex. With three entries, calls one and two speak
     * entries 0 and 1. Call three reveals the solution, speaks entry 2 and leaves ttsIndex at 3.
     */
    private void speak() throws Exception
    {

        // When the language is missing or unsupported, only a toast appears and ttsIndex does not
        // move.
        if (ttsResult == TextToSpeech.LANG_MISSING_DATA || ttsResult == TextToSpeech.LANG_NOT_SUPPORTED){
            Toast.makeText(MainActivity.applicationContext,"Feature not Supported in Your Device",Toast.LENGTH_LONG).show();
        }
        else
        {


            // On the last entry, the solution is revealed before speaking. solutionB is then GONE,
            // so the next volume down moves to the next puzzle.
            if (ttsIndex == Vasi.parousiasiKinisewn(PGN).size() - 1)
            {
                solutionB.performClick();

                positionTTS.speak(Vasi.parousiasiKinisewn(PGN).get(ttsIndex),TextToSpeech.QUEUE_FLUSH,null);

                ttsIndex ++;
            }
            else if (ttsIndex < Vasi.parousiasiKinisewn(PGN).size())
            {
                positionTTS.speak(Vasi.parousiasiKinisewn(PGN).get(ttsIndex),TextToSpeech.QUEUE_FLUSH,null);

                ttsIndex ++;
            }

        }
    }




    /**
     * Builds 100 images, each named by an entry of Vasi.alphaSkakiera and looked up as a raw
     * resource. Row i = 0 sits at the bottom (topMargin 9 * stepSize), row 9 at the top, and
     * column j runs left to right.
     */
    private RelativeLayout chessboardLayout() throws Exception
    {
        RelativeLayout  chessboardL = new RelativeLayout(MainActivity.applicationContext);

        ImageView square;

        String[][] alphaGraphics = Vasi.alphaSkakiera();

        RelativeLayout.LayoutParams lp;

        for (int i = 0; i < 10 ; i++)
        {
            for (int j = 0; j < 10 ; j++)
            {
                square = new ImageView(MainActivity.applicationContext);

                lp = new RelativeLayout.LayoutParams(stepSize, stepSize);

                lp.leftMargin = j * stepSize;
                lp.topMargin = (9 - i) * stepSize;

                square.setImageResource(MainActivity.resources.getIdentifier(alphaGraphics[i][j], "raw", getPackageName()));

                chessboardL.addView(square,lp);
            }
        }


        return chessboardL;
    }

    /**
     * Places one image per cell of the 8 by 8 array from Vasi.alphaKommatia(_fen). Cells equal to
     * "keno" produce no view.
     */
    private RelativeLayout piecesLayout(String _fen) throws Exception
    {
        RelativeLayout piecesL = new RelativeLayout(MainActivity.applicationContext);

        ImageView piece;

        String[][] alphaGraphics = Vasi.alphaKommatia(_fen);

        RelativeLayout.LayoutParams lp;

        for (int i = 0; i < 8 ; i++)
        {
            for (int j = 0; j < 8 ; j++)
            {
                if (!alphaGraphics[i][j].equals("keno"))
                {
                    piece = new ImageView(MainActivity.applicationContext);

                    lp = new RelativeLayout.LayoutParams(stepSize, stepSize);

                    // The one-cell offset puts pieces in the inner 8 by 8 cells of the 10 by 10
                    // grid. For example, i = 0, j = 0 goes to left stepSize and top 8 * stepSize,
                    // one cell above the bottom row and one right of the left column.
                    lp.leftMargin = (j + 1) * stepSize;
                    lp.topMargin = (8 - i) * stepSize;

                    piece.setImageResource(MainActivity.resources.getIdentifier(alphaGraphics[i][j], "raw", getPackageName()));

                    piecesL.addView(piece,lp);
                }

            }
        }

        return piecesL;
    }

}
