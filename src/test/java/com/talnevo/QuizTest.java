/*
 * Each test starts the stub server, signs in as an MR, opens the quiz through `startQuiz` and
 * drives it by clicks. It then reads what was submitted from the server's `quizAnswers` table, one
 * row per question. The count of questions on the information screen tells which division's quiz
 * was loaded: 5 for user 5263 and 2 for 5264. Waits are polled with `AppDriver.idleUntil` so that
 * server replies posted back to the main looper get handled.
 */
package com.talnevo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.talnevo.stubserver.StubServer;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The scheduled quiz: nothing in the program starts QuizInformationActivity, so the host starts it by intent. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Runs before every test, so each test begins with a fresh stub server and user 5263 signed
     * in. A test that needs another user signs in again on top of this.
     */
    @Before
    public void setUp() {
        StubServer.start();
        AppDriver.signIn("5263", "mr5263");
    }

    @Test
    public void answeredQuizIsSubmittedAndScored() {
        // leaving the quiz and starting it again shows the questions once
        startQuiz("5").finish();
        // The first start is finished at once, so this second start checks that the quiz still
        // opens at question 1 of 5.
        QuizActivity quiz = startQuiz("5");
        assertEquals("1/5", AppDriver.text(quiz, R.id.question_number));
        assertEquals("Which brand is for blood pressure control?", AppDriver.text(quiz, R.id.questions));
        // One option per question, picked and followed by Next, five rounds in all. The assertions
        // below expect four of these five choices to be marked correct.
        int[] options = {R.id.option_one, R.id.option_two, R.id.option_two, R.id.option_one, R.id.option_two};
        for (int option : options) {
            AppDriver.click(quiz, option);
            AppDriver.click(quiz, R.id.fab);
        }
        // Next on the last question submits the answers, and the activity finishes once the server
        // has replied.
        AppDriver.idleUntil(quiz::isFinishing, 10000);
        assertEquals("You have Successfully Submit Your Contest", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> answers = StubServer.table("quizAnswers");
        assertEquals(5, answers.size());
        assertEquals("Cardimax", answers.get(0).get("USER_ANS"));
        assertEquals("Type 2 diabetes", answers.get(1).get("USER_ANS"));
        // `CORRECT` is stored as the string "1" or "0", so the count compares strings.
        assertEquals(4, answers.stream().filter(a -> "1".equals(a.get("CORRECT"))).count());
    }

    @Test
    public void timeOutSubmitsTheAnswersAndTheQuizCannotBeTakenAgain() {
        QuizActivity quiz = startQuiz("5");
        AppDriver.click(quiz, R.id.option_one);
        // the host shows the window, so the chronometer runs; the exam time is 10 minutes
        quiz.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Ten minutes plus two seconds of looper time, just past the exam time, so the timer's
        // submission fires.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(2));
        AppDriver.idleUntil(quiz::isFinishing, 10000);
        List<Map<String, Object>> answers = StubServer.table("quizAnswers");
        assertEquals(5, answers.size());
        // Only question 1 was answered (option one, which counts as correct). Question 2 was left
        // blank and is still stored, as incorrect.
        assertEquals("1", answers.get(0).get("CORRECT"));
        assertEquals("0", answers.get(1).get("CORRECT"));

        QuizInformationActivity info = Robolectric.buildActivity(QuizInformationActivity.class).setup().get();
        AppDriver.idleUntil(() -> AppDriver.text(info, R.id.no_of_questions).equals("5"), 10000);
        // Clears the submission toast, so the wait below sees only the toast raised by the new
        // start attempt.
        ShadowToast.reset();
        AppDriver.click(info, R.id.start_quiz);
        AppDriver.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("Your Limit exceeded. Can not Attempt e-Contest", ShadowToast.getTextOfLatestToast());
        // No `QuizActivity` was started, so the second attempt was refused before the quiz opened.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /** Finishing with Next on the last question is a manual submission, not a time-out. */
    @Test
    public void finishingByHandIsNotRecordedAsATimeOut() {
        QuizActivity quiz = startQuiz("5");
        for (int i = 0; i < 5; i++) {
            AppDriver.click(quiz, R.id.fab);
        }
        AppDriver.idleUntil(quiz::isFinishing, 10000);
        // Compared as `0L` because the server keeps this value as a `Long`, and an `Integer` 0
        // would not be equal.
        assertEquals(0L, StubServer.table("quizAnswers").get(0).get("RESULT_AUTO_SUBMIT"));
    }

    /** An MR of another division gets her division's quiz; her answers are stored under her code and division. */
    @Test
    public void anotherDivisionsMrTakesHerDivisionsQuiz() {
        AppDriver.signIn("5264", "mr5264");
        QuizActivity quiz = startQuiz("2");
        assertEquals("Heartsure is used in which therapy?", AppDriver.text(quiz, R.id.questions));
        AppDriver.click(quiz, R.id.fab);
        AppDriver.click(quiz, R.id.fab);
        AppDriver.idleUntil(quiz::isFinishing, 10000);
        Map<String, Object> answer = StubServer.table("quizAnswers").get(0);
        assertEquals("60", answer.get("PMT_QUES_CODE"));
        assertEquals("5264", answer.get("STAFF_CODE"));
        assertEquals("68", answer.get("COMP_DIV_CODE"));
    }

    /** No quiz scheduled for the user's division: the screen says so and offers no start, instead of crashing. */
    @Test
    public void noQuizScheduledShowsAMessage() {
        // With the quizzes table empty, the information screen gets no quiz for the user's
        // division.
        StubServer.table("quizzes").clear();
        QuizInformationActivity info = Robolectric.buildActivity(QuizInformationActivity.class).setup().get();
        AppDriver.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.start_quiz).getVisibility());
    }

    /**
     * Waits until the question count reads the expected number, because the count arrives from the
     * server after the screen is set up. It then checks the ten-minute time, taps Start and
     * returns the `QuizActivity` the tap launches.
     */
    private QuizActivity startQuiz(String questions) {
        QuizInformationActivity info = Robolectric.buildActivity(QuizInformationActivity.class).setup().get();
        AppDriver.idleUntil(() -> AppDriver.text(info, R.id.no_of_questions).equals(questions), 10000);
        assertEquals("10 Minutes", AppDriver.text(info, R.id.time_of_quiz));
        AppDriver.click(info, R.id.start_quiz);
        return AppDriver.follow(info, QuizActivity.class, 10000);
    }
}
