package com.ixnenia.android.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortero.sdk.android.core.UserActivity;
import com.dortero.sdk.android.core.ViewIds;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnenia.android.fragment.GiftListFragment;
import com.ixnenia.android.fragment.GiftListFragmentTest;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.model.Slide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.RewardsServer;
import standin.SdkServer;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class GiftAdapterTest {

    private RewardsServer server;
    /**
     * These fields are set by open, and exchange, successShown and the assertions read them, so
     * open must run first in every test that uses them.
     */
    private GiftListFragment list;
    private GiftAdapter adapter;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        server = RewardsServer.shared();
    }

    private void open(String user, boolean loggedIn) throws Exception {
        list = GiftListFragmentTest.openGiftTab(user, loggedIn);
        rows = ((PullToRefreshListView) list.getView().findViewById(R.id.lvApps)).getRefreshableView();
        ListAdapter shown = rows.getAdapter();
        // ListView.getAdapter returns a HeaderViewListAdapter wrapper when the list has headers or
        // footers; that wrapper is unwrapped to reach the GiftAdapter, and otherwise the adapter
        // is cast directly.
        adapter = (GiftAdapter) (shown instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) shown).getWrappedAdapter() : shown);
    }

    /** Taps the row of the gift at the position and agrees in the confirm dialog; returns the dialog's text. */
    private String exchange(int position) {
        // A null convertView makes getView inflate a fresh row. Its tag is the GiftViewHolder, and
        // a click on its parentLayout opens the confirm dialog in adapter.dialog.
        GiftViewHolder row = (GiftViewHolder) adapter.getView(position, null, rows).getTag();
        row.parentLayout.performClick();
        // The question is read before agreeing, because after the exchange the same tvMsgInstall
        // view in adapter.dialog holds the result text instead.
        String asked = text(adapter.dialog, R.id.tvMsgInstall);
        adapter.dialog.findViewById(R.id.tvAgree).performClick();
        return asked;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private boolean successShown() {
        // The success dialog is told apart from the confirm dialog by its tvRecomendCoin view. A
        // null or hidden dialog counts as not shown, so Waits.until can poll this from the start.
        return adapter.dialog != null && adapter.dialog.isShowing() && adapter.dialog.findViewById(R.id.tvRecomendCoin) != null;
    }

    private List<JSONObject> log(String user) {
        // A user with no exchanges has no entry in the log. getOrDefault returns an empty list
        // without storing it, so size checks read 0 rather than failing on null.
        return server.giftLog.getOrDefault(user, new ArrayList<>());
    }

    @Test
    public void loggedOutExchangeLogsInThroughTheSdkFirst() throws Exception {
        SdkServer.Account account = SdkServer.shared().addAccount("gift" + UUID.randomUUID().toString().substring(0, 8), "secret1", "g@example.org");
        server.coins.put(account.userId, 5000);
        // The tab is opened with no user and logged out, so the exchange has to go through the SDK
        // login screen before any coins move.
        open("", false);

        assertEquals("Bạn có muốn dùng 1.200 Xu để đổi Thẻ Vinaphone 10.000đ không?", exchange(2));
        // Waits.nextStarted yields the intent the gift tab started. Building UserActivity from
        // that intent plays the login screen the app asked for.
        ActivityController<UserActivity> screen = Robolectric.buildActivity(UserActivity.class, Waits.nextStarted(list.getActivity())).setup();
        UserActivity login = screen.get();
        ((TextView) login.findViewById(ViewIds.com_dortero_edit_username)).setText(account.userName);
        ((TextView) login.findViewById(ViewIds.com_dortero_edit_password)).setText("secret1");
        login.findViewById(ViewIds.com_dortero_btn_login).performClick();
        // No further tap follows the login, so the success dialog appearing shows that the
        // exchange resumed on its own once the session existed.
        Waits.until(this::successShown);
        assertTrue(login.isFinishing());
        screen.destroy();

        assertTrue(Session.loggedIn);
        // The card costs 1200, so 5000 - 1200 = 3800 is left on the server. Session.coin holds
        // that as plain digits, while the action bar label formats it with a dot as the thousands
        // separator and the "Xu" suffix.
        assertEquals(3800, server.coin(account.userId));
        assertEquals("3800", Session.coin);
        TextView label = ((ActionBarActivity) list.getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.tvTotalCoin);
        assertEquals("3.800 Xu", label.getText().toString());
        assertTrue(text(adapter.dialog, R.id.tvMsgInstall).endsWith("Thẻ đã được gửi vào lịch sử đổi quà."));
        assertTrue(text(adapter.dialog, R.id.tvRecomendCoin).contains("3.800 Xu"));
        JSONObject card = log(account.userId).get(0);
        assertEquals("301", card.getString("GiftID"));
        // The delivered card has a 13-digit number and an 11-digit serial.
        assertTrue(card.getString("Number").matches("\\d{13}") && card.getString("Serial").matches("\\d{11}"));
    }

    @Test
    public void exchangeTakesThePriceOnlyWhenTheCoinsAreEnough() throws Exception {
        String user = "coins-" + UUID.randomUUID();
        server.coins.put(user, 3000);
        // With 3000 coins, the 1200-coin card at row 2 leaves 3000 - 1200 = 1800, which is less
        // than the 6000 the second card needs.
        open(user, true);

        exchange(2);
        Waits.until(this::successShown);
        assertEquals(1800, server.coin(user));
        // Agreeing in the success dialog dismisses it before the next exchange starts.
        adapter.dialog.findViewById(R.id.tvAgree).performClick();

        // the card of 6000 coins is refused with the server's message, and nothing is taken
        GiftViewHolder group = (GiftViewHolder) adapter.getView(1, null, rows).getTag();
        // Row 1 is a group: tapping its parent expands the sub-gift list, and its second child is
        // the 6000-coin Mobifone card.
        group.parentLayout.performClick();
        group.subGiftLayout.getChildAt(1).performClick();
        assertEquals("Bạn có muốn dùng 6.000 Xu để đổi Thẻ Mobifone 50.000đ không?", text(adapter.dialog, R.id.tvMsgInstall));
        adapter.dialog.findViewById(R.id.tvAgree).performClick();
        // The refusal arrives in a separate dialog with a tvMessage view, not in adapter.dialog,
        // so the wait polls Robolectric's latest dialog instead.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        assertEquals("Bạn không đủ Xu để đổi quà này.", text(ShadowDialog.getLatestDialog(), R.id.tvMessage));
        assertEquals(1800, server.coin(user));
        assertEquals("1800", Session.coin);
        // Only the first card appears in the log, so the refused exchange recorded nothing.
        assertEquals(1, log(user).size());
    }

    @Test
    public void aGroupRowShowsAndHidesItsSubGifts() throws Exception {
        open("groups-" + UUID.randomUUID(), true);
        // Row 0 is a group of two sub-gifts that stays GONE until its parent is tapped. A second
        // tap on the parent collapses it again.
        GiftViewHolder group = (GiftViewHolder) adapter.getView(0, null, rows).getTag();
        assertEquals(View.GONE, group.subGiftLayout.getVisibility());
        assertEquals(2, group.subGiftLayout.getChildCount());

        group.parentLayout.performClick();
        assertEquals(View.VISIBLE, group.subGiftLayout.getVisibility());
        View second = group.subGiftLayout.getChildAt(1);
        assertEquals("Thẻ Viettel 20.000đ", ((TextView) second.findViewById(R.id.tvName)).getText().toString());
        // A sub-gift shows its price as a negative coin amount, formatted with the dot separator.
        assertEquals("-2.400 Xu", ((TextView) second.findViewById(R.id.tvValue)).getText().toString());
        second.performClick();
        assertEquals("Bạn có muốn dùng 2.400 Xu để đổi Thẻ Viettel 20.000đ không?", text(adapter.dialog, R.id.tvMsgInstall));
        adapter.dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(adapter.dialog.isShowing());
        group.parentLayout.performClick();
        assertEquals(View.GONE, group.subGiftLayout.getVisibility());

        // the hidden trailing row, reused for a gift, shows that gift again
        View trailing = adapter.getView(adapter.getCount() - 1, null, rows);
        // Passing the hidden trailing row as convertView makes getView rebind it for position 2.
        // The parentLayout must become visible again and the name must be replaced, or a recycled
        // row would stay hidden.
        GiftViewHolder reused = (GiftViewHolder) adapter.getView(2, trailing, rows).getTag();
        assertEquals(View.VISIBLE, reused.parentLayout.getVisibility());
        assertEquals("Thẻ Vinaphone 10.000đ", reused.nameText.getText().toString());
    }

    @Test
    public void aHistoryRowReusedForACodeHidesTheCardNumberCopyButton() throws Exception {
        // Gift type 1 is a card that carries a number, and type 2 is a code. A third, empty Slide
        // is also in the list but is never bound here.
        Slide card = new Slide(), code = new Slide();
        card.setGiftType(1);
        card.setNumber("81001");
        code.setGiftType(2);
        code.setVipCode("Mã: KM2026");
        GiftHistoryAdapter history = new GiftHistoryAdapter(Robolectric.buildActivity(Activity.class).setup().get(), null,
                Arrays.asList(card, code, new Slide()));
        // The row bound for the card shows the copy-number button. Rebinding that same view for
        // the code must hide the button, or a recycled row would keep the card's copy action.
        View row = history.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivCopyNumber).getVisibility());
        history.getView(1, row, null);
        assertEquals(View.GONE, row.findViewById(R.id.ivCopyNumber).getVisibility());
    }
}
