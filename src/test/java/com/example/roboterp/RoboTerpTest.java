/*
 * Plays the game screen through the Player helpers under Robolectric's paused main looper. idle
 * advances virtual time, so sign frames, feedback animations and the game clock run only when a
 * test lets them. Tests that need other options write them into the game's preferences file before
 * the screen starts. The tests cover scoring, wrong answers and replays, names mode, the draw
 * history, the clock and the summary dialog, the menu, show-the-word mode, and which state
 * survives leaving, turning and closing the screen.
 */
package com.example.roboterp;

import static com.example.roboterp.Player.MEDIUM;
import static com.example.roboterp.Player.answer;
import static com.example.roboterp.Player.frame;
import static com.example.roboterp.Player.idle;
import static com.example.roboterp.Player.shown;
import static com.example.roboterp.Player.tap;
import static com.example.roboterp.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.SystemClock;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RoboTerpTest {

    /**
     * The file the game screen reads its options and scores from; tests write to it before
     * starting the screen so its start-up sees the values.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(RoboTerp.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void aRightAnswerScoresSpeedRankTimesLengthLimit() {
        RoboTerp game = Player.start().get();
        String word = tap(game, R.id.btnNewWord, MEDIUM);
        assertTrue(shown(game, R.id.editTextPhrase));
        // The word is signed in lowercase and answered in uppercase, so a right answer is expected
        // to match regardless of case.
        answer(game, word.toUpperCase());
        // The applause animation starts on the Enter key, before any time passes.
        assertEquals("applause01", frame(game));
        // The score and buttons are checked only after 3000 ms of virtual time, once the applause
        // has run.
        idle(3000);
        assertEquals(" 20", text(game, R.id.txtYourScore)); // MEDIUM (2) x no limit (10)
        assertTrue(shown(game, R.id.btnNewWord));
        assertFalse(shown(game, R.id.btnReplay));
    }

    @Test
    public void wrongAndEmptyAnswersOfferReplayAndTheThirdForfeitsTheWord() {
        RoboTerp game = Player.start().get();
        String word = tap(game, R.id.btnNewWord, MEDIUM);
        // An empty answer is treated as wrong, not ignored: the sorry animation plays and Replay
        // appears.
        answer(game, "");
        assertEquals("sorry01", frame(game));
        idle(2000);
        assertTrue(shown(game, R.id.btnReplay));
        assertFalse(shown(game, R.id.btnNewWord));
        // The word with one extra letter is still wrong; after two wrong answers the score stays
        // 0, since no penalty applies yet.
        answer(game, word + "s");
        idle(2000);
        assertTrue(shown(game, R.id.btnReplay));
        assertEquals(" 0", text(game, R.id.txtYourScore));
        // The third wrong answer forfeits the word and costs the same 20 that a right answer
        // earns, taking the score from 0 to -20.
        answer(game, "x");
        idle(2000);
        assertEquals(" -20", text(game, R.id.txtYourScore));
        assertEquals(word, game.missedWords[0]);
        assertTrue(shown(game, R.id.btnNewWord));
        assertFalse(shown(game, R.id.btnReplay));
    }

    @Test
    public void replaySignsTheWordAgainAndTheThirdReplayForfeitsItAfterLeaving() {
        ActivityController<RoboTerp> controller = Player.start();
        RoboTerp game = controller.get();
        String word = tap(game, R.id.btnNewWord, MEDIUM);
        answer(game, "x");
        idle(2000);
        // Replay is expected to sign exactly the same letters as the first showing.
        assertEquals(word, tap(game, R.id.btnReplay, MEDIUM));
        // A right answer after a replay still earns the full 20.
        answer(game, word);
        assertEquals("right01", frame(game));
        idle(2000);
        assertEquals(" 20", text(game, R.id.txtYourScore));

        word = tap(game, R.id.btnNewWord, MEDIUM);
        answer(game, "x");
        idle(2000);
        tap(game, R.id.btnReplay, MEDIUM);
        // Leaving and returning must keep both the pending word and the count of replays already
        // used.
        controller.pause().stop().restart().resume();
        assertTrue(shown(game, R.id.btnReplay));
        tap(game, R.id.btnReplay, MEDIUM);
        // This is the third replay for this word (two taps on Replay, one click). Instead of
        // signing, it forfeits the word, so no letters are read and the sorry frame shows at once;
        // the score falls from 20 to 0.
        game.findViewById(R.id.btnReplay).performClick();
        assertEquals("sorry01", frame(game));
        idle(2000);
        assertEquals(" 0", text(game, R.id.txtYourScore));
        assertEquals(word, game.missedWords[0]);
        assertTrue(shown(game, R.id.btnNewWord));
    }

    @Test
    public void namesModeSignsANameWithinTheLengthLimit() {
        // Written before start so the screen opens in names mode with a limit of four letters.
        prefs().edit().putBoolean("doingWords", false).putInt("lengthLim", 4).commit();
        RoboTerp game = Player.start().get();
        assertEquals("What's the Name?", text(game, R.id.btnNewWord));
        String name = tap(game, R.id.btnNewWord, MEDIUM);
        assertTrue(name.length() <= 4);
        // The name is passed as the message, so a failure shows what was signed.
        assertTrue(name, Arrays.asList(Names.names).contains(name));
    }

    @Test
    public void everyWordAndNameWithinTheLengthLimitIsDrawnBeforeTheHistoryStartsAgain() {
        for (String[] list : new String[][] {Words.words, Names.names}) {
            // With show-the-word on, each drawn entry is left in the answer field, which the loop
            // reads back after every sign.
            prefs().edit().putBoolean("doingWords", list == Words.words).putBoolean("cheatText", true)
                    .putInt("lengthLim", 3).commit();
            // The agreement is accepted once, on the first pass; its stored flag keeps the second
            // screen from asking again, so that pass only opens the screen.
            RoboTerp game = (list == Words.words ? Player.start() : Player.open()).get(); // accepted once
            Set<String> fitting = new HashSet<>();
            Set<String> drawn = new HashSet<>();
            // fits counts matching entries including repeats, so it can exceed fitting.size() when
            // a short word appears twice in the list.
            int fits = 0;
            for (String entry : list) {
                if (entry.length() <= 3) {
                    fitting.add(entry);
                    fits++;
                }
            }
            for (int i = 0; i <= fits; i++) { // one more than there are: the history starts again
                tap(game, R.id.btnNewWord, MEDIUM);
                drawn.add(text(game, R.id.editTextPhrase));
            }
            assertEquals(fitting, drawn); // Words holds some entries twice
            // Finishing the screen keeps the next pass, with the other list, on a fresh activity.
            game.finish();
        }
    }

    @Test
    public void everyWordAndNameHasOnlyTheLowercaseLettersThatCanBeSigned() {
        for (String[] list : new String[][] {Words.words, Names.names}) {
            for (String entry : list) {
                // Each entry is passed as the message, so a failure names the word or name that
                // broke the rule.
                assertTrue(entry, entry.matches("[a-z]+"));
            }
        }
    }

    @Test
    public void aTapOnTheSignWindowSkipsToTheEndOfTheAnimation() {
        RoboTerp game = Player.start().get();
        game.findViewById(R.id.btnNewWord).performClick();
        // The tap lands while the first frame still shows; a single frame time afterwards must be
        // enough to close the window.
        game.findViewById(R.id.signwindow).performClick();
        idle(MEDIUM);
        assertFalse(shown(game, R.id.signwindow));
        assertTrue(shown(game, R.id.editTextPhrase));
    }

    @Test
    public void theClockCountsDownAndEndsTheGameWithItsSummary() {
        // Robolectric's virtual clock moves only with idle, so the deadlines below are fixed
        // offsets from this reading.
        long started = SystemClock.elapsedRealtime();
        RoboTerp game = Player.start().get();
        // Two right answers reach 40; the forfeit below costs 20, which leaves the score of 20
        // that the summary expects.
        for (int i = 0; i < 2; i++) {
            answer(game, tap(game, R.id.btnNewWord, MEDIUM));
            idle(3000);
        }
        String missed = tap(game, R.id.btnNewWord, MEDIUM);
        for (int i = 0; i < 3; i++) {
            answer(game, "x");
            idle(2000);
        }
        // Subtracting the time already used lands exactly 241.5 s after the start, however long
        // the plays took; the label is expected to read Less than minute there, to show a
        // countdown by 292.5 s, and the game to be over 10 s later.
        idle(started + 241500 - SystemClock.elapsedRealtime());
        assertEquals("Less than minute", text(game, R.id.txtTimeRemaining));
        idle(started + 292500 - SystemClock.elapsedRealtime());
        assertTrue(text(game, R.id.txtTimeRemaining).startsWith("Countdown: "));
        idle(10000);

        GameOverDialog over = (GameOverDialog) ShadowDialog.getLatestDialog();
        assertTrue(over.isShowing());
        assertEquals("Words correct: 2", ((TextView) over.findViewById(R.id.textLine1)).getText().toString());
        assertEquals("Words missed: 1", ((TextView) over.findViewById(R.id.textLine2)).getText().toString());
        assertEquals("High score: 20", ((TextView) over.findViewById(R.id.textLine3)).getText().toString());
        assertEquals("Score: 20", ((TextView) over.findViewById(R.id.textLine4)).getText().toString());
        ListView listView = over.findViewById(R.id.listView1);
        ListAdapter list = listView.getAdapter();
        assertEquals(1, list.getCount());
        assertEquals(missed, list.getItem(0));
        int line = ((TextView) over.findViewById(R.id.textLine1)).getCurrentTextColor();
        int row = ((TextView) list.getView(0, null, listView)).getCurrentTextColor();
        // The missed-words row must be at least as light as the summary text, since the dialog is
        // dark.
        assertTrue(Color.luminance(row) >= Color.luminance(line)); // readable on the dark dialog
        assertEquals(20, prefs().getInt("highScore", 0));
        over.findViewById(R.id.OkButton).performClick();
        assertFalse(over.isShowing());
    }

    @Test
    public void theMenuShowsAboutOpensOptionsAndStartsANewGame() {
        RoboTerp game = Player.start().get();
        answer(game, tap(game, R.id.btnNewWord, MEDIUM));
        idle(3000);
        RoboMenu menu = new RoboMenu(game);
        // A fake menu is filled by the screen's own onCreateOptionsMenu, so findItem returns the
        // real item ids.
        game.onCreateOptionsMenu(menu);

        game.onOptionsItemSelected(menu.findItem(R.id.about));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.app_name), shadowOf(about).getTitle().toString());
        assertEquals(game.getString(R.string.aboutdialog), shadowOf(about).getMessage().toString());

        game.onOptionsItemSelected(menu.findItem(R.id.options));
        // The intent is only recorded, not started; resolving it through the manifest shows which
        // screen it would open.
        Intent options = shadowOf(game).getNextStartedActivity();
        assertEquals(preferences.class.getName(), game.getPackageManager().resolveActivity(options, 0).activityInfo.name);

        assertEquals(" 20", text(game, R.id.txtYourScore));
        // A new game resets the score to 0 and the button label, while the stored high score of 20
        // stays.
        game.onOptionsItemSelected(menu.findItem(R.id.newgame));
        assertEquals(" 0", text(game, R.id.txtYourScore));
        assertEquals("Let's play a Word", text(game, R.id.btnNewWord));
        assertEquals(20, prefs().getInt("highScore", 0));
        // Running a whole game's clock from the new game brings up the next summary, which must
        // still report the earlier high score.
        idle(300000);
        TextView highScore = ShadowDialog.getLatestDialog().findViewById(R.id.textLine3);
        assertEquals("High score: 20", highScore.getText().toString());
    }

    @Test
    public void showTheWordModeLeavesTheWordInTheDisabledAnswerField() {
        prefs().edit().putBoolean("cheatText", true).commit();
        RoboTerp game = Player.start().get();
        String word = tap(game, R.id.btnNewWord, MEDIUM);
        // In show-the-word mode the answer field holds the signed word and is disabled, while both
        // New Word and Replay stay visible.
        assertEquals(word, text(game, R.id.editTextPhrase));
        assertFalse(game.findViewById(R.id.editTextPhrase).isEnabled());
        assertTrue(shown(game, R.id.btnNewWord));
        assertTrue(shown(game, R.id.btnReplay));
    }

    @Test
    public void theScoreSurvivesLeavingAndTurningAndOnlyTheHighScoreSurvivesClosing() {
        ActivityController<RoboTerp> controller = Player.start();
        RoboTerp game = controller.get();
        answer(game, tap(game, R.id.btnNewWord, MEDIUM));
        idle(3000);
        tap(game, R.id.btnNewWord, MEDIUM);
        answer(game, "x");
        idle(2000);

        // Leaving and returning must keep the score and the pending Replay.
        controller.pause().stop().restart().resume();
        assertEquals(" 20", text(game, R.id.txtYourScore));
        assertTrue(shown(game, R.id.btnReplay));

        Configuration turned = new Configuration(game.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The width takes the old height and the height becomes half of that new width; for a 320
        // by 470 dp screen this gives 470 by 235 dp in landscape.
        turned.screenWidthDp = turned.screenHeightDp;
        turned.screenHeightDp = turned.screenWidthDp / 2;
        controller.configurationChange(turned);
        // The same object coming back shows that the screen handled the turn itself and was not
        // recreated.
        assertEquals(game, controller.get());
        assertEquals(" 20", text(game, R.id.txtYourScore));
        assertTrue(shown(game, R.id.btnReplay));

        // Closing the screen is expected to store the score as 0 but keep the high score of 20.
        controller.pause().stop().destroy();
        assertEquals(0, prefs().getInt("score", -1));
        assertEquals(20, prefs().getInt("highScore", 0));
    }
}
