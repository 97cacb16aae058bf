/*
 * Binds songs into rows that show the uploader, song name, a count, a description, the time, a
 * level badge and an action button. The button's state comes from three static AppConfig maps
 * keyed by row position (downloading flag, progress and registered tasks). It also depends on
 * whether the expected audio file already exists, which MusicDownloadService checks. Depending on
 * that state, a tap downloads the song through DownloadSongClickListener and SongDownloadThread,
 * is ignored while progress shows, or opens SongSingActivity.
 */
package com.velvivex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.ChapterList;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BitmapDownloader;
import com.velvivex.view.RoundedImageView;

import java.net.URLEncoder;
import java.util.List;

public class TogetherSingAdapter extends BaseAdapter {
	/** Remember our context [context] */
	Activity activity;

	/** Musics [songs] */
	private List items;

	/** LayoutInflater for the list items [inflater] */
	private LayoutInflater inflater;

	/**
	 * Created in the constructor and reached by SongDownloadThread through the adapter. getView
	 * also asks it whether a row's file exists.
	 */
	MusicDownloadService downloadService = null;

	public TogetherSingAdapter(Activity activity) {
        // The maps are static and keyed by row position, so they are cleared here. Otherwise
        // states left by an earlier adapter would land on this list's rows.
        AppConfig.downloadingFlags.clear();
        AppConfig.downloadProgress.clear();
        AppConfig.downloadTasks.clear();

		this.activity = activity;
		downloadService = new MusicDownloadService(activity);
	}

