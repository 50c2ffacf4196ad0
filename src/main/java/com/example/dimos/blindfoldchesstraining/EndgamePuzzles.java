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
import android.view.ViewGroup;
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
 * Endgame puzzles grouped by number of pieces, 5 to 14, shown as levels 1 to 10, with 50 puzzles
 * per level. The current puzzle is saved to SharedPreferences, so the screen reopens where the
 * user left off. The volume keys step through a spoken description of the position.
 */
public class EndgamePuzzles extends AppCompatActivity
{
    /**
     * Range 1 to 50 within the current level, saved under "endgamePuzzleIndex".
     */
    int puzzleIndex;
    /**
     * Range 5 to 14. The level shown is numberOfPieces - 4, so 5 pieces is Level 1 and 14 pieces
     * is Level 10.
     */
    int numberOfPieces;
    TextView puzzleTV;
    TextView levelTV;
    ImageButton previousPuzzleIM, previousLevelIM;
    ImageButton nextPuzzleIM, nextLevelIM;
    /**
     * Saved press count; the audio hint toast appears only while it is below 3.
     */
    int numberOfVolumeKeyPressed;
    TextToSpeech positionTTS;
    /**
     * Set from setLanguage once the engine reports successful initialisation; speak() checks it
     * before talking.
     */
    int ttsResult;
    /**
     * Index of the next sentence from Vasi.parousiasiThesewn(PGN) to speak. Reset to 0 for each
     * new puzzle and on volume up.
     */
    int ttsIndex;
    String PGN;
    TextView positionDescriptionTV;
    CheckBox boardCB;
    RelativeLayout diagramL;
    /**
     * One tenth of minDimension: the board is a 10 × 10 grid of cells this size. For example,
     * minDimension 1080 gives stepSize 108 and a 1080 px board.
     */
    int stepSize;
    Button solutionB;
    TextView bestMoveTV;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try
        {
            startAppLife();
        }
        catch (Exception err)
        {
            // Any failure while building the screen is shown as a toast instead of closing the
            // activity.
            Toast.makeText(MainActivity.applicationContext, err.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Μέθοδος, η οποία καταλαμβάνει τα keys που έχει το κινητό του χρήστη και τα οποία συμμετέχουν στην περιήγηση του ίδιου στο παρόν app
    // Τα πλήκτρα έντασης Volume Up και Volume Down
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Λαμβάνουμε την Ενέργεια, κάτω ή πάνω, αυτού που πατήθηκε.
        int action = event.getAction();
        // Both volume keys are always consumed, including ACTION_UP, so they never change the
        // system volume here. Every other key goes to the default handling.
        boolean handled = true;
        // Λαμβάνουμε τον κωδικό του key που πατήθηκε.
        int keyCode = event.getKeyCode();

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Μονο, όταν πατηθεί το πλήκτρο
                if (action == KeyEvent.ACTION_DOWN)
                {
                    // Counted only on ACTION_DOWN, so one press counts once.
                    numberOfVolumeKeyPressed++;
                    MainActivity.editor.putInt("endgameNumberOfVolumeKeyPressed", numberOfVolumeKeyPressed);
                    MainActivity.editor.commit();
                    // solutionB is GONE once the solution has been shown; volume up then only
                    // updates the count.
                    if(solutionB.getVisibility() != View.GONE)
                    {
                        try
                        {
                            // Το ΤΤS να ξεκινήσει την ανάγνωση απο την αρχή
                            ttsIndex = 0;
                            // Πάνε και μίλα
                            speak();
                        }
                        catch(Exception e)
                        {
                            Toast.makeText(MainActivity.applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if(action == KeyEvent.ACTION_DOWN)
                {
                    numberOfVolumeKeyPressed++;
                    MainActivity.editor.putInt("endgameNumberOfVolumeKeyPressed", numberOfVolumeKeyPressed);
                    MainActivity.editor.commit();
                    try
                    {
                        // After the solution is shown, volume down moves on to the next puzzle.
                        // The rebuild keeps the same engine, so the announcement is not cut off.
                        if(solutionB.getVisibility() == View.GONE)
                        {
                            // QUEUE_FLUSH drops any sentence still being spoken.
                            positionTTS.speak("next puzzle", TextToSpeech.QUEUE_FLUSH, null);
                            nextPuzzleIM.performClick();
                        }
                        else
                        {
                            speak();
                        }
                    }
                    catch(Exception e)
                    {
                        Toast.makeText(MainActivity.applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * The variables must be loaded first, because designUI reads PGN, stepSize and both indexes.
     */
    private void startAppLife() throws Exception
    {
        getSetStartingVariables();
        designUI();
    }

    private void getSetStartingVariables() throws Exception
    {
        // Integer division; any remainder of minDimension is dropped.
        stepSize = MainActivity.minDimension / 10;
        // On first run the defaults are level 1 (5 pieces) and puzzle 1.
        numberOfPieces = MainActivity.sharedPreferences.getInt("numberOfPieces", 5);
        puzzleIndex = MainActivity.sharedPreferences.getInt("endgamePuzzleIndex", 1);
        numberOfVolumeKeyPressed = MainActivity.sharedPreferences.getInt("endgameNumberOfVolumeKeyPressed", 0);
        if(numberOfVolumeKeyPressed < 3)
        {
            Toast.makeText(MainActivity.applicationContext, "Use volume keys for audio training", Toast.LENGTH_SHORT).show();
        }

        // Holds "" if no row matches the current level and index.
        PGN = getPGNfromDB();
        ttsIndex = 0;
    }

    /**
     * Builds the whole screen. It runs again on every puzzle change through nextProblem, which
     * replaces the content view and keeps the speech engine made the first time.
     */
    private void designUI() throws Exception
    {
        // Το κύριο Layout μας, λέι LinearLayout.
        LinearLayout mainL = new LinearLayout(this);
        // Το παρόν LinearLayout να έχει το περιεχόμενο του, κέντρο.
        mainL.setGravity(Gravity.CENTER);
        // Τα Child περιεχόμενα του παρόντος LinearLayout, να εμφανίζονται στην οθόνη όλα κατακόρυφα.
        mainL.setOrientation(LinearLayout.VERTICAL);
        // Οι LayoutParams περιέχουν το πλάτος και το ύψος των widgets (WRAP_CONTENT, WRAP_CONTENT)
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // Ρύθμιση του levelL (LinearLayout που ανήκει στο κύριο LinearLayout)
        LinearLayout levelL = new LinearLayout(this);
        // Εύρεση του περιεχόμενου του layout, στο κέντρο
        levelL.setGravity(Gravity.CENTER);
        // Τα κομμάτια του εν λόγο layout να εμφανίζονται όλα μαζί, οριζόντια
        levelL.setOrientation(LinearLayout.HORIZONTAL);
        // Τέλος, το όλο αυτό layout να προστεθεί στο αρχικό
        mainL.addView(levelL, params);


        // Δήλωση του previousLevelIM ImageButton
        previousLevelIM = new ImageButton(this);
        // Ορισμός του widget να δείχνει σαν ένα Left Arow
        previousLevelIM.setImageResource(R.drawable.ic_arrow_back_white_48dp);
        // Το αποτέλεσμα μου να αντιστοιχεί στο κεντρικό μέρος της φωτογραφίας μου, εφόσον αυτό δεν ταιριάζει στο πλάτος του Image Button.
        previousLevelIM.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Ο Listener, ο οποίος μου εξασφαλίζει το κλικ στο previousLevelIM Button
        previousLevelIM.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Stepping back from 5 pieces wraps round to 14, so the levels cycle.
                if (numberOfPieces == 5)
                {
                    numberOfPieces = 14;
                }
                else
                {
                    numberOfPieces--;
                }
                nextProblem();
            }
        });
        // Το background του κουμπιού να γίνει colorFiltering με το buttonColor
        previousLevelIM.getBackground().setColorFilter(MainActivity.buttonColor, PorterDuff.Mode.MULTIPLY);
        // Το παρόν ImageButton να περιέχεται στο levelL LinearLayout
        levelL.addView(previousLevelIM, new LinearLayout.LayoutParams(MainActivity.minDimension / 8, MainActivity.minDimension / 8));


        // Δήλωση του levelTV TextView
        levelTV = new TextView(this);
        // Ορίζουμε ως μέγεθος γραμματοσειράς το 65% του ghostFontSize.
        levelTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.65));
        // Το παρόν TextView να είναι Bold.
        levelTV.setTypeface(null, Typeface.BOLD);
        // Το αποτέλεσμα κειμένου να κατευθύνεται στο κεντρικό μέρος της οθόνης
        levelTV.setGravity(Gravity.CENTER);
        // Το κείμενο του παρόντος TextView να έχει τις πληροφορίες του number of pieces
        levelTV.setText("Level " + (numberOfPieces-4) + " (" + numberOfPieces + " Pieces)");
        // Το χρώμα του κειμένου, ανάλογα με την επιλογή του χρήστη
        levelTV.setTextColor(MainActivity.textColor);
        // Το παρον TextView να περιέχεται στο layout
        levelL.addView(levelTV, params);


        nextLevelIM = new ImageButton(this);
        nextLevelIM.setImageResource(R.drawable.ic_arrow_forward_white_48dp);
        nextLevelIM.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nextLevelIM.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Stepping forward from 14 pieces wraps round to 5.
                if(numberOfPieces == 14)
                {
                    numberOfPieces = 5;
                }
                else
                {
                    numberOfPieces++;
                }
                nextProblem();
            }
        });
        nextLevelIM.getBackground().setColorFilter(MainActivity.buttonColor, PorterDuff.Mode.MULTIPLY);
        levelL.addView(nextLevelIM, new LinearLayout.LayoutParams(MainActivity.minDimension / 8, MainActivity.minDimension / 8));




        LinearLayout puzzleL = new LinearLayout(this);
        puzzleL.setGravity(Gravity.CENTER);
        puzzleL.setOrientation(LinearLayout.HORIZONTAL);
        mainL.addView(puzzleL, params);


        // Δήλωση του previousPuzzleIM ImageButton
        previousPuzzleIM = new ImageButton(this);
        // Ορισμός του widget να δείχνει σαν ένα Left Arow
        previousPuzzleIM.setImageResource(R.drawable.ic_chevron_left_white_48dp);
        // Το αποτέλεσμα μου να αντιστοιχεί στο κεντρικό μέρος της φωτογραφίας μου, εφόσον αυτό δεν ταιριάζει στο πλάτος του Image Button.
        previousPuzzleIM.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Ο Listener, ο οποίος μου εξασφαλίζει το κλικ στο previousPuzzleIM Button
        previousPuzzleIM.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Going back from puzzle 1 opens puzzle 50 of the previous level, with level 1
                // wrapping to level 10.
                if (puzzleIndex == 1)
                {
                    if(numberOfPieces == 5)
                    {
                        numberOfPieces = 14;
                    }
                    else
                    {
                        numberOfPieces--;
                    }
                    puzzleIndex = 50;
                }
                else
                {
                    puzzleIndex--;
                }
                nextProblem();
            }
        });
        // Το background του κουμπιού να γίνει colorFiltering με το buttonColor
        previousPuzzleIM.getBackground().setColorFilter(MainActivity.buttonColor, PorterDuff.Mode.MULTIPLY);
        // Το παρόν ImageButton να περιέχεται στο puzzleL LinearLayout
        puzzleL.addView(previousPuzzleIM, new LinearLayout.LayoutParams(MainActivity.minDimension / 8, MainActivity.minDimension / 8));


        // Δήλωση του puzzleTV TextView
        puzzleTV = new TextView(this);
        // Ορίζουμε ως μέγεθος γραμματοσειράς το 65% του ghostFontSize.
        puzzleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.65));
        // Το παρόν TextView να είναι Bold.
        puzzleTV.setTypeface(null, Typeface.BOLD);
        // Το αποτέλεσμα κειμένου να κατευθύνεται στο κεντρικό μέρος της οθόνης
        puzzleTV.setGravity(Gravity.CENTER);
        // Το κείμενο του παρόντος TextView να έχει τον αριθμό του puzzle
        puzzleTV.setText("Puzzle " + puzzleIndex);
        // Το χρώμα του κειμένου, ανάλογα με την επιλογή του χρήστη
        puzzleTV.setTextColor(MainActivity.textColor);
        // Το παρον TextView να περιέχεται στο puzzleL LinearLayout
        puzzleL.addView(puzzleTV, params);

        nextPuzzleIM = new ImageButton(this);
        nextPuzzleIM.setImageResource(R.drawable.ic_chevron_right_white_48dp);
        nextPuzzleIM.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nextPuzzleIM.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Going forward from puzzle 50 opens puzzle 1 of the next level, with 14 pieces
                // wrapping to 5.
                if (puzzleIndex == 50)
                {
                    if(numberOfPieces == 14)
                    {
                        numberOfPieces = 5;
                    }
                    else
                    {
                        numberOfPieces++;
                    }
                    puzzleIndex = 1;
                }
                else
                {
                    puzzleIndex++;
                }
                nextProblem();
            }
        });
        nextPuzzleIM.getBackground().setColorFilter(MainActivity.buttonColor, PorterDuff.Mode.MULTIPLY);
        puzzleL.addView(nextPuzzleIM, new LinearLayout.LayoutParams(MainActivity.minDimension / 8, MainActivity.minDimension / 8));

        positionDescriptionTV = new TextView(this);
        // Tο κείμενό του, να είναι η περιγραφή της θέσης που επιστρέφει η μέθοδος perigrafiThesis
        positionDescriptionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.7));
        // Describes the position at index 0 of PGN, the position the puzzle starts from.
        positionDescriptionTV.setText(Vasi.perigrafiThesis(Vasi.pareFenMetaTonDeikti(PGN, 0)));
        positionDescriptionTV.setTextColor(MainActivity.textColor);
        // Το παρον TextView να περιέχεται στο mainL LinearLayout
        mainL.addView(positionDescriptionTV, params);



        // Δήλωση ότι το παρόν CheckBox ονομάζεται boardCB
        boardCB = new CheckBox(this);
        // Το κείμενο του boardCB, να είναι το εξης:
        boardCB.setText("Chessboard");
        // Λαμβάνουμε την τελευταία επιλογή του χρήστη από το sharedPreferences.
        boolean wasChecked = MainActivity.sharedPreferences.getBoolean("endgameBoardCB", true);
        // (Ανάλογα με την τιμή της μεταβλητής-επιλογής), να παρουσιάζει επιλεγμένο το checkBox του χρήστη
        boardCB.setChecked(wasChecked);
        // Εφόσον είναι επιλεγμένο το CheckBox
        if (wasChecked == true)
        {
            // Ορίζω το γραφικό της εκάστοτε form. Αυτό εδώ, να δείχνει το on σχήματος του προεπιλεγμένο Android Checkbox object
            boardCB.setButtonDrawable(android.R.drawable.checkbox_on_background);
        }
        // Εφόσον ΔΕΝ είναι επιλεγμένο το CheckBox
        else
        {
            // Ορίζω το γραφικό της εκάστοτε form. Αυτό εδώ, να δείχνει το off σχήματος του προεπιλεγμένο Android Checkbox object
            boardCB.setButtonDrawable(android.R.drawable.checkbox_off_background);
        }
        // The choice is saved, so a rebuild or a later visit restores it.
        boardCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Εφόσον ο χρήστης κάνει check στο checkbox (default is that)
                if (isChecked == true)
                {
                    // Ορίζω το γραφικό της εκάστοτε form. Αυτό εδώ, να δείχνει το on σχήματος του προεπιλεγμένο Android Checkbox object
                    boardCB.setButtonDrawable(android.R.drawable.checkbox_on_background);
                    diagramL.setVisibility(View.VISIBLE);
                    MainActivity.editor.putBoolean("endgameBoardCB", true);
                    MainActivity.editor.commit();
                }
                // Εφόσον ο χρήστης ΑΠΕΠΙΛΕΓΕΙ το checkbox
                else
                {
                    // Ορίζω το γραφικό της εκάστοτε form. Αυτό εδώ, να δείχνει το off σχήματος του προεπιλεγμένο Android Checkbox object
                    boardCB.setButtonDrawable(android.R.drawable.checkbox_off_background);
                    diagramL.setVisibility(View.GONE);
                    MainActivity.editor.putBoolean("endgameBoardCB", false);
                    MainActivity.editor.commit();
                }
            }
        });
        // Το χρώμα του κειμένου, ανάλογα με την επιλογή του χρήστη
        boardCB.setTextColor(MainActivity.textColor);
        // Το παρόν CheckBox να περιέχεται στο mainL LinearLayout
        mainL.addView(boardCB, params);



        // The board is drawn first and the pieces are added on top when Solution is pressed. A
        // RelativeLayout draws later children over earlier ones, so before that the board shows no
        // pieces.
        diagramL = new RelativeLayout(MainActivity.applicationContext);
        diagramL.addView(chessboardLayout());
        // Reads the same key as wasChecked above, so the checkbox and the diagram start out in
        // agreement.
        boolean showBoard = MainActivity.sharedPreferences.getBoolean("endgameBoardCB", true);
        if (!showBoard)
        {
            diagramL.setVisibility(View.GONE);
        }
        mainL.addView(diagramL);


        bestMoveTV = new TextView(this);
        bestMoveTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.8));
        bestMoveTV.setGravity(Gravity.CENTER);
        // Stays hidden until Solution is pressed.
        bestMoveTV.setVisibility(View.GONE);
        bestMoveTV.setTextColor(MainActivity.textColor);
        mainL.addView(bestMoveTV);

        solutionB = new Button(this);
        solutionB.setText("Solution");
        solutionB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Hiding solutionB also marks the solution as shown; dispatchKeyEvent checks
                    // its visibility.
                    boardCB.setVisibility(View.GONE);
                    solutionB.setVisibility(View.GONE);
                    diagramL.addView(piecesLayout(Vasi.pareFenMetaTonDeikti(PGN,0)));
                    // The diagram is shown with the solution even if the user has unchecked the
                    // board.
                    diagramL.setVisibility(View.VISIBLE);

                    // λαμβάνω τη δεύτερη κίνηση του PGN, που είναι η λύση του puzzle
                    String secondMove = Vasi.apomonoseKiniseisApoPGN(PGN).get(1);
                    String bestMove ="";
                    // Move-number prefix: "1." when this returns true, otherwise "1..." (for
                    // example "1...Qh2").
                    if(Vasi.paizounTaLeyka(Vasi.pareFenMetaTonDeikti(PGN,0)))
                    {
                        bestMove += "1.";
                    }
                    else
                    {
                        bestMove += "1...";
                    }
                    bestMove += secondMove;
                    bestMoveTV.setText(bestMove);
                    bestMoveTV.setVisibility(View.VISIBLE);
                }
                catch (Exception e)
                {
                    Toast.makeText(MainActivity.applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        solutionB.setTextColor(MainActivity.textColor);
        solutionB.getBackground().setColorFilter(MainActivity.buttonColor, PorterDuff.Mode.MULTIPLY);
        mainL.addView(solutionB, params);






        // Δήλωση του ScrollView αντικειμένου
        ScrollView mainSV = new ScrollView(this);
        // Το ScrollView, να καταλαμβάνει όλο το χώρο της οθόνη
        mainSV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Το αρχικό LinearLayout, ή αλλιώς το συμβολικό στρώμα, να προστεθεί στο ScrollView στρώμα.
        mainSV.addView(mainL);
        // Το background του παρόντος project, ανάλογα με την επιλογή του χρήστη
        mainSV.setBackgroundResource(MainActivity.backgroundId);
        // Και το αντικείμενο αυτό, να εκτυπώνεται στην οθόνη του κινητού.
        setContentView(mainSV);




        // Created once, after the content view is set, and shut down in onDestroy. Initialisation
        // is asynchronous, so ttsResult is set only when onInit runs.
        if (positionTTS == null) positionTTS = new TextToSpeech(this, new TextToSpeech.OnInitListener()
        {
            public void onInit(int status)
            {
                if (status == TextToSpeech.SUCCESS)
                {
                    ttsResult = positionTTS.setLanguage(Locale.US);
                }
                else
                {
                    Toast.makeText(MainActivity.applicationContext, "Feature not Supported in Your Device", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        if (positionTTS != null) positionTTS.shutdown();
        super.onDestroy();
    }

    /**
     * Returns the pgn of the first row matching the current _index and pieces.
     */
    private String getPGNfromDB()
    {
        try
        {
            String select = "SELECT pgn FROM endgamepuzzles WHERE _index = " + puzzleIndex + " AND pieces = " + numberOfPieces;
            // Ο Cursor δείχνει στα αποτελέσματα του query για τη στήλη pgn.
            Cursor cursor = MainActivity.mySQLiteDatabase.rawQuery(select, null);
            // Εφόσον ο Cursor "δει" οποιοδήποτε κελί εντός οποιαδήποτε στήλης...
            if(cursor.moveToFirst())
            {
                // Επίστρεψε μου το String δεδομένο που μου άφησε το rawQuery πίσω
                String pgn = cursor.getString(cursor.getColumnIndex("pgn"));
                cursor.close();
                return pgn;
            }
            cursor.close();
        }
        catch (SQLException err)
        {
            Toast.makeText(MainActivity.applicationContext, String.valueOf(err), Toast.LENGTH_LONG).show();
        }
        // Reached when no row matches or the query throws; the caller then gets "".
        Toast.makeText(MainActivity.applicationContext, "den epilehthike pgn", Toast.LENGTH_LONG).show();
        return "";
    }


    /**
     * Saves the level and index before rebuilding the screen, so reopening resumes this puzzle.
     * commit writes synchronously, before the rebuild starts.
     */
    private void nextProblem()
    {
        try
        {
            MainActivity.editor.putInt("numberOfPieces", numberOfPieces);
            MainActivity.editor.putInt("endgamePuzzleIndex", puzzleIndex);
            MainActivity.editor.commit();
            startAppLife();
        }
        catch (Exception e)
        {
            Toast.makeText(MainActivity.applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Speaks one sentence per call and advances ttsIndex.
     */
    private void speak() throws Exception
    {
        if(ttsResult == TextToSpeech.LANG_MISSING_DATA || ttsResult == TextToSpeech.LANG_NOT_SUPPORTED)
        {
            Toast.makeText(MainActivity.applicationContext, "Feature not Supported in Your Device", Toast.LENGTH_LONG).show();
        }
        else
        {
            // The last sentence also reveals the solution. After that ttsIndex equals the sentence
            // count, and further calls say nothing until ttsIndex is reset.
            if(ttsIndex == Vasi.parousiasiThesewn(PGN).size()-1)
            {
                // Στην τελευταία πρόταση εμφανίζεται και η λύση
                solutionB.performClick();
                positionTTS.speak(Vasi.parousiasiThesewn(PGN).get(ttsIndex), TextToSpeech.QUEUE_FLUSH, null);
                ttsIndex++;
            }
            else if(ttsIndex < Vasi.parousiasiThesewn(PGN).size())
            {
                positionTTS.speak(Vasi.parousiasiThesewn(PGN).get(ttsIndex), TextToSpeech.QUEUE_FLUSH, null);
                ttsIndex++;
            }
        }
    }





    private RelativeLayout chessboardLayout() throws Exception
    {
        RelativeLayout chessboardL = new RelativeLayout(MainActivity.applicationContext);
        String[][] alphaGraphics = Vasi.alphaSkakiera();
        // Row 0 is at the bottom: topMargin = stepSize × (9 - rank). With stepSize 108, rank 0
        // gets 972 and rank 9 gets 0.
        for(int rank=0;rank<10;rank++)
        {
            for(int file=0;file<10;file++)
            {
                ImageView imageView = new ImageView(MainActivity.applicationContext);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(stepSize, stepSize);
                layoutParams.leftMargin = stepSize * file;
                layoutParams.topMargin = stepSize * (9 - rank);
                // Each array entry is looked up by name among the raw resources of this package.
                imageView.setImageResource(MainActivity.resources.getIdentifier(alphaGraphics[rank][file],"raw",getPackageName()));
                chessboardL.addView(imageView, layoutParams);
            }
        }
        return chessboardL;
    }

    private RelativeLayout piecesLayout(String _fen) throws Exception
    {
        RelativeLayout piecesL = new RelativeLayout(MainActivity.applicationContext);
        String[][] alphaGraphics = Vasi.alphaKommatia(_fen);
        for(int rank=0;rank<8;rank++)
        {
            for(int file=0;file<8;file++)
            {
                // Cells marked "keno" get no image.
                if(!alphaGraphics[rank][file].equals("keno"))
                {
                    ImageView imageView = new ImageView(MainActivity.applicationContext);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(stepSize, stepSize);
                    // The +1 on the file and the 8 - rank on the row move the 8 × 8 pieces one
                    // cell in from the edge of the 10 × 10 board. With stepSize 108, file 0 and
                    // rank 0 land at left 108, top 864.
                    layoutParams.leftMargin = stepSize * (file+1);
                    layoutParams.topMargin = stepSize * (8 - rank);
                    imageView.setImageResource(MainActivity.resources.getIdentifier(alphaGraphics[rank][file],"raw",getPackageName()));
                    piecesL.addView(imageView, layoutParams);
                }
            }
        }
        return piecesL;
    }




}
