/*
 * Shows one page of a swipeable feature guide, chosen by the "page" index that newInstance stores
 * in the fragment arguments. Pages below the title count show a localized caption above an
 * animated gif read from the app assets. The page after the last gif shows a static image instead.
 * onCreateView sizes the gif view from the screen height, onResume opens and decodes the gif
 * asset, and onDestroyView frees the decoder, so a gif is reloaded each time the page resumes.
 * getPageCount tells the pager how many pages to create.
 */
package com.obsavel.videoeditor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.funcamerafunsnap.py.R;
import com.obsavel.videoeditor.gifdecoder.GifView;
import com.obsavel.videoeditor.util.AppVersionUtil;

import java.io.IOException;

public class GuideFragment extends Fragment {
	// 标题字符串资源id
	private static int[] guideTitleIds = { R.string.guide_nice_video, R.string.guide_add_sticker, R.string.guide_add_subtitle, R.string.guide_add_music, R.string.guide_draw_video, R.string.guide_zoom_rotate, R.string.guide_add_sound, R.string.guide_video_motion };
	// gif 资源名称
	private static String[] guideGifNames = { "guide_nice_video.gif", "guide_add_sticker.gif", "guide_add_subtitle.gif", "guide_add_music.gif", "guide_draw_video.gif", "guide_zoom_rotate.gif", "guide_add_sound.gif", "guide_video_motion.gif" };
	/**
	 * This is the same array object as guideGifNames, so the "zh-CN" checks in getPageCount and
	 * getGifFileName give the same names and counts either way.
	 */
	private static String[] defaultGifNames = guideGifNames;
	private TextView descriptionView;
	private GifView gifView;
	private ImageView lastGuideView; // 最后一页

	/**
	 * Adds one trailing page for the static final image. With eight gifs this returns 9, and index
	 * 8 is the page that onCreateView treats as the last one.
	 */
	public static int getPageCount(String lanString) {
		int pageCount = defaultGifNames.length + 1;
		if (lanString != null && lanString.equalsIgnoreCase("zh-CN")) {
			pageCount = guideGifNames.length + 1;
		}
		return pageCount;
	}

	public static Fragment newInstance(int pageIndex) {
		Fragment fragment = new GuideFragment();
		Bundle args = new Bundle();
		args.putInt("page", pageIndex);
		fragment.setArguments(args);
		return fragment;
	}

	public GuideFragment() {
	}

	/**
	 * Only valid for page indexes below the gif count; loadGif calls it only after checking the
	 * page against the title count, and both arrays have eight entries.
	 */
	private String getGifFileName() {
		int pageIndex = getPage();
		String lanString = AppVersionUtil.getLanguageCode(getActivity());
		String gifFileName = null;
		if (lanString != null && lanString.equalsIgnoreCase("zh-CN")) {
			gifFileName = guideGifNames[pageIndex];
		} else {
			gifFileName = defaultGifNames[pageIndex];
		}
		return gifFileName;
	}

	private int getPage() {
		return getArguments().getInt("page");
	}

	private String getTitle() {
		int index = getPage();
		return getResources().getString(guideTitleIds[index]);
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_gif_guide,
				container, false);

		descriptionView = (TextView) rootView
				.findViewById(R.id.tv_skill_description);
		gifView = (GifView) rootView.findViewById(R.id.guide_gifview);
		lastGuideView = (ImageView) rootView.findViewById(R.id.iv_last_guide);

		int page = getPage();

		// Any index at or past the title count (8 here) is the closing page, which has no caption
		// or gif.
		if (page >= guideTitleIds.length) {
			// 最后一页
			lastGuideView.setVisibility(View.VISIBLE);
		} else {
			lastGuideView.setVisibility(View.GONE);

			descriptionView.setText(getTitle());

			// 获取屏幕高度
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int screenHeight = displayMetrics.heightPixels;
			// 标题文字及边距的高度
			int titleHeight = getResources().getDimensionPixelSize(
					R.dimen.guide_text_size)
					* 2
					+ getResources().getDimensionPixelSize(
							R.dimen.guide_text_margin_top) * 4;
			int gifViewHeight = screenHeight - titleHeight;
			// Keeps a 540:960 width-to-height ratio. For example, with a 1920px screen, a 40px
			// text size and a 20px margin: titleHeight = 80 + 80 = 160, height = 1760, width =
			// 1760 * 540 / 960 = 990.
			int gifViewWidth = gifViewHeight * 540 / 960;

			// The decoder gets the same size as the layout params below, so the frames are drawn
			// at the view's final size.
			gifView.setShowSize(gifViewWidth, gifViewHeight);
			gifView.setGifImageType(GifView.GifImageType.SYNC_DECODER);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					gifViewWidth, gifViewHeight);

			// 居中
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

			gifView.setLayoutParams(params);

		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Loads here and not in onCreateView, so the gif is opened again after onDestroyView has
		// freed it and the view is rebuilt.
		loadGif();
	}

	private void loadGif() {

		int page = getPage();
		if (page < guideTitleIds.length) {

			String html = String
					.format("<style> table{ height:100%%; width:100%%; text-align:center;} </style> <body><div> <table> <tr> <td> <img src='file:///android_asset/%s'> </td> </tr> </table> </div> </body>",
							getGifFileName());

			AssetManager am = getActivity().getAssets();

			try {
				// If the asset cannot be opened, the exception is only printed and the gif view
				// stays empty.
				gifView.setGifImage(am.open(getGifFileName()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Releases the decoder that loadGif filled. On the closing page no gif was ever set.
		gifView.free();
	}

}
