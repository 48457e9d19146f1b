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
import java.util.Collections;

/**
 * Search bar at the top of the home screen. It shows a random hot search word from
 * HotSearchWordModel, or the fixed search tip when there are no words.
 */
public class HomeSearchView extends RelativeLayout implements ProtocolRequest.LoadListener, HotWordListener {

    /** Told of every word the bar shows, so a tap on the bar can search it. */
    public interface SearchTextListener {
        void onSearchTextChanged(String text);
    }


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
    private View divider;
    private SearchTextListener searchTextListener;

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

        // A one-pixel line under the bar; showDivider turns it on and off.
        divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.five_black));
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    /**
     * Shows the last word any search bar showed (or the search tip) and starts loading hot words.
     */
    public void initView() {
        showSearchText(lastSearchTip != null ? lastSearchTip : getResources().getString(R.string.tip_search));
        searchLoader.refresh();
    }

    @Override
    public void refreshHotWord() {
        searchLoader.refresh();
    }

    public void setSearchClickListener(OnClickListener clickListener) {
        searchLayout.setOnClickListener(clickListener);
        searchText.setOnClickListener(clickListener);
    }

    public void setSearchTextListener(SearchTextListener searchTextListener) {
        this.searchTextListener = searchTextListener;
    }

    /**
     * Over the gallery the bar is see-through with white text and the white icon; elsewhere it is
     * white with grey text and the dark icon.
     */
    public void setTransparent(boolean transparent) {
        setBackgroundColor(transparent ? textColors[2] : textColors[0]);
        searchText.setTextColor(transparent ? textColors[0] : textColors[1]);
        searchImage.setImageDrawable(transparent ? icons[0] : icons[1]);
    }

    public void showDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }

    /** Slides the bar up out of sight, as the list scrolls down. */
    public void collapse() {
        animate().translationY(-getHeight()).setDuration(200).start();
    }

    /** Slides the bar back in. */
    public void expand() {
        animate().translationY(0).setDuration(200).start();
    }

    private void showSearchText(String text) {
        searchText.setText(text);
        if (searchTextListener != null) {
            searchTextListener.onSearchTextChanged(text);
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errorCode, boolean isReloadData, boolean mIsEnd) {
        // Words are replaced only on success with a non-empty list. On an error or an empty result
        // the earlier words are kept, and a word is still picked from them.
        if (errorCode == 0 && !ListUtil.isEmpty(((HotSearchWordModel) request).getHotWords())) {
            searchWords.clear();
            searchWords = ((HotSearchWordModel) request).getHotWords();
        }
        lastSearchTip = pickSearchWord();
        showSearchText(lastSearchTip);
    }


    /**
     * Returns a random hot word that differs from the previous pick whenever the list holds
     * another word. With no words it returns the tip string and leaves currentSearchWord
     * unchanged.
     */
    public String pickSearchWord() {
        String word;

        if (!ListUtil.isEmpty(searchWords)) {
            // Math.random() is below 1.0, so the index stays within 0..size-1.
            word = searchWords.get((int) (Math.random() * searchWords.size()));
            // avoid repeating the previous word when there is another one to choose from
            while (Collections.frequency(searchWords, word) < searchWords.size() && currentSearchWord.equals(word)) {
                word = searchWords.get((int) (Math.random() * searchWords.size()));
            }
            currentSearchWord = word;
        } else {
            word = getResources().getString(R.string.tip_search);
        }

        return word;
    }
}
