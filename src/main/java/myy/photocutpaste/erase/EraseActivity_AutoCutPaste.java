/*
 * Runs a photo cut-out editor: the shared source image is loaded into two stacked DrawingView
 * layers, erased or restored through tab buttons and seek bars, optionally outlined with a
 * coloured border, decorated with text and asset stickers, and finally saved as a sticker image.
 * onCreate calls initViews, which wires every listener and posts LoadCutImageTask on mainRelative;
 * that task builds drawingView and restoreDrawingView through loadBitmap, so both layers exist
 * only after it has run. onClick dispatches the tab buttons, and each mode tab first calls
 * resetMenuColors and then sets drawingView's touch state and mode. Text is composed in a separate
 * dialog on mainTextView, captured to a bitmap, trimmed by cropToContent and added, like asset
 * stickers, as a StickerView inside stickerContainer, with stickerViews and selectedSticker
 * tracking order and edit focus. Saving captures mainParent's drawing cache, trims it and hands it
 * to StickerSaver.
 */
package myy.photocutpaste.erase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorvirel.srickers.wastickerapps.DisableTouchListener;
import com.dorvirel.srickers.wastickerapps.DebugLog;
import com.dorvirel.srickers.wastickerapps.BorderColorAdapter;
import com.dorvirel.srickers.wastickerapps.FontLoader;
import com.dorvirel.srickers.wastickerapps.AssetStickerAdapter;
import com.dorvirel.srickers.wastickerapps.PatternAdapter;
import com.dorvirel.srickers.wastickerapps.FontStyleAdapter;
import com.dorvirel.srickers.wastickerapps.ColorAdapter;
import com.dorvirel.srickers.wastickerapps.StickerSaver;
import com.dorvirel.srickers.wastickerapps.SharedImage;
import com.dorvirel.stickermakerforwhatsapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import myy.photocutpaste.stickerview.StickerView;

public class EraseActivity_AutoCutPaste extends Activity implements View.OnClickListener {
    PatternAdapter patternAdapter;
    FontStyleAdapter fontStyleAdapter;
    ColorAdapter colorAdapter;
    RecyclerView patternRecycler;
    RecyclerView fontStyleRecycler;
    RecyclerView textColorRecycler;
    /**
     * Static, so it outlives this activity instance; it holds the most recent capture and is
     * written both by the save tab and by the text dialog's save button.
     */
    public static Bitmap stickerBitmap;
    private RecyclerView.LayoutManager colorLayoutManager;
    /**
     * The one sticker in edit state; null until the first sticker is added, then swapped by
     * selectSticker and by each sticker's onEdit callback.
     */
    StickerView selectedSticker;
    RelativeLayout addTextLayout;
    RelativeLayout patternLayout;
    ImageView colorButton;
    ImageView patternButton;
    RecyclerView stickerList;
    public LinearLayout autoLayout;
    RelativeLayout allDrawTextLayout;
    Context context = this;
    public LinearLayout borderButton;
    private ImageView saveTextImage;
    RelativeLayout styleLayout;
    public LinearLayout emojiLayout;
    RelativeLayout textSizeLayout;
    public LinearLayout manualLayout;
    ImageView styleButton;
    public LinearLayout restoreLayout;
    ImageView textSizeButton;
    RelativeLayout colorLayout;
    private DrawingView restoreDrawingView;
    TextView mainTextView;
    SeekBar textSizeSeekBar;
    Typeface typeface;
    EditText textInput;
    public SharedPreferences prefs;
    RelativeLayout stickerContainer;
    RelativeLayout mainParent;
    /**
     * Stickers in the order onTop maintains, with the most recently raised one last; every add
     * appends here and every delete removes the matching entry alongside the container child.
     */
    private ArrayList<View> stickerViews;
    private ImageView backTextImage;
    private ImageView saveImage;
    private ImageView redoImage;
    private Dialog stickerDialog;
    final Context contextRef = this;
    private ImageView backImage;
    private SeekBar offsetSeekBar;
    private RelativeLayout mainRelative;
    private SeekBar borderSeekBar;
    private ImageView undoImage;
    /**
     * The border-free image taken when the border tab opens, so each colour pick re-borders this
     * same bitmap instead of the already bordered one on screen.
     */
    Bitmap savedBitmap;
    private LinearLayout borderLayout;
    private SeekBar autoOffsetSeekBar;
    /**
     * Asset paths of the sticker folder currently shown, each prefixed with its folder name by
     * loadStickerList.
     */
    private String[] assetNames;
    private ImageView autoImage;
    private TextView zoomText;
    private ImageView restoreImage;
    private DrawingView drawingView;
    public LinearLayout textLayout;
    public LinearLayout zoomLayout;
    private TextView restoreText;
    private FrameLayout bottomLayer;
    private TextView autoText;
    private ImageView manualImage;
    private SeekBar radiusSeekBar;
    private ImageView zoomImage;
    private LinearLayout thresholdLayout;
    private Dialog textDialog;
    private SeekBar thresholdSeekBar;
    private TextView manualText;
    private ImageView doneImage;
    private LinearLayout offsetSeekLayout;
    /**
     * Scratch bitmap and canvas used by getViewBitmap; each call replaces both, so callers keep
     * the returned reference rather than reading these fields later.
     */
    private static Bitmap captureBitmap;
    private static Canvas captureCanvas;

    /**
     * With shadowRadius also 0, setShadowLayer receives a zero radius, which removes the shadow
     * layer from the text.
     */
    float shadowDy = 0.0f;
    float shadowDx = 0.0f;
    /**
     * Nineteen font file names indexed by setFont and passed whole to FontStyleAdapter; two
     * entries are .otf files, so each name keeps its own extension.
     */
    String[] fontFiles = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf", "font10.ttf", "font11.ttf", "font12.ttf", "font13.ttf", "font14.ttf", "font15.otf", "font16.ttf", "font17.ttf", "font18.ttf", "font19.otf"};
    /**
     * Sixty drawables indexed by setPatternShader (0..59), with the plain drawable at index 0
     * ahead of the numbered patterns; PatternAdapter receives this same array, so its positions
     * line up with these indexes.
     */
    int[] patternIds = {R.drawable.plain, R.drawable.patt_01, R.drawable.patt_02, R.drawable.patt_03, R.drawable.patt_04, R.drawable.patt_05, R.drawable.patt_06, R.drawable.patt_07, R.drawable.patt_08, R.drawable.patt_09, R.drawable.patt_10, R.drawable.patt_11, R.drawable.patt_12, R.drawable.patt_13, R.drawable.patt_14, R.drawable.patt_15, R.drawable.patt_16, R.drawable.patt_17, R.drawable.patt_18, R.drawable.patt_19, R.drawable.patt_20, R.drawable.patt_21, R.drawable.patt_22, R.drawable.patt_23, R.drawable.patt_24, R.drawable.patt_25, R.drawable.patt_26, R.drawable.patt_27, R.drawable.patt_28, R.drawable.patt_29, R.drawable.patt_30, R.drawable.patt_31, R.drawable.patt_32, R.drawable.patt_33, R.drawable.patt_34, R.drawable.patt_35, R.drawable.patt_36, R.drawable.patt_37, R.drawable.patt_38, R.drawable.patt_39, R.drawable.patt_40, R.drawable.patt_41, R.drawable.patt_42, R.drawable.patt_43, R.drawable.patt_44, R.drawable.patt_45, R.drawable.patt_46, R.drawable.patt_47, R.drawable.patt_48, R.drawable.patt_49, R.drawable.patt_50, R.drawable.patt_51, R.drawable.patt_52, R.drawable.patt_53, R.drawable.patt_54, R.drawable.patt_55, R.drawable.patt_56, R.drawable.patt_57, R.drawable.patt_58, R.drawable.patt_59};

