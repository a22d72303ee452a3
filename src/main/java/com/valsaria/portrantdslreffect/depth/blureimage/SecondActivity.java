/*
 * Shows a photo passed by path in a GL image view and lets the user apply preset effects from a
 * horizontal list or tune brightness, contrast, saturation and sharpen with a slider. It then
 * saves the result and opens the next screen with its path. The current source bitmap and filter
 * chain string live in mBitmap and mCurrentConfig, and the surface-created callback binds both to
 * the view each time its GL surface is made; this matters because onPause releases the view and
 * onResume brings it back. Slider moves go through an AdjustConfig, which maps the 0..1 slider
 * position to a step value and writes it to one step of the chain by index. Confirming an
 * adjustment bakes the result into mBitmap, picking a gallery image replaces mBitmap and resets
 * the chain, and a banner ad is loaded into a container and reloaded when it fails or closes.
 */
package com.valsaria.portrantdslreffect.depth.blureimage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.narendermalik002.fullhdcamera.R;

import org.wysaid.myUtils.ImageUtil;
import org.wysaid.myUtils.MsgUtil;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.ImageGLSurfaceView;

public class SecondActivity extends AppCompatActivity {
    Context mContext = this;
    /**
     * Source bitmap fed to the GL view on every surface creation. It is set from the "path" extra,
     * then replaced by a confirmed adjustment result or a picked gallery image.
     */
    Bitmap mBitmap;
    /**
     * Neutral adjust chain of four steps, each at its identity value (brightness 0, contrast 1,
     * saturation 1, sharpen 0). The step order here is what the index of each AdjustConfig refers
     * to, so brightness is step 0 and sharpen is step 3.
     */
    protected static final String BASIC_FILTER_CONFIG = "@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust sharpen 0";

    /**
     * Names in the same order as the steps of BASIC_FILTER_CONFIG.
     */
    protected static final String[] BASIC_FILTER_NAMES = {
            "brightness",
            "contrast",
            "saturation",
            "sharpen"
    };
    /**
     * Chain string currently on the view; it is re-applied on surface creation, so it must be
     * updated whenever a different chain is set, or a recreated surface will show the old one.
     */
    private String mCurrentConfig = BASIC_FILTER_CONFIG;
    public static final int REQUEST_CODE_PICK_IMAGE = 1;
    Animation slideUp;
    Animation slideDown;
    /**
     * Static, so the display-mode cycle position carries over to later instances of this screen.
     */
    static int displayIndex = 0;
    public static Bitmap bb;
    RelativeLayout effectll;
    Button saveImageBtn;
    ProgressDialog dialog;

    public AdView adViewBanner;

    private SeekBar mSeekBar;
    /**
     * Adjust control the slider drives. It is null until one of the four adjust buttons or
     * setActiveConfig picks one, and slider moves before that change nothing.
     */
    AdjustConfig mActiveConfig = null;
    TextView view1, view2, view3, view4, view5;
    Button close, yes;
    Button filter1, filter2, filter3, filter4, filter5;
    String savedPath;
    Recy_adapter option_adapter;
    LinearLayoutManager layoutManager;
    RecyclerView holist;
    int scrollDy = 0;
    int effectPos = 0;

    /**
     * One entry per step of BASIC_FILTER_CONFIG, as (step index, min, neutral, max). The neutral
     * values equal the values written in that string, so a slider at its midpoint leaves the image
     * unchanged.
     */
    AdjustConfig[] mAdjustConfigs = {
            new AdjustConfig(0, -1.0f, 0.0f, 1.0f),
            new AdjustConfig(1, 0.1f, 1.0f, 3.0f),
            new AdjustConfig(2, 0.0f, 1.0f, 3.0f),
            new AdjustConfig(3, -1.0f, 0.0f, 10.0f)
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this and the fullscreen flag
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_second6);
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // One request is built here and reused for the first load and every reload below.
        AdRequest adRequest = new AdRequest.Builder().build();

