/*
 * Shows a fixed screen by inflating fragment_dummy_matching, with no data loading or listeners
 * attached.
 */
package com.selvevik.videocalling.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R;

public class DummyMatchingFragment extends Fragment {

    /**
     * Passes false for attach because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dummy_matching, container, false);
    }

}