	/**
	 * Must run before the list asks for rows. It supplies the items that getCount and getView read
	 * and creates the inflater that getView uses. It does not call notifyDataSetChanged.
	 */
	public void setItems(List items) {
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		final TogetherSingViewHolder holder;
		if (converView == null) {
			holder = new TogetherSingViewHolder(this);
			converView = inflater.inflate(R.layout.song_togther_list_item, null);
			holder.head = (RoundedImageView) converView
					.findViewById(R.id.imvSongTogSingHead);
			holder.userName = (TextView) converView
					.findViewById(R.id.txtSongTogSingUname);
			holder.songName = (TextView) converView
					.findViewById(R.id.txtSongTogSingSongName);
			holder.songCount = (TextView) converView
					.findViewById(R.id.txtSongTogSingNum);
			holder.upContent = (TextView) converView
					.findViewById(R.id.txtSongTogSingUpContent);
			holder.time = (TextView) converView.findViewById(R.id.txtSingTime);
			holder.level = (TextView) converView
					.findViewById(R.id.txtSongTogSingLevel);
			holder.levelImage = (ImageView) converView
					.findViewById(R.id.imvSongTogSingLevel);

			converView.setTag(R.id.togther_sing_tag_view, holder);
		} else {
			holder = (TogetherSingViewHolder) converView
					.getTag(R.id.togther_sing_tag_view);
		}

		final ChapterList song = (ChapterList) items.get(position);
		converView.setTag(R.id.together_sing_tag_togetherSing, song);

		String musicId1 = null;

		final TextView tv = (TextView) converView
				.findViewById(R.id.txtSongsTogSingPerc);
		final Button btn = (Button) converView
				.findViewById(R.id.btnSongTogtherSing);

		// Names longer than seven characters are cut to seven plus "...". A ten-character name,
		// for example, shows its first seven characters and the ellipsis.
		if (song.getUserName().length() > 7) {
			holder.userName.setText(song.getUserName().subSequence(0, 7)
					+ "...");
		} else {
			holder.userName.setText(song.getUserName());
		}
		holder.songName.setText(song.getSongName());
		holder.songCount.setText(song.getSourceUrl() + "人合唱过");
		holder.upContent.setText(song.getAboutMusic());
		// Drops the first two and last three characters. A 19-character time keeps characters 2 to
		// 15, and a time shorter than five characters makes substring throw.
		holder.time.setText(song.getTime().substring(2,
				song.getTime().length() - 3));

		// Each band of ten levels picks a matching icon and text background, and the last band
		// covers 40 to 44. Level 25, for example, takes the 20_29 pair.
		if (song.getLevel() >= 0 && song.getLevel() < 10) {
			holder.levelImage.setBackgroundResource(R.drawable.level_1_9);
			holder.level.setBackgroundResource(R.drawable.level_1_9_wordbg);
		} else if (song.getLevel() >= 10 && song.getLevel() < 20) {
			holder.levelImage.setBackgroundResource(R.drawable.level_10_19);
			holder.level.setBackgroundResource(R.drawable.level_10_19_wordbg);
		} else if (song.getLevel() >= 20 && song.getLevel() < 30) {
			holder.levelImage.setBackgroundResource(R.drawable.level_20_29);
			holder.level.setBackgroundResource(R.drawable.level_20_29_wordbg);
		} else if (song.getLevel() >= 30 && song.getLevel() < 40) {
			holder.levelImage.setBackgroundResource(R.drawable.level_30_39);
			holder.level.setBackgroundResource(R.drawable.level_30_39_wordbg);
		} else if (song.getLevel() >= 40 && song.getLevel() < 45) {
			holder.levelImage.setBackgroundResource(R.drawable.level_40_45);
			holder.level.setBackgroundResource(R.drawable.level_40_45_wordbg);
		}
		holder.level.setText(String.valueOf(song.getLevel()));

		// Head image values containing "http" are loaded as given; any other value is prefixed
		// with a fixed base address.
		if (song.getHeadImage().contains("http")) {
			BitmapDownloader.load(song.getHeadImage(), holder.head);
		} else {
			BitmapDownloader.load(
					"http://file.example/" + song.getHeadImage(),
					holder.head);
		}

		// Default: not downloading
		if (AppConfig.downloadingFlags.containsKey(position) == false) {
			// These defaults matter because the branches below unbox
			// downloadingFlags.get(position) and call toString on downloadProgress.get(position),
			// and both would throw on a missing key.
			AppConfig.downloadingFlags.put(position, false);
		}
		// Default progress: 0
		if (AppConfig.downloadProgress.containsKey(position) == false) {
			AppConfig.downloadProgress.put(position, 0);
		}
		musicId1 = String.valueOf(song.getMusicId());

		StringBuffer sb = new StringBuffer();
		sb.append(musicId1).append("@").append(song.getSongName()).append("@")
				.append(URLEncoder.encode(song.getUserName()))
				.append("@合唱").append(".mp3");
		String fileName = sb.toString();
		String filePath = ".valriro/music";
		// Check whether the song has already been downloaded
		boolean flag = downloadService.fileExists(fileName, filePath);
		// An existing file alone does not mark the row finished. When a task is registered for
		// this position, only progress 100 counts as done; otherwise the percentage shows and taps
		// are ignored.
		if (flag) {
			if (AppConfig.downloadTasks.containsKey(position)) {

				if (((Integer) AppConfig.downloadProgress.get(position)).intValue() == 100) {
					btn.setBackgroundResource(R.drawable.btn_song_togther_sing);
					btn.setOnClickListener(new OpenSongSingClickListener(this, song));
					tv.setVisibility(View.GONE);
					btn.setText(R.string.sing_with_me);
					btn.setTextColor(Color.WHITE);
				} else {
					btn.setBackgroundResource(R.drawable.songs_recom_loading_unselected);
					tv.setVisibility(View.VISIBLE);
					tv.setText(AppConfig.downloadProgress.get(position).toString() + "%");
					btn.setText("");
					btn.setOnClickListener(new LoadingClickListener(this));
				}
				
			} else if (AppConfig.downloadTasks.containsKey(position) == false) {

				// With no task registered, the existing file is taken as complete.
				btn.setBackgroundResource(R.drawable.btn_song_togther_sing);
				btn.setOnClickListener(new OpenSongSingClickListener(this, song));
				tv.setVisibility(View.GONE);
				btn.setText(R.string.sing_with_me);
				btn.setTextColor(Color.WHITE);
			}


		} else if (!flag) {

			// When the file is missing, the flag that DownloadSongClickListener sets chooses
			// between a progress display that ignores taps and the download button.
			if ((Boolean) AppConfig.downloadingFlags.get(position)) {
				btn.setBackgroundResource(R.drawable.songs_recom_loading_unselected);

				tv.setText(AppConfig.downloadProgress.get(position).toString() + "%");
				tv.setVisibility(View.VISIBLE);
				btn.setText("");
				btn.setOnClickListener(new UnselectedLoadingClickListener(this));
			} else if (!(Boolean) AppConfig.downloadingFlags.get(position)) {
				btn.setBackgroundResource(R.drawable.btn_song_with_togther_sing);
				tv.setVisibility(View.GONE);
				btn.setText(R.string.sing_with_he);
				btn.setTextColor(activity.getResources().getColor(
						R.color.karaoke_unselected));
				tv.setVisibility(View.GONE);
				// Listeners are replaced on every bind because the button may come from a recycled
				// row that belonged to another position.
				btn.setOnClickListener(new DownloadSongClickListener(this, song, btn,
						position));
			}
		}

		holder.head.setOnClickListener(new OpenUserPageClickListener(this, song));

		return converView;
	}

}
