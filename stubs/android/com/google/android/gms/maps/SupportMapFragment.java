// Stand-in for the Maps SDK's SupportMapFragment, which draws map tiles and can't run under
// Robolectric: a fragment whose view is a light-green panel listing the GoogleMap stand-in's
// camera position and markers, so the app's map code runs and a screenshot shows its effect.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private final GoogleMap map = new GoogleMap(this::render);
    private TextView label;

    public SupportMapFragment() {
    }

    /** Hands the map to the callback on the main looper once this fragment's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // This stub has no main-thread check; the Maps SDK's getMapAsync throws when called off
        // the main thread.
        if (callback == null) {
            throw new NullPointerException("callback");
        }
        if (label != null) {
            post(callback);
        } else {
            waiting.add(callback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        FrameLayout panel = new FrameLayout(inflater.getContext());
        panel.setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9));
        TextView text = new TextView(inflater.getContext());
        text.setTextColor(Color.rgb(0x1B, 0x5E, 0x20));
        int padding = (int) (8 * inflater.getContext().getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        panel.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        label = text;
        render();
        return panel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (OnMapReadyCallback callback : ready) {
            post(callback);
        }
    }

    @Override
    public void onDestroyView() {
        label = null;
        super.onDestroyView();
    }

    private void post(final OnMapReadyCallback callback) {
        mainHandler.post(() -> {
            if (label != null) {
                callback.onMapReady(map);
            } else {
                waiting.add(callback);
            }
        });
    }

    private void render() {
        if (label != null) {
            label.setText(map.describe());
        }
    }
}
