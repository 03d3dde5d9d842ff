/*
 * Displays one card image, chosen by position among the CardRuleEnum constants. newInstance stores
 * the position in the fragment arguments, and onCreateView reads it back and shows the drawable
 * returned by that constant's getRes.
 */
package com.example.baselibrary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.baselibrary.R;
import com.example.baselibrary.enums.CardRuleEnum;

import java.util.Arrays;
import java.util.List;

public class CardFragment extends Fragment {
    private static final String INDEX_KEY = "index_key";

    /**
     * Stays 0 when no arguments were set, which shows the first constant.
     */
    private int index;

    public static CardFragment newInstance(int index) {
        CardFragment fragment = new CardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_KEY, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt(INDEX_KEY);
        }

        List<CardRuleEnum> list = Arrays.asList(CardRuleEnum.values());

        ImageView hContent = view.findViewById(R.id.iv_card);
        // An index outside 0 to values().length - 1 makes list.get throw
        // IndexOutOfBoundsException; index 2, for example, picks the third constant.
        hContent.setImageResource(list.get(index).getRes());

        return view;
    }
}
