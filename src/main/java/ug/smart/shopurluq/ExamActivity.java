/*
 * Runs a timed mock exam on one screen. loadData binds the views, starts a 45:00 countdown and
 * builds the question list by drawing random questions per chapter from the database. showQuestion
 * then renders the question at currentIndex and caches its fields for the listeners. The buttons,
 * swipes, radios and checkboxes move currentIndex and write each pick into that Question's
 * cur_answer. When the countdown passes zero, finishExam scores the answers, shows a result dialog
 * and switches to review mode, where navigation visits only wrongly answered questions. onCreate
 * must call loadData before showQuestion and before attaching listeners, because loadData binds
 * every widget those steps use.
 */
package ug.smart.shopurluq;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.core.DatabaseHelper;
import app.core.ExamCallback;
import app.core.ExamPopupDismissListener;
import app.core.FontHelper;
import app.core.SaveScreenshotClickListener;
import app.core.VoicePlayer;
import app.core.WxShareClickListener;
import app.ui.ConfirmDialog;
import app.ui.ConfirmListener;

import org.xutils.db.Selector;
import org.xutils.x;

import util.MessageUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.xutils.ex.DbException;

import ug.smart.items.ExamRegular;
import ug.smart.items.ExamRule;
import ug.smart.items.Question;

/**
 * Implements the gesture listener so the GestureDetector built in onCreate can report flings to
 * onFling, which drives the same navigation as the buttons.
 */
