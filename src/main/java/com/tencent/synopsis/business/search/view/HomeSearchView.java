package com.tencent.synopsis.business.search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.search.model.HotSearchWordModel;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;

import java.util.ArrayList;

/**
 * Search bar at the top of the home screen. It shows a random hot search word from
 * HotSearchWordModel, or the fixed search tip when there are no words.
 */
public class HomeSearchView extends RelativeLayout implements ProtocolRequest.LoadListener {

    /**
     * Static, so every instance of this view shares the last tip shown.
     */
    private static String lastSearchTip;
    private RelativeLayout searchLayout;
    private TextView searchText;
    private ImageView searchImage;
    private View rootView;
    private HotSearchWordModel searchLoader;
    private ArrayList<String> searchWords = new ArrayList<>();
    private String currentSearchWord = "";
    private int[] textColors = new int[3];
    private Drawable[] icons = new Drawable[2];

    public HomeSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        rootView = LayoutInflater.from(context).inflate(R.layout.home_top_search, this, true);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.home_searchLayout);
        searchText = (TextView) rootView.findViewById(R.id.home_searchText);
        searchImage = (ImageView) rootView.findViewById(R.id.home_searchImage);

        searchLoader = new HotSearchWordModel();
        searchLoader.addLoadListener(this);

        // Horizontal padding is 4% of the screen width. On a 1080 px screen that is 43 px per
        // side, since the cast truncates 43.2.
        int padding = (int) (DisplayUtils.getScreenWidth(context) * 0.04);
        rootView.setPadding(padding, 0, padding, 0);

        textColors[0] = getResources().getColor(R.color.white);
        textColors[1] = getResources().getColor(R.color.sort_text);
        textColors[2] = getResources().getColor(R.color.transparent);

        icons[0] = getResources().getDrawable(R.drawable.icon_search);
        icons[1] = getResources().getDrawable(R.drawable.search_ic_search);

    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errorCode, boolean isReloadData, boolean mIsEnd) {
        // Words are replaced only on success with a non-empty list. On an error or an empty result
        // the earlier words are kept, and a word is still picked from them.
        if (errorCode == 0 && !ListUtil.isEmpty(((HotSearchWordModel) request).getHotWords())) {
            searchWords.clear();
            searchWords = ((HotSearchWordModel) request).getHotWords();
        }
        searchText.setText(pickSearchWord());
        lastSearchTip = pickSearchWord();
    }


    /**
     * Returns a random hot word that differs from the previous pick whenever the list has two or
     * more entries. With no words it returns the tip string and leaves currentSearchWord
     * unchanged.
     */
    public String pickSearchWord() {
        String word;

        if (!ListUtil.isEmpty(searchWords)) {
            // Math.random() is below 1.0, so the index stays within 0..size-1.
            word = searchWords.get((int) (Math.random() * searchWords.size()));
            // avoid repeating the previous word when there is another one to choose from
            while (searchWords.size() > 1 && currentSearchWord.equals(word)) {
                word = searchWords.get((int) (Math.random() * searchWords.size()));
            }
            currentSearchWord = word;
        } else {
            word = getResources().getString(R.string.tip_search);
        }

        return word;
    }
}
