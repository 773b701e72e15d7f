/*
 * Tints a fixed glow drawable with a color that changes over time, stepping through a list of
 * GlowColor entries on a Handler loop. Each tick adds frameDelay to elapsed, applies the first
 * entry whose threshold is above it, and wraps elapsed to zero at the last entry's threshold. The
 * loop starts from setGlowColors or on attach and stops on detach.
 */
package com.evnemex.impressiveneon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evnemex.impressiveneon.R;

import java.util.ArrayList;

import unnamed.GlowColor;

@SuppressLint("AppCompatCustomView")
public class FlashColorView extends ImageView {

    public ArrayList<GlowColor> glowColors;
    /**
     * Milliseconds between ticks, and also the step added to elapsed on each tick.
     */
    public int frameDelay = 20;
    public int cycleLength;
    public int elapsed = 0;
    public Handler handler = new Handler();
    public Runnable colorCycler = new Runnable() {
        public void run() {
            elapsed += frameDelay;
            // With thresholds 100, 200, 300, elapsed 20 to 80 gives the first color, 100 to 180
            // the second and 200 to 280 the third; at 300 no entry matches, the tint stays, and
            // elapsed wraps to 0.
            for (int i=0; i<glowColors.size(); i++){
                if (elapsed < glowColors.get(i).threshold) {
                    setColorFilter(glowColors.get(i).color);
                    break;
                }
            }
            if (elapsed >= cycleLength) {
                elapsed = 0;
            }
            handler.postDelayed(this, frameDelay );
        }
    };

    public FlashColorView(Context context) {
        super(context);
        setImageResource(R.drawable.glow_color);
    }

    public FlashColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.glow_color);
    }

    public FlashColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.glow_color);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Start cycling the glow colors.
        if (glowColors != null && glowColors.size() > 0) {
            cycleLength = glowColors.get(glowColors.size() -1).threshold;
            // Removing first leaves only one queued cycler when setGlowColors already queued one.
            handler.removeCallbacks(colorCycler);
            handler.postDelayed(colorCycler, 0);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stop cycling the glow colors.
        handler.removeCallbacks(colorCycler);
    }

    /**
     * The list must be non-empty, since its last entry is read; the queued cycler is removed first
     * so only one loop runs, and elapsed is kept rather than reset.
     */
    public void setGlowColors(ArrayList<GlowColor> list) {
        handler.removeCallbacks(colorCycler);
        glowColors = list;
        cycleLength = glowColors.get(glowColors.size() -1).threshold;
        handler.postDelayed(colorCycler, 0);
    }
}