public class ExamActivity extends Activity implements GestureDetector.OnGestureListener {
    public RadioButton radioA;
    public RadioButton radioB;
    public RadioButton radioC;
    public RadioButton radioD;
    public TextView progressText;
    public TextView promptText;
    public RadioGroup radioGroup;
    public ImageView mediaImage;
    public Button forwardBtn;
    public Button nextBtn;
    public Button checkBtn;
    public Button addWrongSetBtn;
    public Button explainBtn;
    public Button okBtn;
    public LinearLayout checkBoxGroup;
    public LinearLayout imageLayout;
    public LinearLayout answerLayout;
    public Chronometer chronometer;
    public Button reportBtn;
    public CheckBox checkA;
    public CheckBox checkB;
    public CheckBox checkC;
    public CheckBox checkD;
    /**
     * Raw list of Question objects, filled and sorted by loadData. Each element's cur_answer holds
     * the user's answer and is "" while unanswered.
     */
    public ArrayList questions;
    public ViewFlipper viewFlipper;
    public GestureDetector gestureDetector;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Index into questions of the question on screen. It starts at 0, and every navigation path
     * sets it before calling showQuestion.
     */
    public int currentIndex;// 当前索引
    /**
     * showQuestion copies this and the fields down to explain from the question at currentIndex.
     * They therefore always describe the question last shown, and the listeners read them instead
     * of the list.
     */
    public String questionText;// 题目
    public int questionId;
    public String correctAnswer;
    /**
     * 1 means an image loaded from assets, 2 means a video from raw resources, and any other value
     * hides the media area.
     */
    public int mediaType;
    /**
     * 0 is a two-choice radio question, 1 a single-choice radio question with up to four options,
     * and 2 a multiple-choice checkbox question.
     */
    public int optionType;
    /**
     * The "car" default is replaced in onCreate by the "car_type" intent extra before loadData
     * reads it.
     */
    public String carType = "car";
    public String mediaKey;
    /**
     * Set only when a mediaType 1 question is shown. showPicture reopens this path, so it keeps
     * the last image loaded.
     */
    public String mediaPath;
    public String optionA;
    public String optionB;
    public String optionC;
    public String optionD;
    public String explain;
    /**
     * minutes and seconds hold the remaining exam time. loadData sets them to 45 and 0, and the
     * chronometer tick counts them down.
     */
    public int minutes;
    public int seconds;
    /**
     * Summed only in finishExam, from the per-type points in examRule.
     */
    public int score;// 分数
    /**
     * False while the exam runs. finishExam sets it true, and from then on the correct answer is
     * shown, answer picks are ignored and navigation skips correctly answered questions.
     */
    public boolean showAnswers;
    /**
     * Created on the first showPicture call and reused for every later picture.
     */
    public PopupWindow popupWindow;
    public View popupView;
    public IWXAPI wxApi;
    /**
     * Re-read from the "config_checkbyrandom" preference each time it is needed, so a changed
     * setting applies to the next answer.
     */
    public boolean checkByRandom;
    public DatabaseHelper dbHelper;
    /**
     * Per-type point values for carType, used by finishExam.
     */
    public ExamRule examRule;
    public VoicePlayer speechPlayer;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before loadData looks up views, and the
        // listeners below attach to fields that loadData assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exerciselayout);
        // Initialises the xUtils framework with the application before loadData runs selector
        // queries through it.
        x.Ext.init(getApplication());
        speechPlayer = new VoicePlayer(this);
        TextView title = (TextView) findViewById(R.id.txtAppTitle);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The activity itself is the listener, and onTouchEvent feeds touches into this detector.
        gestureDetector = new GestureDetector(this);
        viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);

        prefs = getSharedPreferences("SaveSetting",
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        prefs.getInt("config_textsize", 16);

        prefsEditor.commit();
        // Must be read before loadData, which loads examRule for carType.
        carType = bundle.getString("car_type");


        try {
            // A query failure is only printed, and the screen setup carries on.
            loadData();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // 设置数据

        showQuestion();

        // 前移
        forwardBtn.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press jumps straight to the first question.
                currentIndex = 0;
                showQuestion();
                return false;
            }
        });
        forwardBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any voice playing for the question being left.
                speechPlayer.release();

                // At the first question only a message is shown and the index stays unchanged.
                if (currentIndex == 0) {

                    MessageUtil.show(getApplicationContext(),
                            "\u0646\u06c6\u06cb\u06d5\u062a\u062a\u0649\u0643\u0649\u0633\u0649 \u0626\u06d5\u06ad \u0628\u06d0\u0634\u0649\u062f\u0649\u0643\u0649 \u0633\u0648\u0626\u0627\u0644");
                } else {
                    speechPlayer.release();
                    viewFlipper.setInAnimation(getApplicationContext(),
                            R.anim.push_right_in);
                    viewFlipper.setOutAnimation(getApplicationContext(),
                            R.anim.push_right_out);
                    // Runs the slide animation. The question content itself is refilled by
                    // showQuestion on the same widgets.
                    viewFlipper.showPrevious();
                    if(showAnswers){
                        // after the exam only the wrongly answered questions are visited
                        for (int i = currentIndex-1; i >= 0; i--) {
                            if(!((Question)questions.get(i)).getCur_answer().equals(((Question)questions.get(i)).getAnswer())){

                                currentIndex=i;
                                showQuestion();
                                return;
                            }
                        }
                        MessageUtil.show(getApplicationContext(),
                                "\u0646\u06c6\u06cb\u06d5\u062a\u062a\u0649\u0643\u0649\u0633\u0649 \u0626\u06d5\u06ad \u0628\u06d0\u0634\u0649\u062f\u0649\u0643\u0649 \u0633\u0648\u0626\u0627\u0644");
                    }else {
                        Log.i("kale", currentIndex + "");
                        // During the exam, moves back exactly one question.
                        currentIndex = currentIndex - 1;

                        showQuestion();
                    }
                }

            }
        });

        nextBtn.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press jumps straight to the last question.
                currentIndex = questions.size() - 1;
                showQuestion();
                return false;
            }

        });
        nextBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                speechPlayer.release();

                // At the last question only a message is shown and the index stays unchanged.
                if (currentIndex == (questions.size() - 1)) {
                    MessageUtil.show(getApplicationContext(),
                            "\u0646\u06c6\u06cb\u06d5\u062a\u062a\u0649\u0643\u0649\u0633\u0649 \u0626\u06d5\u06ad \u0626\u0627\u062e\u0649\u0631\u0642\u0649 \u0633\u0648\u0626\u0627\u0644");

                } else {
                    speechPlayer.release();
                    viewFlipper.setInAnimation(getApplicationContext(),
                            R.anim.push_left_in);
                    viewFlipper.setOutAnimation(getApplicationContext(),
                            R.anim.push_left_out);
                    viewFlipper.showNext();
                    int i = currentIndex;
                    if(showAnswers){
                        // after the exam only the wrongly answered questions are visited
                        for (i=i+1; i < questions.size(); i++) {
                            if(!((Question)questions.get(i)).getCur_answer().equals(((Question)questions.get(i)).getAnswer())){
                                currentIndex=i;
                                showQuestion();
                                return;
                            }
                        }
                        MessageUtil.show(getApplicationContext(),
                                "\u0646\u06c6\u06cb\u06d5\u062a\u062a\u0649\u0643\u0649\u0633\u0649 \u0626\u06d5\u06ad \u0626\u0627\u062e\u0649\u0631\u0642\u0649 \u0633\u0648\u0626\u0627\u0644");
                    }else {
                        // During the exam, moves forward exactly one question.
                        currentIndex = currentIndex + 1;
                        Log.i("curindex", String.valueOf(currentIndex));

                        showQuestion();
                    }
                }

            }
        });

        checkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // Stores the checkbox selection of a multiple-choice question first, so it is not
                // lost when the submit confirmation follows.
                saveAnswer();

                // The dialog's two buttons are handled by an ExamCallback bound to this activity.
                ConfirmDialog confirmDialog=new ConfirmDialog(ExamActivity.this,new ExamCallback(ExamActivity.this));
                confirmDialog.setDefaultTitle();
                confirmDialog.setButtons("\u06be\u06d5\u0626\u06d5","\u064a\u0627\u0642");
                confirmDialog.setMessage("\u0631\u0627\u0633\u062a\u062a\u0649\u0646\u0644\u0627 \u062a\u0627\u067e\u0634\u06c7\u0631\u0627\u0645\u0633\u0649\u0632\u061f");
                confirmDialog.show();
            }
        });
        reportBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Uses questionId cached by showQuestion, so the audio follows the question on
                 // screen. reportBtn is bound to R.id.oqush, the same id used for the play button
                 // inside the explanation dialog.
                 speechPlayer.playVoice(questionId, "Q");
            }
        });
        explainBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the explanation in a full-width dialog at the bottom of the screen.
                final Dialog dialog = new Dialog(ExamActivity.this, R.style.Menu_Fullscreen);
                dialog.setContentView(R.layout.yeshme_dialog);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                lp.width = getWindowManager().getDefaultDisplay().getWidth(); // 宽度
                dialogWindow.setAttributes(lp);
                dialog.show();
                LinearLayout linearyeshme = (LinearLayout) dialog.findViewById(R.id.Linear_Yeshme);
                TextView tvYeshme=(TextView)dialog.findViewById(R.id.tvYeshme);
                // Wraps the text in U+200F right-to-left marks so it lays out right to left, as
                // the option and question texts do.
                tvYeshme.setText("\u200f"+explain+"\u200f");
                linearyeshme.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the dialog body stops any explanation audio before closing the
                        // dialog.
                        speechPlayer.release();

                        dialog.dismiss();

                    }
                });

                Button playerIBtn = (Button) dialog.findViewById(R.id.oqush);
                playerIBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plays the audio for the same questionId with the "E" tag, from inside
                        // the dialog.
                        speechPlayer.playVoice(questionId, "E");
                    }
                });
            }
        });

        mediaImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Video questions open a player dialog. Any other question with a visible image
                // opens the full-screen picture popup.
                if (mediaType == 2) {

                    final Dialog dialog = new Dialog(ExamActivity.this,
                            R.style.MyDialog);
                    dialog.setContentView(R.layout.video);

                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.dimAmount = 0f;// 设置背景不变黑
                    dialogWindow.setAttributes(lp); // 设置生效,最后才设置
                    dialog.show();
                    VideoView mVideo = (VideoView) dialog.findViewById(R.id.video);

                    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) mVideo.getLayoutParams();
                    Display display = windowManager.getDefaultDisplay();
                    // Makes the player 40 pixels narrower than the display.
                    parms.width = display.getWidth() - 40;

                    // Android resource names cannot contain hyphens, so they are mapped to
                    // underscores. For example, media key "a-1" plays raw/a_1.
                    mVideo.setVideoPath("android.resource://"
                            + getPackageName() + "/raw/"
                            + mediaKey.replace("-", "_"));
                    mVideo.start();

                    Button guanbiB = (Button) dialog.findViewById(R.id.guanbi);
                    Button playerIBtn = (Button) dialog
                            .findViewById(R.id.btnPlay);
                    // The close button hides the dialog, and the play button restarts playback on
                    // the same VideoView.
                    guanbiB.setOnClickListener(new DialogHideListener(dialog));
                    playerIBtn.setOnClickListener(new VideoPlayListener(mVideo));

                } else {
                    ExamActivity.showPicture(ExamActivity.this, v);
                }
            }

        });
        addWrongSetBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the current questionId for carType in the database. The answer handlers
                // call performClick on this button, which runs this listener even while the button
                // is GONE.
                dbHelper.addFallibleQuestion(carType, questionId);
                MessageUtil.show(getApplicationContext(),
                        "\u0645\u06c7\u06cb\u06d5\u067e\u067e\u06d5\u0642\u0649\u064a\u06d5\u062a\u0644\u0649\u0643 \u0642\u0648\u0634\u06c7\u0644\u062f\u0649");
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Setting a radio in showQuestion or clearCheck also lands here. A pick equal to
                // the stored cur_answer changes nothing, so restoring a saved answer never
                // advances.
                checkByRandom = prefs.getBoolean("config_checkbyrandom", false);
                // Resets the prompt colour, because showQuestion sets it to white in review mode.
                promptText.setTextColor(Color.BLACK);
                // Once the exam is finished, picks are neither stored nor acted on.
                if (!showAnswers) {
                    // in check-by-random mode a wrong choice reveals the answer and is added to the wrong set
                    if (radioA.isChecked()) {
                        // Example in random mode with correct answer "B": tapping A stores "A"
                        // (cur_answer was ""), shows the answer panel, adds the question to the
                        // wrong set and prints "B". Tapping B afterwards keeps "A", because a
                        // stored answer is not overwritten in random mode, and then moves to the
                        // next question.
                        Question question = (Question) questions.get(currentIndex);
                        if (!question.getCur_answer().equals("A")) {
                            // && binds tighter than ||, so this reads (unanswered and random mode)
                            // or not random mode. Outside random mode every new pick overwrites
                            // the stored answer.
                            if (question.getCur_answer().equals("") && checkByRandom || !checkByRandom) {
                                question.setCur_answer("A");
                            }
                            Log.i("answer", "A");
                            if (checkByRandom && !correctAnswer.equals("A")) {
                                answerLayout.setVisibility(View.VISIBLE);
                                addWrongSetBtn.performClick();
                                promptText.setText("\u062a\u0648\u063a\u0631\u0627 \u062c\u0627\u06cb\u0627\u0628 : " + correctAnswer);
                                return;
                            }
                            // A right answer, or any answer outside random mode, advances through
                            // the same handler as the next button.
                            nextBtn.performClick();
                            return;
                        }
                    }
                    if (radioB.isChecked()) {
                        // Same steps as the A branch, applied to option B.
                        Question question = (Question) questions.get(currentIndex);
                        if (!question.getCur_answer().equals("B")) {
                            if (question.getCur_answer().equals("") && checkByRandom || !checkByRandom) {
                                question.setCur_answer("B");
                            }
                            if (checkByRandom && !correctAnswer.equals("B")) {
                                answerLayout.setVisibility(View.VISIBLE);
                                addWrongSetBtn.performClick();
                                promptText.setText("\u062a\u0648\u063a\u0631\u0627 \u062c\u0627\u06cb\u0627\u0628 : " + correctAnswer);
                                return;
                            }
                            nextBtn.performClick();
                            return;
                        }
                    }
                    if (radioC.isChecked()) {
                        // Same steps as the A branch, applied to option C.
                        Question question = (Question) questions.get(currentIndex);
                        if (!question.getCur_answer().equals("C")) {
                            if (question.getCur_answer().equals("") && checkByRandom || !checkByRandom) {
                                question.setCur_answer("C");
                            }
                            if (checkByRandom && !correctAnswer.equals("C")) {
                                answerLayout.setVisibility(View.VISIBLE);
                                addWrongSetBtn.performClick();
                                promptText.setText("\u062a\u0648\u063a\u0631\u0627 \u062c\u0627\u06cb\u0627\u0628 : " + correctAnswer);
                                return;
                            }
                            nextBtn.performClick();
                            return;
                        }
                    }
                    if (radioD.isChecked()) {
                        // Same steps as the A branch, applied to option D, with an if/else in
                        // place of the early returns.
                        Question question = (Question) questions.get(currentIndex);
                        if (!question.getCur_answer().equals("D")) {
                            if (question.getCur_answer().equals("") && checkByRandom || !checkByRandom) {
                                question.setCur_answer("D");
                            }
                            if (checkByRandom && !correctAnswer.equals("D")) {
                                answerLayout.setVisibility(View.VISIBLE);
                                addWrongSetBtn.performClick();
                                promptText.setText("\u062a\u0648\u063a\u0631\u0627 \u062c\u0627\u06cb\u0627\u0628 : " + correctAnswer);
                            } else {
                                nextBtn.performClick();
                            }
                        }
                    }
                }
            }
        });
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // count the remaining exam time down by one second
                if (--seconds == -1) {
                    minutes--;
                    seconds = 59;
                }
                // After 0:00 the next tick makes seconds -1, then minutes -1. The timer stops and
                // the exam is finished automatically.
                if (minutes < 0) {
                    chronometer.stop();
                    finishExam();
                } else if (minutes < 5) {
                    chronometer.setTextColor(Color.RED);
                    chronometer.setText(formatTime());
                } else {
                    chronometer.setTextColor(Color.GREEN);
                    chronometer.setText(formatTime());
                }
            }
        });
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the checkbox selection before it is compared or the view moves on.
                saveAnswer();
                checkByRandom = prefs.getBoolean("config_checkbyrandom", false);
                if (checkByRandom) {
                    // The selection is built in A..D order without separators. For example, A and
                    // C checked gives "AC", so it only matches a correctAnswer written in that
                    // same form.
                    String answer = "";
                    if (checkA.isChecked()) {
                        answer = "A";
                    }
                    if (checkB.isChecked()) {
                        answer += "B";
                    }
                    if (checkC.isChecked()) {
                        answer += "C";
                    }
                    if (checkD.isChecked()) {
                        answer += "D";
                    }
                    // A mismatch in random mode keeps the user on the question with the correct
                    // answer shown and records it as a wrong answer.
                    if (!correctAnswer.equals(answer)) {
                        answerLayout.setVisibility(View.VISIBLE);
                        addWrongSetBtn.performClick();
                        promptText.setVisibility(View.VISIBLE);
                        promptText.setText("\u062a\u0648\u063a\u0631\u0627 \u062c\u0627\u06cb\u0627\u0628 : " + correctAnswer);
                    } else {
                        nextBtn.performClick();
                    }
                } else {
                    nextBtn.performClick();
                }
            }
        });

    }

    public final void loadData() throws DbException {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Binds every widget the listeners and showQuestion use. All these lookups must happen
        // before any of them runs.
        progressText = (TextView) findViewById(R.id.pro_text);
        mediaImage = (ImageView) findViewById(R.id.imageview);
        radioA = (RadioButton) findViewById(R.id.radioA);
        radioB = (RadioButton) findViewById(R.id.radioB);
        radioC = (RadioButton) findViewById(R.id.radioC);
        radioD = (RadioButton) findViewById(R.id.radioD);
        checkA = (CheckBox) findViewById(R.id.checkBoxA);
        checkB = (CheckBox) findViewById(R.id.checkBoxB);
        checkC = (CheckBox) findViewById(R.id.checkBoxC);
        checkD = (CheckBox) findViewById(R.id.checkBoxD);
        checkBoxGroup = (LinearLayout) findViewById(R.id.checkBoxGroup);
        imageLayout = (LinearLayout) findViewById(R.id.LayoutImage);
        answerLayout = (LinearLayout) findViewById(R.id.llJawab);
        forwardBtn = (Button) findViewById(R.id.forwordBtn);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        checkBtn = (Button) findViewById(R.id.checkBtn);
        addWrongSetBtn = (Button) findViewById(R.id.addWAsetBtn);
        explainBtn = (Button) findViewById(R.id.btnyeshme);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        promptText = (TextView) findViewById(R.id.promptText);
        chronometer = (Chronometer) findViewById(R.id.exam_chronometer);
        okBtn = (Button) findViewById(R.id.btn_ok);

        reportBtn = (Button) findViewById(R.id.oqush);

        ImageButton back = (ImageButton) findViewById(R.id.iBBack);
        back.setVisibility(View.VISIBLE);
        // The header back button asks for confirmation, as the hardware back key does in
        // onKeyDown.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        checkBtn.setText("\u062a\u0627\u067e\u0634\u06c7\u0631\u06c7\u0634");
        // Stays hidden during the exam and is shown by finishExam.
        addWrongSetBtn.setVisibility(View.GONE);
        // Exam state is reset here: 45:00 on the clock, answers hidden and score 0.
        minutes=45;
        seconds=0;
        chronometer.setText(formatTime());
        chronometer.setVisibility(View.VISIBLE);
        chronometer.start();
        showAnswers=false;
        score=0;

        // The database opened here is closed in onDestroy.
        dbHelper=new DatabaseHelper(ExamActivity.this);
        dbHelper.openDatabase();
        examRule=dbHelper.getExamRule(carType);
        ArrayList<Question> list = new ArrayList<>();
        // pick random questions per chapter as the exam rules demand
        for (ExamRegular regular : dbHelper.getRegularExams(bundle.getString("car_type"))) {
            if (regular.getCount2() != 0) {
                Selector selector = DatabaseHelper.dbManager.selector(Question.class);
                selector.where("option_type", "=", "0");
                selector.and("chapter_id", "=", regular.getChapter_id());
                DatabaseHelper.orderByRandom(selector);
                selector.limit(regular.getCount2());
                list.addAll(selector.findAll());
            }
            if (regular.getCount1() != 0) {
                Selector selector = DatabaseHelper.dbManager.selector(Question.class);
                selector.where("option_type", "=", "1");
                selector.and("chapter_id", "=", regular.getChapter_id());
                DatabaseHelper.orderByRandom(selector);
                selector.limit(regular.getCount1());
                list.addAll(selector.findAll());
            }
        }
        // The random draw decides which questions appear, and Question's natural ordering then
        // decides their order.
        Collections.sort(list);
        questions = list;

        if (!questions.isEmpty()) {
            Log.i("sql",questions.size()+((Question)questions.get(0)).getExplain());
        }
        examRule=dbHelper.getExamRule(carType);

    }
     public final void showQuestion() {
         // An empty list shows a message and leaves the screen unchanged. Otherwise currentIndex
         // must be a valid index into questions.
         if(questions.size()==0){
             MessageUtil.show(this,"\u0633\u0627\u0646\u062f\u0627\u0646\u062f\u0649\u0646 \u0626\u06c7\u0686\u06c7\u0631 \u0626\u0648\u0642\u06c7\u0634 \u0645\u06d5\u063a\u0644\u06c7\u067e \u0628\u0648\u0644\u062f\u0649");
             return;

         }
         if(((Question)questions.get(currentIndex)).getCur_answer().equals("")){
             // Clearing fires the radio listener with nothing checked, so none of its branches
             // run.
             radioGroup.clearCheck();
         }
         questionText = ((Question)questions.get(currentIndex)).getQuestion();
         questionId = ((Question)questions.get(currentIndex)).getQuestion_id();
         correctAnswer = (((Question)questions.get(currentIndex))).getAnswer();
         mediaType =((Question)questions.get(currentIndex)).getMedia_type();
         optionType = (((Question)questions.get(currentIndex))).getOption_type();
         mediaKey = (((Question)questions.get(currentIndex))).getMedia_key();

         // Shows the 1-based position, so index 0 is labelled "1.".
         progressText.setText((currentIndex + 1) + ".\u200f" + questionText + "\u200f");

         // During the exam the answer panel is hidden and the prompt cleared. In review mode the
         // correct answer is shown for every question.
         if(!showAnswers){
             answerLayout.setVisibility(View.GONE);
             promptText.setText("");
         }
         else {
             answerLayout.setVisibility(View.VISIBLE);
             promptText.setText("\u062a\u0648\u063a\u0631\u0627 \u062c\u0627\u06cb\u0627\u0628 : " + correctAnswer);
             promptText.setTextSize(16.0f);
             promptText.setTextColor(Color.WHITE);
         }

         if (mediaType ==2) {
             mediaImage.setVisibility(View.VISIBLE);
             // A video question shows a play icon, and the media click listener opens the player.
             mediaImage.setImageResource(R.drawable.play);
             imageLayout.setVisibility(View.VISIBLE);
         }
         else if(mediaType==1){
             // The image lives in assets. For example, key "q12" loads images/q12.webp. If opening
             // fails, the exception text is shown and the previous image and visibility remain.
             mediaPath="images/" + mediaKey+".webp";
             InputStream in;
             try {
                 in = getAssets().open(mediaPath);

                 Drawable drawable = Drawable
                         .createFromStream(in, "assets");
                 in.close();
                 mediaImage.setImageDrawable(drawable);
                 mediaImage.setVisibility(View.VISIBLE);
                 imageLayout.setVisibility(View.VISIBLE);
             } catch (Exception e) {
                 MessageUtil.show(this, e.toString());
                 e.printStackTrace();
             }

         } else {

             mediaImage.setVisibility(View.GONE);
             imageLayout.setVisibility(View.GONE);

         }

         try {
             // Option texts are cached here so the option views below and showPicture can read
             // them.
             explain = ( (Question)questions.get(currentIndex)).getExplain();

             optionA = ((Question)questions.get(currentIndex)).getOption_a();
             optionB=((Question)questions.get(currentIndex)).getOption_b();

             optionC=((Question)questions.get(currentIndex)).getOption_c();
             optionD=((Question)questions.get(currentIndex)).getOption_d();;

         } catch (Exception e) {
             e.printStackTrace();
         }

         switch (optionType ) {
             // A two-choice question uses only radios A and B, with fixed labels, and hides C and
             // D.
             case 0:
                 radioGroup.setVisibility(View.VISIBLE);
                 radioA.setText("\u200f\u062a\u0648\u063a\u0631\u0627\u200f");
                 radioB.setText("\u200f\u062e\u0627\u062a\u0627\u200f");
                 radioC.setVisibility(View.INVISIBLE);
                 radioD.setVisibility(View.INVISIBLE);
                 checkBoxGroup.setVisibility(View.GONE);
                 break;
             case 1:
                 radioGroup.setVisibility(View.VISIBLE);
                 radioA.setText("\u200f"+optionA+"\u200f");
                 radioB.setText("\u200f"+optionB+"\u200f");
                 radioC.setText("\u200f"+optionC+"\u200f");
                 radioD.setText("\u200f"+optionD+"\u200f");
                 radioA.setVisibility(View.VISIBLE);

                 radioB.setVisibility(View.VISIBLE);
                 radioC.setVisibility(View.VISIBLE);
                 // A null fourth option hides radio D, for questions that have three options.
                 radioD.setVisibility(optionD == null ? View.GONE : View.VISIBLE);
                 checkBoxGroup.setVisibility(View.GONE);
                 break;
             case 2:
                 // Checkboxes are cleared, then re-checked from the stored letters. For example, a
                 // cur_answer of "BD" checks B and D.
                 checkBoxGroup.setVisibility(View.VISIBLE);
                 okBtn.setVisibility(View.VISIBLE);
                 radioGroup.setVisibility(View.GONE);
                 checkD.setVisibility(optionD == null ? View.GONE : View.VISIBLE);
                 checkA.setChecked(false);
                 checkB.setChecked(false);
                 checkC.setChecked(false);
                 checkD.setChecked(false);
                 checkA.setText("\u200fA.\u200f"+optionA+"\u200f");
                 checkB.setText("\u200fB.\u200f"+optionB+"\u200f");
                 checkC.setText("\u200fC.\u200f"+optionC+"\u200f");
                 checkD.setText("\u200fD.\u200f"+optionD+"\u200f");
                 String curAnswer=String.valueOf(((Question)questions.get(currentIndex)).getCur_answer());

                 if (curAnswer.indexOf("A")>=0) {
                     checkA.setChecked(true);
                 }
                 if(curAnswer.indexOf("B")>=0){
                     checkB.setChecked(true);
                 }
                 if (curAnswer.indexOf("C")>=0) {
                     checkC.setChecked(true);
                 }
                 if (curAnswer.indexOf("D")>=0) {
                     checkD.setChecked(true);
                 }
                 break;
         }

         // Restores a single-letter radio answer. Multi-letter answers such as "AB" match no case
         // and leave the radios alone.
         String curAnswer=((Question)questions.get(currentIndex)).getCur_answer();
         switch(curAnswer){
             case "A":
                 radioA.setChecked(true);
                 break;
             case "B":
                 radioB.setChecked(true);
                 break;
             case "C":
                 radioC.setChecked(true);
                 break;
             case "D":
                 radioD.setChecked(true);
                 break;
         }

     }

     public static void showPicture(ExamActivity activity, View mView) {
         // The popup is built once, at full display size, and cached on the activity.
         if (activity.popupWindow == null) {
             LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
             activity.popupView = mLayoutInflater.inflate(R.layout.show_pic, null, false);
             WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
             int width = wm.getDefaultDisplay().getWidth();
             int height = wm.getDefaultDisplay().getHeight();
             activity.popupWindow = new PopupWindow(activity.popupView, width, height);
         }
         activity.popupWindow.setFocusable(true);
         activity.popupWindow.setOutsideTouchable(true);
         activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
         activity.popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
         final ImageView showView = (ImageView) activity.popupView
                 .findViewById(R.id.imageView1);

         // Reloads the image from mediaPath on every call, so the popup shows the image of the
         // last image question displayed. Try-with-resources closes the stream even when decoding
         // fails.
         try (InputStream in = activity.getAssets().open(activity.mediaPath)) {
             Drawable drawable = Drawable
                     .createFromStream(in, "assets");
             showView.setImageDrawable(drawable);
         } catch (Exception e) {
             MessageUtil.show(activity, e.toString());
             e.printStackTrace();
         }

         // Tapping the enlarged image is handled by an ExamPopupDismissListener bound to the
         // activity.
         showView.setOnClickListener(new ExamPopupDismissListener(activity));

     }

     public final void confirmExit() {
         // Confirming closes the activity. Cancelling leaves the exam and its timer running.
         ConfirmDialog confirmDialog=new ConfirmDialog(this, new ConfirmListener() {
             @Override
             public void onCancel() {
                 //do nothing
             }

             @Override
             public void onConfirm() {
                 finish();
             }
         });
         confirmDialog.setDefaultTitle();
         confirmDialog.setButtons("\u06be\u06d5\u0626\u06d5","\u064a\u0627\u0642");
         confirmDialog.setMessage("\u0626\u0649\u0645\u062a\u0649\u06be\u0627\u0646\u062f\u0649\u0646 \u0686\u06d0\u0643\u0649\u0646\u06d5\u0645\u0633\u0649\u0632\u061f");
         confirmDialog.show();
     }

     @SuppressLint("Range")
     public final void finishExam() {
         // Switches to review mode: the timer is hidden, the wrong-set button appears, submit is
         // disabled and showAnswers is set.
         chronometer.setVisibility(View.GONE);
         addWrongSetBtn.setVisibility(View.VISIBLE);
         checkBtn.setEnabled(false);
         showAnswers=true;
         //calScore

         for (Object o:questions) {
             Question question=(Question)o;
             Log.i("hand",question.getAnswer()+"="+question.getCur_answer());
             // A question earns points only when cur_answer equals its answer exactly, using the
             // rule's value for its type. For example, with judge_score 1 and single_score 1, 90
             // right answers give 90.
             if(question.getAnswer().equals(question.getCur_answer())){
                 switch (question.getOption_type()){
                     case 0:
                         score+=examRule.getJudge_score();
                         break;
                     case 1:
                         score+=examRule.getSingle_score();
                         break;
                     case 2:
                         score+=examRule.getMulti_score();
                         break;
                 }
             }
         }
         chronometer.stop();

         final Dialog dialog = new Dialog(ExamActivity.this, R.style.Dialog_Fullscreen);
         dialog.setContentView(R.layout.netije);
         final TextView tv = (TextView) dialog.findViewById(R.id.tV_netije);
         tv.setTypeface(FontHelper.typeface);
         // A score of 90 or more selects the first result message, and anything lower selects the
         // second.
         if(score>=90){
             tv.setText(Html.fromHtml(" \u0645\u06c7\u0628\u0627\u0631\u06d5\u0643 \u0628\u0648\u0644\u0633\u06c7\u0646\u060c \u0628\u06c7 \u0642\u06d0\u062a\u0649\u0645\u0642\u0649 \u0626\u0649\u0645\u062a\u0649\u06be\u0627\u0646\u062f\u0627<br><font><big><big>"+score+"</big></big></font><br>\u0646\u0648\u0645\u06c7\u0631\u063a\u0627 \u0626\u06d0\u0631\u0649\u0634\u062a\u0649\u06ad\u0649\u0632"));
         }else {
             tv.setText(Html.fromHtml(" \u062a\u0648\u0644\u0649\u0645\u06c7 \u0626\u06d5\u067e\u0633\u06c7\u0633\u060c \u0628\u06c7 \u0642\u06d0\u062a\u0649\u0645\u0642\u0649 \u0626\u0649\u0645\u062a\u0649\u06be\u0627\u0646\u062f\u0627<br><font><big><big>"+score+"</big></big></font><br>\u0646\u0648\u0645\u06c7\u0631\u063a\u0627 \u0626\u06d0\u0631\u0649\u0634\u062a\u0649\u06ad\u0649\u0632"));
         }

         RatingBar ratingBar=(RatingBar) dialog.findViewById(R.id.ratingBar1);
         // The expression is integer division, converted to float afterwards. A score of 98 gives
         // 5, 94 gives 3, and 89 gives 0 because 1/2 truncates. Below 88 the value is negative.
         ratingBar.setRating((score-88)/2);
         ImageView save_Btn=(ImageView) dialog.findViewById(R.id.iV_save);
         ImageView send_Btn=(ImageView) dialog.findViewById(R.id.iV_share);
         // The save and share listeners receive the result dialog itself.
         save_Btn.setOnClickListener(new SaveScreenshotClickListener(this,dialog));
         send_Btn.setOnClickListener(new WxShareClickListener(this,dialog));
         dialog.show();

         // Review starts at the first wrong answer. If every answer is right, it stays at 0.
         currentIndex=0;
         for (int i = 0; i < questions.size(); i++) {

             if(!((Question)questions.get(i)).getCur_answer().equals(((Question)questions.get(i)).getAnswer())){
                 currentIndex=i;
                 break;
             }
         }

         showQuestion();
     }

     public final String formatTime(){
         // Only seconds are zero-padded. For example, 4 minutes 7 seconds gives "4:07", and 45
         // minutes 0 seconds gives "45:00".
         if(seconds<10){
             return minutes+":0"+seconds;
         }
         else{
             return minutes+":"+seconds;
         }
     }

     @Override
     public final void onConfigurationChanged(Configuration newConfig) {
         super.onConfigurationChanged(newConfig);
     }

     @Override
     public final boolean onTouchEvent(MotionEvent event) {
         // Touches that no child view consumed reach the activity here and are passed to the
         // gesture detector.
         return gestureDetector.onTouchEvent(event);
     }
     @Override
     public final boolean onKeyDown(int keyCode, KeyEvent event) {
         // The back key asks for confirmation instead of closing at once. Every key returns false.
         if (keyCode == KeyEvent.KEYCODE_BACK) {
             confirmExit();
         }
         return false;
     }
     @Override
     public final void onDestroy(){
         // Closes the database opened in loadData and stops any voice still playing.
         dbHelper.closeDatabase();
         speechPlayer.release();
         super.onDestroy();
     }
     @Override
     public final boolean onDown(MotionEvent e) {
         return false;
     }

     @SuppressLint("NewApi")
     @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
     @Override
     public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                            float velocityY) {
         // A horizontal travel over 120 pixels counts as a swipe. For example, a fling from x 400
         // to x 200 (difference 200) goes to the next question, and a fling from x 200 to x 400
         // goes back. callOnClick runs the button handlers, including their end-of-list messages
         // and review-mode skipping.
         if (e1.getX() - e2.getX() > 120) {
             viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
             viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
             viewFlipper.showNext();
             nextBtn.callOnClick();
             return true;
         } else if (e1.getX() - e2.getX() < -120) {
             viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
             viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
             viewFlipper.showPrevious();
             forwardBtn.callOnClick();
             return true;
         }
         return false;
     }

     /**
      * Of the gesture callbacks, only onFling acts. The rest do nothing and report events as not
      * consumed.
      */
     @Override
     public final void onLongPress(MotionEvent e) {
     }

     @Override
     public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                             float distanceY) {
         return false;
     }

     @Override
     public final void onShowPress(MotionEvent e) {
     }

     @Override
     public final boolean onSingleTapUp(MotionEvent e) {
         return false;
     }

     public static Bitmap captureActivity(Activity activity) {
         // Renders the whole window through the drawing cache, then crops the status bar off the
         // top. On a 1080x1920 display with the visible frame starting at 60, the result is
         // 1080x1860 taken from y 60.
         View view = activity.getWindow().getDecorView();
         view.setDrawingCacheEnabled(true);
         view.buildDrawingCache();
         Rect rect = new Rect();
         view.getWindowVisibleDisplayFrame(rect);

         int statusBarHeight = rect.top;

//        获取屏幕的宽和高
         WindowManager windowManager = activity.getWindowManager();
         DisplayMetrics displayMetrics = new DisplayMetrics();
         windowManager.getDefaultDisplay().getMetrics(displayMetrics);
         int width = displayMetrics.widthPixels;
         int height = displayMetrics.heightPixels;


//        根据坐标点和需要的宽和高创建bitmap
         Bitmap bitMap = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width, height - statusBarHeight);
         // The cache is released and disabled once the crop is made.
         view.destroyDrawingCache();
         view.setDrawingCacheEnabled(false);
         return bitMap;
     }

     public static Bitmap captureDialog(Dialog dialog) {
         // Same steps as captureActivity, applied to the dialog's window. Width and height come
         // from the display, not from the dialog's own size.
         View view = dialog.getWindow().getDecorView();
         view.setDrawingCacheEnabled(true);
         view.buildDrawingCache();
         Rect rect = new Rect();
         view.getWindowVisibleDisplayFrame(rect);

         int statusBarHeight = rect.top;

//        获取屏幕的宽和高
         WindowManager windowManager = dialog.getWindow().getWindowManager();
         DisplayMetrics displayMetrics = new DisplayMetrics();
         windowManager.getDefaultDisplay().getMetrics(displayMetrics);
         int width = displayMetrics.widthPixels;
         int height = displayMetrics.heightPixels;


//        根据坐标点和需要的宽和高创建bitmap
         Bitmap bitMap = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width, height - statusBarHeight);
         view.destroyDrawingCache();
         view.setDrawingCacheEnabled(false);
         return bitMap;
     }

     /**
      * 合并两张bitmap为一张
      * @param background
      * @param foreground
      * @return Bitmap
      */
     public static Bitmap mergeBitmaps(ExamActivity examActivity,Bitmap background,Bitmap foreground){
         // The result has the background's size and config. The foreground is drawn at (0,0) on
         // top, so any part outside the background's bounds is cut off.
         int bgWidth=background.getWidth();
         int bgHeight=background.getHeight();
         Bitmap newmap=Bitmap.createBitmap(bgWidth,bgHeight,background.getConfig());
         Canvas canvas=new Canvas(newmap);
         canvas.drawBitmap(background, new android.graphics.Matrix(), null);
         canvas.drawBitmap(foreground,0,0,null);
         return newmap;
     }

     /**
      * Stores the answer of a multiple-choice question; a radio question keeps the answer its pick
      * stored. In random mode, an answer that has already been stored is kept. Otherwise the
      * answer is rebuilt from the checkboxes in A..D order, and no box checked gives "".
      */
     public final void saveAnswer(){
         checkByRandom= prefs.getBoolean("config_checkbyrandom", false);
         String answer=((Question)(questions.get(currentIndex))).getCur_answer();
         if(optionType==2&&((answer.equals("")&&checkByRandom)||(!checkByRandom))){
             answer="";
             if(checkA.isChecked()){
                 answer+="A";
             }
             if(checkB.isChecked()){
                 answer+="B";
             }
             if(checkC.isChecked()){
                 answer+="C";
             }
             if(checkD.isChecked()){
                 answer+="D";
             }
             ((Question)(questions.get(currentIndex))).setCur_answer(answer);
         }
     }
 }
