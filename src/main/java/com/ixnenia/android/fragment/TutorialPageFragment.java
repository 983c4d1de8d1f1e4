package com.ixnenia.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;

/**
 * One tutorial page that shows a single image.
 */
public final class TutorialPageFragment extends Fragment {

	private int imageRes;
	
	/**
	 * Falls back to the first tutorial image. The framework recreates fragments through this
	 * constructor, so an imgRes given to the other constructor is kept in the arguments and read
	 * back in onCreate.
	 */
	public TutorialPageFragment() {
		imageRes = R.drawable.tutorial_1;
	}
	
	public TutorialPageFragment(int imgRes) {
		imageRes = imgRes;
		Bundle args = new Bundle();
		args.putInt("imageRes", imgRes);
		setArguments(args);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			imageRes = getArguments().getInt("imageRes", imageRes);
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.item_tutorial, null);
		
		ScaleImageView iv = (ScaleImageView) view.findViewById(R.id.ivTutorial);
		iv.setImageResource(imageRes);
		
		return view;
	}
}
