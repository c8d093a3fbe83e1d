/*
 * Takes the image left in SharedImage.bitmap, scales it to fit the space between a top bar and a
 * bottom bar, and shows it in a HoverView added to mainLayout. Every control click goes through
 * onClick. It switches the HoverView mode, opens or closes the eraser and magic-wand panels, and
 * keeps one button selected in each group. Undo and redo buttons are enabled or dimmed from the
 * view's history. The next button writes the edited bitmap back to SharedImage, starts the auto
 * cut-paste screen and finishes this one.
 */
package myy.photocutpaste.erase;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dorvirel.srickers.wastickerapps.SharedImage;
import com.dorvirel.stickermakerforwhatsapp.R;

import myy.photocutpaste.erase.view.HoverView;

public class EraserActivity extends Activity implements View.OnClickListener {

    SeekBar seekBar;
    RelativeLayout eraserLayout;
    RelativeLayout magicWandLayout;
    RelativeLayout mainLayout;

    private ContentResolver contentResolver;
    private Bitmap sourceBitmap;
    HoverView hoverView;
    /**
     * Display density, used to turn the fixed bar heights from dp into pixels.
     */
    double density;
    int screenWidth;
    int canvasHeight;
    int bitmapWidth;
    int bitmapHeight;
    int bottomBarHeight;
    int topBarHeight;
    /**
     * Height divided by width; the bitmap and canvas ratios are compared to pick which side of the
     * canvas the image fills.
     */
    double bitmapRatio;
    double canvasRatio;

    Button eraseButton;
    Button magicButton;
    Button mirrorButton;
    Button positionButton;
    ImageView eraseSubButton;
    ImageView uneraseSubButton;
    ImageView brushSize1Button;
    ImageView brushSize2Button;
    ImageView brushSize3Button;
    ImageView brushSize4Button;
    ImageView magicRemoveButton;
    ImageView magicRestoreButton;
    ImageView undoButton;
    ImageView redoButton;
    Button nextButton;
    ImageView colorButton;

