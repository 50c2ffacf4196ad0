/*
 * Builds the launch screen in code and sets up static fields that other classes can read, such as
 * the resources, the smaller screen side, the preference store and its editor, the default button
 * text size, the colours, the background and an open readable database. onCreate locks the screen
 * to portrait, then runs getSetStartingVariables before designUI, because the layout sizes depend
 * on minDimension and ghostFontSize. The layout is a full-screen RelativeLayout holding a title, a
 * centred column with an image and four buttons that each start another activity, and a version
 * label in the bottom-right corner.
 */
package com.example.dimos.blindfoldchesstraining;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    /**
     * Preference file named after this class's simple name, in private mode, shared by every class
     * that reads this field.
     */
    public static SharedPreferences sharedPreferences;
    static Context applicationContext;
    /**
     * Comes from a second lookup of the same preference file, so changes made through it land in
     * the file that sharedPreferences reads once they are committed or applied.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Default button text size in pixels, the base that the title and version label sizes are
     * scaled from.
     */
    public static float ghostFontSize;
    public static Resources resources;
    /**
     * Smaller of the display width and height in pixels, e.g. 1080 for a 1080 by 1920 screen.
     */
    public static int minDimension;
    public static int textColor=Color.WHITE;
    public static int buttonColor= Color.LTGRAY;
    public static int backgroundId;
    /**
     * Replaced on every onCreate and never closed by this class except just before it is replaced.
     */
    public static SQLiteDatabase mySQLiteDatabase;
    // This build is the demo version: Training stops at 7 pieces.
    public static boolean demoVersion = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // portrait vertical orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must come first, because designUI sizes its views from minDimension and ghostFontSize.
        getSetStartingVariables();
        designUI();
    }

    private void getSetStartingVariables() {
        resources = getResources();
        Display display = getWindowManager().getDefaultDisplay();
        // Using the smaller side keeps square sizes the same whichever way the display reports its
        // width and height.
        minDimension = Math.min(display.getWidth(), display.getHeight());
        sharedPreferences  = getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        editor = getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE).edit();
        backgroundId=R.drawable.background;
        applicationContext = getApplicationContext();
        // The button is never added to a layout; it is made only to read the platform's default
        // button text size.
        Button ghostB=new Button(this);
        ghostFontSize=ghostB.getTextSize();
        // On a fresh install the first getReadableDatabase call runs MyDBHelper.onCreate, which
        // reads applicationContext, so that field has to be assigned before the database is
        // opened.
        MyDBHelper myDBHelper=new MyDBHelper(applicationContext);
        // A recreated activity opens a new connection, so the one it replaces is closed first.
        if (mySQLiteDatabase != null) mySQLiteDatabase.close();
        mySQLiteDatabase=myDBHelper.getReadableDatabase();
    }

    private void designUI() {
        RelativeLayout mainL=new RelativeLayout(this);
        mainL.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        //informational textView
        {
            TextView titleTV=new TextView(this);
            // The title is 0.8 times the default button text size in pixels, e.g. 40 px becomes 32 px.
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (ghostFontSize*0.8));
            titleTV.setTypeface(null, Typeface.BOLD);
            titleTV.setTextColor(textColor);
            titleTV.setGravity(Gravity.CENTER);
            titleTV.setText(R.string.app_name);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mainL.addView(titleTV, layoutParams);
        }
        LinearLayout contentL=new LinearLayout(this);
        contentL.setGravity(Gravity.CENTER);
        contentL.setOrientation(LinearLayout.VERTICAL);
        // The column fills the whole parent and centres its children, so the image and buttons sit
        // in the middle of the screen while the title stays along the top edge.
        mainL.addView(contentL,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView=new ImageView(this);
        imageView.setImageResource(R.drawable.main);
        // Square image with each side 0.7 of minDimension, e.g. 1080 becomes 756 px.
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams((int) (minDimension*0.7),(int) (minDimension*0.7));
        contentL.addView(imageView,imageViewParams);
        Button openingB=new Button(this);
        openingB.setText("Opening Puzzles");
        // Each button opens its screen through an explicit intent on top of this one, so pressing
        // back returns here.
        openingB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, OpeningPuzzles.class);
                startActivity(intent);
            }
        });
        openingB.setTextColor(textColor);
        // MULTIPLY tints the default button background light grey and keeps its shape.
        openingB.getBackground().setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
        LinearLayout.LayoutParams openingBParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        contentL.addView(openingB,openingBParams);
        Button endgameB=new Button(this);
        endgameB.setText("Endgame Puzzles");
        endgameB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, EndgamePuzzles.class);
                startActivity(intent);
            }
        });
        endgameB.setTextColor(textColor);
        endgameB.getBackground().setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
        LinearLayout.LayoutParams endgameBParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        contentL.addView(endgameB,endgameBParams);
        Button descriptionB=new Button(this);
        descriptionB.setText("Description");
        descriptionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, Description.class);
                startActivity(intent);
            }
        });
        descriptionB.setTextColor(textColor);
        descriptionB.getBackground().setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
        LinearLayout.LayoutParams descriptionBParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        contentL.addView(descriptionB,descriptionBParams);
        Button creditsB=new Button(this);
        creditsB.setText("Credits");
        creditsB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, Credits.class);
                startActivity(intent);
            }
        });
        creditsB.setTextColor(textColor);
        creditsB.getBackground().setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
        LinearLayout.LayoutParams creditsBParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        contentL.addView(creditsB,creditsBParams);
        //version
        try {
            // Flag 0 asks for no extra package details; only versionName is used.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionS=pInfo.versionName;
            TextView versionTV=new TextView(this);
                // Label text is 0.6 of the default button size, e.g. 40 px becomes 24 px.
                versionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (ghostFontSize*0.6));
            versionTV.setText("version "+versionS);
            versionTV.setTextColor(textColor);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The two rules together pin the label to the bottom-right corner.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mainL.addView(versionTV, layoutParams);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, only the version label is skipped; the rest of the screen is
            // still shown.
            e.printStackTrace();
        }
        mainL.setBackgroundResource(backgroundId);
        setContentView(mainL);
    }
}
