/*
 * Follows the app's screens by clicking and then reading each started intent from the shadow
 * activity, named by its short class name. HomeActivity keeps the chosen car type as an int under
 * "car_type" in SaveSetting and highlights that grid cell. It sends the type on as a string extra
 * with every question-type entry. QatnashBelgeActivity lists sign categories, each opening a
 * picture grid with a popup. SelectActivity opens DrivingBest for a vehicle, and its buttons start
 * screens with an "option" extra; SelectActivity also offers settings, share and exit.
 */
package ug.smart.shopurluq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ConfirmDialog;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;
import ug.smart.apps.MyAppsActivity;
import ug.smart.shopurluq.home.HomeActivity;

/**
 * Home, the traffic signs and the vehicle path: where each screen leads.
 */
public class NavigationTest extends AppTest {

    static Intent opened(Activity screen) {
        // Takes the next started intent off the shadow's queue, so each call reads a new start.
        return shadowOf(screen).getNextStartedActivity();
    }

    static android.graphics.drawable.Drawable highlight(HomeActivity home, int carType) {
        // Only the chosen cell's image has a BitmapDrawable background.
        return home.gridViewPirawaTuri.getChildAt(carType).findViewById(R.id.imageView).getBackground();
    }

    static String screenOf(Intent intent) {
        // The short class name starts with "." for classes in the app's package and is the full
        // name otherwise, as with MyAppsActivity.
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void homeCarTypeGridAndQuestionTypes() throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.gridViewPirawaTuri.performItemClick(null, 1, 1);
        // Cell 1 is stored as the int 1.
        assertEquals(1, home.getSharedPreferences("SaveSetting", 0).getInt("car_type", 0));
        // the choice is kept and highlighted
        home = start(HomeActivity.class, new Intent());
        // The new home screen reads the stored choice back, so only cell 1 is highlighted.
        assertTrue(highlight(home, 1) instanceof BitmapDrawable);
        assertFalse(highlight(home, 0) instanceof BitmapDrawable);

        String[] screens = {".ExerciseActivity", ".ExerciseActivity", ".TurlerMeshiqActivity", ".ExamActivity",
                ".WrongSetShowList", ".QatnashBelgeActivity"};
        // Question-type cells 0 to 5 map in order onto the screens, and all of them get "bus", the
        // string for stored type 1.
        for (int position = 0; position < screens.length; position++) {
            home.gridViewSoalTuri.performItemClick(null, position, position);
            Intent intent = opened(home);
            assertEquals(screens[position], screenOf(intent));
            assertEquals("bus", intent.getStringExtra("car_type"));
        }
        // Car-type cell 3 gives "moto", and question-type cell 1 sends option 2.
        home.gridViewPirawaTuri.performItemClick(null, 3, 3);
        home.gridViewSoalTuri.performItemClick(null, 1, 1);
        Intent random = opened(home);
        assertEquals("moto", random.getStringExtra("car_type"));
        assertEquals(2, random.getIntExtra("option", 0));
        // each car type on offer has its chapters and its exam
        start(ExerciseActivity.class, random);
        // The moto intent yields 19 questions, and exam cell 3 yields 10.
        assertEquals(19, ExerciseActivity.questionCount);
        home.gridViewSoalTuri.performItemClick(null, 3, 3);
        assertEquals(10, ((ExamActivity) next(home)).questions.size());

        // The settings menu item opens OptionActivity.
        home.toolbar2.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        assertEquals(".OptionActivity", screenOf(opened(home)));

        // Back asks for confirmation: no keeps home open and yes finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).noLayout.performClick();
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).yesLayout.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void trafficSignCategoriesAndTheirPictures() throws Exception {
        QatnashBelgeActivity categories = start(QatnashBelgeActivity.class, new Intent());
        RecyclerView list = categories.rv_qatnash_belge;
        assertEquals(3, list.getAdapter().getItemCount());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // Row labels are wrapped in right-to-left marks, but the title on the next screen is not.
        assertEquals("\u200fچەكلەش بەلگىلىرى\u200f", ((TextView) second.findViewById(R.id.textViewContent)).getText().toString());
        assertEquals("2", ((TextView) second.findViewById(R.id.textViewCount)).getText().toString());
        second.performClick();
        ViewQatnashBelgeActivity signs = next(categories);
        assertEquals("چەكلەش بەلگىلىرى", ((TextView) signs.findViewById(R.id.textContext)).getText().toString());
        GridView grid = signs.gridView;
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("\u200fسۈرئەت چەكلىمىسى\u200f", signs.belgeItems.get(1).caption);
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.ItemImage)).getDrawable());

        // Clicking a picture opens the popup with that picture, and clicking the picture inside
        // the popup closes it.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(signs.popupWindow.isShowing());
        assertNotNull(((ImageView) signs.popupView.findViewById(R.id.imageView1)).getDrawable());
        signs.popupView.findViewById(R.id.imageView1).performClick();
        assertFalse(signs.popupWindow.isShowing());
    }

    @Test
    public void vehiclesLeadToTheirMenusAndTheMenusToTheirScreens() throws Exception {
        SelectActivity select = start(SelectActivity.class, new Intent());
        String[] vehicles = {"car", "bus", "truck"};
        int[] buttons = {R.id.buttonC1, R.id.button_yoluchi, R.id.button_yuk};
        // The buttons, in order, give car, bus and truck, and each opens DrivingBest.
        for (int i = 0; i < vehicles.length; i++) {
            select.findViewById(buttons[i]).performClick();
            Intent intent = opened(select);
            assertEquals(".DrivingBest", screenOf(intent));
            assertEquals(vehicles[i], intent.getStringExtra("car_type"));
        }
        // the truck has its chapters and its exam
        DrivingBest truck = start(DrivingBest.class, new Intent().putExtra("car_type", "truck"));
        // Truck practice in order loads 19 questions, and its test loads 10.
        truck.btnOrder.performClick();
        next(truck);
        assertEquals(19, ExerciseActivity.questionCount);
        truck.btnTest.performClick();
        assertEquals(10, ((ExamActivity) next(truck)).questions.size());
        DrivingBest bus = start(DrivingBest.class, new Intent().putExtra("car_type", "bus"));
        assertEquals("يولۇچىلار ئاپتوموبىلى", ((TextView) bus.findViewById(R.id.txtAppTitle)).getText().toString());
        // The VIP button is hidden for bus and shown for car.
        assertEquals(View.GONE, bus.btnVip.getVisibility());
        DrivingBest car = start(DrivingBest.class, new Intent().putExtra("car_type", "car"));
        assertEquals(View.VISIBLE, car.btnVip.getVisibility());
        // Each row holds a button, a screen and the expected option. A row expecting 0 also passes
        // when no option extra is sent, since 0 is getIntExtra's default here.
        Object[][] menu = {{car.btnOrder, ".ExerciseActivity", 1}, {car.btnRandom, ".ExerciseActivity", 2},
                {car.btnVip, ".ExerciseActivity", 8}, {car.btnTest, ".ExamActivity", 0},
                {car.btnWrongSet, ".WrongSetShowList", 0}, {car.btnTurler, ".TurlerMeshiqActivity", 0}};
        for (Object[] item : menu) {
            ((View) item[0]).performClick();
            Intent intent = opened(car);
            assertEquals(item[1], screenOf(intent));
            assertEquals("car", intent.getStringExtra("car_type"));
            assertEquals(item[2], intent.getIntExtra("option", 0));
        }
        // An exam for bus also starts.
        start(ExamActivity.class, new Intent().putExtra("car_type", "bus"));

        Object[][] others = {{R.id.btn_settings, ".OptionActivity"}, {R.id.btn_qatnash_belge, ".QatnashBelgeActivity"},
                {R.id.btn_about, ".AboutActivity"}, {R.id.tewsiye_Apps, MyAppsActivity.class.getName()}};
        for (Object[] item : others) {
            // Each remaining button opens one screen; MyAppsActivity is outside the package, so
            // its full name is compared.
            select.findViewById((Integer) item[0]).performClick();
            assertEquals(item[1], screenOf(opened(select)));
        }
        select.findViewById(R.id.btnsend).performClick();
        // Share goes through a chooser, whose EXTRA_INTENT holds the share text.
        Intent share = opened(select).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(select.getString(R.string.share), share.getStringExtra(Intent.EXTRA_TEXT));
        // The options item Menu.FIRST also opens settings.
        select.onOptionsItemSelected(new RoboMenuItem(android.view.Menu.FIRST));
        assertEquals(".OptionActivity", screenOf(opened(select)));

        // The back button shows an exit ConfirmDialog, and choosing no leaves the screen running.
        select.findViewById(R.id.btnback).performClick();
        ConfirmDialog exit = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.noLayout.performClick();
        assertFalse(select.isFinishing());
    }
}
