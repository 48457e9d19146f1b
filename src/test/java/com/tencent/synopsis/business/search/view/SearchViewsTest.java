package com.tencent.synopsis.business.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.search.model.HotSearchWordModel;
import com.tencent.synopsis.component.protocol.bean.synopsis.HotSearchWordsResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONASearchCPItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.SearchResultCPBasicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The search result cards and the home screen's search bar, bound as the lists and the model bind them. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewsTest {

    private static ONASearchCPItem provider(String name, LikeItem attention) {
        ProviderInfo info = new ProviderInfo();
        info.name = name;
        info.attentionItem = attention;
        SearchResultCPBasicInfo basic = new SearchResultCPBasicInfo();
        basic.providerInfo = info;
        return new ONASearchCPItem(basic, new ArrayList<>());
    }

    /** A recycled card of a followable provider, bound to one without follow, offers no follow icon. */
    @Test
    public void aRecycledCardOfAProviderWithoutFollowHidesTheFollowIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ONASearchCPItemView card = new ONASearchCPItemView(activity);
        activity.setContentView(card);
        LikeItem follow = new LikeItem();
        follow.likeKey = "cp_p1";
        card.onObjectEvent(provider("p1", follow));
        View icon = card.findViewById(R.id.iv_attention);
        assertTrue(icon.isShown());

        card.onObjectEvent(provider("p2", null));
        assertFalse(icon.isShown());
    }

    /** Hot words that all equal the word shown last: the bar shows it again instead of hanging. */
    @Test
    public void hotWordsAllEqualToTheLastWordDoNotHangTheBar() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeSearchView bar = new HomeSearchView(activity, null);
        HotSearchWordModel words = new HotSearchWordModel();
        HotSearchWordsResponse response = new HotSearchWordsResponse();
        response.hotwordsList = new ArrayList<>(List.of("鹦鹉", "鹦鹉"));
        words.onResult(1, 0, null, response);
        bar.onLoadFinish(words, 0, true, false);

        AtomicReference<String> next = new AtomicReference<>();
        Thread pick = new Thread(() -> next.set(bar.pickSearchWord()));
        pick.setDaemon(true);
        pick.start();
        pick.join(10000);
        assertFalse("the pick hangs", pick.isAlive());
        assertEquals("鹦鹉", next.get());
    }
}
