/*
 * Builds the drawing toolbar for a glow-line canvas: brush and eraser mode buttons, a size bar,
 * undo and redo, a play/pause toggle, a row of plain colours, a row of multi-colour groups and a
 * custom colour picker. Every action reaches the canvas by casting the listener to
 * EditPhotoActivity.DrawControlCallback and calling its activity.glowLineView. The playing flag is
 * shared state. While it is true, blockIfPlaying shows a toast and stops mode, colour and group
 * changes, undo and redo are skipped silently, and the size bar is disabled. The drawing flag
 * decides whether the size bar edits drawSize or eraserSize.
 */
package com.evnemex.impressiveneon.view.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.evnemex.impressiveneon.R;
import com.evnemex.impressiveneon.ui.EditPhotoActivity;

import java.util.ArrayList;

import unnamed.ColorPickerCancelListener;
import unnamed.ColorPickerChangeListener;
import unnamed.ColorPickerDialogBuilder;
import unnamed.ColorPickerListener;
import unnamed.FlashColorAdapter;
import unnamed.GlowColor;
import unnamed.NormalColorAdapter;

public class DrawControlView extends RelativeLayout {

    /**
     * selectedIndex starts at -1 and is what confirmSelectedColor sends as the colour.
     * selectedColor seeds the picker dialog and is set to -1 in initView.
     */
    public int selectedIndex = -1, selectedColor;
    /**
     * drawSize is kept at one fifth of the bar's position, while eraserSize is the raw position.
     * The draw mode button restores the bar with drawSize * 5, so a bar at 250 gives drawSize 50
     * and is later put back at 250.
     */
    public int drawSize = 50, eraserSize = 50;
    /**
     * True when the size bar and its listener act on the brush, false when they act on the eraser.
     */
    public boolean drawing = true;
    public boolean playing = false;

    public DrawControlListener listener;

    public ImageView redoButton, undoButton, drawModeButton, eraserModeButton,
                imgPlay, imgColorSelect, imgChooseColor, selectedMark;
    public RelativeLayout layoutColor;

    public TextView sizeText;
    public SeekBar sizeSeekBar;

    public LinearLayout layoutCustomColor;

    public RecyclerView normalColorView, flashColorView;
    public NormalColorAdapter normalColorAdapter;
    public FlashColorAdapter flashColorAdapter;

    public ArrayList<ArrayList<GlowColor>> colorLists;

    /**
     * This interface has no methods. The listener is always cast to
     * EditPhotoActivity.DrawControlCallback.
     */
    public static interface DrawControlListener{
    }

    /**
     * Resets only the local state and icon. Unlike the play button, it does not call
     * enableDrawing() on the draw view.
     */
    public void stopPlayback() {
        playing = false;
        imgPlay.setImageResource(R.drawable.ic_play);
        sizeSeekBar.setEnabled(true);
    }

    /**
     * Returns its argument unchanged, so callers can write if (blockIfPlaying(playing)) return.
     * The toast explaining play mode appears only on true.
     */
    public final boolean blockIfPlaying(boolean isPlaying) {
        if (isPlaying) {
            Toast.makeText(getContext(),
                    getResources().getString(R.string.play_mode),
                    Toast.LENGTH_SHORT).show();
        }
        return isPlaying;
    }

    /**
     * Static form of blockIfPlaying, with the same toast and result.
     */
    public static boolean isBlockedByPlayMode(DrawControlView view, boolean isPlaying) {
        return view.blockIfPlaying(isPlaying);
    }

    /**
     * A plain colour tap makes selectedMark visible and clears the flash row's highlight, so that
     * row no longer shows a selection. It then sends the colour value to onSelectNormalColor.
     */
    public NormalColorAdapter.Listener normalColorListener = new NormalColorAdapter.Listener() {
        @Override
        public void onItemClick(int colorValue) {
            if (!blockIfPlaying(playing)) {
                selectedMark.setVisibility(VISIBLE);
                flashColorAdapter.setSelectedPosition(-1);
                if (listener != null) {
                    ((EditPhotoActivity.DrawControlCallback) listener).onSelectNormalColor(colorValue);
                }
            }
        }
    };