    private int shadowColor = Color.BLACK;
    /**
     * Text size in sp, set by the size bar to its progress plus 30.
     */
    private int textSize = 0;
    /**
     * Border colour as a packed ARGB int; each colour pick overwrites it, and both the colour
     * strip handler and BorderSeekListener read it.
     */
    int selectedColor = -1;

    /**
     * Decodes the image file at a reduced size: a bounds-only pass reads the dimensions, then the
     * sample factor doubles while both halved dimensions stay at or above 75 pixels. For a
     * 1200x800 file the loop goes 1, 2, 4, 8 and stops because (800 / 8) / 2 = 50 is below 75, so
     * the second pass decodes with inSampleSize 8 and yields about 150x100. The file is opened
     * once per pass because the first stream is consumed. Any exception, such as a missing file,
     * yields null.
     */
    public Bitmap loadSampledBitmap(File path) {
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            boundsOptions.inSampleSize = 6;
            FileInputStream fis = new FileInputStream(path);
            BitmapFactory.decodeStream(fis, null, boundsOptions);
            fis.close();
            int scale = 1;
            // Both dimensions must pass the test, so the smaller side decides when doubling stops.
            while ((boundsOptions.outWidth / scale) / 2 >= 75 && (boundsOptions.outHeight / scale) / 2 >= 75) {
                scale *= 2;
            }
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = scale;
            FileInputStream sampledStream = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(sampledStream, null, sampleOptions);
            sampledStream.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Binds every view of the main layout, makes this activity the click listener of the tab
     * buttons, hooks up the four seek bars and the border colour strip, and posts the image load.
     * It only looks views up, so it must run after setContentView.
     */
    private void initViews() {
        stickerViews = new ArrayList<>();
        mainParent = findViewById(R.id.main_rel_parent);
        backImage = findViewById(R.id.iv_Back);
        backImage.setOnClickListener(this);
        saveImage = findViewById(R.id.iv_save);
        saveImage.setOnClickListener(this);
        zoomLayout = findViewById(R.id.iv_Zoom);
        zoomLayout.setOnClickListener(this);
        textLayout = findViewById(R.id.iv_text);
        textLayout.setOnClickListener(this);
        emojiLayout = findViewById(R.id.iv_emoji);
        emojiLayout.setOnClickListener(this);
        restoreLayout = findViewById(R.id.iv_Restore);
        restoreLayout.setOnClickListener(this);
        autoLayout = findViewById(R.id.iv_Auto);
        autoLayout.setOnClickListener(this);
        manualLayout = findViewById(R.id.iv_Manual);
        manualLayout.setOnClickListener(this);
        redoImage = findViewById(R.id.iv_Redo);
        redoImage.setOnClickListener(this);
        undoImage = findViewById(R.id.iv_Undo);
        undoImage.setOnClickListener(this);
        borderButton = findViewById(R.id.iv_border);
        borderButton.setOnClickListener(this);
        offsetSeekLayout = findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        offsetSeekBar = findViewById(R.id.offset_seekbar);
        thresholdLayout = findViewById(R.id.lay_threshold_seek);
        borderLayout = findViewById(R.id.lay_Border);
        thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);
        borderSeekBar = findViewById(R.id.offset_borderbb);
        // One listener instance drives both offset bars; either bar sets drawingView's offset to
        // its progress minus 300.
        OffsetSeekListener offsetListener = new OffsetSeekListener(this);
        autoOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        offsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        mainRelative = findViewById(R.id.main_rel);
        // Posting defers the load to a later main-thread message after onCreate returns, when
        // mainParent can report the width and height that loadBitmap copies into layout params.
        mainRelative.post(new LoadCutImageTask(this));
        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener(this));
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener(this));
        restoreImage = findViewById(R.id.image_restore);
        restoreText = findViewById(R.id.ttrestore);
        zoomImage = findViewById(R.id.image_zoom);
        zoomText = findViewById(R.id.ttzoom);
        autoImage = findViewById(R.id.image_auto);
        autoText = findViewById(R.id.ttauto);
        manualImage = findViewById(R.id.image_manual);
        manualText = findViewById(R.id.tt_manual);
        bottomLayer = findViewById(R.id.bootmlayer);
        stickerContainer = findViewById(R.id.sticker_view);
        colorRecycler = findViewById(R.id.recycler_view_color);
        borderSeekBar.setOnSeekBarChangeListener(new BorderSeekListener(this));
        colorLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setLayoutManager(colorLayoutManager);
        // The colour resource array is boxed into one list shared by BorderColorAdapter, which
        // feeds the border strip here, and ColorAdapter, which the text dialog uses later for text
        // colours.
        List<Integer> colorList = new ArrayList<>();
        int[] colors = contextRef.getResources().getIntArray(R.array.colors);
        for (int color : colors) {
            colorList.add(color);
        }
        final BorderColorAdapter adapter = new BorderColorAdapter(context, colorList);
        colorAdapter = new ColorAdapter(context, colorList);
        colorRecycler.setAdapter(adapter);
        // A colour pick re-borders savedBitmap at a fixed 25 pixels, so repeated picks change the
        // border colour rather than adding rings; it then leaves drawingView as the only child of
        // mainRelative with touch input off, and pins mainParent to its current size.
        adapter.setOnItemClickListener(new BorderColorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int color) {
                EraseActivity_AutoCutPaste.this.selectedColor = color;
                DebugLog.log("colrid", String.valueOf(color));
                EraseActivity_AutoCutPaste.this.drawingView.setImageBitmap(EraseActivity_AutoCutPaste.this.addOutlineBorder(EraseActivity_AutoCutPaste.this.savedBitmap, 25, EraseActivity_AutoCutPaste.this.selectedColor));
                EraseActivity_AutoCutPaste.this.drawingView.setTouchEnabled(false);
                EraseActivity_AutoCutPaste.this.drawingView.setMODE(0);
                EraseActivity_AutoCutPaste.this.drawingView.invalidate();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(EraseActivity_AutoCutPaste.this.mainParent.getWidth(), EraseActivity_AutoCutPaste.this.mainParent.getHeight());
                EraseActivity_AutoCutPaste.this.mainRelative.removeAllViews();
                EraseActivity_AutoCutPaste.this.mainRelative.addView(EraseActivity_AutoCutPaste.this.drawingView);
                EraseActivity_AutoCutPaste.this.mainParent.setLayoutParams(params);
            }
        });
    }
    private RecyclerView colorRecycler;

    /**
     * Returns every tab to the same base background and hides the offset, threshold and border
     * panels; each tab handler calls this first and then highlights itself, so only one tab looks
     * active at a time.
     */
    private void resetMenuColors() {
        manualLayout.setBackgroundColor(Color.parseColor("#3D5AFE"));
        autoLayout.setBackgroundColor(Color.parseColor("#3D5AFE"));
        emojiLayout.setBackgroundColor(Color.parseColor("#3D5AFE"));
        restoreLayout.setBackgroundColor(Color.parseColor("#3D5AFE"));
        textLayout.setBackgroundColor(Color.parseColor("#3D5AFE"));
        zoomLayout.setBackgroundColor(Color.parseColor("#3D5AFE"));
        borderButton.setBackgroundColor(Color.parseColor("#3D5AFE"));
        borderLayout.setVisibility(View.GONE);
        offsetSeekLayout.setVisibility(View.GONE);
        thresholdLayout.setVisibility(View.GONE);
    }

    /**
     * Builds fresh editing and restore layers sized from bm but filled with SharedImage.editBitmap
     * scaled by 1.5; bm contributes only its width and height. A 150x100 sample therefore gives a
     * 225x150 layer bitmap. The seek bars are reset, mainRelative is cleared and unscaled, and the
     * restore layer is added before the editing layer so the editing layer draws above it.
     */
    private void loadBitmap(Bitmap bm) {
        drawingView = new DrawingView(this);
        restoreDrawingView = new DrawingView(this);
        int w = bm.getWidth();
        int h = bm.getHeight();

        float scale = 1.5f;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(SharedImage.editBitmap, (int) (w * scale), (int) (h * scale), true);
        drawingView.setImageBitmap(scaledBitmap);
        drawingView.setTouchEnabled(false);
        drawingView.setMODE(0);
        drawingView.invalidate();
        // These setProgress calls reach the seek listeners when the value changes: offset becomes
        // 500 - 300 = 200, radius 18 + 10 = 28 and threshold 20 + 10 = 30.
        offsetSeekBar.setProgress(500);
        radiusSeekBar.setProgress(18);
        thresholdSeekBar.setProgress(20);
        // mainParent is pinned to the size it has at this moment.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mainParent.getWidth(), mainParent.getHeight());
        mainRelative.removeAllViews();
        mainRelative.setScaleX(1.0f);
        mainRelative.setScaleY(1.0f);
        mainRelative.addView(restoreDrawingView);
        mainRelative.addView(drawingView);
        mainParent.setLayoutParams(params);
        // The restore layer gets its own mode and no touch input, and stays hidden until the
        // restore tab shows it.
        restoreDrawingView.setMODE(5);
        restoreDrawingView.setTouchEnabled(false);
        drawingView.invalidate();
        restoreDrawingView.setVisibility(View.GONE);
    }

    /**
     * Dispatches by clicked view id. The mode tabs (auto, manual, restore, zoom, border)
     * reconfigure drawingView and the bottom panel; undo and redo run behind a short progress
     * dialog; emoji and text open their dialogs; save exports the composed canvas; back closes the
     * activity.
     */
    @Override
    public void onClick(View view) {

        // slideBack moves bottomLayer up from 200 pixels below into place; the tabs that use it
        // run it for 500 ms with fillAfter so the panel stays at its final position.
        TranslateAnimation slide = new TranslateAnimation(0.0f, 0.0f, 0.0f, 200.0f);
        TranslateAnimation slideBack = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        switch (view.getId()) {

            // The auto tab seeds autoOffsetSeekBar rather than offsetSeekBar; both share
            // OffsetSeekListener, so either bar writes the same drawingView offset.
            case R.id.iv_Auto:
                resetMenuColors();
                autoLayout.setBackgroundColor(Color.parseColor("#27272f"));
                restoreDrawingView.setVisibility(View.GONE);
                // Inverse of OffsetSeekListener: an offset of 200 shows as progress 500, so the
                // bar opens at the value drawingView already has.
                autoOffsetSeekBar.setProgress(300 + drawingView.getOffset());
                thresholdLayout.setVisibility(View.VISIBLE);
                slideBack.setDuration(500);
                slideBack.setFillAfter(true);
                bottomLayer.startAnimation(slideBack);
                drawingView.setTouchEnabled(true);
                // Clearing mainRelative's listener undoes the DisableTouchListener the zoom tab
                // installs, so touches reach drawingView again.
                mainRelative.setOnTouchListener(null);
                drawingView.setMODE(2);
                drawingView.invalidate();
                return;
            // Back finishes without exporting anything.
            case R.id.iv_Back:
                resetMenuColors();
                restoreDrawingView.setVisibility(View.GONE);
                finish();
                return;
            // Manual and restore both open the offset panel; manual hides the restore layer while
            // restore shows it.
            case R.id.iv_Manual:
                resetMenuColors();
                manualLayout.setBackgroundColor(Color.parseColor("#27272f"));
                restoreDrawingView.setVisibility(View.GONE);
                offsetSeekBar.setProgress(300 + drawingView.getOffset());
                drawingView.setTouchEnabled(true);
                mainRelative.setOnTouchListener(null);
                drawingView.setMODE(1);
                drawingView.invalidate();
                offsetSeekLayout.setVisibility(View.VISIBLE);
                slideBack.setDuration(500);
                slideBack.setFillAfter(true);
                bottomLayer.startAnimation(slideBack);
                return;
            case R.id.iv_Redo:
                // The redo itself is posted to the UI thread because it changes a view, while the
                // worker thread only waits 500 ms so the non-cancelable dialog stays visible;
                // Dialog.dismiss accepts calls from any thread.
                final ProgressDialog redoDialog = ProgressDialog.show(this, "Redoing ....", "Redoing ....");
                redoDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            EraseActivity_AutoCutPaste.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    EraseActivity_AutoCutPaste.this.drawingView.redo();
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        redoDialog.dismiss();
                    }
                }).start();
                return;
            case R.id.iv_Restore:
                resetMenuColors();
                restoreLayout.setBackgroundColor(Color.parseColor("#27272f"));
                // Showing restoreDrawingView beneath drawingView is what sets this tab apart from
                // the manual one.
                restoreDrawingView.setVisibility(View.VISIBLE);
                offsetSeekBar.setProgress(300 + drawingView.getOffset());
                offsetSeekLayout.setVisibility(View.VISIBLE);
                slideBack.setDuration(500);
                slideBack.setFillAfter(true);
                bottomLayer.startAnimation(slideBack);
                drawingView.setTouchEnabled(true);
                mainRelative.setOnTouchListener(null);
                drawingView.setMODE(4);
                drawingView.invalidate();
                return;
            case R.id.iv_Undo:
                // Same pattern as redo: the undo runs on the UI thread while the worker keeps the
                // dialog up for 500 ms.
                final ProgressDialog undoDialog = ProgressDialog.show(this, "Undoing ....", "Undoing ...");
                undoDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            EraseActivity_AutoCutPaste.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    EraseActivity_AutoCutPaste.this.drawingView.undo();
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        undoDialog.dismiss();
                    }
                }).start();
                return;
            case R.id.iv_Zoom:
                resetMenuColors();
                zoomLayout.setBackgroundColor(Color.parseColor("#27272f"));
                restoreDrawingView.setVisibility(View.GONE);
                drawingView.setTouchEnabled(false);
                // A DisableTouchListener goes on mainRelative and drawingView stops taking
                // touches; unlike the other mode tabs, no panel slides in.
                mainRelative.setOnTouchListener(new DisableTouchListener());
                drawingView.setMODE(0);
                drawingView.invalidate();
                return;
            case R.id.iv_border:
                resetMenuColors();
                // The border panel opens with its thickness bar hidden, so only the colour strip
                // is offered.
                borderSeekBar.setVisibility(View.GONE);
                borderLayout.setVisibility(View.VISIBLE);
                borderButton.setBackgroundColor(Color.parseColor("#27272f"));
                // savedBitmap keeps the unbordered result for later colour picks; the second
                // getFinalBitmap call feeds the 25-pixel border shown now.
                savedBitmap = drawingView.getFinalBitmap();
                drawingView.setImageBitmap(addOutlineBorder(drawingView.getFinalBitmap(), 25, selectedColor));
                drawingView.setTouchEnabled(false);
                drawingView.setMODE(0);
                drawingView.invalidate();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mainParent.getWidth(), mainParent.getHeight());
                // Removing all children drops restoreDrawingView from the stack; only loadBitmap
                // adds it back.
                mainRelative.removeAllViews();
                mainRelative.addView(drawingView);
                mainParent.setLayoutParams(params);
                return;
            case R.id.iv_emoji:
                resetMenuColors();
                emojiLayout.setBackgroundColor(Color.parseColor("#27272f"));
                showStickerDialog();
                return;
            case R.id.iv_save:
                resetMenuColors();
                restoreDrawingView.setVisibility(View.GONE);
                // The selected sticker leaves edit state so it is drawn in its non-edit form in
                // the capture below.
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                // mainParent's drawing cache goes into a detached, hidden ImageView; getViewBitmap
                // then measures that view and redraws it into a new ARGB bitmap.
                ImageView imageView = new ImageView(getApplicationContext());
                mainParent.buildDrawingCache();
                imageView.setImageBitmap(mainParent.getDrawingCache());
                imageView.setVisibility(View.GONE);
                stickerBitmap = getViewBitmap(imageView);
                // Fully transparent margins are trimmed; null means no pixel had any alpha, so
                // there is nothing to save.
                Bitmap croppedBitmap = cropToContent(stickerBitmap);
                if (croppedBitmap == null) {
                    Toast.makeText(context, R.string.nothing_to_save, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The name is "cut" followed by the current time in milliseconds, so each save
                // gets its own name.
                StickerSaver.saveSticker(croppedBitmap, croppedBitmap.getWidth(), croppedBitmap.getHeight(), "cut" + System.currentTimeMillis(), context);
                Toast.makeText(context, "Sticker Will See in My Sticker Maker Pack in Here", Toast.LENGTH_LONG).show();
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Your Image Save As Sticker").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog confirmDialog) {
                        // Result code 889 with an empty intent is returned only after the user
                        // confirms the success dialog.
                        Intent returnIntent = new Intent();
                        setResult(889, returnIntent);
                        confirmDialog.dismiss();
                        finish();
                    }
                }).show();
                return;
            case R.id.iv_text:
                resetMenuColors();
                textLayout.setBackgroundColor(Color.parseColor("#27272f"));
                showTextDialog();
                return;
            default:
                return;
        }
    }

    /**
     * The output is 2 * borderThickness larger in each dimension. The colour is a packed ARGB int,
     * so the initial selectedColor of -1 (0xFFFFFFFF) gives opaque white.
     */
    private Bitmap addOutlineBorder(Bitmap original, int borderThickness, int color) {
        // For a 200x100 bitmap and thickness 25 the output is 250x150 and the scale factors are
        // 250 / 200 = 1.25 and 150 / 100 = 1.5, so the stretched copy covers the whole output.
        Bitmap outlined = Bitmap.createBitmap(original.getWidth() + (borderThickness * 2), original.getHeight() + (borderThickness * 2), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outlined);
        float toBiggerWidth = (original.getWidth() + (borderThickness * 2)) / (float) original.getWidth();
        float toBiggerHeight = (original.getHeight() + (borderThickness * 2)) / (float) original.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(toBiggerWidth, toBiggerHeight);
        // stretched copy tinted with the border colour, original drawn on top
        canvas.drawBitmap(original, matrix, null);
        // SRC_ATOP keeps the destination's alpha, so the colour fills only the stretched
        // silhouette and the rest stays transparent; the unscaled original drawn at
        // (borderThickness, borderThickness) sits centred over it, leaving a coloured rim.
        canvas.drawColor(color, PorterDuff.Mode.SRC_ATOP);
        canvas.drawBitmap(original, borderThickness, borderThickness, null);
        return outlined;
    }

    /**
     * Loading the picture is left to the task initViews posts, so onCreate returns before any
     * image is decoded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ereseactivity);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a new full-screen text dialog on each call, rebinding all dialog view fields, and
     * opens it with the input panel visible and the keyboard requested. The four tool buttons each
     * toggle one panel and hide others, but only after text has been applied and the input panel
     * is closed; the save button turns mainTextView into a sticker on the main canvas.
     */
    public void showTextDialog() {
        this.textDialog = new Dialog(this, R.style.AppTheme);
        // ADJUST_RESIZE shrinks the dialog above the keyboard.
        this.textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.textDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.textDialog.setContentView(R.layout.dialog_text);
        TextView tvNavText = this.textDialog.findViewById(R.id.tvNavText);
        Typeface typeface = FontLoader.getTypeface(this);
        tvNavText.setTypeface(typeface);
        this.mainTextView = this.textDialog.findViewById(R.id.tvMainText);
        this.mainTextView.setTextColor(getResources().getColor(R.color.black));
        this.doneImage = this.textDialog.findViewById(R.id.imgBtnAddTextDone);
        this.allDrawTextLayout = this.textDialog.findViewById(R.id.rlAllDrawText);
        this.textSizeLayout = this.textDialog.findViewById(R.id.rlTextSize);
        this.patternLayout = this.textDialog.findViewById(R.id.rlTextPattern);
        this.styleLayout = this.textDialog.findViewById(R.id.rlTextStyle);
        this.colorLayout = this.textDialog.findViewById(R.id.rlTextColor);
        this.addTextLayout = this.textDialog.findViewById(R.id.rlAddText);
        this.textSizeButton = this.textDialog.findViewById(R.id.imgTextSizeBtn);
        this.colorButton = this.textDialog.findViewById(R.id.imgColorBtn);
        this.patternButton = this.textDialog.findViewById(R.id.imgPatternBtn);
        this.styleButton = this.textDialog.findViewById(R.id.imgStyleBtn);
        this.backTextImage = this.textDialog.findViewById(R.id.imgBack);
        this.saveTextImage = this.textDialog.findViewById(R.id.imgSave);
        this.textSizeSeekBar = this.textDialog.findViewById(R.id.skbTextSize);
        this.patternRecycler = this.textDialog.findViewById(R.id.gvTextPattern);
        this.fontStyleRecycler = this.textDialog.findViewById(R.id.gvFontstyle);
        this.textColorRecycler = this.textDialog.findViewById(R.id.gvTextColor);
        this.textInput = this.textDialog.findViewById(R.id.edtText);
        // Holds the stored pattern and font positions under the keys "position" and
        // "posOfFontStyle"; both read as 0 when absent.
        this.prefs = this.contextRef.getSharedPreferences("positionPref", Context.MODE_PRIVATE);
        this.backTextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraseActivity_AutoCutPaste.this.textDialog.dismiss();
                int patternPosition = EraseActivity_AutoCutPaste.this.prefs.getInt("position", 0);
                int fontPosition = EraseActivity_AutoCutPaste.this.prefs.getInt("posOfFontStyle", 0);
                // The adapters' own preferences are cleared only when a stored position is below
                // -1; the default of 0 leaves them untouched.
                if (patternPosition < -1) {
                    EraseActivity_AutoCutPaste.this.patternAdapter.prefs.edit().clear().commit();
                }
                if (fontPosition < -1) {
                    EraseActivity_AutoCutPaste.this.fontStyleAdapter.prefs.edit().clear().commit();
                }
            }
        });
        // When the layout starts with the input panel gone, it is shown, prefilled with
        // mainTextView's current text, and the tool panels are hidden.
        if (this.addTextLayout.getVisibility() == View.GONE) {
            this.addTextLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
            this.addTextLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
            this.addTextLayout.setVisibility(View.VISIBLE);
            this.textInput.setText(this.mainTextView.getText());
            this.textSizeLayout.setVisibility(View.GONE);
            this.patternLayout.setVisibility(View.GONE);
            this.styleLayout.setVisibility(View.GONE);
            this.colorLayout.setVisibility(View.GONE);
        }
        // onDoubleTap returns true, so the touch listener on mainTextView reports double taps as
        // consumed.
        final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                return true;
            }
        });
        this.mainTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint({"ClickableViewAccessibility"})
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        this.doneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("tag1", "Done Click It...");
                // The keyboard hides 100 ms later through closeInput; empty input only shows a
                // toast and leaves the panel open.
                EraseActivity_AutoCutPaste.closeInput(EraseActivity_AutoCutPaste.this.textInput);
                if (EraseActivity_AutoCutPaste.this.textInput.getText().toString().equals("")) {
                    Toast.makeText(EraseActivity_AutoCutPaste.this.contextRef, "add text first", Toast.LENGTH_SHORT).show();
                } else {
                    // textContent is the string that later colour, font and pattern changes
                    // reapply through setTextWithShadow.
                    EraseActivity_AutoCutPaste.this.textContent = EraseActivity_AutoCutPaste.this.textInput.getText().toString();
                    EraseActivity_AutoCutPaste.this.setTextWithShadow(EraseActivity_AutoCutPaste.this.textContent, EraseActivity_AutoCutPaste.this.shadowRadius, EraseActivity_AutoCutPaste.this.shadowDx, EraseActivity_AutoCutPaste.this.shadowDy);
                    EraseActivity_AutoCutPaste.this.addTextLayout.setVisibility(View.GONE);
                    EraseActivity_AutoCutPaste.this.addTextLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_in));
                    EraseActivity_AutoCutPaste.this.addTextLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_out));
                }
                // The input field is cleared on both branches.
                EraseActivity_AutoCutPaste.this.textInput.setText("");
            }
        });
        this.textSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard shared by all four tool buttons: a tool opens only after text has been
                // applied and the input panel is hidden.
                if (EraseActivity_AutoCutPaste.this.mainTextView.getText().toString().equalsIgnoreCase("") || EraseActivity_AutoCutPaste.this.addTextLayout.getVisibility() != View.GONE) {
                    Toast.makeText(EraseActivity_AutoCutPaste.this.contextRef, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (EraseActivity_AutoCutPaste.this.textSizeLayout.getVisibility() == View.GONE) {
                    EraseActivity_AutoCutPaste.this.textSizeLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_out));
                    EraseActivity_AutoCutPaste.this.textSizeLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_in));
                    EraseActivity_AutoCutPaste.this.textSizeLayout.setVisibility(View.VISIBLE);
                } else {
                    EraseActivity_AutoCutPaste.this.textSizeLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_in));
                    EraseActivity_AutoCutPaste.this.textSizeLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_out));
                    EraseActivity_AutoCutPaste.this.textSizeLayout.setVisibility(View.GONE);
                }
                // The size button hides the style and pattern panels but leaves the colour panel
                // as it is.
                EraseActivity_AutoCutPaste.this.styleLayout.setVisibility(View.GONE);
                EraseActivity_AutoCutPaste.this.patternLayout.setVisibility(View.GONE);
            }
        });
        this.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EraseActivity_AutoCutPaste.this.mainTextView.getText().toString().equalsIgnoreCase("") || EraseActivity_AutoCutPaste.this.addTextLayout.getVisibility() != View.GONE) {
                    Toast.makeText(EraseActivity_AutoCutPaste.this.contextRef, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (EraseActivity_AutoCutPaste.this.colorLayout.getVisibility() == View.GONE) {
                    EraseActivity_AutoCutPaste.this.colorLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_out));
                    EraseActivity_AutoCutPaste.this.colorLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_in));
                    EraseActivity_AutoCutPaste.this.colorLayout.setVisibility(View.VISIBLE);
                } else {
                    EraseActivity_AutoCutPaste.this.colorLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_in));
                    EraseActivity_AutoCutPaste.this.colorLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_out));
                    EraseActivity_AutoCutPaste.this.colorLayout.setVisibility(View.GONE);
                }
                EraseActivity_AutoCutPaste.this.patternLayout.setVisibility(View.GONE);
                EraseActivity_AutoCutPaste.this.textSizeLayout.setVisibility(View.GONE);
                EraseActivity_AutoCutPaste.this.styleLayout.setVisibility(View.GONE);
                // The colour grid uses five columns and reuses colorAdapter, built in initViews
                // from the same colour list as the border strip.
                EraseActivity_AutoCutPaste.this.textColorRecycler.setLayoutManager(new GridLayoutManager(EraseActivity_AutoCutPaste.this, 5));
                EraseActivity_AutoCutPaste.this.textColorRecycler.setAdapter(EraseActivity_AutoCutPaste.this.colorAdapter);
                EraseActivity_AutoCutPaste.this.colorAdapter.setOnItemClickListener(new ColorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int color) {
                        // Clearing the shader first matters because a shader on the text paint
                        // takes precedence over the text colour.
                        EraseActivity_AutoCutPaste.this.mainTextView.getPaint().setShader(null);
                        EraseActivity_AutoCutPaste.this.mainTextView.setTextColor(color);
                        EraseActivity_AutoCutPaste.this.setTextWithShadow(EraseActivity_AutoCutPaste.this.textContent, EraseActivity_AutoCutPaste.this.shadowRadius, EraseActivity_AutoCutPaste.this.shadowDx, EraseActivity_AutoCutPaste.this.shadowDy);
                    }
                });
            }
        });
        this.styleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EraseActivity_AutoCutPaste.this.mainTextView.getText().toString().equalsIgnoreCase("") || EraseActivity_AutoCutPaste.this.addTextLayout.getVisibility() != View.GONE) {
                    Toast.makeText(EraseActivity_AutoCutPaste.this.contextRef, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (EraseActivity_AutoCutPaste.this.styleLayout.getVisibility() == View.GONE) {
                    EraseActivity_AutoCutPaste.this.styleLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_out));
                    EraseActivity_AutoCutPaste.this.styleLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_in));
                    EraseActivity_AutoCutPaste.this.styleLayout.setVisibility(View.VISIBLE);
                } else {
                    EraseActivity_AutoCutPaste.this.styleLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_in));
                    EraseActivity_AutoCutPaste.this.styleLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_out));
                    EraseActivity_AutoCutPaste.this.styleLayout.setVisibility(View.GONE);
                }
                EraseActivity_AutoCutPaste.this.textSizeLayout.setVisibility(View.GONE);
                EraseActivity_AutoCutPaste.this.patternLayout.setVisibility(View.GONE);
                EraseActivity_AutoCutPaste.this.colorLayout.setVisibility(View.GONE);
                // A new FontStyleAdapter over the full fontFiles array is built on every toggle
                // and shown in a three-column grid.
                EraseActivity_AutoCutPaste.this.fontStyleAdapter = new FontStyleAdapter(EraseActivity_AutoCutPaste.this, EraseActivity_AutoCutPaste.this.fontFiles);
                EraseActivity_AutoCutPaste.this.fontStyleRecycler.setLayoutManager(new GridLayoutManager(EraseActivity_AutoCutPaste.this, 3));
                EraseActivity_AutoCutPaste.this.fontStyleRecycler.setAdapter(EraseActivity_AutoCutPaste.this.fontStyleAdapter);
            }
        });
        this.patternButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EraseActivity_AutoCutPaste.this.mainTextView.getText().toString().equalsIgnoreCase("") || EraseActivity_AutoCutPaste.this.addTextLayout.getVisibility() != View.GONE) {
                    Toast.makeText(EraseActivity_AutoCutPaste.this.contextRef, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (EraseActivity_AutoCutPaste.this.patternLayout.getVisibility() == View.GONE) {
                    EraseActivity_AutoCutPaste.this.patternLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_out));
                    EraseActivity_AutoCutPaste.this.patternLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_in));
                    EraseActivity_AutoCutPaste.this.patternLayout.setVisibility(View.VISIBLE);
                } else {
                    EraseActivity_AutoCutPaste.this.patternLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_in));
                    EraseActivity_AutoCutPaste.this.patternLayout.startAnimation(AnimationUtils.loadAnimation(EraseActivity_AutoCutPaste.this.getApplicationContext(), R.anim.push_up_out));
                    EraseActivity_AutoCutPaste.this.patternLayout.setVisibility(View.GONE);
                }
                EraseActivity_AutoCutPaste.this.textSizeLayout.setVisibility(View.GONE);
                EraseActivity_AutoCutPaste.this.styleLayout.setVisibility(View.GONE);
                EraseActivity_AutoCutPaste.this.colorLayout.setVisibility(View.GONE);
                // Likewise a fresh PatternAdapter over patternIds is built on every toggle, in a
                // five-column grid.
                EraseActivity_AutoCutPaste.this.patternAdapter = new PatternAdapter(EraseActivity_AutoCutPaste.this, EraseActivity_AutoCutPaste.this.patternIds);
                EraseActivity_AutoCutPaste.this.patternRecycler.setLayoutManager(new GridLayoutManager(EraseActivity_AutoCutPaste.this, 5));
                EraseActivity_AutoCutPaste.this.patternRecycler.setAdapter(EraseActivity_AutoCutPaste.this.patternAdapter);
            }
        });
        // Set before the listener is attached, so this initial 10 does not change the text size;
        // once moved, size is progress + 30 sp, so progress 10 would give 40 sp.
        this.textSizeSeekBar.setProgress(10);
        this.textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                EraseActivity_AutoCutPaste.this.textSize = progress + 30;
                EraseActivity_AutoCutPaste.this.mainTextView.setTextSize(EraseActivity_AutoCutPaste.this.textSize);
            }
        });
        // Enables the drawing cache that the save button reads.
        this.mainTextView.setDrawingCacheEnabled(true);
        this.saveTextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EraseActivity_AutoCutPaste.this.mainTextView.getText().toString().equals("")) {
                    Toast.makeText(EraseActivity_AutoCutPaste.this.contextRef, R.string.add_text_first_to_continue, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same capture path as the main save, applied to mainTextView: drawing cache into
                // a hidden ImageView, redraw through getViewBitmap, trim through cropToContent,
                // then addSticker places the result on stickerContainer.
                ImageView imageView = new ImageView(EraseActivity_AutoCutPaste.this.getApplicationContext());
                EraseActivity_AutoCutPaste.this.mainTextView.buildDrawingCache();
                imageView.setImageBitmap(EraseActivity_AutoCutPaste.this.mainTextView.getDrawingCache());
                imageView.setVisibility(View.GONE);
                EraseActivity_AutoCutPaste.stickerBitmap = EraseActivity_AutoCutPaste.getViewBitmap(imageView);
                EraseActivity_AutoCutPaste.stickerBitmap = EraseActivity_AutoCutPaste.this.cropToContent(EraseActivity_AutoCutPaste.stickerBitmap);
                EraseActivity_AutoCutPaste.this.addSticker(EraseActivity_AutoCutPaste.stickerBitmap);
                EraseActivity_AutoCutPaste.this.textDialog.dismiss();
                int patternPosition = EraseActivity_AutoCutPaste.this.prefs.getInt("position", 0);
                int fontPosition = EraseActivity_AutoCutPaste.this.prefs.getInt("posOfFontStyle", 0);
                if (patternPosition < -1) {
                    EraseActivity_AutoCutPaste.this.patternAdapter.prefs.edit().clear().commit();
                }
                if (fontPosition < -1) {
                    EraseActivity_AutoCutPaste.this.fontStyleAdapter.prefs.edit().clear().commit();
                }
            }
        });
        // The key listener is attached after show; it applies from then on.
        this.textDialog.show();
        this.textDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only an uncanceled release of BACK closes the dialog, and it is consumed.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || event.isCanceled()) {
                    return false;
                }
                EraseActivity_AutoCutPaste.this.textDialog.dismiss();
                return true;
            }
        });
        KeyListener keyListener = this.textInput.getKeyListener();
        this.textInput.setKeyListener(null);
        this.textInput.setKeyListener(keyListener);
        // The text field needs focus before showSoftInput.
        this.textInput.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.textInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Finds the bounding box of pixels with non-zero alpha by reading every pixel, then copies
     * that box into a new bitmap. The box starts inverted (left = width, right = -1, and likewise
     * vertically), so if no pixel has alpha it stays inverted and null is returned; an empty
     * bitmap also gives null. Example: alpha only at (2, 3) and (5, 7) gives left 2, right 5, top
     * 3, bottom 7 and a 4x5 result.
     */
    Bitmap cropToContent(Bitmap bmp) {
        int left = bmp.getWidth();
        int right = -1;
        int top = bmp.getHeight();
        int bottom = -1;
        for (int y = 0; y < bmp.getHeight(); y++) {
            int x = 0;
            while (x < bmp.getWidth()) {
                // Shifting the ARGB int right by 24 and masking with 255 isolates alpha; any value
                // above 0, however faint, counts as content.
                if (((bmp.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
                x++;
            }
        }
        if (right < left || bottom < top) {
            return null;
        }
        // The +1 is needed because right and bottom are inclusive pixel indexes.
        return Bitmap.createBitmap(bmp, left, top, (right - left) + 1, (bottom - top) + 1);
    }

    /**
     * Sets the text and then the shadow layer in shadowColor; a zero radius removes the shadow
     * layer instead of drawing one.
     */
    private void setTextWithShadow(String text, float shadowRadius, float shadowDx, float shadowDy) {
        this.mainTextView.setText(text);
        this.mainTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, this.shadowColor);
    }

    /**
     * Empty until the Done button stores the typed text.
     */
    private String textContent = "";
    float shadowRadius = 0.0f;

    /**
     * Decodes the drawable at patternIds[pattern] on every call and tiles it in both directions as
     * the text paint's shader, then reapplies text and shadow so the view redraws; the shader
     * stays until a colour pick clears it.
     */
    public void setPatternShader(int pattern) {
        this.mainTextView.getPaint().setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), this.patternIds[pattern]), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        setTextWithShadow(this.textContent, this.shadowRadius, this.shadowDx, this.shadowDy);
    }

    /**
     * position indexes fontFiles in the range 0..18. The files are read from the root of the
     * assets folder.
     */
    public void setFont(int position) {
        this.typeface = Typeface.createFromAsset(getAssets(), this.fontFiles[position]);
        this.mainTextView.setTypeface(this.typeface);
        setTextWithShadow(this.textContent, this.shadowRadius, this.shadowDx, this.shadowDy);
    }

    /**
     * Wraps a bitmap in a StickerView that fills stickerContainer, appends it to stickerViews and
     * gives it edit focus through selectSticker. Its listener moves edit focus to whichever
     * sticker is edited, moves a raised sticker to the end of the list, and removes a deleted one
     * from both the list and the container.
     */
    private void addSticker(Bitmap bitmap) {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onEdit(StickerView stickerView) {
                EraseActivity_AutoCutPaste.this.selectedSticker.setInEdit(false);
                EraseActivity_AutoCutPaste.this.selectedSticker = stickerView;
                EraseActivity_AutoCutPaste.this.selectedSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Arguments are evaluated left to right, so size() - 1 is taken before remove:
                // with [A, B, C], raising A computes index 2, removes A leaving [B, C], then
                // inserts at 2 giving [B, C, A]. Only the list order changes here, not the
                // container's children.
                int position = EraseActivity_AutoCutPaste.this.stickerViews.indexOf(stickerView);
                if (position != EraseActivity_AutoCutPaste.this.stickerViews.size() - 1) {
                    EraseActivity_AutoCutPaste.this.stickerViews.add(EraseActivity_AutoCutPaste.this.stickerViews.size() - 1, EraseActivity_AutoCutPaste.this.stickerViews.remove(position));
                }
            }

            @Override
            public void onDeleteClick() {
                EraseActivity_AutoCutPaste.this.stickerViews.remove(sticker);
                EraseActivity_AutoCutPaste.this.stickerContainer.removeView(sticker);
            }
        });
        // MATCH_PARENT makes each sticker view span the whole container.
        this.stickerContainer.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.stickerViews.add(sticker);
        selectSticker(sticker);
    }

    /**
     * Moves edit state to the given sticker, first clearing it on the previous one when there is
     * one.
     */
    private void selectSticker(StickerView sticker) {
        if (this.selectedSticker != null) {
            this.selectedSticker.setInEdit(false);
        }
        this.selectedSticker = sticker;
        this.selectedSticker.setInEdit(true);
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap. A view not yet measured (height 0 or less, as
     * for the detached ImageViews used here) is measured, laid out at the origin and drawn at its
     * measured size; otherwise its current bounds give the size. Each call replaces captureBitmap
     * and captureCanvas.
     */
    public static Bitmap getViewBitmap(View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            captureBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            captureCanvas = new Canvas(captureBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(captureCanvas);
        } else {
            captureBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            captureCanvas = new Canvas(captureBitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(captureCanvas);
        }
        return captureBitmap;
    }

    /**
     * Hides the keyboard for the view's window 100 ms later, through a HideKeyboardTask posted on
     * the view.
     */
    public static void closeInput(View view) {
        view.postDelayed(new HideKeyboardTask(view), 100);
    }

    /**
     * Opens a dialog with a four-column sticker grid showing the emojistickers folder first; five
     * category buttons each reload the grid from another assets folder, and a touch outside closes
     * the dialog.
     */
    public void showStickerDialog() {
        this.stickerDialog = new Dialog(this);
        this.stickerDialog.setContentView(R.layout.dialog_sticker);
        this.stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.stickerDialog.setCanceledOnTouchOutside(true);
        ImageView imgC1Button = this.stickerDialog.findViewById(R.id.imgC1);
        ImageView imgC2Button = this.stickerDialog.findViewById(R.id.imgC2);
        ImageView imgC4Button = this.stickerDialog.findViewById(R.id.imgC4);
        ImageView imgC5Button = this.stickerDialog.findViewById(R.id.imgC5);
        ImageView imgC6Button = this.stickerDialog.findViewById(R.id.imgC6);
        this.stickerList = this.stickerDialog.findViewById(R.id.gvStickerList);
        this.stickerList.setLayoutManager(new GridLayoutManager(this, 4));
        loadStickerList("emojistickers");
        imgC1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraseActivity_AutoCutPaste.this.loadStickerList("emojistickers");
            }
        });
        imgC2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraseActivity_AutoCutPaste.this.loadStickerList("bdaystickers");
            }
        });
        imgC4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraseActivity_AutoCutPaste.this.loadStickerList("soundstickers");
            }
        });
        imgC5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraseActivity_AutoCutPaste.this.loadStickerList("lovestickers");
            }
        });
        imgC6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraseActivity_AutoCutPaste.this.loadStickerList("weddingstickers");
            }
        });
        this.stickerDialog.show();
    }

    /**
     * Lists the assets folder and prefixes each name with the folder so it can be opened directly,
     * e.g. "a.png" in "lovestickers" becomes "lovestickers/a.png", then installs a fresh adapter
     * whose item click adds that asset as a sticker and closes the dialog.
     */
    public void loadStickerList(String folder) {
        assetNames = null;
        try {
            assetNames = getAssets().list(folder);
            for (int i = 0; i < assetNames.length; i++) {
                assetNames[i] = folder + "/" + assetNames[i];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        AssetStickerAdapter adapter = new AssetStickerAdapter(assetNames, this);
        stickerList.setAdapter(adapter);
        adapter.setOnItemClickListener(new AssetStickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String assetName) {
                EraseActivity_AutoCutPaste.this.addStickerFromAsset(assetName);
                EraseActivity_AutoCutPaste.this.stickerDialog.dismiss();
            }
        });
    }

    /**
     * Decodes the asset into a bitmap and adds it as a sticker with the same listener behaviour as
     * addSticker: edit focus, raise to the end of stickerViews, and delete from list and
     * container.
     */
    private void addStickerFromAsset(String assetImageName) {
        Bitmap bitmap = null;
        try {
            InputStream in = getAssets().open(assetImageName);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onEdit(StickerView stickerView) {
                EraseActivity_AutoCutPaste.this.selectedSticker.setInEdit(false);
                EraseActivity_AutoCutPaste.this.selectedSticker = stickerView;
                EraseActivity_AutoCutPaste.this.selectedSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = EraseActivity_AutoCutPaste.this.stickerViews.indexOf(stickerView);
                if (position != EraseActivity_AutoCutPaste.this.stickerViews.size() - 1) {
                    EraseActivity_AutoCutPaste.this.stickerViews.add(EraseActivity_AutoCutPaste.this.stickerViews.size() - 1, EraseActivity_AutoCutPaste.this.stickerViews.remove(position));
                }
            }

            @Override
            public void onDeleteClick() {
                EraseActivity_AutoCutPaste.this.stickerViews.remove(sticker);
                EraseActivity_AutoCutPaste.this.stickerContainer.removeView(sticker);
            }
        });
        this.stickerContainer.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.stickerViews.add(sticker);
        selectSticker(sticker);
    }

    /**
     * Maps progress to an offset by subtracting 300, so progress 0 gives -300 and 500 gives 200;
     * the tab handlers apply the inverse when they open a panel.
     */
    class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        final EraseActivity_AutoCutPaste activity;

        OffsetSeekListener(EraseActivity_AutoCutPaste activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.activity.drawingView.setOffset(progress - 300);
            this.activity.drawingView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Static and holding only the view, so it keeps no activity reference; it hides the keyboard
     * using the view's context and window token.
     */
    static class HideKeyboardTask implements Runnable {
        private final View view;

        HideKeyboardTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            ((InputMethodManager) this.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs on the main thread once posted: writes SharedImage.sourceBitmap to a temporary file
     * with the suffix ".cutiii", decodes it sampled down by loadSampledBitmap, builds the layers
     * through loadBitmap, then deletes the file and ignores any failure while doing so.
     */
    class LoadCutImageTask implements Runnable {
        final EraseActivity_AutoCutPaste activity;

        LoadCutImageTask(EraseActivity_AutoCutPaste activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            File file = StickerSaver.saveTempFile(SharedImage.sourceBitmap, SharedImage.sourceBitmap.getWidth(), SharedImage.sourceBitmap.getHeight(), ".cutiii", EraseActivity_AutoCutPaste.this.context);
            Bitmap sampled = EraseActivity_AutoCutPaste.this.loadSampledBitmap(file);
            // If the temp file could not be written or decoded, the source itself gives the size.
            this.activity.loadBitmap(sampled != null ? sampled : SharedImage.sourceBitmap);
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Brush radius is progress + 10, so progress 0 gives 10 and loadBitmap's 18 gives 28.
     */
    class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
        final EraseActivity_AutoCutPaste activity;

        RadiusSeekListener(EraseActivity_AutoCutPaste activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.activity.drawingView.setRadius(progress + 10);
            this.activity.drawingView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Threshold is progress + 10, so loadBitmap's 20 gives 30; unlike the other listeners it does
     * not call invalidate.
     */
    class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
        final EraseActivity_AutoCutPaste activity;

        ThresholdSeekListener(EraseActivity_AutoCutPaste activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.activity.drawingView.setThreshold(seekBar.getProgress() + 10);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Borders whatever drawingView currently holds, with thickness equal to progress and the
     * current selectedColor, then leaves drawingView alone in mainRelative with touch off.
     * Progress 0 gives a zero-width border, so the output keeps the input's size; progress 10 on a
     * 200x100 image gives 220x120.
     */
    class BorderSeekListener implements SeekBar.OnSeekBarChangeListener {
        final EraseActivity_AutoCutPaste activity;

        BorderSeekListener(EraseActivity_AutoCutPaste activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.activity.drawingView.setImageBitmap(addOutlineBorder(this.activity.drawingView.getFinalBitmap(), progress, selectedColor));
            this.activity.drawingView.setTouchEnabled(false);
            this.activity.drawingView.setMODE(0);
            this.activity.drawingView.invalidate();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(EraseActivity_AutoCutPaste.this.mainParent.getWidth(), EraseActivity_AutoCutPaste.this.mainParent.getHeight());
            EraseActivity_AutoCutPaste.this.mainRelative.removeAllViews();
            EraseActivity_AutoCutPaste.this.mainRelative.addView(this.activity.drawingView);
            EraseActivity_AutoCutPaste.this.mainParent.setLayoutParams(params);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

}
