/*
 * Runs a question drill: initViews loads a list of Question records chosen by the "option" extra
 * (stored in mode) and the "car_type" extra, and showQuestion renders the record at currentIndex
 * into the shared static widgets and fields. onCreate must call initViews first, because it sets
 * preferences, dbHelper, the widgets and the list; loadSettings and showQuestion read them next.
 * The previous and next buttons, fling gestures and the jump grid all change currentIndex and then
 * call showQuestion again. The check button compares the picked letters with the stored answer.
 * For several modes, showQuestion saves the position through dbHelper.saveRecord, and initViews
 * reads it back with getRecordValue.
 */
package ug.smart.shopurluq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import app.core.DatabaseHelper;
import app.core.DialogHideListener;
import app.core.ExercisePopupDismissListener;
import app.core.FirstShowSaveListener;
import app.core.FontHelper;
import app.core.QuestionJumpListener;
import app.core.VoicePlayer;
import app.ui.ConfirmDialog;
import app.ui.ConfirmListener;

import util.MessageUtil;

import java.io.InputStream;
import java.util.ArrayList;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import ug.smart.items.Question;
import ug.smart.widgets.TextViewJustify;

/**
 * 练习界面
 */
public class ExerciseActivity extends Activity implements OnGestureListener {
	public	static	ImageView imageView;
	/**
	 * questionCount is replaced with questions.size() in initViews before any question is shown.
	 * currentIndex is a 0-based index into questions; it is static so the anonymous listeners and
	 * RadioCheckListener all see one value.
	 */
	public	static	int	questionCount=1236,currentIndex;
	/**
	 * Chooses the query in initViews and the saveRecord key in showQuestion; some values also
	 * change how addWrongSetButton behaves.
	 */
	public static int mode;
	@BindView (R.id.pro_text)
	public TextViewJustify	proTextView;
	public static RadioButton	optionRadioA,optionRadioB,optionRadioC,optionRadioD;
	public static RadioGroup optionRadioGroup;
	public static LinearLayout	checkBoxGroup;
	public static CheckBox optionCheckA,optionCheckB,optionCheckC,optionCheckD;
	public static Button forwardButton,nextButton,checkButton,addWrongSetButton,explainButton,questionSpeechButton;
	public static LinearLayout answerLayout,imageLayout;
	public ArrayList questions;
	public static TextView promptText,progressText;
	/**
	 * optionType 0 shows two radio buttons with fixed labels, 1 shows up to four radio options,
	 * and 2 shows checkboxes. mediaType 1 loads an asset image and mediaType 2 plays a raw video
	 * resource.
	 */
	public static int optionType,mediaType;
	public static boolean autoCheck;
	/**
	 * Filled by showQuestion for the current record. answer is compared to selectedAnswer, and
	 * imagePath is set only for mediaType 1 and is read later by showImagePopup.
	 */
	public static String questionText,answer,mediaKey,optionA,optionB,optionC,optionD,explanation,imagePath;
	public int questionId;
	public boolean autoNext,autoAddWrongSet;
	public static SharedPreferences preferences;
	public DatabaseHelper dbHelper;
	public PopupWindow popupWindow;
	/**
	 * carType is overwritten from the "car_type" extra in onCreate before initViews uses it in its
	 * queries.
	 */
	public String selectedAnswer,carType = "car";
	public View popupView;
	public ViewFlipper viewFlipper;
	public GestureDetector gestureDetector;
	public VoicePlayer speechPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exerciselayout);
		speechPlayer=new VoicePlayer(this);
		Bundle bundle = this.getIntent().getExtras();
		// initViews reads the same extra again, so mode is already set whichever method runs
		// first.
		ExerciseActivity.mode=bundle.getInt("option");
		this.gestureDetector = new GestureDetector(this);
		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);
		carType = bundle.getString("car_type");
		// A DbException from the queries is only printed, and onCreate goes on to loadSettings and
		// showQuestion.
		try {
			initViews();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Must come after initViews, because preferences is assigned there.
		loadSettings();	
		showQuestion(getApplicationContext());

		final Dialog dialogf = new Dialog(this, R.style.Dialog_Fullscreen);
		dialogf.setContentView(R.layout.layout_tips);
		final CheckBox question_Frist_tipsCheckBox=(CheckBox)dialogf.findViewById(R.id.Frist_Show_tips_CheckBox);
		question_Frist_tipsCheckBox.setChecked(preferences.getBoolean("Frist_show", false));
		LinearLayout tips=(LinearLayout)dialogf.findViewById(R.id.Linear_Tips);
		tips.setOnClickListener(new FirstShowSaveListener(this,question_Frist_tipsCheckBox,dialogf));
		// The tips dialog appears only while the "Frist_show" preference is false; tapping its
		// layout goes to FirstShowSaveListener with the checkbox and the dialog.
		if (!preferences.getBoolean("Frist_show", false))
		{dialogf.show();
		}

		// 上一题
		forwardButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//停止播放声音
				speechPlayer.release();
				// At the first question the code shows a message and leaves the index as it is.
				if (currentIndex == 0) {
					MessageUtil.show(getApplicationContext(), "نۆۋەتتىكىسى ئەڭ بېشىدىكى سوئال");
				} else {
					viewFlipper.setInAnimation(getApplicationContext(),
							R.anim.push_right_in);
					viewFlipper.setOutAnimation(getApplicationContext(),
							R.anim.push_right_out);
					// The flipper supplies only the slide animation; the content comes from
					// showQuestion reading the decremented index.
					viewFlipper.showPrevious();
					currentIndex--;
					showQuestion(getApplicationContext());
				}
			}
		});
		// 下一题
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//停止播放声音
				speechPlayer.release();
				// On the last index, for example 19 of 20, nothing advances; a confirm dialog asks
				// first, and only onConfirm wraps currentIndex to 0 and re-renders. Cancel leaves
				// the index unchanged.
				if (currentIndex == questionCount - 1) {
					ConfirmDialog confirmDialog = new ConfirmDialog(ExerciseActivity.this, new ConfirmListener() {@Override public void onConfirm() {currentIndex = 0; showQuestion(getApplicationContext());} @Override public void onCancel() {}});
					confirmDialog.setDefaultTitle();
					confirmDialog.setMessage("نۆۋەتتىكىسى ئەڭ ئاخىرقى سوئال، ئەڭ بېشىدىكى سوئالغا يۆتكەمسىز؟");
					confirmDialog.show();
				} else {
					viewFlipper.setInAnimation(getApplicationContext(),
							R.anim.push_right_in);
					viewFlipper.setOutAnimation(getApplicationContext(),
							R.anim.push_right_out);
					viewFlipper.showNext();
					currentIndex++;
					showQuestion(getApplicationContext());
				}
			}
		});
		// 播放语音
		questionSpeechButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plays audio for the current question id with tag "Q"; the explanation dialog
				// uses tag "E" for the same id.
				speechPlayer.playVoice(((Question) questions.get(currentIndex)).getQuestion_id(), "Q");			  
			}
		});
		explainButton.setOnClickListener(new OnClickListener()	{
			@Override
			public void onClick(View v) {
				// The dialog is anchored to the bottom and its width is set to the display width
				// before show.
				final Dialog dialog=new Dialog(ExerciseActivity.this, R.style.Yeshme);
				dialog.setContentView(R.layout.yeshme_dialog);
				Window window = dialog.getWindow();
				LayoutParams params = window.getAttributes();
				window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				WindowManager wm = getWindowManager();
				Display d = wm.getDefaultDisplay();
				params.width = d.getWidth();
				window.setAttributes(params);
				dialog.show();
				LinearLayout yshm =(LinearLayout)dialog.findViewById(R.id.Linear_Yeshme);
				TextView	textView = (TextView)dialog.findViewById(R.id.tvYeshme);
				// The Unicode right-to-left mark on both sides keeps the explanation text laid out
				// right to left.
				textView.setText("\u200F"+explanation+"\u200F");
				yshm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						speechPlayer.release();
						dialog.dismiss();}
				});
				Button oqush = (Button) dialog.findViewById(R.id.oqush);

				// When config_autotts is on, the explanation audio starts as soon as the dialog
				// opens; the button replays it.
				if (preferences.getBoolean("config_autotts", false))
					speechPlayer.playVoice(questionId,
							"E");
				oqush.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						 
						speechPlayer.playVoice(questionId,
								"E");
					}
				});
			}});
		// 对答案
		checkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Maps the checked radio id to its letter; any other id, including none checked,
				// gives "".
				switch(optionRadioGroup.getCheckedRadioButtonId()) {
					case	R.id.radioA:
						selectedAnswer	="A";
						break;
					case	R.id.radioB:
						selectedAnswer	="B";
						break;
					case	R.id.radioC:
						selectedAnswer	="C";
						break;
					case	R.id.radioD:
						selectedAnswer	="D";
						break;
					default:
						selectedAnswer="";
				}

				if (optionRadioGroup.getCheckedRadioButtonId() == -1) {
					selectedAnswer ="";
				}
				//多选题
				if (optionType == 2) {
					selectedAnswer = (optionCheckA.isChecked() ? "A" : "")+ (optionCheckB.isChecked() ? "B" : "")
													+ (optionCheckC.isChecked() ? "C" : "")	+ (optionCheckD.isChecked() ? "D" : "");
				}

				// Exact string match. A right answer shows the white prompt and, with autoNext,
				// advances. A wrong answer appends the correct answer in red and, outside mode 4
				// with autoAddWrongSet, clicks addWrongSetButton.
				if (selectedAnswer.compareTo(answer)==0) {
					promptText.setText(R.string.prompt_right);
					answerLayout.setVisibility(View.VISIBLE);
					promptText.setTextColor(Color.WHITE);
					if (autoNext) nextButton.performClick();
				} else {
					promptText.setText(R.string.prompt_wrong);
					promptText.setText(promptText.getText().toString()+answer);
					answerLayout.setVisibility(View.VISIBLE);
					promptText.setTextColor(Color.rgb(255, 48, 0));
					if ((mode!=4) && autoAddWrongSet) addWrongSetButton.performClick();
				}
			}
		});
		addWrongSetButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			
				// In mode 4 the list came from getFallibleQuestions, so this button removes the
				// question; in every other mode it adds it.
				if (mode== 4) {
					dbHelper.removeFallibleQuestion(carType, questionId);
					MessageUtil.show(getApplicationContext(), "مۇۋەپپەقىيەتلىك ئۆچۈرۈلدى");
				} else { // 将此题加入错题集中
					dbHelper.addFallibleQuestion(carType, questionId);
					MessageUtil.show(getApplicationContext(), "خاتا ئىشلىگەن سوئاللار تىزىملىكىدە ساقلاندى");
				}
			}
		});

		// 选中选项时自动对答案
		optionRadioGroup.setOnCheckedChangeListener(new RadioCheckListener());
		imageView.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// A video question opens a dialog that plays a raw resource; every other type
				// opens the image popup.
				if (mediaType == 2) {//play video
					Dialog dialog = new Dialog(ExerciseActivity.this,R.style.MyDialog);
					dialog.setContentView(R.layout.video);//设置他的ContentView
					Window dialogWindow = dialog.getWindow();
					LayoutParams lp = dialogWindow.getAttributes();
					lp.dimAmount=0.0f;
					dialogWindow.setAttributes(lp);
					dialog.show();
					final VideoView videoView = (VideoView)dialog.findViewById(R.id.video);
                    LinearLayout.LayoutParams	params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
					WindowManager wm1 = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
					int	width1 = wm1.getDefaultDisplay().getWidth();
					params.width = width1 - 40;
					// Resource names cannot contain hyphens, so a mediaKey of "a-b" becomes
					// raw/a_b.
					videoView.setVideoPath("android.resource://" + getPackageName() + "/" + "raw/" + mediaKey.replace("-", "_"));
					videoView.start();
					Button	closeButton = (Button) dialog.findViewById(R.id.guanbi);
					Button	playButton = (Button) dialog.findViewById(R.id.btnPlay);
					closeButton.setOnClickListener(new DialogHideListener(dialog));
					playButton.setOnClickListener(new VideoPlayListener(videoView));
				} else {
						showImagePopup(ExerciseActivity.this, v);
				}
			}
		
		});
	}

	// 显示配图
	public static void showImagePopup(ExerciseActivity activity, View v) {
		// Have we created the popup view before?
		if (activity.popupWindow == null) {
			// Inflate the popup layout XML
			LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
			activity.popupView = layoutInflater.inflate(R.layout.show_pic, null);
			WindowManager wm = (WindowManager) activity.getSystemService(WINDOW_SERVICE);
			activity.popupWindow = new PopupWindow(activity.popupView, wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
		}
		activity.popupWindow.setFocusable(true);
		activity.popupWindow.setOutsideTouchable(true);
		activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		activity.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		ImageView img_popup = (ImageView) activity.popupView.findViewById(R.id.imageView1);
		try (InputStream in = activity.getAssets().open(imagePath)) {
      img_popup.setImageDrawable(Drawable.createFromStream(in,"assets"));
    } catch (Exception e)    {Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();e.printStackTrace();}
		img_popup.setOnClickListener(new ExercisePopupDismissListener(activity));
	}

	/**
	 * Reads the extras, opens the database, binds every widget, loads questions for the current
	 * mode, and sets the starting currentIndex. It also wires the progress text to a
	 * jump-to-question grid.
	 */
	public void initViews() throws DbException {
		Bundle bundle = this.getIntent().getExtras();
		ExerciseActivity.mode=bundle.getInt("option");
		try {
			dbHelper = new DatabaseHelper(this);
			dbHelper.openDatabase();
			// Setup failures are only logged, so dbHelper or preferences can stay unset if an
			// exception is thrown here.
			preferences = this.getSharedPreferences("SaveSetting", MODE_PRIVATE);
		} catch (Exception e) {
			Log.i("Init", "WA");
		} 

			this.proTextView = (TextViewJustify)this.findViewById(R.id.pro_text);
			proTextView.setWrapEnabled(true);
			this.imageView = (ImageView)this.findViewById(R.id.imageview);
			this.optionRadioA = (RadioButton) this.findViewById(R.id.radioA);
			this.optionRadioB = (RadioButton) this.findViewById(R.id.radioB);
			this.optionRadioC = (RadioButton) this.findViewById(R.id.radioC);
			this.optionRadioD = (RadioButton) this.findViewById(R.id.radioD);
			this.optionCheckA = (CheckBox) this.findViewById(R.id.checkBoxA);
			this.optionCheckB = (CheckBox) this.findViewById(R.id.checkBoxB);
			this.optionCheckC = (CheckBox) this.findViewById(R.id.checkBoxC);
			this.optionCheckD = (CheckBox) this.findViewById(R.id.checkBoxD);
			this.checkBoxGroup = (LinearLayout) this.findViewById(R.id.checkBoxGroup);
			this.imageLayout = (LinearLayout) this.findViewById(R.id.LayoutImage);
			this.answerLayout = (LinearLayout) this.findViewById(R.id.llJawab);
			this.forwardButton = (Button) this.findViewById(R.id.forwordBtn);
			this.nextButton = (Button) this.findViewById(R.id.nextBtn);
			this.checkButton = (Button) this.findViewById(R.id.checkBtn);
			this.addWrongSetButton = (Button) this.findViewById(R.id.addWAsetBtn);
			this.explainButton = (Button) this.findViewById(R.id.btnyeshme);
			this.questionSpeechButton = (Button) this.findViewById(R.id.oqush);
			this.optionRadioGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
			this.promptText = (TextView) this.findViewById(R.id.promptText);
			this.progressText = (TextView) this
				  .findViewById(R.id.UyTextViewTestID);
			progressText.setVisibility(View.VISIBLE);
			View backbt = (ImageButton) this.findViewById(R.id.iBBack);
			backbt.setVisibility(View.VISIBLE);
			// 返回
			backbt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		// Each case fills questions from a different query and picks a start index. Modes 2 and 3
		// always start at 0, mode 4 takes the "position" extra, and the rest restore a saved value
		// from getRecordValue.
		switch(mode) {
		case	2: {
			Selector logSelector = DatabaseHelper.dbManager.selector(Question.class);
			logSelector.where(WhereBuilder.b("chapter_id","IN",dbHelper.getChapterIds(carType)));
			DatabaseHelper.orderByRandom(logSelector);
			Log.i("sql",""+logSelector);
			Selector selector = DatabaseHelper.dbManager.selector(Question.class);
			selector.where(WhereBuilder.b("chapter_id","IN",dbHelper.getChapterIds(carType)));
			// Random order, so indexes do not refer to the same question from one launch to the
			// next; showQuestion saves no position for mode 2.
			DatabaseHelper.orderByRandom(selector);
			questions = (ArrayList)selector.findAll();
			currentIndex=0;
			break; }
		case	3: {
			// Mode 3 neither restores nor saves a position; it always starts at 0.
			Selector selector = DatabaseHelper.dbManager.selector(Question.class);
			// Takes the first five Question rows with no chapter or car-type filter.
			selector.limit(5);
			questions = (ArrayList)selector.findAll();
			currentIndex=0;
			break; }
		case	4: {
			// Relabels the add button with a delete icon, to match the removal branch in its click
			// listener.
			addWrongSetButton.setText("ئۆچۈرۈش");
			Drawable drawable = getResources().getDrawable(R.drawable.delete);
			addWrongSetButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			questions = (ArrayList)dbHelper.getFallibleQuestions(carType);
			// Defaults to 0 when the caller passes no position.
			currentIndex = bundle.getInt("position", 0);
			break; }
		case	5: {
			Selector selector = DatabaseHelper.dbManager.selector(Question.class);
			selector.where("chapter_id", "=", bundle.getInt("chapter_id"));
			questions = (ArrayList)selector.findAll();
			// The saved position is keyed by the chapter id, which matches the key showQuestion
			// saves under for mode 5.
			currentIndex=dbHelper.getRecordValue(carType,mode,bundle.getInt("chapter_id"));
			break; }
		case	6: {
			Selector selector = DatabaseHelper.dbManager.selector(Question.class);
			// Filters by the "type" extra as option type, restricted to this car type's chapters,
			// and restores the position under that same type key.
			selector.where("option_type", "=", bundle.getInt("type"));
			selector.and(WhereBuilder.b("chapter_id","IN",dbHelper.getChapterIds(carType)));
			selector.orderBy("chapter_id");
			questions = (ArrayList)selector.findAll();
			currentIndex= dbHelper.getRecordValue(carType, mode, bundle.getInt(
					"type"));
			break; }
		case	7: {
			Selector selector = DatabaseHelper.dbManager.selector(Question.class);
			// Same as mode 6 but filters on media_type.
			selector.where("media_type", "=", bundle.getInt("type"));
			selector.and(WhereBuilder.b("chapter_id","IN",dbHelper.getChapterIds(carType)));
			selector.orderBy("chapter_id");
			questions = (ArrayList)selector.findAll();
			currentIndex = dbHelper.getRecordValue(carType, mode, bundle.getInt(
					"type"));
			break; }
		case	8: {
			Selector selector = DatabaseHelper.dbManager.selector(Question.class);
			// Rows whose "v" column is 1, restricted to this car type's chapters; the position is
			// keyed by 0.
			selector.where("v", "=", 1);
			selector.and(WhereBuilder.b("chapter_id","IN",dbHelper.getChapterIds(carType)));
			selector.orderBy("chapter_id");
			questions = (ArrayList)selector.findAll();
			currentIndex= dbHelper.getRecordValue(carType, mode, 0);
			break; }
		default: {
			Selector selector = DatabaseHelper.dbManager.selector(Question.class);
			selector.where(WhereBuilder.b("chapter_id","IN"	,dbHelper.getChapterIds(carType)));
			selector.orderBy("chapter_id");
			questions = (ArrayList)selector.findAll();
			// Any other mode reads its position under key 0. Of these, showQuestion saves only
			// mode 1, so other unlisted modes restore whatever value getRecordValue returns.
			currentIndex= dbHelper.getRecordValue(carType, mode, 0);
		  }
		}

		// From here on, navigation and the jump grid are bounded by the real list size.
		this.questionCount=questions.size();
		Log.i("Count", questions.size()+"");
		// Tapping the progress text opens a grid of numbers from 1 to questionCount; choosing one
		// moves to that question.
		progressText.setOnClickListener(new	OnClickListener() {
			@Override
			public void onClick(View v) {
				final	Dialog dialog=new Dialog(ExerciseActivity.this,R.style.Yeshme);
				dialog.setContentView(R.layout.jump_id);
				WindowManager	wm	=	getWindowManager();
				Display	d = wm.getDefaultDisplay();
				Window dialogWindow=dialog.getWindow();
				LayoutParams	lp	=	dialogWindow.getAttributes();
				lp.width = d.getWidth();
				lp.height	=	d.getHeight()	-	150;
				dialogWindow.setAttributes(lp);			    
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				dialog.show();
				ArrayList<String> list=new ArrayList<String>();
				int	i=1;
				while(i <= questionCount) {
					list.add(String.valueOf(i));i++;}
				GridView jumpIdView = (GridView)dialog.findViewById(R.id.GridView1);
				ArrayAdapter arrayAdapter=new ArrayAdapter(ExerciseActivity.this,R.layout.jump_id_item,list);
				jumpIdView.setAdapter(arrayAdapter);
				jumpIdView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Grid position 0 holds label "1", so sid 1 maps back to index 0.
						int	sid=position + 1;
						if (sid > 0 && sid <= questionCount) {
							currentIndex = sid - 1;
							showQuestion(ExerciseActivity.this);
						}
						dialog.dismiss();
					}
				});
			}});
	}

	public void showQuestion(final Context context) {
		// Shows a 1-based position, for example index 4 of 20 gives "5/20"; it is set even when
		// the list is empty.
		progressText.setText((currentIndex+ 1) + "/" + questionCount);

		// With no questions, a message is shown and the widgets keep their previous content.
		if (questions.size() == 0) {
			MessageUtil.show(context, "سانداندىن ئۇچۇر ئوقۇش مەغلۇپ بولدى");
		} else {
			// Clearing fires RadioCheckListener, which checks nothing because no radio is selected
			// after the clear.
			this.optionRadioGroup.clearCheck();
			try {
				this.questionText = ((Question) questions.get(currentIndex))
					  .getQuestion();
			} catch (Exception e) 	{	e.printStackTrace();}
			this.questionId = ((Question) questions.get(currentIndex))
				  .getQuestion_id();
			this.answer = ((Question) questions.get(currentIndex)).getAnswer();
			this.mediaType = ((Question) questions.get(currentIndex))
				  .getMedia_type();
			this.optionType = ((Question) questions.get(currentIndex))
				  .getOption_type();
			this.mediaKey = ((Question) questions.get(currentIndex))
				  .getMedia_key();

			this.proTextView.setText((currentIndex + 1) + ".\u200F"
										  + this.questionText + "\u200F");
			Bundle bundle = this.getIntent().getExtras();
			// Saves currentIndex under a mode-specific key: 0 for modes 1, 4 and 8, the chapter id
			// for 5, and the type for 6 and 7. Other modes are not saved.
			switch (mode) {
			case	1:
				dbHelper.saveRecord(carType, mode, 0,
					  currentIndex);
				break;
			case	4:
			case	8:	{
				dbHelper.saveRecord(carType, mode, 0,
					  currentIndex);
				break;
			}
			case	5:
				dbHelper.saveRecord(carType, mode, bundle.getInt("chapter_id"),
					  currentIndex);
				break;
			case	6:
				dbHelper.saveRecord(carType, mode, bundle.getInt("type"),
				  currentIndex);
				break;
			case	7:
				dbHelper.saveRecord(carType, mode, bundle.getInt("type"),
				  currentIndex);
				break;
			}
			// Hides the previous question's result before the new one is answered.
			this.answerLayout.setVisibility(View.GONE);
			this.promptText.setText("");
			if (this.mediaType==2) {
				this.imageView.setVisibility(View.VISIBLE);
				this.imageView.setImageResource(R.drawable.play);
				imageLayout.setVisibility(View.VISIBLE);
			} else	if (this.mediaType == 1) {
				// Builds the asset path images/<mediaKey>.webp, which showImagePopup also reads.
				imagePath=	"images/"+mediaKey+".webp";
				try{
          InputStream is = context.getAssets().open(imagePath);
					imageView.setImageDrawable(Drawable.createFromStream(is,"assets"));
					is.close();
					imageView.setVisibility(View.VISIBLE);
					imageLayout.setVisibility(View.VISIBLE);}
				catch(Exception	e)  {MessageUtil.show(context,e.toString());e.printStackTrace();}
			}else{
			    imageView.setVisibility(View.GONE);
			    imageLayout.setVisibility(View.GONE);
            }

			try {
				this.explanation 	= ((Question) questions.get(currentIndex))
					  .getExplain();
				this.optionA 		= ((Question) questions.get(currentIndex))
					  .getOption_a();
				this.optionB		= ((Question) questions.get(currentIndex))
					  .getOption_b();
				this.optionC		= ((Question) questions.get(currentIndex))
					  .getOption_c();
				this.optionD		= ((Question) questions.get(currentIndex))
					  .getOption_d();
			} catch (Exception e)	{e.printStackTrace();}
			// True/false style: the two radios get fixed labels, and C and D are set INVISIBLE, so
			// they keep their layout space.
			if (this.optionType == 0) {
				this.optionRadioGroup.setVisibility(View.VISIBLE);
				this.optionRadioA.setText("\u200Fتوغرا\u200F");
				this.optionRadioB.setText("\u200Fخاتا\u200F");
				this.optionRadioC.setVisibility(View.INVISIBLE);
				this.optionRadioD.setVisibility(View.INVISIBLE);
				checkBoxGroup.setVisibility(View.GONE);
			} else if (this.optionType == 1)	{
				this.optionRadioGroup.setVisibility(View.VISIBLE);
				this.optionRadioA.setText("\u200F" + this.optionA+"\u200F");
				this.optionRadioB.setText("\u200F" + this.optionB+"\u200F");
				this.optionRadioC.setText("\u200F"+this.optionC+"\u200F");
				this.optionRadioD.setText("\u200F" + this.optionD+"\u200F");
				this.optionRadioA.setVisibility(View.VISIBLE);
				this.optionRadioB.setVisibility(View.VISIBLE);
				this.optionRadioC.setVisibility(View.VISIBLE);
				// A null fourth option hides D completely.
				this.optionRadioD.setVisibility(this.optionD == null ? View.GONE: View.VISIBLE);
				this.checkBoxGroup.setVisibility(View.GONE);
			} else if (this.optionType == 2) {
				this.checkBoxGroup.setVisibility(View.VISIBLE);
				this.optionRadioGroup.setVisibility(View.GONE);
				// Checkboxes are not in the RadioGroup, so clearCheck does not reset them; they
				// are unchecked here for each question.
				this.optionCheckA.setChecked(false);
				this.optionCheckB.setChecked(false);
				this.optionCheckC.setChecked(false);
				this.optionCheckD.setChecked(false);
				this.optionCheckD.setVisibility(this.optionD == null ? View.GONE: View.VISIBLE);
				this.optionCheckA.setText("\u200FA.\u200F" + this.optionA+"\u200F");
				this.optionCheckB.setText("\u200FB.\u200F" + this.optionB+"\u200F");
				this.optionCheckC.setText("\u200FC.\u200F" + this.optionC+"\u200F");
				this.optionCheckD.setText("\u200FD.\u200F" + this.optionD+"\u200F");
			}
			// With config_autotts on, every question shown starts its "Q" audio at once.
			if (this.preferences.getBoolean("config_autotts", false)) {
				this.speechPlayer.playVoice(this.questionId, "Q");
			}
		}
	}

	/**
	 * Copies the auto-check, auto-next and auto-add switches from preferences into fields that the
	 * click listeners read.
	 */
	public void loadSettings() {
		autoCheck = preferences.getBoolean("config_autocheck", false);
		preferences.getInt("label", 0);
		autoNext = preferences.getBoolean("config_auto2next", false);
		autoAddWrongSet = preferences.getBoolean("config_auto2addwrongset",
			  false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		switch (newConfig.orientation) {
		case 	Configuration.ORIENTATION_LANDSCAPE:

			 break;
		case	Configuration.ORIENTATION_PORTRAIT:

			 break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		//停止播放声音
		speechPlayer.release();
		dbHelper.closeDatabase();
		super.onDestroy();
	}

	// 生命周期
	@Override
	public void onRestart() {
		// Reloads settings when returning, for example from OptionActivity, so changed switches
		// take effect without a new launch.
		loadSettings();
		super.onRestart();
	}

	// 触屏事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touches on the activity go to the GestureDetector, which calls onFling below.
		return this.gestureDetector.onTouchEvent(event);
	}

	// 触屏滑动
	@SuppressLint("NewApi")
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			  float velocityY) {
		// A horizontal drag of more than 120 pixels counts as a swipe. Starting at x=400 and
		// ending at 200 gives 200, which moves next; the reverse move goes back. Smaller drags
		// return false.
		if (e1.getX() - e2.getX() > 120) {
			this.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				  R.anim.push_left_in));
			this.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
				  this, R.anim.push_left_out));
			this.viewFlipper.showNext();
			// Reuses the button handler, so the bounds checks and the wrap-to-start dialog apply
			// to swipes too.
			nextButton.callOnClick();
			return	true;
		} else	if (e1.getX() - e2.getX() < -120) {
			this.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				  R.anim.push_right_in));
			this.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
				  this, R.anim.push_right_out));
			this.viewFlipper.showPrevious();
			forwardButton.callOnClick();
			return true;
		}
		return false;
	}

	// 弹出menu
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens a bottom menu with search and settings; the search dialog hands the
		// typed keyword to QuestionJumpListener.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			final Dialog dialog = new Dialog(this, R.style.Menu_Fullscreen);
			dialog.setContentView(R.layout.menu_dialog);
			dialog.show();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();
			LayoutParams p = dialog.getWindow().getAttributes();
			p.width = d.getWidth(); 
			p.y = m.getDefaultDisplay().getHeight();
			dialog.getWindow().setAttributes(p);
			Button optionButton = (Button) dialog.findViewById(R.id.btnSettings);
			Button	searchButton = (Button) dialog.findViewById(R.id.btnSearch);
			searchButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.hide();
					final Dialog searchDialog = new Dialog(ExerciseActivity.this,R.style.MyDialog);
					searchDialog.setContentView(R.layout.search_dialog);
					WindowManager wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					LayoutParams params 	= searchDialog.getWindow().getAttributes();
					params.width 			= wManager.getDefaultDisplay().getWidth()-40;
					searchDialog.show();
					final EditText keyword = (EditText) searchDialog
						  .findViewById(R.id.EdittextSearch);
					keyword.setTypeface(FontHelper.getTypeface(ExerciseActivity.this));
					final TextView		textTitle = (TextView) searchDialog
						  .findViewById(R.id.textTitle);
					Button	okButton = (Button) searchDialog.findViewById(R.id.btnok);
					Button	noButton = (Button) searchDialog.findViewById(R.id.btnno);
					noButton.setOnClickListener(new DialogHideListener(searchDialog));
					okButton.setOnClickListener(new QuestionJumpListener(ExerciseActivity.this, keyword, searchDialog));
				}
			});
			optionButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the settings screen; the changed values are picked up in onRestart.
					startActivity(new Intent()
						  .setClass(ExerciseActivity.this,OptionActivity.class));
					dialog.hide();
				}
			});
		}
		// The back key finishes the activity; the method still returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * The other gesture callbacks do nothing; only onFling acts.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			  float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
