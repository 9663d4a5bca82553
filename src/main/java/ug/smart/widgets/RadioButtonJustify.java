/*
 * Radio button that can draw its own text justified line by line, plus a round badge near the
 * right edge that shows the check state. init sets the FontHelper typeface, takes the text size
 * from the SaveSetting preferences, reads the XML attributes and then calls the overridden
 * setPadding, which reserves room for the badge. When wrapping is off, onDraw leaves all drawing
 * to the platform. Otherwise it splits the text at newlines, fits each piece with
 * TextJustifier.splitLine and spreads the leftover width across the spaces. setResult picks which
 * label and colour a checked badge gets.
 */
package ug.smart.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import app.core.FontHelper;
import app.core.Styleables;

import ug.smart.shopurluq.R;

public class RadioButtonJustify extends androidx.appcompat.widget.AppCompatRadioButton {
	public Paint textPaint = new Paint();
	public boolean wrapEnabled;
	public Paint.Align align = Paint.Align.RIGHT; //排列方式，Paint.Align：左对齐，居中，右对齐
	/**
	 * When drawingCache is on, the first onDraw lays the text out into cacheBitmap. Later draws
	 * skip the layout and reuse that bitmap, so changes to the text after that do not show.
	 */
	public Bitmap cacheBitmap = null;
	public boolean drawingCache = false;
	public Context context;
	public String centerText = "A";
	public boolean positiveResult = true;

	public RadioButtonJustify(Context context, AttributeSet attrs) {
		super(context, attrs);
		wrapEnabled = false;
		init(context, attrs);
	}

	public RadioButtonJustify(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		wrapEnabled = false;
		init(context, attrs);
	}

