/*
 * Hosts the search screen: a top bar with an edit box above one of three lazily built fragments (a
 * default list, live suggestions and results), switched by showFragment. Text changes drive the
 * switch: empty text shows the default list and any text shows suggestions. Submitting, picking an
 * item or the editor action load the result fragment through searchClick. A hot-word model loads
 * asynchronously, and its words become the box hint, which an empty submit searches for. The
 * helper listeners and tasks in this package use the package-private viewSearchTop, textWatcher,
 * currentIndex, showFragment and setKeyboardVisible.
 */
package com.tencent.synopsis.business.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.search.fragment.SearchNormalFragment;
import com.tencent.synopsis.business.search.fragment.SearchResultFragment;
import com.tencent.synopsis.business.search.fragment.SearchSmartBoxFragment;
import com.tencent.synopsis.business.search.model.HotSearchWordModel;
import com.tencent.synopsis.business.search.model.SearchHistoryModel;
import com.tencent.synopsis.business.search.view.SearchEditText;
import com.tencent.synopsis.business.search.view.SearchTopView;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.KeyboardVisibilityDetector;
import com.tencent.synopsis.util.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索页面
 * 大致情况:
 * 关键字为空时，默认展示热词列表 词表从后台下发
 * 当输入部分关键字时，展示提示
 * 进行精准搜索
 *
 */
@Deprecated
public class SearchActivity extends BaseActivity implements SearchEditText.OnClearListener, ProtocolRequest.LoadListener {

    private static final String TAG = "SearchActivity";

    /**
     * These are indices into fragments, into mFragmentArray and into the tag suffix in
     * showFragment. getFragment returns null outside 0..2.
     */
    private static final int SEARCH_NORMAL = 0;
    private static final int SEARCH_RESULT = 1;
    private static final int SEARCH_SMART = 2;
    private int[] fragments = new int[]{SEARCH_NORMAL, SEARCH_RESULT, SEARCH_SMART};
    private final int TAB_COUNT = fragments.length;
    /**
     * getFragment fills this cache. Each slot holds the same instance as the matching typed field
     * below, so later switches reuse it instead of building a new one.
     */
    private Fragment[] mFragmentArray = new Fragment[TAB_COUNT];
    /**
     * The fragment hidden at the start of the next showFragment call; null until the first switch.
     */
    private Fragment mLastFragment = null;

    private SearchNormalFragment fragmentNormal;        // 默认搜索
    private SearchSmartBoxFragment fragmentSmartBox;    // 提示搜索
    private SearchResultFragment fragmentResult;        // 结果搜索
    /**
     * The keyword handed to the result and suggestion fragments. searchClick sets it, and the text
     * watcher sets it only for non-empty text.
     */
    private String strKeyWord = "";
    private FragmentManager fragmentManager;
    SearchTopView viewSearchTop;
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private ShowInputBoardRunnable mShowInputBoardRunnable;
    private ArrayList<String> hotList = new ArrayList<>();
    /**
     * The last hint picked by getHotWord, kept so the next pick can differ when the list allows
     * it.
     */
    private String lastWord = "";
    private KeyboardVisibilityDetector keyboardStateWatcher;
    private HotSearchWordModel wordModel;
    /**
     * Set in onCreate when restored fragments were discarded. onResume consumes it once to repost
     * the last fragment.
     */
    private boolean isSavedState = false;

    private OnItemSearchClickListener onItemSearchClickListener = new ItemSearchClickListener(this);

