package com.example.roboterp;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Shown when the game clock ends: the counts, the scores and the words missed this game.
 */
public class GameOverDialog extends Dialog {

    public GameOverDialog(Context context, int theme, int correct, int missed, int highScore, int score, String[] missedWords) {
        super(context, theme);
        setContentView(R.layout.gameoverdialog);
        ((TextView) findViewById(R.id.textLine1)).setText("Words correct: " + correct);
        ((TextView) findViewById(R.id.textLine2)).setText("Words missed: " + missed);
        ((TextView) findViewById(R.id.textLine3)).setText("High score: " + highScore);
        ((TextView) findViewById(R.id.textLine4)).setText("Score: " + score);
        // missedWords is sized for every word; only the first missed entries are set.
        ListView listView = findViewById(R.id.listView1);
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
                Arrays.copyOf(missedWords, missed)));
        findViewById(R.id.OkButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
