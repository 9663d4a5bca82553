/*
 * Draws the app's own views into bitmaps and checks their pixels, the text they draw, their
 * measured sizes and the results of touches. draw() measures and lays out a view at an exact size
 * and renders it over a chosen background. ink() finds the columns that hold text within a band of
 * rows, which the justified-text test reads line by line. The class qualifiers fix a 411 by 731 dp
 * screen at xxhdpi, three pixels per dp. Native graphics mode makes real drawing and text
 * measuring happen.
 */
package ug.smart.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.ui.ArabicShaper;
import app.ui.FontLoader;
import testing.AppTest;
import ug.qutyar.uywidgets.UyButton;
import ug.qutyar.uywidgets.UyCheckBox;
import ug.qutyar.uywidgets.UyRadioButton;
import ug.qutyar.uywidgets.UyTextView;
import ug.smart.enums.CardType;
import ug.smart.shopurluq.R;
import ug.smart.shopurluq.TextRatingBar;
import ug.smart.shopurluq.ad.AdItem;

/**
 * The app's own widgets.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class WidgetsTest extends AppTest {

    /**
     * A plain Activity, fully set up, only serves as a context for the views.
     */
    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static Bitmap draw(View view, int width, int height, int background) {
        // Exact measure specs force the given size whatever the view would choose, so every check
        // can use known pixel positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The background is painted first so that pixels the view leaves untouched have a known
        // colour.
        bitmap.eraseColor(background);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The leftmost and rightmost columns with ink between rows top and bottom, as {left, right}. */
    static int[] ink(Bitmap bitmap, int top, int bottom) {
        // Each column counts at most once, because the inner loop stops at the first pixel that is
        // more than half opaque; left keeps the first inked column and right the last. A band with
        // no ink gives {-1, -1}. The result only means something over a transparent background:
        // over an opaque one every column counts, giving {0, width - 1}.
        int left = -1;
        int right = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = top; y < bottom; y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
                    left = left < 0 ? x : left;
                    right = x;
                    break;
                }
            }
        }
        return new int[]{left, right};
    }

    @Test
    public void justifiedTextFillsEachLineButTheLastFromTheRight() {
        // Eleven short words in 40 px type on a 600 px width wrap to exactly two lines, which the
        // empty third band confirms.
        TextViewJustify view = textView("aaa bb cccc d eee ffff gg hhh iiii j kk");
        Bitmap bitmap = draw(view, 600, 400, Color.TRANSPARENT);
        int line = view.getLineHeight();
        int[] first = ink(bitmap, 0, line);
        // The first line runs from within 10 px of the left edge to within 10 px of the right, so
        // its spaces are widened to fill it.
        assertTrue(first[0] < 10);
        assertTrue(first[1] > 590);
        // The last line ends at the right edge but starts more than 100 px in, so it is set flush
        // right and not stretched.
        int[] last = ink(bitmap, line, 2 * line);
        assertEquals(-1, ink(bitmap, 2 * line, 3 * line)[0]);
        assertTrue(last[1] > 590);
        assertTrue(last[0] > 100);
        // the first word stands at the right: "aaa" is wider than "j"
        int[] firstWordOnly = ink(draw(textView("aaa"), 600, 100, Color.TRANSPARENT), 0, line);
        assertTrue(firstWordOnly[0] > 450);
    }

    static TextViewJustify textView(String text) {
        // Sizing the text in px keeps it independent of screen density. setWrapEnabled(true) lets
        // the text break over lines.
        TextViewJustify view = new TextViewJustify(activity(), null);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        view.setText(text);
        view.setWrapEnabled(true);
        return view;
    }

    @Test
    public void radioButtonJustifyMarksItsStateInTheDot() {
        Activity activity = activity();
        // Inflated from the exercise layout so that radioA gets the attributes that layout gives
        // it, including the label checked below.
        RadioButtonJustify radio = (RadioButtonJustify) activity.getLayoutInflater().inflate(R.layout.exerciselayout, null)
                .findViewById(R.id.radioA);
        radio.setText("option text");
        // with the drawing cache on, each draw still shows the dot's present state
        radio.setDrawingCacheEnabled(true);
        // The sample point lies 17.14 dp from the right edge, then 8 dp further left, both
        // converted with the view's own dp2px, at y 75, the middle of the 150 px height. The three
        // asserts read it unchecked, checked, and after a wrong result.
        int dotX = 600 - radio.dp2px(17.14f);
        assertEquals(Color.parseColor("#b5bdc2"), draw(radio, 600, 150, Color.WHITE).getPixel(dotX - radio.dp2px(8), 75));
        radio.setChecked(true);
        assertEquals(Color.parseColor("#18b4ed"), draw(radio, 600, 150, Color.WHITE).getPixel(dotX - radio.dp2px(8), 75));
        radio.setResult(false);
        assertEquals(Color.parseColor("#f25e5e"), draw(radio, 600, 150, Color.WHITE).getPixel(dotX - radio.dp2px(8), 75));
        // centerText, the label drawn in the dot, is A for radioA.
        assertEquals("A", radio.centerText);
        assertTrue(radio.getWrapEnabled());
        radio.setDrawingCacheEnabled(false);
        // a layout that sets only the wrap flag keeps the default label
        RadioButtonJustify wrapOnly = new RadioButtonJustify(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.wrapEnabled, "false").build());
        assertFalse(wrapOnly.getWrapEnabled());
        assertEquals("A", wrapOnly.centerText);

        // an option wrapped over several lines draws its words once each, in order, then the dot's mark
        String text = "aaa bb cccc d eee ffff gg hhh iiii j kk lll mm nnnn o ppp";
        radio.setText(text);
        // 40 px text in a 400 px width wraps these sixteen words over several lines.
        radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        List<String> drawn = new ArrayList<>();
        // This draw lays the view out at 400 by 600 with the new text; the next draw records what
        // is drawn.
        draw(radio, 400, 600, Color.WHITE);
        // Only the drawText(String, float, float, Paint) overload is recorded, so the check
        // depends on the view drawing each word through it. setResult(false) from above still
        // holds, and its mark, X, is the last text drawn.
        radio.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String word, float x, float y, Paint paint) {
                drawn.add(word);
            }
        });
        assertEquals(text + " X", String.join(" ", drawn));
    }

    @Test
    public void strokeTextViewOutlinesItsText() {
        // Red text is drawn on black: pixels that are exactly red are the fill and pixels that are
        // exactly white are the outline. More than 100 of each shows that both are drawn.
        StrokeTextView view = new StrokeTextView(activity(), null);
        view.setTextColor(Color.RED);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 120);
        view.setText("88");
        Bitmap bitmap = draw(view, 300, 200, Color.BLACK);
        int red = 0;
        int white = 0;
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                red += bitmap.getPixel(x, y) == Color.RED ? 1 : 0;
                white += bitmap.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(red > 100);
        assertTrue(white > 100);
    }

    @Test
    public void uyWidgetsShapeTheirTextInTheAppFont() {
        Activity activity = activity();
        UyTextView text = new UyTextView(activity, null);
        text.setText("\u0628\u0628");
        // The two separate letters come back as their joined initial and final forms, because
        // setText shapes the text and getText returns the shaped string.
        assertEquals("\ufe91\ufe90", text.getText().toString());
        assertSame(FontLoader.getTypeface(activity), text.getPaint().getTypeface());
        // The default size is 16 sp: the pixel size divided by scaledDensity, which is 3 at xxhdpi
        // with the default font scale.
        assertEquals(16f, text.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        UyButton button = new UyButton(activity, null);
        button.setText("\u0644\u0627");
        // Compared with ArabicShaper's own output, not with fixed characters, so the check only
        // needs the button to pass its text through the shaper.
        assertEquals(ArabicShaper.shapeArabic("\u0644\u0627"), button.getText().toString());
        // null clears the text, as on a plain text view
        for (TextView view : new TextView[]{text, button, new UyCheckBox(activity, null), new UyRadioButton(activity, null)}) {
            // Each widget must accept null without failing and turn it into empty text.
            view.setText(null);
            assertEquals("", view.getText().toString());
        }
    }

    @Test
    public void ratingBarTicksFollowTheTouch() {
        TextRatingBar bar = new TextRatingBar(activity(), null);
        // Drawing at 1200 by 300 lays the bar out and sets centerX and stepWidth. The touches
        // below are placed at centerX plus whole steps, and the rating is the step number.
        bar.setPadding(120, 120, 120, 60);
        draw(bar, 1200, 300, Color.WHITE);
        List<Integer> heard = new ArrayList<>();
        bar.setOnRatingListener(heard::add);
        // A down 20 px past step 3 reports 3, and a move to 30 px short of step 5 reports 5.
        // Lifting at centerX reports nothing and leaves the rating at 5, so the listener hears
        // exactly [3, 5].
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.centerX + 3 * bar.stepWidth + 20, 250, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, bar.centerX + 5 * bar.stepWidth - 30, 250, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.centerX, 250, 0));
        assertEquals(List.of(3, 5), heard);
        assertEquals(5, bar.getRating());
        // where ticks stand closer than 100 px, the touched one wins
        TextRatingBar narrow = new TextRatingBar(activity(), null);
        narrow.setPadding(40, 40, 40, 20);
        draw(narrow, 500, 200, Color.WHITE);
        narrow.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, narrow.centerX + narrow.stepWidth, 150, 0));
        assertEquals(1, narrow.getRating());
    }

    @Test
    public void bannerPointsFollowThePage() {
        BannerLayout banner = new BannerLayout(activity(), null);
        AdItem ads = new Gson().fromJson("{\"ad\":[{\"img_url\":\"a\",\"link_url\":\"news\"},{\"img_url\":\"b\",\"link_url\":\"news\"},{\"img_url\":\"c\",\"link_url\":\"news\"}]}", AdItem.class);
        banner.setAds(new ArrayList<>(ads.getAd()));
        // Shutting the scheduler down keeps the pages still, so only the test's setCurrentItem
        // changes the page.
        banner.scheduler.shutdownNow();
        assertEquals(3, banner.pointLayout.getChildCount());
        assertEquals(0, focusedPoint(banner));
        // Moving to page 2 updates currentPage and moves the focus to the third point.
        banner.viewPager.setCurrentItem(2);
        assertEquals(2, banner.currentPage);
        assertEquals(2, focusedPoint(banner));
        // an ad whose link names no scheme is opened as a link
        banner.activity.setContentView(banner);
        // Attaching the banner to the activity and drawing it lays out the pager, so its first
        // page has a view to click.
        draw(banner, 600, 300, Color.WHITE);
        banner.viewPager.getChildAt(0).performClick();
        assertEquals("news", shadowOf(banner.activity).getNextStartedActivity().getDataString());
    }

    static int focusedPoint(BannerLayout banner) {
        // Drawables loaded from one resource share a ConstantState, so comparing identity with the
        // focused indicator's state finds the focused point. The result is -1 when no point
        // matches.
        Object focused = banner.getContext().getDrawable(R.drawable.page_indicator_focused).getConstantState();
        for (int i = 0; i < banner.pointLayout.getChildCount(); i++) {
            if (((ImageView) banner.pointLayout.getChildAt(i)).getDrawable().getConstantState() == focused) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void noScrollListsTakeTheirWholeHeight() {
        Activity activity = activity();
        ArrayAdapter<String> items = new ArrayAdapter<>(activity, R.layout.wrong_item, Collections.nCopies(12, "x"));
        ListView plain = new ListView(activity);
        NoScrollListView full = new NoScrollListView(activity, null);
        plain.setAdapter(items);
        full.setAdapter(items);
        // AT_MOST 300 caps the plain list at 300 px. The no-scroll list measures every row and
        // grows past the cap: more than 100 px for each of the 12 rows.
        int limit = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
        int width = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        plain.measure(width, limit);
        full.measure(width, limit);
        assertEquals(300, plain.getMeasuredHeight());
        assertTrue(full.getMeasuredHeight() > 12 * 100);

        NoScrollGridView grid = new NoScrollGridView(activity, null);
        grid.setNumColumns(3);
        grid.setAdapter(items);
        grid.measure(width, limit);
        // 12 items in 3 columns make 4 rows, again more than 100 px each.
        assertTrue(grid.getMeasuredHeight() > 4 * 100);
    }

    @Test
    public void cardTypesAndTheirColours() {
        assertSame(CardType.NORMAL, CardType.fromAttributeValue(0));
        assertSame(CardType.SELECTED, CardType.fromAttributeValue(1));
        assertSame(CardType.CORRECT, CardType.fromAttributeValue(2));
        assertSame(CardType.WRONG, CardType.fromAttributeValue(3));
        // An unknown value, 7, falls back to NORMAL.
        assertSame(CardType.NORMAL, CardType.fromAttributeValue(7));
        assertEquals(Color.parseColor("#fde4df"), CardType.WRONG.getColor());
        assertEquals(Color.parseColor("#fc4e4d"), CardType.WRONG.getTextColor());
        // CORRECT and SELECTED must differ in colour.
        assertFalse(CardType.CORRECT.getColor() == CardType.SELECTED.getColor());
    }
}