    /**
     * Holds the toolbar explicitly; a click passes the group's position and colour list on to
     * selectFlashColorGroup.
     */
    public static class FlashColorListener implements FlashColorAdapter.Listener {

        public final DrawControlView view;

        public FlashColorListener(DrawControlView view) {
            this.view = view;
        }

        @Override
        public void onItemClick(int position, ArrayList<GlowColor> arrayList) {
            DrawControlView.selectFlashColorGroup(this.view, arrayList, position);
        }
    }

    public FlashColorAdapter.Listener flashColorListener = new FlashColorListener(this);

    public boolean isPlaying() {
        return playing;
    }

    public DrawControlView(Context context) {
        super(context);
        // normalColorListener, flashColorListener, clickListener and seekBarListener are field
        // initializers that run once super returns. They therefore exist when initView hands them
        // to the adapters and views.
        initView();
    }

    public DrawControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DrawControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnDrawControlListener(DrawControlListener listener) {
        this.listener = listener;
    }

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == drawModeButton) {

                if (blockIfPlaying(playing)) return;

                //Set selected
                drawing = true;

                //Show and hide layout
                layoutCustomColor.setVisibility(VISIBLE);
                layoutColor.setVisibility(VISIBLE);

                //Update size
                sizeText.setText(getResources().getString(R.string.draw_size));

                // drawing is set to true before this call, which matters because setProgress fires
                // seekBarListener. The listener then divides the position back by five into
                // drawSize; for example, drawSize 10 sets position 50, which yields 10 again.
                // Setting the flag afterwards would make that callback write eraserSize instead.
                sizeSeekBar.setProgress(drawSize * 5);

                drawModeButton.setBackgroundResource(R.drawable.selected);
                eraserModeButton.setBackgroundColor(Color.TRANSPARENT);

                if (listener != null) {
                    ((EditPhotoActivity.DrawControlCallback) listener).activity.glowLineView.useBrush();
                }
            }
            else if (v == eraserModeButton) {

                if (blockIfPlaying(playing)) return;

                //Set selected
                drawing = false;

                //Show hide layout
                layoutCustomColor.setVisibility(INVISIBLE);
                // INVISIBLE keeps the colour rows' space in the layout, so the toolbar keeps its
                // height while the rows are hidden.
                layoutColor.setVisibility(INVISIBLE);

                //Update size
                sizeText.setText(getResources().getString(R.string.eraser_size));

                // The eraser size is stored unscaled. drawing is already false, so the listener
                // this triggers writes back to eraserSize, not drawSize.
                sizeSeekBar.setProgress(eraserSize);

                eraserModeButton.setBackgroundResource(R.drawable.selected);
                drawModeButton.setBackgroundColor(Color.TRANSPARENT);

                if (listener != null) {
                    ((EditPhotoActivity.DrawControlCallback) listener).activity.glowLineView.useEraser();
                }
            }
            else if (v == imgChooseColor) {

                if (blockIfPlaying(playing)) return;

                //COLOR PICK
                Context context = getContext();
                ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(context);
                builder.builder.setTitle("");
                builder.backgroundColor = ContextCompat.getColor(getContext(), R.color.colorBackground);
                // The picker opens on the current custom colour, which is -1 (opaque white) until
                // it is changed.
                builder.initialColor(selectedColor);
                builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                builder.lightnessSliderEnabled = false;
                builder.colorPickerView.setDensity(12);
                ColorPickerChangeListener changeListener = new ColorPickerChangeListener(DrawControlView.this);
                builder.colorPickerView.addOnColorChangedListener(changeListener);
                builder.setPositiveButton(R.string.choose, new ColorPickerListener(DrawControlView.this));
                ColorPickerCancelListener cancelListener = new ColorPickerCancelListener(DrawControlView.this);
                //Negative button
                AlertDialog.Builder dialogBuilder = builder.builder;
                dialogBuilder.setNegativeButton(R.string.cancel, cancelListener);
                builder.build().show();
            }
            else if (v == imgColorSelect) {
                // The custom swatch is applied through confirmSelectedColor, which obeys the same
                // play-mode block as the other colour actions.
                confirmSelectedColor(DrawControlView.this);
            }
            else if (v == undoButton) {

                // Undo, like redo below, is skipped in play mode without a toast, unlike the
                // colour and mode actions.
                if(listener != null && !playing){
                    ((EditPhotoActivity.DrawControlCallback) listener).activity.glowLineView.undo();
                }
            }
            else if (v == redoButton) {

                if(playing){
                    return;
                }

                if(listener != null){
                    ((EditPhotoActivity.DrawControlCallback) listener).activity.glowLineView.redo();
                }
            }
            else if (v == imgPlay) {

                // The flag is flipped first, so the branches below act on the new state: true
                // starts playback, and false returns the canvas to drawing.
                playing = !playing;

                if(playing){
                    imgPlay.setImageResource(R.drawable.ic_pause);
                    // The size bar is locked during playback; both the pause branch here and
                    // stopPlayback unlock it.
                    sizeSeekBar.setEnabled(false);
                }
                else{
                    imgPlay.setImageResource(R.drawable.ic_play);
                    sizeSeekBar.setEnabled(true);
                }

                if(listener != null){
                    EditPhotoActivity.DrawControlCallback callback = (EditPhotoActivity.DrawControlCallback) listener;
                    if(playing){
                        callback.activity.glowLineView.startPlayback();
                    }
                    else{
                        callback.activity.glowLineView.enableDrawing();
                    }
                }
            }
        }
    };

    /**
     * Clears the highlight in both colour rows and shows selectedMark. It then sends
     * selectedIndex, not selectedColor, to onSelectNormalColor as the colour.
     */
    public static void confirmSelectedColor(DrawControlView view) {

        if (view.blockIfPlaying(view.playing)) return;

        view.normalColorAdapter.setSelectedPosition(-1);
        view.flashColorAdapter.setSelectedPosition(-1);
        view.selectedMark.setVisibility(VISIBLE);

        if(view.listener != null){
            ((EditPhotoActivity.DrawControlCallback) view.listener).onSelectNormalColor(view.selectedIndex);
        }
    }

    /**
     * Highlights the tapped group, clears the plain-colour row and hides selectedMark. It then
     * hands the whole group list to the canvas's setBrushArrayColor.
     */
    public static void selectFlashColorGroup(DrawControlView view, ArrayList list, int index) {

        if (view.blockIfPlaying(view.playing)) return;

        FlashColorAdapter adapter = view.flashColorAdapter;
        adapter.selectedPosition = index;
        // Because selectedPosition is written directly, this full refresh is what redraws both the
        // old and the new highlight.
        adapter.notifyDataSetChanged();
        view.normalColorAdapter.setSelectedPosition(-1);
        view.selectedMark.setVisibility(GONE);

        if(view.listener != null){
            ((EditPhotoActivity.DrawControlCallback) view.listener).activity.glowLineView.setBrushArrayColor(list);
        }
    }

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            int percent;
            if(drawing){
                // Integer division drops remainders, so positions 250 to 254 all give drawSize 50.
                drawSize = progress / 5;
                // The size is stored before the listener check, so it is kept even when no
                // listener is set.
                if(listener == null){
                    return;
                }
                percent = drawSize;
                ((EditPhotoActivity.DrawControlCallback) listener).activity.glowLineView.setBrushSize(true, percent);
            }
            else{
                // The eraser uses the raw position, so 50 gives eraserSize 50.
                eraserSize = progress;
                if(listener == null){
                    return;
                }
                percent = eraserSize;
                ((EditPhotoActivity.DrawControlCallback) listener).activity.glowLineView.setBrushSize(false, percent);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public final void initView() {

        // The layout has to be attached first, because every findViewById below searches it.
        inflate(getContext(), R.layout.view_control_draw, this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        undoButton = findViewById(R.id.undo);
        redoButton = findViewById(R.id.redo);
        drawModeButton = findViewById(R.id.drawMode);
        eraserModeButton = findViewById(R.id.eraserMode);
        layoutCustomColor = findViewById(R.id.layoutCustomColor);
        layoutColor = findViewById(R.id.layoutColor);
        imgChooseColor = findViewById(R.id.imgChooseColor);
        imgColorSelect = findViewById(R.id.imgColorSelect);
        selectedMark = findViewById(R.id.selected);
        normalColorView = findViewById(R.id.rcvColorNormal);
        flashColorView = findViewById(R.id.rcvFlashColor);
        imgPlay = findViewById(R.id.imgPlay);
        sizeText = findViewById(R.id.tvSize);
        sizeSeekBar = findViewById(R.id.seekBarSize);

        //Create normal color list
        normalColorView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // Plain colours come from a resource array of colour ints, one item per entry.
        int[] colors = getResources().getIntArray(R.array.colors_normal);
        normalColorAdapter = new NormalColorAdapter(getContext(), colors, normalColorListener);
        normalColorView.setAdapter(normalColorAdapter);

        //Set initial color
        selectedColor = -1;
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, so the swatch starts tinted white.
        imgColorSelect.setColorFilter(selectedColor);

        //Set click listener
        imgChooseColor.setOnClickListener(clickListener);
        imgColorSelect.setOnClickListener(clickListener);
        drawModeButton.setOnClickListener(clickListener);
        eraserModeButton.setOnClickListener(clickListener);
        redoButton.setOnClickListener(clickListener);
        undoButton.setOnClickListener(clickListener);
        imgPlay.setOnClickListener(clickListener);

        //Set initial size
        sizeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // Posting to the UI thread's queue runs this after construction finishes. At that point
        // drawing is true, so if the value changes the listener stores 50 / 5 = 10 as drawSize.
        sizeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                sizeSeekBar.setProgress(drawSize);
            }
        });

        // Six groups of three GlowColor, each pairing a colour resource with the values 700, 1400
        // and 2100. The list must be complete before FlashColorAdapter receives it below.
        colorLists = new ArrayList<>();

        ArrayList<GlowColor> colors1 = new ArrayList<>();
        colors1.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_1_1), 700));
        colors1.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_1_2), 1400));
        colors1.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_1_3), 2100));
        colorLists.add(colors1);

        ArrayList<GlowColor> colors2 = new ArrayList<>();
        colors2.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_2_1), 700));
        colors2.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_2_2), 1400));
        colors2.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_2_3), 2100));
        colorLists.add(colors2);

        ArrayList<GlowColor> colors3 = new ArrayList<>();
        colors3.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_3_1), 700));
        colors3.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_3_2), 1400));
        colors3.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_3_3), 2100));
        colorLists.add(colors3);

        ArrayList<GlowColor> colors4 = new ArrayList<>();
        colors4.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_4_1), 700));
        colors4.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_4_2), 1400));
        colors4.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_4_3), 2100));
        colorLists.add(colors4);

        ArrayList<GlowColor> colors5 = new ArrayList<>();
        colors5.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_5_1), 700));
        colors5.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_5_2), 1400));
        colors5.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_5_3), 2100));
        colorLists.add(colors5);

        ArrayList<GlowColor> colors6 = new ArrayList<>();
        colors6.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_6_1), 700));
        colors6.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_6_2), 1400));
        colors6.add(new GlowColor(ContextCompat.getColor(getContext(), R.color.custom_6_3), 2100));
        colorLists.add(colors6);

        //Create flash color list
        flashColorAdapter = new FlashColorAdapter(getContext(), colorLists, flashColorListener);
        flashColorView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        flashColorView.setAdapter(flashColorAdapter);
    }
}