    /**
     * Type tags passed to onItemSearchClick. ItemSearchClickListener reports only the hot and
     * history ones.
     */
    public static final String REPORT_INPUT_KEY   = "0";
    public static final String REPORT_HOT_KEY     = "1";
    public static final String REPORT_BTN_KEY     = "2";
    public static final String REPORT_HIS_KEY     = "3";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        fragmentManager = getSupportFragmentManager();
        initViews();
        /**屏蔽系统fragment自行恢复**/
        if (savedInstanceState != null && fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
            isSavedState = true;
        }
        mShowInputBoardRunnable = new ShowInputBoardRunnable();
        keyboardStateWatcher = new KeyboardVisibilityDetector(getWindow().getDecorView());
        keyboardStateWatcher.setListener(new KeyboardStateListener(this));
        wordModel = new HotSearchWordModel();
        wordModel.addLoadListener(this);
        wordModel.refresh();
        // Posted with a 20 ms delay instead of called directly, so the first switch to the default
        // list runs after onCreate returns.
        mUiHandler.postDelayed(ShowNormalTask.create(this), 20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSavedState) {
            // Clamps the index to 0..2 before reposting it; for example, 5 becomes 2 and -1
            // becomes 0.
            if (currentIndex >= fragments.length) {
                currentIndex = fragments.length - 1;
            } else if (currentIndex <= 0) {
                currentIndex = 0;
            }
            // The keyword is read from the box, so the restored result or suggestion fragment
            // works on the visible text.
            strKeyWord = viewSearchTop.getText();
            mUiHandler.postDelayed(RestoreFragmentTask.create(this), 20);
            isSavedState = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks the detector to check the keyboard state again as the activity pauses.
        keyboardStateWatcher.checkKeyboardVisibility();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // 初始化搜索框
    SearchTextWatcher textWatcher;

    private void initViews() {
        viewSearchTop = (SearchTopView) findViewById(R.id.search_edit_layout);
        viewSearchTop.setCancelClickListener(new CancelClickListener(this));
        viewSearchTop.setEditClickListener(new SearchBoxClickListener(this));
        viewSearchTop.setOnClearListener(this);
        textWatcher = new SearchTextWatcher();
        viewSearchTop.addTextWatcher(textWatcher);
        viewSearchTop.setEditorActionListener(new EditorActionListener(this));
    }
    
    /**
     * 执行搜索操作
     */
    final void submitSearch() {
        // An empty or blank query falls back to the box hint, the hot word set by onLoadFinish, so
        // the search runs for that word. Both paths report with REPORT_INPUT_KEY.
        String content = viewSearchTop.getEditText().getText().toString().trim();
        if (StringUtil.isEmptyString(content)) {
            content = viewSearchTop.getEditText().getHint().toString();
            onItemSearchClickListener.onItemSearchClick(content,REPORT_INPUT_KEY);
            return;
        }
        onItemSearchClickListener.onItemSearchClick(content, REPORT_INPUT_KEY);
    }

    @Override
    public void clearClick() {
        // Resets the cancel button text on the edit box's clear callback. CancelClickListener
        // compares this text with search_cancel to choose between closing and submitting.
        viewSearchTop.setCancelText("\u53d6\u6d88");
    }

    /**
     * 启动搜索
     */
    public void searchClick() {
        // The keyword must be read before showFragment, because the result branch there passes
        // strKeyWord to the fragment and searches with it.
        strKeyWord = viewSearchTop.getText();
        showFragment(SEARCH_RESULT);
        // setKeyboardVisible(true) clears the box focus and hides the keyboard.
        setKeyboardVisible(true);
        viewSearchTop.requestFocus();
        viewSearchTop.setCancelText("\u53d6\u6d88");
        // 添加历史记录
        if (!StringUtil.isEmptyString(strKeyWord)) {
            SearchHistoryModel.getInstance(SYNApplication.getAppContext()).addHistory(strKeyWord);
        }
    }

    /**
     * 默认热词，从热词列表中随机取一个与上次不同的词
     */
    public String getHotWord() {
        // The index (int)(random * size) stays in 0..size-1; for size 4, a draw of 0.99 gives 3.
        if (!ListUtil.isEmptyList(hotList)) {
            String hotSearch = hotList.get((int) (Math.random() * hotList.size()));
            // Retries only while the list holds another word. A list of one word returns that word
            // every time.
            while (Collections.frequency(hotList, hotSearch) < hotList.size() && lastWord.equals(hotSearch)) {
                hotSearch = hotList.get((int) (Math.random() * hotList.size()));
            }
            lastWord = hotSearch;
            return hotSearch;
        } else {
            // With no hot words, the hint falls back to R.string.tip_search and lastWord is left
            // unchanged.
            return getResources().getString(R.string.tip_search);
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int result, boolean isTimeout, boolean isCache) {
        // A failed load or an empty word list keeps the previous list. The hint is refreshed
        // either way, with a new word or the fallback tip.
        if (result == 0) {
            if (!ListUtil.isEmptyList(((HotSearchWordModel)request).getHotWords())) {
                hotList.clear();
                hotList = ((HotSearchWordModel)request).getHotWords();
            }
        }
        viewSearchTop.setHint(getHotWord());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewSearchTop != null) {
            viewSearchTop.removeTextWatcher();
        }
        // Removes every fragment still added. commitAllowingStateLoss avoids the
        // IllegalStateException a plain commit throws after state is saved.
        if (mFragmentArray != null) {
            for (Fragment fragment : mFragmentArray) {
                if (fragment != null && fragmentManager != null && fragment.isAdded()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Index last requested through showFragment. RestoreFragmentTask reads it, and onResume clamps
     * it.
     */
    int currentIndex = 0;

    void showFragment(int index) {
        // An IllegalStateException from the transaction is logged and swallowed.
        try {
            // Does nothing while the activity is finishing, or when getFragment returns null for
            // an index outside 0..2.
            if (!isFinishing()) {
                currentIndex = index;
                Fragment fragment = getFragment(currentIndex);
                if (fragment != null) {
                    if (fragmentManager == null) {
                        fragmentManager = getSupportFragmentManager();
                    }
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The previous fragment is hidden, not removed. Its visibility hint and
                    // onPause are set by hand, because hide does not call them.
                    if (mLastFragment != null) {
                        mLastFragment.setUserVisibleHint(false);
                        mLastFragment.onPause();
                        transaction.hide(mLastFragment);
                    }
                    // Tags run from SearchActivity0 to SearchActivity2. A missing tag means the
                    // fragment was never added, so it is added; otherwise it is shown and resumed
                    // by hand.
                    String tab = "SearchActivity"+currentIndex;
                    Fragment following = fragmentManager.findFragmentByTag(tab);
                    if (following == null) {
                        transaction.add(R.id.search_content, fragment, tab);
                    } else {
                        fragment.setUserVisibleHint(true);
                        fragment.onResume();
                        transaction.show(fragment);
                    }
                    mLastFragment = fragment;
                    transaction.commitAllowingStateLoss();
                    // Runs the transaction at once, so a newly added fragment is attached before
                    // the setup calls below.
                    fragmentManager.executePendingTransactions();

                    switch (currentIndex) {
                        case SEARCH_RESULT:
                            if (fragmentResult != null) {
                                // A non-empty keyword clears old results and is trimmed. An empty
                                // keyword still reaches setKeyword and searchByKeyword.
                                if (!TextUtils.isEmpty(strKeyWord)) {
                                    fragmentResult.clearResults();
                                    strKeyWord = strKeyWord.trim();
                                }
                                viewSearchTop.getEditText().setCursorVisible(false);
                                fragmentResult.scrollToTop();
                                fragmentResult.setKeyword(strKeyWord);
                                // Tapping the result fragment's tips empties the box and returns
                                // to the default list.
                                fragmentResult.setTipsClickListener(new ClearClickListener(this));
                                fragmentResult.searchByKeyword();
                            }
                            break;
                        case SEARCH_SMART:
                            if (fragmentSmartBox != null) {
                                viewSearchTop.getEditText().setCursorVisible(true);
                                fragmentSmartBox.setKeyword(strKeyWord);
                                // Picks in the suggestion list go through
                                // onItemSearchClickListener, which fills the box and searches.
                                fragmentSmartBox.addStateListener(onItemSearchClickListener);
                                fragmentSmartBox.refreshSuggest();
                            }
                            break;
                        case SEARCH_NORMAL:
                            if (fragmentNormal != null) {
                                viewSearchTop.getEditText().setCursorVisible(true);
                                if (fragmentResult != null) {
                                    // While the default list shows, the result fragment gets the
                                    // last keyword as its suggestion keyword.
                                    fragmentResult.setSuggestKeyword(strKeyWord);
                                }
                                fragmentNormal.addStateListener(onItemSearchClickListener);
                                fragmentNormal.refreshRank();
                                // setKeyboardVisible(false) refocuses the box and shows the
                                // keyboard for the default list.
                                setKeyboardVisible(false);
                            }
                            break;
                    }
                    findViewById(R.id.search_content).setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        } catch (IllegalStateException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * true clears the box focus and hides the keyboard. false focuses the box and shows the
     * keyboard 200 ms later through ShowInputBoardRunnable. Nothing happens when no view has
     * focus.
     */
    void setKeyboardVisible(boolean visible) {
        if (viewSearchTop != null) {
            if (visible) {
                viewSearchTop.getEditText().setCursorVisible(false);
                viewSearchTop.getEditText().clearFocus();
            } else {
                viewSearchTop.getEditText().requestFocus();
                viewSearchTop.getEditText().setCursorVisible(true);
            }
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            View view = getCurrentFocus();
            if (view != null) {
                // Any pending show is cancelled first, so a hide that follows a show request
                // within 200 ms wins.
                mUiHandler.removeCallbacks(mShowInputBoardRunnable);
                if (!isFinishing() && !isDestroyed()) {
                    if (visible) {
                        manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        mUiHandler.postDelayed(mShowInputBoardRunnable, 200);
                    }
                }
            }
        }
    }

    /**
     * Runs 200 ms after setKeyboardVisible(false), so it checks again that the activity is alive.
     * It then shows the keyboard for whichever view has focus at that time.
     */
    final class ShowInputBoardRunnable implements Runnable {
        @Override
        public void run() {
            if (!isFinishing() && !isDestroyed()) {
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                View view = getCurrentFocus();
                if (view != null) {
                    manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    public Fragment getFragment(int index) {
        Fragment fragment = null;
        // Returns null for indices outside 0..TAB_COUNT-1, which showFragment treats as a no-op.
        if (index < 0 || index >= TAB_COUNT) {
            return fragment;
        }
        fragment = mFragmentArray[index];
        // Builds each fragment at most once and caches it in both the typed field and the array
        // slot.
        if (fragment == null) {
            switch(index) {
                case SEARCH_NORMAL:
                    if (fragmentNormal == null) {
                        fragmentNormal = new SearchNormalFragment();
                    }
                    fragment = fragmentNormal;
                    break;
                case SEARCH_RESULT:
                    if (fragmentResult == null) {
                        fragmentResult = new SearchResultFragment();
                    }
                    fragment = fragmentResult;
                    break;
                case SEARCH_SMART:
                    if (fragmentSmartBox == null) {
                        fragmentSmartBox = new SearchSmartBoxFragment();
                    }
                    fragment = fragmentSmartBox;
                    break;
            }
            mFragmentArray[index] = fragment;
        }
        return fragment;
    }

    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The box's enabled state follows whether any text is present. ItemSearchClickListener
            // applies the same rule while this watcher is detached.
            viewSearchTop.setEditEnabled(s.length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {  // 输入框内容不为空则显示搜索建议,否则显示正常列表
                strKeyWord = s.toString();
                showFragment(SEARCH_SMART);
            } else {
                // Emptying the box leaves strKeyWord at its last non-empty value, which the
                // default branch passes to setSuggestKeyword.
                showFragment(SEARCH_NORMAL);
            }
        }
    }

    /**
     * Called by submitSearch and by the default and suggestion fragments; type is one of the
     * REPORT_ tags.
     */
    public interface OnItemSearchClickListener {
        void onItemSearchClick(String word, String type);
    }

    @Override
    public String getActivityName() {
        return "";
    }
}
