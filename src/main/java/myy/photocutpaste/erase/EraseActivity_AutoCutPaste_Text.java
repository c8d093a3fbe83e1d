/*
 * Shows an editing screen built around a DrawingView that displays SharedImage.editBitmap; the
 * bottom toolbar switches its mode and touch handling, and three seek-bar listeners feed it
 * radius, offset and threshold. Text and asset images are placed over it as StickerView children
 * of stickerContainer, and stickerViews records their order while currentSticker marks the one
 * being edited. The text dialog styles a TextView, renders it to a bitmap, trims its transparent
 * border and adds the result as a sticker. Save renders mainParent, trims it and hands it to
 * StickerSaver. drawingView exists only after the runnable posted in initViews has run, so the
 * toolbar and seek-bar handlers depend on that order.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorvirel.srickers.wastickerapps.AssetStickerAdapter;
import com.dorvirel.srickers.wastickerapps.ColorAdapter;
import com.dorvirel.srickers.wastickerapps.DisableTouchListener;
import com.dorvirel.srickers.wastickerapps.FontLoader;
import com.dorvirel.srickers.wastickerapps.FontNameAdapter;
import com.dorvirel.srickers.wastickerapps.PatternAdapter;
import com.dorvirel.srickers.wastickerapps.SharedImage;
import com.dorvirel.srickers.wastickerapps.StickerSaver;
import com.dorvirel.stickermakerforwhatsapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import myy.photocutpaste.stickerview.StickerView;

public class EraseActivity_AutoCutPaste_Text extends Activity implements View.OnClickListener {
    /**
     * Shared by every instance because it is static; each captureView call replaces both this
     * canvas and cacheBitmap.
     */
    private static Canvas cacheCanvas;
    /**
     * The bitmap captureView returns is this same object, so a later capture replaces what this
     * field holds, though earlier callers keep their own reference.
     */
    private static Bitmap cacheBitmap;
    /**
     * Public and static; Save stores the untrimmed capture here and the text dialog's save stores
     * the trimmed text bitmap.
     */
    public static Bitmap editedBitmap;

    /**
     * Replaced by a fresh Dialog on every showTextDialog call, which also rebinds all the
     * text-panel fields below.
     */
    private Dialog textDialog;
    RelativeLayout mainParent;
    private ImageView textDoneButton;
    /**
     * Panels inside the text dialog; the four tool buttons toggle the size, color, style and
     * pattern panels, and addTextLayout holds the input field.
     */
    RelativeLayout drawTextLayout, textSizeLayout, patternLayout, styleLayout, addTextLayout, colorLayout;
    ImageView textSizeButton, colorButton, patternButton, styleButton;
    private ImageView textBackButton, textSaveButton;
    SeekBar textSizeSeekBar;
    TextView mainText;
    Typeface currentTypeface;
    RecyclerView colorList, patternList, fontStyleList;
    RecyclerView stickerList;

    EditText textInput;
    PatternAdapter patternAdapter;
    FontNameAdapter fontAdapter;
    ColorAdapter colorAdapter;

    /**
     * Both context and activityContext refer to this activity.
     */
    Context context = this;

    RelativeLayout stickerContainer;
    final Context activityContext = this;
    /**
     * Records sticker order; onTop reorders this list, and onDeleteClick removes from it and from
     * stickerContainer together.
     */
    private ArrayList<View> stickerViews;
    /**
     * Null until the first sticker is added; selectSticker and each onEdit callback move the edit
     * state to a new sticker.
     */
    StickerView currentSticker;
    /**
     * Passed through applyText to setShadowLayer as the shadow offsets.
     */
    float shadowDx = 0, shadowDy = 0;
    /**
     * Holds asset paths already prefixed with their folder, so each entry can be opened from the
     * assets root.
     */
    private String[] assetNames;
    private DrawingView drawingView, maskDrawingView;
    private ImageView backButton, saveButton, undoButton, redoButton;
    private ImageView restoreImage, zoomImage, autoImage, manualImage;
    private TextView restoreLabel, autoLabel, manualLabel, zoomLabel;
    private RelativeLayout mainRelative;
    private LinearLayout offsetSeekLayout, thresholdSeekLayout;
    private SeekBar radiusSeekBar, offsetSeekBar, thresholdSeekBar, autoOffsetSeekBar;
    public LinearLayout zoomButton, textButton, emojiButton, restoreButton, autoButton, manualButton;
    private FrameLayout bottomLayer;
    private Dialog stickerDialog;

    /**
     * Assigned in showTextDialog from the "positionPref" file, so the text dialog's back and save
     * handlers read it only after the dialog is built.
     */
    public SharedPreferences prefs;

    /**
     * Asset paths for setFont; a position from FontNameAdapter must fall in 0..18 for these 19
     * entries.
     */
    String[] fontFiles = {
            "font1.ttf",
            "font2.ttf",
            "font3.ttf",
            "font4.ttf",
            "font5.ttf",
            "font6.ttf",
            "font7.ttf",
            "font8.ttf",
            "font9.ttf",
            "font10.ttf",
            "font11.ttf",
            "font12.ttf",
            "font13.ttf",
            "font14.ttf",
            "font15.otf",
            "font16.ttf",
            "font17.ttf",
            "font18.ttf",
            "font19.otf"
    };
    /**
     * Drawables for setPatternTexture, index 0 being the plain one; valid positions are 0..59 for
     * these 60 entries.
     */
    int[] patternDrawables = {
            R.drawable.plain,
            R.drawable.patt_01,
            R.drawable.patt_02,
            R.drawable.patt_03,
            R.drawable.patt_04,
            R.drawable.patt_05,
            R.drawable.patt_06,
            R.drawable.patt_07,
            R.drawable.patt_08,
            R.drawable.patt_09,
            R.drawable.patt_10,
            R.drawable.patt_11,
            R.drawable.patt_12,
            R.drawable.patt_13,
            R.drawable.patt_14,
            R.drawable.patt_15,
            R.drawable.patt_16,
            R.drawable.patt_17,
            R.drawable.patt_18,
            R.drawable.patt_19,
            R.drawable.patt_20,
            R.drawable.patt_21,
            R.drawable.patt_22,
            R.drawable.patt_23,
            R.drawable.patt_24,
            R.drawable.patt_25,
            R.drawable.patt_26,
            R.drawable.patt_27,
            R.drawable.patt_28,
            R.drawable.patt_29,
            R.drawable.patt_30,
            R.drawable.patt_31,
            R.drawable.patt_32,
            R.drawable.patt_33,
            R.drawable.patt_34,
            R.drawable.patt_35,
            R.drawable.patt_36,
            R.drawable.patt_37,
            R.drawable.patt_38,
            R.drawable.patt_39,
            R.drawable.patt_40,
            R.drawable.patt_41,
            R.drawable.patt_42,
            R.drawable.patt_43,
            R.drawable.patt_44,
            R.drawable.patt_45,
            R.drawable.patt_46,
            R.drawable.patt_47,
            R.drawable.patt_48,
            R.drawable.patt_49,
            R.drawable.patt_50,
            R.drawable.patt_51,
            R.drawable.patt_52,
            R.drawable.patt_53,
            R.drawable.patt_54,
            R.drawable.patt_55,
            R.drawable.patt_56,
            R.drawable.patt_57,
            R.drawable.patt_58,
            R.drawable.patt_59
    };
    /**
     * With radius 0, setShadowLayer removes the shadow layer, so the text starts without a shadow.
     */
    float shadowRadius = 0;
    /**
     * Last text accepted with the Done button; color, pattern and font changes reapply it so the
     * styled text stays the same.
     */
    private String textContent = "";
    private int shadowColor = Color.BLACK;
    /**
     * Set from the size seek bar as progress + 30.
     */
    private int textSize = 0;

    /**
     * Binds the toolbar and seek bars, registers their listeners, and defers creating the drawing
     * views until mainRelative has been laid out.
     */
    private void initViews() {
        stickerViews = new ArrayList<>();
        mainParent = findViewById(R.id.main_rel_parent);
        backButton = findViewById(R.id.iv_Back);
        backButton.setOnClickListener(this);
        saveButton = findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);
        zoomButton = findViewById(R.id.iv_Zoom);
        zoomButton.setOnClickListener(this);
        textButton = findViewById(R.id.iv_text);
        textButton.setOnClickListener(this);
        emojiButton = findViewById(R.id.iv_emoji);
        emojiButton.setOnClickListener(this);
        restoreButton = findViewById(R.id.iv_Restore);
        restoreButton.setOnClickListener(this);
        autoButton = findViewById(R.id.iv_Auto);
        autoButton.setOnClickListener(this);
        manualButton = findViewById(R.id.iv_Manual);
        manualButton.setOnClickListener(this);
        redoButton = findViewById(R.id.iv_Redo);
        redoButton.setOnClickListener(this);
        undoButton = findViewById(R.id.iv_Undo);
        undoButton.setOnClickListener(this);
        offsetSeekLayout = findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        offsetSeekBar = findViewById(R.id.offset_seekbar);
        thresholdSeekLayout = findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);
        // One listener instance serves both offset bars, so the manual/restore bar and the auto
        // bar both write the same drawingView offset.
        OffsetChangeListener offsetListener = new OffsetChangeListener(EraseActivity_AutoCutPaste_Text.this);
        autoOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        offsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        mainRelative = findViewById(R.id.main_rel);
        // The runnable runs after the calls below have registered the radius and threshold
        // listeners, so the setProgress calls inside it reach all three listeners.
        mainRelative.post(new Runnable() {
            @Override
            public void run() {
                // Built as the cut editor's loadBitmap does: the restore guide under the canvas.
                drawingView = new DrawingView(context);
                maskDrawingView = new DrawingView(context);
                drawingView.setImageBitmap(SharedImage.editBitmap);
                drawingView.setTouchEnabled(false);
                drawingView.setMODE(0);
                // When they change the bar's value, these calls drive the listeners: 500 gives
                // offset 500 − 300 = 200, 18 gives radius 18 + 10 = 28, and 20 gives threshold 20
                // + 10 = 30.
                offsetSeekBar.setProgress(500);
                radiusSeekBar.setProgress(18);
                thresholdSeekBar.setProgress(20);
                mainRelative.addView(maskDrawingView);
                mainRelative.addView(drawingView);
                // The mask view gets mode 5, takes no touches and stays hidden; of the toolbar
                // actions, only Restore makes it visible.
                maskDrawingView.setMODE(5);
                maskDrawingView.setTouchEnabled(false);
                maskDrawingView.setVisibility(View.GONE);
            }
        });
        radiusSeekBar.setOnSeekBarChangeListener(new RadiusChangeListener(EraseActivity_AutoCutPaste_Text.this));
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdChangeListener(EraseActivity_AutoCutPaste_Text.this));
        restoreImage = findViewById(R.id.image_restore);
        restoreLabel = findViewById(R.id.ttrestore);
        zoomImage = findViewById(R.id.image_zoom);
        zoomLabel = findViewById(R.id.ttzoom);
        autoImage = findViewById(R.id.image_auto);
        autoLabel = findViewById(R.id.ttauto);
        manualImage = findViewById(R.id.image_manual);
        manualLabel = findViewById(R.id.tt_manual);
        bottomLayer = findViewById(R.id.bootmlayer);
        stickerContainer = findViewById(R.id.sticker_view);

        // The color resource array is copied into a list once; the single ColorAdapter built here
        // is reused each time the color panel opens.
        List<Integer> colorCodes = new ArrayList<>();
        int[] materialColors = activityContext.getResources().getIntArray(R.array.colors);

        for (int i = 0; i < materialColors.length; i++) {
            colorCodes.add(materialColors[i]);
        }
        colorAdapter = new ColorAdapter(context, colorCodes);
    }

    /**
     * Each toolbar handler calls this first, so the Auto, Manual or Restore case that follows
     * leaves only its own seek-bar panel visible.
     */
    private void hideOptionPanels() {
        offsetSeekLayout.setVisibility(View.GONE);
        thresholdSeekLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // ABSOLUTE values are in pixels; moveDown slides bottomLayer from 200 px below its place
        // back to it, and setFillAfter keeps the end position.
        TranslateAnimation moveUp = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 200f);
        TranslateAnimation moveDown = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 200f, TranslateAnimation.ABSOLUTE, 0);

        switch (view.getId()) {

            // Shows the threshold panel, sets the auto offset bar from the current offset, and
            // switches drawingView to mode 2 with touch on.
            case (R.id.iv_Auto):
                hideOptionPanels();
                maskDrawingView.setVisibility(View.GONE);
                // seek bars hold the offset shifted by 300 so that negative offsets fit
                autoOffsetSeekBar.setProgress(drawingView.getOffset() + 300);
                thresholdSeekLayout.setVisibility(View.VISIBLE);
                moveDown.setDuration(500);
                moveDown.setFillAfter(true);
                bottomLayer.startAnimation(moveDown);
                drawingView.setTouchEnabled(true);
                // Clears the listener Zoom installs on mainRelative, so touches are no longer
                // routed through it.
                mainRelative.setOnTouchListener(null);
                drawingView.setMODE(2);
                drawingView.invalidate();
                break;
            // Closes the screen without setting a result, so only the confirmed Save path returns
            // code 886.
            case (R.id.iv_Back):
                hideOptionPanels();
                maskDrawingView.setVisibility(View.GONE);
                finish();
                break;
            // Mode 1 with the offset panel; unlike Auto, no threshold panel is shown.
            case (R.id.iv_Manual):
                hideOptionPanels();
                maskDrawingView.setVisibility(View.GONE);
                // Example: an offset of -50 is shown as progress 250, and OffsetChangeListener
                // maps 250 back to 250 − 300 = -50.
                offsetSeekBar.setProgress(drawingView.getOffset() + 300);
                drawingView.setTouchEnabled(true);
                mainRelative.setOnTouchListener(null);
                drawingView.setMODE(1);
                drawingView.invalidate();
                offsetSeekLayout.setVisibility(View.VISIBLE);
                moveDown.setDuration(500);
                moveDown.setFillAfter(true);
                bottomLayer.startAnimation(moveDown);
                break;
            // Redo runs on the UI thread through runOnUiThread, while the worker thread only
            // sleeps 500 ms and then dismisses the dialog, so the dialog stays up for about that
            // long.
            case (R.id.iv_Redo):
                final ProgressDialog progressDialog2 = ProgressDialog.show(this, "Redoing ....", "Redoing ....");
                progressDialog2.setCancelable(false);
                final Thread redoThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runOnUiThread(new RedoRunnable());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog2.dismiss();
                    }

                    class RedoRunnable implements Runnable {


                        @Override
                        public void run() {

                            drawingView.redo();

                        }
                    }
                });
                redoThread.start();
                break;

            // Restore is the one mode that shows maskDrawingView; it uses mode 4 with the offset
            // panel.
            case (R.id.iv_Restore):
                hideOptionPanels();
                maskDrawingView.setVisibility(View.VISIBLE);
                offsetSeekBar.setProgress(drawingView.getOffset() + 300);
                offsetSeekLayout.setVisibility(View.VISIBLE);
                moveDown.setDuration(500);
                moveDown.setFillAfter(true);
                bottomLayer.startAnimation(moveDown);
                drawingView.setTouchEnabled(true);
                mainRelative.setOnTouchListener(null);
                drawingView.setMODE(4);
                drawingView.invalidate();
                break;

            // Mirrors Redo: undo runs on the UI thread and the dialog is dismissed from the worker
            // after its 500 ms sleep.
            case (R.id.iv_Undo):
                final ProgressDialog progressDialog = ProgressDialog.show(this, "Undoing ....", "Undoing ...");
                progressDialog.setCancelable(false);
                final Thread undoThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runOnUiThread(new UndoRunnable());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }

                    class UndoRunnable implements Runnable {


                        @Override
                        public void run() {

                            drawingView.undo();

                        }
                    }
                });
                undoThread.start();
                break;

            // Zoom turns off drawingView's touch and mode, and installs DisableTouchListener on
            // mainRelative; the other mode buttons set that listener back to null.
            case (R.id.iv_Zoom):
                hideOptionPanels();
                maskDrawingView.setVisibility(View.GONE);
                drawingView.setTouchEnabled(false);
                mainRelative.setOnTouchListener(new DisableTouchListener());
                drawingView.setMODE(0);
                drawingView.invalidate();
                break;
            case R.id.iv_emoji:
                hideOptionPanels();
                showStickerDialog();
                break;
            case R.id.iv_save:
                hideOptionPanels();
                // Leaving edit state before the capture, so the selected sticker is drawn as not
                // in edit.
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }

                // This ImageView is never added to a layout, so its measured height is 0 and
                // captureView takes its measure-and-layout branch.
                ImageView iv = new ImageView(getApplicationContext());

                mainParent.buildDrawingCache();
                iv.setImageBitmap(mainParent.getDrawingCache());
                iv.setVisibility(View.GONE);

                editedBitmap = captureView(iv);
                // A fully transparent capture makes trimBitmap return null; the toast and break
                // then skip saving and keep the screen open.
                Bitmap stickerBitmap = trimBitmap(editedBitmap);
                if (stickerBitmap == null) {
                    Toast.makeText(context, R.string.nothing_to_save, Toast.LENGTH_SHORT).show();
                    break;
                }
                // The name combines "cut" with the current time in milliseconds, and the size is
                // that of the trimmed bitmap.
                StickerSaver.saveSticker(stickerBitmap, stickerBitmap.getWidth(), stickerBitmap.getHeight(), "cut" + System.currentTimeMillis(), context);
                Toast.makeText(context, "Sticker Will See in My Sticker Maker Pack in Here", Toast.LENGTH_LONG).show();
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Your Image Save As Sticker").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog confirmDialog) {
                        Intent returnIntent = new Intent();
                        // An empty intent with result code 886 tells the caller the save was
                        // confirmed, and the screen then finishes.
                        setResult(886, returnIntent);
                        confirmDialog.dismiss();
                        finish();
                    }
                }).show();
                break;
            case R.id.iv_text:
                hideOptionPanels();
                showTextDialog();
                break;
        }
    }

    /**
     * setContentView must come before initViews because every findViewById there searches this
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ereseactivityyy);
        this.initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each call builds a new dialog and rebinds the text fields, so handlers attached here refer
     * to the views of the current dialog.
     */
    public void showTextDialog() {
        textDialog = new Dialog(this, R.style.AppTheme);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);
        textDialog.setContentView(R.layout.dialog_text);
        TextView tv = textDialog.findViewById(R.id.tvNavText);
        tv.setTypeface(FontLoader.getTypeface(this));

        mainText = textDialog.findViewById(R.id.tvMainText);
        mainText.setTextColor(getResources().getColor(R.color.black));
        textDoneButton = textDialog.findViewById(R.id.imgBtnAddTextDone);
        drawTextLayout = textDialog.findViewById(R.id.rlAllDrawText);
        textSizeLayout = textDialog.findViewById(R.id.rlTextSize);
        patternLayout = textDialog.findViewById(R.id.rlTextPattern);
        styleLayout = textDialog.findViewById(R.id.rlTextStyle);
        addTextLayout = textDialog.findViewById(R.id.rlAddText);
        colorLayout = textDialog.findViewById(R.id.rlTextColor);
        textSizeButton = textDialog.findViewById(R.id.imgTextSizeBtn);
        colorButton = textDialog.findViewById(R.id.imgColorBtn);
        patternButton = textDialog.findViewById(R.id.imgPatternBtn);
        styleButton = textDialog.findViewById(R.id.imgStyleBtn);
        textBackButton = textDialog.findViewById(R.id.imgBack);
        textSaveButton = textDialog.findViewById(R.id.imgSave);
        textSizeSeekBar = textDialog.findViewById(R.id.skbTextSize);

        colorList = textDialog.findViewById(R.id.gvTextColor);
        patternList = textDialog.findViewById(R.id.gvTextPattern);
        fontStyleList = textDialog.findViewById(R.id.gvFontstyle);
        textInput = textDialog.findViewById(R.id.edtText);

        // Keys "position" and "posOfFontStyle" are read from this file when the dialog closes by
        // back or by save.
        prefs = activityContext.getSharedPreferences("positionPref", Context.MODE_PRIVATE);

        textBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.dismiss();
                // Clearing goes through each adapter's own prefs and happens only when a stored
                // value is below -1; the default of 0 never clears.
                int patternPosition = prefs.getInt("position", 0);
                int fontPosition = prefs.getInt("posOfFontStyle", 0);
                if (patternPosition < -1) {
                    patternAdapter.prefs.edit().clear().commit();
                }
                if (fontPosition < -1) {
                    fontAdapter.prefs.edit().clear().commit();
                }
            }
        });
        // On open, the input panel is shown if it is hidden and filled from mainText, and the
        // size, pattern and style panels are hidden.
        if (addTextLayout.getVisibility() == View.GONE) {
            addTextLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
            addTextLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
            addTextLayout.setVisibility(View.VISIBLE);
            textInput.setText(mainText.getText());
            textSizeLayout.setVisibility(View.GONE);
            patternLayout.setVisibility(View.GONE);
            styleLayout.setVisibility(View.GONE);
        }

        // mainText passes its touches only to this detector, which reports true for a double tap.
        GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });

        mainText.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        textDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("tag1", "Done Click It...");
                // closeInput hides the keyboard after a 100 ms delay; the input is emptied in both
                // branches below.
                closeInput(textInput);
                if (textInput.getText().toString().equals("")) {
                    Toast.makeText(activityContext, "add text first", Toast.LENGTH_SHORT).show();
                } else {
                    // The accepted text is stored so later color, pattern and font changes reapply
                    // the same string.
                    textContent = textInput.getText().toString();
                    applyText(textContent, shadowRadius, shadowDx, shadowDy);


                    addTextLayout.setVisibility(View.GONE);
                    addTextLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                    addTextLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                }
                textInput.setText("");
            }
        });
        textSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tool button works only when mainText has text and the input panel is
                // hidden; otherwise it shows a toast.
                if (!mainText.getText().toString().equalsIgnoreCase("") && addTextLayout.getVisibility() == View.GONE) {
                    if (textSizeLayout.getVisibility() == View.GONE) {
                        textSizeLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        textSizeLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        textSizeLayout.setVisibility(View.VISIBLE);
                    } else {
                        textSizeLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        textSizeLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        textSizeLayout.setVisibility(View.GONE);
                    }
                    styleLayout.setVisibility(View.GONE);
                    patternLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(activityContext, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                }
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mainText.getText().toString().equalsIgnoreCase("") && addTextLayout.getVisibility() == View.GONE) {
                    if (colorLayout.getVisibility() == View.GONE) {
                        colorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        colorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        colorLayout.setVisibility(View.VISIBLE);
                    } else {
                        colorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        colorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        colorLayout.setVisibility(View.GONE);
                    }
                    patternLayout.setVisibility(View.GONE);
                    textSizeLayout.setVisibility(View.GONE);
                    styleLayout.setVisibility(View.GONE);

                    // The grid and adapter are set on every toggle, and the click listener is
                    // replaced each time.
                    colorList.setLayoutManager(new GridLayoutManager(EraseActivity_AutoCutPaste_Text.this, 5));
                    colorList.setAdapter(colorAdapter);
                    colorAdapter.setOnItemClickListener(new ColorAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int color) {
                            // Removing the shader first matters because a pattern shader set on
                            // the paint would otherwise fill the glyphs instead of the chosen
                            // color.
                            mainText.getPaint().setShader(null);
                            mainText.setTextColor(color);
                            applyText(textContent, shadowRadius, shadowDx, shadowDy);
                        }
                    });
                } else {
                    Toast.makeText(activityContext, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                }

            }
        });
        styleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mainText.getText().toString().equalsIgnoreCase("") && addTextLayout.getVisibility() == View.GONE) {
                    if (styleLayout.getVisibility() == View.GONE) {
                        styleLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        styleLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        styleLayout.setVisibility(View.VISIBLE);
                    } else {
                        styleLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        styleLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        styleLayout.setVisibility(View.GONE);
                    }
                    textSizeLayout.setVisibility(View.GONE);
                    patternLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.GONE);
                    // A new FontNameAdapter is built on each press, so any selection state it
                    // holds starts from its own prefs.
                    fontAdapter = new FontNameAdapter(EraseActivity_AutoCutPaste_Text.this, fontFiles);
                    fontStyleList.setLayoutManager(new GridLayoutManager(EraseActivity_AutoCutPaste_Text.this, 3));
                    fontStyleList.setAdapter(fontAdapter);
                } else {
                    Toast.makeText(activityContext, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                }

            }
        });
        patternButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mainText.getText().toString().equalsIgnoreCase("") && addTextLayout.getVisibility() == View.GONE) {
                    if (patternLayout.getVisibility() == View.GONE) {
                        patternLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        patternLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        patternLayout.setVisibility(View.VISIBLE);
                    } else {
                        patternLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        patternLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        patternLayout.setVisibility(View.GONE);
                    }
                    textSizeLayout.setVisibility(View.GONE);
                    styleLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.GONE);
                    // Likewise rebuilt on each press; setPatternTexture applies the position it
                    // reports.
                    patternAdapter = new PatternAdapter(EraseActivity_AutoCutPaste_Text.this, patternDrawables);
                    patternList.setLayoutManager(new GridLayoutManager(EraseActivity_AutoCutPaste_Text.this, 5));
                    patternList.setAdapter(patternAdapter);
                } else {
                    Toast.makeText(activityContext, R.string.please_add_text_first, Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Set before the listener is attached, so this call does not change textSize or mainText's
        // size.
        textSizeSeekBar.setProgress(10);
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setTextSize takes sp here, so progress 10 gives 40 sp and progress 0 gives 30
                // sp.
                textSize = progress + 30;
                mainText.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Needed so the save handler's buildDrawingCache/getDrawingCache produce a bitmap of the
        // styled text.
        mainText.setDrawingCacheEnabled(true);
        textSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requires text shown in mainText, not just typed in the input field.
                if (mainText.getText().toString().equals("")) {
                    Toast.makeText(activityContext, R.string.add_text_first_to_continue, Toast.LENGTH_SHORT).show();
                } else {
                    ImageView iv = new ImageView(getApplicationContext());
                    mainText.buildDrawingCache();
                    iv.setImageBitmap(mainText.getDrawingCache());
                    iv.setVisibility(View.GONE);
                    editedBitmap = captureView(iv);
                    // The text bitmap is trimmed to its opaque pixels before becoming a sticker,
                    // so the sticker holds no empty border.
                    editedBitmap = trimBitmap(editedBitmap);
                    addSticker(editedBitmap);
                    textDialog.dismiss();
                    int patternPosition = prefs.getInt("position", 0);
                    int fontPosition = prefs.getInt("posOfFontStyle", 0);
                    if (patternPosition < -1) {
                        patternAdapter.prefs.edit().clear().commit();
                    }
                    if (fontPosition < -1) {
                        fontAdapter.prefs.edit().clear().commit();
                    }
                }
            }
        });


        textDialog.show();
        // Back closes the dialog only on an uncanceled key-up; the key-down returns false and gets
        // default handling.
        textDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                        textDialog.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        // The edit field's key listener is removed and set again before it takes focus;
        // showSoftInput then asks for the keyboard with SHOW_IMPLICIT.
        KeyListener storedKeyListener = textInput.getKeyListener();
        textInput.setKeyListener(null);
        textInput.setKeyListener(storedKeyListener);
        textInput.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mgr.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null if none
    Bitmap trimBitmap(Bitmap bmp) {
        // Minimums start at the size and maximums at -1, so the first pixel with alpha above 0
        // sets all four bounds; any partly transparent pixel counts.
        int smallX = bmp.getWidth();
        int smallY = bmp.getHeight();
        int largeX = -1;
        int largeY = -1;

        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                if (((bmp.getPixel(x, y) >> 24) & 0xFF) > 0) {
                    if (x < smallX) {
                        smallX = x;
                    }
                    if (x > largeX) {
                        largeX = x;
                    }
                    if (y < smallY) {
                        smallY = y;
                    }
                    if (y > largeY) {
                        largeY = y;
                    }
                }
            }
        }

        // Example: nonzero alpha only at (2,3) and (5,4) gives a 4×2 crop starting at (2,3); with
        // none, largeX stays -1, below smallX, and null is returned.
        if (largeX >= smallX && largeY >= smallY) {
            return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
        }

        return null;
    }

    /**
     * setText does not reset the paint, so a shader or typeface set earlier stays in effect when
     * the text is reapplied.
     */
    private void applyText(String textContent, float shadowRadius, float shadowDx, float shadowDy) {
        mainText.setText(textContent);
        mainText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    /**
     * The tile repeats on both axes, so the pattern covers text of any size; applyText afterwards
     * makes the view redraw with the new shader.
     */
    public void setPatternTexture(int position) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), (patternDrawables[position]));
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        mainText.getPaint().setShader(bitmapShader);
        applyText(textContent, shadowRadius, shadowDx, shadowDy);
    }

    /**
     * Each call creates a new Typeface from the asset path at the given position.
     */
    public void setFont(int position) {
        currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
        mainText.setTypeface(currentTypeface);
        applyText(textContent, shadowRadius, shadowDx, shadowDy);
    }

    /**
     * Each sticker fills stickerContainer through MATCH_PARENT. It is appended to stickerViews, which
     * records stacking order, and becomes the selected sticker.
     */
    private void addSticker(Bitmap bitmap) {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(bitmap);
        // onEdit assumes currentSticker is set, which selectSticker does below for each added
        // sticker.
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                stickerViews.remove(sticker);
                stickerContainer.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView sticker) {
                currentSticker.setInEdit(false);
                currentSticker = sticker;
                currentSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView sticker) {
                // The size()-1 argument is evaluated before remove() runs, so the sticker always
                // ends up last. For example, with [A,B,C] and A at 0, the index is 2, the list
                // becomes [B,C], and add(2, A) gives [B,C,A]. Only the list order changes; the
                // child order inside stickerContainer is not touched here.
                int position = stickerViews.indexOf(sticker);
                if (position != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.size() - 1, stickerViews.remove(position));
                }
            }
        });
        // With MATCH_PARENT each sticker covers the whole container, and a child added later is
        // drawn above earlier ones.
        stickerContainer.addView(sticker, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        selectSticker(sticker);
    }

    /**
     * Moves edit state to the given sticker; on the first call there is no previous sticker to
     * clear.
     */
    private void selectSticker(StickerView sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        currentSticker.setInEdit(true);
    }

    /**
     * A view with no measured height is measured and laid out at the origin; otherwise its current
     * size and position are used. Bitmap.createBitmap throws for a zero width or height, so the
     * view must have a nonzero size.
     */
    public static Bitmap captureView(View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cacheBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(cacheCanvas);

        } else {
            cacheBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(cacheCanvas);
        }

        return cacheBitmap;
    }


    /**
     * The 100 ms delay lets the click that triggered this finish before the keyboard is hidden;
     * the task runs on the view's handler.
     */
    public static void closeInput(final View view) {
        view.postDelayed(new HideKeyboardTask(view), 100);
    }

    /**
     * Holds only the view, whose context and window token are read when the task runs.
     */
    static class HideKeyboardTask implements Runnable {

        private final View view;

        HideKeyboardTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS keeps a keyboard open that the user opened explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Builds a new dialog each time with a four-column grid, loads the emoji folder first, and
     * lets each of the five tabs load its own folder.
     */
    public void showStickerDialog() {
        stickerDialog = new Dialog(this);
        stickerDialog.setContentView(R.layout.dialog_sticker);
        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        stickerDialog.setCanceledOnTouchOutside(true);
        ImageView emojiTab = stickerDialog.findViewById(R.id.imgC1);
        ImageView birthdayTab = stickerDialog.findViewById(R.id.imgC2);
        ImageView soundTab = stickerDialog.findViewById(R.id.imgC4);
        ImageView loveTab = stickerDialog.findViewById(R.id.imgC5);
        ImageView weddingTab = stickerDialog.findViewById(R.id.imgC6);
        stickerList = stickerDialog.findViewById(R.id.gvStickerList);

        stickerList.setLayoutManager(new GridLayoutManager(this, 4));


        loadStickerFolder("emojistickers");

        emojiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickerFolder("emojistickers");
            }
        });

        birthdayTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickerFolder("bdaystickers");
            }
        });

        soundTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickerFolder("soundstickers");
            }
        });

        loveTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickerFolder("lovestickers");
            }
        });

        weddingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStickerFolder("weddingstickers");
            }
        });

        stickerDialog.show();
    }

    /**
     * Each call replaces the grid's adapter; a tap adds that asset as a sticker and closes the
     * dialog.
     */
    public void loadStickerFolder(String folderName) {
        assetNames = null;
        try {
            // Names come back relative to the folder, so the loop prefixes "folder/" to make them
            // openable from the assets root; if listing fails, the adapter gets null.
            assetNames = getAssets().list(folderName);
            for (int i = 0; i < assetNames.length; i++) {
                assetNames[i] = folderName + "/" + assetNames[i];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        AssetStickerAdapter adapter = new AssetStickerAdapter(assetNames, EraseActivity_AutoCutPaste_Text.this);
        stickerList.setAdapter(adapter);

        adapter.setOnItemClickListener(new AssetStickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String assetName) {
                addStickerFromAsset(assetName);
                stickerDialog.dismiss();
            }
        });
    }

    /**
     * Decodes the asset and adds it as a sticker with the same delete, edit and reordering
     * callbacks as addSticker.
     */
    private void addStickerFromAsset(String assetName) {
        Bitmap bitmap = null;
        try {
            InputStream in = getAssets().open(assetName);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                stickerViews.remove(sticker);
                stickerContainer.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView sticker) {
                currentSticker.setInEdit(false);
                currentSticker = sticker;
                currentSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView sticker) {
                // Same reordering as in addSticker: the sticker ends up last in stickerViews, and
                // the container is not changed.
                int position = stickerViews.indexOf(sticker);
                if (position != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.size() - 1, stickerViews.remove(position));
                }
            }
        });

        stickerContainer.addView(sticker, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        selectSticker(sticker);
    }

    /**
     * Reads activity.drawingView at each change, so it relies on the posted setup in initViews
     * having run.
     */
    class ThresholdChangeListener implements SeekBar.OnSeekBarChangeListener {

        final EraseActivity_AutoCutPaste_Text activity;

        ThresholdChangeListener(EraseActivity_AutoCutPaste_Text activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The threshold is progress + 10, so progress 0 gives 10. seekBar.getProgress() reads
            // the same value as the unused argument progress.
            activity.drawingView.setThreshold(seekBar.getProgress() + 10);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class RadiusChangeListener implements SeekBar.OnSeekBarChangeListener {
        final EraseActivity_AutoCutPaste_Text activity;

        RadiusChangeListener(EraseActivity_AutoCutPaste_Text activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Example: progress 18 gives radius 28, and progress 0 gives the smallest radius, 10.
            int radius = progress + 10;
            activity.drawingView.setRadius(radius);
            // invalidate makes drawingView redraw with the new radius.
            activity.drawingView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class OffsetChangeListener implements SeekBar.OnSeekBarChangeListener {
        final EraseActivity_AutoCutPaste_Text activity;

        OffsetChangeListener(EraseActivity_AutoCutPaste_Text activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Undoes the +300 shift the toolbar applies: progress 500 gives 200, and progress 0
            // gives -300.
            int offset = progress - 300;
            activity.drawingView.setOffset(offset);
            activity.drawingView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
