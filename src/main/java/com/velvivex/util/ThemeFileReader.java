/*
 * Loads a theme's text settings from a JSON file on disk into a BookDetail. Only the first object
 * of the top-level JSON array is read. Each known key is copied into a fixed BookDetail setter
 * whose name does not match the key, so code that reads the theme must use the matching getter. A
 * missing file or any parse failure still returns a BookDetail, never null, holding whatever
 * fields were set before the failure.
 */
package com.velvivex.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import com.velvivex.model.BookDetail;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取主题设置
 *
 */
public class ThemeFileReader {
	
	public static BookDetail loadFromFile(String activityDetailDir, String currentTheme){
		// basePath and activityDetailDir are joined directly, so one of them must supply the
		// separator between them. For example, base "/data/app/", dir "theme" and name "blue" give
		// "/data/app/theme/blue".
		File themeFile  = new File(AppConfig.basePath + activityDetailDir + File.separator + currentTheme);
		BookDetail currentThemeSetting = new BookDetail();
		
		// If the file does not exist, the empty BookDetail is returned unchanged.
		if(themeFile.exists()){
			StringBuilder content = new StringBuilder();
			BufferedReader bufferedReader = null;
			try {
				// InputStreamReader is given no charset here, so it decodes with the platform
				// default.
				bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(themeFile)));
				
				String line = "";
				// readLine strips line terminators, so the lines are concatenated with nothing
				// between them before parsing.
				while((line = bufferedReader.readLine()) != null){
					content.append(line);
				}
				
				JSONArray jsonArray = new JSONArray(content.toString());
				// getJSONObject(0) throws on an empty array or on a first element that is not an
				// object. The catch below then leaves the BookDetail empty.
				JSONObject object1 = jsonArray.getJSONObject(0);
				// Every key is optional. When a key is absent, its field keeps the BookDetail
				// default. For example, SongTitle fills setGroup, and a file without SongTitle
				// leaves that field untouched.
				if(object1.has("PhotoTextNormal"))
					currentThemeSetting.setReferer(object1.getString("PhotoTextNormal"));
				if(object1.has("PhotoTextShadowNormal"))
					currentThemeSetting.setPageUrl(object1.getString("PhotoTextShadowNormal"));
				if(object1.has("TabbarNumNormal"))
					currentThemeSetting.setBrief(object1.getString("TabbarNumNormal"));
				if(object1.has("OriginalTag"))
					currentThemeSetting.setRating(object1.getString("OriginalTag"));
				if(object1.has("TabbarTextNormal"))
					currentThemeSetting.setDetailUrl(object1.getString("TabbarTextNormal"));
				if(object1.has("TabbarNumSelected"))
					currentThemeSetting.setImageUrl(object1.getString("TabbarNumSelected"));
				if(object1.has("TabbarTextSelected"))
					currentThemeSetting.setFlag(object1.getString("TabbarTextSelected"));
				if(object1.has("SongTitle"))
					currentThemeSetting.setGroup(object1.getString("SongTitle"));
				if(object1.has("SongListenCount"))
					currentThemeSetting.setHash(object1.getString("SongListenCount"));
				if(object1.has("SongFlowerCount"))
					currentThemeSetting.setInfo(object1.getString("SongFlowerCount"));
				if(object1.has("SongIntroduce"))
					currentThemeSetting.setKey(object1.getString("SongIntroduce"));
				if(object1.has("SongUploadTime"))
					currentThemeSetting.setNote(object1.getString("SongUploadTime"));
				if(object1.has("SongCommentUser"))
					currentThemeSetting.setLabel(object1.getString("SongCommentUser"));
				if(object1.has("SongComments"))
					currentThemeSetting.setMeta(object1.getString("SongComments"));
				if(object1.has("SongLeftMonth"))
					currentThemeSetting.setCoverUrl(object1.getString("SongLeftMonth"));
				if(object1.has("SongLeftDay"))
					currentThemeSetting.setLastUpdateTime(object1.getString("SongLeftDay"));
				if(object1.has("OriginalName"))
					currentThemeSetting.setChapterCount(object1.getString("OriginalName"));
				if(object1.has("OriginalFlowerCount"))
					currentThemeSetting.setWordCount(object1.getString("OriginalFlowerCount"));
				if(object1.has("OriginalListenCount"))
					currentThemeSetting.setScore(object1.getString("OriginalListenCount"));
				if(object1.has("OriginalIntroduce"))
					currentThemeSetting.setReaders(object1.getString("OriginalIntroduce"));
				if(object1.has("OriginalSongster"))
					currentThemeSetting.setLanguageCode(object1.getString("OriginalSongster"));
				if(object1.has("OriginalWriter"))
					currentThemeSetting.setLanguage(object1.getString("OriginalWriter"));
				if(object1.has("OriginalSinger"))
					currentThemeSetting.setPublisher(object1.getString("OriginalSinger"));
				if(object1.has("OriginalCommentUser"))
					currentThemeSetting.setSubtitle(object1.getString("OriginalCommentUser"));
				if(object1.has("OriginalComments"))
					currentThemeSetting.setIsbn(object1.getString("OriginalComments"));
				if(object1.has("ChoralTitle"))
					currentThemeSetting.setSortKey(object1.getString("ChoralTitle"));
				if(object1.has("ChoralCount"))
					currentThemeSetting.setCategory(object1.getString("ChoralCount"));
				if(object1.has("ChoralIntroduce"))
					currentThemeSetting.setTitle(object1.getString("ChoralIntroduce"));
				if(object1.has("ChoralWithHe"))
					currentThemeSetting.setSummary(object1.getString("ChoralWithHe"));
				if(object1.has("ChoralDownloadProgress"))
					currentThemeSetting.setAuthor(object1.getString("ChoralDownloadProgress"));
				if(object1.has("ChoralSong"))
					currentThemeSetting.setSource(object1.getString("ChoralSong"));
				if(object1.has("FocusUserName"))
					currentThemeSetting.setStatus(object1.getString("FocusUserName"));
				if(object1.has("FocusUserCity"))
					currentThemeSetting.setUpdateTime(object1.getString("FocusUserCity"));
				if(object1.has("FocusUserIntroduce"))
					currentThemeSetting.setLastChapter(object1.getString("FocusUserIntroduce"));
				if(object1.has("UserDataTitleText"))
					currentThemeSetting.setCover(object1.getString("UserDataTitleText"));
				if(object1.has("UserDataTextNormal"))
					currentThemeSetting.setTags(object1.getString("UserDataTextNormal"));
				
			}
			catch(Exception e){
				// Any I/O or JSON exception is only printed. Fields set before it stay filled, so
				// a partly read theme is returned.
				e.printStackTrace();
			}
			finally{
				// Errors from close are ignored, because the result has already been built.
				if(bufferedReader != null)
					try{bufferedReader.close();}catch(Exception e){}
			}
		}
		
		return currentThemeSetting;
	}
	
}