        adViewBanner = new AdView(SecondActivity.this);
        adViewBanner.setAdSize(AdSize.BANNER);
        adViewBanner.setAdUnitId(getString(R.string.adMob_bannerID));
        adViewBanner.loadAd(adRequest);
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A view can have only one parent and addView throws if it already has one, so the
                // banner is detached first when a later load fires this again.
                if (adViewBanner.getParent() != null) {
                    ((ViewGroup) adViewBanner.getParent()).removeView(adViewBanner);
                }
                // Place the loaded ad into the banner container
                LinearLayout layoutBanner = findViewById(R.id.banner_container);
                layoutBanner.addView(adViewBanner);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
               // Retries with the same request whenever a load fails.
               adViewBanner.loadAd(adRequest);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                // Loads a new ad once the content opened from the banner is closed.
                adViewBanner.loadAd(adRequest);
            }
        });

        filter1 = findViewById(R.id.filter1);
        filter2 = findViewById(R.id.filter2);
        filter4 = findViewById(R.id.filter4);
        filter3 = findViewById(R.id.filter3);
        filter5 = findViewById(R.id.filter5);

        // Slide animations for the effect panel: up when effectClick opens it, down when it is
        // cancelled or confirmed.
        slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);


        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        back = findViewById(R.id.back123);
        // Each touch listener swaps to a pressed drawable on ACTION_DOWN, then performs its action
        // and restores the normal drawable on ACTION_UP. Returning false lets the button's own
        // touch handling run as well.
        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("TAG", "touched down");
                        back.setBackgroundResource(R.drawable.back1);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("TAG", "moving: (16842924, 16842925)");
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("TAG", "touched up");
                        // finish only schedules the close, so the background reset below still
                        // runs.
                        finish();
                        back.setBackgroundResource(R.drawable.back);
                        break;
                }
                return false;
            }
        });
        reset = findViewById(R.id.resetBtn);
        reset.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("TAG", "touched down");
                        reset.setBackgroundResource(R.drawable.reset1);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("TAG", "moving: (16842924, 16842925)");
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("TAG", "touched up");
                        // Restoring the neutral adjust values happens on release, like the other
                        // buttons' actions.
                        resetBtnClicked();
                        reset.setBackgroundResource(R.drawable.reset);
                        break;
                }
                return false;
            }
        });
        saveImageBtn = findViewById(R.id.saveImageBtn);
        // Created once and reused for every save.
        dialog=new ProgressDialog(this);
        saveImageBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("TAG", "touched down");
                        saveImageBtn.setBackgroundResource(R.drawable.blur1);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("TAG", "moving: (16842924, 16842925)");
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("TAG", "touched up");
                        // The spinner is shown before saving starts because the result bitmap
                        // arrives through a callback and the next screen opens later.
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setMessage("Loading. Please wait...");
                        dialog.setIndeterminate(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        saveImageBtn();
                        saveImageBtn.setBackgroundResource(R.drawable.blur);
                        break;
                }
                return false;
            }
        });

        britness = findViewById(R.id.britness);
        contrest = findViewById(R.id.contrest);
        saltration = findViewById(R.id.saltration);
        sharpen = findViewById(R.id.sharpen);
        gallry = findViewById(R.id.gallry);
        gallry.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("TAG", "touched down");
                        gallry.setBackgroundResource(R.drawable.gallary11);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("TAG", "moving: (16842924, 16842925)");
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("TAG", "touched up");
                        // ACTION_PICK with an image type lets the user choose a picture; the
                        // answer comes back in onActivityResult under REQUEST_CODE_PICK_IMAGE.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                        gallry.setBackgroundResource(R.drawable.gallry1);
                        break;
                }
                return false;
            }
        });

        // Each adjust button shows the slider, makes its AdjustConfig active and moves the slider
        // to that control's stored position, so switching controls restores where each was left.
        // It then highlights its own label among view2 to view5.
        britness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSeekBar.setVisibility(View.VISIBLE);
                // mActiveConfig is set before setProgress because a progress change calls the
                // slider listener, which writes to whichever control is active at that moment.
                mActiveConfig = mAdjustConfigs[0];
                // Example: a sliderIntensity of 0.5 with a slider max of 100 gives progress 50,
                // the neutral midpoint.
                mSeekBar.setProgress((int) (mActiveConfig.sliderIntensity * mSeekBar.getMax()));
                view1.setTextColor(getResources().getColor(R.color.orignalcolor));
                view2.setTextColor(getResources().getColor(R.color.colorAccent));
                view3.setTextColor(getResources().getColor(R.color.orignalcolor));
                view4.setTextColor(getResources().getColor(R.color.orignalcolor));
                view5.setTextColor(getResources().getColor(R.color.orignalcolor));
            }
        });

        contrest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSeekBar.setVisibility(View.VISIBLE);
                mActiveConfig = mAdjustConfigs[1];
                mSeekBar.setProgress((int) (mActiveConfig.sliderIntensity * mSeekBar.getMax()));
                view1.setTextColor(getResources().getColor(R.color.orignalcolor));
                view2.setTextColor(getResources().getColor(R.color.orignalcolor));
                view3.setTextColor(getResources().getColor(R.color.colorAccent));
                view4.setTextColor(getResources().getColor(R.color.orignalcolor));
                view5.setTextColor(getResources().getColor(R.color.orignalcolor));
            }
        });
        saltration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSeekBar.setVisibility(View.VISIBLE);
                mActiveConfig = mAdjustConfigs[2];
                mSeekBar.setProgress((int) (mActiveConfig.sliderIntensity * mSeekBar.getMax()));
                view1.setTextColor(getResources().getColor(R.color.orignalcolor));
                view2.setTextColor(getResources().getColor(R.color.orignalcolor));
                view3.setTextColor(getResources().getColor(R.color.orignalcolor));
                view4.setTextColor(getResources().getColor(R.color.colorAccent));
                view5.setTextColor(getResources().getColor(R.color.orignalcolor));
            }
        });
        sharpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSeekBar.setVisibility(View.VISIBLE);
                mActiveConfig = mAdjustConfigs[3];
                mSeekBar.setProgress((int) (mActiveConfig.sliderIntensity * mSeekBar.getMax()));
                view1.setTextColor(getResources().getColor(R.color.orignalcolor));
                view2.setTextColor(getResources().getColor(R.color.orignalcolor));
                view3.setTextColor(getResources().getColor(R.color.orignalcolor));
                view4.setTextColor(getResources().getColor(R.color.orignalcolor));
                view5.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });

        close = findViewById(R.id.close);


        yes = findViewById(R.id.yes);

        effectll = findViewById(R.id.effectll);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling puts the neutral adjust chain back on the view and in mCurrentConfig,
                // dropping adjustments that were not confirmed.
                mImageView.setFilterWithConfig(SecondActivity.BASIC_FILTER_CONFIG);
                mCurrentConfig = SecondActivity.BASIC_FILTER_CONFIG;
                effectll.startAnimation(slideDown);
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        effectll.setVisibility(View.GONE);
                        mSeekBar.setVisibility(View.GONE);
                    }
                };
                // The panel and slider become GONE 500 ms later, so the slide-down animation plays
                // before they vanish.
                handler.postDelayed(r, 500);

            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filtered result becomes the new source image, so confirmed adjustments are
                // kept, also when the surface is created again.
                mImageView.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
                    @Override
                    public void get(Bitmap bmp) {
                        mBitmap = bmp;
                        mImageView.setImageBitmap(bmp);
                    }
                });

                // mCurrentConfig is reset as well, so a recreated surface applies only the neutral
                // chain to the already adjusted mBitmap instead of adjusting it twice.
                mImageView.setFilterWithConfig(SecondActivity.BASIC_FILTER_CONFIG);
                mCurrentConfig = SecondActivity.BASIC_FILTER_CONFIG;
                effectll.startAnimation(slideDown);

                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        effectll.setVisibility(View.GONE);
                        mSeekBar.setVisibility(View.GONE);
                    }
                };
                handler.postDelayed(r, 500);
            }
        });

        // mImageView and mSeekBar are looked up here, after the listeners above are created; those
        // listeners read them only when they run, by which point both are set.
        mImageView = findViewById(R.id.mainImageView);

        mSeekBar = findViewById(R.id.seekBar);

        mSeekBar.setVisibility(View.GONE);

        mImageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);

        // Places the GL surface above the window.
        mImageView.setZOrderOnTop(true);
        Intent intent = getIntent();

        // The photo to edit arrives as a file path in the "path" extra.
        mBitmap = BitmapFactory.decodeFile(intent.getStringExtra("path"));

        // The current bitmap and filter chain are bound each time the GL surface is created, at
        // first the photo and the neutral adjust chain, so the sliders have steps to drive.
        mImageView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                mImageView.setImageBitmap(mBitmap);
                mImageView.setFilterWithConfig(mCurrentConfig);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mActiveConfig != null) {
                    // Scales progress to 0..1. For example, progress 25 of a max of 100 gives
                    // 0.25, which calcIntensity turns into -0.5 for brightness (min -1, neutral
                    // 0).
                    final float value = 1.0f * progress / seekBar.getMax();
                    // true has the view process the filters with the new value right away;
                    // resetBtnClicked passes false instead and processes once after all steps.
                    mActiveConfig.setIntensity(value, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SeekBar seekBar = findViewById(R.id.seekBar1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sets the overall strength of the current chain from a second slider as progress
                // divided by 100; for example, 75 gives 0.75.
                mImageView.setFilterIntensity(progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The first tab starts highlighted, matching effectPos 0.
        filter1.setTextColor(getResources().getColor(R.color.colorAccent));
        filter2.setTextColor(getResources().getColor(R.color.orignalcolor));
        filter3.setTextColor(getResources().getColor(R.color.orignalcolor));
        filter4.setTextColor(getResources().getColor(R.color.orignalcolor));
        filter5.setTextColor(getResources().getColor(R.color.orignalcolor));

        holist = findViewById(R.id.holist);
        Log.e("size", "" + MainActivity6.EFFECT_CONFIGS.length);

        // The list shows the preset chains from MainActivity6.EFFECT_CONFIGS, so an item position
        // is also an index into that array.
        option_adapter = new Recy_adapter(this, MainActivity6.EFFECT_CONFIGS);

        layoutManager
                = new LinearLayoutManager(SecondActivity.this, LinearLayoutManager.HORIZONTAL, false);
        holist.setHasFixedSize(true);

        holist.setLayoutManager(layoutManager);
        holist.setItemAnimator(new DefaultItemAnimator());
        holist.setAdapter(option_adapter);

        holist.addOnItemTouchListener(
                new RecyclerItemClickListener(SecondActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        effectPos = position;
                        // Storing the preset in mCurrentConfig keeps it when the surface is
                        // recreated; it replaces the chain that was on the view.
                        mCurrentConfig = MainActivity6.EFFECT_CONFIGS[effectPos];
                        mImageView.setFilterWithConfig(mCurrentConfig);
                        if (effectPos == 8 || effectPos == 14 || effectPos == 22 || effectPos == 31 || effectPos == 40 || effectPos == 50 || effectPos == 60 || effectPos == 70 || effectPos == 80 || effectPos == 90) {
                        }
                        // The highlighted tab follows the position in bands: 0 to 20 the first, 21
                        // to 40 the second, 41 to 60 the third, 61 to 80 the fourth, above 80 the
                        // fifth. For example, position 35 lights the second tab.
                        if (effectPos <= 20) {
                            filter1.setTextColor(getResources().getColor(R.color.colorAccent));
                            filter2.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter3.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter4.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter5.setTextColor(getResources().getColor(R.color.orignalcolor));
                        } else if (effectPos <= 40) {
                            filter1.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter2.setTextColor(getResources().getColor(R.color.colorAccent));
                            filter3.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter4.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter5.setTextColor(getResources().getColor(R.color.orignalcolor));
                        } else if (effectPos <= 60) {
                            filter1.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter2.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter3.setTextColor(getResources().getColor(R.color.colorAccent));
                            filter4.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter5.setTextColor(getResources().getColor(R.color.orignalcolor));
                        } else if (effectPos <= 80) {
                            filter1.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter2.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter3.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter4.setTextColor(getResources().getColor(R.color.colorAccent));
                            filter5.setTextColor(getResources().getColor(R.color.orignalcolor));
                        } else {
                            filter1.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter2.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter3.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter4.setTextColor(getResources().getColor(R.color.orignalcolor));
                            filter5.setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                    }
                })
        );

        filter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tab jumps the list to its start and applies preset 0, the same as
                // tapping the first item.
                layoutManager.scrollToPosition(0);
                scrollDy = 0;
                effectPos = 0;
                Log.e("posy", effectPos + "");
                if (effectPos == 0) {
                    scrollDy = effectPos * 100;
                }
                mImageView.setFilterWithConfig(MainActivity6.EFFECT_CONFIGS[effectPos]);
                mCurrentConfig = MainActivity6.EFFECT_CONFIGS[effectPos];

                filter1.setTextColor(getResources().getColor(R.color.colorAccent));
                filter2.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter3.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter4.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter5.setTextColor(getResources().getColor(R.color.orignalcolor));
            }
        });
        filter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tabs two, three and five keep the current preset. When it lies past position 3,
                // the list is scrolled to the item two places before it, keeping some earlier
                // items in view beside it.
                if (effectPos > 3) {
                    layoutManager.scrollToPosition(effectPos - 2);
                    scrollDy = 2100;
                }
                // Re-applies the current preset and records it in mCurrentConfig, as an item tap
                // would.
                mImageView.setFilterWithConfig(MainActivity6.EFFECT_CONFIGS[effectPos]);
                mCurrentConfig = MainActivity6.EFFECT_CONFIGS[effectPos];
                filter1.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter2.setTextColor(getResources().getColor(R.color.colorAccent));
                filter3.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter4.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter5.setTextColor(getResources().getColor(R.color.orignalcolor));
            }
        });
        filter3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effectPos > 3) {
                    layoutManager.scrollToPosition(effectPos - 2);
                    scrollDy = 4100;
                }
                mImageView.setFilterWithConfig(MainActivity6.EFFECT_CONFIGS[effectPos]);
                mCurrentConfig = MainActivity6.EFFECT_CONFIGS[effectPos];
                filter1.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter2.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter3.setTextColor(getResources().getColor(R.color.colorAccent));
                filter4.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter5.setTextColor(getResources().getColor(R.color.orignalcolor));
            }
        });
        filter4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutManager.scrollToPosition(effectPos - 2);
                scrollDy = effectPos * 100;
                mImageView.setFilterWithConfig(MainActivity6.EFFECT_CONFIGS[effectPos]);
                mCurrentConfig = MainActivity6.EFFECT_CONFIGS[effectPos];
                filter1.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter2.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter3.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter4.setTextColor(getResources().getColor(R.color.colorAccent));
                filter5.setTextColor(getResources().getColor(R.color.orignalcolor));
            }
        });
        filter5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effectPos > 3) {
                    layoutManager.scrollToPosition(effectPos - 2);
                    scrollDy = 8100;
                }
                mImageView.setFilterWithConfig(MainActivity6.EFFECT_CONFIGS[effectPos]);
                mCurrentConfig = MainActivity6.EFFECT_CONFIGS[effectPos];
                filter1.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter2.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter3.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter4.setTextColor(getResources().getColor(R.color.orignalcolor));
                filter5.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });


    }

    /**
     * Makes a control active from outside the adjust buttons and, like them, moves the slider to
     * the control's stored position. Because mActiveConfig is set first, any resulting progress
     * change writes to this control.
     */
    public void setActiveConfig(AdjustConfig config) {
        mActiveConfig = config;
        mSeekBar.setProgress((int) (config.sliderIntensity * mSeekBar.getMax()));
    }

    /**
     * One adjustable step of the filter chain: it remembers the slider position last used and
     * converts slider positions into the step's value. It is an inner class because setIntensity
     * writes through the activity's mImageView.
     */
    class AdjustConfig {
        /**
         * Last slider position in 0..1; it starts at the midpoint so the slider opens at the
         * neutral value.
         */
        public float sliderIntensity = 0.5f;
        public float intensity;
        public int index;
        public float originValue;
        public float maxValue;
        public float minValue;


        /**
         * Piecewise linear map from slider position to value: 0 gives minValue, 0.5 gives
         * originValue and 1 gives maxValue. Each half is scaled separately, so the neutral value
         * stays at the midpoint even when it is not centred in the range; positions outside 0..1
         * clamp to the ends. Example for contrast (0.1, 1, 3): slider 0.75 gives 3 + (1 - 3) ×
         * 0.25 × 2 = 2, and slider 0.25 gives 0.1 + 0.9 × 0.5 = 0.55.
         */
        protected float calcIntensity(float sliderValue) {
            if (sliderValue <= 0.0f) return minValue;
            if (sliderValue >= 1.0f) return maxValue;
            return (sliderValue <= 0.5f) ?
                    minValue + (originValue - minValue) * sliderValue * 2 :
                    maxValue + (originValue - maxValue) * (1.0f - sliderValue) * 2;
        }

        public AdjustConfig(int index, float minValue, float originValue, float maxValue) {
            this.index = index;
            this.minValue = minValue;
            this.originValue = originValue;
            this.maxValue = maxValue;

            // intensity starts at the neutral value, matching the value in BASIC_FILTER_CONFIG.
            intensity = originValue;
        }

        public void setIntensity(float sliderValue, boolean update) {
            // Without the view nothing is stored either, so sliderIntensity keeps its old value.
            if (mImageView == null)
                return;
            sliderIntensity = sliderValue;
            intensity = calcIntensity(sliderValue);
            // index is a position in whatever chain is on the view, so it addresses the intended
            // adjust step while BASIC_FILTER_CONFIG is applied.
            mImageView.setFilterIntensityForIndex(intensity, index, update);
        }
    }

    /**
     * Opens the adjust panel with every label back in its normal colour and the slider hidden
     * until a control is picked. The View parameter fits the signature of a click handler and is
     * not read.
     */
    public void effectClick(View view) {
        view1.setTextColor(getResources().getColor(R.color.orignalcolor));
        view2.setTextColor(getResources().getColor(R.color.orignalcolor));
        view3.setTextColor(getResources().getColor(R.color.orignalcolor));
        view4.setTextColor(getResources().getColor(R.color.orignalcolor));
        view5.setTextColor(getResources().getColor(R.color.orignalcolor));
        effectll.setVisibility(View.VISIBLE);
        mSeekBar.setVisibility(View.GONE);
        effectll.startAnimation(slideUp);
    }

    Button britness, contrest, saltration, sharpen, gallry;

    Button reset, back;

    /**
     * Reads the filtered bitmap from the view, saves it with ImageUtil.saveBitmap and tells the
     * media scanner about the file. It then opens BlurActivity with the saved path in "path1".
     */
    public void saveImageBtn() {
        mImageView.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
            @Override
            public void get(Bitmap bmp) {
             savedPath = ImageUtil.saveBitmap(bmp);

                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + savedPath)));
                // View.post runs the runnable on the UI thread, where the activity is started,
                // whatever thread delivered the bitmap.
                mImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SecondActivity.this, BlurActivity.class);
                        intent.putExtra("path1", savedPath);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    private ImageGLSurfaceView mImageView;


    public void switchDisplayMode(View v) {
        ImageGLSurfaceView.DisplayMode[] displayModes = {
                ImageGLSurfaceView.DisplayMode.DISPLAY_SCALE_TO_FILL,
                ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL,
                ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT
        };
        // displayIndex is incremented before use, so the first call picks index 1 (aspect fill),
        // moving on from the aspect-fit mode set in onCreate. Later calls go to 2 (fit), then 0
        // (scale to fill), and so on.
        mImageView.setDisplayMode(displayModes[(++displayIndex) % displayModes.length]);
    }

    public void resetBtnClicked() {
        // The work runs on the GL thread through queueEvent, where the image handler is used.
        mImageView.queueEvent(new Runnable() {
            @Override
            public void run() {

                final CGEImageHandler handler = mImageView.getImageHandler();
                // Each step is written with false, so nothing is processed yet; the filters run
                // once below.
                for (AdjustConfig config : mAdjustConfigs) {
                    // Puts every adjust step back to its neutral value. The stored sliderIntensity
                    // of each control is left as it is.
                    handler.setFilterIntensityAtIndex(config.originValue, config.index, false);
                }
                // The image is reverted before processing, so the neutral chain runs from the
                // handler's source image rather than from the last processed frame.
                handler.revertImage();
                handler.processFilters();
                // Asks the view to draw the reprocessed frame.
                mImageView.requestRender();
            }
        });
    }


    @Override
    public void onDestroy() {
        Log.i("libCGE_java", "Filter Demo2 onDestroy...");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.i("libCGE_java", "Filter Demo2 onPause...");
        super.onPause();
        // The view's resources are released before it is paused. On resume its surface is created
        // again, and the surface-created callback rebinds mBitmap and mCurrentConfig.
        mImageView.release();
        mImageView.onPause();
    }

    @Override
    public void onResume() {
        Log.i("libCGE_java", "Filter Demo2 onResume...");
        super.onResume();
        // The spinner shown for a save is still up when the user comes back from the next screen,
        // so it is closed here.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        mImageView.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with this screen's request code is handled; a cancelled pick
        // leaves the image as it was.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                Log.e("data", data + "");
                Uri uri = data.getData();
                Log.e("uri", uri + "");
                String path = getRealPathFromURI(this, uri);
                Log.e("uri", path + "");
                Bitmap bmp = BitmapFactory.decodeFile(path);

                Log.e("bmp", bmp + "");
                // Images larger than 2048 on either side are scaled down keeping the aspect ratio.
                // For example, 4096 × 3072 gives scaling max(2, 1.5) = 2 and becomes 2048 × 1536,
                // while 1000 × 800 gives about 0.49 and is left alone.
                float ori_w = bmp.getWidth(), ori_h = bmp.getHeight();
                float imgSizeLimit = 2048.0f;
                float scaling = Math.max(ori_w / imgSizeLimit, ori_h / imgSizeLimit);
                if (scaling > 1.0) {
                    ori_w /= scaling;
                    ori_h /= scaling;
                    // false turns off bitmap filtering while scaling.
                    bmp = Bitmap.createScaledBitmap(bmp, (int) ori_w, (int) ori_h, false);
                }
                mBitmap = bmp;
                // The chain goes back to neutral for the new picture, and the callback is set
                // again so the next surface creation binds this bitmap and chain.
                mCurrentConfig = BASIC_FILTER_CONFIG;
                mImageView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
                    @Override
                    public void surfaceCreated() {
                        mImageView.setImageBitmap(mBitmap);
                        mImageView.setFilterWithConfig(mCurrentConfig);
                    }
                });
            } catch (Exception e) {
                // Any failure before the new bitmap is stored ends in the toast and leaves mBitmap
                // unchanged.
                e.printStackTrace();
                Log.e("uri", e + "");
               MsgUtil.toastMsg(this, "Error: Can not open image");
            }
        }
    }

    /**
     * Looks up the file path behind a content URI by reading the MediaStore DATA column from the
     * first row of a query. The cursor is closed in finally whether the lookup returns or throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // moveToFirst places the cursor on the first row so getString can read it.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
