package com.example.dimos.blindfoldchesstraining;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Static help screen with the same structure as Credits: one title and one long text block inside
 * a ScrollView.
 */
public class Description extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Portrait is locked before the views are built, so rotation does not recreate the
        // activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        designUI();
    }

    private void designUI()
    {
        // Δημιουργία αρχικού LinearLayout
        LinearLayout mainL = new LinearLayout(this);
        // Γνωρίζοντας ότι βα τοποθετήσω την παρακάτω TextView (κείμενο), θέλω μέσα στο LinearLayout να εμφανίζεται στο κέντρο.
        mainL.setGravity(Gravity.CENTER);
        // Τα widgets του LinearLayout να εμφανίζονται το ένα κάτω από το άλλο
        mainL.setOrientation(LinearLayout.VERTICAL);


        // Δημιουργία TextView, "Description"
        TextView titleTV = new TextView(this);
        // Uses the same 0.8 scale as the Credits title, so the headings of both screens match.
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.8));
        titleTV.setTypeface(null, Typeface.BOLD);
        titleTV.setTextColor(Color.BLACK);
        //Για να εμφανίζεται το text στο κέντρο της οθόνης του λειτουργικού μου
        titleTV.setGravity(Gravity.CENTER);
        // Το κείμενο του TitleTV, θα είναι το εξής:
        titleTV.setText("Description");
        // Ανάλογα με την επιλογή του χρήστη
        titleTV.setTextColor(MainActivity.textColor);
        // Δήλωση ότι η παραπάνω TextView  θα περιεχθεί στο LinearLayout
        mainL.addView(titleTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        // Δημιουργία TextView, "Improve your..."
        TextView descriptionTV = new TextView(this);
        // The body uses 0.7 × ghostFontSize, smaller than the title.
        descriptionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.7));
        descriptionTV.setTextColor(Color.BLACK);
        // Each \n starts a new paragraph and the TextView wraps the rest to the screen width. The
        // volume-key behaviour described here is implemented in EndgamePuzzles.dispatchKeyEvent,
        // so the two must change together.
        descriptionTV.setText("Improve your blindfold thinking by solving chess puzzles without diagrams. Read or listen to each puzzle description and try to find the best move. Train yourself while walking, jogging or in transportation.\nIn Opening Puzzles try to visualize the position that arises after the first moves. In Endgame Puzzles you can do that by noticing the coordinates of the pieces.\n1000 puzzles organized according to the number of half moves or of the pieces on the chessboard. All puzzles are fairly easy to solve even for a beginner.\nUse the volume keys on your device to listen to the puzzle description. Volume down key describes the puzzle sentence by sentence, while volume up key starts over the top.");
        // Runs after the black colour above, so the user's chosen colour is the one that shows.
        descriptionTV.setTextColor(MainActivity.textColor);
        // Δήλωση ότι η παραπάνω TextView θα προαστεθεί στο αρχικό LinearLayout
        mainL.addView(descriptionTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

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
    }
}
