/*
 * Stand-in for the exit-page library, outside code that is not available here: a small exit
 * screen whose Exit button answers 29999 and whose Rate button answers 39999. Back answers
 * RESULT_CANCELED, which leaves the app open.
 */
package com.android.support.exitpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(this);
        question.setText("Do you want to exit?");
        layout.addView(question);
        layout.addView(answerButton("Exit", 29999));
        layout.addView(answerButton("Rate", 39999));
        setContentView(layout);
    }

    private Button answerButton(String text, final int resultCode) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(resultCode);
                finish();
            }
        });
        return button;
    }
}
