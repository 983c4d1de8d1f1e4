/*
 * Runs a pick-a-card gift screen with six cards. onCreateView wires the views and per-card
 * animations, then starts a ProfileLoadTask. Tapping a card records selectedCard and starts a
 * FullProfileLoadTask. applyGiftData turns a server reply into giftList, currentGift and the coin
 * balance, and when a gift is revealed, fillCardLabels fills the hidden labels and
 * playCardAnimations flips the cards. The animation listeners then reveal each face and label and
 * call showCongratulation when the cards are done; selectedCard, giftList, currentGift, giftUsed
 * and cardFaceUp are the state these steps share.
 */
package com.ixnenia.android.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;
import com.ixnenia.android.model.GiftItem;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftFragment extends Fragment implements View.OnClickListener {

	ScaleImageView homeButton;
	TextView coinText;
	private final int cardCount = 6;
	TextView retryButton;
	
		
	/**
	 * Filled in onCreateView from ivCard1 to ivCard6, so an index here matches the index onClick
	 * passes to pickCard.
	 */
	ScaleImageView[] cardImages = new ScaleImageView[cardCount];
	/**
	 * In showCardFace, true draws card_front and false draws card_back. HideAnimationListener
	 * flips entries and treats all-false as finished.
	 */
	boolean[] cardFaceUp;
	
	TextView[] cardLabels = new TextView[cardCount];
	
	ScrollView cardScroll;
	ProgressBar loadingBar;

	
	/**
	 * -1 means no card has been chosen yet. pickCard and the already-used branch of applyGiftData
	 * set it to a value from 0 to 5.
	 */
	int selectedCard = -1;
	
	ArrayList giftList;
	String xuBalance;
	int giftAmount;
	GiftItem currentGift;
	/**
	 * Set when the reply says the gift was taken earlier; showCongratulation then skips the coin
	 * update and the dialog.
	 */
	boolean giftUsed;
	Dialog congratulationDialog;
 /**
  * Each card gets its own Animation instances, because the listeners find a card by comparing
  * animation references.
  */
 Animation[] showAnimations;
	Animation[] hideAnimations;
	
	

	public GiftFragment() {
		super();
		cardImages = new ScaleImageView[cardCount];
		cardLabels = new TextView[cardCount];
		selectedCard = -1;
		giftList = new ArrayList();
		giftUsed = false;
		// The listeners are final fields built here; onCreateView attaches them to each card's
		// animations.
		showAnimationListener = new ShowAnimationListener(this);
		hideAnimationListener = new HideAnimationListener(this);
	}

	
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any failure while wiring views is logged and null is returned, which leaves the fragment
		// without a view.
		try {
			View rootView = inflater.inflate(R.layout.fragment_lst_daly_gift,
					null);
			AppsFlyerLib.sendTrackingWithEvent(getActivity(), "Lucky_Gift_Screen", String.valueOf(System.currentTimeMillis()));

			loadingBar = (ProgressBar) rootView
					.findViewById(R.id.pb_loading_list);

			homeButton = (ScaleImageView) rootView.findViewById(R.id.ivHome);
			homeButton.setOnClickListener(this);
			coinText = (TextView) rootView.findViewById(R.id.tvCoin);
			coinText.setText("XU");

			cardScroll = (ScrollView) rootView.findViewById(R.id.svCard);
			// The cards stay hidden until applyGiftData has handled a reply.
			cardScroll.setVisibility(View.GONE);
			
			cardImages[0] = (ScaleImageView) rootView.findViewById(R.id.ivCard1);
			cardImages[1] = (ScaleImageView) rootView.findViewById(R.id.ivCard2);
			cardImages[2] = (ScaleImageView) rootView.findViewById(R.id.ivCard3);
			cardImages[3] = (ScaleImageView) rootView.findViewById(R.id.ivCard4);
			cardImages[4] = (ScaleImageView) rootView.findViewById(R.id.ivCard5);
			cardImages[5] = (ScaleImageView) rootView.findViewById(R.id.ivCard6);
			cardImages[0].setOnClickListener(this);
			cardImages[1].setOnClickListener(this);
			cardImages[2].setOnClickListener(this);
			cardImages[3].setOnClickListener(this);
			cardImages[4].setOnClickListener(this);
			cardImages[5].setOnClickListener(this);
			
			cardLabels[0] = (TextView) rootView.findViewById(R.id.tvCard1);
			cardLabels[1] = (TextView) rootView.findViewById(R.id.tvCard2);
			cardLabels[2] = (TextView) rootView.findViewById(R.id.tvCard3);
			cardLabels[3] = (TextView) rootView.findViewById(R.id.tvCard4);
			cardLabels[4] = (TextView) rootView.findViewById(R.id.tvCard5);
			cardLabels[5] = (TextView) rootView.findViewById(R.id.tvCard6);
			
			retryButton = (TextView) rootView.findViewById(R.id.tvRetry);
			retryButton.setVisibility(View.GONE);
			retryButton.setOnClickListener(this);
			
			showAnimations = new Animation[cardCount];
			hideAnimations = new Animation[cardCount];
			cardFaceUp = new boolean[cardCount];
			// Every card starts as true, which showCardFace draws as card_front.
			for (int i = 0; i < cardFaceUp.length; i++)
				cardFaceUp[i] = true;
			
			for (int i = 0; i < showAnimations.length; i++) {
				showAnimations[i] = AnimationUtils.loadAnimation(getActivity(), R.anim.to_middle);
				hideAnimations[i] = AnimationUtils.loadAnimation(getActivity(), R.anim.from_middle);
				showAnimations[i].setAnimationListener(showAnimationListener);
				hideAnimations[i].setAnimationListener(hideAnimationListener);
			}

			ProfileLoadTask loadDataTask = new ProfileLoadTask(this);
			
			loadDataTask.execute();
			
			return rootView;
		} catch (Exception e) {
			Log.d(GiftFragment.class.getName(), e.toString());
		}
		return null;
	}
	
	@Override
	public void onResume() {
		super.onResume();	
	}

	/**
	 * Starts the show animation on all six cards at once; ShowAnimationListener reveals each card
	 * as its animation ends.
	 */
	final void playCardAnimations() {
		for (int i = 0; i < showAnimations.length; i++) {
			cardImages[i].setAnimation(showAnimations[i]);
			cardImages[i].startAnimation(showAnimations[i]);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvRetry:
			ProfileLoadTask loadDataTask = new ProfileLoadTask(this);

			loadDataTask.execute("");
			break;
		case R.id.ivHome:
			AppGlobals.navigator.showHomeFragment(getActivity().getSupportFragmentManager());
			break;
		case R.id.ivCard1:
			this.pickCard(0);
			break;
		case R.id.ivCard2:
			this.pickCard(1);
			break;
		case R.id.ivCard3:
			this.pickCard(2);
			break;
		case R.id.ivCard4:
			this.pickCard(3);
			break;
		case R.id.ivCard5:
			this.pickCard(4);
			break;
		case R.id.ivCard6:
			this.pickCard(5);
			break;
		}
	}
	
	// Only one card may be picked; later picks just show the "already used" message.
	private void pickCard(int card) {
		// selectedCard is set before the request starts, so a second tap while the request runs
		// already gets the used-gift message.
		if (selectedCard < 0) {
			selectedCard = card;
			new FullProfileLoadTask(this).execute("");
		} else {
			Utilities.showErrorDialog(getActivity(),
					getResources().getString(R.string.TextGetGiftUsed),
					getResources().getString(R.string.ButtonClose));
		}
	}
	
	final Animation.AnimationListener showAnimationListener;
	
	final Animation.AnimationListener hideAnimationListener;
	
	final void showCardFace(int card) {
		if (cardFaceUp[card])
			cardImages[card].setImageResource(R.drawable.card_front);
		else
			cardImages[card].setImageResource(R.drawable.card_back);
	}
	
	
	/**
	 * Shows the retry text and a yes/no dialog. On yes, ChangeGiftCallback starts a
	 * FullProfileLoadTask when changeGift is true and a ProfileLoadTask otherwise.
	 */
	void showRetryDialog(String error, boolean changeGift) {
		retryButton.setVisibility(View.VISIBLE);
		retryButton.setText(getResources().getString(R.string.Retry));
		ChangeGiftCallback cb = new ChangeGiftCallback(this, changeGift);
		String confirm = getResources().getString(R.string.yes);
		String cancel = getString(R.string.no);
		Utilities.showConfirmDialog(getActivity(), error, confirm, cancel, cb);
	}

	
	
	
	/**
	 * Throws JSONException when "data" or "TotalGift" is missing. The card reveal runs only when
	 * both "User" and "Gift" are present. With changeGift true it indexes cardImages with
	 * selectedCard, so pickCard must already have set that index.
	 */
	void applyGiftData(JSONObject response, boolean changeGift) throws JSONException {
		JSONObject data = response.getJSONObject("data");
		JSONArray gifts = data.getJSONArray("TotalGift");
		// The list is cleared first so that a repeated load replaces it rather than adding to it.
		giftList.clear();
		for (int i = 0; i < gifts.length(); i++) {
			JSONObject item = gifts.getJSONObject(i);
			GiftItem gift = GiftItem.fromJson(item);
			giftList.add(gift);
		}
		if (data.has("User") && data.has("Gift")) {
			JSONObject user = data.getJSONObject("User");
			JSONObject gift = data.getJSONObject("Gift");
			xuBalance = user.getString("Xu");
			currentGift = GiftItem.fromJson(gift);
			giftAmount = gift.getInt("Amount");
			// Removes the first entry that has the won gift's id, so that gift cannot be drawn
			// again for another card.
			for (int i = 0; i < giftList.size(); i++) {
				if (((GiftItem) giftList.get(i)).getGiftId() == currentGift.getGiftId()) {
					giftList.remove(i);
					break;
				}
			}
			giftUsed = false;
			if (changeGift)
			{
				cardImages[selectedCard].setBackgroundResource(R.drawable.border_card);
				
				fillCardLabels();
				playCardAnimations();
			}
			else if (response.has("new"))
			{
				boolean newGift = response.getBoolean("new");
				if (!newGift)
				{
					// The gift was already taken earlier: reveal it on a card chosen by its id.
					selectedCard = currentGift.getGiftId() % cardCount;
					giftUsed = true;
					Utilities.showErrorDialog(getActivity(),
							getResources().getString(R.string.TextGetGiftUsed), 
							getResources().getString(R.string.ButtonClose));
					cardImages[selectedCard].setBackgroundResource(R.drawable.border_card);
					
					fillCardLabels();
					playCardAnimations();
				}
			}
		}
		// Shown after every parse that succeeds, including one where no user or gift data came
		// back.
		cardScroll.setVisibility(View.VISIBLE);	
		coinText.setText("XU");
		
	}
	
	// The selected card gets the won gift, every other card a random gift from the list.
	final void fillCardLabels() {
		// An empty list leaves every label unwritten. Each card other than the selected one
		// removes the entry it draws, so no two cards show the same entry. The list must therefore
		// hold at least five entries, or six when currentGift is null, or nextInt receives zero
		// and throws.
		if (giftList.size() > 0) {
			for (int i = 0; i < cardCount; i++) {
				if (i == selectedCard && currentGift != null) {
					cardLabels[i].setText(Html.fromHtml(currentGift.getText()));
					// Labels stay invisible until ShowAnimationListener reveals them at the end of
					// each card's animation.
					cardLabels[i].setVisibility(View.INVISIBLE);
				} else {
					Random rand = new Random(System.currentTimeMillis());
					int index = rand.nextInt(giftList.size());
					GiftItem item = (GiftItem) giftList.get(index);
					cardLabels[i].setText(Html.fromHtml(item.getText()));
					cardLabels[i].setVisibility(View.INVISIBLE);	
					giftList.remove(index);
				}
			}
		}
	}

	void showCongratulation() {
		// Nothing happens for a gift that was already taken, so the balance and dialog appear only
		// for a new win.
		if (!giftUsed) 
		{
			// Copies the balance from the last reply into Session and persists it. It then writes
			// the formatted value plus the coin suffix into the action bar's custom view.
			Session.coin = xuBalance;
			Session.save(PreferenceManager.getDefaultSharedPreferences(getActivity()));
	
			ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
			TextView coin = (TextView)(actionBar.getCustomView().findViewById(R.id.tvTotalCoin));
			coin.setText(String.valueOf(Utilities.formatIntegerString(Session.coin)) + getResources().getString(R.string.TextCoin));
			coin.invalidate();
	
			actionBar.getCustomView().invalidate();
			actionBar.getCustomView().getRootView().invalidate();
			// A new dialog is built only when none is showing, so repeated calls from the
			// animation listeners do not stack dialogs.
			if (congratulationDialog == null || !congratulationDialog.isShowing()) {
				
				congratulationDialog = new Dialog(getActivity());
				congratulationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_free_gift, null);
				congratulationDialog.setContentView(view);
				Animation rotation = AnimationUtils.loadAnimation(
						congratulationDialog.getContext(), R.anim.rotation_gift);
				rotation.setDuration(1000);
				view.startAnimation(rotation);
				TextView titleText = (TextView) congratulationDialog.findViewById(R.id.tvCongratulation);
				Typeface font  = Typeface.createFromAsset(getActivity().getAssets(), "fonts/VCOMMERC.TTF");
				if (font != null){
					titleText.setTypeface(font);
				}
				titleText.setText(Html.fromHtml(getResources().getString(R.string.TextCongratulation)));
				TextView giftMessage = (TextView) congratulationDialog.findViewById(R.id.tvMessage);
				giftMessage.setText(Html.fromHtml(currentGift.getText()));
				
				TextView hintChange = (TextView) congratulationDialog.findViewById(R.id.tvChangeGift);
				// The "{s}" placeholder in the hint is replaced with the change-gift text as bold,
				// coloured HTML before Html.fromHtml renders it.
				hintChange.setText(Html.fromHtml(getResources().getString(R.string.TextHintChangeGift).replace("{s}", 
						"<b>" + "<font color=\"#fe5b00\">" + getResources().getString(R.string.TextChangeGift) + "</font>" +"</b>")));
				congratulationDialog.setCancelable(true);
		        congratulationDialog.show();
			}
		}
	}
}
