package com.example.dimos.blindfoldchesstraining;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Static credits screen built entirely in code. Text size, text colour and background come from
 * MainActivity's static fields, so those must hold usable values before this activity starts.
 */
public class Credits extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so rotating the device does not recreate the activity and
        // rebuild the views.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // No layout resource is used; the whole view tree is created in designUI.
        designUI();
    }

    /**
     * Stacks the title, text lines and link in one vertical LinearLayout wrapped in a ScrollView.
     * On a small screen or with a large ghostFontSize the content then scrolls instead of being
     * clipped.
     */
    private void designUI()
    {
        // Δημιουργία αρχικού LinearLayout
        LinearLayout mainL = new LinearLayout(this);
        // Γνωρίζοντας ότι βα τοποθετήσω την παρακάτω TextView (κείμενο), θέλω μέσα στο LinearLayout να εμφανίζεται στο κέντρο.
        mainL.setGravity(Gravity.CENTER);
        // Τα widgets του LinearLayout να εμφανίζονται το ένα κάτω από το άλλο
        mainL.setOrientation(LinearLayout.VERTICAL);



        // Δημιουργία TextView, "Credits"
        TextView titleTV = new TextView(this);
        // The title uses 0.8 × ghostFontSize in px, slightly above the 0.75 of the lines below.
        // For example, 30 gives 24 px for the title against 22.5 px. The cast is needed because
        // the product is a double and setTextSize takes a float.
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.8));
        // A null typeface with BOLD keeps the default font family and applies only the bold style.
        titleTV.setTypeface(null, Typeface.BOLD);
        titleTV.setTextColor(Color.BLACK);
        //Για να εμφανίζεται το text στο κέντρο της οθόνης του λειτουργικού μου
        titleTV.setGravity(Gravity.CENTER);
        // Το κείμενο του TitleTV, θα είναι το εξής:
        titleTV.setText("Credits");
        // Ανάλογα με την επιλογή του χρήστη
        titleTV.setTextColor(MainActivity.textColor);
        // Δήλωση ότι η παραπάνω TextView  θα περιεχθεί στο LinearLayout
        mainL.addView(titleTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));



        // Δημιουργία TextView με το όνομα του δημιουργού
        TextView nameTV = new TextView(this);
        // Ορίζουμε ως μέγεθος γραμματοσειράς τα 3/4 του ghostFontSize.
        nameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.75));
        // Το χρώμα του κειμένου μας να ειναι μαύρο
        nameTV.setTextColor(Color.BLACK);
        // Το κείμενο του nameTV, θα είναι το εξής:
        nameTV.setText("\nJohn Doe");
        //Για να εμφανίζεται το text στο κέντρο της οθόνης του λειτουργικού μου
        nameTV.setGravity(Gravity.CENTER);
        // Ανάλογα με την επιλογή του χρήστη
        nameTV.setTextColor(MainActivity.textColor);
        // Δήλωση ότι η παραπάνω TextView  θα περιεχθεί στο LinearLayout
        mainL.addView(nameTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));



        // Δημιουργία TextView, "Mathematician, Android Developer, FIDE National Instructor"
        TextView forMeTV = new TextView(this);
        // Ορίζουμε ως μέγεθος γραμματοσειράς τα 3/4 του ghostFontSize.
        forMeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.75));
        // Το χρώμα του κειμένου μας να ειναι μαύρο
        forMeTV.setTextColor(Color.BLACK);
        // Το κείμενο του forMeTV, θα είναι το εξής:
        forMeTV.setText("Mathematician, Android Developer, FIDE National Instructor");
        // Ανάλογα με την επιλογή του χρήστη
        forMeTV.setTextColor(MainActivity.textColor);
        // Το κείμενο να εμφανίζεται στο αριστερό μέρος της οθόνης.
        forMeTV.setGravity(Gravity.LEFT);
        // Δήλωση ότι η παραπάνω TextView  θα περιεχθεί στο LinearLayout
        mainL.addView(forMeTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));



        // Δημιουργία TextView με το e-mail επικοινωνίας
        TextView mailTV = new TextView(this);
        // Ορίζουμε ως μέγεθος γραμματοσειράς τα 3/4 του ghostFontSize.
        mailTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.75));
        // Το χρώμα του κειμένου μας να ειναι μαύρο
        mailTV.setTextColor(Color.BLACK);
        // Το κείμενο του mailTV, θα είναι το εξής:
        mailTV.setText("john.doe@mail.example\n");
        // Ανάλογα με την επιλογή του χρήστη
        mailTV.setTextColor(MainActivity.textColor);
        // Το κείμενο να εμφανίζεται στο δεξί μέρος της οθόνης.
        mailTV.setGravity(Gravity.RIGHT);
        // Δήλωση ότι η παραπάνω TextView  θα περιεχθεί στο LinearLayout
        mainL.addView(mailTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));



        // Δημιουργία TextView, "chesspresso", όνομα του links που θα ακολουθήσει
        TextView otherTV = new TextView(this);
        // Ορίζουμε ως μέγεθος γραμματοσειράς το 70% του ghostFontSize.
        otherTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (MainActivity.ghostFontSize * 0.7));
        // Το κείμενο του widget που θα εμφανίσει το backstory του παρόντος project
        otherTV.setText(Html.fromHtml("<a href=\"http://chesspresso.sourceforge.net\" > Inspired by the work of Jane Roe in chess programming.</a> "));
        // Για να γίνει clickable το widget.
        otherTV.setMovementMethod(LinkMovementMethod.getInstance());
        // Το κείμενο να εμφανίζεται κεντραρισμένο.
        otherTV.setGravity(Gravity.CENTER);
        // Το σύνδεσμο να φαίνεται με γκρι χρώμα
        otherTV.setLinkTextColor(Color.GRAY);
        // Προσθήκη του link στο αρχικό LinearLayout
        mainL.addView(otherTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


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
