/*
 * Drives SecondActivity on photos written into the cache folder and checks the editor by reading
 * the image view's fields (image, config, intensity, displayMode) and the handler's per-step
 * intensities by reflection. Every test begins with create() or start(), which fill the shared
 * controller, activity and imageView fields. Taps go through dispatchTouchEvent as down and up
 * pairs so list touch listeners see them, while click() calls performClick. Work posted to the
 * main looper runs only when a test idles it.
 */
package com.valsaria.portrantdslreffect.depth.blureimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.narendermalik002.fullhdcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
    private ActivityController<SecondActivity> controller;
    private SecondActivity activity;
    private ImageGLSurfaceView imageView;

    /** Answers MediaStore's DATA column with the path of the content Uri, as a gallery does. */
    public static class PhotoProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // One row, one column holding the Uri's path, so a content Uri whose path is an
            // absolute file path resolves back to that file once the provider is registered under
            // its authority.
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Writes a width x height PNG into the cache folder; reusing a name overwrites the earlier
     * file.
     */
    private static String photo(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Creates the screen for a 300x200 photo, as the app is started with one. */
    private void create() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class)
                .putExtra("path", photo("photo.png", 300, 200));
        // Only onCreate runs here, so a test can look at the screen before start and resume bring
        // the surface up.
        controller = Robolectric.buildActivity(SecondActivity.class, intent).create();
        activity = controller.get();
        imageView = activity.findViewById(R.id.mainImageView);
    }

    private void start() throws Exception {
        create();
        // Runs the rest of the lifecycle to a visible window, then idles so posted work such as
        // the banner load has run.
        controller.start().postCreate(null).resume().visible();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Touch down and up at (x, y) in the view, as a user taps. */
    private static void tapAt(View view, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events carry time 0 and the same point in the view's own coordinates, so no
            // movement or delay separates down from up.
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static void tap(View view) {
        tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private void tapEffect(int position) {
        RecyclerView list = activity.findViewById(R.id.holist);
        list.scrollToPosition(position);
        idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Scrolling and idling first makes layout bind a holder, else
        // findViewHolderForAdapterPosition gives null for an item off screen; the item's left and
        // top are relative to the list, so the tap goes to the list itself and through its item
        // touch listeners.
        tapAt(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private <T> T viewState(String name) {
        return ReflectionHelpers.getField(imageView, name);
    }

    private Map<Integer, Float> intensities() {
        // A new filter chain brings a new handler, so this map holds only the steps set since the
        // last chain began.
        return ReflectionHelpers.getField(imageView.getImageHandler(), "intensities");
    }

    private void assertHighlighted(int highlighted, int... ids) {
        for (int id : ids) {
            int color = activity.getResources().getColor(id == highlighted ? R.color.colorAccent : R.color.orignalcolor);
            assertEquals(color, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
    }

    private void assertCategory(int highlighted) {
        assertHighlighted(highlighted, R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4, R.id.filter5);
    }

    @Test
    public void opensThePhotoOnceTheSurfaceExists() throws Exception {
        create();
        assertNull(viewState("image"));

        // Resuming raises the view's surface callback; after it the 300x200 photo is expected at
        // full size, with the basic chain, no slider and the first category highlighted.
        controller.start().resume();
        Bitmap image = viewState("image");
        assertEquals(300, image.getWidth());
        assertEquals(200, image.getHeight());
        assertEquals(SecondActivity.BASIC_FILTER_CONFIG, viewState("config"));
        assertEquals(View.GONE, activity.findViewById(R.id.seekBar).getVisibility());
        assertCategory(R.id.filter1);
    }

    @Test
    public void picksFromTheGalleryAndCapsTheLargerSide() throws Exception {
        start();
        Robolectric.buildContentProvider(PhotoProvider.class).create("photos");
        // Each row is source width and height, then expected width and height: 4096x3072 halves to
        // 2048x1536, so the larger side is 2048 and 4:3 is kept, while 640x480 stays as it is.
        int[][] sizes = {{4096, 3072, 2048, 1536}, {640, 480, 640, 480}};
        for (int[] size : sizes) {
            tap(activity.findViewById(R.id.gallry));
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(SecondActivity.REQUEST_CODE_PICK_IMAGE, started.requestCode);
            Intent pick = started.intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            assertEquals("image/*", pick.getType());
            Uri uri = new Uri.Builder().scheme("content").authority("photos")
                    .path(photo("big.png", size[0], size[1])).build();
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            // Pause and resume raise the surface callback again, which is when the picked photo is
            // expected in the view.
            controller.pause().resume();
            Bitmap image = viewState("image");
            assertEquals(size[2], image.getWidth());
            assertEquals(size[3], image.getHeight());
        }

        tap(activity.findViewById(R.id.gallry));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The provider still answers for a file that does not exist, so the failure comes only
        // when the photo is opened and shows as a toast.
        Uri broken = new Uri.Builder().scheme("content").authority("photos")
                .path(new File(activity.getCacheDir(), "missing.png").getAbsolutePath()).build();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(broken));
        assertEquals("Error: Can not open image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesTheScreen() throws Exception {
        start();
        tap(activity.findViewById(R.id.back123));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerSitsInItsContainerOnceAfterEachLoad() throws Exception {
        start();
        ViewGroup container = activity.findViewById(R.id.banner_container);
        assertSame(container, activity.adViewBanner.getParent());

        activity.adViewBanner.loadAd(new AdRequest.Builder().build());
        idle();
        assertSame(container, activity.adViewBanner.getParent());
        // A further load, once its callback has run, must leave the banner where it is with no
        // second child added.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void adjustControlsDriveTheirStepOfTheChain() throws Exception {
        start();
        SeekBar slider = activity.findViewById(R.id.seekBar);
        slider.setProgress(30);
        // The slider changes no step of the chain outside an adjust control, so the map stays
        // empty.
        assertTrue(intensities().isEmpty());

        click(R.id.adjust);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.effectll).getVisibility());
        assertEquals(View.GONE, slider.getVisibility());

        click(R.id.contrest);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(50, slider.getProgress());
        assertHighlighted(R.id.view3, R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5);
        // Progress to contrast at step 1 is linear on each half, 0..50 to 0.1..1.0 and 50..100 to
        // 1.0..3.0: 25 gives 0.1 + 0.9 x 0.5 = 0.55, 75 gives 1.0 + 2.0 x 0.5 = 2.0.
        float[][] expected = {{25, 0.55f}, {75, 2.0f}, {0, 0.1f}, {100, 3.0f}};
        for (float[] pair : expected) {
            slider.setProgress((int) pair[0]);
            assertEquals(pair[1], intensities().get(1), 1e-5f);
        }

        click(R.id.britness);
        // Each control keeps its own slider value: brightness, never moved, is at 50, and contrast
        // returns to 100, the last value set in the loop above.
        assertEquals(50, slider.getProgress());
        assertHighlighted(R.id.view2, R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5);
        click(R.id.contrest);
        assertEquals(100, slider.getProgress());
    }

    @Test
    public void confirmKeepsTheResultAndDiscardDropsIt() throws Exception {
        start();
        click(R.id.adjust);
        click(R.id.filter1);
        Bitmap before = viewState("image");
        click(R.id.yes);
        Bitmap after = viewState("image");
        // Confirming replaces the image with a new bitmap of the same size and starts over from
        // the basic chain.
        assertNotSame(before, after);
        assertEquals(before.getWidth(), after.getWidth());
        assertEquals(SecondActivity.BASIC_FILTER_CONFIG, viewState("config"));
        assertPanelHiddenAfterSlide();

        click(R.id.adjust);
        click(R.id.contrest);
        click(R.id.filter1);
        click(R.id.close);
        assertSame(after, viewState("image"));
        assertEquals(SecondActivity.BASIC_FILTER_CONFIG, viewState("config"));
        assertPanelHiddenAfterSlide();
    }

    /**
     * The panel is still shown right after yes or close and must be gone, with the slider, after
     * 500 ms of looper time.
     */
    private void assertPanelHiddenAfterSlide() {
        View panel = activity.findViewById(R.id.effectll);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.seekBar).getVisibility());
    }

    @Test
    public void resetPutsEveryStepBackAndProcessesOnce() throws Exception {
        start();
        List<String> calls = new ArrayList<>();
        // A handler that records each call in order instead of applying it, so the test sees the
        // exact sequence reset issues.
        ReflectionHelpers.setField(imageView, "imageHandler", new CGEImageHandler() {
            @Override
            public void setFilterIntensityAtIndex(float intensity, int index, boolean shouldProcess) {
                calls.add(index + "=" + intensity + (shouldProcess ? " processed" : ""));
            }

            @Override
            public void revertImage() {
                calls.add("revert");
            }

            @Override
            public void processFilters() {
                calls.add("process");
            }
        });
        tap(activity.findViewById(R.id.resetBtn));
        // Steps 0 to 3 go back to 0, 1, 1 and 0 without processing each, then the image is
        // reverted and the chain processed a single time.
        assertEquals(List.of("0=0.0", "1=1.0", "2=1.0", "3=0.0", "revert", "process"), calls);
    }

    @Test
    public void effectStrengthFollowsItsSlider() throws Exception {
        start();
        ((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(40);
        assertEquals(0.4f, (float) viewState("intensity"), 1e-6f);
    }

    @Test
    public void displayModeCyclesThroughTheThreeModes() throws Exception {
        start();
        int count = ImageGLSurfaceView.DisplayMode.values().length;
        // The first tap sets some mode; each later tap moves one ordinal on and wraps after the
        // last, so with three modes ordinal 2 goes back to 0.
        click(R.id.displayMode);
        ImageGLSurfaceView.DisplayMode first = viewState("displayMode");
        for (int tap = 1; tap <= count; tap++) {
            click(R.id.displayMode);
            ImageGLSurfaceView.DisplayMode mode = viewState("displayMode");
            assertEquals((first.ordinal() + tap) % count, mode.ordinal());
        }
    }

    @Test
    public void tappedEffectIsAppliedAndItsCategoryHighlighted() throws Exception {
        start();
        // Pairs of effect index and expected category; 20 and 21 sit on each side of the border
        // between the first two categories.
        int[][] cases = {{20, R.id.filter1}, {21, R.id.filter2}, {60, R.id.filter3}, {80, R.id.filter4},
                {90, R.id.filter5}};
        for (int[] c : cases) {
            tapEffect(c[0]);
            assertEquals(MainActivity6.EFFECT_CONFIGS[c[0]], viewState("config"));
            assertCategory(c[1]);
        }
    }

    @Test
    public void categoryButtonsApplyTheirEffect() throws Exception {
        start();
        tapEffect(30);
        for (int id : new int[]{R.id.filter2, R.id.filter3, R.id.filter4, R.id.filter5}) {
            // Clearing the config first proves the button sets the chain again rather than leaving
            // it as it was.
            ReflectionHelpers.setField(imageView, "config", null);
            click(id);
            // Categories 2 to 5 apply the effect last tapped in the list, 30 here, while the first
            // category applies effect 0.
            assertEquals(MainActivity6.EFFECT_CONFIGS[30], viewState("config"));
            assertCategory(id);
        }
        click(R.id.filter1);
        assertEquals(MainActivity6.EFFECT_CONFIGS[0], viewState("config"));
        assertCategory(R.id.filter1);
    }

    @Test
    public void saveWritesThePhotoAndOpensTheNextScreen() throws Exception {
        start();
        click(R.id.adjust);
        click(R.id.yes);
        Bitmap confirmed = viewState("image");
        tapEffect(30);
        tap(activity.findViewById(R.id.saveImageBtn));
        // Saving shows the dialog, writes the file at savedPath and announces it to the media
        // scanner as the first broadcast.
        assertTrue(activity.dialog.isShowing());
        File saved = new File(activity.savedPath);
        assertTrue(saved.isFile());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());

        // The move to the next screen is posted, so it appears only after the looper idles.
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlurActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(saved.getPath(), next.getStringExtra("path1"));
        BlurActivity blur = Robolectric.buildActivity(BlurActivity.class, next).setup().get();
        ViewGroup content = blur.findViewById(android.R.id.content);
        Bitmap shown = ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());

        controller.pause().resume();
        assertFalse(activity.dialog.isShowing());
        // Back on this screen the dialog is gone, the image is still the confirmed one and effect
        // 30 is still the chain.
        assertSame(confirmed, viewState("image"));
        assertEquals(MainActivity6.EFFECT_CONFIGS[30], viewState("config"));
    }
}
