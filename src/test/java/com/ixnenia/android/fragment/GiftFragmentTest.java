/*
 * Tests the lucky gift screen for a fresh user given 100 coins on RewardsServer. setUp opens the
 * gift tab, and openLuckyGift presses the gift button of the Home adapter's gift-tab fragment,
 * then waits for a GiftFragment showing its cards. One test picks a card and checks the gift won
 * against the server's data file, the coin balance, Session.coin and the action bar label. The
 * other checks that a second pick on the same day is refused on the screen, by the server, and
 * when the screen is opened again.
 */
package com.ixnenia.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.Utilities;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.RewardsServer;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class GiftFragmentTest {

    private RewardsServer server;
    private String user;
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        server = RewardsServer.shared();
        user = "lucky-" + UUID.randomUUID();
        // Starting from a known 100 coins lets the tests read the prize as the balance minus 100.
        server.coins.put(user, 100);
        main = GiftListFragmentTest.openGiftTab(user, true).getActivity();
    }

    private List<JSONObject> sent(String path) {
        return server.received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
    }

    /** The lucky gift screen, opened from the gift button of the gift tab. */
    private GiftFragment openLuckyGift() {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // the list's own button (its rows hold views of the same id)
        ((View) ReflectionHelpers.getField(home.adapter.getItem(1), "giftButton")).performClick();
        return shown(null);
    }

    private GiftFragment shown(GiftFragment before) {
        GiftFragment[] lucky = new GiftFragment[1];
        // The wait needs a GiftFragment other than before, with its card scroll visible. Passing
        // the old fragment makes a reopen wait for the new instance instead of returning the old
        // one at once.
        Waits.until(() -> (lucky[0] = (GiftFragment) main.getSupportFragmentManager()
                .findFragmentByTag(GiftFragment.class.getName())) != before && lucky[0].cardScroll != null
                && lucky[0].cardScroll.getVisibility() == View.VISIBLE);
        return lucky[0];
    }

    private static String shownMessage() {
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        return message(ShadowDialog.getLatestDialog());
    }

    /** The lucky gifts of the data file: their text as a card shows it, and their coins. */
    private Map<String, Integer> amounts() throws Exception {
        Map<String, Integer> amounts = new HashMap<>();
        JSONArray lucky = server.data.getJSONObject("gifts").getJSONArray("lucky");
        for (int i = 0; i < lucky.length(); i++) {
            // Keys are each Text passed through Html.fromHtml, matching the plain text a card
            // label shows; values are the Amount coins.
            amounts.put(Html.fromHtml(lucky.getJSONObject(i).getString("Text")).toString(), lucky.getJSONObject(i).getInt("Amount"));
        }
        return amounts;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void pickingACardWinsOneOfTheSixOffered() throws Exception {
        GiftFragment lucky = openLuckyGift();
        assertEquals(user, sent("user/loadqua").get(sent("user/loadqua").size() - 1).getString("UserID"));
        assertEquals(6, lucky.giftList.size());

        lucky.cardImages[2].performClick();
        Waits.until(() -> lucky.congratulationDialog != null);
        // The dialog exists before it is shown; advancing the main looper by two seconds lets
        // delayed work run before the wait for it to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Waits.until(() -> lucky.congratulationDialog.isShowing());

        assertEquals(user, sent("user/daily").get(sent("user/daily").size() - 1).getString("UserID"));
        // the dialog and the picked card show the gift won, whose coins are added to the balance
        String won = message(lucky.congratulationDialog);
        assertEquals(won, lucky.cardLabels[2].getText().toString());
        // The prize equals the balance above the starting 100.
        assertEquals(amounts().get(won), Integer.valueOf(server.coin(user) - 100));
        assertEquals(String.valueOf(server.coin(user)), Session.coin);
        TextView label = ((ActionBarActivity) main).getSupportActionBar().getCustomView().findViewById(R.id.tvTotalCoin);
        // The action bar label shows Session.coin formatted by Utilities.formatIntegerString, with
        // " Xu" appended.
        assertEquals(Utilities.formatIntegerString(Session.coin) + " Xu", label.getText().toString());
        // the other cards show the other five offered
        Set<String> labels = new HashSet<>();
        for (TextView card : lucky.cardLabels) {
            assertTrue(amounts().containsKey(card.getText().toString()));
            labels.add(card.getText().toString());
        }
        // Six distinct labels, all found in the data file, show that each card holds a different
        // offered gift.
        assertEquals(6, labels.size());
    }

    @Test
    public void theLuckyGiftIsOncePerDay() throws Exception {
        GiftFragment lucky = openLuckyGift();
        lucky.cardImages[0].performClick();
        Waits.until(() -> lucky.congratulationDialog != null);
        // The balance after the first pick, which every later refusal must leave unchanged.
        int coins = server.coin(user);
        String won = lucky.cardLabels[0].getText().toString();
        String usedToday = lucky.getString(R.string.TextGetGiftUsed);

        // a second pick on the screen is refused at once
        int picks = sent("user/daily").size();
        // The second click is refused on the screen with the local used-today text and sends no
        // user/daily request.
        lucky.cardImages[1].performClick();
        assertEquals(usedToday, shownMessage());
        assertEquals(picks, sent("user/daily").size());
        // the pick retried (the retry dialog's yes) gets the server's refusal
        new ChangeGiftCallback(lucky, true).onConfirm();
        Waits.until(() -> lucky.retryButton.getVisibility() == View.VISIBLE);
        assertEquals(server.data.getJSONObject("gifts").getString("usedToday"), shownMessage());
        // the screen opened again shows the day's gift as taken
        FragmentNavigator.showFreeCoinFragment(main.getSupportFragmentManager());
        GiftFragment again = shown(lucky);
        assertEquals(usedToday, shownMessage());
        // The reopened screen marks the selected card with the gift won earlier.
        assertEquals(won, again.cardLabels[again.selectedCard].getText().toString());
        assertEquals(coins, server.coin(user));
    }
}