	public void init(Context context, AttributeSet attrs) {
		TextPaint paint = getPaint();
		this.context = context;
		Typeface tf = FontHelper.getTypeface(context);
		paint.setTypeface(tf);
		SharedPreferences sharedPreferences = context.getSharedPreferences("SaveSetting", Context.MODE_PRIVATE);
		// Uses the stored size, or 16 when it is unset; setTextSize with one argument treats the
		// value as sp.
		setTextSize(sharedPreferences.getInt("config_textsize2", 16));

		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.RADIO_BUTTON_JUSTIFY);
		// wrapEnabled becomes true when the attribute is absent, replacing the false set in the
		// constructors.
		wrapEnabled = a.getBoolean(R.styleable.RadioButtonJustify_wrapEnabled, true);
		if (a.hasValue(R.styleable.RadioButtonJustify_centerText)) {
			centerText = a.getString(R.styleable.RadioButtonJustify_centerText);
		}
		// This goes through the override below, so the real padding is 10, 0, 10 + 28.4 dp and 10
		// + 5.7 dp. dp2px needs this.context, which is assigned earlier in init.
		setPadding(10, 0, 10, 10);
		a.recycle();
	}

	@Override
	@SuppressLint("NewApi")
	public void onDraw(Canvas canvas) {
		// Without wrapping the platform draws the text and the button, and no badge is drawn.
		if (!wrapEnabled) {
			super.onDraw(canvas);
			return;
		}

		Canvas targetCanvas = canvas;
		if (drawingCache) {
			if (cacheBitmap != null) {
				// The text is in the cache already: only the dot is drawn below, then the cache.
				targetCanvas = null;
			} else {
				cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
				targetCanvas = new Canvas(cacheBitmap);
			}
		}

		Typeface tf = FontHelper.getTypeface(context);

		//Save this information to textPaint
		textPaint.setColor(getCurrentTextColor());
		textPaint.setTypeface(tf);
		textPaint.setTextSize(getTextSize());
		textPaint.setTextAlign(align);
		textPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);

		// The usable width leaves out padding, including the badge space added by setPadding.
		float fLineWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int maxLines = getMaxLines();
		int currlines = 1;

		//Split the text by carriage-return using positive look-behind and positive look-ahead
		String[] splittedTexts = getText().toString().split("((?<=\n)|(?=\n))");
		// The first baseline sits one line height (less 0.5) below the top, and each newline or
		// wrapped line moves it down by the same amount.
		float lineSpacingHeight = getLineHeight() - 0.5f;
		float fSpaceWidth = textPaint.measureText(" ");
		float fPosY = lineSpacingHeight;

		int i = 0;
		// Stops once maxLines lines are drawn; a null targetCanvas, meaning the text is already
		// cached, skips the layout entirely.
		while (targetCanvas != null && i < splittedTexts.length && currlines <= maxLines)
		{
			String src = splittedTexts[i];
			if (src.length() == 0)
			{
				i++;
				continue;
			}

			//Next carriage-return
			if (src.equals("\n"))
			{
				fPosY += lineSpacingHeight;
				i++;
				continue;
			}

			String strNewLine = src.trim();
			if (strNewLine.length() == 0)
			{
				i++;
				continue;
			}

			// The casts show that splitLine returns the prefix that fits in fLineWidth and a Float
			// of leftover width. Float.MIN_VALUE in that Float means no extra space is spread.
			Object[] pair = TextJustifier.splitLine(strNewLine, textPaint, fSpaceWidth, fLineWidth);
			String strLine = (String)pair[0]; //The string that fits in the current line

			//Draw the justified text lines
			float fNrSpaces = strLine.split(" ").length - 1;
			float fLeftSpace = (Float) pair[1];
			// The leftover width is shared across the gaps: 30 px left over with 3 spaces adds 10
			// px to each gap.
			float fAddSpace = (fLeftSpace != Float.MIN_VALUE) ? fLeftSpace / fNrSpaces : 0f;

			String words[] = strLine.split(" ");
			float fPosX = 0;
			for (int j = 0; j < words.length; j++) {
				String word = words[j];
				// On the last allowed line, an ellipsis is drawn at the current x in place of the
				// final word.
				if (currlines == maxLines && j == words.length - 1) {
					targetCanvas.drawText("...", fPosX, fPosY, textPaint);
				} else {
					if (j == 0) {
						fPosX = 0;
						// With RIGHT alignment the first word is anchored at the right padding
						// edge and x then moves left by each word's width plus the widened gap.
						// Otherwise it starts at the left padding and moves right.
						if (align == Paint.Align.RIGHT) {
							targetCanvas.drawText(word, getWidth() - getPaddingRight(), fPosY, textPaint);
							fPosX += getWidth() - getPaddingRight();
						} else {
							targetCanvas.drawText(word, getPaddingLeft(), fPosY, textPaint);
							fPosX += getPaddingLeft();
						}
				} else {
					targetCanvas.drawText(word, fPosX, fPosY, textPaint);
				}
			}

				if (align == Paint.Align.RIGHT) {
					fPosX -= (textPaint.measureText(word) + fSpaceWidth + fAddSpace);
				} else {
					fPosX += textPaint.measureText(word) + fSpaceWidth + fAddSpace;
				}
			}
			currlines++;
			// The drawn prefix is cut from this piece and i is stepped back, so the remainder is
			// handled on the next pass. For example, "a b c d" with "a b" drawn leaves " c d",
			// which is then trimmed. y moves down only when something remains.
			if (splittedTexts[i].length() > 0)
			{
				splittedTexts[i] = splittedTexts[i].substring(strLine.length());
				fPosY += (splittedTexts[i].length() > 0) ? lineSpacingHeight : 0f;
				i--;
			}

			i++;
		}

		// The badge paints are local; the local textPaint hides the field of the same name, which
		// is why the cached bitmap is drawn with this.textPaint.
		Paint mPaint = new Paint();
		mPaint.setStrokeWidth(4);

		//Draw Text
		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(dp2px(12));
		textPaint.setTypeface(FontHelper.getTypeface(context));
		textPaint.setTextAlign(Paint.Align.CENTER);

		//Draw Dot
		if (isChecked()) {
			if (positiveResult) {
				mPaint.setColor(Color.parseColor("#18b4ed"));
				// The badge is a 12 dp circle centred 17.14 dp in from the right edge and centred
				// vertically, with its label baseline 3.42 dp below centre. A checked badge shows
				// centerText or X depending on positiveResult; an unchecked one shows centerText;
				// each state has its own fill colour.
				canvas.drawCircle(getWidth() - dp2px(17.14f), getHeight()/2, dp2px(12), mPaint);
				canvas.drawText(centerText, getWidth() - dp2px(17.14f), getHeight() / 2 + dp2px(3.42f), textPaint);
			} else {
				mPaint.setColor(Color.parseColor("#f25e5e"));
				canvas.drawCircle(getWidth() - dp2px(17.14f), getHeight()/2, dp2px(12), mPaint);
				canvas.drawText("X", getWidth() - dp2px(17.14f), getHeight()/2 + dp2px(3.42f), textPaint);
			}
		} else {
			mPaint.setColor(Color.parseColor("#b5bdc2"));
			canvas.drawCircle(getWidth() - dp2px(17.14f), getHeight() / 2, dp2px(12), mPaint);
			canvas.drawText(centerText, getWidth() - dp2px(17.14f), getHeight() / 2 + dp2px(3.42f), textPaint);
		}

		// The badge goes straight onto the canvas first, and the cached text bitmap is then
		// painted over it.
		if (drawingCache) {
			canvas.drawBitmap(cacheBitmap, 0, 0, this.textPaint);
		}

	}

	/**
	 * Appends one newline per line, so "a\nb" counts 2 lines and becomes "a\nb\n\n". Only calls
	 * with a String argument reach this; setText(CharSequence) and text set from XML bypass it.
	 */
	public void setText(String text)
	{
		int lines = text.split("\n").length;
		for (int i = 0; i <lines ; i++) {
			text += "\n";
		}
		super.setText(text);
	}

	public boolean getWrapEnabled(){
		return wrapEnabled;
	}

	public void setWrapEnabled(boolean wrapEnabled){
		this.wrapEnabled = wrapEnabled;
	}

	/**
	 * Does not call super, so the platform drawing cache stays off; the flag only chooses the
	 * bitmap path in onDraw.
	 */
	@Override
	public void setDrawingCacheEnabled(boolean enabled){
		drawingCache = enabled;
	}

	public void setResult(boolean result) {
		positiveResult = result;
	}

	/**
	 * Rounds to the nearest pixel: 12 dp at density 3 gives 12*3+0.5 = 36.5, which is cast to 36.
	 */
	public int dp2px(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Every padding call adds 28.4 dp on the right for the badge and 5.7 dp at the bottom.
		// Values read back through getPadding already include this, and passing them into
		// setPadding again adds it a second time.
		super.setPadding(left, top, right + dp2px(28.4f), bottom + dp2px(5.7f));
	}
}