    /**
     * Index of the current background, 0 to 2, advanced by the color button.
     */
    int backgroundIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);

        contentResolver = this.getContentResolver();
        // The shared bitmap must already be set, because its size is read below without a null
        // check.
        sourceBitmap = SharedImage.bitmap;

        mainLayout = findViewById(R.id.mainLayout);
        density = getResources().getDisplayMetrics().density;

        // Calculate canvas size
        bottomBarHeight = (int) (110 * density);
        topBarHeight = (int) (60 * density);

        // With density 2, the bars take 220 and 120 px, so a 1920 px tall screen leaves a canvas
        // 1580 px high.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        canvasHeight = getResources().getDisplayMetrics().heightPixels - bottomBarHeight - topBarHeight;

        // Get the drawable width and height => resize canvas by drawable ratio

        canvasRatio = (double) canvasHeight / screenWidth;
        bitmapRatio = (double) sourceBitmap.getHeight() / sourceBitmap.getWidth();

        // Size max + keep ratio

        if (bitmapRatio < canvasRatio) {
            // A bitmap relatively wider than the canvas fills the width, otherwise the height. For
            // a 1080x1580 canvas (ratio about 1.46), a 1000x800 bitmap (0.8) becomes 1080x864. A
            // 1000x2000 bitmap (2.0) becomes 790x1580.
            bitmapWidth = screenWidth;
            bitmapHeight = (int) (screenWidth * (sourceBitmap.getHeight() / (double) sourceBitmap.getWidth()));
        } else {
            bitmapHeight = canvasHeight;
            bitmapWidth = (int) (canvasHeight * (sourceBitmap.getWidth() / (double) sourceBitmap.getHeight()));
        }

        // Filtering is off, so scaling samples pixels without smoothing; the scaled copy replaces
        // the field.
        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, bitmapWidth, bitmapHeight, false);

        // The view gets the fitted bitmap size and the whole canvas size, and its layout params
        // make it fill the canvas area.
        hoverView = new HoverView(this, sourceBitmap, bitmapWidth, bitmapHeight, screenWidth, canvasHeight);
        hoverView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, canvasHeight));
        mainLayout.addView(hoverView);

        // Init buttons
        initViews();

    }

    /**
     * Binds every control to this listener. It must run after hoverView exists, because it asks
     * hoverView for the undo and redo state.
     */
    public void initViews() {
        eraseButton = findViewById(R.id.eraseButton);
        eraseButton.setOnClickListener(this);
        magicButton = findViewById(R.id.magicButton);
        magicButton.setOnClickListener(this);
        mirrorButton = findViewById(R.id.mirrorButton);
        mirrorButton.setOnClickListener(this);
        positionButton = findViewById(R.id.positionButton);
        positionButton.setOnClickListener(this);
        eraseSubButton = findViewById(R.id.erase_sub_button);
        eraseSubButton.setOnClickListener(this);
        uneraseSubButton = findViewById(R.id.unerase_sub_button);
        uneraseSubButton.setOnClickListener(this);
        brushSize1Button = findViewById(R.id.brush_size_1_button);
        brushSize1Button.setOnClickListener(this);
        brushSize2Button = findViewById(R.id.brush_size_2_button);
        brushSize2Button.setOnClickListener(this);
        brushSize3Button = findViewById(R.id.brush_size_3_button);
        brushSize3Button.setOnClickListener(this);
        brushSize4Button = findViewById(R.id.brush_size_4_button);
        brushSize4Button.setOnClickListener(this);
        seekBar = findViewById(R.id.magic_seekbar);
        // Only the bar shows 15 here; the view's threshold is set only on release of the bar or by
        // resetMagicThreshold.
        seekBar.setProgress(15);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Threshold changes take effect only when the finger lifts. The current magic
                // operation is then rerun with the new value; in other modes the view is only
                // refreshed.
                hoverView.setMagicThreshold(seekBar.getProgress());

                if (hoverView.getMode() == HoverView.MODE_MAGIC_REMOVE) {
                    hoverView.applyMagicRemove();
                } else if (hoverView.getMode() == HoverView.MODE_MAGIC_RESTORE) {
                    hoverView.applyMagicRestore();
                }

                hoverView.refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        magicRemoveButton = findViewById(R.id.magic_remove_button);
        magicRemoveButton.setOnClickListener(this);
        magicRestoreButton = findViewById(R.id.magic_restore_button);
        magicRestoreButton.setOnClickListener(this);
        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);
        undoButton = findViewById(R.id.undoButton);
        undoButton.setOnClickListener(this);
        redoButton = findViewById(R.id.redoButton);
        redoButton.setOnClickListener(this);
        // Sets the initial enabled or dimmed look of the history buttons from the new view's
        // state.
        updateUndoState();
        updateRedoState();

        eraserLayout = findViewById(R.id.eraser_layout);
        magicWandLayout = findViewById(R.id.magicWand_layout);

        // Only the erase button is marked as selected at start; no mode is set on the view here.
        eraseButton.setSelected(true);

        colorButton = findViewById(R.id.colorButton);
        colorButton.setOnClickListener(this);
    }

    /**
     * Bar and view are both zeroed so they agree; this runs each time a magic mode is entered.
     */
    public void resetMagicThreshold() {
        seekBar.setProgress(0);
        hoverView.setMagicThreshold(0);
    }

    /**
     * Each index from 0 to 2 sets the layout background and gives the color button its own
     * drawable. Other indexes change nothing visible.
     */
    public void setBackground(int index) {
        switch (index) {
            case 0:
                mainLayout.setBackgroundResource(R.drawable.bg);
                colorButton.setBackgroundResource(R.drawable.white_drawable);
                break;
            case 1:
                mainLayout.setBackgroundColor(Color.WHITE);
                colorButton.setBackgroundResource(R.drawable.black_drawable);
                break;
            case 2:
                mainLayout.setBackgroundColor(Color.BLACK);
                colorButton.setBackgroundResource(R.drawable.transparent_drawable);
                break;

            default:
                break;
        }

        // Stored even when no case matched; onClick's modulo brings the next value back into 0 to
        // 2.
        backgroundIndex = index;

    }

    /**
     * Clears the whole top toolbar group so the caller can then select exactly one button.
     */
    public void deselectToolbarButtons() {
        eraseButton.setSelected(false);
        magicButton.setSelected(false);
        mirrorButton.setSelected(false);
        positionButton.setSelected(false);
    }

    public void deselectSubButtons() {
        eraseSubButton.setSelected(false);
        uneraseSubButton.setSelected(false);
    }

    public void deselectMagicButtons() {
        magicRemoveButton.setSelected(false);
        magicRestoreButton.setSelected(false);
    }

    public void deselectBrushButtons() {
        brushSize1Button.setSelected(false);
        brushSize2Button.setSelected(false);
        brushSize3Button.setSelected(false);
        brushSize4Button.setSelected(false);
    }

    /**
     * A disabled button is also drawn at 30% opacity, so its state can be seen as well as felt.
     */
    public void updateUndoState() {
        if (hoverView.canUndo()) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1f);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(.3f);
        }
    }

    public void updateRedoState() {
        if (hoverView.canRedo()) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1f);
        } else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(.3f);
        }
    }

    /**
     * The history buttons are refreshed before any click is handled, so they catch up with strokes
     * made since the last click.
     */
    @Override
    public void onClick(View v) {

        updateUndoState();
        updateRedoState();

        switch (v.getId()) {
            case R.id.colorButton:
                // Cycles 0, 1, 2, 0.
                setBackground((backgroundIndex + 1) % 3);
                break;
            case R.id.eraseButton:
                hoverView.setMode(HoverView.MODE_ERASE);

                // A second tap on erase closes its panel, but the mode is still set to erase. The
                // magic panel is always closed, and the erase sub-button is reselected.
                if (eraserLayout.getVisibility() == View.VISIBLE) {
                    eraserLayout.setVisibility(View.GONE);

                } else {
                    eraserLayout.setVisibility(View.VISIBLE);
                }

                magicWandLayout.setVisibility(View.GONE);

                deselectToolbarButtons();
                deselectSubButtons();
                eraseSubButton.setSelected(true);
                eraseButton.setSelected(true);

                break;
            case R.id.magicButton:
                hoverView.setMode(HoverView.MODE_MAGIC_REMOVE);

                if (magicWandLayout.getVisibility() == View.VISIBLE) {
                    magicWandLayout.setVisibility(View.GONE);
                } else {
                    magicWandLayout.setVisibility(View.VISIBLE);
                }

                eraserLayout.setVisibility(View.GONE);

                deselectToolbarButtons();
                deselectMagicButtons();
                // Entering the magic tool starts from a zero threshold and the remove sub-mode,
                // whatever was used before.
                resetMagicThreshold();
                magicRemoveButton.setSelected(true);
                magicButton.setSelected(true);

                break;
            case R.id.mirrorButton:
                findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                findViewById(R.id.magicWand_layout).setVisibility(View.GONE);

                // Mirroring leaves the mode and the selected buttons as they were.
                hoverView.mirror();
                break;
            case R.id.positionButton:
                hoverView.setMode(HoverView.MODE_POSITION);

                findViewById(R.id.magicWand_layout).setVisibility(View.GONE);
                findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                deselectToolbarButtons();
                positionButton.setSelected(true);

                break;
            case R.id.undoButton:
                findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                findViewById(R.id.magicWand_layout).setVisibility(View.GONE);

                hoverView.undo();

                // Same logic as updateUndoState, run after the undo so it reflects the new
                // history.
                if (hoverView.canUndo()) {
                    undoButton.setEnabled(true);
                    undoButton.setAlpha(1f);
                } else {
                    undoButton.setEnabled(false);
                    undoButton.setAlpha(.3f);
                }

                updateRedoState();
                break;
            case R.id.redoButton:
                findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                findViewById(R.id.magicWand_layout).setVisibility(View.GONE);

                hoverView.redo();

                updateUndoState();
                updateRedoState();

                break;
            case R.id.erase_sub_button:
                hoverView.setMode(HoverView.MODE_ERASE);

                deselectSubButtons();
                eraseSubButton.setSelected(true);
                break;
            case R.id.unerase_sub_button:
                hoverView.setMode(HoverView.MODE_UNERASE);

                deselectSubButtons();
                uneraseSubButton.setSelected(true);
                break;
            case R.id.magic_remove_button:
                deselectMagicButtons();
                magicRemoveButton.setSelected(true);
                hoverView.setMode(HoverView.MODE_MAGIC_REMOVE);
                resetMagicThreshold();
                break;
            case R.id.magic_restore_button:
                deselectMagicButtons();
                magicRestoreButton.setSelected(true);
                hoverView.setMode(HoverView.MODE_MAGIC_RESTORE);
                resetMagicThreshold();
                break;
            case R.id.nextButton:
                // Both shared fields point to one and the same rendered bitmap.
                SharedImage.sourceBitmap = SharedImage.editBitmap = hoverView.getBitmap();
                // The forward-result flag passes this screen's result target to the next one, and
                // finish removes this screen from the back stack.
                startActivity(new Intent(this, EraseActivity_AutoCutPaste.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();
                break;
            case R.id.brush_size_1_button:
                deselectBrushButtons();
                // The four brush sizes map to offsets of 40, 60, 80 and 100.
                hoverView.setEraseOffset(2 * 20);

                brushSize1Button.setSelected(true);

                break;
            case R.id.brush_size_2_button:
                deselectBrushButtons();
                hoverView.setEraseOffset(3 * 20);

                brushSize2Button.setSelected(true);
                break;
            case R.id.brush_size_3_button:
                deselectBrushButtons();
                hoverView.setEraseOffset(4 * 20);

                brushSize3Button.setSelected(true);
                break;
            case R.id.brush_size_4_button:
                deselectBrushButtons();
                hoverView.setEraseOffset(5 * 20);

                brushSize4Button.setSelected(true);
                break;

            default:
                break;
        }

    }

}
