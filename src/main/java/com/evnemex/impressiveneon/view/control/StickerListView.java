/*
 * Builds a two-pane sticker picker: a vertical tab list beside a two-row, horizontally scrolling
 * grid of sticker file names read from the asset folder "sticker/<index>". Choosing a tab reloads
 * the grid from that tab's folder. Choosing a sticker passes its path on to whatever listener was
 * registered through setOnStickerSelectListener. Every constructor ends in setupViews, which
 * inflates the layout, wires both adapters and shows folder 0 first.
 */
package com.evnemex.impressiveneon.view.control;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.impressiveneon.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.StickerAdapter;
import unnamed.TabAdapter;

public class StickerListView extends LinearLayout {

    public ArrayList<String> stickerNames;
    public RecyclerView tabRecycler, stickerRecycler;
    public StickerAdapter stickerAdapter;
    public TabAdapter tabAdapter;

    public StickerAdapter.OnStickerSelectListener stickerSelectListener;

    /**
     * Hands the adapter the tab index together with a newly loaded name list; for example, tab 3
     * shows the entries of "sticker/3".
     */
    public TabAdapter.Listener tabSelectListener = new TabAdapter.Listener() {
        @Override
        public void onTabSelected(int index) {
            stickerAdapter.setStickers(index, loadStickers(index));
        }
    };

    /**
     * Relays each selection to the outer listener, so the adapter never needs replacing when that
     * listener changes; a selection made before any listener is set is dropped.
     */
    public StickerAdapter.OnStickerSelectListener stickerListener = new StickerAdapter.OnStickerSelectListener() {
        @Override
        public void onStickerSelected(String path) {
            if (stickerSelectListener != null) {
                stickerSelectListener.onStickerSelected(path);
            }
        }
    };

    /**
     * Never returns null: a folder that is missing, unlisted or that throws IOException yields an
     * empty list, so the grid simply shows nothing. Each call returns a new, modifiable list.
     */
    public ArrayList<String> loadStickers(int index){
        AssetManager assetManager = getContext().getAssets();
        ArrayList<String> names = null;
        try {
            String[] str = assetManager.list("sticker/" + index);
            if (str != null) {
                names = new ArrayList<String>(Arrays.asList(str));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (names == null){
            names = new ArrayList<>();
        }
        return names;
    }

    public StickerListView(Context context) {
        super(context);
        setupViews();
    }

    public StickerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public StickerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * Field initializers have already run by the time a constructor calls this, so both listener
     * fields are non-null when they are handed to the adapters. The inflate must come before the
     * findViewById calls.
     */
    public final void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_sticker, this, true);
        tabRecycler = findViewById(R.id.rcvTab);
        stickerRecycler = findViewById(R.id.rcvSticker);

        tabRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        tabAdapter = new TabAdapter(getContext(), tabSelectListener);
        tabRecycler.setAdapter(tabAdapter);

        stickerNames = loadStickers(0);

        // In horizontal orientation the span count of 2 sets the number of rows, so stickers fill
        // two rows and scroll sideways.
        stickerRecycler.setLayoutManager(new GridLayoutManager(getContext(),2, GridLayoutManager.HORIZONTAL, false));
        stickerAdapter = new StickerAdapter(getContext(), stickerNames, stickerListener);
        stickerRecycler.setAdapter(stickerAdapter);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnStickerSelectListener(StickerAdapter.OnStickerSelectListener listener) {
        this.stickerSelectListener = listener;
    }

}
