/*
 * Uploads the chosen head image file on its own thread and, when the server replies with a URL
 * containing .jpg, stores that URL in the user preferences.
 */
package com.velvivex.activity.fragment;

import com.velvivex.util.UserPrefs;

/**上传图片线程*/
class UploadHeadThread extends Thread {
	private final ProfileFragment page;
	private String userId;
	private String uploadType = "userHead";
	private String imagePath;

	public UploadHeadThread(ProfileFragment profileFragment,String userId, String uploadType,String headPath) {
		super();
		page = profileFragment;
		this.userId = userId;
		this.uploadType = uploadType;
		this.imagePath = headPath;
	}

	public void startUpload() {
		// A Thread can be started only once, so each upload needs a new instance.
		start();
	}

	@Override
	public void run() {
		super.run();
		try {
			String newUrl=page.userApi.uploadMusic(String.valueOf(userId), uploadType, imagePath);
			if(newUrl.contains(".jpg")){
				UserPrefs.saveHeadImageUrl(page.getActivity(),newUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
