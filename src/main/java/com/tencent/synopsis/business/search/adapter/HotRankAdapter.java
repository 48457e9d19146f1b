/*
 * Backs the hot-search ranking list and also holds the local search history. Hot items come from a
 * SearchRankModel that loads asynchronously and reports to onLoadFinish. History is copied from
 * the shared SearchHistoryModel instance. Only hot items become rows; history is exposed through
 * getHistory and signalled through StateListener.onFinished. refresh updates history first and
 * then starts the hot load. Some fields are package-private so HotItemClickListener and
 * HistoryRefreshRunnable can reach them.
 */
package com.tencent.synopsis.business.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.search.bean.SearchHistoryBean;
import com.tencent.synopsis.business.search.callback.PairResultListener;
import com.tencent.synopsis.business.search.callback.StateListener;
import com.tencent.synopsis.business.search.model.SearchHistoryModel;
import com.tencent.synopsis.business.search.model.SearchRankModel;
import com.tencent.synopsis.component.protocol.bean.synopsis.SearchHotItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.MQFontTextView;

import java.util.ArrayList;

public class HotRankAdapter extends BaseAdapter implements ProtocolRequest.LoadListener {

    /**
     * These are the visible rows. They are replaced only when a load succeeds.
     */
    private ArrayList<SearchHotItem> hotItems = new ArrayList<>();
    /**
     * HistoryRefreshRunnable reads this field. getHistory returns this same list, not a copy.
     */
    ArrayList<SearchHistoryBean> historyItems = new ArrayList<>();

    private SearchRankModel hotData;
    private SearchHistoryModel historyData;
    private Context context;
    /**
     * hotListener is read by HistoryRefreshRunnable and historyListener is read by
     * HotItemClickListener.
     */
    StateListener hotListener;
    PairResultListener historyListener;

    /**
     * This handler is bound to the main looper, so the history callback runs on the UI thread
     * whichever thread calls refresh.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public HotRankAdapter(Context context) {
        this.context = context;
        hotData = new SearchRankModel();
        historyData = SearchHistoryModel.getInstance(context);
        hotData.register(this);
    }

    @Override
    public Object getItem(int position) {
        return getHotItem(position);
    }

    public void setHotListener(StateListener hotListener) {
        this.hotListener = hotListener;
    }

    public void setHistoryListener(PairResultListener listener) {
        this.historyListener = listener;
    }

    /**
     * History is copied at once. The hot list result arrives later through onLoadFinish.
     */
    public void refresh() {
        if (historyData != null) {
            updateHistory();
        }

        if (hotData != null) {
            hotData.loadAsync();
        }
    }

    public void release() {
        if (hotData != null) {
            hotData.cancelPendingRequests();
        }
    }

    /**
     * This loads further hot items, which arrive through onLoadFinish.
     */
    public void loadNextPage() {
        hotData.loadNextPage();
    }

    @Override
    public int getCount() {
        return ListUtil.isEmpty(hotItems) ? 0 : hotItems.size();
    }

    public SearchHotItem getHotItem(int position) {
        return (!ListUtil.isEmpty(hotItems) && position >= 0 && position < hotItems.size()) ? hotItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    class RankViewHolder {
        LinearLayout rankLayout;
        MQFontTextView placement;
        TextView title;
        ImageView trend;
    }

    /**
     * The array is indexed by hotTrend, so each item's hotTrend must be 0, 1 or 2. Any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    private static int[] TREND_ICONS = {R.drawable.search_ic_nochange, R.drawable.search_ic_up, R.drawable.search_ic_down};

    /**
     * 填充热搜列表
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SearchHotItem hotItem = getHotItem(position);
        RankViewHolder viewHolder;

        // A recycled view is reused only when it carries a holder tag. Otherwise a new row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (RankViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_rank_item, null);
            viewHolder = new RankViewHolder();
            viewHolder.rankLayout = (LinearLayout) convertView.findViewById(R.id.rank_item_layout);
            viewHolder.placement = (MQFontTextView) convertView.findViewById(R.id.rank_placement);
            viewHolder.title = (TextView) convertView.findViewById(R.id.rank_title);
            viewHolder.trend = (ImageView) convertView.findViewById(R.id.rank_trend);
            convertView.setTag(viewHolder);
        }

        // A new listener is set on every bind, so a recycled row reports the item it currently
        // shows.
        viewHolder.rankLayout.setOnClickListener(new HotItemClickListener(this, hotItem));

        // The first three positions get the tab_red colour and the rest get sort_text.
        if (position < 3) viewHolder.placement.setTextColor(context.getResources().getColor(R.color.tab_red));
        else viewHolder.placement.setTextColor(context.getResources().getColor(R.color.sort_text));
        // Numbers are padded to two digits with zeros. Position 0 formats as " 1" and becomes
        // "01", and position 11 gives "12". From 100 on there is no padding.
        viewHolder.placement.setText(String.format("%2d", position + 1).replace(" ", "0"));
        viewHolder.title.setText(hotItem.name);
        viewHolder.trend.setImageResource(TREND_ICONS[hotItem.hotTrend]);
        // The show report is sent on every bind, including rebinds while scrolling.
        ReportManager.reportEventBean(hotItem.showReport);

        return convertView;
    }

    /**
     * 设置热搜
     */
    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isRefresh, boolean hasMore) {

        // Only a successful load (code 0) replaces the list. A failed one leaves it unchanged but
        // still notifies and reports state.
        if (errCode == 0) {
            hotItems.clear();
            if (!ListUtil.isEmpty(hotData.getDataList())) {
                hotItems.addAll(hotData.getDataList());
            }
        }
        notifyDataSetChanged();
        // The emptiness flag describes the list after the update, so a failed load over existing
        // rows still reports non-empty.
        if (hotListener != null) hotListener.onStateChanged(errCode, isRefresh, hasMore, ListUtil.isEmpty(hotItems));
    }

    /**
     * 刷新本地搜索历史
     */
    private void updateHistory() {
        // A null list from the model keeps the old entries, while an empty list clears them.
        if (historyData.getHistoryList() != null) {
            historyItems.clear();
            historyItems.addAll(historyData.getHistoryList());
        }
        // The callback is posted rather than called directly, so it runs on the main thread after
        // this method returns.
        if (hotListener != null) handler.post(new HistoryRefreshRunnable(this));
    }

    /**
     * 返回历史搜索历史列表
     */
    public ArrayList<SearchHistoryBean> getHistory() {
        // Callers get the live list, so a later updateHistory or clearHistory changes what they
        // hold.
        return historyItems;
    }

    /**
     * 清空搜索历史
     */
    public void clearHistory() {
        // Stored history is cleared before the local copy. The listener is then called directly,
        // not posted, and it always receives false.
        historyData.clearHistory();
        historyItems.clear();
        if (hotListener != null) hotListener.onFinished(!ListUtil.isEmpty(historyItems));
    }
}
